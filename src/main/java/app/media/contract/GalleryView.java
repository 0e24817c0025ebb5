/*
 * Callbacks a folder presenter uses to drive the gallery screen's prompt, loading indicator and
 * item list.
 */
package app.media.contract;

import android.app.Activity;

import app.gallery.MediaItem;

import java.util.List;

public interface GalleryView {

  void hidePermissionPrompt();
  void hideLoading();
  void showLoading();
  Activity getActivity();

  void showItems(List<MediaItem> items);
}
