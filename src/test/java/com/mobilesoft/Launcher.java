/*
 * Runs as a JUnit test: it boots MainActivity under Robolectric, prints the simple class name of
 * the fragment in the content area, then prints that fragment's first marker as latitude;longitude
 * and its quoted title. It asserts nothing, and the cast and markers.get(0) hold only while the
 * picker is the first screen and has placed a marker.
 */
package com.mobilesoft;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

import app.citypicker.CitySelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, and prints what the screen shows:
 * mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        Marker marker = ((CitySelectFragment) screen).googleMap.markers.get(0);
        System.out.println("marker: " + marker.getPosition().latitude + ";" + marker.getPosition().longitude
                + " \"" + marker.getTitle() + "\"");
    }
}
