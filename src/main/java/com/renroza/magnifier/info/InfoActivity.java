/*
 * Runs the about screen. onCreate inflates the layout, lets ButterKnife wire the views and click
 * handlers, turns the toolbar into a back button and prints the app name with a version suffix.
 * Each button handler passes its work to a helper (sharing, store listing, feedback, color modes,
 * privacy dialog) or to the purchase flow inherited from AdsBillingActivity. Billing callbacks
 * from that base class then update the remove-ads button: a pending purchase disables it and shows
 * a pending label, and disabling ads calls AdsManager.disable and hides the button.
 */
package com.renroza.magnifier.info;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.ads.AdsBillingActivity;
import app.support.ShareUtils;
import butterknife.ButterKnife;

import com.renroza.ads.AdsManager;
import com.renroza.magnifier.R;
import com.renroza.magnifier.magnifier.ui.GestureHint;
import com.renroza.magnifier.misc.ColorModesDialog;

public class InfoActivity extends AdsBillingActivity {

    /**
     * Set by the generated binding during ButterKnife.bind, so it is null until onCreate has
     * passed that call.
     */
    public TextView appVersionTextView;

    public Button removeAdsButton;

    GestureHint gestureHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Must come after setContentView, since the binding looks up views in the inflated layout;
        // the public fields stay null until this runs.
        ButterKnife.bind(this);

        // Add toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        }
        // The navigation arrow behaves exactly like the system back key.
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        toolbar.setTitle(R.string.about_title);

        // Show app name and version
        String versionText = getString(R.string.app_name) + " 1.1.1";
        appVersionTextView.setText(versionText);
    }

    public void removeAds() {
        // Starts the inherited purchase flow; its outcome arrives later through onPendingPurchase
        // or onAdsDisabled.
        launchPurchaseFlow();
    }

    public void logoClicked() {
    }

    public void showPolicy() {
        AlertDialog.Builder dialog = new PrivacyPolicyDialog(this, "https://apps.example/privacy/magnifier.html");
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.show();
    }

    public void showGesturesTutorial() {
        // Both stages are enabled first, so the tutorial walks through the exposure gesture and
        // then the zoom gesture.
        gestureHint.setZoomVisible(true);
        gestureHint.setExposureVisible(true);
        gestureHint.startHint();
    }

    public void shareApp() {
        ShareUtils.shareApp(this);
    }

    public void rateApp() {
        ShareUtils.openStoreListing(this);
    }

    public void sendFeedback() {
        ShareUtils.sendFeedback(this);
    }

    public void showColorModesDialog() {
        ColorModesDialog.showDialog(this);
    }

    @Override
    protected void onPendingPurchase() {
        removeAdsButton.setEnabled(false);
        removeAdsButton.setText(R.string.iab_pending);
    }

    @Override
    protected void onAdsDisabled() {
        AdsManager.disable();
        // GONE removes the button and also frees its space in the layout.
        removeAdsButton.setVisibility(View.GONE);
    }

    @Override
    protected void onAdsEnabled() {
        // Nothing to do here
    }
}
