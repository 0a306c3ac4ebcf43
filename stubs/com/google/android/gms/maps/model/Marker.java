// A stand-in for Google's map SDK (not rebuilt): a marker on the map, drawn nowhere.
package com.google.android.gms.maps.model;

public final class Marker {
    public final int icon;
    public boolean infoWindowShown;
    private LatLng position;
    private String title;

    public Marker(LatLng position, String title, int icon) {
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only sets the flag here; the SDK's opens the info window on the map.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
