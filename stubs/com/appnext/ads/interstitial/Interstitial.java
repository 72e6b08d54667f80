/*
 * Stand-in for the Appnext interstitial ad: it loads and shows nothing.
 */
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {
    public Interstitial(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
