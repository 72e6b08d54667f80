/*
 * Stand-in for the Appnext banner: an empty view that layouts can declare; it loads nothing.
 */
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BannerView extends View {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(BannerAdRequest request) {
    }
}
