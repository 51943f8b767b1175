package as.ctt.creativegreetingsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import as.ctt.Util.IabHelper;
import as.ctt.Util.IabResult;
import as.ctt.Util.Inventory;
import as.ctt.Util.Purchase;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;

//Activity where user can select between English & Urdu 	
public class SelectLanguageActivity extends Activity {

	// In-app billing
	private static final String TAG = "as.ctt.eidcards.inappbilling";
	/**
	 * Must match the product id in the store; purchases with any other SKU are ignored.
	 */
	static final String ITEM_SKU = "as.ctt.eidcards.addfree";
	IabHelper mHelper;

	public static boolean oneTimeAddShow1 = false;  //Ad shows one time only on SelectLanguageActivity view
	boolean checkAppClosed1 = false;  //Stops the cached ad from showing once the view is left
	Button myPurchaseButton;
	Intent n;
	ImageButton imgEnglish;
	ImageButton imgUrdu;
	ImageButton imgArabic;
	Animation scaleanimation;
	RelativeLayout rl= null;

	// Leadbolt code
	private AppModuleListener leadboltListener = new AppModuleListener() {
		public void onModuleLoaded(String location) {
		}


		public void onModuleFailed(String location, String error, boolean internetFailure) {
		}

		public void onModuleClosed(String location) {
		}

		public void onModuleClicked(String location) {
		}

		public void onModuleCached(String location) {
			// called after the interstitial ad has been loaded
			if(checkAppClosed1==false)
				AppTracker.loadModule(getApplicationContext(), "inapp");
		}

		//Purely used for media ads
		public void onMediaFinished(boolean viewCompleted) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_language);

		//Removing adds
		myPurchaseButton = (Button) findViewById(R.id.button1);
		// Hidden until billing setup succeeds and no purchase is recorded.
		myPurchaseButton.setVisibility(View.INVISIBLE);

		// Leadbolt code
		if (savedInstanceState == null) {
			AppTracker.setModuleListener(leadboltListener);
			AppTracker.startSession(getApplicationContext(), "YOUR_LEADBOLT_APP_KEY");
		}
		// Cached ad shows via onModuleCached unless the user has already backed out.
		AppTracker.loadModuleToCache(getApplicationContext(), "inapp");

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// Create the helper, passing it our context and the public key to verify signatures with
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			// Runs asynchronously, possibly after the preference check below, so the button's
			// final state depends on both.
			public void onIabSetupFinished(IabResult result) {

				if (!result.isSuccess()) {
					// There was a problem.
					Log.d(TAG, "In-app Billing setup failed: " + result);
				} else {
					Log.d(TAG, "In-app Billing set up OK");
					// Check to see if the product has already been bought.
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());					
					boolean hasPurchased=prefs.getBoolean("eidMubarakCreativeGreetingsPurchaseMade", false);
					if(hasPurchased==false)
						myPurchaseButton.setVisibility(View.VISIBLE);
				}    			
			}
		});

		//checking prefrence and display add accordingly
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean hasPurchased=prefs.getBoolean("eidMubarakCreativeGreetingsPurchaseMade", false);
		if(hasPurchased==false)
		{
			// Static flag: the extra cache request happens once per process, however often this
			// screen is recreated.
			if(oneTimeAddShow1==false) // for one time add show only(set as teh view is created)
			{
				AppTracker.loadModuleToCache(getApplicationContext(), "inapp");
				oneTimeAddShow1=true;
			}
		}
		else 
		{
			//Hide purchase button
			myPurchaseButton.setEnabled(false);
			myPurchaseButton.setVisibility(View.GONE);
		}

		rl=(RelativeLayout)findViewById(R.layout.activity_select_language);
		scaleanimation = AnimationUtils.loadAnimation(this, R.anim.animation);

		imgEnglish =(ImageButton)findViewById(R.id.imageButton1);
		imgUrdu =(ImageButton)findViewById(R.id.imageButton2);
		// Both language buttons share this intent; only the global language value differs.
		n = new Intent(SelectLanguageActivity.this, EnglishMainPageActivity.class);
	}

	/**
	 * Language must be set before startActivity so the next screen reads it.
	 */
	public void OnEnglishClick(View view){
		GlobalState.languageCheckGlobal=1;

		startActivity(n);				
		imgEnglish.startAnimation(scaleanimation);
		finish();
	}
	public void OnUrduClick(View view){
		GlobalState.languageCheckGlobal=2;

		startActivity(n);				
		imgUrdu.startAnimation(scaleanimation);
		finish();
	}
	
	//////In App billing methods///////////////
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (result.isFailure()) {
				return;
			}

			// The ad-free item is consumed right after purchase; the preference flag, not
			// ownership, keeps ads off afterwards.
			if (purchase.getSku().equals(ITEM_SKU)) {
				// Purchased the ad-free item, so consume it.
				consumeItem();

			}
		}
	};



	//Consumes purchase.  
	public void consumeItem() {
		// The purchase is found through a fresh inventory query before consuming.
		mHelper.queryInventoryAsync(mReceivedInventoryListener);
	}

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			// Consumes whatever purchase the inventory holds for ITEM_SKU.
			mHelper.consumeAsync(inventory.getPurchase(ITEM_SKU), mConsumeFinishedListener);			
		}
	};

	// Consume Item Finished Listener...
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			if (result.isSuccess()) {
				// Successfully consumed: show confirmation and remove the ads
				Toast.makeText(getApplicationContext(), "Purchase successful", Toast.LENGTH_SHORT).show();

				removeAdds();
			}
		}
	};

	/**
	 * The flag is written only when a network is connected; otherwise the consumed purchase leaves
	 * ads on and the button visible.
	 */
	void removeAdds() {

		if(isNetworkAvailable()) {

			// Save to preference
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("eidMubarakCreativeGreetingsPurchaseMade", true);			
			// commit writes synchronously so later screens read the flag right away.
			editor.commit();
			myPurchaseButton.setVisibility(View.GONE);
		}

	}
	//Handle Activity Result	   
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			Log.i(TAG,"onActivityResult handled by IABUtil." );
		}
	}

	// method that is called on remove add button click
	public void OnClickRemoveAdds(View view){

		// Fixed payload, the same on every purchase.
		String payload = "mypurchasetoken";
		// Request code 10001 comes back in onActivityResult, which hands it to the helper first.
		mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001,
				mPurchaseFinishedListener, payload);			
	}
	//Ends in app billing methods///////////////

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Null when no network is active at all.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onDestroy() { 
		super.onDestroy();

		if (mHelper != null) {
			mHelper.dispose();			
		}
		// Cleared so later callbacks see the helper is gone.
		mHelper = null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops a cached ad from opening after this screen is left.
		checkAppClosed1=true;
		SelectLanguageActivity.this.finish();
	}
}
