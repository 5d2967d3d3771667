// Stand-in for Google Maps' OnMapReadyCallback: told the map once SupportMapFragment has it.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
