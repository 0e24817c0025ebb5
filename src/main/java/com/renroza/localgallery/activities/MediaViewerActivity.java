/*
 * Pages through a list of gallery items. createIntent copies the list into a parcelable extra
 * together with the start position. onCreate reads both back and builds a pager adapter whose
 * getItem picks a Mirror360Fragment for a directory item and a PhotoFragment otherwise, then moves
 * to the position. The activity itself is handed to each fragment as its MediaFragment.Callback.
 */
package com.renroza.localgallery.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.gallery.MediaItem;
import app.media.gallery.R;
import app.media.viewer.MediaFragment;
import app.media.viewer.Mirror360Fragment;
import app.media.viewer.PhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over gallery items: a file opens as a zoomable photo, a folder as a 360 mirror.
 */
public class MediaViewerActivity extends AppCompatActivity implements MediaFragment.Callback {

    private static final String EXTRA_ITEMS = "items";
    private static final String EXTRA_POSITION = "position";

    private List<MediaItem> items;

    public static Intent createIntent(List<MediaItem> items, int position, Activity activity) {
        Intent intent = new Intent(activity, MediaViewerActivity.class);
        // Copied into an ArrayList because the parcelable list extra needs one, while the caller
        // may pass any List.
        intent.putParcelableArrayListExtra(EXTRA_ITEMS, new ArrayList<>(items));
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);

        items = getIntent().getParcelableArrayListExtra(EXTRA_ITEMS);
        // Defaults to 0, the first page, when the intent carries no position.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                MediaItem item = items.get(i);
                if (item.isDirectory()) {
                    return Mirror360Fragment.newInstance(item.getPath(), MediaViewerActivity.this);
                }
                // PhotoFragment also receives the page index; Mirror360Fragment gets only the
                // path.
                return PhotoFragment.newInstance(item.getPath(), i, MediaViewerActivity.this);
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });
        // Called after setAdapter, so there are pages to move to; with three items and position 1
        // the second page shows first.
        pager.setCurrentItem(position);
    }
}
