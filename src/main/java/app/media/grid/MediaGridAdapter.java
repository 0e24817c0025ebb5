/*
 * Grid adapter that shows media thumbnails and tracks a multi-selection by adapter position. Taps
 * and long presses go from each view holder to the ItemListener, which decides whether to toggle
 * selection or open the viewer. Drag selection reaches the adapter through DragSelectReceiver's
 * isSelected and setSelected. Every selection change rebinds the affected row and reports the new
 * count to the listener. deleteSelected removes files from disk, rescans their paths and then
 * removes their rows, so the selected positions must still index the current item list.
 */
package app.media.grid;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.dragselectrecyclerview.DragSelectReceiver;
import app.gallery.MediaItem;
import app.gallery.MediaUtils;
import app.media.gallery.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.renroza.localgallery.activities.MediaViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MediaViewHolder> implements DragSelectReceiver {

  private final Activity activity;
  private List<MediaItem> items = new ArrayList<>();
  private final ItemListener listener;
  private boolean selectionMode;
  /**
   * Holds positions in the current items list rather than the items themselves.
   */
  private List<Integer> selectedPositions = new ArrayList<>();
  public MediaGridAdapter(Activity context, ItemListener itemListener) {
    activity = context;
    listener = itemListener;
  }

  @Override
  public boolean isSelected(int position) {
    return selectedPositions.contains(position);
  }

  @Override
  public boolean isIndexSelectable(int position) {
    // Every position can be selected, directories included.
    return true;
  }

  public static class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    final ImageView thumbnail;
    final View videoIndicator;
    final View selectedIndicator;
    final View selectableIndicator;
    private final ItemListener listener;

    MediaViewHolder(View view, ItemListener itemListener) {
      super(view);
      listener = itemListener;
      thumbnail = view.findViewById(R.id.mediaThumbnail);
      selectableIndicator = view.findViewById(R.id.selectable_indicator);
      videoIndicator = view.findViewById(R.id.videoIndicator);
      selectedIndicator = view.findViewById(R.id.selected_indicator);
      view.setOnClickListener(this);
      view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
      if (listener != null) {
        // getAdapterPosition can be NO_POSITION (-1) while layout is changing, and it is passed on
        // unchanged.
        listener.onItemClick(getAdapterPosition());
      }
    }

    @Override
    public boolean onLongClick(View view) {
      if (listener != null) listener.onItemLongPress(getAdapterPosition());
      // Returning true consumes the long press so no click follows it.
      return true;
    }
  }

  public interface ItemListener {

    void onItemClick(int position);

    void onItemLongPress(int position);

    void onSelectionChanged(int selectedCount);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }


  @Override
  public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View v = inflater.inflate(R.layout.media_item, parent, false);
    return new MediaViewHolder(v, listener);
  }

  /**
   * The list is kept by reference, so deleteSelected later removes entries from the caller's list,
   * which therefore must be mutable.
   */
  public void setItems(List<MediaItem> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public void setSelectionMode(boolean selectionMode) {
    this.selectionMode = selectionMode;
  }

  @Override
  public void onBindViewHolder(final MediaGridAdapter.MediaViewHolder viewHolder, final int i) {

    MediaItem item = items.get(i);

    RequestOptions options = new RequestOptions()
      .centerCrop();

    Glide
      .with(viewHolder.thumbnail.getContext())
      .load(item.getThumbnailPath())
      .apply(options)
      .into(viewHolder.thumbnail);

    // The indicator view is shown for directory items and hidden for everything else.
    if (item.isDirectory()) viewHolder.videoIndicator.setVisibility(View.VISIBLE);
    else viewHolder.videoIndicator.setVisibility(View.INVISIBLE);

    if (isSelected(i)) {
      // Selected thumbnails animate down to 80% size with the selected badge shown, while
      // unselected ones snap back to full size at once.
      viewHolder.thumbnail.animate().scaleX(0.8f).scaleY(0.8f);
      viewHolder.selectedIndicator.setVisibility(View.VISIBLE);
    } else {
      viewHolder.thumbnail.setScaleX(1.0f);
      viewHolder.thumbnail.setScaleY(1.0f);
      viewHolder.selectedIndicator.setVisibility(View.GONE);
    }

    // The selectable hint fades in only for unselected items while selection mode is on.
    if (selectionMode && !isSelected(i)) {
      viewHolder.selectableIndicator.animate().alpha(1);
    } else viewHolder.selectableIndicator.animate().alpha(0);
  }

  public void toggleSelection(int i) {
    setSelected(i, !isSelected(i));
  }


  @Override
  public void setSelected(int i, boolean selected) {
    // Selecting a position that is already selected does nothing, so the list holds no duplicates;
    // deselecting always rebinds and notifies, even if the position was not selected.
    if (selected && !isSelected(i)) {
      selectedPositions.add(i);
      notifyItemChanged(i);
      notifySelectionChanged();
    } else if (!selected) {
      // The cast picks remove(Object), so with positions [7, 2] deselecting 2 removes the value 2
      // rather than the element at index 2.
      selectedPositions.remove((Object) i);
      notifyItemChanged(i);
      notifySelectionChanged();
    }
  }

  public void clearSelection() {
    selectedPositions.clear();
    // Rebinds every row but does not call onSelectionChanged.
    notifyDataSetChanged();
  }


  private void notifySelectionChanged() {
    if (listener != null) listener.onSelectionChanged(selectedPositions.size());
  }

  public List<MediaItem> getSelectedItems() {
    // Items come back in the order they were selected, not grid order.
    List<MediaItem> selectedItems = new ArrayList<>(selectedPositions.size());

    for (int i=0; i < selectedPositions.size(); i++) {
      selectedItems.add(items.get(selectedPositions.get(i)));
    }

    return selectedItems;
  }

  public void deleteSelected(final View layout) {

    // Highest positions first, so removing items keeps the remaining indices valid
    Collections.sort(selectedPositions, Collections.reverseOrder());

    int deletedCount = 0;
    // With the positions sorted, [2, 7] becomes [7, 2], so removing the item at 7 first leaves the
    // item at 2 where it was.
    for (int i : selectedPositions) {
      File file = items.get(i).getFile();
      String absolutePath = file.getAbsolutePath();
      boolean deleted = MediaUtils.deleteRecursive(file);
      if (deleted) {
        MediaUtils.scanFile(absolutePath, activity.getApplicationContext());
        deletedCount++;
      }
    }

    // Rows are removed for every selected position, including ones whose file deletion failed.
    for (int i : selectedPositions) {
      items.remove(i);
      notifyItemRemoved(i);
    }

    // The snackbar appears only when at least one item was deleted, and it reports that count.
    if (deletedCount > 0) {
      String resultMsg = activity.getString(R.string.deleted_files, deletedCount);

      Snackbar
        .make(layout, resultMsg, Snackbar.LENGTH_SHORT)
        .show();
    }
  }


  public void openViewer(int position) {
    // The whole list and the tapped position go to the viewer so it can page through the folder.
    Intent intent = MediaViewerActivity.createIntent(items, position, activity);
    activity.startActivity(intent);
  }
}
