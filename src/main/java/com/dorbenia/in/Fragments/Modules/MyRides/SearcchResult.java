/*
 * Searches for cabs that match the trip details held in static fields on Container, then lists the
 * results with their fares. onCreateView inflates the layout, hides Container.llTab and sets the
 * heading. init then shows a non-cancellable progress dialog and calls HIT_Search_API, which
 * builds a query-string URL, sends a Volley POST and passes the reply to parse_Json. parse_Json
 * refills the static VehicleList, closes the dialog and binds an OutstationAdapter. The adapter's
 * callbacks either open fareSummaryPopup for a row, or store the row index in preferences and ask
 * Container to show another screen.
 */
package com.dorbenia.in.Fragments.Modules.MyRides;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorbenia.in.Adapters.CarTypeAdapter.OutstationAdapter;
import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.Container;
import com.dorbenia.in.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearcchResult extends Fragment implements View.OnClickListener {


    private LinearLayout llOneway, llRound, llMulti;
    private ImageView ivOneway, ivRound, ivMulti;
    private ListView vehicleListView;




    private OutstationAdapter outstationAdapter;
    ProgressDialog p;
    Preferences pref;

    /**
     * Static, so it is shared by every instance and outlives the fragment. parse_Json clears it
     * before refilling, and fareSummaryPopup reads it by index.
     */
    public static ArrayList<HashMap<String, String>> VehicleList = new ArrayList<HashMap<String, String>>();

    /**
     * Kept as a field because init looks up child views from it after inflation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.outstation, container, false);
            init();
        // llTab is read as a static field on Container, while tvHeading is read through the
        // activity instance.
        Container.llTab.setVisibility(View.GONE);
        ((Container)getActivity()).tvHeading.setText("SEARCHED CABS");
        return view;
    }

    /**
     * Must run after view is assigned in onCreateView, because it calls findViewById on it and
     * then starts the request.
     */
    void init(){

        pref=new Preferences(getActivity());
        p=new ProgressDialog(getActivity());

        vehicleListView = view.findViewById(R.id.listview);


        p.setMessage("Loading Cabs...");
        p.show();
        p.setCancelable(false);
        p.setCanceledOnTouchOutside(false);
        HIT_Search_API();

    }

    @Override
    public void onClick(View view) {

        // Each of the three rows passes its own id to changeId. Any other id is ignored.
        switch (view.getId()){

            case R.id.ll_oneway:

                changeId(view.getId());

                break;

            case R.id.ll_round:

                changeId(view.getId());

                break;

            case R.id.ll_multicity:

                changeId(view.getId());

                break;
        }

    }


    /**
     * Creates a new adapter over the same static VehicleList on each call.
     */
    void setVehicleAdapter() {
        outstationAdapter = new OutstationAdapter(getActivity(), VehicleList) {



            @Override
            public void onSummaryClick(View view, String position) {
                fareSummaryPopup(position);
            }

            @Override
            public void onBookClick(View view, String position) {

                // Saves the row index under the key " position" (with its leading space) and
                // commits it before Container switches screens, so the next screen can read it.
                pref.set(" position",position);
                pref.commit();

                ((Container) getActivity()).displayView(8);
            }
        };
        vehicleListView.setAdapter(outstationAdapter);
    }


    /**
     * Appends seven rows that each hold only a "price" key. The list is not cleared first.
     */
    void setValues(){


        HashMap<String, String> map = new HashMap<>();
        map.put("price", "200");
        VehicleList.add(map);

        HashMap<String, String> map1 = new HashMap<>();
        map1.put("price", "2000");
        VehicleList.add(map1);


        HashMap<String, String> map2 = new HashMap<>();
        map2.put("price", "300");
        VehicleList.add(map2);

        HashMap<String, String> map3 = new HashMap<>();
        map3.put("price", "400");
        VehicleList.add(map3);


        HashMap<String, String> map4 = new HashMap<>();
        map4.put("price", "500");
        VehicleList.add(map4);


        HashMap<String, String> map5 = new HashMap<>();
        map5.put("price", "600");
        VehicleList.add(map5);


        HashMap<String, String> map6 = new HashMap<>();
        map6.put("price", "200");
        VehicleList.add(map6);
    }

    /**
     * Turns the check image on for the matching row and off for the other two. An unknown id
     * changes nothing.
     */
    void changeId(int id) {

        if (id == R.id.ll_oneway) {

            ivOneway.setImageResource(R.drawable.check_btn_on);
            ivRound.setImageResource(R.drawable.check_btn_off);
            ivMulti.setImageResource(R.drawable.check_btn_off);

        } else if (id == R.id.ll_multicity) {

            ivOneway.setImageResource(R.drawable.check_btn_off);
            ivRound.setImageResource(R.drawable.check_btn_off);
            ivMulti.setImageResource(R.drawable.check_btn_on);


        } else if (id == R.id.ll_round) {

            ivOneway.setImageResource(R.drawable.check_btn_off);
            ivRound.setImageResource(R.drawable.check_btn_on);
            ivMulti.setImageResource(R.drawable.check_btn_off);
        }
    }

    private void HIT_Search_API() {
        // Every parameter goes through Uri.encode. The via value is sent under the key "via[]".
        String url = "http://www.cabservice.example/webservices/customer/customer-vehicle-search-2.php?tripType="+
                Uri.encode(Container.tripType)+"&package="+Uri.encode(Container. packge)+"&pickupdropType="+Uri.encode(Container.pickupdropType)+
                "&source="+Uri.encode(Container.source)+"&area1="+Uri.encode(Container.area1)+"&destination="+Uri.encode(Container.destination)+
                "&area2="+Uri.encode(Container.area2)+"&date="+Uri.encode(Container.date)+"&time="+Uri.encode(Container.time)+"&day="+Uri.encode(Container.day)
                +"&via[]="+Uri.encode(Container.via);



        url = url.replace(" ", "%20");
        // Uri.encode leaves parentheses unescaped, so they are replaced here. For example, "Sector
        // (5)" is encoded as "Sector%20(5)" and then becomes "Sector%20%285%29".
        url = url.replace("(", "%28");
        url = url.replace(")", "%29");
        Log.v("HIT_Search_API: ", url);

        RequestQueue queue = Volley.newRequestQueue(getActivity());

        // searchJson returns null, so the POST carries no JSON body and all search parameters
        // travel in the URL.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, searchJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) {
                            return;
                        }
                        parse_Json(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                Utils.show(getActivity(), "Internet is slow");
                Log.v("ErrorList", error.toString());
                p.cancel();
            }
        });
        // Sets a 250000 ms timeout (250 seconds) with no retries. A failure shows the "Internet is
        // slow" message and closes the dialog.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(250000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }

    public JSONObject searchJson() {
        return null;
    }

    private void parse_Json(JSONObject response) {
        // Clears the static list first so that results from an earlier search do not remain.
        VehicleList.clear();
        Log.d("response : ", response.toString());
        try {
            boolean status = response.getBoolean("status");

            if (status) {
                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();

                    // A missing key throws JSONException, which stops the loop. Rows added before
                    // it stay in the list.
                    map.put("advance", jsonObject.getString("advance"));
                    map.put("onlineCharge", jsonObject.getString("onlineCharge"));
                    map.put("vehicleModel", jsonObject.getString("vehicleModel"));
                    map.put("vehicleCategory", jsonObject.getString("vehicleCategory"));
                    map.put("farePerKm", jsonObject.getString("farePerKm"));
                    map.put("minKm", jsonObject.getString("minKm"));
                    map.put("fixedFare", jsonObject.getString("fixedFare"));
                    map.put("vehicleImage", jsonObject.getString("vehicleImage"));
                    map.put("segment",jsonObject.getString("segment"));
                    map.put("bag",jsonObject.getString("bag"));
                    map.put("driverCharge",jsonObject.getString("driverCharge"));
                    map.put("stateEntryTax",jsonObject.getString("stateEntryTax"));
                    map.put("waitingTime",jsonObject.getString("waitingTime"));
                    map.put("waitingTimeCharge",jsonObject.getString("waitingTimeCharge"));
                    map.put("nightCharge",jsonObject.getString("nightCharge"));
                    map.put("minHours",jsonObject.getString("minHours"));
                    map.put("perHourCharge",jsonObject.getString("perHourCharge"));
                    map.put("serviceTax",jsonObject.getString("serviceTax"));
                    map.put("perMinuteCharge",jsonObject.getString("perMinuteCharge"));
                    map.put("tolltax",jsonObject.getString("tolltax"));
                    map.put("startTime",jsonObject.getString("startTime"));
                    map.put("endTime",jsonObject.getString("endTime"));
                    map.put("estimatedKm",jsonObject.getString("estimatedKm"));
                    map.put("estimatedTime",jsonObject.getString("estimatedTime"));
                    map.put("estimatedFare",jsonObject.getString("estimatedFare"));
                    map.put("farePerKm",jsonObject.getString("farePerKm"));
                    map.put("minKm",jsonObject.getString("minKm"));
                    map.put("fixedFare",jsonObject.getString("fixedFare"));
                    map.put("fareTableId",jsonObject.getString("fareTableId"));

                    VehicleList.add(map);
                    Log.v("Table", "VehicleList");

                }
            } else {
                // A false status shows a fixed message instead of any text from the server.
                Utils.show(getActivity(), "NO Data Found");

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        // Runs on every path, so the dialog always closes and the adapter is bound even when no
        // rows were parsed.
        p.cancel();
        setVehicleAdapter();
    }

    /**
     * position must be a numeric string within VehicleList's range, or parsing or get throws. For
     * example, "2" shows the third row's estimatedFare after a rupee sign, its minKm followed by "
     * Kms", and its farePerKm.
     */
    void fareSummaryPopup(final String position){

        final Dialog d=new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.fare_summary_popup);

        TextView fc=d.findViewById(R.id.fc);
        TextView fk=d.findViewById(R.id.fk);
        TextView fpk=d.findViewById(R.id.fpk);
        TextView ok=d.findViewById(R.id.ok);


        fc.setText("\u20B9 "+ VehicleList.get(Integer.parseInt(position)).get("estimatedFare"));
        fk.setText(VehicleList.get(Integer.parseInt(position)).get("minKm")+" Kms");
        fpk.setText("\u20B9 "+ VehicleList.get(Integer.parseInt(position)).get("farePerKm"));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the popup. Nothing else changes.
                d.cancel();
            }
        });

        d.show();

    }

}
