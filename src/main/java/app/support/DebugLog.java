/*
 * Writes error messages to logcat, tagged with the calling file and prefixed with the calling
 * method, but only while isLoggingEnabled returns true.
 */
package app.support;

import android.util.Log;

public class DebugLog {

    static String callerFile;
    static String callerMethod;

    private static String formatLogMessage(String message) {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[").append(callerMethod).append("]").append(message);
        return buffer.toString();
    }

    public static void logError(String message) {
        if (!isLoggingEnabled()) return;
        captureCaller(new Throwable().getStackTrace());
        Log.e(callerFile, formatLogMessage(message));
    }

    private static void captureCaller(StackTraceElement[] stack) {
        // Index 1 is the frame that called logError, because the Throwable is created inside
        // logError.
        callerFile = stack[1].getFileName();
        callerMethod = stack[1].getMethodName();
    }

    @SuppressWarnings("ConstantConditions")
    private static boolean isLoggingEnabled() {
        return false;
    }
}
