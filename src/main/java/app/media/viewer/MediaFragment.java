/*
 * Base for viewer pages: onCreate reads the "mediaUrl" and "mediaType" arguments that subclasses
 * use to build their views, and the gallery action menu is added only when the type is 4.
 */
package app.media.viewer;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;

import app.media.gallery.R;

public class MediaFragment extends Fragment {

  protected int mediaType;
  protected String mediaUrl;

  public interface Callback {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle b = getArguments();
    // Arguments must be set before onCreate. Bundle.getInt returns 0 when "mediaType" is absent,
    // as it is for both shown subclasses.
    mediaUrl = b.getString("mediaUrl");
    mediaType = b.getInt("mediaType");
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    if (mediaType == 4) {
      menuInflater.inflate(R.menu.gallery_action_mode_actions, menu);
    }
  }
}
