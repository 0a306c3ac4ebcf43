// A stand-in for Google's ads SDK (ads are not rebuilt): a view that shows no ad and keeps what it
// is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdSize adSize;
    public String adUnitId;
    public AdRequest loadedRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only keeps the request in this stub; the SDK's AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        loadedRequest = request;
    }
}
