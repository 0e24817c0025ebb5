package com.renroza.rateonexit;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * RateOnExit stores whether the dialog asking for rating the app on exit should be shown
 */
public abstract class RateOnExit {

    /**
     * Checks whether rate on exit is enabled
     *
     * @param context caller context
     * @return true if enabled and false if not
     */
    public static boolean isAskEnabled(Context context) {
        // Defaults to true, so the prompt shows until disableRateOnExit is called.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("askRateOnExit", true);
    }

    /**
     * Disables RateOnExitActivity, so it will never show up again
     *
     * @param context caller context
     */
    public static void disableRateOnExit(Context context) {
        // apply() writes in the background; the key must match isAskEnabled.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("askRateOnExit", false)
                .apply();
    }
}
