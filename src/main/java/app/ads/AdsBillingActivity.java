/*
 * Shows or hides ads based on an in-app purchase with sku "ads_disabled", caching ownership as a
 * boolean in default shared preferences. Every resume reloads that flag and calls onAdsDisabled if
 * it is set. The first resume after onCreate also calls onAdsEnabled when the flag is unset, then
 * connects the billing client. Once connected, it reconciles the flag with owned purchases and
 * fetches the sku details that launchPurchaseFlow uses. Results of a purchase flow arrive in
 * onPurchasesUpdated, which acknowledges a completed purchase, saves the flag and notifies the
 * subclass, including for pending purchases.
 */
package app.ads;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

public abstract class AdsBillingActivity extends AppCompatActivity implements PurchasesUpdatedListener {
	
	/**
	 * Set in onCreate and cleared after billing starts, so each activity instance connects once
	 * however often it resumes.
	 */
	private boolean needsBillingSetup;
	/**
	 * Null until the first onResume starts billing.
	 */
	private BillingClient billingClient;
	/**
	 * Cached copy of the preference; refreshAdsState reads its previous value to decide whether
	 * ads must come back.
	 */
	private boolean adsDisabled;
	/**
	 * Stays null until the sku details query returns a non-empty list.
	 */
	private SkuDetails adsPurchase;
	
	private void loadAdsDisabled() {
		adsDisabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ads_disabled", false);
	}
	
	private void startBilling() {
		BillingClient.Builder builder = BillingClient.newBuilder(this);
		builder.setListener(this);
		builder.enablePendingPurchases();
		billingClient = builder.build();
		
		// The connection is asynchronous, so the purchase query and sku lookup run later in this
		// callback.
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// On any non-OK setup result nothing is queried, and the cached preference stays
				// in effect.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
					// Sync ad state with the currently owned purchases
					refreshAdsState(purchaseResult.getPurchasesList());
					
					SkuDetailsParams.Builder queryBuilder = SkuDetailsParams.newBuilder();
					// Only one sku is requested, so the first element of a non-empty result is its
					// details.
					queryBuilder.setSkusList(Collections.singletonList("ads_disabled"));
					queryBuilder.setType(BillingClient.SkuType.INAPP);
					billingClient.querySkuDetailsAsync(queryBuilder.build(), new SkuDetailsResponseListener() {
						@Override
						public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetailsList) {
							if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
								adsPurchase = skuDetailsList.get(0);
							}
						}
					});
				}
			}
			
			@Override
			public void onBillingServiceDisconnected() {}
		});
	}
	
	private void saveAdsDisabled() {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("ads_disabled", adsDisabled).apply();
	}
	
	/**
	 * Returns true at the first entry with this sku in PURCHASED state and acknowledges it;
	 * pending entries and a null list give false.
	 */
	private boolean acknowledgeMatchingPurchase(String sku, List<Purchase> purchases) {
		if (purchases != null) {
			for (Purchase purchase : purchases) {
				if (sku.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
					purchase.getPurchaseToken();
					acknowledgePurchase(purchase);
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needsBillingSetup = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The client is closed and dropped only when it reports ready; otherwise the field keeps
		// it.
		if (billingClient != null && billingClient.isReady()) {
			billingClient.endConnection();
			billingClient = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadAdsDisabled();
		// Runs on every resume, so subclasses may receive onAdsDisabled more than once.
		if (adsDisabled) {
			onAdsDisabled();
		}
		
		if (needsBillingSetup) {
			// Optimistically render ads right away if not ad-free
			if (!adsDisabled) {
				onAdsEnabled();
			}
			
			startBilling();
			needsBillingSetup = false;
		}
	}

	protected abstract void onAdsEnabled();
	protected abstract void onAdsDisabled();
	
	/**
	 * Uses billingClient, which exists only after the first onResume, and adsPurchase as last
	 * fetched.
	 */
	protected void launchPurchaseFlow() {
		BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
		builder.setSkuDetails(adsPurchase);
		BillingFlowParams flowParams = builder.build();
		billingClient.launchBillingFlow(this, flowParams);
	}
	
	private void acknowledgePurchase(Purchase purchase) {
		// Already acknowledged purchases are skipped, and the acknowledge result is ignored.
		if (!purchase.isAcknowledged()) {
			AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
			builder.setPurchaseToken(purchase.getPurchaseToken());
			AcknowledgePurchaseParams params = builder.build();
			
			billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
				@Override
				public void onAcknowledgePurchaseResponse(BillingResult billingResult) {}
			});
		}
	}
	
	/**
	 * True if any entry with this sku is PENDING; a null list gives false.
	 */
	private boolean hasPendingPurchase(String sku, List<Purchase> purchases) {
		if (purchases != null) {
			for (Purchase purchase : purchases) {
				if (sku.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	public void onPurchasesUpdated(BillingResult responseCode, List<Purchase> purchases) {
		// Cancelled or failed results leave the flag and the preference untouched.
		if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			// A list holding only a pending "ads_disabled" entry yields false here, saves false,
			// and then calls onPendingPurchase; onAdsEnabled is not called on this path.
			adsDisabled = acknowledgeMatchingPurchase("ads_disabled", purchases);
			saveAdsDisabled();
			
			if (adsDisabled) {
				onAdsDisabled();
			}
			if (hasPendingPurchase("ads_disabled", purchases)) {
				onPendingPurchase();
			}
		}
	}
	
	/**
	 * Purchased leads to onAdsDisabled; not purchased while cached as disabled leads to
	 * onAdsEnabled; otherwise no ad hook is called, since onResume already showed ads.
	 */
	private void refreshAdsState(List<Purchase> purchases) {
		boolean adsDisabledPurchase = acknowledgeMatchingPurchase("ads_disabled", purchases);
		
		if (adsDisabledPurchase) {
			onAdsDisabled();
		}
		else if (adsDisabled) {
			// The purchase is no longer owned, show ads again
			onAdsEnabled();
		}
		
		// Assigned after the branch because the else-if needs the previous cached value.
		adsDisabled = adsDisabledPurchase;
		saveAdsDisabled();
		
		if (hasPendingPurchase("ads_disabled", purchases)) {
			onPendingPurchase();
		}
	}
	
	protected abstract void onPendingPurchase();
}
