/*
 * Wraps the ad unit id the article page uses, fixed when built.
 */
package a2;

/** The ad settings of the article page. */
public class AdConfig {
    private final String adUnitId;

    public AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
