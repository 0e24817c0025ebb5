/*
 * Stores, copies and hands off image files. Bitmaps are compressed to a fixed JPEG file in the
 * app's external cache, and files are either offered to other apps through a FileProvider content
 * URI or announced to the media scanner. Write failures are swallowed: copying reports them as
 * false, and saving passes the message to DebugLog. No state is kept between calls.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ImageFiles {

    public static void shareImage(File file, Activity activity) {
        // The authority must match a FileProvider declared for the app, and the file must lie in a
        // path that provider exposes; otherwise getUriForFile throws IllegalArgumentException.
        Uri photoURI = FileProvider.getUriForFile(
                activity,
                "com.renroza.magnifier.files",
                file
        );
        ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(activity);
        shareIntent.setType("image/jpeg");
        shareIntent.setSubject(file.getName());
        shareIntent.setStream(photoURI);
        shareIntent.setChooserTitle("Share Image");
        // The read grant lets the app picked in the chooser open the content URI without holding a
        // storage permission.
        activity.startActivity(
                shareIntent
                        .createChooserIntent()
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        );
    }

    public static void scanFile(File file, Context context) {
        MediaScannerConnection.scanFile(
                context,
                new String[]{file.getAbsolutePath()},
                null,
                null
        );
    }

    public static File getSaveDirectory(Context context) {
        File directory;
        File[] directoriesList = ContextCompat.getExternalCacheDirs(context);
        // The first entry is the primary external storage cache, and the fallback covers an empty
        // array; the result can still be null when external storage is unavailable.
        if (directoriesList.length > 0) {
            directory = directoriesList[0];
        } else {
            directory = context.getExternalCacheDir();
        }
        return directory;
    }

    /**
     * Returns false on any IOException; the channels opened before the failure are closed.
     */
    public static boolean copyFile(File src, File dest) {
        boolean success;
        try (FileChannel inChannel = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(dest).getChannel()) {
            // A single transferTo may move fewer bytes than requested, so it runs until all are.
            long size = inChannel.size();
            for (long done = 0; done < size; ) {
                done += inChannel.transferTo(done, size - done, outChannel);
            }
            success = true;
        } catch (IOException e) {
            success = false;
        }

        return success;
    }

    public static void saveBitmap(Bitmap bmp, Context context) {
        try {
            File saveDirectory = getSaveDirectory(context);
            // Every save writes to the same file name, so only the latest bitmap is kept.
            File file = new File(saveDirectory, "magnifier.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 90 of 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            DebugLog.logError(e.getMessage());
        }
    }
}
