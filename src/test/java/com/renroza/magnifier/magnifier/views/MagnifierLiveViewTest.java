/*
 * Robolectric tests that drive the magnifier activity the way a user would and check what is on
 * screen. Each test launches the activity with or without camera permission, then sends touches,
 * clicks, key presses and dialog choices. It then checks view visibility, icons, text, stored
 * preferences and private CameraView fields. Every test begins with start, which keeps the
 * placeholder's first child as the camera view. The main looper is paused, so long presses,
 * fade-outs and posted work happen only when idle advances the clock. Any assertion that depends
 * on a delay must therefore follow an idle of enough length.
 */
package com.renroza.magnifier.magnifier.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.support.MagnifierFilter;

import com.otaliastudios.cameraview.BareOptions;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;
import com.renroza.magnifier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MagnifierLiveViewTest {
    /**
     * Permissions granted on this application's shadow are seen by the activity only if they are
     * granted before start builds it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MagnifierActivity activity;
    private CameraView camera;

    /**
     * Builds the activity from the package's launch intent, so the launcher entry must name a
     * MagnifierActivity subclass or asSubclass throws ClassCastException; setup runs it through
     * create, start and resume, and the 100 ms idle lets the camera view be placed, leaving camera
     * null when the placeholder's first child is not a CameraView.
     */
    private void start(boolean granted) throws Exception {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = (MagnifierActivity) Robolectric.buildActivity(Class.forName(
                launch.getComponent().getClassName()).asSubclass(MagnifierActivity.class), launch).setup().get();
        idle(100);
        camera = placeholderChild(0) instanceof CameraView ? (CameraView) placeholderChild(0) : null;
    }

    private View placeholderChild(int index) {
        return ((ViewGroup) view(R.id.magnifier_view_placeholder)).getChildAt(index);
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every task due by then; 100
     * ms flushes posted work, while 1000 ms or more passes long-press and fade-out delays.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Looks the name up among CameraView's own declared fields, whatever the target's runtime
     * class, so a field declared only on a superclass or subclass throws NoSuchFieldException;
     * primitive values come back boxed.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = CameraView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private int drawableOf(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Sends a single-pointer event straight to the camera view; passing the same down time to each
     * event of a gesture makes them one gesture, while the event time moves only when idle
     * advances the clock.
     */
    private void touch(int action, float x, float y, long down) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        camera.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A one-finger drag by (dx, dy) from the preview's centre, then finger up (fade-outs not yet run). */
    private void drag(float dx, float dy) {
        // No idle runs between the three events, so they share one timestamp and none of the
        // delayed fade-outs has run when this returns.
        float x = camera.getWidth() / 2f, y = camera.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy, down);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy, down);
    }

    /**
     * The 100 ms idle is short enough that two calls in a row count as a double tap in
     * lightButtonAndDoubleTapToggleTorch.
     */
    private void tapPreview() {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 50, 50, down);
        touch(MotionEvent.ACTION_UP, 50, 50, down);
        idle(100);
    }

    /**
     * Dispatches a real down and up at (10, 10) so the button's touch handling runs, rather than
     * calling performClick.
     */
    private void tapCameraButton() {
        View button = view(R.id.camera_button);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down, action, 10, 10, 0);
            button.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(100);
    }

    /**
     * Frozen means the photo, share and save are visible and the button shows the unfreeze icon;
     * live means all three are GONE and the button shows the freeze icon.
     */
    private void assertFrozen(boolean frozen) {
        int shown = frozen ? View.VISIBLE : View.GONE;
        assertEquals(shown, view(R.id.frozen_photoview).getVisibility());
        assertEquals(shown, view(R.id.share_button).getVisibility());
        assertEquals(shown, view(R.id.save_button).getVisibility());
        assertEquals(frozen ? R.drawable.ic_unfreeze : R.drawable.ic_freeze, drawableOf(R.id.camera_button));
    }

    // Open: without permission a camera permission request is made and nothing opens; granting it opens the camera.
    @Test
    public void openAsksPermissionThenOpensCamera() throws Exception {
        // Without the permission no camera view is placed, and the first permission in the last
        // request must be CAMERA.
        start(false);
        assertNull(camera);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Called directly after granting on the shadow, in the way the system reports an accepted
        // request; the 100 ms idle then lets the camera view be added.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(100);
        assertTrue(placeholderChild(0) instanceof CustomCameraView);
        camera = (CameraView) placeholderChild(0);
        assertNotNull(camera.getPictureSize());
    }

    // Open: granted, the camera view opens under the frozen photo with zoom 0.25 and exposure 0, and shows the hints on a first run.
    @Test
    public void openSetsOptionsAndShowsHints() throws Exception {
        start(true);
        // The frozen photo is the placeholder's second child, so it is drawn above the camera
        // view.
        assertSame(view(R.id.frozen_photoview), placeholderChild(1));
        assertNotNull(camera.getPictureSize());
        assertEquals(0.25f, (float) field(camera, "zoom"), 0f);
        assertEquals(R.drawable.ic_zoom, drawableOf(R.id.vertical_hint_icon));
        assertEquals(R.drawable.ic_exposure, drawableOf(R.id.horizontal_hint_icon));
        assertEquals(View.VISIBLE, view(R.id.vertical_hint_arrow).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.light_button).getVisibility());
        // Showing the hints writes firstRun as false, so a later launch is no longer a first run.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstRun", true));
    }

    // Open: a camera without zoom, exposure correction or torch drops both drags, the hints and the light button.
    @Test
    public void openDropsUnsupportedFeatures() throws Exception {
        start(true);
        @SuppressWarnings("unchecked")
        List<CameraListener> listeners = (List<CameraListener>) field(camera, "listeners");
        for (CameraListener listener : listeners) {
            listener.onCameraOpened(new BareOptions());
        }
        drag(0, -camera.getHeight() / 4f);
        drag(camera.getWidth() / 4f, 0);
        assertEquals(0.25f, (float) field(camera, "zoom"), 0f);
        assertEquals(View.GONE, view(R.id.zoom_text_value).getVisibility());
        assertEquals(View.GONE, view(R.id.exposure_text_value).getVisibility());
        assertEquals(View.GONE, view(R.id.vertical_hint_arrow).getVisibility());
        assertEquals(View.GONE, view(R.id.horizontal_hint_arrow).getVisibility());
        assertEquals(View.GONE, view(R.id.light_button).getVisibility());
    }

    // Freeze: a tap on the camera button takes and shows a picture with share and save; a second tap returns to live view.
    @Test
    public void cameraButtonFreezesAndUnfreezes() throws Exception {
        start(true);
        tapCameraButton();
        assertFrozen(true);
        // A bitmap in the frozen photo shows the picture was taken and decoded within
        // tapCameraButton's 100 ms idle.
        assertNotNull(((BitmapDrawable) ((ImageView) view(R.id.frozen_photoview)).getDrawable()).getBitmap());
        assertTrue(view(R.id.save_button).isEnabled());
        tapCameraButton();
        assertFrozen(false);
    }

    // Freeze: a long press on the preview freezes and back unfreezes; volume down freezes and unfreezes.
    @Test
    public void longPressBackAndVolumeDownFreeze() throws Exception {
        start(true);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 50, 50, down);
        // Holding the finger down for 1000 ms of looper time passes the long-press delay before
        // the finger lifts.
        idle(1000);
        touch(MotionEvent.ACTION_UP, 50, 50, down);
        idle(100);
        assertFrozen(true);
        // Back while frozen only returns to live view, and the activity does not finish.
        activity.onBackPressed();
        assertFrozen(false);
        assertFalse(activity.isFinishing());
        // Each volume-down press toggles, so the first press must freeze and the second must
        // unfreeze.
        for (boolean frozen : new boolean[]{true, false}) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            idle(100);
            assertFrozen(frozen);
        }
    }

    // Light: the light button turns the torch on, a double tap on the preview turns it off; the icon follows.
    @Test
    public void lightButtonAndDoubleTapToggleTorch() throws Exception {
        start(true);
        view(R.id.light_button).performClick();
        idle(100);
        assertEquals(Flash.TORCH, field(camera, "flash"));
        assertEquals(R.drawable.ic_light_on, drawableOf(R.id.light_button));
        tapPreview();
        // The second tap within 100 ms makes a double tap, which turns the torch off.
        tapPreview();
        assertEquals(Flash.OFF, field(camera, "flash"));
        assertEquals(R.drawable.ic_light_off, drawableOf(R.id.light_button));
    }

    // Zoom multiplier: the button cycles x2, x4, x1; icon, preview scale and zoom text follow.
    @Test
    public void zoomMultiplierCycles() throws Exception {
        start(true);
        // Each row holds the expected multiplier and icon; from x1 the clicks go x2, x4 and back
        // to x1, the text shows the multiplier with one decimal, and the camera view's first child
        // is scaled by it on both axes.
        int[][] steps = {{2, R.drawable.ic_zoom_x2}, {4, R.drawable.ic_zoom_x4}, {1, R.drawable.ic_zoom_x1}};
        for (int[] step : steps) {
            view(R.id.zoom_multiplier_button).performClick();
            idle(100);
            assertEquals(step[1], drawableOf(R.id.zoom_multiplier_button));
            assertEquals(step[0] + ".0x", text(R.id.zoom_text_value));
            assertEquals(View.VISIBLE, view(R.id.zoom_text_value).getVisibility());
            assertEquals(step[0], camera.getChildAt(0).getScaleX(), 0f);
            assertEquals(step[0], camera.getChildAt(0).getScaleY(), 0f);
        }
    }

    // Zoom and exposure: vertical drag zooms, horizontal drag sets exposure, with bars and values; finger up hides them and learns once.
    @Test
    public void dragsZoomAndExposure() throws Exception {
        start(true);
        // Clears the log so that the analytics count at the end sees only this test's events.
        ShadowLog.clear();
        // A negative dy is an upward drag; a quarter of the height must read 4.5x, with both side
        // bars shown.
        drag(0, -camera.getHeight() / 4f);
        assertEquals("4.5x", text(R.id.zoom_text_value));
        assertEquals(View.VISIBLE, view(R.id.left_indicator_bar).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.right_indicator_bar).getVisibility());
        // 1100 ms passes the fade-out; after it the value, the bars and the vertical hint arrow
        // are gone, and the zoom gesture is stored as learned.
        idle(1100);
        assertEquals(View.GONE, view(R.id.zoom_text_value).getVisibility());
        assertEquals(View.GONE, view(R.id.left_indicator_bar).getVisibility());
        assertEquals(View.GONE, view(R.id.vertical_hint_arrow).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("zoomGestureLearned", false));

        // A rightward drag of a quarter of the width must read +1.0ev, with the top and bottom
        // bars shown.
        drag(camera.getWidth() / 4f, 0);
        assertEquals("+1.0ev", text(R.id.exposure_text_value));
        assertEquals(View.VISIBLE, view(R.id.top_indicator_bar).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bottom_indicator_bar).getVisibility());
        idle(1100);
        assertEquals(View.GONE, view(R.id.exposure_text_value).getVisibility());
        assertEquals(View.GONE, view(R.id.top_indicator_bar).getVisibility());
        assertEquals(View.GONE, view(R.id.horizontal_hint_arrow).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("exposureGestureLearned", false));

        drag(0, -camera.getHeight() / 4f);
        // A third drag, made after the zoom gesture was learned, must not log zoom_gesture_learned
        // under the FirebaseAnalytics tag again, so exactly one entry is expected.
        long learned = ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.equals("zoom_gesture_learned")).count();
        assertEquals(1, learned);
    }

    // Colour modes: the dialog saves the ticked modes (none ticked disables save); the button steps through them, then off; long press turns it off.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void colourModesDialogAndButton() throws Exception {
        start(true);
        View button = view(R.id.color_mode_button);
        button.performLongClick();
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        View save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Clicking all eight rows leaves none ticked, since all eight start ticked, and save must
        // then be disabled.
        for (int i = 0; i < 8; i++) {
            list.performItemClick(list.getChildAt(i), i, i);
        }
        assertFalse(save.isEnabled());
        list.performItemClick(list.getChildAt(3), 3, 3);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(save.isEnabled());
        // Mode 3 is ticked before mode 1, yet the saved preference is "1 3".
        save.performClick();
        idle(100);
        assertEquals("1 3", PreferenceManager.getDefaultSharedPreferences(app).getString("colorModes", null));

        // Each click moves to the next saved mode, 1 and then 3, with the on icon; the click after
        // the last mode turns the filter off.
        for (int level : new int[]{1, 3}) {
            button.performClick();
            idle(100);
            assertEquals(R.drawable.ic_color_mode_on, drawableOf(R.id.color_mode_button));
            assertEquals(level, ((MagnifierFilter) field(camera, "filter")).getModeId());
        }
        button.performClick();
        idle(100);
        assertEquals(R.drawable.ic_color_mode_off, drawableOf(R.id.color_mode_button));
        assertFalse(field(camera, "filter") instanceof MagnifierFilter);

        // This click turns the filter back on; a long press while it is on turns it off and
        // vibrates for 25 ms, and the latest dialog is still the first one, so no new dialog
        // opens.
        button.performClick();
        idle(100);
        assertTrue(field(camera, "filter") instanceof MagnifierFilter);
        button.performLongClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(R.drawable.ic_color_mode_off, drawableOf(R.id.color_mode_button));
        assertFalse(field(camera, "filter") instanceof MagnifierFilter);
        assertEquals(25, shadowOf((Vibrator) app.getSystemService(Vibrator.class)).getMilliseconds());
    }
}
