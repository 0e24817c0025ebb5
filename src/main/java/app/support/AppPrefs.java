/*
 * Reads and writes the app's flags and settings in the default SharedPreferences of the given
 * context. The boolean flags mark one-way milestones: setters write only true, or false for the
 * first-run flag, and readers fall back to a default when the key is missing. Color modes are
 * stored as one space-separated string of integers and parsed back into an array.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class AppPrefs {

    /**
     * Stores the string as given and also reports it to analytics, so every save produces an event
     * even when the value is unchanged.
     */
    public static void saveColorModes(Context context, String colorModes) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("colorModes", colorModes).apply();
        AnalyticsEvents.logEnabledColorModesChanged(context, colorModes);
    }

    public static boolean isExposureGestureLearned(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("exposureGestureLearned", false);
    }

    public static boolean isVideoGestureLearned(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("videoGestureLearned", false);
    }

    public static boolean isZoomGestureLearned(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("zoomGestureLearned", false);
    }

    /**
     * Defaults to true, so a fresh install counts as a first run until markFirstRunDone writes
     * false.
     */
    public static boolean isFirstRun(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("firstRun", true);
    }

    public static void setExposureGestureLearned(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("exposureGestureLearned", true).apply();
    }

    public static void markFirstRunDone(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("firstRun", false).apply();
    }

    public static void setVideoGestureLearned(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("videoGestureLearned", true).apply();
    }

    public static void setVideoGestureTipShown(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("videoGestureTipShown", true).apply();
    }

    public static void setZoomGestureLearned(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("zoomGestureLearned", true).apply();
    }

    public static int[] getColorModes(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With no saved value this yields eight modes, 0 through 7, and a saved "2 5" gives {2,
        // 5}. Each token must parse as an int, so an empty string or a double space makes
        // Integer.parseInt throw NumberFormatException.
        String colorModeString = preferences.getString("colorModes", "0 1 2 3 4 5 6 7");
        String[] colorModeStringValues = colorModeString.split(" ");
        int[] colorModes = new int[colorModeStringValues.length];
        int pos = 0;
        for (String modeText : colorModeStringValues) {
            colorModes[pos++] = Integer.parseInt(modeText);
        }
        return colorModes;
    }
}
