/*
 * Robolectric tests of the rate prompt: how the magnifier's back key starts it, and how its
 * buttons decide whether launch starts it again. The ask setting persists across prompts within a
 * test. It is read through isAskEnabled, and through whether launch returns a started intent.
 */
package com.renroza.rateonexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.renroza.magnifier.R;
import com.renroza.magnifier.magnifier.views.MagnifierActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateOnExitActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Calls launch from a bare activity with the app icon and takes the next intent started on the
     * application; null means launch started nothing, which is how the tests see that asking has
     * stopped.
     */
    private Intent launch() {
        RateOnExitActivity.launch(Robolectric.setupActivity(Activity.class), R.drawable.app_icon);
        return shadowOf(app).getNextStartedActivity();
    }

    private static RateOnExitActivity start(Intent intent) {
        return Robolectric.buildActivity(RateOnExitActivity.class, intent).setup().get();
    }

    // Rate on exit: back on the magnifier opens the prompt showing the icon it was given.
    @Test
    public void backOnMagnifierShowsPromptWithIcon() {
        // Granted so that the magnifier opens normally before back is sent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MagnifierActivity magnifier = Robolectric.buildActivity(MagnifierActivity.class).setup().get();
        // Both key down and key up are sent, like a real key press; the prompt's intent is then
        // taken from the magnifier's shadow and must carry the app icon resource.
        magnifier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        magnifier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent intent = shadowOf(magnifier).getNextStartedActivity();
        ImageView icon = start(intent).findViewById(R.id.iconImageView);
        assertEquals(R.drawable.app_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    // Rate on exit: rate opens the store listing and stops asking; launch then does nothing.
    @Test
    public void rateOpensStoreAndStopsAsking() {
        RateOnExitActivity prompt = start(launch());
        prompt.findViewById(R.id.rateButton).performClick();
        // Rate must start a VIEW intent for the app's store listing, finish the prompt and turn
        // asking off.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.renroza.magnifier", store.getDataString());
        assertTrue(prompt.isFinishing());
        assertFalse(RateOnExit.isAskEnabled(app));
        assertNull(launch());
    }

    // Rate on exit: remind-later keeps asking, don't-ask-again stops it.
    @Test
    public void remindLaterKeepsAskingDontAskAgainStops() {
        RateOnExitActivity prompt = start(launch());
        prompt.findViewById(R.id.remindLaterButton).performClick();
        // Remind later finishes the prompt but leaves asking on, so the next launch still yields
        // an intent.
        assertTrue(prompt.isFinishing() && RateOnExit.isAskEnabled(app));
        prompt = start(launch());
        prompt.findViewById(R.id.dontAskAgainButton).performClick();
        assertTrue(prompt.isFinishing());
        assertNull(launch());
    }
}
