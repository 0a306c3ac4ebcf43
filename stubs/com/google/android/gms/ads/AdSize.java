// A stand-in for Google's ads SDK (ads are not rebuilt): the sizes an ad can take.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Has no width or height in this stub; the SDK's MEDIUM_RECTANGLE is 300 by 250.
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
