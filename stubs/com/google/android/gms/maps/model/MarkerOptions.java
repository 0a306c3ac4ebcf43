// A stand-in for Google's map SDK (not rebuilt): what a marker is made from.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public int icon;
    public String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Takes a resource id here; the SDK's takes a BitmapDescriptor.
     */
    public MarkerOptions icon(int icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
