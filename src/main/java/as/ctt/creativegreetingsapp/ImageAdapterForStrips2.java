/*
 * Supplies five category strips as image views, choosing the first drawable set for language 1 and
 * the second for language 2. Views are created with sizes taken from EnglishGreetingCardsCattegory
 * and reused when the list recycles them.
 */
package as.ctt.creativegreetingsapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

// Custom Adapter for strip view in Eng & Urdu greeting cards Catogories.
public class ImageAdapterForStrips2 extends BaseAdapter {
    private Context mContext;
    private int intLanguageCheck;
    
    //1)Eid Mubarak, 2) Ramadan kareem mubarak, 3) Beautiful Mosque, 4) Ramadan Ki Dua, 5) Funny Eid Cards
 private Integer[] mThumbIds1 = { R.drawable.eidmubarak, R.drawable.ramadan, R.drawable.masjid,R.drawable.ramdandua, R.drawable.funnyeidcards };
 /**
  * Entries line up by index with mThumbIds1, so position 2 gives masjid or masjid2.
  */
 private Integer[] mThumbIds2 = { R.drawable.eidmubarak2, R.drawable.ramadan2,R.drawable.masjid2,R.drawable.ramdandua2, R.drawable.funnyeidcards2 };


    public ImageAdapterForStrips2(Context c, int languageCheck) {
        mContext = c;
        intLanguageCheck=languageCheck;
    }

    /**
     * The count is taken from the first array, which gives five, so both arrays must stay the same
     * length.
     */
    public int getCount() {
        return mThumbIds1.length;
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * The drawable id doubles as the item id, and getItem returns null, so callers rely on
     * position or id.
     */
    public long getItemId(int position) {
        return mThumbIds1[position];
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            // Fixed layout params are set only when a fresh view is built.
            imageView.setLayoutParams(new AbsListView.LayoutParams(EnglishGreetingCardsCattegory.width1, EnglishGreetingCardsCattegory.length1));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                  } else {
            imageView = (ImageView) convertView;
        }

        // Any language other than 1 or 2 leaves the view's image untouched.
        if(intLanguageCheck==1)
        {
           imageView.setImageResource(mThumbIds1[position]);
        }
         else if(intLanguageCheck==2)
        {
            imageView.setImageResource(mThumbIds2[position]);
        }
        return imageView;
    }
}
