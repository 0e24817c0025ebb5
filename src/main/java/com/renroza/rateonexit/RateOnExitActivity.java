/*
 * Shows a prompt asking the user to rate the app, gated by the preference that RateOnExit keeps.
 * launch checks that preference and starts this activity with the caller's icon resource as an
 * extra. onCreate inflates the layout, shows or hides the icon depending on the extras, then wires
 * the three buttons. Rating and "don't ask again" both store the preference as false so later
 * launch calls do nothing, while "remind me later" only closes the screen and leaves the
 * preference as it was.
 */
package com.renroza.rateonexit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * RateOnExitActivity is activity that shows dialog for rating app on exit
 */
public class RateOnExitActivity extends AppCompatActivity {

    /**
     * Nothing is started once disableRateOnExit has stored false; until then the preference
     * defaults to true, so every call starts the activity.
     */
    public static void launch(Context context, int iconResource) {
        if (RateOnExit.isAskEnabled(context)) {
            Intent intent = new Intent(context, RateOnExitActivity.class);
            intent.putExtra("appIcon", iconResource);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_rating);

        AppCompatImageView iconImageView = findViewById(ViewIds.iconImageView);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If the intent carries extras but no "appIcon" key, getInt falls back to 0.
            int resourceId = extras.getInt("appIcon");
            iconImageView.setImageResource(resourceId);
        } else {
            // Only an intent with no extras at all reaches here; GONE also removes the icon's
            // space from the layout.
            iconImageView.setVisibility(View.GONE);
        }

        Button rateThisAppButton = findViewById(ViewIds.rateButton);
        Button dontAskAgainButton = findViewById(ViewIds.dontAskAgainButton);
        Button remindMeLaterButton = findViewById(ViewIds.remindLaterButton);

        rateThisAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is built from this app's own package name, e.g. package a.b gives
                // the link ending in id=a.b.
                String url = "http://play.google.com/store/apps/details?id=" + getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // Runs after startActivity, so if no app can open the link and startActivity
                // throws ActivityNotFoundException, the flag is never saved and the prompt stays
                // enabled.
                RateOnExit.disableRateOnExit(RateOnExitActivity.this);
                finish();
            }
        });

        remindMeLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the preference untouched, so the next launch call shows the prompt again.
                finish();
            }
        });

        dontAskAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateOnExit.disableRateOnExit(RateOnExitActivity.this);
                finish();
            }
        });

    }

}
