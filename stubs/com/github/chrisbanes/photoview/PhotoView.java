// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves: an
// image view that keeps its three zoom levels.

package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with minimum, medium and maximum scale levels.
 */
public class PhotoView extends AppCompatImageView {
    private float minimumScale = 1f;
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the three scale levels, smallest first. */
    public void setScaleLevels(float minimum, float medium, float maximum) {
        this.minimumScale = minimum;
        this.mediumScale = medium;
        this.maximumScale = maximum;
    }
}
