/*
 * Holds the center point, integer radius, label and address of one fence area; the constructor
 * packs latitude and longitude into a LatLng, and only getters follow.
 */
package com.tornelix.gw.structs;

import com.google.android.gms.maps.model.LatLng;

public class GeoFence {
    /**
     * The 5000 default is always replaced, since the only constructor sets radius.
     */
    private int radius = 5000;
    private String label = "";
    private String address = "";
    private LatLng latLng = null;

    public GeoFence(double lat, double lng, int radius, String label, String address) {
        this.latLng = new LatLng(lat, lng);
        this.radius = radius;
        this.label = label;
        this.address = address;
    }

    public int getRadius() {
        return radius;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getAddress() {
        return address;
    }

    public String getLabel() {
        return label;
    }
}
