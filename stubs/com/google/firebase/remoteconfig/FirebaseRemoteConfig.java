// A stand-in for Firebase Remote Config (a remote service, not rebuilt): the values set on this
// machine, as Java system properties.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The value of that key, or "" for a key that has none, as the real client answers. */
    public String getString(String key) {
        return System.getProperty(key, "");
    }
}
