package com.renroza.magicmirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a recorded clip one frame at a time; a horizontal drag steps through the frames, so a drag
 * across the whole view sweeps the clip from end to end (rightwards goes forward).
 */
public class Mirror360View extends AppCompatImageView {
    private List<File> frames = new ArrayList<>();
    private int index;
    private Bitmap currentFrame;
    private float downX;
    private int downIndex;

    public Mirror360View(Context context) {
        super(context);
    }

    public Mirror360View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the given frames, starting at the first.
     */
    public void loadFrames(List<File> frames) {
        this.frames = frames;
        if (!frames.isEmpty()) {
            showFrame(0);
        }
    }

    /**
     * Shows the frames of a saved clip folder in name order; thumb.jpg and .nomedia are skipped.
     */
    public void loadFrameDirectory(String path) {
        File[] files = new File(path).listFiles(
                (dir, name) -> !name.equals("thumb.jpg") && !name.equals(".nomedia"));
        Arrays.sort(files);
        loadFrames(Arrays.asList(files));
    }

    public Bitmap getCurrentFrame() {
        return currentFrame;
    }

    /**
     * Drops the frames and the shown image and hides the view.
     */
    public void hide() {
        frames = new ArrayList<>();
        currentFrame = null;
        setImageBitmap(null);
        setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frames.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downIndex = index;
                // Keeps a surrounding pager from taking the drag as a page swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float pixelsPerFrame = (float) getWidth() / frames.size();
                int target = downIndex + (int) ((event.getX() - downX) / pixelsPerFrame);
                target = Math.max(0, Math.min(frames.size() - 1, target));
                if (target != index) {
                    showFrame(target);
                }
                return true;
            default:
                return true;
        }
    }

    private void showFrame(int index) {
        this.index = index;
        currentFrame = decodeUpright(frames.get(index));
        setImageBitmap(currentFrame);
    }

    /**
     * Decodes a frame and turns it as the live view showed it. The name, from
     * MagnifierPresenter.buildFrameName, is
     * magnifier_sensorOffset_height_width_zoomFactor[_modeId_modePosition]_NNN.jpg: the image is
     * rotated clockwise by the sensor offset, and for a zoom factor f its centre 1/f is cut out and
     * scaled up f times.
     */
    private static Bitmap decodeUpright(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        String[] parts = file.getName().split("_");
        int sensorOffset = Integer.parseInt(parts[1]);
        int zoomFactor = Integer.parseInt(parts[4]);

        int width = bitmap.getWidth() / zoomFactor;
        int height = bitmap.getHeight() / zoomFactor;
        Matrix matrix = new Matrix();
        matrix.postScale(zoomFactor, zoomFactor);
        matrix.postRotate(sensorOffset);
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height, matrix, true);
    }
}
