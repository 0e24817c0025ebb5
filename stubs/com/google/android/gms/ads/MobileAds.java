// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): no ad network is reached; it keeps
// and logs that it was initialised.

package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Start-up of the ads SDK.
 */
public final class MobileAds {

    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        initialized = true;
        Log.i("MobileAds", "initialized with app id " + appId);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
