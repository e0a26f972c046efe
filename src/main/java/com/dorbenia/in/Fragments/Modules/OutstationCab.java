/*
 * Builds and runs the outstation cab search form. The user picks a source city from names stored
 * in the local database, then a drop-off place, a travel date and time, a number of days and a
 * trip type, and for multicity trips any number of stop rows. onCreateView wires the views, fills
 * the city and day lists and sets the current date and time before anything is shown. The trip
 * type is kept in packge and also saved in preferences as a code 1, 2 or 3. On search, the form
 * values are copied into static fields of Container and the activity is switched with
 * displayView(9); the date and time labels are static so the nested time picker can write to them.
 */
package com.dorbenia.in.Fragments.Modules;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.seatgeek.placesautocomplete.OnPlaceSelectedListener;
import com.seatgeek.placesautocomplete.PlacesAutocompleteTextView;
import com.seatgeek.placesautocomplete.model.Place;
import com.dorbenia.in.Common.CustomLoader;
import com.dorbenia.in.Common.DB;
import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.Container;
import com.dorbenia.in.Fragments.Modules.MyRides.SearcchResult;
import com.dorbenia.in.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutstationCab extends Fragment implements View.OnClickListener{
    /**
     * Request code that links the place picker started in openAutocompleteActivity to the check in
     * onActivityResult.
     */
    private final static int REQUEST_CODE_AUTOCOMPLETE = 1;
    private View view;
    DB db;
    CustomLoader p;
    AutoCompleteTextView cityList;
    private RelativeLayout rlPlus;
    PlacesAutocompleteTextView etDestntion;
    Spinner  pick_spinner,drop_spinner,daysSpinner;
    LinearLayout   llPlus;
    TextView tvSearch;
    public static   EditText et_time;
    EditText et_date,et_city_from,et_city_to,et_area_from,et_area_to;
    Date ct;
    String current_date="";
    /**
     * Static so that the static TimePickerFragment, which holds no reference to this fragment, can
     * write the chosen time. dates is written both by getCurrenttime and by the date picker.
     */
    static TextView times,dates;
    private LinearLayout ll_time,ll_date,llOneway,llMulti,llRound;
    private ImageView ivOneway,ivMulti,ivRound;
    /**
     * surce is the city last tapped in the suggestion list, not typed text, and is the source
     * HIt_get_destination sends. destination is reset to empty on every trip-type change and on
     * every area reply. Days is the picked day count as text, "1" to "20".
     */
    String surce="",destination="",Days="";
    /**
     * One of "oneway", "multicity" or "roundtrip". It is copied to Container.packge, and only
     * "multicity" makes the search send the via rows.
     */
    String packge="oneway";
    /**
     * Number of via rows currently on screen: addMoreViews increments it and each row's minus
     * button decrements it.
     */
    private int counter=0;
    private Preferences pref;
    /**
     * onActivityResult writes the picked address into the drop-off field only while this is 0.
     */
    int gChech=0;
    /**
     * Holds the last chosen travel date, so the date picker reopens on it; it starts at the
     * current moment.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * FromList holds the source city names from the local Source table, ToList the area names
     * parsed from the server reply, and DaysList the day choices for the spinner.
     */
    ArrayList<String> FromList = new ArrayList<String>();
    ArrayList<String> ToList = new ArrayList<String>();
    ArrayList<String> DaysList = new ArrayList<String>();
    /**
     * One entry per via row added by addMoreViews, mapping "dropLocation" to that row's place
     * field. The entry order is the order of the stops sent in the search.
     */
    private ArrayList<HashMap<String, Object>> AddMoreObjectList = new ArrayList<HashMap<String, Object>>();
    Button search_btn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.outstationcab, container, false);
        // The order matters. init looks up every view and creates the db and pref objects that
        // CitiesType and onClick need. fillDays must run before initiSpinner so the adapter has
        // items. setValues(3) runs after init and overrides the oneway state that init sets, so
        // the form opens on round trip.
        init();
        CitiesType();
        fillDays();
        initiSpinner();
        setListeners();
        setValues(3);
        ((Container)getActivity()).tvHeading.setText("OUTSTATION");
        ((Container)getActivity()).tvCallUs.setVisibility(View.VISIBLE);
        ((Container)getActivity()).setResource(2);
        Container.llTab.setVisibility(View.VISIBLE);
        // Fills the date and time labels with now, so a search made without opening either picker
        // uses the current moment.
        getCurrenttime();
        return  view;
    }

    private void initiSpinner() {
        // The adapter holds the same DaysList object, so it shows exactly what fillDays put there.
        daysSpinner.setAdapter(new Location_adapter_spinner( getActivity(), R.layout.spinner_rows, DaysList));
        daysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the chosen count as text, for example position 2 gives "3".
                Days=DaysList.get(daysSpinner.getSelectedItemPosition());
                Log.e("Days",Days);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setListeners() {
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on myCalendar, which is today at first and the last chosen date
                // afterwards; the chosen date goes to dateSetListener.
                new DatePickerDialog(getActivity(), dateSetListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(v);
            }
        });
    }

    /**
     * Reads the date and time out of Date.toString, whose fixed layout is weekday, month, day,
     * time, zone and year. Tokens 1, 2 and 5 therefore give the month abbreviation, day and year,
     * the same layout the date picker writes. Token 3 is HH:mm:ss, of which only the hour and
     * minute are shown.
     */
    public void getCurrenttime(){
        ct = new Date();
        Log.v("date_time",ct.toString());
        String[] splitSpace=ct.toString().split(" ");
        String span_date=splitSpace[1]+" "+splitSpace[2]+" "+splitSpace[5];
        String span_time= splitSpace[3];
        String[] splitTime=span_time.split(":");
        String ctTime=String.valueOf((Integer.parseInt(splitTime[0])+11)%12+1);
        current_date=span_date;
        dates.setText(span_date);
        // The hour is shown on the 12-hour clock: 14 gives "2:07 PM", 12 "12:07 PM" and 00
        // "12:07 AM".
        if(Integer.parseInt(splitTime[0])>=12){
            ctTime=ctTime+":"+splitTime[1]+ " PM";
        }else{
            ctTime=ctTime+":"+splitTime[1]+ " AM";
        }
        times.setText(ctTime);
    }
    /**
     * Looks up every view the other methods use and registers this fragment as the click handler
     * for the three trip-type rows and the search text. It must run before any other setup step.
     */
    void init() {
        cityList=view.findViewById(R.id.auto);
        // Loader that the area request's error path dismisses.
        p = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        db = new DB(getActivity());
        pref = new Preferences(getActivity());
        rlPlus=view.findViewById(R.id.rl_plus);
        etDestntion= view.findViewById(R.id.etdes);
        pick_spinner = view. findViewById(R.id.spinner1);
        drop_spinner = view. findViewById(R.id.spinner2);
        daysSpinner = view. findViewById(R.id.spinner3);
        ll_date = view.findViewById(R.id.ll_traveldate);
        ll_time = view.findViewById(R.id.ll_picktime);
        pick_spinner = view.findViewById(R.id.spinner1);
        dates = view.findViewById(R.id.tv_travelDate);
        times = view. findViewById(R.id.tv_picktime);
        llPlus= view.findViewById(R.id.ll_plus);
        // The list is a field and can outlive an earlier view of this fragment. Clearing it drops
        // entries whose rows are no longer on screen.
        AddMoreObjectList.clear();
        llRound= view.findViewById(R.id.ll_round);
        llMulti= view.findViewById(R.id.ll_multicity);
        llOneway= view.findViewById(R.id.ll_oneway);
        ivRound=view.findViewById(R.id.iv_round);
        ivMulti=view.findViewById(R.id.iv_multi);
        ivOneway=view.findViewById(R.id.iv_oneway);
        tvSearch=view.findViewById(R.id.serch);
        tvSearch.setOnClickListener(this);
        llRound.setOnClickListener(this);
        llMulti.setOnClickListener(this);
        llOneway.setOnClickListener(this);
        // Updates only the check marks, not packge; onCreateView then switches both to round trip
        // through setValues(3).
        changeId(R.id.ll_oneway);
        rlPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreViews();
            }
        });
        etDestntion.setOnPlaceSelectedListener(
                new OnPlaceSelectedListener() {
                    @Override public void onPlaceSelected(Place place) {
                       Log.v("Placesdata",place.toString());
                    }
                });
    }
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The picker's month is zero-based, like Calendar's, so it is stored as given. The
            // label then uses the same "MMM dd yyyy" layout as getCurrenttime, with month names
            // fixed to US English.
            myCalendar.set(myCalendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.set(year,monthOfYear,dayOfMonth);
            SimpleDateFormat month_date = new SimpleDateFormat("MMM dd yyyy", Locale.US);
            String month_name = month_date.format(myCalendar.getTime());
            dates.setText(month_name);
        }

    };
    /**
     * Shows FromList as suggestions in the source field after one typed character. surce changes
     * only when a suggestion is tapped, so freely typed text leaves it at its last value.
     * setContainerValues reads the field's text, not surce.
     */
    public void setAdapter(){
        ArrayAdapter adapter=new ArrayAdapter(getContext(),android.R.layout.simple_list_item_1,FromList);
        cityList.setThreshold(1);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection= parent.getItemAtPosition(position).toString();
                Log.e("Sourceasd",selection);
                surce=selection;
            }
        });
    }
    /**
     * The days spinner offers 1 to 20, kept as strings, once however often the form is built.
     */
    public void fillDays() {
        DaysList.clear();
        for (int i=1;i<21;i++){
            DaysList.add(String.valueOf(i));
        }
        Log.v("DaysList",DaysList.toString());
    }
    /**
     * Each trip-type row sets packge and stores its code under the preference key " packge", which
     * has a leading space. The codes are the ones setValues takes: 1 oneway, 2 multicity, 3 round
     * trip. The row then clears the area state and moves the check mark.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_multicity:
                packge="multicity";
                pref.set(" packge", "2");
                pref.commit();
                clearAndInitiali();
                changeId(v.getId());
                break;
            case R.id.ll_oneway:
                packge="oneway";
                pref.set(" packge", "1");
                pref.commit();
                clearAndInitiali();
                changeId(v.getId());
                break;
            case R.id.ll_round:
                packge="roundtrip";
                pref.set(" packge", "3");
                pref.commit();
                clearAndInitiali();
                changeId(v.getId());
                break;
            // The search entry runs check, which validates the form and then hands off to
            // Container.
            case R.id.serch:
                check();
                break;
        }
    }
    /**
     * Sets packge and the check marks from the same numeric codes stored in preferences. Any code
     * other than 1, 2 or 3 changes nothing. Only multicity shows the plus button for adding via
     * rows.
     */
    public void setValues(int pack){
        if(pack==1){
            packge="oneway";
            ivOneway.setImageResource(R.drawable.check_btn_on);
            ivRound.setImageResource(R.drawable.check_btn_off);
            ivMulti.setImageResource(R.drawable.check_btn_off);
            // Hiding the plus button keeps via rows already added, but only a multicity search
            // sends them.
            rlPlus.setVisibility(View.GONE);
        }else if(pack==2){
            packge="multicity";
            ivOneway.setImageResource(R.drawable.check_btn_off);
            ivRound.setImageResource(R.drawable.check_btn_off);
            ivMulti.setImageResource(R.drawable.check_btn_on);
            rlPlus.setVisibility(View.VISIBLE);
        }else if(pack==3){
            packge="roundtrip";
            ivOneway.setImageResource(R.drawable.check_btn_off);
            ivRound.setImageResource(R.drawable.check_btn_on);
            ivMulti.setImageResource(R.drawable.check_btn_off);
            rlPlus.setVisibility(View.GONE);
        }
    }
    /**
     * Makes the same visual change as setValues but is keyed by the clicked row's view id. It
     * leaves packge alone, so callers set packge themselves.
     */
    void changeId(int id){
        if(id==R.id.ll_oneway){
            ivOneway.setImageResource(R.drawable.check_btn_on);
            ivRound.setImageResource(R.drawable.check_btn_off);
            ivMulti.setImageResource(R.drawable.check_btn_off);
            rlPlus.setVisibility(View.GONE);
        }else if(id==R.id.ll_multicity){
            ivOneway.setImageResource(R.drawable.check_btn_off);
            ivRound.setImageResource(R.drawable.check_btn_off);
            ivMulti.setImageResource(R.drawable.check_btn_on);
            rlPlus.setVisibility(View.VISIBLE);
        }else if(id==R.id.ll_round){
            ivOneway.setImageResource(R.drawable.check_btn_off);
            ivRound.setImageResource(R.drawable.check_btn_on);
            ivMulti.setImageResource(R.drawable.check_btn_off);
            rlPlus.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the time picker as a dialog fragment under the tag "timePicker" in the activity's
     * fragment manager. The chosen time is written by TimePickerFragment.onTimeSet.
     */
    public void showTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
    }
    /**
     * A static nested class, so the fragment manager can recreate it on its own. It writes the
     * result straight into the static times label.
     */
    public static class TimePickerFragment extends   DialogFragment implements TimePickerDialog.OnTimeSetListener  {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }
        /**
         * The time is shown as hour:minute on the 12-hour clock with two-digit minutes. 9:05
         * shows as "9:05 AM", 14:30 as "2:30 PM", and 12:00 as "12:00 PM".
         */
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String am="AM";
            if(hourOfDay>=12){am="PM";
                times.setText(String.valueOf((hourOfDay+11)%12+1)+":"+String.format("%02d",minute)+" "+am);
            }
            else {times.setText(String.valueOf((hourOfDay+11)%12+1)+":"+String.format("%02d",minute)+" "+am);}
        }
    }
    /**
     * Loads the source city names for outstation trips from the local Source table into FromList,
     * then attaches them to the source field. It needs the db object that init creates. The first
     * moveToNext lands on row one, and the loop reads getCount rows, advancing after each read;
     * three rows give three names.
     */
    public void CitiesType() {
        FromList.clear();
        String query="SELECT * from Source where "+DB.Table.Source.tripType + "= 'outstation'" ;
        Cursor src_cursor = db.findCursor(query, null);
        if(src_cursor!=null) {
            if (src_cursor.moveToNext()) {
                for (int i = 0; i < src_cursor.getCount(); i++) {
                    FromList.add(src_cursor.getString(src_cursor.getColumnIndex(DB.Table.Source.name.toString())));
                    src_cursor.moveToNext();
                }

            }
        }src_cursor.close();
        Log.v("FromList ",FromList.toString());
        setAdapter();
    }
    /**
     * Posts {"cab":{"source":surce}} as JSON to the area endpoint and passes a successful reply to
     * parse_Json. Replies that arrive after the fragment has left its activity are dropped, since
     * getActivity is then null.
     */
    private void HIt_get_destination() {

        String url = Utils.getCompleteApiUrl(getActivity(),R.string.area);
        Log.v("HIt_get_destination", url);
        JSONObject jsonObject=new JSONObject();
        JSONObject jcabType=new JSONObject();
        try {
            jcabType.put("source",surce);
            jsonObject.put("cab",jcabType);
            Log.v("result_destination:", jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject) // posting json
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) {
                            return;
                        }
                        parse_Json(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Dismisses the loader before reporting the failure to the user.
                        p.cancel();
                        Utils.show(getActivity(), "Internet Error");
                        if (error.getErrorCode() != 0) {
                            Log.d("onError errorCode ", "onError errorCode : " + error.getErrorCode());
                            Log.d("onError errorBody", "onError errorBody : " + error.getErrorBody());
                            Log.d("onError errorDetail", "onError errorDetail : " + error.getErrorDetail());
                        } else {
                            Log.d("onError errorDetail", "onError errorDetail : " + error.getErrorDetail());
                        }
                    }
                });

    }



    /**
     * Expects a boolean "status" and, when it is true, a "data" array whose items each carry
     * "areaName"; those names replace ToList. A false status shows a message and leaves ToList
     * empty. A missing key throws JSONException, which is only printed, so ToList keeps the names
     * read before the failure.
     */
    private void parse_Json(JSONObject jobResult) {
        ToList.clear();
        destination="";
        Log.d("response : ", jobResult.toString());
        try {
            if (jobResult.getBoolean("status")) {

                JSONArray jArray = jobResult.getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jobKey = jArray.getJSONObject(i);
                    ToList.add(jobKey.getString("areaName"));
                    Log.v("Table","Source");
                }
            } else {
                Utils.show(getActivity(), "NO Data Found");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("ToList", ToList.toString());

    }

    /**
     * The drop-off text is the one field required here; the source and via rows pass through as
     * typed. With a network, the values are copied to Container before displayView(9), so they are
     * in place when the view switches.
     */
    private void check(){
        if(etDestntion.getText().toString().equals( "")){
            Utils.show(getActivity(),"please choose a Drop-off city name");
        }
        else {
            if(Utils.isNetworkConnectedMainThred(getActivity())){
                setContainerValues();
                ((Container) getActivity()).displayView(9);
            }else {
                Utils.show(getActivity(), "No Internet Connection");
            }

        }
    }
    /**
     * Passes the search on through static Container fields. It empties SearcchResult.VehicleList,
     * takes the source and drop-off from the fields' text, and takes the date and time from the
     * labels in their display formats. via is filled only for multicity trips, and the area fields
     * are blanked.
     */
    public void setContainerValues(){
        SearcchResult.VehicleList.clear();
        Container.tripType="outstation";
        Container.packge=packge;
        Container.pickupdropType="";
        Container.source=cityList.getText().toString();
        Container.destination=etDestntion.getText().toString();
        Container.day=Days;
        Container.date=dates.getText().toString();
        Container.time=times.getText().toString();
        Container.via=packge.equals("multicity")?getMoreViewsValues():"";
        Container.area1="";
        Container.area2="";
        Container.area2="";
    }
    /**
     * Joins the text of each via row in the order the rows were added, separated by commas with no
     * spaces. Rows "A", empty and "B" give "A,,B", and no rows give an empty string.
     */
    public String getMoreViewsValues() {
        PlacesAutocompleteTextView mObjectDistrict;
         String Objectlist="";
        if(AddMoreObjectList.size()>0) {
            for(int i=0;i<AddMoreObjectList.size();i++){
                if (i==0) {
                    mObjectDistrict = (PlacesAutocompleteTextView) AddMoreObjectList.get(i).get("dropLocation");
                    Objectlist= mObjectDistrict.getText().toString();
                }
                else {
                    mObjectDistrict = (PlacesAutocompleteTextView) AddMoreObjectList.get(i).get("dropLocation");
                    Objectlist= Objectlist+","+mObjectDistrict.getText().toString();
                }
            }
        }
        Log.v("ObjectList",Objectlist);
        return Objectlist;
    }
    /**
     * Forgets the chosen area and the area list and puts the pickup spinner back on its first
     * entry. It runs on every trip-type change.
     */
    public void clearAndInitiali(){
        destination="";
        ToList.clear();
        pick_spinner.setSelection(0);
    }
    /**
     * Renders each item, both in the closed spinner and in the drop-down, by inflating
     * spinner_adapter and putting the string into category_name. The layout given to the
     * constructor is passed up, but the overridden getView and getDropDownView do not use it.
     */
    public class Location_adapter_spinner extends ArrayAdapter<String> {
        ArrayList<String> data;
        public Location_adapter_spinner(Context context, int resource, ArrayList<String> objects) {
            super(context, resource, objects);
            // data is the caller's list itself, not a copy, so later changes to that list show on
            // the next redraw.
            data = objects;
        }
        @Override
        public View getDropDownView(int position, View convertView,ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View mySpinner = inflater.inflate(R.layout.spinner_adapter, parent,
                    false);
            TextView main_text = mySpinner.findViewById(R.id.category_name);
            main_text.setText(data.get(position).toString());
            return mySpinner;
        }
    }
    /**
     * Adds one via row under llPlus. The row's place field is recorded in AddMoreObjectList under
     * "dropLocation" so getMoreViewsValues can read it, and its minus button removes both the view
     * and that entry.
     */
    public void addMoreViews(){
        final LayoutInflater vi = (LayoutInflater)getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout parameters on the row's root element are not
        // applied; addView gives it the container's defaults instead.
        final View mLinearView = vi.inflate(R.layout.add_more_outstation, null);
        final HashMap<String, Object> mObjectmap = new HashMap<String, Object>();
        final PlacesAutocompleteTextView route_location = mLinearView.findViewById(R.id.etdes);
        mObjectmap.put("dropLocation", route_location);
        route_location.setOnPlaceSelectedListener(
                new OnPlaceSelectedListener() {
                    @Override public void onPlaceSelected(Place place) {
                        Log.v("Placesdata",place.toString());
                    }
                });
        RelativeLayout rlMinus=mLinearView.findViewById(R.id.rlMinus);
        rlMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(counter>=0) {
                    ((LinearLayout)mLinearView.getParent()).removeView(mLinearView);
                    // Drop the entry that belongs to this row, not the last one
                    AddMoreObjectList.remove(mObjectmap);
                    // counter only tracks how many rows are on screen; it is never used to index
                    // AddMoreObjectList.
                    counter--;
                }
            }
        });
        AddMoreObjectList.add(mObjectmap);

        llPlus.addView(mLinearView);
        counter++;

    }
    /**
     * Launches the full-screen Google place picker. Its result comes back through onActivityResult
     * under REQUEST_CODE_AUTOCOMPLETE.
     */
    private void openAutocompleteActivity() {
        try {
            // The autocomplete activity requires Google Play Services to be available. The intent
            // builder checks this and throws an exception if it is not the case.
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                    .build(getActivity());
            startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE);
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), e.getConnectionStatusCode(),
                    0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
            String message = "Google Play Services is not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Handles only the place picker's result. On success the address fills the drop-off field
     * while gChech is 0. An error result only logs its status, and a cancelled pick changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            if (resultCode == getActivity().RESULT_OK) {
                // Get the user's selected place from the Intent.
                com.google.android.gms.location.places.Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                if (gChech==0){etDestntion.setText(place.getAddress());}

                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {

                    return;
                }

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(getActivity(), data);
                Log.v("statusgoogle",status.toString());

            }
        }
    }
}
