// A stand-in for Google's map SDK (not rebuilt): the map's controls, which this map does not draw.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Each setter here is empty; the SDK's turns the named control or gesture on or off.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
