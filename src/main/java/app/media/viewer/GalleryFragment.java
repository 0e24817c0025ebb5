/*
 * Fragment that shows one folder's media in a three-column grid, driven by a FolderPresenter
 * through the GalleryView callbacks. The folder path comes from the "path" argument set in
 * newInstance and is read in onCreate, where the presenter is built. Views are looked up in
 * onCreateView, and the adapter and drag-select listener are attached in onActivityCreated, so the
 * adapter is null until then. Each onResume either shows the permission prompt or calls the
 * presenter with the path. Taps open the viewer or toggle selection depending on whether action
 * mode is active, and long presses start action mode and drag selection.
 */
package app.media.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.dragselectrecyclerview.DragSelectTouchListener;
import app.gallery.GalleryActionModeCallback;
import app.gallery.MediaItem;
import app.gallery.MediaUtils;
import app.media.gallery.R;
import app.media.contract.GalleryView;
import app.media.grid.MediaGridAdapter;
import app.gallery2.FolderPresenter;
import app.core.permissions.PermissionRequest;

import java.util.List;

public class GalleryFragment extends Fragment implements MediaGridAdapter.ItemListener, GalleryView {

  private View loadingIndicator;
  private View emptyView;

  private View permissionView;
  private FolderPresenter presenter;
  private String path;
  private DragSelectTouchListener selectionTracker;
  private RecyclerView recyclerView;
  private MediaGridAdapter adapter;
  private GalleryActionModeCallback actionModeCallback;

  private void setupRecyclerView(Bundle bundle) {

    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

    adapter = new MediaGridAdapter(getActivity(), this);
    // The drag listener changes selection through the adapter's DragSelectReceiver methods.
    selectionTracker = DragSelectTouchListener.Companion.create(getContext(), adapter, null);
    recyclerView.addOnItemTouchListener(selectionTracker);
    recyclerView.setAdapter(adapter);

  }

  private void showPermissionPrompt() {
    View v = getView();
    // permissionView is assigned only here, so hidePermissionPrompt does nothing until the prompt
    // has been shown once.
    permissionView = v.findViewById(R.id.permissionNeededView);
    permissionView.setVisibility(View.VISIBLE);

    Button button = v.findViewById(R.id.grantPermissionButton);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      // The button makes the same presenter call that onResume makes once permission is granted.
      presenter.requestStoragePermission(path);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

    // This check runs on every resume, so a permission granted elsewhere is picked up when the
    // user returns.
    if (!PermissionRequest.isGranted(getActivity())) showPermissionPrompt();
    else {
      presenter.requestStoragePermission(path);
    }
  }


  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    Bundle args = getArguments();
    if (args != null) {
      path = args.getString("path");
    }

    presenter = new FolderPresenter(this);
  }

  @Override
  public void hidePermissionPrompt() {
    if (permissionView != null) permissionView.setVisibility(View.GONE);
  }


  @Override
  public void hideLoading() {
    // Fades out in 100 ms, faster than the 250 ms fade-in.
    MediaUtils.fadeOut(loadingIndicator, 100);
  }

  @Override
  public void showLoading() {
    MediaUtils.fadeIn(loadingIndicator, 250);
  }


  public static GalleryFragment newInstance(String folderPath) {
    GalleryFragment fragment = new GalleryFragment();
    Bundle args = new Bundle();
    args.putString("path", folderPath);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
    View v = inflater.inflate(R.layout.fragment_gallery, container, false);

    loadingIndicator = v.findViewById(R.id.loadingIndicator);
    emptyView = v.findViewById(R.id.emptyView);
    recyclerView = v.findViewById(R.id.list);
    return v;
  }

  @Override
  public void onItemClick(int position) {
    // Taps toggle selection only while action mode is active and otherwise open the viewer at that
    // position.
    if (actionModeCallback != null && actionModeCallback.isActionModeActive()) {
      adapter.toggleSelection(position);
    } else {
      adapter.openViewer(position);
    }
  }

  @Override
  public void onItemLongPress(int position) {

    if (actionModeCallback == null) {
      // The callback is created on the first long press and reused afterwards.
      actionModeCallback = new GalleryActionModeCallback((AppCompatActivity) getActivity(), recyclerView, R.menu.gallery_action_mode_actions);
    }

    if (!actionModeCallback.isActionModeActive()) actionModeCallback.startActionMode();

    // Drag selection starts at the pressed position, so a drag extends the selection from there.
    selectionTracker.setIsActive(true, position);
  }

  @Override
  public void onActivityCreated(Bundle inState) {
    super.onActivityCreated(inState);
    setupRecyclerView(inState);
  }

  @Override
  public void onSelectionChanged(int selectedCount) {
    if (actionModeCallback != null) actionModeCallback.updateSelectionCount(selectedCount);
  }

  @Override
  public void showItems(List<MediaItem> items) {
    // The adapter may still be null before onActivityCreated, but the list's emptiness still
    // decides whether the grid or the empty view shows.
    if (adapter != null) adapter.setItems(items);

    if (items.isEmpty()) {
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    }
  }
}
