/*
 * Shows coupon offers from a list of string maps in the offers_zone_adapter layout: code, type,
 * validity, trip type, minimum amount and discount. The copy view carries the coupon code as a
 * keyed tag. A click on it passes that code to onViewClick, which a subclass supplies.
 */
package com.dorbenia.in.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbenia.in.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class OffersZoneAdapter extends BaseAdapter {
    Activity context;

    ArrayList<HashMap<String, String>> packageList;

    boolean[] itemChecked;


    /**
     * Holds the caller's list by reference, so getCount follows later changes to it.
     */
    public OffersZoneAdapter(Activity context, ArrayList<HashMap<String, String>> packageList){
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
            convertView = inflater.inflate(R.layout.offers_zone_adapter,null);
        }
        TextView tv_copy=convertView.findViewById(R.id.copy);
        TextView tv_code=convertView.findViewById(R.id.code);
        TextView tv_type=convertView.findViewById(R.id.type);
        TextView tv_validity=convertView.findViewById(R.id.validity);
        TextView tv_trip=convertView.findViewById(R.id.tt);
        TextView tv_ma=convertView.findViewById(R.id.ma);
        TextView tv_discount=convertView.findViewById(R.id.d);
        TextView tv_couponAmount=convertView.findViewById(R.id.tv_rupee);

        tv_code.setText(packageList.get(position).get("couponCode"));
        tv_type.setText(packageList.get(position).get("couponType"));
        tv_validity.setText(packageList.get(position).get("couponValidity"));
        tv_trip.setText(packageList.get(position).get("tripType"));
        // The minimum amount is shown in rupees; for example, "500" becomes "₹ 500/-".
        tv_ma.setText("₹ "+packageList.get(position).get("minAmount")+"/-");
        // moneyType must be present, since equals is called on it. "Percentage" shows the
        // percentage with a "%" sign, so "10" gives "10%". Any other value shows maxDiscount in
        // rupees, so "250" gives "₹ 250/-". Both text views receive the same value.
        if(packageList.get(position).get("moneyType").equals("Percentage")) {
            tv_discount.setText(packageList.get(position).get("percentage") + "%");
            tv_couponAmount.setText(packageList.get(position).get("percentage") + "%");
        }
        else {
            tv_discount.setText("₹ " + packageList.get(position).get("maxDiscount") + "/-");
            tv_couponAmount.setText("₹ " + packageList.get(position).get("maxDiscount") + "/-");
        }
        // The code is stored under the R.string.coupon key, and viewClick reads it back with the
        // same key. A keyed view tag needs a resource id as its key, which this is.
        tv_copy.setTag(R.string.coupon,packageList.get(position).get("couponCode"));
        tv_copy.setOnClickListener(viewClick);

        return convertView;
    }

    //---------------------EVENT CLICKS STARTS HERE--------------------------------------

    View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClick(view, String.valueOf(view.getTag(R.string.coupon)));
        }
    };

    public abstract void onViewClick(View v, String tag);

}
