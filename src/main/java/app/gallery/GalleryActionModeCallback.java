/*
 * Runs a contextual action bar for multi-selection in a media grid whose RecyclerView adapter must
 * be a MediaGridAdapter. startActionMode opens the bar once and switches the adapter into
 * selection mode, and updateSelectionCount retitles the bar or closes it. Closing the bar by any
 * route turns selection mode off and clears the selection.
 */
package app.gallery;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import app.media.gallery.R;
import app.media.grid.MediaGridAdapter;

import java.util.List;

public class GalleryActionModeCallback implements ActionMode.Callback {
	private final AppCompatActivity activity;
	private final int menuResId;
	/**
	 * Non-null exactly while the bar is open; this guards against opening it twice.
	 */
	private ActionMode actionMode;
	private final RecyclerView recyclerView;
	
	public GalleryActionModeCallback(AppCompatActivity activity, RecyclerView recyclerView, int menuResId) {
		this.activity = activity;
		this.recyclerView = recyclerView;
		this.menuResId = menuResId;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		MediaGridAdapter adapter = (MediaGridAdapter) recyclerView.getAdapter();
		int action = item.getItemId();

		if(action == IdResources.share) {
			List<MediaItem> selected = adapter.getSelectedItems();
			MediaUtils.shareMediaList(activity, selected);
		} else if(action == IdResources.delete) {
			adapter.deleteSelected(recyclerView);
		}
		
		// Finishing after any item, including unknown ids, leads to onDestroyActionMode and resets
		// selection.
		mode.finish();
		return true;
	}
	
	public void startActionMode() {
		if(actionMode == null) {
			actionMode = activity.startSupportActionMode(this);
			MediaGridAdapter adapter = (MediaGridAdapter) recyclerView.getAdapter();
			adapter.setSelectionMode(true);
			// A full rebind lets every visible row pick up selection mode.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(menuResId, menu);

		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Restore previous state and ui
		MediaGridAdapter adapter = (MediaGridAdapter) recyclerView.getAdapter();
		adapter.setSelectionMode(false);
		adapter.clearSelection();
		// Clearing this lets a later startActionMode open a new bar.
		actionMode = null;
	}
	
	public void updateSelectionCount(int itemCount) {
		if (actionMode == null) {
			return;
		}
		
		// Zero selected closes the bar, which clears the selection through onDestroyActionMode.
		if(itemCount == 0) {
			actionMode.finish();
		} else {
			actionMode.setTitle(activity.getString(R.string.items_selected, itemCount));
			actionMode.invalidate();
		}
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// False reports the menu as unchanged; invalidate after a title change still calls this.
		return false;
	}

	public boolean isActionModeActive() {
		return actionMode != null;
	}
}
