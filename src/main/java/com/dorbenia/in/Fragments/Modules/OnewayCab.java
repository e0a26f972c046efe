/*
 * Fills both city fields with suggestion lists read from the local database, starts the form at
 * the current date and time, and wires the date and time pickers and the search button. A tapped
 * suggestion sets surce or destination. The button refuses to go on until both are set and a
 * network is connected; it then copies the form into Container's static fields and asks Container
 * for screen 9. The date lives in myCalendar, while the time is kept only as the text of the
 * static times view, which the separate TimePickerFragment writes.
 */
package com.dorbenia.in.Fragments.Modules;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorbenia.in.Common.DB;
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.Container;
import com.dorbenia.in.Fragments.Modules.MyRides.SearcchResult;
import com.dorbenia.in.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Screen for a one-way cab search: a pickup city (Source rows of trip type 'oneway'), a drop city
 * (the Destination table), a date and a time. It also opens inside the Search activity, where the
 * Container header is not there to update.
 */
public class OnewayCab extends Fragment {

    View view;
    AutoCompleteTextView cityList, dropList;
    TextView search;
    /**
     * These are static so the nested static TimePickerFragment can reach them; they point at the
     * views of the most recently created form.
     */
    static TextView dates, times;
    private LinearLayout ll_traveldate, ll_pickTime;
    /**
     * Only a tap on a suggestion sets these, so text typed without a tap leaves them empty and the
     * search is refused.
     */
    String surce = "", destination = "";
    Calendar myCalendar = Calendar.getInstance();
    DB db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.onewaycab, container, false);
        db = new DB(getActivity());
        cityList = view.findViewById(R.id.auto);
        dropList = view.findViewById(R.id.etdes);
        ll_traveldate = view.findViewById(R.id.ll_traveldate);
        ll_pickTime = view.findViewById(R.id.ll_picktime);
        search = view.findViewById(R.id.search);
        dates = view.findViewById(R.id.tv_travelDate);
        times = view.findViewById(R.id.tv_picktime);
        setAdapter(cityList, cities("SELECT * from Source where " + DB.Table.Source.tripType + "= 'oneway'"), true);
        // cities() reads the column named by DB.Table.Source.name, so the Destination table needs
        // a column of that name too.
        setAdapter(dropList, cities("SELECT * from " + DB.Table.Name.Destination), false);
        initListener();
        if (getActivity() instanceof Container) {
            ((Container) getActivity()).tvCallUs.setVisibility(View.VISIBLE);
            ((Container) getActivity()).tvHeading.setText("ONEWAY");
            ((Container) getActivity()).setResource(3);
            Container.llTab.setVisibility(View.VISIBLE);
        }
        // The format is a US month abbreviation, a two-digit day and the year, so the fifth of
        // January reads 'Jan 05' followed by the year.
        dates.setText(new SimpleDateFormat("MMM dd yyyy", Locale.US).format(myCalendar.getTime()));
        times.setText(timeLabel(myCalendar));
        return view;
    }

    /**
     * Returns one string per row from the name column, in cursor order; duplicates stay and a
     * query with no rows gives an empty list.
     */
    ArrayList<String> cities(String selectQuery) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = db.findCursor(selectQuery, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex(DB.Table.Source.name.toString())));
        }
        cursor.close();
        return list;
    }

    /**
     * Only a tap on a suggestion picks a city, as on the other search screens.
     */
    void setAdapter(AutoCompleteTextView field, ArrayList<String> list, final boolean pickup) {
        // Suggestions appear from the first typed character.
        field.setThreshold(1);
        field.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, list));
        field.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pickup) {
                    surce = parent.getItemAtPosition(position).toString();
                } else {
                    destination = parent.getItemAtPosition(position).toString();
                }
            }
        });
    }

    private void initListener() {
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the date fields change; hour and minute keep their values.
                myCalendar.set(year, month, dayOfMonth);
                dates.setText(new SimpleDateFormat("MMM dd yyyy", Locale.US).format(myCalendar.getTime()));
            }
        };
        ll_traveldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date last chosen, or on today at first.
                new DatePickerDialog(getActivity(), dateSetListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        ll_pickTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerFragment().show(getActivity().getSupportFragmentManager(), "timePicker");
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure and run in this order: pickup, drop,
                // connectivity.
                if (surce.equals("")) {
                    Utils.show(getActivity(), "Please Pick a city!");
                } else if (destination.equals("")) {
                    Utils.show(getActivity(), "please choose a Drop-off city name");
                } else if (!Utils.isNetworkConnectedMainThred(getActivity())) {
                    Utils.show(getActivity(), "No Internet Connection");
                } else {
                    setContainerValues();
                    // Outside Container the values are still stored, but no screen is opened.
                    if (getActivity() instanceof Container) {
                        ((Container) getActivity()).displayView(9);
                    }
                }
            }
        });
    }

    /**
     * Uses a 12-hour clock with AM/PM: 14:05 gives '2:05 PM' and 00:30 gives '12:30 AM'.
     */
    static String timeLabel(Calendar calendar) {
        return new SimpleDateFormat("h:mm a", Locale.US).format(calendar.getTime());
    }

    /**
     * A DialogFragment must be public and static for the framework to recreate it, so this one
     * cannot see the form's instance fields and writes only to the static times view.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens on the current time, not on the last pick, and uses 24-hour mode when the
            // device does.
            final Calendar c = Calendar.getInstance();
            return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(getActivity()));
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Only hour and minute matter here, since the label format shows no date.
            Calendar picked = Calendar.getInstance();
            picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
            picked.set(Calendar.MINUTE, minute);
            times.setText(timeLabel(picked));
        }
    }

    /**
     * Container's static fields carry the search to the results screen.
     */
    public void setContainerValues() {
        // Empties the shared results list so vehicles from an earlier search do not remain.
        SearcchResult.VehicleList.clear();
        Container.tripType = "oneway";
        Container.packge = "";
        Container.pickupdropType = "";
        Container.source = surce;
        Container.destination = destination;
        // A one-way trip always goes as one day, with package, pickup/drop type, via and areas
        // left empty.
        Container.day = "1";
        // Date and time are passed as the displayed labels, not as a Calendar.
        Container.date = dates.getText().toString();
        Container.time = times.getText().toString();
        Container.via = "";
        Container.area1 = "";
        Container.area2 = "";
    }
}
