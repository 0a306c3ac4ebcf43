// A stand-in for Firebase Remote Config (a remote service, not rebuilt): the values set on this
// machine, as Java system properties.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** "" for a key with no value. */
    public String getString(String key) {
        // Reads a JVM system property here, not values fetched from Firebase or set as defaults.
        return System.getProperty(key, "");
    }
}
