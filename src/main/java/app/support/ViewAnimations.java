/*
 * Hides views, either at once through setVisibilityAll or by fading them out and then marking them
 * GONE.
 */
package app.support;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public abstract class ViewAnimations {

    /**
     * The fade starts after startDelay milliseconds, and a null view is ignored.
     */
    public static void fadeOutAndHide(long startDelay, final View v) {
        if (v != null) {
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setStartOffset(startDelay);
            animation.setDuration(startDelay);
            // An AlphaAnimation changes only how the view is drawn, so without setting GONE at the
            // end the view would return to full opacity.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            v.startAnimation(animation);
        }
    }

    /**
     * fadeOutAndHide skips null entries, whereas setVisibilityAll needs every view to be non-null.
     */
    public static void fadeOutAllAndHide(long startDelay, View... views) {
        for (View view : views) fadeOutAndHide(startDelay, view);
    }


    private static void setVisibility(int visibility, View v) {
        v.setVisibility(visibility);
    }


    public static void setVisibilityAll(int visibility, View... views) {
        for (View view : views) setVisibility(visibility, view);
    }

}
