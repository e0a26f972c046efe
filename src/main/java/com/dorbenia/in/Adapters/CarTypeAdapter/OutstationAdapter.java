/*
 * Renders outstation cab options from a list of string maps into the local_adapter layout. Each
 * row shows the fare, vehicle segment, model and category, minimum km, per-km fare, bag count and
 * a vehicle image loaded by Picasso. The book-now and summary views are tagged with the row
 * position. Their clicks hand that position, as a string, to onBookClick and onSummaryClick, which
 * a subclass supplies.
 */
package com.dorbenia.in.Adapters.CarTypeAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbenia.in.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class OutstationAdapter extends BaseAdapter {
    Activity context;
    ArrayList<String> map;
    ArrayList<HashMap<String,String>> packageList;
    boolean[] itemChecked;

    public OutstationAdapter(Activity context, ArrayList<HashMap<String,String>> packageList){
        map=new ArrayList<>();
        this.context=context;
        this.packageList=packageList;
        itemChecked = new boolean[packageList.size()];

    }
    @Override
    public int getCount() {
        return packageList.size();
    }

    @Override
    public Object getItem(int position) {
        return packageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView==null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.local_adapter,null);
        }
        final ImageView imageView=convertView.findViewById(R.id.ivImge);
        final LinearLayout linearLayout=convertView.findViewById(R.id.llbag);
        TextView txt_book=convertView.findViewById(R.id.tv_price);
        TextView txt_segment=convertView.findViewById(R.id.segment);
        TextView txt_summary=convertView.findViewById(R.id.tv_summary);
        TextView txt_bag=convertView.findViewById(R.id.bag);
        TextView txt_model=convertView.findViewById(R.id.categro);
        TextView txt_desc=convertView.findViewById(R.id.textView4);
        TextView txt_bookNow=convertView.findViewById(R.id.booknow);

        // Fare is framed as rupees: for example, estimatedFare "1200" shows as "₹ 1200/-".
        txt_book.setText("₹ "+packageList.get(position).get("estimatedFare")+"/-");
        String segment=packageList.get(position).get("segment");
        // When segment holds a "+", only the part before the first separator is shown. For
        // example, "Sedan+SUV" becomes "Sedan/SUV", splits into ["Sedan","SUV"] and shows "Sedan".
        // Without a "+" the whole value is shown, even if it contains a "/".
        if(segment.contains("+")){
            segment=segment.replace("+","/");
            String segments[]=segment.split("/");
            txt_segment.setText(segments[0]);
        }
        else
            txt_segment.setText(segment);
        txt_bag.setText(packageList.get(position).get("bag"));
        txt_model.setText(packageList.get(position).get("vehicleModel") + " " + packageList.get(position).get("vehicleCategory"));
        txt_desc.setText("Min Km-" + packageList.get(position).get("minKm") + " Km, Fare/Km-" + packageList.get(position).get("farePerKm") + " ₹");
        // Picasso loads the vehicleImage URL asynchronously into this row's image view.
        Picasso.with(context)
                .load(packageList.get(position).get("vehicleImage"))
                .into(imageView);

        // The bag row is hidden when the bag text is empty and shown otherwise. Both branches are
        // needed because a recycled row may carry the other visibility state.
        if(txt_bag.getText().toString().equals(""))
           linearLayout.setVisibility(View.GONE);
        else
            linearLayout.setVisibility(View.VISIBLE);

        // Tags are reset on every bind, so a recycled view reports its current position; for
        // example, position 3 reaches the handler as "3".
        txt_bookNow.setTag(position);
        txt_summary.setTag(position);

        txt_bookNow.setOnClickListener(bookClick);
        txt_summary.setOnClickListener(summaryClick);
        return convertView;
    }
    //---------------------EVENT CLICKS STARTS HERE--------------------------------------

    View.OnClickListener bookClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBookClick(view, String.valueOf(view.getTag()));
        }
    };

    View.OnClickListener summaryClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onSummaryClick(view, String.valueOf(view.getTag()));
        }
    };

    public abstract void onSummaryClick(View v, String tag);

    public abstract void onBookClick(View v, String tag);

}
