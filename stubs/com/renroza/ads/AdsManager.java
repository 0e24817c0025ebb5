// Stand-in for the app's ads library (com.renroza.ads): keeps whether ads were started or turned
// off app-wide; there is no ad network to talk to.

package com.renroza.ads;

import android.util.Log;

/**
 * App-wide ads state.
 */
public final class AdsManager {

    private static boolean initialized;
    private static boolean disabled;

    private AdsManager() {
    }

    /**
     * Starts ads, which also ends an earlier disable.
     *
     * @param rateAskDisabled true once the rate-on-exit prompt is no longer shown (the user rated
     *                        or declined), the inverse of RateOnExit.isAskEnabled
     */
    public static void init(boolean rateAskDisabled) {
        initialized = true;
        disabled = false;
        Log.i("AdsManager", "init, rate-on-exit ask disabled: " + rateAskDisabled);
    }

    /** Turns ads off app-wide, e.g. after the ads-removal purchase. */
    public static void disable() {
        disabled = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDisabled() {
        return disabled;
    }
}
