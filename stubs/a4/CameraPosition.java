// A stand-in for Google's map SDK (not rebuilt): where the camera looks (a) and its zoom.
package a4;

import com.google.android.gms.maps.model.LatLng;

public final class CameraPosition {
    public final LatLng a;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.a = target;
        this.zoom = zoom;
    }
}
