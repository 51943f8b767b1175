/*
 * Drives a four-step greeting card editor over a frame taken from CameraActivity: pick an effect,
 * pick a frame overlay, type a caption, then share. A horizontal Gallery shows the tiles of the
 * current step through ImageAdapter, which reads whichever array pics points to. A tile click
 * computes newBitmap from capturedFrameBitmap, and onNextClick commits newBitmap as the new base
 * before switching pics and stepNumber. Sharing writes the base to a timestamped JPEG under a
 * folder on external storage and hands its file Uri to an ACTION_SEND intent; going back empties
 * that folder. The AppTracker library is started in onCreate, and its listener loads an in-app
 * module once one is cached.
 */
package as.ctt.creativegreetingsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreviewCapturedFrameActivity extends Activity {

	 ImageView img;
	 /**
	  * Holds the application context statically so that the static overlay method can reach
	  * resources.
	  */
	 static Context mContext;
	 /**
	  * Tile set the gallery shows now. ImageAdapter reads it on every call, so reassigning it and
	  * calling notifyDataSetChanged swaps the whole strip. Its length decides which click
	  * positions can occur in each step.
	  */
	 Integer[] pics;
	 /**
	  * Committed base image. Each effect or frame is computed from this, never from newBitmap, so
	  * picks inside one step replace each other rather than stack. onNextClick and the caption
	  * Done button overwrite it.
	  */
	 Bitmap capturedFrameBitmap;
	 /**
	  * Result of the latest pick in the current step. It becomes the base only when onNextClick
	  * copies it into capturedFrameBitmap.
	  */
	 Bitmap newBitmap;
	 EditText editText;
	 String myTextString;
	 Button btnDone;
	 ImageAdapter adapter;
	 /**
	  * Static path of the JPEG being shared. Each share method sets it before calling
	  * bitmapToFile, which writes to whatever path it holds, so that order must be kept.
	  */
	 private static String imagePath;
	 Bitmap bmp;
	 /**
	  * Static, so it outlives a single activity instance and is reset only when the process ends.
	  */
	 public static boolean oneTimeAddShow4=false;


	    // 1 = effects, 2 = frames, 3 = text, 4 = share
	    private int stepNumber=1;
	    /**
	     * Set when the user leaves through back or the final button, so the listener does not load
	     * a module that is cached after that.
	     */
	    boolean checkAppClosed4=false;

	    /**
	     * Step 1 tiles. Its 23 entries line up with click cases 0 to 22.
	     */
	    Integer[] effects = {
		        R.drawable.e1,
		        R.drawable.e2,
		        R.drawable.e3,
		        R.drawable.e4,
		        R.drawable.e5,
		        R.drawable.e6,
		        R.drawable.e7,
		        R.drawable.e8,
		        R.drawable.e9,
		        R.drawable.e10,
		        R.drawable.e11,
		        R.drawable.e12,
		        R.drawable.e13,
		        R.drawable.e14,
		        R.drawable.e15,
		        R.drawable.e16,
		        R.drawable.e17,
		        R.drawable.e18,
		        R.drawable.e19,
		        R.drawable.e20,
		        R.drawable.e21,
		        R.drawable.e22,
		        R.drawable.e23
		        };

	    /**
	     * Step 2 tiles. Its 25 entries line up with frame cases 0 to 24, and each case from 1 on
	     * picks the fr resource with the same number.
	     */
	    Integer[] frames = {
		        R.drawable.test1,
		        R.drawable.f1,
		        R.drawable.f2,
		        R.drawable.f3,
		        R.drawable.f4,
		        R.drawable.f5,
		        R.drawable.f6,
		        R.drawable.f7,
		        R.drawable.f8,
		        R.drawable.f9,
		        R.drawable.f10,
		        R.drawable.f11,
		        R.drawable.f12,
		        R.drawable.f13,
		        R.drawable.f14,
		        R.drawable.f15,
		        R.drawable.f16,
		        R.drawable.f17,
		        R.drawable.f18,
		        R.drawable.f19,
		        R.drawable.f20,
		        R.drawable.f21,
		        R.drawable.f22,
		        R.drawable.f23,
		        R.drawable.f24
		        };

	    /**
	     * Step 3 tiles. No click branch handles step 3, so tapping these does nothing.
	     */
	    Integer[] blank = {
		        R.drawable.blank,
		        R.drawable.blank,
		        R.drawable.blank,
		        R.drawable.blank,
		        R.drawable.blank,
		        R.drawable.blank
		        };

	    /**
	     * Only onModuleCached acts; every other callback is left empty.
	     */
	    private AppModuleListener leadboltListener = new AppModuleListener() {

			@Override
			public void onModuleLoaded(String location) {

			}

			@Override
			public void onModuleFailed(String location, String error, boolean isCache) {

			}

			@Override
			public void onModuleClosed(String location) {

			}

			@Override
			public void onModuleClicked(String location) {

			}

			@Override
			public void onModuleCached(String location) {

				//Check if app is closed or not
				if(!checkAppClosed4)
				{
					// Loads the cached module only while the user is still on this screen.
					AppTracker.loadModule(getApplicationContext(),"inapp");
				}
			}

			@Override
			public void onMediaFinished(boolean viewCompleted) {

			}
		};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the application context rather than the activity, so the static field does not
		// keep this activity alive after it finishes.
		mContext = getApplicationContext();
		setContentView(R.layout.activity_preview_captured_frame);

		img = (ImageView)findViewById(R.id.imageView1);
		// The frame comes from a static field in CameraActivity, so CameraActivity must set it
		// before this activity starts.
		capturedFrameBitmap=CameraActivity.frameExtracted;
        // Starting newBitmap at the base means that pressing Next without picking anything commits
        // the unchanged frame.
        newBitmap = capturedFrameBitmap;
		img.setImageBitmap(capturedFrameBitmap);

		// The gallery opens on the effect tiles.
		pics = effects;

		Gallery ga = (Gallery)findViewById(R.id.Gallery01);
		ga.setSpacing(1);

		adapter = new ImageAdapter(this);
		ga.setAdapter(adapter);

		ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// Only steps 1 and 2 react to taps; in steps 3 and 4 a tap falls through both
				// branches.
				if(stepNumber==1)
				{

				    switch (position) {
	                case 0:
	                    // Position 0 takes the effect back: the plain base is the result again.
	                    newBitmap = capturedFrameBitmap;
	                    img.setImageBitmap(capturedFrameBitmap);
	                    break;
	                case 1:
	                	// Each case from 1 on runs one ImageProcessor call on the base and shows
	                	// the result. The numeric arguments are passed as they stand.
	                	newBitmap = ImageProcessor.boost(capturedFrameBitmap, 1, 4);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 2:
	                	newBitmap = ImageProcessor.boost(capturedFrameBitmap, 2, 1);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 3:
	                	newBitmap = ImageProcessor.boost(capturedFrameBitmap, 3, 67);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 4:
	                	newBitmap =ImageProcessor.doGreyscale(capturedFrameBitmap);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 5:
	                	newBitmap =ImageProcessor.flip(capturedFrameBitmap, 2);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 6:
	                	newBitmap =ImageProcessor.flip(capturedFrameBitmap, 1);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 7:
	                	newBitmap =ImageProcessor.applyHueFilter(capturedFrameBitmap, 3);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 8:
	                	newBitmap =ImageProcessor.tintImage(capturedFrameBitmap, 50);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 9:
	                	newBitmap = ImageProcessor.doGamma(capturedFrameBitmap, 1.5, 1.5, 1.5);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 10:
	                	newBitmap =ImageProcessor.doInvert(capturedFrameBitmap);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 11:
	                	newBitmap =ImageProcessor.createSepiaToningEffect(capturedFrameBitmap, 1, 153, 76, 0);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 12:
	                	newBitmap =ImageProcessor.createSepiaToningEffect(capturedFrameBitmap, 1, 102, 51, 0);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 13:
	                	newBitmap =ImageProcessor.createSepiaToningEffect(capturedFrameBitmap, 1, 50, 100, 50);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 14:
	                	newBitmap =ImageProcessor.createSepiaToningEffect(capturedFrameBitmap, 1, 50, 50, 150);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 15:
	                	newBitmap =ImageProcessor.emboss(capturedFrameBitmap);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 16:
	                	newBitmap =ImageProcessor.engrave(capturedFrameBitmap);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 17:
	                	newBitmap =ImageProcessor.applyMeanRemoval(capturedFrameBitmap);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 18:
	                	newBitmap =ImageProcessor.sharpen(capturedFrameBitmap, 3);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 19:
	                	newBitmap =ImageProcessor.roundCorner(capturedFrameBitmap,40);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 20:
	                	newBitmap =ImageProcessor.applyBlackFilter(capturedFrameBitmap);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 21:
	                	newBitmap =ImageProcessor.applySnowEffect(capturedFrameBitmap);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                case 22:
	                    newBitmap = ImageProcessor.applyFleaEffect(capturedFrameBitmap);
	                    img.setImageBitmap(newBitmap);
	                    break;
	                // Reached only by a position above 22, which the 23-tile strip does not
	                // produce. It shows the base but leaves newBitmap unchanged.
	                default:
	                    img.setImageBitmap(capturedFrameBitmap);
	                    break;
				    }


				}
				else if(stepNumber==2)
				{
				    switch (position) {
                    case 0:

                        // Position 0 is the "no frame" tile. Like the effects step, it makes the
                        // plain base the result again.
                        newBitmap = capturedFrameBitmap;
                        img.setImageBitmap(capturedFrameBitmap);
                        break;
                    case 1:
                        // Each frame case composites one frame resource over the base through
                        // overlay. The base itself is not changed.
                        newBitmap = overlay(capturedFrameBitmap,R.drawable.fr1);
                        img.setImageBitmap(newBitmap);
                        break;
                    case 2:
                    	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr2);
                        img.setImageBitmap(newBitmap);
                        break;
                    case 3:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr3);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 4:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr4);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 5:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr5);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 6:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr6);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 7:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr7);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 8:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr8);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 9:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr9);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 10:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr10);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 11:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr11);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 12:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr12);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 13:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr13);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 14:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr14);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 15:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr15);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 16:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr16);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 17:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr17);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 18:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr18);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 19:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr19);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 20:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr20);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 21:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr21);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 22:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr22);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 23:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr23);
	                    img.setImageBitmap(newBitmap);
                        break;
                    case 24:
	                	newBitmap = overlay(capturedFrameBitmap,R.drawable.fr24);
	                    img.setImageBitmap(newBitmap);
                        break;
                    	// Positions above 24 do not occur with 25 tiles. This branch shows the
                    	// base without changing newBitmap.
                    	default:
                        img.setImageBitmap(capturedFrameBitmap);
                        break;
				    }

				}
			}
		});

		editText = (EditText)findViewById(R.id.editText1);
		btnDone = (Button)findViewById(R.id.button3);

		// These buttons stay hidden until step 4 reveals them.
		btnFacebook=(Button)findViewById(R.id.button11);
		btnWhatsapp=(Button)findViewById(R.id.button12);
		btnShare=(Button)findViewById(R.id.button13);

		btnNext=(Button)findViewById(R.id.button1);

		// The caption controls and the share buttons start hidden; steps 3 and 4 reveal them.
		editText.setVisibility(View.GONE);
		btnDone.setVisibility(View.GONE);
		btnFacebook.setVisibility(View.GONE);
		btnWhatsapp.setVisibility(View.GONE);
		btnShare.setVisibility(View.GONE);

		// A null bundle means a fresh start. The listener and session are therefore set up only
		// then, not when the activity is recreated from saved state.
		if (savedInstanceState == null) {
            		AppTracker.setModuleListener(leadboltListener);
			AppTracker.startSession(getApplicationContext(), "YOUR_APPTRACKER_API_KEY");
        	}

		// Asks the library to cache the in-app module; when the cache is ready, leadboltListener
		// loads the module.
		AppTracker.loadModuleToCache(getApplicationContext(),"inapp");

		//Show the ad once unless the purchase has been made
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// oneTimeAddShow4 is static, so this runs at most once per process, unless the purchase
		// flag is set, in which case it never runs. The call above runs on every create
		// regardless of either.
		if(!sharedPrefs.getBoolean("eidMubarakCreativeGreetingsPurchaseMade",false) && !oneTimeAddShow4)
	    {

	    	AppTracker.loadModuleToCache(getApplicationContext(),"inapp");
		    oneTimeAddShow4=true;
	    }
	}

	@Override
	public void onBackPressed() 
	{
	    super.onBackPressed();
	    //Delete all files from the shared images folder

	    File dir = new File(Environment.getExternalStorageDirectory()+"/AAAA");

	    // Empties the folder the share methods write to. A null list from an unreadable folder
	    // skips the loop, and delete fails on any subfolder that is not empty.
	    if (dir.isDirectory())
	    {
	        String[] children = dir.list();
	        for (int i = 0; children != null && i < children.length; i++)
	        {
	            new File(dir, children[i]).delete();
	        }
	    }

	    // Keeps the ad listener from loading a module after the user leaves.
	    checkAppClosed4=true;

		// Opens the main page explicitly instead of relying on the back stack, and finish then
		// closes this screen.
		Intent intent=new Intent (this,EnglishMainPageActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Handler for the Next button. It moves stepNumber through 1 to 4 and then back to the main
	 * page. Each advance from step 1 or 2 first commits newBitmap as the base, so the next step
	 * builds on it.
	 */
	public void onNextClick(View v)
	{

	    if(stepNumber==1)
	    {
		// Commits the chosen effect so that frames are laid over it.
		capturedFrameBitmap=newBitmap;
		pics=frames;
		stepNumber=2;

		// Makes the gallery read pics again and show the frame tiles.
		adapter.notifyDataSetChanged();
	    }
	    else if(stepNumber==2)
	    {
		// Going to the text step commits the chosen frame as the base. Picking frame 0 commits
		// the base without a frame.
		capturedFrameBitmap=newBitmap;
		stepNumber=3;
		pics=blank;
		adapter.notifyDataSetChanged();
		// Shows the caption box. The caption is drawn only when its Done button is pressed, so
		// pressing Next first skips the caption.
		addText();
	     
	    }
	    else if(stepNumber==3)
	    {
	    	// The share buttons appear, and the Next button becomes the button that finishes.
	    	stepNumber=4;
	    	btnNext.setText("DONE");

	    	btnFacebook.setVisibility(View.VISIBLE);
	    	btnWhatsapp.setVisibility(View.VISIBLE);
	    	btnShare.setVisibility(View.VISIBLE);
	    	Toast.makeText(getApplicationContext(), "Share your greeting card",  Toast.LENGTH_SHORT).show();


	    }
	    else
	    {
	    	// Step 4: pressing again resets the step and returns to the main page.
	    	stepNumber=1;
	    	checkAppClosed4=true;
			Intent intent=new Intent (this,EnglishMainPageActivity.class);
			startActivity(intent);
			finish();

	    }
	}

	/**
	 * Shows the caption box with a Done key and forces the soft keyboard open. The click listener
	 * it sets draws the typed text on the base and makes the result the new base.
	 */
	private void addText()
	{
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setBackgroundColor(Color.WHITE);
		editText.setVisibility(View.VISIBLE);
		btnDone.setVisibility(View.VISIBLE);
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		   // Set on each call, replacing any earlier listener. addText runs once, when the card
		   // enters step 3.
		   btnDone.setOnClickListener(new OnClickListener() {
			   
			   @Override
			   public void onClick(View v) {
				   myTextString = editText.getText().toString();
				   editText.setVisibility(View.GONE);
				   btnDone.setVisibility(View.GONE);
				   InputMethodManager inputManager = (InputMethodManager) PreviewCapturedFrameActivity.this.
						getSystemService(Context.INPUT_METHOD_SERVICE);
				   inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				   // writeTextOnDrawable draws into the bitmap it is given and returns that
				   // bitmap, so newBitmap and capturedFrameBitmap end up as the same object.
				   newBitmap = writeTextOnDrawable(capturedFrameBitmap, myTextString);
				   img.setImageBitmap(newBitmap);
				   capturedFrameBitmap = newBitmap;
			   }
		   });
	}

	/**
	 * Draws the text in black at size 25 pixels, in the font loaded from assets, left-aligned with
	 * its baseline at x 3 and y 620 of the bitmap, then returns the same bitmap. The bitmap must
	 * be mutable, because Canvas throws on an immutable one. An empty string draws nothing, and
	 * text past the right edge or below a bitmap shorter than 620 pixels is clipped.
	 */
	private Bitmap writeTextOnDrawable(Bitmap bmp, String text) {

		Typeface tf = Typeface.createFromAsset(getAssets(),"COURIER.ttf");

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setTypeface(tf);
		paint.setTextAlign(Align.LEFT);
		paint.setTextSize(25);

		Rect textRect = new Rect();
		paint.getTextBounds(text, 0, text.length(), textRect);

		Canvas canvas = new Canvas(bmp);

		//setting the variables
		int xPos = 3; 
		int yPos  = 620;

		canvas.drawText(text,xPos,yPos,paint);

		return bmp;
	  }

	/**
	 * Builds a new ARGB_8888 bitmap of CameraActivity's frame size, draws the captured frame
	 * unscaled at the top left, then stretches the frame resource to the full size and draws it on
	 * top. Only the transparent pixels of the resource let the photo show through. A larger
	 * captured frame is cropped at the right and bottom edges. The method reads the static
	 * mContext, so onCreate must have run first.
	 */
	public static Bitmap overlay(Bitmap capturedFrame, int drawable) 
	{
	    Bitmap overlayResource = BitmapFactory.decodeResource(mContext.getResources(), drawable);
	    Bitmap bmOverlay = Bitmap.createBitmap(CameraActivity.FRAME_WIDTH, CameraActivity.FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(bmOverlay);

	    canvas.drawBitmap(capturedFrame, 0, 0, null);
	    // A false filter scales by nearest pixel, with no smoothing.
	    canvas.drawBitmap(Bitmap.createScaledBitmap(overlayResource, CameraActivity.FRAME_WIDTH, CameraActivity.FRAME_HEIGHT, false), 0, 0, null);
	    
	    return bmOverlay;
	}

    /**
     * Supplies gallery tiles from the outer pics array, so its count and images follow whichever
     * step is active.
     */
    public class ImageAdapter extends BaseAdapter {
        int imageBackground;

        private Context ctx;

        public ImageAdapter(Context c) {
            ctx = c;
        }

        @Override
        public int getCount() {
            // Reads pics at call time, which is why notifyDataSetChanged after reassigning pics is
            // enough to refresh the strip.
            return pics.length;
        }

        @Override
        public Object getItem(int position) {
            // The position itself serves as both item and id; the click handler uses only the
            // position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Builds a new 300 by 400 view on every call and does not reuse convertView.
            ImageView iv = new ImageView(ctx);
            iv.setImageResource(pics[position]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(new Gallery.LayoutParams(300, 400));
            // imageBackground is never assigned, so this passes 0, which clears the background.
            iv.setBackgroundResource(imageBackground);
            return iv;

        }
    }
    
    Button btnNext;
    Button btnShare;
    Button btnWhatsapp;
    Button btnFacebook;
    
    /**
     * Writes the current base to a JPEG named from the current time, then sends its file Uri with
     * ACTION_SEND and lets the system pick the target app.
     */
    public void OnCardShareClick2(View view) {

    	// The pattern gives day, month, year, hour on the 12-hour clock, minutes and seconds. Two
    	// shares in the same second get the same name, and the second file replaces the first.
    	SimpleDateFormat dtf = new SimpleDateFormat("ddMMyyyyhhmmss");
	    String dateTime = dtf.format(new Date());

	    Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("image/jpeg");

	    imagePath = Environment.getExternalStorageDirectory()+"/AAAA/"+dateTime+".jpg";

	    //Write the image to a file first
	    bmp = capturedFrameBitmap;

	    try 
	    {
			// A failure here is only logged, so the intent below still goes out with a path that
			// may hold no file.
			bitmapToFile(bmp);
		} 
	    catch (Exception e1) 
		{
			e1.printStackTrace();
		}

	    try 
		{
			File imageFileToShare = new File(imagePath);

			Uri uri = Uri.fromFile(imageFileToShare);
			share.putExtra(Intent.EXTRA_STREAM, uri);
		 
			// Any exception from building or starting the intent, such as no app accepting it,
			// ends in a toast.
			startActivity(share);
		}
	    catch (Exception e) 
	    {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Some error occured", Toast.LENGTH_LONG).show();
		}    

    }

    /**
     * Same steps as OnCardShareClick2, but setPackage limits the intent to one fixed app package.
     * If that app is not installed, startActivity throws and the toast appears.
     */
    public void OnCardShareFacebook2(View view) 
    {

    	SimpleDateFormat dtf = new SimpleDateFormat("ddMMyyyyhhmmss");
	    String dateTime = dtf.format(new Date());

	    Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("image/jpeg");

	    imagePath = Environment.getExternalStorageDirectory()+"/AAAA/"+dateTime+".jpg";

	    //Write the image to a file first
	    bmp = capturedFrameBitmap;

	    try 
	    {
			bitmapToFile(bmp);
		} catch (Exception e1) 
		{
			e1.printStackTrace();
		}

	    try 
		{
			File imageFileToShare = new File(imagePath);

			Uri uri = Uri.fromFile(imageFileToShare);
			share.putExtra(Intent.EXTRA_STREAM, uri);
			share.setPackage("com.facebook.katana");
			startActivity(share);
		}
	    catch (Exception e) 
	    {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Some error occured", Toast.LENGTH_LONG).show();
		}    

    }

        
    /**
     * Same steps as OnCardShareFacebook2, with a different fixed package.
     */
    public void OnCardShareWhatsapp2(View view) 
    {

    	SimpleDateFormat dtf = new SimpleDateFormat("ddMMyyyyhhmmss");
	    String dateTime = dtf.format(new Date());

	    Intent share = new Intent(Intent.ACTION_SEND);

	    share.setType("image/jpeg");

	    imagePath = Environment.getExternalStorageDirectory()+"/AAAA/"+dateTime+".jpg";

	    //Write the image to a file first
	    bmp = capturedFrameBitmap;

	    try 
	    {
			bitmapToFile(bmp);
		} 
	    catch (Exception e1) 
		{
			e1.printStackTrace();
		}

	    try 
		{
			File imageFileToShare = new File(imagePath);

			Uri uri = Uri.fromFile(imageFileToShare);
			share.putExtra(Intent.EXTRA_STREAM, uri);
			share.setPackage("com.whatsapp");
			startActivity(share);
		}
	    catch (Exception e) 
	    {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Some error occured", Toast.LENGTH_LONG).show();
		}    

    }

    /**
     * Creates the folder if needed and writes the bitmap as a JPEG at quality 100 to imagePath,
     * which the caller must have set. Try-with-resources closes the stream even when writing
     * fails. Open and write failures are only logged, so the caller cannot tell that a write
     * failed.
     */
    public void bitmapToFile(Bitmap mBitmap)
    {

    	File folder = new File(Environment.getExternalStorageDirectory()+"/AAAA/");

		if(!folder.exists())
		{
			// mkdirs also creates missing parent folders. Its result is not checked, so a failure
			// shows up as FileNotFoundException below.
			folder.mkdirs();
		}

		try (FileOutputStream fos = new FileOutputStream(new File(imagePath)))
		{

			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
}
