// A stand-in for Google's map SDK (not rebuilt): makes camera moves.
package a4;

import com.google.android.gms.maps.model.LatLng;

public final class CameraFactory {
    public static CameraPosition newLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
