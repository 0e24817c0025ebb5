/*
 * Wires InfoActivity to its layout. The constructor, run by ButterKnife.bind, looks up each
 * required view in the source view, stores three of them in the activity's fields and attaches
 * debounced click listeners that call the matching activity methods. Every lookup is required, so
 * a layout missing any of these ids fails at bind time, and the quoted description names the field
 * or method involved. The remove-ads button is both stored and clickable, so it is found once and
 * then cast separately.
 */
package com.renroza.magnifier.info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renroza.magnifier.R;
import com.renroza.magnifier.magnifier.ui.GestureHint;

public class InfoActivity_ViewBinding implements Unbinder {

    public InfoActivity_ViewBinding(final InfoActivity target, View source) {
        // The view with id gesturesView is cast to GestureHint; a view of another type fails here
        // rather than at first use.
        target.gestureHint = Utils.findRequiredViewAsType(source, R.id.gesturesView, "field 'gestureHint'", GestureHint.class);
        target.appVersionTextView = Utils.findRequiredViewAsType(source, R.id.appVersionTextView, "field 'appVersionTextView'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, which is why its description
        // names both.
        view = Utils.findRequiredView(source, R.id.removeAdsButton, "field 'removeAdsButton' and method 'removeAds'");
        target.removeAdsButton = Utils.castView(view, R.id.removeAdsButton, "field 'removeAdsButton'", Button.class);
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one
        // burst of taps calls removeAds only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.removeAds();
            }
        });
        view = Utils.findRequiredView(source, R.id.gestureControlsButton, "method 'showGesturesTutorial'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showGesturesTutorial();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacyButton, "method 'showPolicy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showPolicy();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareButton, "method 'shareApp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.shareApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.rateButton, "method 'rateApp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.rateApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedbackButton, "method 'sendFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sendFeedback();
            }
        });
        // Taps on the logo are routed to logoClicked in the same way as the buttons.
        view = Utils.findRequiredView(source, R.id.logoImageView, "method 'logoClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.logoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.colorModesButton, "method 'showColorModesDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showColorModesDialog();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
