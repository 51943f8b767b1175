/*
 * Array adapter showing each string of the constructor's array as one row: getView inflates
 * list_single and puts the string at that position into its txt1 TextView at text size 20.
 */
package as.ctt.creativegreetingsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomList extends ArrayAdapter<String>{

    private final Activity context;

    private final String[] smsData;
    public CustomList(Activity context,String[] smsText) {
          super(context, R.layout.list_single, smsText);
          this.context = context;
          this.smsData = smsText;
        }
    @SuppressLint("ViewHolder")
	@Override
  public View getView(int position, View view, ViewGroup parent) {
          LayoutInflater inflater = context.getLayoutInflater();
          View rowView= inflater.inflate(R.layout.list_single, null, true);
          TextView txtTitle1 = (TextView) rowView.findViewById(R.id.txt1);
      
          txtTitle1.setTextSize(20);
          txtTitle1.setText(smsData[position]);
         
          return rowView; 
        } 
}
