/*
 * Pages through an array of drawable ids, inflating item_imagepager for each page and setting the
 * drawable as the background of its image view. The layout returned by instantiateItem is the key
 * the pager later passes to destroyItem and isViewFromObject.
 */
package as.ctt.creativegreetingsapp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

//Custom Adapter for image pager display in English Greeting cards/ Urdu Greeting cards Categories.
public class ImgPagerAdapter extends PagerAdapter {
	Activity activity;
	int[] imageArray = null;
	private Context context = null;

	/**
	 * act must be an Activity, because instantiateItem casts the context back to get its layout
	 * inflater.
	 */
	public ImgPagerAdapter(Activity act, int[] imgArra) {
		imageArray = imgArra;
		context = act;
	}

	@Override
	public int getCount() {
		return imageArray.length;
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		View imageLayout = ((Activity) context).getLayoutInflater().inflate(R.layout.item_imagepager, collection, false);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
		imageView.setBackgroundResource(imageArray[position]);
		// The page is inflated without attaching, so it is added to the pager only here, at index
		// 0.
		collection.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		collection.removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Keys are the page views themselves, so a page matches only the layout that
		// instantiateItem returned for it.
		return view.equals(object);
	}

}
