/*
 * Drives the info screen under Robolectric and checks what each of its buttons does. Each test
 * builds a fresh InfoActivity, clicks one button, and idles the main looper so the next click is
 * accepted. It then inspects what the click produced: the next started intent, the latest dialog,
 * shared preferences, or a view's state. Purchases are held in a static list on BillingClient, so
 * a test can add one before starting the activity, and the list is emptied after every test.
 */
package com.renroza.magnifier.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.renroza.magnifier.R;
import com.renroza.magnifier.magnifier.views.MagnifierActivity;
import com.renroza.rateonexit.RateOnExit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Store listing address expected in both the share text and the rate intent.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.renroza.magnifier";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearPurchases() {
        // The list is static and outlives a test, so a purchase added in one test would otherwise
        // show up in every later one.
        BillingClient.ownedPurchases.clear();
    }

    private static InfoActivity start() {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out.
        return Robolectric.buildActivity(InfoActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        // Butter Knife ignores further clicks until the main looper runs.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent clickForIntent(int id) {
        click(start(), id);
        // Returns the oldest intent started from the application and not yet read, or null if none
        // was started.
        return shadowOf(app).getNextStartedActivity();
    }

    // Info screen: opened by the magnifier's info button; version, title, back arrow goes back.
    @Test
    public void infoScreenShowsVersionTitleAndGoesBack() {
        // Granted so MagnifierActivity starts as it would with the permission allowed and its info
        // button can be clicked.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(Robolectric.buildActivity(MagnifierActivity.class).setup().get(), R.id.info_button);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Passing the captured intent starts InfoActivity the way the info button asked for it.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, opened).setup().get();
        assertEquals("Magnifier 1.1.1", ((TextView) info.findViewById(R.id.appVersionTextView)).getText().toString());
        Toolbar toolbar = info.findViewById(R.id.toolbar);
        assertEquals("About", toolbar.getTitle().toString());
        // The toolbar's back arrow is an ImageButton child with no id of its own, so the loop
        // finds it by type and clicks it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(info.isFinishing());
    }

    // Remove ads: the unpaid purchase flow leaves ads on; a pending purchase disables the button.
    @Test
    public void removeAdsFlowAndPendingPurchase() {
        InfoActivity info = start();
        click(info, R.id.removeAdsButton);
        assertEquals(View.VISIBLE, info.removeAdsButton.getVisibility());
        // The default passed here is true, so the assertion holds only if the flow actually stored
        // false for ads_disabled.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ads_disabled", true));

        // Added before the next activity starts, so its purchase query returns the pending
        // purchase.
        BillingClient.ownedPurchases.add(new Purchase("ads_disabled", Purchase.PurchaseState.PENDING, "t"));
        info = start();
        // Lets the billing callbacks that were posted to the main looper run before the button is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(info.removeAdsButton.isEnabled());
        assertEquals("Purchase pending", info.removeAdsButton.getText().toString());
    }

    // Privacy policy: a dialog whose WebView loads the policy address, with an OK button.
    @Test
    public void privacyPolicyDialogLoadsPolicy() {
        click(start(), R.id.privacyButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's custom frame holds the WebView as its first child.
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        assertEquals("https://apps.example/privacy/magnifier.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(app.getString(android.R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y stays at 500 and only x changes, so every gesture is horizontal.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 500, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        if (action == MotionEvent.ACTION_UP) {
            // After a release, 400 ms of simulated time lets the delayed hint change take place.
            shadowOf(view.getContext().getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    // Gestures tutorial: exposure hint, a horizontal swipe moves to the zoom hint, a tap hides it.
    @Test
    public void gesturesTutorialRunsBothHints() {
        InfoActivity info = start();
        click(info, R.id.gestureControlsButton);
        View hint = info.findViewById(R.id.gesturesView);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.VISIBLE, hint.findViewById(R.id.iv_exposure).getVisibility());
        touch(hint, MotionEvent.ACTION_DOWN, 100);
        // A 300 px move to the right counts as a swipe, and the check mark appears before the
        // finger is lifted.
        touch(hint, MotionEvent.ACTION_MOVE, 400);
        assertEquals(View.VISIBLE, hint.findViewById(R.id.iv_check).getVisibility());
        touch(hint, MotionEvent.ACTION_UP, 400);
        assertEquals(View.VISIBLE, hint.findViewById(R.id.iv_zoom).getVisibility());
        // A press and release at the same x is a tap, which ends the tutorial and hides the whole
        // view.
        touch(hint, MotionEvent.ACTION_DOWN, 300);
        touch(hint, MotionEvent.ACTION_UP, 300);
        assertEquals(View.GONE, hint.getVisibility());
    }

    // Share app: a plain-text share carrying the app name and store link.
    @Test
    public void shareAppSendsStoreLink() {
        Intent intent = clickForIntent(R.id.shareButton);
        // Action and type are joined into one string, so a failure reports both.
        assertEquals(Intent.ACTION_SEND + " text/plain", intent.getAction() + " " + intent.getType());
        assertEquals(app.getString(R.string.share_text, "Magnifier", STORE), intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    // Rate app: opens the store listing and stops the rate-on-exit prompt.
    @Test
    public void rateAppOpensStoreAndStopsAsking() {
        Intent intent = clickForIntent(R.id.rateButton);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE, intent.getDataString());
        // Rating from this screen turns off the prompt that asks for a rating on exit.
        assertFalse(RateOnExit.isAskEnabled(app));
    }

    // Send feedback: a chooser around a mailto: ACTION_SENDTO.
    @Test
    public void sendFeedbackOpensMailChooser() {
        Intent chooser = clickForIntent(R.id.feedbackButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual mail intent under EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    // Colour modes: the button opens the dialog of the eight modes (a screen tall enough for all rows).
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void colorModesButtonOpensDialog() {
        click(start(), R.id.colorModesButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Items are compared in order with the string array, so the dialog must list the modes in
        // array order.
        ListAdapter items = dialog.getListView().getAdapter();
        String[] names = app.getResources().getStringArray(R.array.color_mode_names);
        assertEquals(8, items.getCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(names[i], items.getItem(i).toString());
        }
    }

    // Colour modes on a screen shorter than the list, with saved modes holding a duplicate and an
    // unknown id: it opens, and unticking the one real mode (or none ticked) disables save.
    @Test
    public void colorModesDialogOnSmallScreenCountsTickedModes() {
        // Space-separated ids: mode 0 appears twice and 9 is outside the eight modes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("colorModes", "0 0 9").commit();
        InfoActivity info = start();
        click(info, R.id.colorModesButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // On the default screen fewer than eight rows are laid out, so the dialog must work when
        // some rows do not exist.
        assertTrue(list.getChildCount() < 8);
        // The duplicate counts once and the unknown id not at all, so exactly one real mode is
        // ticked and save is enabled.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // Unticking row 0 removes the only real mode, so nothing is ticked and save turns off.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());

        dialog.dismiss();
        // With only the unknown id saved, the dialog opens with nothing ticked, and save starts
        // disabled.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("colorModes", "9").commit();
        click(info, R.id.colorModesButton);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    }
}
