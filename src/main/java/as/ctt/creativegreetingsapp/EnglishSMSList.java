/*
 * Shows a list of greeting SMS texts drawn from a string-array resource picked by the language and
 * category held in GlobalState, and passes the tapped position on to EnglishSMSForward through
 * GlobalState. onCreate starts the AppTracker session and asks for an interstitial to be cached.
 * When the cache callback fires, the ad is loaded unless back has already been pressed.
 */
package as.ctt.creativegreetingsapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;

public class EnglishSMSList extends Activity {

	ListView list;
	int selectedLanguage=1;
	int selectedCategory=1;

	/**
	 * Static, so it outlives each new instance of this activity; once set true it stays true for
	 * the rest of the process, and the ad request it guards runs only while no purchase flag is
	 * saved.
	 */
	public static boolean oneTimeAddShow3 = false;  //Ad shows one time only per EnglishSMSList view
	boolean checkAppClosed3 = false;  //Stops the cached ad from showing once the view is left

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

		// Reads checkAppClosed3 of this instance, so a cache that finishes after back was pressed
		// does not load the ad.
		public void onModuleCached(String location) {
			// called after the interstitial ad has been loaded
			if(checkAppClosed3==false)
				AppTracker.loadModule(getApplicationContext(), "inapp");
		}

		//Purely used for media ads
		public void onMediaFinished(boolean viewCompleted) {
		}
	};
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.english_sms_list_view);

		// Leadbolt code
		if (savedInstanceState == null) {
			AppTracker.setModuleListener(leadboltListener);
			AppTracker.startSession(getApplicationContext(), "YOUR_LEADBOLT_APP_KEY");
		}
		AppTracker.loadModuleToCache(getApplicationContext(), "inapp");

		// Ad is shown only if no purchase has been made
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean hasPurchased=prefs.getBoolean("eidMubarakCreativeGreetingsPurchaseMade", false);
		if(hasPurchased==false)
		{
			if(oneTimeAddShow3==false)
			{
				AppTracker.loadModuleToCache(getApplicationContext(), "inapp");
				oneTimeAddShow3=true;
			}
		}

		selectedLanguage=GlobalState.languageCheckGlobal;
		selectedCategory=GlobalState.selectedCategoryGlobal;

		// The chosen array id is also published globally, so the next screen can look up the same
		// texts by index.
		GlobalState.smsCategoryGlobal=checkSelectedSMSCategory();

		String[] app_list = getResources().getStringArray(GlobalState.smsCategoryGlobal);


		list =  (ListView) findViewById(R.id.list);

		CustomList adapter = new
				CustomList(EnglishSMSList.this,app_list);
		list.setAdapter(adapter);


		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent n = new Intent(EnglishSMSList.this, EnglishSMSForward.class);
				// The position is stored before the activity starts so the next screen can read
				// it, and finish drops this list from the back stack.
				GlobalState.listIndexPositionGlobal=position;
				startActivity(n); 
				finish();
			}
		});
	
		
	}

	/**
	 * Maps language 1 (English) or 2 (Urdu) with category 1 to 4 to an array id. Any other pair,
	 * such as language 1 with category 5, falls through to English_Eid_Wishes.
	 */
	public Integer checkSelectedSMSCategory()
	{
		if(selectedLanguage==1)
		{
			switch(selectedCategory)
			{
			case 1:
				return R.array.English_Eid_Wishes;
			case 2:
				return R.array.English_Birthday_Wishes;
			case 3:
				return R.array.English_Best_Wishes;
			case 4:
				return R.array.English_Get_Well_Soon;
			}

		}
		else if(selectedLanguage==2)
		{
			switch(selectedCategory)
			{
			case 1:
				return R.array.Urdu_Eid_Wishes;
			case 2:
				return R.array.Urdu_Birthday_Wishes;
			case 3:
				return R.array.Urdu_Best_Wishes;
			case 4:
				return R.array.Urdu_Get_Well_Soon;
			}
		}
		return R.array.English_Eid_Wishes;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The flag is set so that a late cache callback skips the ad, and the category screen is
		// then started explicitly.
		checkAppClosed3=true;
		Intent n = new Intent(EnglishSMSList.this, EnglishSMSCattegory.class);
		startActivity(n);
		finish();
	}


}
