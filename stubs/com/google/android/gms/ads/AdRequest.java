// A stand-in for Google's ads SDK (ads are not rebuilt): a request to load an ad with.
package com.google.android.gms.ads;

/**
 * Built with new here; the SDK builds one through AdRequest.Builder.
 */
public final class AdRequest {
}
