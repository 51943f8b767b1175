package as.ctt.creativegreetingsapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Main page opened after the language is chosen: SMS, greeting cards or making a card with the
 * camera. Each button opens its screen and finishes this one.
 */
public class EnglishMainPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_english_main_page);
	}

	public void OnSMSClick(View view) {
		open(EnglishSMSCattegory.class);
	}

	public void OnGreetingCardsClick(View view) {
		open(EnglishGreetingCardsCattegory.class);
	}

	public void OnMakeCardClick(View view) {
		open(CameraActivity.class);
	}

	/**
	 * Because this page finishes, each opened screen's back handler starts it again, as
	 * CameraActivity.onBackPressed does.
	 */
	private void open(Class<?> screen) {
		Intent n = new Intent(this, screen);
		startActivity(n);
		finish();
	}
}
