/*
 * A fragment where the user sets up a transfer-cab search and then hands it to the next screen.
 * Pickup cities come from the local DB and feed an autocomplete. Choosing a city shows a loader
 * and posts the city and the chosen place type to the server. The reply fills the drop-off
 * spinner, and the spinner's selection sets destination. The radio rows change packge and
 * pickupdropType and relabel the form. Search copies all of this state into static Container
 * fields before asking the activity to switch views, so that order must stay.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, and onClick routes every row, the date and time rows and
 * the search text by view id.
 */
public class TransferCab extends Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout llAirport, llRailway, llBus, llHotel, llRound, llMulti, llOneway, ll_date;
    private LinearLayout ll_time;
    private ImageView ivAirport, ivRailway, ivBus, ivHotel, ivRound, ivMulti, ivOneway;
    /**
     * Set to the formatted date by getCurrenttime; nothing shown here reads it back.
     */
    String current_date = "";
    /**
     * dates and times are static so the static TimePickerFragment can write to times without a
     * reference to the fragment; setContainerValues later reads both as text.
     */
    static TextView dates;
    static TextView times;
    /**
     * These hold whatever init assigns last: pick_spinner ends on spinner1 and drop_spinner on
     * spinner2.
     */
    Spinner pick_spinner, drop_spinner;
    Button search_btn;
    /**
     * The selected pickup city, taken from the autocomplete item the user tapped; empty until
     * then.
     */
    String surce = "";
    /**
     * The place type as written by changeId, in lower case ("airport", "railway", "bus" or
     * "hotel"), which parse_Json compares case-sensitively.
     */
    String packge = "airport";
    String destination = "";
    /**
     * One of "pickup", "dropoff" or "roundtrip", chosen by the trip rows; changeId uses it to
     * decide which label names the place and which names the city.
     */
    String pickupdropType = "pickup";


    AutoCompleteTextView cityList;
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Index 0 is a fixed placeholder, and the DB city names follow it; it is the autocomplete's
     * backing list.
     */
    ArrayList<String> FromList = new ArrayList<>();
    /**
     * The destinations from the last server reply for the current city and place type; the drop
     * spinner adapter and its listener share this list.
     */
    ArrayList<String> ToList = new ArrayList<>();

    private Preferences pref;
    DB db;
    CustomLoader p;
    Date ct;
    TextView tvSearch, tvChangePackage;
    TextView tvPickUpCity;
    public static EditText et_time;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run before CitiesType, because CitiesType uses db and cityList and its click
        // handler uses the loader, all set in init.
        view = inflater.inflate(R.layout.transfercab, container, false);
        init();
        CitiesType();

        ((Container) getActivity()).setResource(4);

        // llTab and tvHeading are fields of the host Container, so this cast fails if the fragment
        // is hosted by any other activity.
        Container.llTab.setVisibility(View.VISIBLE);
        ((Container) getActivity()).tvHeading.setText("TRANSFER CAB");
        ((Container) getActivity()).tvCallUs.setVisibility(View.VISIBLE);

        return view;
    }
    /**
     * Binds FromList to the autocomplete; CitiesType calls it after every reload of the list.
     */
    public void setAdapter(){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, FromList);
        // With a threshold of 1, suggestions appear as soon as one character is typed.
        cityList.setThreshold(1);
        cityList.setAdapter(adapter);

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the parent adapter rather than FromList.get(position),
                // because filtering shifts positions; in the filtered list position 0 can be any
                // city.
                surce = parent.getItemAtPosition(position).toString();
                Log.e("Sourceasd", surce);
                // The loader cannot be dismissed by the user; initSpinerdrop (after a reply) or
                // onError closes it.
                p.show();
                p.setCanceledOnTouchOutside(false);
                p.setCancelable(false);
                HIt_get_destination();

                Log.e("surce", surce);
            }
        });
    }

    /**
     * Finds every view and attaches the listeners, then sets the defaults and the current date and
     * time; it needs the inflated view.
     */
    void init() {
        cityList=view.findViewById(R.id.auto);
        db = new DB(getActivity());
        pref = new Preferences(getActivity());

        p = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        pick_spinner = view.findViewById(R.id.spinner2);
        drop_spinner = view.findViewById(R.id.spinner1);

        ll_date = view.findViewById(R.id.ll_traveldate);

        llAirport = view.findViewById(R.id.ll_airport);
        llRailway = view.findViewById(R.id.ll_railway);
        llBus = view.findViewById(R.id.ll_bus);
        llHotel = view.findViewById(R.id.ll_hotel);
        llRound = view.findViewById(R.id.ll_round);
        llMulti = view.findViewById(R.id.ll_multicity);
        llOneway = view.findViewById(R.id.ll_oneway);


        ivAirport = view.findViewById(R.id.iv_airport);
        ivRailway = view.findViewById(R.id.iv_railway);
        ivBus = view.findViewById(R.id.iv_bus);
        ivHotel = view.findViewById(R.id.iv_hotel);
        ivRound = view.findViewById(R.id.iv_round);
        ivMulti = view.findViewById(R.id.iv_multi);
        ivOneway = view.findViewById(R.id.iv_oneway);


        ll_date = view.findViewById(R.id.ll_traveldate);
        ll_time = view.findViewById(R.id.ll_picktime);

        // These reassign both spinners with the ids swapped relative to the earlier lines, and
        // these later values are the ones kept.
        pick_spinner = view.findViewById(R.id.spinner1);
        drop_spinner = view.findViewById(R.id.spinner2);

        tvChangePackage = view.findViewById(R.id.changeName);
        tvSearch = view.findViewById(R.id.serch);
        tvSearch.setOnClickListener(this);
        ll_time.setOnClickListener(this);

        dates = view.findViewById(R.id.tv_travelDate);
        tvPickUpCity = view.findViewById(R.id.pick_up_city);
        times = view.findViewById(R.id.tv_picktime);


        ll_date.setOnClickListener(this);

        llAirport.setOnClickListener(this);
        llRailway.setOnClickListener(this);
        llBus.setOnClickListener(this);
        llHotel.setOnClickListener(this);
        llRound.setOnClickListener(this);
        llMulti.setOnClickListener(this);
        llOneway.setOnClickListener(this);

        // Airport must come first: that call sets packge to "airport" and the pickup labels, and
        // the oneway call then finds "airport" and ticks only the oneway box.
        changeId(R.id.ll_airport);
        changeId(R.id.ll_oneway);

        // Runs last because it writes into dates and times, which are found just above.
        getCurrenttime();

    }

    /**
     * Used when the place type changes, since destinations fetched for one type do not apply to
     * another. The list stays empty until the user picks a city again, because only that tap
     * fetches destinations.
     */
    public void clearAndInitiali() {
        destination = "";
        ToList.clear();
        // Binds the emptied list, which also closes any open loader.
        initSpinerdrop();

        pick_spinner.setSelection(0);

    }

    /**
     * Shared end step for a server reply and for a reset. It closes the loader and binds a new
     * adapter over ToList, so the spinner shows whatever the list holds right now.
     */
    public void initSpinerdrop() {
        p.cancel();

        // The adapter keeps a reference to ToList itself, and the listener below indexes the same
        // list, so positions line up.
        drop_spinner.setAdapter(new Location_adapter_spinner(getActivity(), R.layout.spinner_rows, ToList));


        // A spinner with items usually selects item 0 by itself and fires this listener, so
        // destination can be set without the user touching the spinner.
        drop_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int arg2,
                                       long arg3) {
                // The selected position is read from ToList, so an empty list must never reach
                // this callback.
                destination = ToList.get(drop_spinner.getSelectedItemPosition());

                Log.e("Source", destination);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Place rows reset the destination list before relabelling; trip-type rows only change
     * pickupdropType and relabel, keeping the fetched destinations.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The "Airport" set below is replaced by "airport" inside changeId, and that
            // lower-case value is what the server request and parse_Json use.
            case R.id.ll_airport:
                clearAndInitiali();
                packge = "Airport";
                changeId(view.getId());
                break;
            case R.id.ll_railway:
                clearAndInitiali();
                packge = "railway";
                changeId(view.getId());
                break;
            case R.id.ll_bus:
                // Bus and hotel set no packge here; changeId writes "bus" or "hotel".
                clearAndInitiali();
                changeId(view.getId());
                break;
            case R.id.ll_hotel:
                clearAndInitiali();
                changeId(view.getId());
                break;
            // The multicity row stores "dropoff", so "Multi" in the UI means drop-off to
            // everything that reads pickupdropType.
            case R.id.ll_round:
                pickupdropType = "roundtrip";
                changeId(view.getId());
                break;
            case R.id.ll_multicity:
                pickupdropType = "dropoff";
                changeId(view.getId());
                break;
            case R.id.ll_oneway:
                pickupdropType = "pickup";
                changeId(view.getId());
                break;

            case R.id.ll_traveldate:

                // The picker opens on myCalendar, which dateSetListener updates, so it reopens on
                // the last chosen date (today at first).
                new DatePickerDialog(getActivity(), dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ll_picktime:
                showTimePickerDialog(view);

                break;


            // Starts the submit path: check validates and then navigates.
            case R.id.serch:
                check();
                break;

        }
    }

    /**
     * Validates before leaving the screen: a destination is required, then a network connection.
     * Only after both does it fill Container and switch views.
     */
    private void check() {
        // destination is empty until a drop spinner item is selected, and every reset or new reply
        // clears it again.
        if (destination.equals("")) {
            Utils.show(getActivity(), "please choose a Drop-off city name");
        } else {
            if (Utils.isNetworkConnectedMainThred(getActivity())) {

                // Container must be filled before displayView, because the next screen reads these
                // static fields.
                setContainerValues();
                ((Container) getActivity()).displayView(9);


            } else {
                Utils.show(getActivity(), "No Internet Connection");
            }

        }
    }

    /**
     * Fills the date and time views with the current clock at start, in the same shapes the
     * pickers write later.
     */
    public void getCurrenttime() {
        ct = new Date();
        // Date.toString() yields "EEE MMM dd HH:mm:ss zzz yyyy", so after splitting on spaces [1]
        // is the month, [2] the day, [3] the clock time and [5] the year. For "Tue Mar 05 14:07:09
        // IST 2024" the date becomes "Mar 05 2024" and the time "2:07 PM".
        Log.v("date_time", ct.toString());

        String[] dateParts = ct.toString().split(" ");
        String dateFinal = dateParts[1] + " " + dateParts[2] + " " + dateParts[5];
        String[] time = dateParts[3].split(":");
        // The formula maps hours 0 to 23 onto 12, 1 to 11, 12, 1 to 11, e.g. 0 gives (0+11)%12+1 =
        // 12, 12 gives 12 and 23 gives 11.
        String times1 = String.valueOf((Integer.parseInt(time[0]) + 11) % 12 + 1);
        current_date = dateFinal;
        dates.setText(dateFinal);

        // The hour is shown on the 12-hour clock, and it reads PM from 12:00 on.
        if (Integer.parseInt(time[0]) >= 12) {
            times1 = times1 + ":" + time[1] + " " + "PM";
        } else {
            times1 = times1 + ":" + time[1] + " " + "AM";
        }

        times.setText(times1);
    }

    /**
     * The argument view is not used; the dialog is shown through the activity's support fragment
     * manager with the tag "timePicker".
     */
    public void showTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
    }

    /**
     * The dialog opens at the current clock, not at the time already shown, and it uses the
     * device's 12- or 24-hour setting. onTimeSet always writes 12-hour text.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            // HOUR_OF_DAY gives 0 to 23, which TimePickerDialog expects whatever the display mode.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        /**
         * The hour is on the 12-hour clock and the minute has two digits, so 9:05 shows as "9:05
         * AM" and 14:30 as "2:30 PM". The text goes to the static times view, because this static
         * nested class has no reference to the fragment.
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The hour is the same in both branches; only the suffix differs.
            if (hourOfDay >= 12) {
                times.setText(String.valueOf((hourOfDay + 11) % 12 + 1) + ":" + String.format("%02d", minute) + " PM");
            } else {
                times.setText(String.valueOf((hourOfDay + 11) % 12 + 1) + ":" + String.format("%02d", minute) + " AM");

            }

        }
    }

    /**
     * Relabels the form and moves the radio or check icons for one tapped row. Place rows choose
     * their labels from pickupdropType, and trip rows choose theirs from packge, so each call
     * depends on the other value already being set.
     */
    void changeId(int id) {
        switch (id) {

            // Only a pickup type ticks the oneway icon here; for other types the check icons are
            // left as they were.
            case R.id.ll_airport:

                // For pickup the place is where the ride starts and the city is the drop-off; the
                // dropoff branch below swaps the two labels.
                if (pickupdropType.equalsIgnoreCase("pickup")) {
                    Log.v("pickupdropType", pickupdropType);
                    tvChangePackage.setText("Pick-Up Airport Name");
                    tvPickUpCity.setText("Drop-off City Name");
                    ivOneway.setImageResource(R.drawable.check_btn_on);

                } else if (pickupdropType.equalsIgnoreCase("dropoff")) {
                    Log.v("pickupdropType", pickupdropType);
                    tvChangePackage.setText("Drop-off Airport Name");
                    tvPickUpCity.setText("Pick-Up City Name");
                } else if (pickupdropType.equalsIgnoreCase("rouundtrip")) {
                    Log.v("pickupdropType", pickupdropType);
                }
                // Writing packge here, after the labels, keeps it in the lower-case form whatever
                // onClick set before.
                packge = "airport";
                // Exactly one of the four place icons ends up on; each place case sets all four.
                ivAirport.setImageResource(R.drawable.rad_btn_on);
                ivRailway.setImageResource(R.drawable.rad_btn_off);
                ivHotel.setImageResource(R.drawable.rad_btn_off);
                ivBus.setImageResource(R.drawable.rad_btn_off);


                break;
            case R.id.ll_railway:
                if (pickupdropType.equalsIgnoreCase("pickup")) {
                    Log.v("pickupdropType", pickupdropType);
                    tvChangePackage.setText("Pick-Up Railway Station Name");
                    tvPickUpCity.setText("Drop-off City Name");
                    ivOneway.setImageResource(R.drawable.check_btn_on);

                } else if (pickupdropType.equalsIgnoreCase("dropoff")) {
                    Log.v("pickupdropType", pickupdropType);
                    tvChangePackage.setText("Drop-off Railway Station Name");
                    tvPickUpCity.setText("Pick-Up City Name");
                } else if (pickupdropType.equalsIgnoreCase("rouundtrip")) {
                    Log.v("pickupdropType", pickupdropType);
                }
                packge = "railway";
                ivAirport.setImageResource(R.drawable.rad_btn_off);
                ivRailway.setImageResource(R.drawable.rad_btn_on);
                ivHotel.setImageResource(R.drawable.rad_btn_off);
                ivBus.setImageResource(R.drawable.rad_btn_off);

                break;
            case R.id.ll_bus:
                if (pickupdropType.equalsIgnoreCase("pickup")) {
                    Log.v("pickupdropType", pickupdropType);
                    tvChangePackage.setText("Pick-Up Bus Name");
                    tvPickUpCity.setText("Drop-off City Name");
                    ivOneway.setImageResource(R.drawable.check_btn_on);

                } else if (pickupdropType.equalsIgnoreCase("dropoff")) {
                    Log.v("pickupdropType", pickupdropType);
                    tvChangePackage.setText("Drop-off Bus Name");
                    tvPickUpCity.setText("Pick-Up City Name");
                } else if (pickupdropType.equalsIgnoreCase("rouundtrip")) {
                    Log.v("pickupdropType", pickupdropType);
                }
                packge = "bus";
                ivAirport.setImageResource(R.drawable.rad_btn_off);
                ivRailway.setImageResource(R.drawable.rad_btn_off);
                ivHotel.setImageResource(R.drawable.rad_btn_off);
                ivBus.setImageResource(R.drawable.rad_btn_on);

                break;
            case R.id.ll_hotel:
                if (pickupdropType.equalsIgnoreCase("pickup")) {
                    Log.v("pickupdropType", pickupdropType);
                    tvChangePackage.setText("Pick-Up Hotel Name");
                    tvPickUpCity.setText("Drop-off City Name");
                    ivOneway.setImageResource(R.drawable.check_btn_on);

                } else if (pickupdropType.equalsIgnoreCase("dropoff")) {
                    Log.v("pickupdropType", pickupdropType);
                    tvChangePackage.setText("Drop-off Hotel Name");
                    tvPickUpCity.setText("Pick-Up City Name");
                } else if (pickupdropType.equalsIgnoreCase("rouundtrip")) {
                    Log.v("pickupdropType", pickupdropType);
                }
                packge = "hotel";
                ivAirport.setImageResource(R.drawable.rad_btn_off);
                ivRailway.setImageResource(R.drawable.rad_btn_off);
                ivHotel.setImageResource(R.drawable.rad_btn_on);
                ivBus.setImageResource(R.drawable.rad_btn_off);

                break;

            // With an unmatched packge the labels stay as they were, but the check icons still
            // change.
            case R.id.ll_oneway:
                // equalsIgnoreCase lets this match the lower-case packge that the place cases
                // store.
                if (packge.equalsIgnoreCase("Airport")) {
                    Log.v("TravelPlace", packge);
                    tvChangePackage.setText("Pick-Up Airport Name");
                    tvPickUpCity.setText("Drop-off City Name");
                } else if (packge.equalsIgnoreCase("Railway")) {
                    Log.v("TravelPlace", packge);
                    tvChangePackage.setText("Pick-Up Railway Station Name");
                    tvPickUpCity.setText("Drop-Off City Name");
                } else if (packge.equalsIgnoreCase("Bus")) {
                    Log.v("TravelPlace", packge);
                    tvChangePackage.setText("Pick-Up Bus Station Name");
                    tvPickUpCity.setText("Drop-off City Name");
                } else if (packge.equalsIgnoreCase("Hotel")) {
                    Log.v("TravelPlace", packge);
                    tvChangePackage.setText("Pick-Up Hotel Name");
                    tvPickUpCity.setText("Drop-off City Name");

                }
                // Each trip case sets all three check icons, so exactly one is on afterwards.
                ivOneway.setImageResource(R.drawable.check_btn_on);
                ivRound.setImageResource(R.drawable.check_btn_off);
                ivMulti.setImageResource(R.drawable.check_btn_off);


                break;
            case R.id.ll_round:
                if (packge.equalsIgnoreCase("Airport")) {
                    Log.v("TravelPlace", packge);
                    tvChangePackage.setText("Drop-off Airport Name");
                    tvPickUpCity.setText("Pick-Up City Name");
                } else if (packge.equalsIgnoreCase("Railway")) {
                    Log.v("TravelPlace", packge);
                    tvChangePackage.setText("Drop-off Railway Station Name");
                    tvPickUpCity.setText("Pick-Up City Name");
                } else if (packge.equalsIgnoreCase("Bus")) {
                    Log.v("TravelPlace", packge);
                    tvChangePackage.setText("Drop-off Bus Station Name");
                    tvPickUpCity.setText("Pick-Up City Name");
                } else if (packge.equalsIgnoreCase("Hotel")) {
                    Log.v("TravelPlace", packge);
                    tvChangePackage.setText("Drop-off Hotel Name");
                    tvPickUpCity.setText("Pick-Up City Name");

                }
                ivOneway.setImageResource(R.drawable.check_btn_off);
                ivRound.setImageResource(R.drawable.check_btn_on);
                ivMulti.setImageResource(R.drawable.check_btn_off);


                break;
            // Multicity changes only the icons, not the labels.
            case R.id.ll_multicity:
                ivOneway.setImageResource(R.drawable.check_btn_off);
                ivRound.setImageResource(R.drawable.check_btn_off);
                ivMulti.setImageResource(R.drawable.check_btn_on);
                break;

        }
    }

    /**
     * Rebuilds FromList from Source rows whose tripType column is 'transfer', reading the name
     * column, and then rebinds the autocomplete.
     */
    public void CitiesType() {
        FromList.clear();

        // The placeholder holds index 0 so that the real city names start at 1.
        FromList.add("PickUp City");

        // The table name and the value 'transfer' are fixed in the SQL, and only the column name
        // comes from DB.Table.Source.
        String sql = "SELECT * from Source where "+ DB.Table.Source.tripType + "= 'transfer'";
        Cursor rs1 = db.findCursor(sql, null);
        if (rs1 != null) {
            while ((rs1.moveToNext())) {
                for (int i = 0; i < rs1.getCount(); i++) {
                    String name = rs1.getString(rs1.getColumnIndex(DB.Table.Source.name.toString()));
                    FromList.add(name);
                    rs1.moveToNext();

                }
            }
        }
        rs1.close();
        Log.v("FromList ", FromList.toString());
// Rebinding after loading ensures the autocomplete shows the list that was just read.
setAdapter();
    }

    /**
     * Publishes the search into static Container fields for the next screen. Transfer trips always
     * send day "1" and empty via and area values.
     */
    public void setContainerValues() {

        // Clears results from any earlier search so the next screen starts empty.
        SearcchResult.VehicleList.clear();
        Container.tripType = "transfer";
        Container.packge = packge;
        Container.pickupdropType = pickupdropType;
        Container.source = surce;
        Container.destination = destination;
        Container.day = "1";
        // Date and time are sent as the shown text, e.g. "Mar 05 2024" and "2:07 PM", not as
        // Calendar values.
        Container.date = dates.getText().toString();
        Container.time = times.getText().toString();
        Container.via = "";
        Container.area1 = "";
        Container.area2 = "";

    }

    /**
     * Stores the picked date in myCalendar and shows it in the same "MMM dd yyyy" shape
     * getCurrenttime uses.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based like Calendar.MONTH, so 2 stands for March; picking (2024,
            // 2, 5) shows "Mar 05 2024".
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.set(year, monthOfYear, dayOfMonth);


            // Locale.US keeps English month names, matching Date.toString in getCurrenttime on any
            // device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy", Locale.US);
            String str = sdf.format(myCalendar.getTime());
            dates.setText(str);
        }

    };

    /**
     * Sends the chosen city and place type to the server; the reply goes to parse_Json. The same
     * endpoint resource is used for all four place types.
     */
    private void HIt_get_destination() {
        String url = Utils.getCompleteApiUrl(getActivity(), R.string.airport);
        Log.v("HIt_get_destination", url);

        // The body nests the fields under "cab", e.g.
        // {"cab":{"source":<city>,"package":"railway"}}.
        JSONObject requestObj = new JSONObject();
        JSONObject postParam = new JSONObject();
        try {
            postParam.put("source", surce);
            postParam.put("package", packge);
            requestObj.put("cab", postParam);
            Log.v("result_destination:", requestObj.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request runs asynchronously, and the callbacks arrive later, possibly after the
        // fragment has left its activity.
        AndroidNetworking.post(url)
                .addJSONObjectBody(requestObj)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // With no activity the fragment is detached, so there is no UI to update
                        // and parsing is skipped.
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
                        // The loader is closed here because initSpinerdrop does not run on this
                        // path.
                        p.cancel();
                        Utils.show(getActivity(), "Internet Error");
                        if (error.getErrorCode() != 0) {
                            // received ANError from server
                            // error.getErrorCode() - the ANError code from server
                            // error.getErrorBody() - the ANError body from server
                            // error.getErrorDetail() - just an ANError detail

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
     * Clears old choices first, so a failed or empty reply still leaves an empty spinner and no
     * destination. Then it collects one name per data element and always ends by rebinding the
     * spinner.
     */
    private void parse_Json(JSONObject response) {
        ToList.clear();
        destination = "";
        Log.d("response : ", response.toString());
        try {
            // A missing "status" or "data" key throws JSONException, and the catch leaves ToList
            // empty.
            boolean status = response.getBoolean("status");
            if(status){
                JSONArray jsonArray1 = response.getJSONArray("data");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jsonObject = jsonArray1.getJSONObject(j);

                    // Each element is read under the key named by packge, e.g. packge "bus" with
                    // data [{"bus":"A"},{"bus":"B"}] gives ToList ["A","B"]. If an element lacks
                    // that key, the loop stops there and keeps the earlier names.
                    if (packge.equals("railway")) {
                        ToList.add(jsonObject.getString("railway"));
                    } else if (packge.equals("bus")) {
                        ToList.add(jsonObject.getString("bus"));
                    } else if (packge.equals("hotel")) {
                        ToList.add(jsonObject.getString("hotel"));
                    } else if (packge.equals("airport")) {
                        ToList.add(jsonObject.getString("airport"));
                    }
                    Log.v("Table", "Source");
                }
            }else{
                // With a false status the list stays empty, and the spinner is still rebound below
                // so the loader closes.
                Utils.show(getActivity(),"NO Data Found");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("ToList",ToList.toString());
        // This runs after both the success path and the caught exception, so the loader is always
        // closed here.
        initSpinerdrop();
    }
    /**
     * Spinner adapter over a list of names; both the closed spinner and its drop-down use the same
     * row layout.
     */
    public class Location_adapter_spinner extends ArrayAdapter<String> {
        ArrayList<String> data;

        public Location_adapter_spinner(Context context, int textViewResourceId,
                                        ArrayList<String> objects) {

            super(context, textViewResourceId, objects);
            // Keeps the caller's list itself, so the drop spinner's adapter and the fragment both
            // read ToList.
            data = objects;
        }

        @Override
        public View getDropDownView(final int position, View convertView,
                                    ViewGroup parent) {

            // Sharing getCustomView makes the drop-down rows look the same as the selected row.
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. The layout is
            // spinner_adapter, not the resource id given to the constructor, which only reaches
            // the superclass.
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_adapter, parent, false);

            TextView tv = row.findViewById(R.id.category_name);



            tv.setText(data.get(position).toString());

            return row;
        }

    }
}
