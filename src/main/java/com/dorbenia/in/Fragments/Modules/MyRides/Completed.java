/*
 * Loads the current user's completed bookings from a web service and shows them in a list.
 * onCreateView inflates the layout and builds a loader, and when the network check passes it calls
 * HIT_GetCompleted_API, which sends a Volley POST to the URL from address(). The success listener
 * passes the JSON to parse_Json, which refills CompletedList with one string map per booking,
 * closes the loader and binds a new CompletedAdapter. The error listener shows a message and
 * closes the loader. Both listeners do nothing once the fragment has no activity.
 */
package com.dorbenia.in.Fragments.Modules.MyRides;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorbenia.in.Adapters.MyRides.CompletedAdapter;
import com.dorbenia.in.Common.CustomLoader;
import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.Container;
import com.dorbenia.in.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Completed extends Fragment implements View.OnClickListener {


    private ListView completelistview;
    Preferences pref;
    CustomLoader p;

    /**
     * Backs the adapter. parse_Json clears and refills it on each response, so a reload replaces
     * the rows instead of adding to them.
     */
    private ArrayList<HashMap<String, String>> CompletedList = new ArrayList<HashMap<String, String>>();

    private CompletedAdapter completedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.completed, container, false);


        // The loader is made non-cancellable before the request starts, so the user cannot dismiss
        // it while the request is running.
        p = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        pref=new Preferences(getActivity());

        completelistview = view.findViewById(R.id.listview);

        if (Utils.isNetworkConnectedMainThred(getContext())) {
            p.show();
            p.setCanceledOnTouchOutside(false);
            p.setCancelable(false);
            HIT_GetCompleted_API();
        }
        else {
            // When offline, no request is sent, the loader is never shown and the list gets no
            // adapter.
            Toast.makeText(getActivity(),"Internet not awailable",Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onClick(View v) {


        ((Container) getActivity()).displayView(4);
    }

    /**
     * Builds a new adapter over the same CompletedList on each call, replacing any earlier one.
     */
    void setCompletedAdapter() {

        completedAdapter = new CompletedAdapter(getActivity(), CompletedList) {



        };
        completelistview.setAdapter(completedAdapter);



    }



    /**
     * The address of the user's completed bookings; Upcoming asks its own.
     */
    String address() {
        // The mobile number saved under "u_mobile" is appended as it is; the caller escapes only
        // spaces in the result.
        return "http://www.cabservice.example/webservices/customer/customer-booking-completed.php?customerMobile="+ pref.get("u_mobile");
    }

    private void HIT_GetCompleted_API() {
        String url = address();

        // Only spaces are escaped. For example, "98 76" becomes "98%2076".
        url = url.replace(" ", "%20");
        Log.v("HIT_GetCompleted_API: ", url);

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response can arrive after the fragment is detached. getActivity() is
                        // then null, so the result is dropped before it touches the views.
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
                Utils.show(getActivity(), "Some Error Found");
                p.cancel();
            }
        });
        // Sets a 25000 ms timeout with 0 retries, so a slow server leads to a single error
        // callback after about 25 seconds.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }

    private void parse_Json(JSONObject response) {
        CompletedList.clear();
        Log.d("response : ", response.toString());
        try {
            // A false status shows the server's "message" text, and the list stays empty.
            boolean status = response.getBoolean("status");
            if (status) {
                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();

                    // Each field is copied as a string. A missing key throws JSONException, which
                    // ends the loop, and rows added before it stay in the list.
                    map.put("PNR", jsonObject.getString("PNR"));
                    map.put("travellerName", jsonObject.getString("travellerName"));
                    map.put("pickUpAddress", jsonObject.getString("pickUpAddress"));
                    map.put("DropOffAddress", jsonObject.getString("DropOffAddress"));
                    map.put("distance", jsonObject.getString("distance"));
                    map.put("pickUpDate", jsonObject.getString("pickUpDate"));
                    map.put("pickUpTime", jsonObject.getString("pickUpTime"));
                    map.put("noOfPassenger", jsonObject.getString("noOfPassenger"));
                    map.put("t_amount",jsonObject.getString("t_amount"));
                    map.put("drivername", jsonObject.getString("drivername"));
                    map.put("DriverMobile",jsonObject.getString("DriverMobile"));
                    map.put("VehicleNo",jsonObject.getString("VehicleNo"));





                    CompletedList.add(map);
                }
            } else {
                Utils.show(getActivity(), response.getString("message"));

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        // Reached after success, a false status or a parse error, so the loader always closes and
        // the adapter is bound even when the list is empty.
        p.cancel();
        setCompletedAdapter();
    }



}
