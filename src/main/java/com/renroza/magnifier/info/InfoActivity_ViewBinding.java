package com.renroza.magnifier.info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.renroza.magnifier.R;
import com.renroza.magnifier.magnifier.ui.GestureHint;

/**
 * Binds InfoActivity's views and click handlers; every id must exist in the layout passed as
 * source.
 */
public class InfoActivity_ViewBinding implements Unbinder {

    public InfoActivity_ViewBinding(final InfoActivity target, View source) {
        // Fields are assigned before any listener is set, so a click can never reach a handler
        // with an unbound field.
        target.gestureHint = c_2.b(source, R.id.gesturesView, "field 'gestureHint'", GestureHint.class);
        target.appVersionTextView = c_2.b(source, R.id.appVersionTextView, "field 'appVersionTextView'", TextView.class);
        View view;
        // One lookup serves both the removeAdsButton field and its click handler.
        view = c_2.a(source, R.id.removeAdsButton, "field 'removeAdsButton' and method 'removeAds'");
        target.removeAdsButton = c_2.a(view, R.id.removeAdsButton, "field 'removeAdsButton'", Button.class);
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override public void a(View p0) {
                target.removeAds();
            }
        });
        view = c_2.a(source, R.id.gestureControlsButton, "method 'showGesturesTutorial'");
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override public void a(View p0) {
                target.showGesturesTutorial();
            }
        });
        view = c_2.a(source, R.id.privacyButton, "method 'showPolicy'");
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override public void a(View p0) {
                target.showPolicy();
            }
        });
        view = c_2.a(source, R.id.shareButton, "method 'shareApp'");
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override public void a(View p0) {
                target.shareApp();
            }
        });
        view = c_2.a(source, R.id.rateButton, "method 'rateApp'");
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override public void a(View p0) {
                target.rateApp();
            }
        });
        view = c_2.a(source, R.id.feedbackButton, "method 'sendFeedback'");
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override public void a(View p0) {
                target.sendFeedback();
            }
        });
        // The logo is clickable, but logoClicked does nothing.
        view = c_2.a(source, R.id.logoImageView, "method 'logoClicked'");
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override public void a(View p0) {
                target.logoClicked();
            }
        });
        view = c_2.a(source, R.id.colorModesButton, "method 'showColorModesDialog'");
        view.setOnClickListener(new butterknife.b.b_2() {
            @Override public void a(View p0) {
                target.showColorModesDialog();
            }
        });
    }
}
