// Stand-in for Google Maps' Marker: a marker kept by the stand-in GoogleMap; remove() takes it
// off that map's list.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> owner;
    private final String title;
    private final String snippet;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final float zIndex;

    /** Stand-in only: made by GoogleMap.addMarker, which passes its live list. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.owner = owner;
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Stand-in only: the icon the marker was added with. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
    }
}
