/*
 * Robolectric tests of the local gallery: browsing a folder, opening the viewer, selecting by long
 * press and drag, and sharing and deleting the selection. makeFiles writes two photos and a clip
 * folder under external storage. startGallery launches GalleryActivity on that folder, and settle
 * runs pending work and lays the window out at 1080 by 1920 so that grid cells exist. Cells are
 * reached by adapter position, touches go to the grid at a cell's centre, and the action mode bar
 * is found by searching the view tree. The grid lists newest first: position 0 is the newer photo,
 * 1 the clip and 2 the older photo.
 */
package com.renroza.localgallery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renroza.magicmirror.Mirror360View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.gallery.IdResources;
import app.media.gallery.R;
import app.media.viewer.Mirror360Fragment;
import app.media.viewer.PhotoFragment;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * These fields only name the paths; makeFiles creates the files, and the storage test creates
     * just the folder.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "LensWorks/Magnifier");
    /**
     * The tests expect the grid to list these newer, clip, older.
     */
    private final File older = new File(dir, "magnifier_20240101_100000.jpg");
    private final File clip = new File(dir, "magnifier_20240102_100000");
    private final File newer = new File(dir, "magnifier_20240103_100000.jpg");

    private static void jpeg(File f, int color) throws Exception {
        // Solid 32 by 24 images, so any pixel carries the colour; JPEG shifts it slightly, which
        // is why the browse test allows a tolerance.
        Bitmap b = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    // A clip folder (red thumb.jpg, gray frames) between an older green and a newer blue photo.
    private void makeFiles() throws Exception {
        // mkdirs also creates the parent folder, and it returns false if the clip folder already
        // exists, which fails the test.
        assertTrue(clip.mkdirs());
        jpeg(older, Color.GREEN);
        jpeg(newer, Color.BLUE);
        jpeg(new File(clip, "thumb.jpg"), Color.RED);
        // Mirror360View.loadFrameDirectory skips .nomedia and thumb.jpg, so the clip plays only
        // its three frames.
        assertTrue(new File(clip, ".nomedia").createNewFile());
        for (int i = 0; i < 3; i++) {
            // decodeUpright splits these names on underscores and reads sensor offset 0 and zoom
            // factor 1, so the frames decode with no rotation and no crop; the last part orders
            // them 000 to 002.
            jpeg(new File(clip, "magnifier_0_240_320_1_00" + i + ".jpg"), Color.GRAY);
        }
    }

    private static void grant() {
        // Granted on the application's shadow, which the activity's permission checks then see.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup alone leaves loading and layout pending; settle finishes both.
        settle(activity);
        return activity;
    }

    private GalleryActivity startGallery() {
        // Built from the same storage root as dir, so the gallery reads the folder the files were
        // written to.
        String folder = Environment.getExternalStorageDirectory() + "/LensWorks/Magnifier/";
        return start(GalleryActivity.class,
                GalleryActivity.createIntent(folder, RuntimeEnvironment.getApplication()));
    }

    private static void settle(Activity activity) {
        // Idles once before layout to run posted loading, then again after it to run what the
        // layout posts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        // An exact size gives the grid real bounds; without measure and layout the RecyclerView
        // has no view holders and cell would fail on null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    private static View cell(Activity activity, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers settle first.
        return grid(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search that collects every view of the given type, the root included.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    // The action mode bar while it shows, else null.
    private static ActionBarContextView actionBar(Activity activity) {
        for (ActionBarContextView bar : find(activity.getWindow().getDecorView(), ActionBarContextView.class, new ArrayList<>())) {
            // A bar that is not visible counts as closed, so null means no action mode is showing.
            if (bar.getVisibility() == View.VISIBLE) return bar;
        }
        return null;
    }

    private static int thumbColor(Activity activity, int position) throws Exception {
        ImageView thumb = cell(activity, position).findViewById(R.id.mediaThumbnail);
        // The thumbnail is set later. This waits up to 200 rounds of a 10 ms sleep plus 20 ms of
        // looper time, about 6 seconds at most, until a drawable appears.
        for (int i = 0; i < 200 && thumb.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        Bitmap b = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // The centre pixel stands for the whole solid image.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    // Browse: photos and clip folders in a 3-column grid, newest first, clips by thumb.jpg with the video mark.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void browseShowsFolderNewestFirst() throws Exception {
        makeFiles();
        grant();
        GalleryActivity activity = startGallery();
        RecyclerView grid = grid(activity);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // Only the clip at position 1 shows the video mark; photos keep it INVISIBLE rather than
        // GONE.
        int[] marks = {View.INVISIBLE, View.VISIBLE, View.INVISIBLE};
        int[] colors = {Color.BLUE, Color.RED, Color.GREEN};
        for (int i = 0; i < 3; i++) {
            assertEquals(marks[i], cell(activity, i).findViewById(R.id.videoIndicator).getVisibility());
            int c = thumbColor(activity, i);
            int e = colors[i];
            // The summed channel difference must stay below 90. For example, blue read back as (0,
            // 10, 240) differs by 0 + 10 + 15 = 25 and passes.
            assertTrue(i + ": " + Integer.toHexString(c), Math.abs(Color.red(c) - Color.red(e))
                    + Math.abs(Color.green(c) - Color.green(e)) + Math.abs(Color.blue(c) - Color.blue(e)) < 90);
        }
        // The empty view stays hidden while the folder has items.
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    // Browse: without storage the prompt asks; the granted result loads the folder (empty here).
    @Test
    public void browseAsksForStorageThenShowsEmptyFolder() {
        // Only the folder is created, so it stays empty, and storage is not granted.
        assertTrue(dir.mkdirs());
        GalleryActivity activity = startGallery();
        View prompt = activity.findViewById(R.id.permissionNeededView);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        // The button's request goes through PermissionRequest, so its code is read from the
        // recorded request rather than assumed.
        activity.findViewById(R.id.grantPermissionButton).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        grant();
        // The answer is delivered by hand; the activity forwards it to PermissionRequest, whose
        // callback then loads the folder.
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle(activity);
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        // With no items the grid is hidden and the empty view shows.
        assertEquals(View.GONE, grid(activity).getVisibility());
    }

    /**
     * The viewer's pager resumes only its current page, so the one resumed fragment is the page on
     * screen.
     */
    private static Fragment resumed(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) return f;
        }
        return null;
    }

    // View: a tap opens the viewer at that item (clip as 360 mirror, photo zoomable); swiping moves on.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapOpensViewerAtItem() throws Exception {
        makeFiles();
        grant();
        GalleryActivity activity = startGallery();
        cell(activity, 1).performClick();
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the shadow and started by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaViewerActivity.class.getName(), intent.getComponent().getClassName());
        MediaViewerActivity viewer = start(MediaViewerActivity.class, intent);
        ViewPager pager = viewer.findViewById(R.id.pager);
        // The viewer opens at the tapped position 1, which is the clip.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        Fragment f = resumed(viewer);
        assertTrue(f instanceof Mirror360Fragment);
        // A clip page's view is the Mirror360View itself; a non-null current frame means the
        // clip's frames were decoded.
        assertNotNull(((Mirror360View) f.getView()).getCurrentFrame());
        pager.setCurrentItem(2);
        settle(viewer);
        // Position 2 is the older photo, shown as a PhotoFragment.
        assertTrue(resumed(viewer) instanceof PhotoFragment);
        assertEquals(2, pager.getCurrentItem());
    }

    private static void touch(Activity activity, int action, int position) {
        View v = cell(activity, position);
        // The cell's left and top are relative to the grid, so this point is the cell's centre in
        // the grid's own coordinates.
        grid(activity).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                v.getLeft() + v.getWidth() / 2f, v.getTop() + v.getHeight() / 2f, 0));
    }

    // A finger held on a cell until the long press fires; it stays down.
    private static void longPress(Activity activity, int position) {
        touch(activity, MotionEvent.ACTION_DOWN, position);
        // One second of looper time passes the long-press timeout, so the long press fires while
        // the finger is still down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    // Select: a long press starts the action mode and a drag selects on; taps toggle; none left closes it.
    @Test
    public void longPressSelectsAndTapsToggle() throws Exception {
        makeFiles();
        grant();
        GalleryActivity activity = startGallery();
        longPress(activity, 0);
        settle(activity);
        // The long-pressed cell becomes the first selected item.
        assertEquals("1 selected", actionBar(activity).getTitle().toString());
        // The first move is taken over from the cell, the next drags the selection on.
        touch(activity, MotionEvent.ACTION_MOVE, 0);
        // Dragging on to position 2 selects everything from 0 to 2, including 1 on the way.
        touch(activity, MotionEvent.ACTION_MOVE, 2);
        touch(activity, MotionEvent.ACTION_UP, 2);
        settle(activity);
        assertEquals("3 selected", actionBar(activity).getTitle().toString());
        // While the action mode is open a tap toggles the cell instead of opening the viewer.
        cell(activity, 1).performClick();
        settle(activity);
        assertEquals("2 selected", actionBar(activity).getTitle().toString());
        assertEquals(View.GONE, cell(activity, 1).findViewById(R.id.selected_indicator).getVisibility());
        assertEquals(View.VISIBLE, cell(activity, 2).findViewById(R.id.selected_indicator).getVisibility());
        cell(activity, 0).performClick();
        settle(activity);
        cell(activity, 2).performClick();
        settle(activity);
        // Unselecting the last two items leaves none, which closes the action mode; none of these
        // taps opened the viewer.
        assertNull(actionBar(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With the mode closed, a tap opens the viewer again.
        cell(activity, 2).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void pressAction(Activity activity, int id) {
        // If no bar is showing, the search starts from null and finds nothing, so the
        // AssertionError below names the missing id.
        for (ActionMenuItemView v : find(actionBar(activity), ActionMenuItemView.class, new ArrayList<>())) {
            if (v.getItemData().getItemId() == id) {
                v.performClick();
                settle(activity);
                return;
            }
        }
        throw new AssertionError("no action " + id);
    }

    // Long press on the newest photo, lift, tap the clip: two selected.
    private static void selectTwo(Activity activity) {
        longPress(activity, 0);
        // Lifting without a drag keeps only position 0 selected; the tap then adds the clip.
        touch(activity, MotionEvent.ACTION_UP, 0);
        settle(activity);
        cell(activity, 1).performClick();
        settle(activity);
    }

    // Share and delete: the selection goes out in one chooser with FileProvider URIs, then is deleted.
    @Test
    public void shareThenDeleteSelected() throws Exception {
        com.renroza.magnifier.FileProviderRoots.forget();
        makeFiles();
        grant();
        GalleryActivity activity = startGallery();
        selectTwo(activity);
        pressAction(activity, IdResources.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri u : uris) {
            assertEquals("content", u.getScheme());
            // Every item goes out as a content URI from the app's file provider, not as a file
            // path.
            assertEquals("com.renroza.magnifier.files", u.getAuthority());
        }
        // Order follows the selection: the newer photo first, then the clip folder.
        assertTrue(uris.get(0).getPath().endsWith(newer.getName()));
        assertTrue(uris.get(1).getPath().endsWith(clip.getName()));
        // Sharing ends the action mode.
        assertNull(actionBar(activity));

        // The selection is made again because sharing cleared it.
        selectTwo(activity);
        pressAction(activity, IdResources.delete);
        // The clip folder is deleted along with its frames; the older photo, never selected,
        // stays.
        assertFalse(newer.exists());
        assertFalse(clip.exists());
        assertTrue(older.exists());
        // Only the older photo is left in the grid.
        assertEquals(1, grid(activity).getAdapter().getItemCount());
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar reports how many items were deleted.
        assertEquals("2 deleted", snack.getText().toString());
    }
}
