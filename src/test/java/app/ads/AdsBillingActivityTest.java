/*
 * Robolectric tests of the magnifier's banner against billing. Each test starts MagnifierActivity
 * with the camera granted, lets the main looper run so that billing's answer arrives, then checks
 * the banner's visibility and the stored ads_disabled preference. BillingClient.ownedPurchases is
 * a static list that the tests fill with purchases. The @After step empties it, so one test's
 * purchase cannot leak into the next.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.renroza.ads.AdaptiveBanner;
import com.renroza.magnifier.R;
import com.renroza.magnifier.magnifier.views.MagnifierActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsBillingActivityTest {

    /**
     * The default preferences of the test application: the store whose flag the tests set and then
     * read back after the activity has run.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void clearPurchases() {
        BillingClient.ownedPurchases.clear();
    }

    private static ActivityController<MagnifierActivity> resumed() {
        // Granted before creation so the activity goes straight to its camera view instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(MagnifierActivity.class).create().start().postCreate(null).resume();
    }

    private static AdaptiveBanner shownBanner(ActivityController<MagnifierActivity> resumed) {
        // visible() attaches the window and idling then runs the posted work, which is when
        // billing's answer reaches the banner.
        resumed.visible();
        ShadowLooper.idleMainLooper();
        return resumed.get().findViewById(R.id.banner);
    }

    // Ads: with ads enabled the magnifier's banner shows the placeholder ad.
    @Test
    public void bannerLoadsWhileAdsEnabled() {
        AdaptiveBanner banner = shownBanner(resumed());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    // Ads: the stored flag hides the banner on resume; billing with no purchase shows it again.
    @Test
    public void storedFlagHidesBannerUntilBillingFindsNoPurchase() {
        // commit writes synchronously, so the flag is stored before the activity is created and
        // resumed.
        prefs.edit().putBoolean("ads_disabled", true).commit();
        ActivityController<MagnifierActivity> magnifier = resumed();
        // Read before shownBanner idles the looper, so this sees the effect of the stored flag
        // alone.
        assertEquals(View.GONE, magnifier.get().findViewById(R.id.banner).getVisibility());
        assertEquals(View.VISIBLE, shownBanner(magnifier).getVisibility());
        // The default is true, so false can only come from the activity writing the flag back
        // after billing found no purchase.
        assertFalse(prefs.getBoolean("ads_disabled", true));
    }

    // Ads: a bought ads_disabled purchase hides the banner, is acknowledged and stored.
    @Test
    public void boughtPurchaseHidesBanner() {
        Purchase bought = new Purchase("ads_disabled", Purchase.PurchaseState.PURCHASED, "token");
        BillingClient.ownedPurchases.add(bought);
        assertEquals(View.GONE, shownBanner(resumed()).getVisibility());
        // Here the default is false, so true shows the activity stored the purchase.
        assertTrue(bought.isAcknowledged());
        assertTrue(prefs.getBoolean("ads_disabled", false));
    }
}
