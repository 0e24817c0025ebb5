// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): no ad network is reached; it
// logs that it was initialised.

package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Start-up of the ads SDK.
 */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "initialized with app id " + appId);
    }
}
