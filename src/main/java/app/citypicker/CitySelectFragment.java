/*
 * Lets the user pick a location, either from a map marker or from a list of place names, and
 * stores the choice. onResume requests the map, and onMapReady places a marker at the repository's
 * stored coordinates, limits the map to the repository's bounds and wires the click handlers. A
 * long click on the map reverse-geocodes the camera center in the background, fills the shared
 * cities list and calls refreshList. saveCity, onItemClick and onItemSelected each write the
 * chosen name and coordinates to both the repository and the default shared preferences, then
 * navigate away. The fragment's resume, pause and destroy-view callbacks are forwarded to the map
 * view.
 */
package app.citypicker;

import a2.AppRepository;
import a2.AppRepositoryKey;
import a2.CityItem;
import a2.CitySelectView;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mobilesoft.MainActivity;
import com.mobilesoft.MeteoMaroc;
import com.mobilesoft.UpdateWidgetActivity;
import com.mobilesoft.senegalweather.R;

import g2.ServiceLocator;
import x1.CityTracker;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CitySelectFragment extends Fragment implements CitySelectView, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, OnMapReadyCallback

{
    View rootView;
    ProgressBar progressBar;
    ListView listView;
    Marker marker;
    /**
     * The background geocoding in onMapLongClick sets this; refreshList hides the progress bar
     * only when it is non-empty and selectedIndex is not -1.
     */
    String cityName = "";
    /**
     * countryCode and regionCode keep these defaults until the first geocoder result overwrites
     * them (possibly with null); saveCity writes both to preferences.
     */
    String countryCode = "SN";
    String regionCode = "Dakar";
    int selectedIndex = -1;
    /**
     * After onMapReady, googleMap and map hold the same instance; onResume uses googleMap being
     * null to decide whether to request the map.
     */
    public GoogleMap googleMap;
    private GoogleMap map;
    private MapView mapView;
    private AppRepository repository;
    /**
     * Holds the list adapter's data and is indexed by list position in the item handlers; each map
     * long click replaces it with a new list.
     */
    private ArrayList<CityItem> cities = new ArrayList<>();

    /**
     * Stores the search text in the fragment arguments under the key "search".
     */
    public static CitySelectFragment newInstance(String search) {
        Bundle b = new Bundle();
        b.putString("search", search);

        CitySelectFragment fragment = new CitySelectFragment();
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * Takes the marker's current title and position as the chosen city and saves them to the
     * repository and to preferences, together with countryCode and regionCode.
     */
    private void saveCity(Marker marker) {

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(MeteoMaroc.getAppContext());


        final SharedPreferences.Editor editor = sharedPref.edit();
        // The US locale forces a dot decimal separator, so the ';'-joined string can later be
        // split and read back with Double.parseDouble, as onMapReady does. The pattern ###.##
        // keeps at most two decimals.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("###.##");

        LatLng curentLatlng = marker.getPosition();


        // For example, a marker at 14.6928, -17.4467 gives "14.69;-17.45".
        String coordinates = decimalFormat.format(curentLatlng.latitude)+";"+decimalFormat.format(curentLatlng.longitude);


        repository.setCoordinates(coordinates);
        repository.setCityName(marker.getTitle());


        editor.putString("senegaldisplayedfavoriscityString", marker.getTitle());
        editor.putString("SenegalCityIdString", coordinates);
        editor.putString("senegalcountrycode", countryCode);
        editor.putString("senegalregioncode", regionCode);

        // commit writes synchronously, so the values are stored before the screen changes below.
        editor.commit();


        // Inside the widget-update activity, back navigation closes the picker. With any other
        // host, the activity is cast to MainActivity, and that cast throws if the host is of
        // another type.
        Activity act = getActivity();
        if (act != null & act instanceof UpdateWidgetActivity) {
            act.onBackPressed();
        } else {
            ((MainActivity) getActivity()).showMainScreen();
        }

    }

    /**
     * Builds a new adapter from an array snapshot of cities on every call, so items added later
     * appear only after another call. Each row shows the item's toString().
     */
    @Override
    public void refreshList() {

        if (rootView != null) {
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(rootView.getContext(),
                    android.R.layout.simple_list_item_1, cities.toArray());


            if (listView != null) {
                listView.setAdapter(adapter);
            }


        }

        // The progress bar is hidden only after geocoding has set a city name and selectedIndex is
        // not -1.
        if (!cityName.equals("") && selectedIndex != -1) {
            progressBar.setVisibility(View.GONE);
        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {


        this.googleMap = googleMap;
        // Type 1 is the normal road map type in the Maps API.
        this.googleMap.setMapType(1);


        UiSettings mapSettings;

        mapSettings = this.googleMap.getUiSettings();
        mapSettings.setZoomControlsEnabled(true);
        mapSettings.setMyLocationButtonEnabled(false);
        mapSettings.setCompassEnabled(false);
        mapSettings.setMapToolbarEnabled(false);
        // With zoom gestures off, zoom can change only through the on-screen zoom controls.
        mapSettings.setZoomGesturesEnabled(false);

        map = googleMap;

        // A tap or a long press on the marker saves it as the chosen city, using whatever title it
        // has at that moment.
        this.map.setOnMarkerClickListener(new GoogleMap.MarkerClickListener() {

            @Override
            public void onMarkerClick(Marker m) {
                saveCity(m);
            }
        });


        this.map.setOnMarkerLongClickListener(new GoogleMap.MarkerLongClickListener() {

            @Override
            public boolean onMarkerLongClick(Marker m) {

                saveCity(m);


                return false;
            }
        });


        // bounds are stored as "lat1;lng1;lat2;lng2"
        String[] bounds = repository.getBoundsString().split(";");

        // When the stored coordinates contain no ';', this falls back to Dakar, so the split and
        // the parse below get two parts.
        if (!repository.getCoordinates().contains(";")) {
            repository.setCoordinates("13.70;-16.22");
            repository.setCityName("Dakar");
        }
        String[] lnglat = repository.getCoordinates().split(";");
        // Stored with latitude first, so "13.70;-16.22" gives LatLng(13.70, -16.22). Text that is
        // not numeric throws here.
        LatLng curentLatlng = new LatLng(Double.parseDouble(lnglat[0]), Double.parseDouble(lnglat[1]));


        // The marker starts with a prompt as its title. If the user taps it before a long click
        // renames it, saveCity stores that prompt as the city name.
        MarkerOptions markerOptions = new MarkerOptions().position(curentLatlng)
                .icon(repository.getMarkerIcon()).title(getResources().getString(R.string.select_location_from_map));


        marker = map.addMarker(markerOptions);

        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curentLatlng, 9.0F));
        // The bounds string must have four numeric parts, read as the two corner points.
        map.setBounds(new LatLngBounds(new LatLng(Double.parseDouble(bounds[0]), Double.parseDouble(bounds[1])),
                new LatLng(Double.parseDouble(bounds[2]), Double.parseDouble(bounds[3]))));


        // A plain map click moves the marker to the camera's center target, because the listener
        // receives no point.
        this.googleMap.setOnMapClickListener(new GoogleMap.MapClickListener() {

            @Override
            public void onMapClick() {
                LatLng curentLatlng = CitySelectFragment.this.googleMap.getCameraPosition().target;

                marker.setPosition(curentLatlng);

            }
        });


        // A long click moves the marker to the camera center, geocodes that point in the
        // background and lists the raw coordinates right away.
        this.googleMap.setOnMapLongClickListener(new GoogleMap.MapLongClickListener() {

            @Override
            public void onMapLongClick() {

                LatLng lastLatLng = CitySelectFragment.this.googleMap.getCameraPosition().target;
                marker.setPosition(lastLatLng);

                Locale locale = new Locale("fr");
                Geocoder geocoder = new Geocoder(repository.getMainActivity(), locale);

                // A fresh list replaces cities. The background task adds geocoded localities to
                // it, and the coordinate item below is added on the UI thread.
                cities = new ArrayList<>();
                // get the information asyncron and  draw marker and change cityname


                new AsyncTask<LatLng, Void, Address>() {

                    @Override
                    protected Address doInBackground(LatLng... lnglat) {

                        try {
                            Geocoder geocoder = new Geocoder(repository.getMainActivity());
                            // Asks for up to five addresses near the point. Each address with a
                            // non-null locality becomes a list item that carries the clicked
                            // point's coordinates, not the address's own.
                            List<Address> listAddresses =
                                    geocoder.getFromLocation(lnglat[0].latitude, lnglat[0].longitude, 5);


                            if (null != listAddresses && listAddresses.size() > 0) {


                                for (int i = 0; i < listAddresses.size(); i++) {
                                    String loc = listAddresses.get(i).getLocality();
                                    if (loc != null) {

                                        CityItem item = new CityItem();
                                        item.setDetail("");
                                        item.setName(loc);
                                        item.setId("-1");
                                        item.setLatitude(lnglat[0].latitude);
                                        item.setLongitude(lnglat[0].longitude);
                                        cities.add(item);
                                    }
                                }
                                // The first address names the marker: its locality, else its first
                                // address line, else the point formatted as "lat;lng" with two
                                // decimals.
                                String loc = listAddresses.get(0).getLocality();
                                if (loc == null) {
                                    loc = listAddresses.get(0).getAddressLine(0);
                                }

                                countryCode = listAddresses.get(0).getCountryCode();
                                regionCode = listAddresses.get(0).getAdminArea();


                                if (loc != null) {

                                    cityName = loc;

                                } else {
                                    DecimalFormat frmt = new DecimalFormat();
                                    frmt.setMaximumFractionDigits(2);
                                    cityName = frmt.format(lnglat[0].latitude) + ";" + frmt.format(lnglat[0].longitude);
                                }
                            }

                        } catch (IOException e) {


                            // When the geocoder fails with an I/O error, the name is the formatted
                            // point. The default DecimalFormat follows the device locale, so
                            // separators can differ from saveCity's US format; for example,
                            // 14.6928 gives "14.69" in a dot-decimal locale.
                            DecimalFormat df = new DecimalFormat();
                            df.setMaximumFractionDigits(2);
                            cityName = df.format(lnglat[0].latitude) + ";" + df.format(lnglat[0].longitude);
                        }
                        // Returns null; the results reach the UI through the cityName and cities
                        // fields instead.
                        return null;
                    }


                    @Override
                    protected void onPostExecute(Address addr) {
                        // Runs on the UI thread: it sets the geocoded name as the marker title,
                        // shows its info window and rebuilds the list.
                        marker.setTitle(cityName);
                        marker.showInfoWindow();
                        refreshList();
                    }
                }.execute(lastLatLng);


                // This item is added right after the task starts, so the list can show the raw
                // coordinates before any geocoded names arrive.
                DecimalFormat frmt = new DecimalFormat();
                frmt.setMaximumFractionDigits(2);
                CityItem item = new CityItem();
                item.setDetail("");
                item.setName(frmt.format(lastLatLng.latitude) + ";" + frmt.format(lastLatLng.longitude));
                item.setId("-1");
                item.setLatitude(lastLatLng.latitude);
                item.setLongitude(lastLatLng.longitude);
                cities.add(item);
                refreshList();


            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.selectcitylayoutnewgmaps, container, false);


        mapView = rootView.findViewById(R.id.mapview);
        // MapView needs its onCreate forwarded, with the saved state, before onResume and
        // getMapAsync.
        mapView.onCreate(savedInstanceState);
        listView = rootView.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);

        // Looked up by the key class's name; both item handlers return early when this is null.
        repository = (AppRepository) ServiceLocator.getService(AppRepositoryKey.class.getName());


        return rootView;
    }


    /**
     * Uses the clicked position as an index into cities, so the adapter must reflect the current
     * list. The choice is recorded with CityTracker and stored in the repository and preferences;
     * unlike saveCity, country and region codes are not written.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (repository == null)
            return;


        // With an empty list there is nothing to index, so no choice is stored.
        if (cities.size() <= 0)
            return;
        CityItem cityItem = cities.get(i);

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(MeteoMaroc.getAppContext());


        final SharedPreferences.Editor editor = sharedPref.edit();


        ((CityTracker) ServiceLocator.getService(CityTracker.class.getName())).track(cityItem.getName(), cityItem.getKey());


        repository.setCoordinates(cityItem.getCoordinates());
        repository.setCityName(cityItem.getName());


        editor.putString("senegaldisplayedfavoriscityString", cityItem.getName());
        editor.putString("SenegalCityIdString", cityItem.getCoordinates());

        editor.commit();


        // When the host is not the repository's main activity, that host is finished; otherwise
        // the main screen is shown.
        if (getActivity() != repository.getMainActivity()) {
            getActivity().finish();
        } else {
            repository.getMainActivity().showMainScreen();
        }


    }

    /**
     * Stores the selection the same way as onItemClick, then calls showMainScreen on the host cast
     * to MainActivity.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        if (repository == null)
            return;


        if (cities.size() <= 0)
            return;
        CityItem cityItem = cities.get(i);

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(MeteoMaroc.getAppContext());

        final SharedPreferences.Editor editor = sharedPref.edit();


        ((CityTracker) ServiceLocator.getService(CityTracker.class.getName())).track(cityItem.getName(), cityItem.getKey());


        repository.setCoordinates(cityItem.getCoordinates());
        repository.setCityName(cityItem.getName());


        editor.putString("senegaldisplayedfavoriscityString", cityItem.getName());
        editor.putString("SenegalCityIdString", cityItem.getCoordinates());

        editor.commit();


        ((MainActivity) getActivity()).showMainScreen();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();

            // getMapAsync is only called until onMapReady has stored googleMap.
            if (googleMap == null) {
                mapView.getMapAsync(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * Forwards destruction to the map view when the fragment's view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }


}
