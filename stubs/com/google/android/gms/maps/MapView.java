// A stand-in for Google's map view: the map is a renderer and is not rebuilt here. This one draws
// nothing; it holds one map and hands it to whoever asks for it.
package com.google.android.gms.maps;

import a4.MapCallback;
import a4.MapWrapper;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final MapWrapper map = new MapWrapper();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** onCreate */
    public void b(Bundle savedInstanceState) {
    }

    /** onResume */
    public void c() {
    }

    /** getMapAsync: the map is ready at once. */
    public void a(MapCallback callback) {
        callback.onMapReady(map);
    }
}
