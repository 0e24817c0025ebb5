/*
 * Connects MagnifierActivity to its layout. For each view field it looks up the view by ID, checks
 * its type and assigns it, using the description string in the error when the view is missing or
 * of the wrong type. It also attaches listeners to activity methods: debounced click listeners for
 * taps, and long-click listeners that return the method's result. Buttons with a listener are
 * fetched as plain Views first, so the listeners can attach before the typed field is assigned.
 * ButterKnife.bind in onCreate builds this object, so every field is set before the presenter is
 * created.
 */
package com.renroza.magnifier.magnifier.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.hluhovskyi.camerabutton.FreezeButton;
import com.renroza.ads.AdaptiveBanner;
import com.renroza.magicmirror.Mirror360View;
import com.renroza.magnifier.R;
import com.renroza.magnifier.magnifier.ui.CustomProgressBar;
import com.renroza.magnifier.magnifier.ui.GesturesHint;
import com.renroza.magnifier.magnifier.ui.ZoomableView;

public class MagnifierActivity_ViewBinding implements Unbinder {
  /**
   * Assigns every field and listener in one pass. The activity uses any of these views only after
   * this constructor has finished.
   */
  public MagnifierActivity_ViewBinding(final MagnifierActivity activity, View source) {

    // findRequiredViewAsType combines the lookup and the type check for views that have no
    // listener.
    activity.magnifierViewPlaceHolder = Utils.findRequiredViewAsType(source, R.id.magnifier_view_placeholder, "field 'magnifierViewPlaceHolder'", ZoomableView.class);
    activity.frozenPhotoView = Utils.findRequiredViewAsType(source, R.id.frozen_photoview, "field 'frozenPhotoView'", PhotoView.class);
    activity.topProgressBar = Utils.findRequiredViewAsType(source, R.id.top_indicator_bar, "field 'topProgressBar'", CustomProgressBar.class);
    activity.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_indicator_bar, "field 'bottomProgressBar'", CustomProgressBar.class);
    activity.leftProgressBar = Utils.findRequiredViewAsType(source, R.id.left_indicator_bar, "field 'leftProgressBar'", CustomProgressBar.class);
    activity.rightProgressBar = Utils.findRequiredViewAsType(source, R.id.right_indicator_bar, "field 'rightProgressBar'", CustomProgressBar.class);
    View light_button;
    // Found as a plain View so the listeners attach to it, then cast to AppCompatImageButton for the field.
    activity.lightButton = Utils.castView(light_button = Utils.findRequiredView(source, R.id.light_button, "field 'lightButton', method 'toggleLight', and method 'showToolTip'"),
        R.id.light_button, "field 'lightButton'", AppCompatImageButton.class);

    // The debouncing listener filters out a second click that arrives in quick succession, so a
    // double tap does not toggle the light twice.
    light_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.toggleLight();
      }
    });

    // A long press shows the view's tag as a tooltip. The returned true stops the press from also
    // counting as a click.
    light_button.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        return activity.showToolTip(v);
      }
    });
    // Unlike the other buttons, the colour mode button uses its long press to turn the filter off
    // or open the dialog, not to show a tooltip.
    View color_mode_button;
    activity.colorModeButton = Utils.castView(color_mode_button = Utils.findRequiredView(source, R.id.color_mode_button, "field 'colorModeButton', method 'toggleColorMode', and method 'turnOffColorMode'"),
        R.id.color_mode_button, "field 'colorModeButton'", AppCompatImageButton.class);

    color_mode_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.toggleColorMode();
      }
    });

    // Passes on turnOffColorMode's result, which is always true, so the long press is consumed.
    color_mode_button.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        return activity.turnOffColorMode(v);
      }
    });
    View zoom_multiplier_button;
    // Tapping the zoom button cycles the zoom; setZoomIndex later updates its icon.
    activity.zoomMultiplierButton = Utils.castView(zoom_multiplier_button = Utils.findRequiredView(source, R.id.zoom_multiplier_button, "field 'zoomMultiplierButton', method 'changeZoomMultiplier', and method 'showToolTip'"),
        R.id.zoom_multiplier_button, "field 'zoomMultiplierButton'", AppCompatImageButton.class);

    zoom_multiplier_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.changeZoomMultiplier();
      }
    });

    zoom_multiplier_button.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        return activity.showToolTip(v);
      }
    });
    // The video tip button has no cast because its field type is a plain View.
    View video_tip_button;
    activity.videoTipButton = video_tip_button = Utils.findRequiredView(source, R.id.video_tip_button, "field 'videoTipButton', method 'showVideoMagnifierDialog', and method 'showToolTip'");

    video_tip_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.showVideoMagnifierDialog();
      }
    });

    video_tip_button.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        return activity.showToolTip(v);
      }
    });
    // Share and save get a tap handler but no long-press tooltip.
    View share_button;
    activity.shareButton = share_button = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'shareImage'");

    share_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.shareImage();
      }
    });
    View save_button;
    // The save button is cast because the activity needs it as a button it can enable, disable and
    // hide.
    activity.saveButton = Utils.castView(save_button = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'saveImage'"),
        R.id.save_button, "field 'saveButton'", AppCompatImageButton.class);

    save_button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.saveImage();
      }
    });
    // The save progress view is display-only, so it is looked up without listeners.
    activity.saveProgress = Utils.findRequiredView(source, R.id.save_progress, "field 'saveProgress'");
    View galleryButton;
    // Opens the gallery on tap and shows a tooltip on long press, like the info button below.
    activity.galleryButton = galleryButton = Utils.findRequiredView(source, R.id.gallery_button, "field 'galleryButton', method 'openGallery', and method 'showToolTip'");

    galleryButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.openGallery();
      }
    });

    galleryButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        return activity.showToolTip(v);
      }
    });
    View infoButton;
    activity.infoButton = infoButton = Utils.findRequiredView(source, R.id.info_button, "field 'infoButton', method 'startInfoActivity', and method 'showToolTip'");

    infoButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.startInfoActivity();
      }
    });

    infoButton.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        return activity.showToolTip(v);
      }
    });
    // The remaining fields are display or container views that the presenter callbacks change, so
    // none of them gets a listener.
    activity.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AdaptiveBanner.class);
    activity.magicMagnifierPreview = Utils.findRequiredViewAsType(source, R.id.magic_preview, "field 'magicMagnifierPreview'", Mirror360View.class);
    activity.recordingIndicator = Utils.findRequiredView(source, R.id.recording_indicator, "field 'recordingIndicator'");
    activity.zoomTextValue = Utils.findRequiredViewAsType(source, R.id.zoom_text_value, "field 'zoomTextValue'", TextView.class);
    activity.exposureTextValue = Utils.findRequiredViewAsType(source, R.id.exposure_text_value, "field 'exposureTextValue'", TextView.class);
    activity.gesturesHint = Utils.findRequiredViewAsType(source, R.id.gestures_hint, "field 'gesturesHint'", GesturesHint.class);
    // The camera button gets its listeners in the activity's setUpCameraButton, not here.
    activity.cameraButton = Utils.findRequiredViewAsType(source, R.id.camera_button, "field 'cameraButton'", FreezeButton.class);
    activity.topRightButtons = Utils.findRequiredView(source, R.id.topRightButtons, "field 'topRightButtons'");
  }

  @Override
  public void unbind() {
  }
}
