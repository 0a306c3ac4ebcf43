// A stand-in for Google's ads SDK (ads are not rebuilt): the sizes an ad can take.
package w2;

public final class AdSizes {
    public static final AdSizes RECTANGLE = new AdSizes();
}
