/*
 * Screen of three buttons that each store a code in the static CameraActivity.setColorEffect and
 * then finish: onNoneClick stores 0, onBnWClick 1 and onSepiaClick 2.
 */
package as.ctt.creativegreetingsapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class EffectDialogActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effects_dialog);
	}
	
	public void onNoneClick(View v){
		CameraActivity.setColorEffect=0;
		finish();
	}
	public void onBnWClick(View v){
		CameraActivity.setColorEffect=1;
		finish();
	}
	public void onSepiaClick(View v){
		CameraActivity.setColorEffect=2;
		finish();
	}

}
