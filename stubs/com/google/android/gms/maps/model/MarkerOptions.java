// Stand-in for Google Maps' MarkerOptions: keeps the title, snippet, position, icon, anchor and
// z-index it is given for GoogleMap.addMarker.
package com.google.android.gms.maps.model;

/**
 * Each setter stores its value and returns this for chaining; the anchor starts at bottom centre
 * (0.5, 1.0) and the z-index at 0, as in Google Maps.
 */
public final class MarkerOptions {
    private String title;
    private String snippet;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private float zIndex;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }
}
