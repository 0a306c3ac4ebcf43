/*
 * A static name-to-object map: registering a name again replaces its service, an unknown name
 * gives null, and callers cast the result.
 */
package g2;

import java.util.HashMap;
import java.util.Map;

/** Holds the app's services under the names they are looked up by. */
public final class ServiceLocator {
    private static final Map<String, Object> services = new HashMap<>();

    public static void register(String name, Object service) {
        services.put(name, service);
    }

    public static Object getService(String name) {
        return services.get(name);
    }
}
