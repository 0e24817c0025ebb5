/*
 * Viewer page that uses Glide to load one image file, named by the "mediaUrl" argument, into a
 * zoomable PhotoView. newInstance stores only the path, so mediaType reads as 0 and no menu is
 * added.
 */
package app.media.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import app.media.gallery.R;

import java.io.File;

public class PhotoFragment extends MediaFragment {

  public static PhotoFragment newInstance(String photoPath, int itemOffset, Callback callback) {

    PhotoFragment fragment = new PhotoFragment();
    Bundle args = new Bundle();
    args.putString("mediaUrl", photoPath);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    PhotoView photoView = (PhotoView) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
    // Sets the minimum, medium and maximum zoom to 1x, 3x and 8x.
    photoView.setScaleLevels(1.0f, 3.0f, 8.0f);

    // mediaUrl is treated as a local file path, not a URL.
    File file = new File(mediaUrl);

    Glide
      .with(getContext())
      .load(file)
      .into(photoView);

    return photoView;
  }

}
