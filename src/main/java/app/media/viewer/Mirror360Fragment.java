/*
 * Viewer page that inflates a Mirror360View and has it load frames from the directory passed as
 * "mediaUrl". newInstance stores only that path, so the base class reads mediaType as 0 and adds
 * no menu.
 */
package app.media.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renroza.magicmirror.Mirror360View;

import app.media.gallery.R;

public class Mirror360Fragment extends MediaFragment {

  public static Mirror360Fragment newInstance(String directory, Callback callback) {
    Mirror360Fragment fragment = new Mirror360Fragment();
    Bundle args = new Bundle();
    args.putString("mediaUrl", directory);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Mirror360View mirrorView = (Mirror360View) inflater.inflate(R.layout.fragment_360_mirror_slide_page, container, false);
    mirrorView.loadFrameDirectory(mediaUrl);

    return mirrorView;
  }

}
