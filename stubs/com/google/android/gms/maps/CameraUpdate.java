// Stand-in for Google Maps' CameraUpdate: a camera move as made by CameraUpdateFactory, kept so
// the stand-in GoogleMap can apply it and a test can read it back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** Stand-in only: the point to centre on (the bounds' centre for a bounds update). */
    public LatLng getTarget() {
        return bounds != null ? bounds.getCenter() : target;
    }

    /** Stand-in only: the zoom asked for, or null when the update gives none (bounds). */
    public Float getZoom() {
        return zoom;
    }

    /** Stand-in only: the bounds to fit, or null. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /** Stand-in only: the padding in pixels of a bounds update. */
    public int getPadding() {
        return padding;
    }
}
