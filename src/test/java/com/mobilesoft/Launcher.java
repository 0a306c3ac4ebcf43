package com.mobilesoft;

import c4.MapMarker;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.citypicker.CitySelectFragment;
import com.mobilesoft.senegalweather.R;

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
        MapMarker marker = ((CitySelectFragment) screen).googleMap.markers.get(0);
        System.out.println("marker: " + marker.getPosition().latitude + ";" + marker.getPosition().longitude
                + " \"" + marker.getTitle() + "\"");
        ListView list = activity.findViewById(R.id.listview);
        StringBuilder places = new StringBuilder("list:");
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            places.append(' ').append(list.getAdapter().getItem(i));
        }
        System.out.println(places);
    }
}
