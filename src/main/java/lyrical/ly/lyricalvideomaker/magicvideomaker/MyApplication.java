/*
 * Initialises the Appnext SDK at process start, before any activity creates an Interstitial.
 */
package lyrical.ly.lyricalvideomaker.magicvideomaker;

import android.app.Application;

import com.appnext.base.Appnext;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Appnext.init(getApplicationContext());
    }
}
