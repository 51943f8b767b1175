/*
 * Grid of greeting-card categories for the language held in GlobalState: tapping cell n stores n+1
 * as the selected category and replaces this screen with EnglishCardsList. On a fresh start it
 * also begins an AppTracker session and caches the inapp module. The listener shows the module
 * once it is cached, unless back has been pressed. Back returns to EnglishMainPageActivity.
 */
package as.ctt.creativegreetingsapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;

public class EnglishGreetingCardsCattegory extends Activity {
	ListView list1;
	int languageCheck=1;
	 public static int width1;
	 public static int length1;
	 GridView gridview1=null;
	 boolean checkAppClosed2=false;
	 /**
	  * Static, so once set it stays true for the rest of the process and the extra cache load
	  * below runs at most once.
	  */
	 public static boolean oneTimeAddShow2=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.english_greetingcards_category);
		languageCheck=GlobalState.languageCheckGlobal;
		getScreenSize();
		gridview1=(GridView)findViewById(R.id.gridview31);
		gridview1.setAdapter(new ImageAdapterForStrips2(this,languageCheck));
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			
				 Intent n2 = new Intent(EnglishGreetingCardsCattegory.this,EnglishCardsList.class);
				 // Grid positions start at 0 and categories at 1, so the first cell selects
				 // category 1.
				 GlobalState.selectedCategoryGlobal=position+1;
				 startActivity(n2);
				 finish();
			}		
		});
		// A non-null bundle means the activity is being recreated, so the session is started only
		// on a fresh creation.
		if (savedInstanceState == null) {
			// Set SDK's class extending AppModuleListener to AppTracker
			AppTracker.setModuleListener(leadboltListener);
			AppTracker.startSession(getApplicationContext(),
					"YOUR_APPTRACKER_API_KEY");
		}
		AppTracker.loadModuleToCache(getApplicationContext(), "inapp");	
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		boolean appPurchased = sharedPref.getBoolean("eidMubarakCreativeGreetingsPurchaseMade",false);
		
		// A missing purchase flag counts as not purchased.
		if(!appPurchased)
		{
			if(!oneTimeAddShow2){
				AppTracker.loadModuleToCache(getApplicationContext(), "inapp");	
				oneTimeAddShow2=true;
			}
		}
	}
	public void getScreenSize() {
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();

		Point p = new Point();
		d.getSize(p);
		// Integer division runs first: a 1080 x 1920 display gives width1 = 108*8 = 864 and
		// length1 = 19*12 = 228, not 230.
		width1 = (p.x/10)*8;
		length1 = ((p.y/100)*12);
	}
	private AppModuleListener leadboltListener = new AppModuleListener() {
		@Override
		public void onModuleLoaded(String moduleName) {
			// Do Nothing
		}

		@Override
		public void onModuleFailed(String moduleName, String error,
				boolean isCache) {
			// Do Nothing
		}

		@Override
		public void onModuleClosed(String moduleName) {
			// Do Nothing
		}

		@Override
		public void onModuleClicked(String moduleName) {
			// Do Nothing
		}

		@Override
		public void onModuleCached(String moduleName) {// Called in onCreate
														// after loading
														// inapp to cache
			if(!checkAppClosed2){	
				AppTracker.loadModule(
					getApplicationContext(),
						"inapp");// Call this after loading inapp to cache
			}
			
		}

		@Override
		public void onMediaFinished(boolean b) {
			// Do Nothing
		}
	};
	@Override
	public void onBackPressed() {
    	super.onBackPressed();
    	checkAppClosed2=true;
    	Intent n=new Intent(this,EnglishMainPageActivity.class);	
		startActivity(n);
        finish();
    }
}
