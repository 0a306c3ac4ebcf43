// A stand-in for Google's ads SDK (ads are not rebuilt): ad sizes in dp.
package w2;

public final class AdSizes {
    public static final AdSizes RECTANGLE = new AdSizes(300, 250);

    public final int width;
    public final int height;

    private AdSizes(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
