/*
 * Shows arrow-and-icon hints for the exposure and zoom controls inside an inflated layout bound by
 * ButterKnife. Which pair of views belongs to which control depends on the orientation field: at
 * 90 or 270, exposure uses the vertical pair and zoom the horizontal pair; otherwise it is the
 * reverse. The setters' flags decide what updateHintVisibility shows, and markExposureDone or
 * markZoomDone clear a flag, swap that icon to a check and fade its pair out over 250 ms.
 */
package com.renroza.magnifier.magnifier.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import app.support.ViewAnimations;

import com.renroza.magnifier.R;

/**
 * Shows the little arrows that help users understand the controls
 */
public class GesturesHint extends FrameLayout implements HintMarker {
    /**
     * These four views are assigned by the generated binding in initView.
     */
    View verticalHintArrow;
    AppCompatImageView verticalHintIcon;
    View horizontalHintArrow;
    AppCompatImageView horizontalHintIcon;

    private boolean exposureVisible;
    private boolean zoomVisible;

    /**
     * Compared against 90 and 270; any other value, including the default 0, maps exposure to the
     * horizontal pair and zoom to the vertical pair.
     */
    private int orientation;

    public GesturesHint(Context context) {
        super(context);
        initView();
    }

    public GesturesHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GesturesHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GesturesHint(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        inflate(getContext(), R.layout.gestures_hint, this);
        // Binding must follow inflate, because it looks up the hint views among the children just
        // added.
        ButterKnife.bind(this);
    }

    private View getExposureArrow() {
        return (orientation == 90 || orientation == 270) ? verticalHintArrow : horizontalHintArrow;
    }

    private AppCompatImageView getExposureIcon() {
        return (orientation == 90 || orientation == 270) ? verticalHintIcon : horizontalHintIcon;
    }

    private View getZoomArrow() {
        return (orientation == 90 || orientation == 270) ? horizontalHintArrow : verticalHintArrow;
    }

    private AppCompatImageView getZoomIcon() {
        return (orientation == 90 || orientation == 270) ? horizontalHintIcon : verticalHintIcon;
    }

    public void setExposureVisible(boolean exposureVisible) {
        this.exposureVisible = exposureVisible;
    }

    public void setZoomVisible(boolean zoomVisible) {
        this.zoomVisible = zoomVisible;
    }

    public void markExposureDone() {
        // Clearing the flag first means a later updateHintVisibility keeps this hint hidden.
        exposureVisible = false;
        getExposureIcon().setImageResource(R.drawable.ic_check);
        ViewAnimations.fadeOutAllAndHide(250L, getExposureArrow(), getExposureIcon());
    }

    public void markZoomDone() {
        zoomVisible = false;
        getZoomIcon().setImageResource(R.drawable.ic_check);
        ViewAnimations.fadeOutAllAndHide(250L, getZoomArrow(), getZoomIcon());
    }

    public void updateHintVisibility() {
        int exposureVisibility = exposureVisible ? View.VISIBLE : View.GONE;
        getExposureArrow().setVisibility(exposureVisibility);
        // Resetting the image undoes the check mark that markExposureDone may have set; the zoom
        // icon below is reset the same way.
        getExposureIcon().setImageResource(R.drawable.ic_exposure);
        getExposureIcon().setVisibility(exposureVisibility);
        int zoomVisibility = zoomVisible ? View.VISIBLE : View.GONE;
        getZoomArrow().setVisibility(zoomVisibility);
        getZoomIcon().setImageResource(R.drawable.ic_zoom);
        getZoomIcon().setVisibility(zoomVisibility);
    }

}
