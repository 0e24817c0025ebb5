/*
 * Starts the app's launcher activity under Robolectric with the camera permission granted, lets
 * the main looper run, then renders the window to a PNG screenshot. The activity class is read
 * from the package manager's launch intent, so the test follows whatever the manifest declares
 * rather than a class named here. After startup the decor view is measured and laid out at a fixed
 * 1080 by 1920 size before it is drawn, so the image has the same size on every run.
 */
package com.renroza.magnifier;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user opens it, under Robolectric (the app's host here): the manifest's
 * launcher activity, with the camera permission allowed. Writes target/screenshots/magnifier.png.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The grant comes before the activity is built, so the activity already has the permission
        // when it starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renroza.magnifier");
        // asSubclass throws if the launcher class is not an Activity, so a wrong manifest entry
        // fails here.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs main-looper tasks due within the next two seconds of simulated time, so work that
        // startup posts with a delay is done before drawing.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        View root = activity.getWindow().getDecorView();
        // Measure must come before layout; EXACTLY specs force the phone size whatever display
        // Robolectric reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/magnifier.png");
        // The path is relative, so the folder is made under the directory the build runs in.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
