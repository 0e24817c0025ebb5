/*
 * Robolectric tests of PermissionRequest, driven through MagnifierActivity, which forwards
 * permission answers to it. Answers are fed by calling onRequestPermissionsResult directly and
 * idling the main looper, and rationale flags are set on the package manager's shadow.
 * ShadowActivity records each requestPermissions call, so comparing the last recorded request
 * shows whether a new one went out. The first test follows the activity's own camera request; the
 * second builds requests directly and checks a callback log of G for granted and D for denied.
 */
package app.core.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renroza.magnifier.R;
import com.renroza.magnifier.magnifier.views.CustomCameraView;
import com.renroza.magnifier.magnifier.views.MagnifierActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The values of PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED, which
     * PermissionRequest compares results against.
     */
    private static final int GRANTED = 0;
    private static final int DENIED = -1;

    private MagnifierActivity launch() {
        // setup runs the activity up to resumed; with the camera not yet held, this is when it
        // asks for the camera.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renroza.magnifier");
        return Robolectric.buildActivity(MagnifierActivity.class, launch).setup().get();
    }

    private void rationale(String permission) {
        // From here on, isRationaleDue is true for this permission for the rest of the test;
        // nothing resets it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(permission, true);
    }

    private static void answer(MagnifierActivity activity, int code, String permission, int... results) {
        activity.onRequestPermissionsResult(code, new String[]{permission}, results);
        // Idling runs any dialog or request posted while the answer is handled, before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button calls ask, which records a new permission request on the shadow.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PermissionRequest request(String permission, int code, StringBuilder log) {
        // Each callback appends one letter, so the log's whole content shows both the order and
        // the number of answers.
        return PermissionRequest.getInstance().addPermission(permission).setRequestCode(code)
                .setMessage(R.string.storage_permission_dialog_text)
                .setCallback(new PermissionRequest.PermissionCallback() {
                    @Override public void onGranted() { log.append('G'); }
                    @Override public void onDenied() { log.append('D'); }
                });
    }

    // Camera permission: required, denied with a reason due -> explains, asks again; granted opens it.
    @Test
    public void deniedCameraExplainsAndAsksAgainUntilGranted() {
        MagnifierActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        // The activity asked for the camera by itself during setup.
        assertEquals(Manifest.permission.CAMERA, first.requestedPermissions[0]);
        ViewGroup placeholder = activity.findViewById(R.id.magnifier_view_placeholder);
        // No camera view yet, because the permission is not held.
        assertFalse(placeholder.getChildAt(0) instanceof CustomCameraView);
        rationale(Manifest.permission.CAMERA);
        // Denied with a reason due: the camera request is required, so it is put back under the
        // same code and a dialog is shown instead of reporting onDenied.
        answer(activity, first.requestCode, Manifest.permission.CAMERA, DENIED);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.camera_permission_dialog_text), message.getText().toString());
        // Until the dialog is confirmed no new request goes out, so the last recorded request is
        // still the first one.
        assertSame(first, shadow.getLastRequestedPermission());
        confirmDialog();
        // Confirming asks again, which records a fresh request object.
        assertNotSame(first, shadow.getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The same code still works because the request was put back under it; granting it adds
        // the camera view.
        answer(activity, first.requestCode, Manifest.permission.CAMERA, GRANTED);
        assertTrue(placeholder.getChildAt(0) instanceof CustomCameraView);
    }

    // Permission rules: held -> granted at once; an answer reaches the callback once; denials report.
    @Test
    public void answersReachTheCallbackOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MagnifierActivity activity = launch();
        StringBuilder log = new StringBuilder();
        // The camera is already held, so show reports granted at once and returns before asking;
        // nothing is recorded.
        request(Manifest.permission.CAMERA, 5, log).show(activity);
        assertEquals("G", log.toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // The same code 5 again, but the first request returned before entering pending, so
        // nothing is replaced.
        request(STORAGE, 5, log).show(activity);
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("G", log.toString());
        answer(activity, 5, STORAGE, GRANTED);
        // The first answer removes the request from pending, so the second finds nothing under
        // code 5 and is dropped, leaving one G from each request.
        answer(activity, 5, STORAGE, GRANTED);
        assertEquals("GG", log.toString());

        // Not required: denied with a reason due reports at once.
        request(STORAGE, 6, log).show(activity);
        // The reason is set only after show, so show asked directly; setRequired was never called,
        // so the denial is reported rather than explained.
        rationale(STORAGE);
        answer(activity, 6, STORAGE, DENIED);
        assertEquals("GGD", log.toString());
        // No dialog has appeared anywhere in this test.
        assertNull(ShadowDialog.getLatestDialog());

        // A reason due: the message comes before asking; an empty (interrupted) answer is denied.
        request(STORAGE, 7, log).show(activity);
        // The reason is still due from the step before, so show puts up the message first and the
        // last recorded request is still the one for code 6.
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestCode);
        confirmDialog();
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // No permission was refused, but an empty result counts as denied, so D is logged.
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals("GGDD", log.toString());
    }
}
