/*
 * Runs the magnifier screen. onCreate binds the layout views, then hands the activity and its
 * camera button to a MagnifierPresenter, which it keeps as a CameraController. Button taps, volume
 * keys, back presses and lifecycle events are forwarded to that presenter. The presenter calls
 * back through the CameraScreen methods to switch between live view, a frozen photo and
 * played-back frames, and to update indicators and icons. The indicatorViews pair is shared by the
 * zoom and exposure callbacks: whichever percent update ran last decides which two bars the hide
 * methods fade out.
 */
package com.renroza.magnifier.magnifier.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import app.ads.AdsBillingActivity;
import app.support.AnalyticsEvents;
import app.support.AppPrefs;
import app.support.ShareUtils;
import app.support.ViewAnimations;
import camera.presenter.MagnifierPresenter;
import camera.view.CameraController;
import camera.view.CameraScreen;
import app.core.permissions.PermissionRequest;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.MobileAds;
import com.hluhovskyi.camerabutton.FreezeButton;
import com.renroza.ads.AdaptiveBanner;
import com.renroza.ads.AdsManager;
import com.renroza.localgallery.activities.GalleryActivity;
import com.renroza.magicmirror.Mirror360View;
import com.renroza.magnifier.R;
import com.renroza.magnifier.info.InfoActivity;
import com.renroza.magnifier.magnifier.ui.CustomProgressBar;
import com.renroza.magnifier.magnifier.ui.GesturesHint;
import com.renroza.magnifier.magnifier.ui.ZoomableView;
import com.renroza.magnifier.misc.ColorModesDialog;
import com.renroza.rateonexit.RateOnExitActivity;
import com.renroza.rateonexit.RateOnExit;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.CirclePromptFocal;

import java.io.File;
import java.util.List;

public class MagnifierActivity extends AdsBillingActivity implements CameraScreen {

    /**
     * Holds the camera view, which setCameraView inserts at child index 0, and takes the zoom
     * multiplier from setMagnification.
     */
    ZoomableView magnifierViewPlaceHolder;

    /**
     * Shows the still bitmap from showPhoto. showLiveView hides it again.
     */
    PhotoView frozenPhotoView;

    /**
     * These four bars are used in pairs, top/bottom or left/right, to show zoom or exposure
     * progress.
     */
    CustomProgressBar topProgressBar;
    CustomProgressBar bottomProgressBar;
    CustomProgressBar leftProgressBar;
    CustomProgressBar rightProgressBar;

    AppCompatImageButton lightButton;
    AppCompatImageButton colorModeButton;
    AppCompatImageButton zoomMultiplierButton;
    /**
     * Made visible only while the video gesture is still unlearned. It opens the video tip prompt.
     */
    View videoTipButton;
    View shareButton;

    AppCompatImageButton saveButton;
    /**
     * Replaces saveButton while a save runs. showLiveView hides it again.
     */
    View saveProgress;
    View galleryButton;
    View infoButton;
    AdaptiveBanner banner;

    Mirror360View magicMagnifierPreview;
    View recordingIndicator;
    TextView zoomTextValue;
    TextView exposureTextValue;

    GesturesHint gesturesHint;
    FreezeButton cameraButton;
    View topRightButtons;

    /**
     * Created in onCreate and used by every user action. Nothing here calls it before onCreate.
     */
    CameraController presenter;

    /**
     * Read once in onCreate. updateControls uses it to clear the stored first-run flag the first
     * time controls are set up.
     */
    private boolean firstRun;
    /**
     * Chooses which bar pair shows which value. At 0 or 180, zoom uses left/right bars and
     * exposure uses top/bottom; any other value swaps them.
     */
    private int displayRotation;
    /**
     * Built on the first showVideoMagnifierDialog call and reused on later calls.
     */
    private MaterialTapTargetPrompt videoMagnifierShowcase;

    /**
     * Holds the bar pair stored by the last updateTopBottomIndicators or updateLeftRightIndicators
     * call. Both hide methods fade out whatever is stored here.
     */
    private View[] indicatorViews = new View[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnifier);
        // Fills the view fields and attaches their listeners through
        // MagnifierActivity_ViewBinding. It must come before the presenter is built, because
        // cameraButton is null until then.
        ButterKnife.bind(this);

        presenter = new MagnifierPresenter(this, cameraButton);

        dimSystemBars();
        keepScreenOnAtFullBrightness();

        // Starts the Mobile Ads SDK with the app ID before any banner is loaded in onAdsEnabled.
        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");

        // Cached now because updateControls may clear the stored flag later in this same session.
        firstRun = AppPrefs.isFirstRun(this);

        setUpCameraButton();

        updateVideoTipVisibility();
    }

    ///// ADDITIONAL CONFIGURATIONS START ///////////////////////

    private void dimSystemBars() {
        // Low-profile mode dims the status and navigation bar icons without hiding the bars.
        getWindow().getDecorView().setSystemUiVisibility(View
                .SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * Keeps the display awake and forces maximum brightness, for this window only.
     */
    private void keepScreenOnAtFullBrightness() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        // getAttributes hands back a params object; the brightness change takes effect only once
        // it is passed back through setAttributes.
        getWindow().setAttributes(lp);
    }

    private void setUpCameraButton() {
        // A tap on the freeze button runs the same primary action as the volume-down key.
        cameraButton.setOnPhotoEventListener(new FreezeButton.OnPhotoEventListener() {
            @Override
            public void onPhotoEvent() {
                presenter.onPrimaryAction();
            }
        });

        // The video listener covers a recording gesture: onStart begins capture and onFinish stops
        // it.
        cameraButton.setOnVideoEventListener(new FreezeButton.OnVideoEventListener() {
            @Override
            public void onStart() {
                presenter.startVideo();
            }
            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                presenter.finishRecording();
                // The tip prompt may still be up when a recording started from it ends, so it is
                // dismissed here. It stays null if the tip was never opened.
                if (videoMagnifierShowcase != null) {
                    videoMagnifierShowcase.dismiss();
                }
            }
        });
        cameraButton.setOnStateChangeListener(new FreezeButton.OnStateChangeListener() {
            @Override
            public void onStateChanged(FreezeButton.State state) {

            }
        });
    }

    ///// ADDITIONAL CONFIGURATIONS END ///////////////////////

    private void updateVideoTipVisibility() {
        // Only ever makes the button visible; nothing in this class hides it.
        if (!AppPrefs.isVideoGestureLearned(this)) {
            videoTipButton.setVisibility(View.VISIBLE);
        }
    }

    public void toggleLight() {
        presenter.toggleFlash();
    }

    public void toggleColorMode() {
        presenter.toggleFilter();
    }

    public void changeZoomMultiplier() {
        presenter.cycleZoom();
    }

    public void shareImage() {
        presenter.shareCapture();
    }

    public void saveImage() {
        presenter.saveToGallery();
        // Swaps the save button for a progress view while the presenter saves. showLiveView
        // restores the button.
        saveButton.setVisibility(View.GONE);
        saveProgress.setVisibility(View.VISIBLE);
    }

    public void openGallery() {
        // Builds a folder path from the external storage root plus a fixed subfolder ending in a
        // slash. The gallery screen opens on that path.
        String folder = Environment.getExternalStorageDirectory() + "/LensWorks/Magnifier/";
        Intent intent = GalleryActivity.createIntent(folder, MagnifierActivity.this);
        startActivity(intent);
    }

    /**
     * Long-press handler. If a filter is active, it turns the filter off with a 25 ms vibration;
     * otherwise it opens the colour mode dialog. Returning true consumes the long press, so no
     * click follows.
     */
    public boolean turnOffColorMode(View v) {
        if (presenter.isFilterActive()) {
            presenter.disableFilter();
            ShareUtils.vibrate(this, 25);
        } else {
            ColorModesDialog.showDialog(this);
        }
        return true;
    }

    public boolean showToolTip(View v) {
        int[] screenPos = new int[2];
        v.getLocationOnScreen(screenPos);
        // The tooltip text comes from the view's tag. A view with no tag makes toString throw.
        Toast toast = Toast.makeText(this, v.getTag().toString(), Toast.LENGTH_SHORT);
        // Move toast below the view
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                32, getResources().getDisplayMetrics());
        // Anchors the toast at the view's top-left screen position, pushed down by the offset. A
        // view at (100, 400) gives a toast at (100, 496) on that density.
        toast.setGravity(Gravity.TOP|Gravity.LEFT, screenPos[0], screenPos[1]+offset);
        toast.show();
        return true;
    }

    public void showVideoMagnifierDialog() {
        // Shows the cached prompt again unless it is in the middle of dismissing.
        if (videoMagnifierShowcase != null) {
            if (videoMagnifierShowcase.getState() != MaterialTapTargetPrompt.STATE_DISMISSING) {
                videoMagnifierShowcase.show();
                cameraButton.setMode(2);
            }
        } else {
            // Saving the tip as shown and logging it happen only when the prompt is first built
            // for this activity instance.
            AppPrefs.setVideoGestureTipShown(this);
            AnalyticsEvents.logVideoTipShown(this);
            // Camera button modes set in this class: 0 in live view, 1 when frozen or showing
            // frames, 2 while this tip is up. STATE_DISMISSED below returns it to 0.
            cameraButton.setMode(2);
            // The prompt targets the camera button, captures touches outside itself and can be
            // closed with back. It resets the button mode once it is dismissed.
            videoMagnifierShowcase = new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(cameraButton)
                    .setPrimaryText(R.string.video_magnifier_title)
                    .setSecondaryText(R.string.video_magnifier_message)
                    .setAutoDismiss(true)
                    .setAutoFinish(false)
                    .setCaptureTouchEventOutsidePrompt(true)
                    .setBackgroundColour(ContextCompat.getColor(this, R.color.showcaseColor))
                    .setPromptStateChangeListener((target, state) -> {
                        if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                            cameraButton.setMode(0);
                        }
                    })
                    .setAnimationInterpolator(new DecelerateInterpolator(1.2f))
                    .setBackButtonDismissEnabled(true)
                    .setPromptFocal(new CirclePromptFocal())
                    .show();
        }
    }

    public void startInfoActivity() {
        startActivity(new Intent(this, InfoActivity.class));
    }

    @Override
    public Bitmap getPreviewBitmap() {
        // Returns whichever frame the frame player is showing at the time of the call.
        return magicMagnifierPreview.getCurrentFrame();
    }

    @Override
    public void updateControls(boolean isZoomVisible, boolean isExposureVisible, boolean isLightVisible) {
        // A gesture hint appears only when the presenter asks for it and the user has not yet
        // learned that gesture.
        isExposureVisible = isExposureVisible && !AppPrefs.isExposureGestureLearned(this);
        isZoomVisible = isZoomVisible && !AppPrefs.isZoomGestureLearned(this);
        gesturesHint.setExposureVisible(isExposureVisible);
        gesturesHint.setZoomVisible(isZoomVisible);
        gesturesHint.updateHintVisibility();

        // The light button is only ever hidden here, never shown again.
        if (!isLightVisible) {
            lightButton.setVisibility(View.GONE);
        }

        // Clears the stored first-run flag the first time controls are set up. The cached field
        // keeps its value until the activity is recreated.
        if (firstRun) {
            AppPrefs.markFirstRunDone(this);
        }
    }

    @Override
    public void playSavedAnimation(boolean isClip) {
        // The gallery button is the animation target, so it is made visible first.
        ViewAnimations.setVisibilityAll(View.VISIBLE, galleryButton);

        // Sets up 500 ms of combined shrink and fade. fillAfter is false, so the view snaps back
        // to full size and opacity once the animation ends.
        AnimationSet set = new AnimationSet(true);
        set.setDuration(500);
        set.setFillAfter(false);
        set.setRepeatMode(0);

        // The pivot is the gallery button's centre in its parent's coordinates. With x = 40 and
        // width = 80, pivotX comes to 80.
        float x = galleryButton.getX()+(galleryButton.getWidth() / 2.0f);
        float y = galleryButton.getY()+(galleryButton.getHeight()) / 2.0f;

        ScaleAnimation scale = new ScaleAnimation(1.f, 0.f, 1.f, 0.f, Animation.ABSOLUTE, x, Animation.ABSOLUTE, y);
        set.addAnimation(scale);

        // Fades from full to half opacity while the view shrinks to nothing.
        AlphaAnimation alpha = new AlphaAnimation(1.0f,0.5f);
        set.addAnimation(alpha);

        // Pulses the gallery button to 110% and back around its own centre. One reverse repeat of
        // 750 ms makes the pulse 1.5 s in all.
        ScaleAnimation galleryBtnAnim = new ScaleAnimation(1.f, 1.1f, 1.f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        galleryBtnAnim.setRepeatMode(Animation.REVERSE);
        galleryBtnAnim.setRepeatCount(1);
        galleryBtnAnim.setDuration(750);
        galleryBtnAnim.setFillAfter(false);

        // A saved clip shrinks the frame preview away; a saved photo shrinks the frozen photo.
        if (isClip) {
            magicMagnifierPreview.startAnimation(set);
        } else {
            frozenPhotoView.startAnimation(set);
        }
        galleryButton.startAnimation(galleryBtnAnim);
    }

    @Override
    public void setZoomLevel(float level) {
        zoomTextValue.setVisibility(View.VISIBLE);
        // For example, a level of 2.5 shows as "2.5x".
        String str = String.valueOf(level) + "x";
        zoomTextValue.setText(str);
    }

    @Override
    public void setZoomPercent(int percent) {

        // Sends zoom to the left/right bars at 0 or 180 degrees, otherwise to top/bottom. Exposure
        // uses the opposite pair.
        if (displayRotation == 0 || displayRotation == 180) {
            updateLeftRightIndicators(percent);
        } else {
            updateTopBottomIndicators(percent);
        }

    }

    @Override
    public void setMagnification(int zoom) {
        // Setting a fixed magnification also fades out any zoom bars and text still on screen.
        magnifierViewPlaceHolder.setZoomMultiplier(zoom);
        hideZoomIndicators();
    }

    @Override
    public void setExposureLevel(float level) {
        exposureTextValue.setVisibility(View.VISIBLE);
        // A plus sign is added for zero and positive levels: 1.0 shows "+1.0ev", 0.0 shows
        // "+0.0ev" and -0.5 shows "-0.5ev".
        String str = (level >= 0 ? "+" : "") + String.valueOf(level) + "ev";
        exposureTextValue.setText(str);
    }

    @Override
    public void setExposurePercent(int percent) {

        // Uses the pair opposite to setZoomPercent, so the two values never show on the same bars.
        if(displayRotation == 0 || displayRotation == 180) {
            updateTopBottomIndicators(percent);
        } else {
            updateLeftRightIndicators(percent);
        }
    }

    @Override
    public void showLiveView() {
        // Returns to the live screen. It undoes onFreeze and showFrames, restores the save button
        // hidden by saveImage, and hides the frame player.
        ViewAnimations.setVisibilityAll(View.GONE, frozenPhotoView,
                shareButton, saveButton, saveProgress);
        ViewAnimations.setVisibilityAll(View.VISIBLE, galleryButton, infoButton, topRightButtons, gesturesHint);
        updateVideoTipVisibility();
        cameraButton.setImageResource(R.drawable.ic_freeze);
        cameraButton.setEnabled(true);
        cameraButton.setMode(0);
        magicMagnifierPreview.hide();
    }

    @Override
    public void onFreeze() {
        // The camera button stays disabled, and save is blocked, until showPhoto supplies the
        // bitmap and re-enables both.
        cameraButton.setEnabled(false);
        cameraButton.setMode(1);
        cameraButton.setImageResource(R.drawable.ic_unfreeze);
        ViewAnimations.setVisibilityAll(View.GONE, galleryButton, infoButton, topRightButtons, gesturesHint);
        ViewAnimations.setVisibilityAll(View.VISIBLE, shareButton, saveButton);
        saveButton.setEnabled(false);
    }

    @Override
    public void markExposureLearned() {
        gesturesHint.markExposureDone();
    }

    @Override
    public void markZoomLearned() {
        gesturesHint.markZoomDone();
    }

    @Override
    public void hideZoomIndicators() {
        // Fades out the stored bar pair and the zoom text over 500 ms.
        ViewAnimations.fadeOutAllAndHide(500, indicatorViews);
        ViewAnimations.fadeOutAndHide(500, zoomTextValue);
    }

    @Override
    public void hideExposureIndicators() {
        // Shares the same bar pair as the zoom indicators but fades the exposure text.
        ViewAnimations.fadeOutAllAndHide(500, indicatorViews);
        ViewAnimations.fadeOutAndHide(500, exposureTextValue);
    }

    @Override
    public void setCameraView(CustomCameraView cameraView) {
        // Binding the camera view to this activity's lifecycle lets it start and stop with the
        // activity. Index 0 puts it beneath the placeholder's other children.
        cameraView.setLifecycleOwner(this);
        magnifierViewPlaceHolder.addView(cameraView, 0);
    }

    @Override
    public void showFrames(List<File> frames, int height, int width, int sensorOffset) {
        magicMagnifierPreview.setVisibility(View.VISIBLE);
        // Frames are loaded before the null check below, which only decides whether share and save
        // appear.
        magicMagnifierPreview.loadFrames(frames);
        cameraButton.setImageResource(R.drawable.ic_unfreeze);
        hideRecordingIndicator();
        // Share and save appear only when at least one frame exists; with an empty list the user
        // can only return to live view.
        if (frames != null && frames.size() > 0) {
            ViewAnimations.setVisibilityAll(View.VISIBLE, shareButton, saveButton);
        }
        cameraButton.setMode(1);
    }

    @Override
    public void showPhoto(Bitmap photoBitmap) {
        // Completes the freeze begun in onFreeze: the photo is shown and both disabled buttons are
        // usable again.
        frozenPhotoView.setImageBitmap(photoBitmap);
        ViewAnimations.setVisibilityAll(View.VISIBLE, frozenPhotoView);
        cameraButton.setEnabled(true);
        saveButton.setEnabled(true);
    }

    @Override
    public void onRecordingStart() {
        // Hides the navigation controls for the whole recording. showLiveView brings them back.
        ViewAnimations.setVisibilityAll(View.GONE, galleryButton, infoButton, topRightButtons, gesturesHint);
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(750); //You can manage the blinking time with this parameter
        // Blinks indefinitely until hideRecordingIndicator clears the animation.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        recordingIndicator.setVisibility(View.VISIBLE);
        recordingIndicator.startAnimation(anim);
    }

    @Override
    public void hideRecordingIndicator() {
        // The animation has to be cleared before hiding; otherwise the infinite blink would keep
        // running.
        recordingIndicator.clearAnimation();
        recordingIndicator.setVisibility(View.GONE);
    }

    @Override public Activity getActivity() {
        return this;
    }

    /**
     * Loads the banner, and sets up the ads manager with the opposite of the rate-on-exit ask
     * setting.
     */
    @Override protected void onAdsEnabled() {
        banner.loadAd("ca-app-pub-0000000000000000/0000000000");
        AdsManager.init(!RateOnExit.isAskEnabled(this));
    }

    /**
     * Removes the banner and switches the ads manager off.
     */
    @Override protected void onAdsDisabled() {
        banner.setVisibility(View.GONE);
        AdsManager.disable();
    }

    /**
     * Stores the pair for the hide methods, then maps percent to a 0–1 fraction. For example, 45
     * becomes 0.45 on both bars.
     */
    private void updateTopBottomIndicators(int percent) {
        indicatorViews[0] = topProgressBar;
        indicatorViews[1] = bottomProgressBar;
        topProgressBar.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.VISIBLE);
        topProgressBar.setProgress(percent / 100f);
        bottomProgressBar.setProgress(percent / 100f);
    }

    /**
     * Mirrors updateTopBottomIndicators for the side bars; a percent of 100 fills both bars.
     */
    private void updateLeftRightIndicators(int percent) {
        indicatorViews[0] = leftProgressBar;
        indicatorViews[1] = rightProgressBar;
        leftProgressBar.setVisibility(View.VISIBLE);
        rightProgressBar.setVisibility(View.VISIBLE);
        leftProgressBar.setProgress(percent / 100f);
        rightProgressBar.setProgress(percent / 100f);
    }

    @Override public void setZoomIndex(int zoomIndex) {
        // zoomIndex must be 0, 1 or 2; anything else throws ArrayIndexOutOfBoundsException.
        int[] drawables = {R.drawable.ic_zoom_x1, R.drawable.ic_zoom_x2, R.drawable.ic_zoom_x4};
        zoomMultiplierButton.setImageResource(drawables[zoomIndex]);
    }

    /**
     * A pending purchase is treated the same as ads being disabled.
     */
    @Override protected void onPendingPurchase() {
        onAdsDisabled();
    }

    @Override public void setColorModeOn(boolean isColorModeOn) {
        // Shows the colour mode icon as on or off, to match the presenter's filter state.
        if (isColorModeOn) {
            colorModeButton.setImageResource(R.drawable.ic_color_mode_on);
        } else {
            colorModeButton.setImageResource(R.drawable.ic_color_mode_off);
        }
    }

    @Override public void setFlashOn(boolean isFlashOn) {
        // Shows the light icon as on or off, to match the presenter's flash state.
        if (isFlashOn) {
            lightButton.setImageResource(R.drawable.ic_light_on);
        } else {
            lightButton.setImageResource(R.drawable.ic_light_off);
        }
    }

    /**
     * Volume down runs the primary action and volume up reports a capture tap. Returning true
     * consumes the key, so the system volume does not change; other keys go to the default
     * handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            presenter.onPrimaryAction();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            presenter.onCaptureTapped();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onBackPressed() {
        // The presenter gets the first chance to handle back. Only if it declines is the
        // rate-on-exit screen launched before the activity finishes.
        if (!presenter.onBackPressed()) {
            RateOnExitActivity.launch(this, R.drawable.app_icon);
            super.onBackPressed();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode,
                                                     String[] permissions,
                                                     int[] grantResults) {
        // Passes permission results to PermissionRequest, which matches them against the pending
        // requests.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override protected void onResume() {
        super.onResume();
        // The presenter is resumed after the activity's own resume, so the views are ready.
        presenter.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
        // The presenter is stopped after the activity stops.
        presenter.onStop();
    }
}
