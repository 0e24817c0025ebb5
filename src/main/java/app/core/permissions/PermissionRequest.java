package app.core.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and reports the outcome to a callback. The activity must forward
 * its onRequestPermissionsResult to the static method of the same name.
 */
public class PermissionRequest {

    /**
     * Requests waiting for the system's answer, by request code.
     */
    private static final Map<Integer, PermissionRequest> pending = new HashMap<>();

    private final List<String> permissions = new ArrayList<>();
    private int requestCode;
    private int message;
    private PermissionCallback callback;
    private boolean required;
    private Activity activity;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Returns a new, empty request.
     */
    public static PermissionRequest getInstance() {
        return new PermissionRequest();
    }

    /**
     * True when the storage permission the gallery asks for is granted.
     */
    public static boolean isGranted(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public PermissionRequest addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * The string shown before asking, when the system says a reason is due.
     */
    public PermissionRequest setMessage(int stringResId) {
        this.message = stringResId;
        return this;
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * A required request that is denied explains and asks again, for as long as the system still
     * allows a reason to be shown; after that it reports the denial.
     */
    public PermissionRequest setRequired(boolean required) {
        this.required = required;
        return this;
    }

    /**
     * Reports granted at once when every permission is held; otherwise asks, after showing the
     * message if a reason is due.
     */
    public void show(Activity activity) {
        this.activity = activity;
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            callback.onGranted();
            return;
        }
        pending.put(requestCode, this);
        if (isRationaleDue()) {
            showMessageThenAsk();
        } else {
            ask();
        }
    }

    /**
     * Hands the system's answer to the request waiting under this code. An empty result means the
     * request was interrupted and counts as denied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest request = pending.remove(requestCode);
        if (request == null) {
            return;
        }
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            request.callback.onGranted();
        } else if (request.required && request.isRationaleDue()) {
            pending.put(requestCode, request);
            request.showMessageThenAsk();
        } else {
            request.callback.onDenied();
        }
    }

    private boolean isRationaleDue() {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private void showMessageThenAsk() {
        // Not cancelable, so the request always goes on to the system's answer.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ask())
                .show();
    }

    private void ask() {
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), requestCode);
    }
}
