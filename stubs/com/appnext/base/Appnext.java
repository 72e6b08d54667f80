/*
 * Stand-in for the Appnext ad SDK, which no registry here serves: it shows no ads and uses no
 * network. Only init is called by the app (MyApplication).
 */
package com.appnext.base;

import android.content.Context;
import android.util.Log;

public class Appnext {
    public static void init(Context context) {
        Log.i("Appnext", "ad SDK stand-in initialised: no ads are shown");
    }
}
