// Stand-in for Google Play in-app billing, which cannot be reached here. No store is asked and no
// key is checked: setup succeeds, and every purchase answers unpaid unless a test's own call to
// setPurchasesApprovedForTest approved purchases. An approved purchase is then owned by this
// helper until it is consumed.
package as.ctt.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static boolean purchasesApproved = false;
	private final List<Purchase> owned = new ArrayList<Purchase>();

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** For tests only: whether the next purchases are paid. */
	public static void setPurchasesApprovedForTest(boolean approved) {
		purchasesApproved = approved;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
	}

	/**
	 * Answers before returning; the sample helper starts a Play purchase activity and answers
	 * later through handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (!purchasesApproved) {
			listener.onIabPurchaseFinished(new IabResult(false, "Purchase not paid."), null);
			return;
		}
		Purchase purchase = new Purchase(sku);
		owned.add(purchase);
		listener.onIabPurchaseFinished(new IabResult(true, "Success"), purchase);
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), new Inventory(owned));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean consumed = owned.remove(purchase);
		listener.onConsumeFinished(purchase, new IabResult(consumed, consumed ? "Successful consume" : "Item not owned"));
	}

	/**
	 * Always false here.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		owned.clear();
	}
}
