/*
 * Opens a gallery screen for one folder: createIntent packs the folder path into the intent, and
 * onCreate reads it back and adds a GalleryFragment for it on first creation. The toolbar's up
 * arrow finishes the activity. Permission answers are passed to PermissionRequest's static
 * handler, so requests started from inside the fragment reach their callbacks.
 */
package com.renroza.localgallery.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.permissions.PermissionRequest;
import app.media.gallery.R;
import app.media.viewer.GalleryFragment;

/**
 * Hosts a GalleryFragment for one folder under a toolbar whose up arrow closes the screen.
 */
public class GalleryActivity extends AppCompatActivity {

    /**
     * Key shared by createIntent and onCreate; if the two disagreed, getStringExtra would hand the
     * fragment a null folder.
     */
    private static final String EXTRA_FOLDER = "folder";

    public static Intent createIntent(String folder, Context context) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(EXTRA_FOLDER, folder);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar only because the toolbar was installed on the line
        // before; swapping the two lines would dereference null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            String folder = getIntent().getStringExtra(EXTRA_FOLDER);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, GalleryFragment.newInstance(folder))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up navigation as handled, so the framework adds no parent
        // navigation of its own.
        finish();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // All results go to PermissionRequest, as in MagnifierActivity.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
