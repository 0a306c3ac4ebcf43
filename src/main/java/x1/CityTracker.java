/*
 * Logs one info line per choice; for example, Thiès with key -1 gives "city chosen: Thiès (-1)".
 */
package x1;

import android.util.Log;

/** Records the places the user chooses in the app's log. */
public class CityTracker {
    public void track(String name, String key) {
        Log.i("CityTracker", "city chosen: " + name + " (" + key + ")");
    }
}
