/*
 * Drives MagnifierActivity's capture features with touches, keys and clicks: recording a video
 * clip, freezing a photo, saving, sharing, tips and back handling. The main looper runs on
 * Robolectric's simulated clock, which advances only through idle(). Capture and saving also need
 * real time to pass, so tests sleep the thread and use waitFor, which alternates real sleeps with
 * idling until a condition holds. Recorded frames are found by file name in the external cache
 * directory, and saved output is looked up in the album folder.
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renroza.magicmirror.Mirror360View;
import com.renroza.magnifier.R;
import com.renroza.rateonexit.RateOnExit;
import com.renroza.rateonexit.RateOnExitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;

@RunWith(RobolectricTestRunner.class)
public class MagnifierCaptureTest {
    private MagnifierActivity activity;
    private View button;
    /**
     * Every save assertion expects this folder to hold only what the current test wrote.
     */
    private final File album = new File(Environment.getExternalStorageDirectory(), "LensWorks/Magnifier");

    @Before
    public void setUp() {
        // Granted before every launch so the camera view starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = launch();
        button = activity.findViewById(R.id.camera_button);
    }

    private MagnifierActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renroza.magnifier");
        return Robolectric.buildActivity(MagnifierActivity.class, launch).setup().get();
    }

    private void idle(long millis) {
        // Moves the simulated clock forward and runs every main-looper task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(int action, long idleMillis) {
        long now = SystemClock.uptimeMillis();
        // (10, 10) lies inside the camera button, whatever its size.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        idle(idleMillis);
    }

    private void tap() {
        // Releasing after no idle time means the long-press timeout never passes, so this is a tap
        // and not a hold.
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_UP, 10);
    }

    private void key(MagnifierActivity target, int code) {
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // Runs the handlers posted by the key events before the test checks their effect.
        idle(10);
    }

    // Butter Knife's click debounce is re-armed by a main-looper post, so idle after each click.
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms of real time for background work and then idles 10 ms so results
        // posted to the main looper are delivered; 500 rounds give about ten seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private File[] frames() {
        return activity.getExternalCacheDir().listFiles(
                (dir, name) -> name.matches("magnifier_0_240_320_1_\\d{3}\\.jpg"));
    }

    // Video magnifier: holding the camera button records frames; releasing shows them.
    @Test
    public void holdRecordsFramesAndReleaseShowsThem() throws Exception {
        // Holding 50 ms past the long-press timeout makes the hold start recording.
        touch(MotionEvent.ACTION_DOWN, ViewConfiguration.getLongPressTimeout() + 50);
        assertEquals(View.VISIBLE, visibility(R.id.recording_indicator));
        long start = System.currentTimeMillis();
        // Frames are captured in real time, so the thread really waits one second.
        Thread.sleep(1000);
        touch(MotionEvent.ACTION_UP, 10);
        long elapsed = System.currentTimeMillis() - start;
        int count = frames().length;
        // The upper bound allows at most one frame per 50 ms plus one; for example, 1040 ms
        // elapsed allows 21 frames.
        assertTrue(count + " frames", count >= 3 && count <= elapsed / 50 + 1);
        Mirror360View preview = activity.findViewById(R.id.magic_preview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(preview.getCurrentFrame());
        assertEquals(View.GONE, visibility(R.id.recording_indicator));
    }

    // Video magnifier: volume up counts 3-2-1 then records; a tap, volume up or back stops.
    @Test
    public void volumeUpCountsDownThenRecordsUntilStopped() throws Exception {
        TextView countdown = activity.findViewById(R.id.countdownTextView);
        Mirror360View preview = activity.findViewById(R.id.magic_preview);
        // Round 0 stops with a tap, round 1 with volume up, and round 2 with back.
        for (int stop = 0; stop < 3; stop++) {
            key(activity, KeyEvent.KEYCODE_VOLUME_UP);
            for (String n : new String[]{"3", "2", "1"}) {
                assertEquals(n, countdown.getText().toString());
                assertEquals(View.VISIBLE, countdown.getVisibility());
                // Each 750 ms of simulated time steps the countdown one digit; after the third
                // step it is hidden and recording has begun.
                idle(750);
            }
            assertEquals(View.GONE, countdown.getVisibility());
            assertEquals(View.VISIBLE, visibility(R.id.recording_indicator));
            // Real time passes so frames are recorded before the stop.
            Thread.sleep(500);
            if (stop == 0) {
                tap();
            } else {
                key(activity, stop == 1 ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_BACK);
            }
            assertEquals(View.VISIBLE, preview.getVisibility());
            assertNotNull(preview.getCurrentFrame());
            // Back from the clip preview returns to live view and hides the preview.
            key(activity, KeyEvent.KEYCODE_BACK);
            assertEquals(View.GONE, preview.getVisibility());
        }
    }

    // True while this process holds a descriptor on the file (Linux lists them in /proc/self/fd).
    private static boolean isOpen(File file) throws IOException {
        // Each entry in /proc/self/fd is a link to an open file; the canonical path is used
        // because the links resolve symbolic paths.
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                try {
                    if (Files.readSymbolicLink(descriptor).toString().equals(file.getCanonicalPath())) {
                        return true;
                    }
                } catch (IOException closed) {
                    // the directory stream's own descriptor is gone by now
                }
            }
        }
        return false;
    }

    // Save: asks for storage, then moves the frozen photo into the album and returns to live view.
    @Test
    public void saveMovesFrozenPhotoToAlbum() throws Exception {
        long before = System.currentTimeMillis();
        tap();
        File photo = new File(activity.getExternalCacheDir(), "magnifier.jpg");
        long size = photo.length();
        assertTrue(size > 0);
        // The captured photo must have no descriptor left open in this process.
        assertFalse(isOpen(photo));
        click(R.id.save_button);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric shows no permission dialog, so the test grants the permission and delivers
        // the result itself.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> visibility(R.id.frozen_photoview) == View.GONE);
        File[] saved = album.listFiles();
        assertEquals(1, saved.length);
        // An equal length shows that the photo itself arrived in the album.
        assertEquals(size, saved[0].length());
        String stamp = saved[0].getName().replaceAll("^magnifier_(.*)\\.jpg$", "$1");
        long at = new SimpleDateFormat("yyyyMMdd_HHmmss").parse(stamp).getTime();
        // The stamp is 8 digits, an underscore and 6 digits; it has second precision, so one
        // second of slack below the start time allows for truncation.
        assertTrue(stamp, stamp.length() == 15 && at > before - 1000 && at <= System.currentTimeMillis());
        assertEquals(View.GONE, visibility(R.id.save_button));
    }

    // Save: a recorded clip is exported to its own folder with thumb.jpg, .nomedia and the frames.
    @Test
    public void saveExportsClipToOwnFolder() throws Exception {
        // Granted in advance, so save goes straight to exporting without asking.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        touch(MotionEvent.ACTION_DOWN, ViewConfiguration.getLongPressTimeout() + 50);
        Thread.sleep(500);
        touch(MotionEvent.ACTION_UP, 10);
        Thread.sleep(300); // a frame being saved at release lands
        File[] frames = frames();
        assertTrue(frames.length > 0);
        click(R.id.save_button);
        waitFor(() -> visibility(R.id.magic_preview) == View.GONE);
        File[] dirs = album.listFiles();
        assertEquals(1, dirs.length);
        assertTrue(dirs[0].getName().matches("magnifier_\\d{8}_\\d{6}"));
        assertTrue(new File(dirs[0], "thumb.jpg").length() > 0);
        assertTrue(new File(dirs[0], ".nomedia").isFile());
        for (File frame : frames) {
            assertTrue(new File(dirs[0], frame.getName()).length() > 0);
        }
        // The two extra entries are thumb.jpg and .nomedia, so the folder holds nothing else.
        assertEquals(frames.length + 2, dirs[0].list().length);
    }

    // Share: the frozen photo goes to a chooser as an ACTION_SEND of a FileProvider content URI.
    @Test
    public void shareSendsFrozenPhotoThroughFileProvider() throws Exception {
        // Clears FileProvider's cached roots so the share URI is built from this test's storage
        // folders.
        com.renroza.magnifier.FileProviderRoots.forget();
        tap();
        click(R.id.share_button);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority and file name show the photo was shared through the app's FileProvider.
        assertTrue(uri.toString().matches("content://com\\.renroza\\.magnifier\\.files/.*/magnifier\\.jpg"));
    }

    // Tips: a long press shows the button's tag; the video tip prompts over the camera button.
    @Test
    public void longPressShowsTipAndVideoTipPromptsOverCameraButton() {
        // A long press shows the button's tag as a toast.
        activity.findViewById(R.id.light_button).performLongClick();
        assertEquals("Light", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(R.id.video_tip_button));
        click(R.id.video_tip_button);
        // Two seconds of simulated time let the prompt show before it is inspected.
        idle(2000);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The prompt is added as the decor view's last child, on top of everything else.
        View top = decor.getChildAt(decor.getChildCount() - 1);
        PromptOptions prompt = ((MaterialTapTargetPrompt.PromptView) top).getPromptOptions();
        assertSame(button, prompt.getTargetView());
        assertEquals("Video magnifier", prompt.getPrimaryText().toString());
    }

    // Tips: back with nothing to undo offers rating and finishes; with asking disabled, no rating.
    @Test
    public void backOffersRatingOnlyWhileAskEnabled() {
        // Back with nothing on screen to close offers rating and finishes.
        key(activity, KeyEvent.KEYCODE_BACK);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(RateOnExitActivity.class.getName(), rate.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        RateOnExit.disableRateOnExit(activity);
        // A fresh activity reads the disabled flag, so this back finishes without starting
        // anything.
        MagnifierActivity second = launch();
        key(second, KeyEvent.KEYCODE_BACK);
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());
    }
}
