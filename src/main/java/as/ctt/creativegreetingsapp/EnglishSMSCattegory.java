/*
 * Grid of message categories for the language in GlobalState: tapping cell n stores n+1 in
 * GlobalState.selectedCategoryGlobal and replaces this screen with EnglishSMSList; back reopens
 * EnglishMainPageActivity.
 */
package as.ctt.creativegreetingsapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

public class EnglishSMSCattegory extends Activity {
	ListView list1;
	int languageCheck=1;
	 public static int width1;
	 public static int length1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.english_sms_category);
		languageCheck=GlobalState.languageCheckGlobal;
		// Sets the static width1 and length1 before the grid adapter is built.
		getScreenSize();
		GridView gridview1=(GridView)findViewById(R.id.gridview1);
		gridview1.setAdapter(new ImageAdapterForStrips(this,languageCheck));
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			
				 Intent n2 = new Intent(EnglishSMSCattegory.this,EnglishSMSList.class);
				 // Grid position 0 becomes category 1.
				 GlobalState.selectedCategoryGlobal=position+1;
				 startActivity(n2);
				 finish();
			}		
		});

		
	}
	public void getScreenSize() {
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();

		Point p = new Point();
		d.getSize(p);
		// Integer division runs first: width 1080 gives 108*8 = 864, and height 1920 gives 19*12 =
		// 228 rather than 230.
		width1 = (p.x/10)*8;
		length1 = ((p.y/100)*12);
	}
	@Override
	public void onBackPressed() {
    	super.onBackPressed();
    	Intent n=new Intent(this,EnglishMainPageActivity.class);	
		startActivity(n);
        finish();
    }
}
