package com.renroza.magicmirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Mirror360ViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a JPEG of the given size, blue with the given part painted red. */
    private void frame(String name, int w, int h, int left, int top, int right, int bottom)
            throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(left, top, right, bottom, red);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    private static boolean isRed(Bitmap bitmap, int x, int y) {
        int c = bitmap.getPixel(x, y);
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    private static void drag(Mirror360View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 50, 0));
    }

    // Video magnifier rules: a saved clip's frames load in name order, upright and zoomed; a drag steps them.
    @Test
    public void loadsClipFolderUprightAndDragStepsFrames() throws Exception {
        // One clip: sensor offset 90, zoom factor 2; the frames differ in width only.
        frame("magnifier_90_20_40_2_002.jpg", 80, 20, 0, 0, 0, 0);
        frame("thumb.jpg", 10, 10, 0, 0, 10, 10);
        new File(folder.getRoot(), ".nomedia").createNewFile();
        frame("magnifier_90_20_40_2_000.jpg", 40, 20, 10, 5, 20, 15);
        frame("magnifier_90_20_40_2_001.jpg", 60, 20, 0, 0, 0, 0);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        Mirror360View view = new Mirror360View(RuntimeEnvironment.getApplication());
        parent.addView(view);
        parent.layout(0, 0, 300, 100);
        view.layout(0, 0, 300, 100);
        view.loadFrameDirectory(folder.getRoot().getPath());

        // First frame by name: its centre (red left half) enlarged twice, turned clockwise.
        Bitmap first = view.getCurrentFrame();
        assertEquals(20, first.getWidth());
        assertEquals(40, first.getHeight());
        assertTrue(isRed(first, 5, 5) && isRed(first, 15, 15) && !isRed(first, 10, 30));

        // Dragging right by two frame widths (100 px each) goes forward two frames, then back one.
        drag(view, MotionEvent.ACTION_DOWN, 10);
        drag(view, MotionEvent.ACTION_MOVE, 250);
        assertEquals(80, view.getCurrentFrame().getHeight());
        drag(view, MotionEvent.ACTION_MOVE, 150);
        assertEquals(60, view.getCurrentFrame().getHeight());

        // Far past the start stops at the first frame.
        drag(view, MotionEvent.ACTION_MOVE, -500);
        assertEquals(40, view.getCurrentFrame().getHeight());
    }
}
