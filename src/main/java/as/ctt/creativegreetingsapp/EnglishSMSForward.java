/*
 * Shows one message and sends it in four ways. onCreate loads the string array whose resource id
 * is in GlobalState.smsCategoryGlobal and shows the entry at GlobalState.listIndexPositionGlobal
 * at text size 20. Three handlers send that text as text/plain, either through a chooser or to one
 * fixed package. OnShareFacebook instead draws the TextView into a bitmap, writes it to
 * AAAA/file.jpg and sends the file. Back starts EnglishSMSList again.
 */
package as.ctt.creativegreetingsapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EnglishSMSForward extends Activity{
	TextView txtView;
	public static int width2;
	public static int length2;
	Bitmap mBitmap;
	int indexPosition=0;
	String[] app_list2;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.english_sms_forward);
        // getStringArray throws Resources.NotFoundException if the stored id names no string
        // array.
        app_list2=getResources().getStringArray(GlobalState.smsCategoryGlobal);
        
        
        getScreenSize2();
      //get menu elements postion from Previous class that was assigned when clicked  
        indexPosition=GlobalState.listIndexPositionGlobal;
       
     // Find TextView control
        txtView = (TextView) findViewById(R.id.textView41);
    	txtView.setTextSize(20);
       
     // Set the text from the app_list array
        txtView.setText(app_list2[indexPosition]);
    }
	 /**
	  * Always writes to the one name file.jpg, so each call overwrites the previous image. The
	  * TextView must already be laid out, since save sizes the bitmap from it. Open and write
	  * failures are printed and swallowed.
	  */
	 public void bitmapToFile() {
			
			mBitmap = save(txtView);

			
			File folder = new File(Environment.getExternalStorageDirectory()
					+ "/AAAA/");

			if (!folder.exists()) {
				folder.mkdirs();
			}
			try (FileOutputStream fos = new FileOutputStream(new File(
						Environment.getExternalStorageDirectory()
								+ "/AAAA/file.jpg"))) {

				// Writing the bitmap to the output stream
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				fos.flush();
				
				

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	public void OnShareClick(View view) {
		try {
          //the intent that sends the text message
          Intent sendIntent = new Intent();
          sendIntent.setAction(Intent.ACTION_SEND);
          // put the folders message
          sendIntent.putExtra(Intent.EXTRA_TEXT, app_list2[indexPosition]);
          sendIntent.setType("text/plain");
          // start the sending app
          startActivity(Intent.createChooser(sendIntent, "Share on..."));
 
       } catch (Exception e) {
           e.printStackTrace();
           Toast.makeText(getApplicationContext(), "Some error occured", Toast.LENGTH_LONG).show();
       }
    }
	
	
	
	public void OnShareSMS(View view) {
		try {
		Intent smsIntent = new Intent();
        smsIntent.setAction(Intent.ACTION_SEND);
        smsIntent.setType("text/plain");
        smsIntent.putExtra(Intent.EXTRA_TEXT, app_list2[indexPosition]);
        // Restricts the intent to that one messaging package; where it is absent, startActivity
        // throws and the catch shows the toast.
        smsIntent.setPackage("com.android.mms");
        startActivity(smsIntent);
       } catch (Exception e) {
           e.printStackTrace();
           Toast.makeText(getApplicationContext(), "Your messenging application is not working properly", Toast.LENGTH_LONG).show();
       }
    }	
	
	public void OnShareWhatsapp(View view) {
		try {
			Intent smsIntent = new Intent();
	        smsIntent.setAction(Intent.ACTION_SEND);
	        smsIntent.setType("text/plain");
	        smsIntent.putExtra(Intent.EXTRA_TEXT, app_list2[indexPosition]);
	        smsIntent.setPackage("com.whatsapp");
	        startActivity(smsIntent);
	       } catch (Exception e) {
	           e.printStackTrace();
	           Toast.makeText(getApplicationContext(), "Either you don't have Whatsapp installed on ur device or you are not logged in", Toast.LENGTH_LONG).show();
	       }
	    }
	
	
	
public void OnShareFacebook(View view) {
	
	// Facebook gets the message rendered as an image
	bitmapToFile();
		try {
			Intent share = new Intent(Intent.ACTION_SEND);
	        
	        share.setType("image/jpeg");

	        String imagePath = Environment.getExternalStorageDirectory() + "/AAAA/file.jpg"; 
	         File imageFileToShare = new File(imagePath);
	        Uri uri = Uri.fromFile(imageFileToShare);
	        share.putExtra(Intent.EXTRA_STREAM, uri);
			
			share.setPackage( "com.facebook.katana"); 
            startActivity(share);
           } catch (Exception e) {
               e.printStackTrace();
               Toast.makeText(getApplicationContext(), "Either you don't have Facebook installed on ur device or you are not logged in", Toast.LENGTH_LONG).show();

          }
        }
Bitmap save(View v) {
            
            // Sized from the laid-out view; createBitmap throws IllegalArgumentException if either
            // size is 0. ARGB_8888 uses 4 bytes per pixel, so a 1000 x 300 view takes 1,200,000
            // bytes.
            Bitmap b = Bitmap.createBitmap( v.getWidth() , v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Draws the view, background included, onto the canvas, which writes into b.
            v.draw(c);
             return b;   
           
}
public void getScreenSize2() {
	WindowManager wm = getWindowManager();
	Display d = wm.getDefaultDisplay();

	Point p = new Point();
	d.getSize(p);
	
	// Full width and half the height; integer division makes a 1921-pixel height give 960.
	width2 = p.x;
	length2 = p.y/2;
 }

@Override
public void onBackPressed() {
	super.onBackPressed();
	Intent n=new Intent(this,EnglishSMSList.class);	
	startActivity(n);
  	finish();
}
}
