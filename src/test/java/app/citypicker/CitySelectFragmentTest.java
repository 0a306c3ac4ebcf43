/*
 * Drives CitySelectFragment inside MainActivity and UpdateWidgetActivity under Robolectric. The
 * map used here keeps its listeners in public fields, so a tap or long-press is played by moving
 * the camera to the point and then calling the stored listener. A Geocoder shadow answers with
 * canned places or a network error, and AsyncTask work is held in a list rather than run, so a
 * test can check the screen before and after the lookup ends. Outcomes are read from preferences,
 * the registered repository, the CityTracker log and the fragment left in the content area.
 */
package app.citypicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a2.AppRepository;
import a2.AppRepositoryKey;

import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.mobilesoft.MainActivity;
import com.mobilesoft.UpdateWidgetActivity;
import com.mobilesoft.senegalweather.R;

import f2.ArticleFragment;
import g2.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CitySelectFragmentTest.GeocoderShadow.class)
public class CitySelectFragmentTest {

    /** Every Geocoder's answer: these places, or an IOException when null. */
    @Implements(Geocoder.class)
    public static class GeocoderShadow {
        static List<Address> places;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (places == null) {
                throw new IOException("no network");
            }
            // Gives the first maxResults places in order; Math.min keeps subList in range when
            // fewer exist, e.g. three places and maxResults 5 give all three.
            return places.subList(0, Math.min(maxResults, places.size()));
        }
    }

    /**
     * The same default preferences AppRepository reads, so a test can seed a city or check what
     * the picker saved.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Tasks given to AsyncTask wait here until finishLookup, because the executor is swapped
     * before each test.
     */
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void holdBackgroundWork() {
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    private static AppRepository repository() {
        // Look it up when needed: a test that reruns the application's onCreate registers a new
        // one.
        return (AppRepository) ServiceLocator.getService(AppRepositoryKey.class.getName());
    }

    private static CitySelectFragment picker(FragmentActivity activity) {
        return (CitySelectFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static Address place(String locality) {
        // Only the locality is set; the picker lists localities and skips a null one.
        Address address = new Address(Locale.FRENCH);
        address.setLocality(locality);
        return address;
    }

    private static List<String> listed(CitySelectFragment picker) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = picker.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).toString());
        }
        return names;
    }

    /** The user pans the map there and long-presses it. */
    private static void longPress(CitySelectFragment picker, double latitude, double longitude) {
        // The long-press handler takes no point, so the camera is moved there first and the picker
        // reads the point from it.
        picker.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 9));
        picker.googleMap.mapLongClickListener.onMapLongClick();
    }

    /** The lookup ends and its result is shown. */
    private void finishLookup() {
        // Runs the queued geocoder work on this thread, then idles the main looper so its result
        // reaches the list and the marker.
        background.forEach(Runnable::run);
        // Emptied so that a later lookup does not rerun this one.
        background.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePickerOpensOnTheStoredCity() {
        prefs.edit().putString("SenegalCityIdString", "14.69;-17.44").commit();
        // The repository reads the city only when built, so onCreate runs again to register one
        // that sees the stored string.
        RuntimeEnvironment.getApplication().onCreate(); // the app starts with that city stored

        // setupActivity runs create through resume, and the map hands itself back at once, so the
        // marker is already placed.
        GoogleMap map = picker(Robolectric.setupActivity(MainActivity.class)).googleMap;

        // The stored "14.69;-17.44" is split into the marker's latitude and longitude.
        assertEquals(1, map.markers.size());
        assertEquals(14.69, map.markers.get(0).getPosition().latitude, 0);
        assertEquals(-17.44, map.markers.get(0).getPosition().longitude, 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_location_from_map), map.markers.get(0).getTitle());
        assertEquals(R.drawable.marker, map.markers.get(0).icon);
        assertEquals(map.markers.get(0).getPosition(), map.getCameraPosition().target);
        assertEquals(9, map.getCameraPosition().zoom, 0);
        // Bounds come from the repository's fixed string, read as south-west latitude and
        // longitude, then north-east.
        assertArrayEquals(new double[] {12.3, -17.6, 16.7, -11.3}, new double[] {map.bounds.southwest.latitude,
                map.bounds.southwest.longitude, map.bounds.northeast.latitude, map.bounds.northeast.longitude}, 0);
    }

    @Test
    public void theMapPausesResumesAndIsDestroyedWithThePicker() {
        var picker = Robolectric.buildActivity(MainActivity.class).setup();
        MapView map = picker.get().findViewById(R.id.mapview);
        // The picker passes each lifecycle step on to its MapView, which records only the latest
        // one.
        picker.pause();
        assertEquals("paused", map.state);
        picker.resume();
        assertEquals("resumed", map.state);
        picker.pause().stop().destroy();
        assertEquals("destroyed", map.state);
    }

    @Test
    public void aFreshInstallOpensOnDakar() {
        CitySelectFragment picker = picker(Robolectric.setupActivity(MainActivity.class));

        // With nothing stored, the picker places the marker at 13.70, -16.22 and writes that into
        // the repository, while the name keeps its default.
        assertEquals(13.70, picker.marker.getPosition().latitude, 0);
        assertEquals(-16.22, picker.marker.getPosition().longitude, 0);
        assertEquals("13.70;-16.22", repository().getCoordinates());
        assertEquals(Collections.singletonList("Dakar"), repository().getRequestParams().get("city"));
    }

    @Test
    public void aTapOnTheMapMovesTheMarkerAndALongPressOnItSavesTheCity() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CitySelectFragment picker = picker(activity);
        // A tap: the map click handler takes no point either, so the camera sets it.
        picker.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(14.6937, -17.4441), 9));
        picker.googleMap.mapClickListener.onMapClick();

        // The handler returns false; what it starts shows only after the main looper idles.
        assertFalse(picker.googleMap.markerLongClickListener.onMarkerLongClick(picker.marker));
        shadowOf(Looper.getMainLooper()).idle();

        String title = activity.getString(R.string.select_location_from_map);
        // The saved point has two decimals: 14.6937 and -17.4441 give "14.69;-17.44"; the saved
        // name is the marker's title, which is still the select-location text.
        assertEquals("14.69;-17.44", prefs.getString("SenegalCityIdString", null));
        assertEquals(title, prefs.getString("senegaldisplayedfavoriscityString", null));
        assertEquals("SN", prefs.getString("senegalcountrycode", null));
        assertEquals("Dakar", prefs.getString("senegalregioncode", null));
        assertEquals("14.69;-17.44", repository().getCoordinates());
        assertEquals(Collections.singletonList(title), repository().getRequestParams().get("city"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ArticleFragment);
    }

    @Test
    public void aLongPressOnTheMapListsTheGeocodedPlacesAndTitlesTheMarker() {
        // The middle place has no locality and must not appear in the list.
        GeocoderShadow.places = Arrays.asList(place("Thiès"), place(null), place("Mbour"));
        CitySelectFragment picker = picker(Robolectric.setupActivity(MainActivity.class));

        longPress(picker, 14.7912, -16.9256);

        assertEquals(picker.googleMap.getCameraPosition().target, picker.marker.getPosition());
        // Before the lookup ends, only the point is listed, rounded: 14.7912 and -16.9256 give
        // "14.79;-16.93".
        assertEquals(Collections.singletonList("14.79;-16.93"), listed(picker));
        finishLookup();
        // Localities follow in geocoder order with the null one skipped; the first one titles the
        // marker and opens its info window.
        assertEquals(Arrays.asList("14.79;-16.93", "Thiès", "Mbour"), listed(picker));
        assertEquals("Thiès", picker.marker.getTitle());
        assertTrue(picker.marker.infoWindowShown);

        // The geocoder now throws, so the title falls back to the rounded point.
        GeocoderShadow.places = null; // no network
        longPress(picker, 14.6937, -17.4441);
        finishLookup();
        assertEquals("14.69;-17.44", picker.marker.getTitle());
    }

    @Test
    public void choosingAListedPlaceSavesItAndShowsTheMainScreen() {
        GeocoderShadow.places = Collections.singletonList(place("Thiès"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CitySelectFragment picker = picker(activity);
        longPress(picker, 14.7912, -16.9256);
        finishLookup();

        // Position 1 is Thiès, the first geocoded row; position 0 is the point.
        picker.listView.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The place is tracked with key -1, and its full-precision point is saved, not the rounded
        // one that was listed.
        assertEquals("city chosen: Thiès (-1)", ShadowLog.getLogsForTag("CityTracker").get(0).msg);
        assertEquals("Thiès", prefs.getString("senegaldisplayedfavoriscityString", null));
        assertEquals("14.7912;-16.9256", prefs.getString("SenegalCityIdString", null));
        assertEquals("14.7912;-16.9256", repository().getCoordinates());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ArticleFragment);
    }

    @Test
    public void theWidgetsPickerClosesOnceACityIsChosen() {
        GeocoderShadow.places = Collections.singletonList(place("Thiès"));
        // Set up first; it stores itself in the repository, which UpdateWidgetActivity never does.
        Robolectric.setupActivity(MainActivity.class);

        UpdateWidgetActivity byMarker = Robolectric.setupActivity(UpdateWidgetActivity.class);
        CitySelectFragment picker = picker(byMarker);
        // A marker click chooses the marker's city; the list click below is the other way to
        // choose.
        picker.googleMap.markerClickListener.onMarkerClick(picker.marker);
        assertTrue(byMarker.isFinishing());

        UpdateWidgetActivity byList = Robolectric.setupActivity(UpdateWidgetActivity.class);
        picker = picker(byList);
        longPress(picker, 14.7912, -16.9256);
        finishLookup();
        picker.listView.performItemClick(null, 1, 1);
        // Checked without idling the main looper, so finish runs within the click itself.
        assertTrue(byList.isFinishing());
    }
}
