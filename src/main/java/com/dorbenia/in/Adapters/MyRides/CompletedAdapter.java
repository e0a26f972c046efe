/*
 * Binds each row of a list of completed rides to a row view. Every row is a string map, and
 * getView copies twelve of its fields into the text views of the completed_adapter layout. The row
 * count and the items come straight from the list given to the constructor, and each item's id is
 * its position.
 */
package com.dorbenia.in.Adapters.MyRides;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbenia.in.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class CompletedAdapter extends BaseAdapter {
	ArrayList<String> map = new ArrayList<String>();
	Activity context;
	/**
	 * Rows in display order; each map is read by fixed keys such as "PNR" and "t_amount".
	 */
	ArrayList<HashMap<String, String>> packageList;
	/**
	 * These view fields are shared by all rows, so getView finds them again on every call before
	 * it writes to them.
	 */
	TextView tvPnr,tvTravellerName,tvPickAddress,tvDropAddress,tvDistence,tvPickDate,tvPickTime,tvTotalAmmount,
	tvNOPassengers,tvDrivername,tvDriverMobile,tvVehicle;


	/**
	 * Keeps the given list itself, so changes to that list show up once the adapter is told that
	 * its data changed.
	 */
	public CompletedAdapter(Activity context,
			ArrayList<HashMap<String, String>> packageList) {
		super();
		this.context = context;
		this.packageList = packageList;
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
		// The position is the id, so ids are stable only while the list is not reordered.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A recycled row view already holds the layout, so inflation happens only when no view is
		// passed in.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.completed_adapter, null);
		}

		tvPnr = view.findViewById(R.id.pn);
		tvPickAddress = view.findViewById(R.id.pa);
		tvDropAddress = view.findViewById(R.id.da);
		tvDistence = view.findViewById(R.id.d);
		tvPickDate = view.findViewById(R.id.pd);
		tvPickTime = view.findViewById(R.id.pt);
		tvTotalAmmount = view.findViewById(R.id.f);
		tvNOPassengers = view.findViewById(R.id.np);
		tvDrivername = view.findViewById(R.id.dn);
		tvDriverMobile = view.findViewById(R.id.dm);
		tvVehicle = view.findViewById(R.id.vn);
		tvTravellerName = view.findViewById(R.id.tn);


		// Each field is read from the map at this position; a map without one of these keys gives
		// null for that view.
		tvPnr.setText(packageList.get(position).get("PNR"));
		tvTravellerName.setText(packageList.get(position).get("travellerName"));
		tvPickAddress.setText(packageList.get(position).get("pickUpAddress"));
		tvDropAddress.setText(packageList.get(position).get("DropOffAddress"));
		tvDistence.setText(packageList.get(position).get("distance"));
		tvPickDate.setText(packageList.get(position).get("pickUpDate"));
		tvPickTime.setText(packageList.get(position).get("pickUpTime"));
		tvTotalAmmount.setText(packageList.get(position).get("t_amount"));
		tvNOPassengers.setText(packageList.get(position).get("noOfPassenger"));
		tvDrivername.setText(packageList.get(position).get("drivername"));
		tvDriverMobile.setText(packageList.get(position).get("DriverMobile"));
		tvVehicle.setText(packageList.get(position).get("VehicleNo"));
		return view;
	}

}
