/*
 * Supplies a single image strip whose drawable depends on the language given at construction: 1
 * picks mThumbIds1 and 2 picks mThumbIds2.
 */
package as.ctt.creativegreetingsapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapterForStrips extends BaseAdapter {
    private Context mContext;
    private int intLanguageCheck;
    
    private Integer[] mThumbIds1 = { R.drawable.eidmubarak };
    private Integer[] mThumbIds2 = { R.drawable.eidmubarak2 };


    public ImageAdapterForStrips(Context c, int languageCheck) {
        mContext = c;
        intLanguageCheck=languageCheck;
    }

    /**
     * The count comes from mThumbIds1 alone, so both arrays must keep the same length.
     */
    public int getCount() {
        return mThumbIds1.length;
    }

    public Object getItem(int position) {
        return null;
    }

    /**
     * The drawable resource id itself serves as the item id.
     */
    public long getItemId(int position) {
        return mThumbIds1[position];
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // New views are sized from the static width1 and length1 of EnglishSMSCattegory, while
        // recycled views keep the size they already have.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(EnglishSMSCattegory.width1, EnglishSMSCattegory.length1));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                  } else {
            imageView = (ImageView) convertView;
        }

        // For any language value other than 1 or 2, no image resource is set here.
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
