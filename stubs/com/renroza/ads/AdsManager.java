// Stand-in for the app's ads library (com.renroza.ads): app-wide ads start-up and switch-off; there
// is no ad network to talk to, so both are logged.

package com.renroza.ads;

import android.util.Log;

/**
 * App-wide ads state.
 */
public final class AdsManager {

    private AdsManager() {
    }

    /**
     * Starts ads.
     *
     * @param rateAskDisabled true once the rate-on-exit prompt is no longer shown (the user rated
     *                        or declined), the inverse of RateOnExit.isAskEnabled
     */
    public static void init(boolean rateAskDisabled) {
        Log.i("AdsManager", "init, rate-on-exit ask disabled: " + rateAskDisabled);
    }

    /** Turns ads off app-wide, e.g. after the ads-removal purchase. */
    public static void disable() {
        Log.i("AdsManager", "ads disabled");
    }
}
