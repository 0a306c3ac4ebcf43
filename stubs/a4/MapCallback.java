// A stand-in for Google's map SDK (not rebuilt): told when the map is ready.
package a4;

public interface MapCallback {
    void onMapReady(MapWrapper map);
}
