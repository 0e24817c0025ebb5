/*
 * Static helpers used by the gallery screens: fade animations that switch view visibility,
 * media-scanner notification after file changes, recursive deletion, and sharing through a
 * chooser. Every share path turns a File into a content URI through FileProvider with the
 * authority package name plus ".files", and adds a read-permission grant to the chooser intent so
 * the receiving app can open the stream. shareBitmap first writes the bitmap as a JPEG into the
 * first external cache volume and then shares that file.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public abstract class MediaUtils {

  /**
   * Visibility becomes VISIBLE in onAnimationStart, so the view appears just as its alpha starts
   * rising from 0 to 1; duration is in milliseconds.
   */
  public static void fadeIn(final View view, final int duration) {

    AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
    animation.setDuration(duration);
    animation.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationEnd(Animation animation) {}

      @Override
      public void onAnimationRepeat(Animation animation) {}

      @Override
      public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
      }
    });

    view.startAnimation(animation);
  }

  /**
   * The view stays visible and keeps its layout space while alpha falls from 1 to 0, and becomes
   * GONE only in onAnimationEnd.
   */
  public static void fadeOut(final View view, int duration) {
    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
    animation.setDuration(duration);
    animation.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {}

      @Override
      public void onAnimationStart(Animation animation) {}

    });

    view.startAnimation(animation);
  }

  public static void scanFile(String path, Context context) {
    // A single path is scanned with null MIME types and no completion callback; the adapter calls
    // this after deleting a file so the media store picks up the change.
    MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
  }

  public static void shareMedia(MediaItem item, Activity context) {
    Uri uri = getShareUri(context, item.getFile());
    // Only two MIME types are used, so any item that is not a video is shared as image/jpeg
    // whatever its real format.
    String mimeType = item.isVideo() ? "video/mp4" : "image/jpeg";
    ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(context);
    builder.setType(mimeType);
    builder.setStream(uri);
    builder.setChooserTitle("Share media");
    Intent chooserIntent = builder.createChooserIntent();
    // Without this grant the target app could not read the content URI.
    chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    context.startActivity(chooserIntent);
  }

  public static void shareMediaList(Activity context, List<MediaItem> items) {
    // A wildcard type is used because one batch may mix images and videos.
    ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(context)
      .setType("*/*")
      .setChooserTitle("Share media");

    for (MediaItem item : items) {
      Uri uri = getShareUri(context, item.getFile());
      builder.addStream(uri);
    }

    Intent chooserIntent = builder.createChooserIntent();
    chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(chooserIntent);
  }

  private static Uri getShareUri(Activity context, File file) {
    // getUriForFile throws IllegalArgumentException when the file lies outside the paths
    // configured for this authority.
    return FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
  }

  /**
   * Returns false for null or for a path that is neither file nor directory, such as a missing
   * one. Children are deleted depth first and the walk stops at the first failure, leaving any
   * already deleted children gone. A null from listFiles is treated like an empty directory.
   */
  public static boolean deleteRecursive(File f) {
    if (f == null) {
      return false;
    } else if (f.isFile()) {
      return f.delete();
    } else if (!f.isDirectory()) {
      return false;
    }

    File[] children = f.listFiles();
    if (children != null && children.length > 0) {
      for (File child : children) {
        if (!deleteRecursive(child)) {
          return false;
        }
      }
    }

    return f.delete();
  }

  public static void shareBitmap(Bitmap bitmap, Activity context) {
    try {
      File dir = getMirrorDir(context);
      // The fixed name means each shared bitmap overwrites the previous one.
      File f = new File(dir, "mirror360.jpg");
      try (FileOutputStream stream = new FileOutputStream(f)) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
      }

      shareFile(f, context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void shareFile(File f, Activity context) {
    Intent shareIntent = ShareCompat.IntentBuilder
      .from(context)
      .setType("image/jpeg")
      .setSubject(f.getName())
      .setStream(getShareUri(context, f))
      .setChooserTitle("Share Image")
      .createChooserIntent();
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(shareIntent);
  }

  /**
   * Prefers the first volume from getExternalCacheDirs and falls back to getExternalCacheDir only
   * when the array is empty.
   */
  private static File getMirrorDir(Context context) {
    File dir = null;
    File[] paths = ContextCompat.getExternalCacheDirs(context);
    if (paths.length > 0) {
      dir = paths[0];
    } else {
      // No external cache volumes reported; use the default external cache dir
      dir = context.getExternalCacheDir();
    }

    return dir;
  }
}
