/*
 * Lays out a camera preview enlarged by an integer zoom factor. After the normal frame layout, if
 * the first child is a CustomCameraView, that view's own first child is scaled by the factor. The
 * frame's second child is then laid out enlarged by the same factor around the frame's center.
 * setZoomMultiplier stores the factor and requests a layout, so onLayout applies it again.
 */
package com.renroza.magnifier.magnifier.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renroza.magnifier.magnifier.views.CustomCameraView;

public class ZoomableView extends FrameLayout {
    /**
     * A value of 1 means no enlargement.
     */
    private int zoomMultiplier = 1;

    public ZoomableView(Context context) {
        super(context);
    }

    public ZoomableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoomableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View child = getChildAt(0);
        if (child instanceof CustomCameraView){
            // Custom CameraLayout
            CustomCameraView cameraView = (CustomCameraView) child;
            View previewView = cameraView.getChildAt(0);
            // Scaling works around the view's pivot, which defaults to its center, so the preview
            // grows outward evenly.
            previewView.setScaleX(zoomMultiplier);
            previewView.setScaleY(zoomMultiplier);

            // Position the second child, enlarged by the zoom multiplier
            int width = (right - left);
            int height = (bottom - top);
            // Example: a 1000x600 frame with multiplier 2 gives offsets of 500 and 300, so the
            // second child spans -500,-300 to 1500,900, twice the frame and centered. A zero width
            // skips this layout.
            if (width != 0) {
                int newHeight = height * width / width;
                int top1 = (height - newHeight) / 2;
                int bottom1 = (height + newHeight) / 2;
                int multiplierWidth = (zoomMultiplier - 1) * (width / 2);
                int multiplierHeight = (zoomMultiplier - 1) * (newHeight / 2);
                // A second child must exist whenever the first child is a CustomCameraView.
                getChildAt(1).layout(-multiplierWidth, top1 - multiplierHeight, width + multiplierWidth, bottom1 + multiplierHeight);
            }
        }
    }

    public void setZoomMultiplier(int zoomMultiplier) {
        this.zoomMultiplier = zoomMultiplier;
        requestLayout();
    }

}
