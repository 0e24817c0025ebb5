/*
 * Lists the entries of a folder and shows them as media items in a gallery view, but only after
 * storage write permission is granted. requestStoragePermission is the entry point. Its grant
 * callback hides the view's permission prompt and calls loadImages. loadImages wraps each listed
 * path in a MediaItem and passes the list to showItems, between showLoading and hideLoading.
 */
package app.gallery2;

import android.Manifest;

import app.media.gallery.R;
import app.gallery.MediaItem;
import app.media.contract.GalleryView;
import app.media.contract.SelectionMarker;

import app.core.permissions.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FolderPresenter implements SelectionMarker {
    GalleryView view;

    public FolderPresenter(GalleryView view) {
        this.view = view;
    }

    /**
     * Returns every entry of the directory, not just images. An empty list comes back when
     * listFiles gives null, which happens when the path is not a readable directory, or when the
     * directory is empty.
     */
    private ArrayList<String> listImagePaths(String path) {
        ArrayList<String> allFiles = new ArrayList<>();
        File f = new File(path);
        File[] files = f.listFiles();
        if (files == null || files.length == 0) {
            return allFiles;
        }
        // File compares pathnames lexicographically, so reverse order puts names such as b.jpg
        // before a.jpg.
        Arrays.sort(files, Collections.reverseOrder());
        for (File file : files) {
            allFiles.add(file.getPath());
        }
        return allFiles;
    }

    /**
     * Runs on the caller's thread, so the loading indicator stays up for the whole listing.
     */
    private void loadImages(String path) {
        view.showLoading();
        List<MediaItem> list = new ArrayList<>();
        for (String f: listImagePaths(path)) {
            list.add(new MediaItem(f));
        }
        view.showItems(list);
        view.hideLoading();
    }

    public void requestStoragePermission(final String path) {
        PermissionRequest request = PermissionRequest.getInstance()
            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .setRequestCode(1)
            .setMessage(R.string.storage_permission_dialog_text)
            .setCallback(new PermissionRequest.PermissionCallback() {
                @Override
                public void onGranted() {
                    view.hidePermissionPrompt();
                    loadImages(path);
                }

                // Denial leaves the view as it is and loads nothing.
                @Override
                public void onDenied() { }
            });
        request.show(view.getActivity());
    }
}
