/*
 * Launches other apps through intents: the store listing, an email chooser for feedback and a
 * plain-text share of the app. It also drives the device vibrator. Each method builds its intent
 * or service call from the given activity or context and returns right after starting it, keeping
 * no state.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.renroza.magnifier.R;
import com.renroza.rateonexit.RateOnExit;

public abstract class ShareUtils {

    public static void openStoreListing(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://play.google.com/store/apps/details?id=com.renroza.magnifier")));
        RateOnExit.disableRateOnExit(activity);
    }

    public static void sendFeedback(Activity activity) {
        // The header holds the app name, the version, and the device's Android release and model.
        // It ends with blank lines so the user's own text starts below it.
        String deviceInfo = "------------------------------------------------\n";
        deviceInfo = deviceInfo + "App Name: " + activity.getString(R.string.app_name);
        deviceInfo = deviceInfo + "\nApp Version: 1.1.1";
        deviceInfo = deviceInfo + "\nAndroid Version: " + Build.VERSION.RELEASE;
        deviceInfo = deviceInfo + "\nDevice Model: " + Build.MODEL + " (" + Build.DEVICE + ")";
        deviceInfo = deviceInfo + "\n------------------------------------------------\n\n\r\n";
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the subject and body
        // travel as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","support@appstudio.example", null));
        String appName = activity.getString(R.string.app_name);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName + " Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
        activity.startActivity(Intent.createChooser(emailIntent, "Send feedback..."));
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share_text resource must take two format arguments, which are filled here with the
        // app name and the listing address.
        String shareBody = activity.getString(R.string.share_text,
                                              activity.getString(R.string.app_name),
                                              "http://play.google.com/store/apps/details?id=com.renroza.magnifier");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        String subject = activity.getString(R.string.share_subject);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }

    public static void vibrate(Context context, int milliseconds) {
        Vibrator v = (Vibrator) context.getSystemService(
                Context.VIBRATOR_SERVICE
        );

        // A missing vibrator service is skipped without error. API 26 and up need a
        // VibrationEffect, while older releases use the plain duration overload.
        if (v != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(milliseconds);
            }
        }
    }
}
