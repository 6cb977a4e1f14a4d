// Stand-in for the Google Mobile Ads (AdMob) AdView banner: an empty view that remembers its
// ad unit and size; loadAd marks a banner as loaded until destroy() is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private boolean loaded = false;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        if (destroyed || request == null || adUnitId == null || adSize == null) {
            return;
        }
        loaded = true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
