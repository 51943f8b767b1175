/*
 * Shows the greeting cards of one category as swipeable pages and shares the card on the current
 * page as a JPEG file. onCreate reads the language and category from GlobalState and picks a
 * drawable-id array with checkSelectedCardCategory. ImagePagerAdapter builds one ImageView per
 * page from that array. Each share handler decodes the current card's resource and writes it
 * through bitmapToFile to a timestamped file under AAAA, then sends that file with ACTION_SEND.
 * Back deletes the files in AAAA and reopens the category grid.
 */
package as.ctt.creativegreetingsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EnglishCardsList extends Activity {
 /**
  * Path of the file being shared; each share handler sets it before calling bitmapToFile, which
  * writes to whatever path it holds.
  */
 private static String imagePath;
 /**
  * Last decoded card bitmap; if opening the resource throws, the share goes on with this older
  * bitmap, or with null on the first share.
  */
 Bitmap bmp;
 int pagerPosition=0;
 public static int width1;
 public static int length1;
 /**
  * Drawable ids of the cards in page order; set in onCreate before the adapter is attached, and
  * indexed by pager position in the adapter and in all three share handlers.
  */
 private int[] selectedCardList;
 int selectedCategory;
 int selectedLanguage;
 	private ViewPager viewPager;
 /**
  * The order in each card array is the order the pages are shown, so FEe starts at eda29 and MAS
  * places mas27 to mas43 before mas17.
  */
 private int[] Eide={R.drawable.eide1,R.drawable.eide2,R.drawable.eide3,R.drawable.eide4,R.drawable.eide5,R.drawable.eide6,R.drawable.eide7,R.drawable.eide8,R.drawable.eide9,R.drawable.eide10,R.drawable.eide11,R.drawable.eide12,R.drawable.eide13,R.drawable.eide14,R.drawable.eide15,R.drawable.eide16,R.drawable.eide17,R.drawable.eide18,R.drawable.eide19};
 private int[] Eidu={R.drawable.eidu1,R.drawable.eidu2,R.drawable.eidu3,R.drawable.eidu4,R.drawable.eidu5,R.drawable.eidu6,R.drawable.eidu7,R.drawable.eidu8,R.drawable.eidu9,R.drawable.eidu10,R.drawable.eidu11,R.drawable.eidu12,R.drawable.eidu13};
 private int[] FEe={R.drawable.eda29,R.drawable.eda30,R.drawable.eda31,R.drawable.eda32,R.drawable.eda33,R.drawable.eda34,R.drawable.eda35,R.drawable.eda36,R.drawable.eda37,R.drawable.eda38,R.drawable.eda26,R.drawable.eda27,R.drawable.eda28,R.drawable.eda1,R.drawable.eda2,R.drawable.eda3,R.drawable.eda4,R.drawable.eda5,R.drawable.eda6,R.drawable.eda7,R.drawable.eda8,R.drawable.eda9,R.drawable.eda10,R.drawable.eda11,R.drawable.eda12,R.drawable.eda13,R.drawable.eda14,R.drawable.eda15,R.drawable.eda16,R.drawable.eda17,R.drawable.eda18,R.drawable.eda19,R.drawable.eda20,R.drawable.eda21,R.drawable.eda22,R.drawable.eda23,R.drawable.eda24,R.drawable.eda25};
 private int[] MAS={R.drawable.mas1,R.drawable.mas2,R.drawable.mas3,R.drawable.mas4,R.drawable.mas5,R.drawable.mas6,R.drawable.mas7,R.drawable.mas8,R.drawable.mas9,R.drawable.mas10,R.drawable.mas11,R.drawable.mas12,R.drawable.mas13,R.drawable.mas14,R.drawable.mas15,R.drawable.mas16,R.drawable.mas27,R.drawable.mas28,R.drawable.mas29,R.drawable.mas30,R.drawable.mas31,R.drawable.mas32,R.drawable.mas33,R.drawable.mas34,R.drawable.mas35,R.drawable.mas36,R.drawable.mas37,R.drawable.mas38,R.drawable.mas39,R.drawable.mas40,R.drawable.mas41,R.drawable.mas42,R.drawable.mas43,R.drawable.mas17,R.drawable.mas18,R.drawable.mas19,R.drawable.mas20,R.drawable.mas21,R.drawable.mas22,R.drawable.mas23,R.drawable.mas24,R.drawable.mas25,R.drawable.mas26};
 private int[] RAMDAN={R.drawable.ramd1,R.drawable.ramd2,R.drawable.ramd3,R.drawable.ramd4,R.drawable.ramd5,R.drawable.ramd6,R.drawable.ramd7,R.drawable.ramd8,R.drawable.ramd9,R.drawable.ramd10,R.drawable.ramd11,R.drawable.ramd12,R.drawable.ramd13,R.drawable.ramd14,R.drawable.ramd15,R.drawable.ramd16,R.drawable.ramd17,R.drawable.ramd18};
 private int[] DUA={R.drawable.dua1,R.drawable.dua2,R.drawable.dua3,R.drawable.dua4,R.drawable.dua5,R.drawable.dua6,R.drawable.dua7,R.drawable.dua8,R.drawable.dua9,R.drawable.dua10,R.drawable.dua11,R.drawable.dua12};
 
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.english_cards_list);
	        selectedLanguage=GlobalState.languageCheckGlobal;
	        selectedCategory=GlobalState.selectedCategoryGlobal;
	        // Must run before setAdapter, since the adapter's getCount reads
	        // selectedCardList.length as soon as it is attached.
	        selectedCardList=checkSelectedCardCategory();
	        viewPager = (ViewPager) findViewById(R.id.mypager);
	        ImagePagerAdapter adapter = new ImagePagerAdapter();
	        viewPager.setAdapter(adapter);
	        pagerPosition=viewPager.getCurrentItem();
	      
	    }
	    public void getScreenSize() {
 			WindowManager wm = getWindowManager();
 			Display d = wm.getDefaultDisplay();

 			Point p = new Point();
 			d.getSize(p);
 			width1 = p.x;
 			length1 = p.y*133/100;
 		}
	    /**
	     * Shares the current card with any app that accepts an image ACTION_SEND, started without
	     * a chooser; the view argument is not used.
	     */
	    public void OnCardShareClick(View view) {
	    	pagerPosition=viewPager.getCurrentItem();	
	    	// hh is the 12-hour hour, so morning and afternoon times can give the same name, and
	    	// two shares within one second write the same file, the later one overwriting it.
	    	SimpleDateFormat s = new SimpleDateFormat("ddMMyyyyhhmmss");
			String format = s.format(new Date());
			Intent share = new Intent(Intent.ACTION_SEND);
	        
	        share.setType("image/jpeg");

	        // Resource URI of the card currently shown in the pager
	        Uri uri = Uri.parse("android.resource://as.ctt.creativegreetingsapp/"+selectedCardList[pagerPosition]);
	        // Must be assigned before bitmapToFile, which reads this static field rather than
	        // taking the path as an argument.
	        imagePath = Environment.getExternalStorageDirectory() + "/AAAA/" + format +".jpg"; 
	        
	        // The stream is closed by try-with-resources; decodeStream returns null for data it
	        // cannot decode, and then the compress call in bitmapToFile throws
	        // NullPointerException, which the next catch prints.
	        try (InputStream in = getContentResolver().openInputStream(uri)) {
	        	bmp = BitmapFactory.decodeStream(in);
			}   catch (IOException e) {
			e.printStackTrace();
			}   try {
				bitmapToFile(bmp);
			}   catch (Exception e) {
				e.printStackTrace();
			}
		
	        // Runs whether or not the file was written, so the receiving app may be handed a path
	        // to a missing file.
	        try {
	        	
                File imageFileToShare = new File(imagePath);
                Uri uri1 = Uri.fromFile(imageFileToShare);
                share.putExtra(Intent.EXTRA_STREAM, uri1);
                // With no matching app, startActivity throws ActivityNotFoundException, which the
                // catch turns into a toast.
                startActivity(share); 
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Some error occured", Toast.LENGTH_LONG).show();
            }
	    }
	    
	    	
	    
	    /**
	     * Same steps as OnCardShareClick, but the intent is limited to one package; only the
	     * package name and the toast text differ.
	     */
	    public void OnCardShareFacebook(View view) {
	    	pagerPosition=viewPager.getCurrentItem();	
	    	SimpleDateFormat s = new SimpleDateFormat("ddMMyyyyhhmmss");
			String format = s.format(new Date());
			Intent share = new Intent(Intent.ACTION_SEND);
	        
	        share.setType("image/jpeg");

	        // Resource URI of the card currently shown in the pager
	        Uri uri = Uri.parse("android.resource://as.ctt.creativegreetingsapp/"+selectedCardList[pagerPosition]);
	        imagePath = Environment.getExternalStorageDirectory() + "/AAAA/" + format +".jpg"; 
	        
	        try (InputStream in = getContentResolver().openInputStream(uri)) {
	        	bmp = BitmapFactory.decodeStream(in);
			}   catch (IOException e) {
			e.printStackTrace();
			}   try {
				bitmapToFile(bmp);
			}   catch (Exception e) {
				e.printStackTrace();
			}
		
	        try {
	        	
                File imageFileToShare = new File(imagePath);
                Uri uri1 = Uri.fromFile(imageFileToShare);
                share.putExtra(Intent.EXTRA_STREAM, uri1);
                // setPackage restricts delivery to that single app; if it is not installed,
                // startActivity throws and the catch below shows the toast.
                share.setPackage( "com.facebook.katana"); 
                startActivity(share); 
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Either you don't have Facebook installed on ur device or you are not logged in", Toast.LENGTH_LONG).show();
            }
	    }
	    public void OnCardShareWhatsapp(View view) {
	    	pagerPosition=viewPager.getCurrentItem();	
	    	SimpleDateFormat s = new SimpleDateFormat("ddMMyyyyhhmmss");
			String format = s.format(new Date());
			Intent share = new Intent(Intent.ACTION_SEND);
	        
	        share.setType("image/jpeg");

	        // Resource URI of the card currently shown in the pager
	        Uri uri = Uri.parse("android.resource://as.ctt.creativegreetingsapp/"+selectedCardList[pagerPosition]);
	        imagePath = Environment.getExternalStorageDirectory() + "/AAAA/" + format +".jpg"; 
	        
	        try (InputStream in = getContentResolver().openInputStream(uri)) {
	        	bmp = BitmapFactory.decodeStream(in);
			}   catch (IOException e) {
			e.printStackTrace();
			}   try {
				bitmapToFile(bmp);
			}   catch (Exception e) {
				e.printStackTrace();
			}
		
	        try {
	        	
                File imageFileToShare = new File(imagePath);
                Uri uri1 = Uri.fromFile(imageFileToShare);
                share.putExtra(Intent.EXTRA_STREAM, uri1);
                share.setPackage( "com.whatsapp"); 
                startActivity(share); 
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Either you don't have Whatsapp installed on ur device or you are not logged in", Toast.LENGTH_LONG).show();
            }
	    }
	    
		 /**
		  * Writes mBitmap as a quality-100 JPEG to the path in imagePath, which the caller must
		  * set first. The folder is created if absent. Open and write failures are printed and
		  * swallowed, while a null bitmap throws NullPointerException out to the caller.
		  */
		 public void bitmapToFile(Bitmap mBitmap) {
			// Make sure the AAAA folder exists on external storage

			File folder = new File(Environment.getExternalStorageDirectory()
					+ "/AAAA/");

			if (!folder.exists()) {
				folder.mkdirs();
			}
			// FileOutputStream throws FileNotFoundException if the folder is missing or storage is
			// unavailable; try-with-resources closes the stream after the flush.
			try (FileOutputStream fos = new FileOutputStream(new File(imagePath))) {

				// Writing the bitmap to the output stream
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				fos.flush();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	   
	    
	    
	   /**
	    * Language 1 and 2 differ only for category 1, giving Eide or Eidu; categories 2 to 5
	    * return the same array in both. Any other value falls through to Eide, so language 2 with
	    * category 6 returns Eide.
	    */
	   public int[] checkSelectedCardCategory(){
		   
		   
		   if(selectedLanguage==1){
				switch (selectedCategory){
				case 1:return Eide;
				case 2:return RAMDAN;
				case 3:return MAS;
				case 4:return DUA;
				case 5:return FEe;
				}
			}
			else if(selectedLanguage==2){
				switch (selectedCategory){
					case 1:return Eidu;
					case 2:return RAMDAN;
					case 3:return MAS;
					case 4:return DUA;
					case 5:return FEe;
				}
			}  
		   // Default list when no language/category matches
		   return Eide;
	   }
	 
	    /**
	     * Pager adapter with one page per entry of selectedCardList; pages are built on demand in
	     * instantiateItem and removed in destroyItem.
	     */
	    private class ImagePagerAdapter extends PagerAdapter {

	     

	        @Override
	        public int getCount() {
	            return selectedCardList.length;
	        }

	        @Override
	        public boolean isViewFromObject(View view, Object object) {
	            // instantiateItem returns the ImageView itself as the page key, so an identity
	            // comparison matches a page to its view.
	            return view == object;
	        }

	      
	        @Override
	        public Object instantiateItem(ViewGroup container, int position) {
	            Context context = EnglishCardsList.this;
	            ImageView imageView = new ImageView(context);
	            // padding_medium is converted to whole pixels and applied on all four sides;
	            // CENTER_INSIDE scales a card down to fit but never enlarges it.
	            int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
	            imageView.setPadding(padding, padding, padding, padding);
	            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	            
	            imageView.setImageResource(selectedCardList[position]);
	            container.addView(imageView, 0);
	            return imageView;
	        }

	        @Override
	        public void destroyItem(ViewGroup container, int position, Object object) {
	            container.removeView((ImageView) object);
	        }

	        @Override
	        public void unregisterDataSetObserver(DataSetObserver observer) {
	            if (observer != null) {
	                super.unregisterDataSetObserver(observer);
	            }
	        }

	    }
	    @Override
	    public void onBackPressed() {
	    	super.onBackPressed();
			// Remove the temporary shared images
			File dir = new File(Environment.getExternalStorageDirectory()+ "/AAAA");
		    if (dir.isDirectory()) {
		        String[] children = dir.list();
			    // dir.list can return null even for a directory, for example on an I/O error.
			    for (int i = 0; children != null && i < children.length; i++) {
			        new File(dir, children[i]).delete();
			    }
			}
	    	Intent n=new Intent(this,EnglishGreetingCardsCattegory.class);	
			startActivity(n);
		  	finish();
		}
	    
}
