/*
 * Runs the local-cab search form: it loads pickup cities from the local database into an
 * auto-complete box, offers fixed hour/kilometre packages in a spinner and shows today's date and
 * time as the default pickup. onCreateView wires everything in a fixed order and fills the header
 * on the host Container. Tapping a date or time row opens a picker that rewrites the date or time
 * text. Search checks that a city was picked and that the network is up, then copies the form into
 * static Container fields and asks the Container to show view 9.
 */
package com.dorbenia.in.Fragments.Modules;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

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

public class LocalCab extends Fragment {

    View view;
    AutoCompleteTextView cityList;
    EditText et_date, et_city_from, et_city_to, et_area_from, et_area_to;
    Spinner spinner, twoside;
    TextView search;
    String current_date = "";
    /**
     * Pickup city, set only when a suggestion is tapped; typing text without choosing a suggestion
     * leaves it unchanged, so the search button keeps refusing while it is empty.
     */
    String surce = "";
    CustomLoader p;
    private Preferences pref;
    Date ct;
    Calendar myCalendar = Calendar.getInstance();
    public static EditText et_time;
    private LinearLayout ll_traveldate, ll_pickTime;
    /**
     * Static so the static TimePickerFragment can write the chosen time into times without holding
     * this fragment; both are bound in init() and read back in setContainerValues().
     */
    static TextView dates, times;
    /**
     * Selected package label such as "2Hr/20Kms"; stays empty until the spinner reports a
     * selection.
     */
    String packge = "";
    /**
     * Pickup city names for the auto-complete box, with "PickUp City" always first and database
     * rows after it.
     */
    ArrayList<String> FromList = new ArrayList<>();
    ArrayList<String> ForList = new ArrayList<>();
    DB db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.localcab, container, false);
        // init() must run first because the calls after it use db, cityList, spinner and the
        // date/time views it binds, and ForType() fills ForList before initSpiner() builds the
        // spinner adapter on that list.
        init();
        CitiesType();
        ForType();
        initSpiner();
        initListener();
        ((Container) getActivity()).tvCallUs.setVisibility(View.VISIBLE);
        ((Container) getActivity()).tvHeading.setText("LOCAL");
        ((Container) getActivity()).setResource(1);
        Container.llTab.setVisibility(View.VISIBLE);
        // Runs last so the default date and time go into views init() has already bound; later
        // picker choices overwrite them.
        getCurrenttime();
        return view;
    }

    /**
     * The adapter is built on FromList, so CitiesType() fills the list before calling this.
     */
    public void setAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, FromList);
        cityList.setThreshold(1); //will start working from first character
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the only place surce changes, so the search check in initListener()
                // depends on the user choosing from this list.
                surce = parent.getItemAtPosition(position).toString();
            }
        });

    }

    private void initListener() {
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                myCalendar.set(year, month, dayOfMonth);
                // Same "MMM dd yyyy" shape that getCurrenttime() builds, so Container.date has one
                // format whether or not the user changed the date.
                String myFormat = "MMM dd yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                dates.setText(sdf.format(myCalendar.getTime()));

            }
        };

        ll_traveldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date held in myCalendar, which is today until a date is
                // chosen and the last chosen date after that.
                new DatePickerDialog(getActivity(), dateSetListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        ll_pickTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(v);

            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (surce.equals("")) {
                    Utils.show(getActivity(), "Please Pick a city!");
                } else {
                    if (Utils.isNetworkConnectedMainThred(getActivity())) {
                        // The Container fields must be filled before displayView(9), since the
                        // next screen reads them from there.
                        setContainerValues();
                        ((Container) getActivity()).displayView(9);
                    } else {
                        Utils.show(getActivity(), "No Internet Connection");
                    }

                }
            }
        });
    }

    public void getCurrenttime() {

        ct = new Date();
        Log.v("date_time", ct.toString());
        // Date.toString() gives "EEE MMM dd HH:mm:ss zzz yyyy", so after splitting on spaces s[1]
        // is the month, s[2] the day, s[3] the clock time and s[5] the year; for "Tue Mar 05
        // 14:07:33 IST 2024" date becomes "Mar 05 2024".
        String[] s = ct.toString().split(" ");
        String date = s[1] + " " + s[2] + " " + s[5];
        String[] timeinLogic = s[3].split(":");

        // Maps a 24-hour value to 1..12 without zero: hour 0 gives (0+11)%12+1 = 12, hour 13 gives
        // 24%12+1 = 1, hour 12 gives 23%12+1 = 12.
        String time = String.valueOf((Integer.parseInt(timeinLogic[0]) + 11) % 12 + 1);
        current_date = date;
        dates.setText(date);

        // The hour is shown on the 12-hour clock: 14 gives "2:07 PM", 12 gives "12:07 PM" and 00
        // gives "12:07 AM".
        if (Integer.parseInt(timeinLogic[0]) >= 12)
            time = time + ":" + timeinLogic[1] + " PM";
        else
            time = time + ":" + timeinLogic[1] + " AM";

        times.setText(time);

    }


    private void initSpiner() {
        Location_adapter_spinner adapter = new Location_adapter_spinner(getActivity(), R.layout.spinner_rows, ForList);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item is read by the spinner's current position, which here is the same as
                // the position argument.
                String ivalue = ForList.get(spinner.getSelectedItemPosition());
                // A "Select Locality" entry is never stored as the package; any other selected
                // entry replaces packge.
                if (!ForList.get(position).toString().equalsIgnoreCase("Select Locality")) {
                    packge = ivalue;
                    Log.e("Sourceasd", ivalue);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    void init() {
        cityList = view.findViewById(R.id.auto);
        p = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        pref = new Preferences(getActivity());
        db = new DB(getActivity());
        ll_traveldate = view.findViewById(R.id.ll_traveldate);
        ll_pickTime = view.findViewById(R.id.ll_picktime);
        spinner = view.findViewById(R.id.spinner1);
        twoside = view.findViewById(R.id.spinner2);
        search = view.findViewById(R.id.search);
        dates = view.findViewById(R.id.tv_travelDate);
        times = view.findViewById(R.id.tv_picktime);
    }


    /**
     * Cleared first so that rebuilding the view does not duplicate the five packages.
     */
    private void ForType() {
        ForList.clear();
        ForList.add("1Hr/5Kms");
        ForList.add("1Hr/10Kms");
        ForList.add("2Hr/20Kms");
        ForList.add("4Hr/40Kms");
        ForList.add("8Hr/80Kms");
    }

    /**
     * A static nested DialogFragment, so the framework can recreate it on its own; it reaches the
     * form only through the static times view.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            // The picker always opens at the current time, not at the time already shown in the
            // form.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        /**
         * Shown on the 12-hour clock with two-digit minutes, so 9:05 shows as "9:05 AM". The AM/PM
         * rule matches getCurrenttime().
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Do something with the time chosen by the user
            if (hourOfDay >= 12) {
                times.setText(String.valueOf((hourOfDay + 11) % 12 + 1) + ":" + String.format("%02d", minute) + " PM");
            } else {
                times.setText(String.valueOf((hourOfDay + 11) % 12 + 1) + ":" + String.format("%02d", minute) + " AM");
            }
        }
    }

    public void showTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
    }

    public void CitiesType() {

        FromList.clear();
        FromList.add("PickUp City");
        // Only rows whose trip type is 'local' are read from the Source table.
        String selectQuery = "SELECT * from Source where " + DB.Table.Source.tripType + "= 'local'";
        Cursor cursor = db.findCursor(selectQuery, null);
        // The first moveToNext() places the cursor on row 0, and the loop then reads getCount()
        // rows, moving one row each pass; with 3 rows it adds 3 names after the placeholder.
        if (cursor != null && cursor.moveToNext()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                FromList.add(cursor.getString(cursor.getColumnIndex(DB.Table.Source.name.toString())));
                cursor.moveToNext();
            }
        }
        cursor.close();
        Log.v("FromList ", FromList.toString());
        setAdapter();
    }

    /**
     * Spinner adapter that renders both the closed spinner and its drop-down rows through the same
     * spinner_adapter layout.
     */
    public class Location_adapter_spinner extends ArrayAdapter<String> {
        ArrayList<String> data;

        public Location_adapter_spinner(Context context, int resource, ArrayList<String> objects) {
            super(context, resource, objects);
            this.data = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new row on every call without reusing convertView, and shows the string at
         * that position of data.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View row = inflater.inflate(R.layout.spinner_adapter, parent, false);
            TextView label = row.findViewById(R.id.category_name);
            label.setText(data.get(position).toString());
            return row;
        }
    }

    /**
     * Fixes the trip as local: the previous vehicle results are cleared, and destination, via and
     * both areas are left blank with a one-day trip, so only the city, package, date and time come
     * from the form.
     */
    public void setContainerValues() {
        SearcchResult.VehicleList.clear();
        Container.tripType = "local";
        Container.packge = packge;
        Container.pickupdropType = "";
        Container.source = surce;
        Container.destination = "";
        Container.day = "1";
        Container.date = dates.getText().toString();
        Container.time = times.getText().toString();
        Container.via = "";
        Container.area1 = "";
        Container.area2 = "";
    }


}
