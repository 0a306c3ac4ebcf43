// A stand-in for Google's map SDK (not rebuilt): a map that draws nothing. It keeps what it is given,
// the listeners too, so that a user's taps can be played through them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public final List<Marker> markers = new ArrayList<>();
    public LatLngBounds bounds;
    public MarkerClickListener markerClickListener;
    public MarkerLongClickListener markerLongClickListener;
    public MapClickListener mapClickListener;
    public MapLongClickListener mapLongClickListener;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;

    /**
     * Returns nothing here; the SDK's listener returns whether it consumed the click.
     */
    public interface MarkerClickListener {
        void onMarkerClick(Marker marker);
    }

    public interface MarkerLongClickListener {
        boolean onMarkerLongClick(Marker marker);
    }

    /**
     * Gets no point here, unlike the SDK's onMapClick, which is given the tapped LatLng.
     */
    public interface MapClickListener {
        void onMapClick();
    }

    public interface MapLongClickListener {
        void onMapLongClick();
    }

    /**
     * Ignored here; the SDK's map changes its tile type.
     */
    public void setMapType(int mapType) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.position, options.title, options.icon);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraPosition position) {
        cameraPosition = position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public void setOnMarkerClickListener(MarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerLongClickListener(MarkerLongClickListener listener) {
        markerLongClickListener = listener;
    }

    public void setOnMapClickListener(MapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(MapLongClickListener listener) {
        mapLongClickListener = listener;
    }
}
