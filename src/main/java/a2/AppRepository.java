/*
 * Keeps the app-wide state the screens share: the chosen city's coordinates string and name, read
 * once from default shared preferences when built, plus the running MainActivity, the ad settings
 * and one AdRequest reused for every ad load. MeteoMaroc builds the single instance and registers
 * it under AppRepositoryKey's name, and MainActivity stores itself here when it is created. The
 * setters change only memory, never the preferences.
 */
package a2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.mobilesoft.MainActivity;
import com.mobilesoft.senegalweather.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The chosen city and the settings of the screens, shared by the app's fragments. */
public class AppRepository implements AppRepositoryKey {
    private String coordinates;
    private String cityName;
    private MainActivity mainActivity;
    /**
     * Null until setAdConfig is called.
     */
    private AdConfig adConfig;
    private boolean adEnabled = true;
    private final AdRequest adRequest = new AdRequest();

    public AppRepository(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Read only here; later preference writes reach this object only through the setters.
        coordinates = sharedPref.getString("SenegalCityIdString", "933");
        cityName = sharedPref.getString("senegaldisplayedfavoriscityString", "Dakar");
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * The same string for every city; the picker test reads it back as the map's bounds.
     */
    public String getBoundsString() {
        return "12.3;-17.6;16.7;-11.3"; // Senegal, south-west corner first
    }

    public int getMarkerIcon() {
        return R.drawable.marker;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    /** What the article page is asked for: the chosen city's name and coordinates. */
    public Map<String, List<String>> getRequestParams() {
        // LinkedHashMap keeps city before coordinates, the order the posted body shows, e.g.
        // city=...&coordinates=13.7%3B-16.22.
        Map<String, List<String>> params = new LinkedHashMap<>();
        params.put("city", Collections.singletonList(cityName));
        params.put("coordinates", Collections.singletonList(coordinates));
        return params;
    }
}
