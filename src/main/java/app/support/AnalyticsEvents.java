/*
 * Sends usage events to Firebase Analytics: each public method builds an optional Bundle of string
 * or int parameters and passes it, with a fixed event name, to logEvent, which hands both to the
 * FirebaseAnalytics instance for the given context. Most feature use is reported under one generic
 * event and told apart by its feature parameter. One-off milestones such as learned gestures or
 * tile changes get their own event with no parameters. The methods keep no state, so they can be
 * called in any order.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsEvents {

    /**
     * The same Bundle is sent twice, so one video use is counted under its own event and again
     * under the generic feature event; for example 30 frames sends num_of_frames 30 and feature
     * video with both.
     */
    public static void logVideoFeatureUsed(Context context, int numOfFrames) {
        Bundle params = new Bundle();
        params.putInt("num_of_frames", numOfFrames);
        params.putString("feature", "video");
        logEvent("video_feature_used", params, context);
        logEvent("feature_used", params, context);
    }

    public static void logFreezeUsed(Context context) {
        Bundle params = new Bundle();
        params.putString("feature", "freeze");
        logEvent("feature_used", params, context);
    }

    public static void logLightUsed(Context context) {
        Bundle params = new Bundle();
        params.putString("feature", "light");
        logEvent("feature_used", params, context);
    }

    public static void logExposureGestureLearned(Context context) {
        logEvent("exposure_gesture_learned", null, context);
    }

    public static void logQuickSettingsTileAdded(Context context) {
        logEvent("quick_settings_tile_added", null, context);
    }

    public static void logQuickSettingsTileRemoved(Context context) {
        logEvent("quick_settings_tile_removed", null, context);
    }

    public static void logQuickSettingsTileUsed(Context context) {
        logEvent("quick_settings_tile_used", null, context);
    }

    public static void logVideoGestureLearned(Context context) {
        logEvent("video_gesture_learned", null, context);
    }

    public static void logVideoTipShown(Context context) {
        logEvent("video_tip_shown", null, context);
    }

    public static void logZoomGestureLearned(Context context) {
        logEvent("zoom_gesture_learned", null, context);
    }

    public static void logSaveUsed(Context context) {
        Bundle params = new Bundle();
        params.putString("feature", "save");
        logEvent("feature_used", params, context);
    }

    public static void logShareUsed(Context context) {
        Bundle params = new Bundle();
        params.putString("feature", "share");
        logEvent("feature_used", params, context);
    }

    public static void logPermissionDenied(Context context, String permission) {
        Bundle params = new Bundle();
        params.putString("permission", permission);
        logEvent("permission_denied", params, context);
    }

    public static void logColorModeUsed(Context context) {
        Bundle params = new Bundle();
        params.putString("feature", "color_mode");
        logEvent("feature_used", params, context);
    }

    public static void logEnabledColorModesChanged(Context context, String enabledColorModes) {
        Bundle params = new Bundle();
        params.putString("enabled_color_modes", enabledColorModes);
        logEvent("enabled_color_mode_changed", params, context);
    }

    /**
     * The instance is looked up on every call rather than held in a field; a null params Bundle
     * sends the event with no parameters.
     */
    private static void logEvent(String event,  Bundle params, Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(event, params);
    }
}
