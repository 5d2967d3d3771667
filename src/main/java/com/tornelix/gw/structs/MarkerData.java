/*
 * Mutable marker description that produces a new Google Maps MarkerOptions on each toMarkerOptions
 * call, or copies most fields from an existing one. Defaults are empty text, position 0,0, no icon
 * and z-index 0.
 */
package com.tornelix.gw.structs;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerData {
    private String title = "";
    private String snippet = "";
    private double latitude = 0;
    private double longitude = 0 ;
    private BitmapDescriptor icon = null;
    private int zIndex = 0;

    public MarkerOptions toMarkerOptions() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title(title);
        markerOptions.snippet(snippet);
        LatLng latLng = new LatLng(latitude,longitude);
        markerOptions.position(latLng);
        markerOptions.icon(icon);
        markerOptions.zIndex(zIndex);
        return markerOptions;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Copies title, snippet, position and icon but not the z-index, so zIndex keeps its previous
     * value.
     */
    public void setFromMarker(MarkerOptions incomingMarker) {
        title = incomingMarker.getTitle();
        snippet = incomingMarker.getSnippet();
        latitude = incomingMarker.getPosition().latitude;
        longitude = incomingMarker.getPosition().longitude;
        icon = incomingMarker.getIcon();
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
