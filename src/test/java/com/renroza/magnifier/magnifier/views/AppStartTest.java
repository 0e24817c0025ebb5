/*
 * Launches the app from the manifest's launch intent with the camera permission granted. It checks
 * that MagnifierActivity is the launcher and that its bound fields are the same objects as the
 * views found by id in its layout. It also checks the starting state: the camera button is shown,
 * the share button is hidden, and a CustomCameraView is placed in the holder.
 */
package com.renroza.magnifier.magnifier.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.renroza.magnifier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // Start: the manifest's launcher activity starts, binds its views and shows the camera.
    @Test
    public void launcherActivityStartsAndBindsItsViews() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renroza.magnifier");
        // Checking the class first makes sure the activity built next is really the one the
        // manifest launches.
        assertEquals(MagnifierActivity.class.getName(), launch.getComponent().getClassName());

        MagnifierActivity activity = Robolectric.buildActivity(MagnifierActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();

        // assertSame, not equals, proves each field refers to the very view in the layout.
        assertSame(activity.findViewById(R.id.camera_button), activity.cameraButton);
        assertSame(activity.findViewById(R.id.magic_preview), activity.magicMagnifierPreview);
        assertSame(activity.findViewById(R.id.topRightButtons), activity.topRightButtons);
        assertEquals(View.VISIBLE, activity.cameraButton.getVisibility());
        assertEquals(View.GONE, activity.shareButton.getVisibility());
        assertTrue(activity.magnifierViewPlaceHolder.getChildAt(0) instanceof CustomCameraView);
    }
}
