package com.google.android.gms.maps;

/** Stand-in for Play services' {@code OnMapReadyCallback}: receives the map once it exists. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
