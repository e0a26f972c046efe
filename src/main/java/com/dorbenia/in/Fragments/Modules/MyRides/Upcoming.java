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
import com.dorbenia.in.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's upcoming bookings, in the same rows as Completed.
 */
public class Upcoming extends Fragment {

    private ListView upcomingListview;
    Preferences pref;
    CustomLoader p;

    private ArrayList<HashMap<String, String>> UpcomingList = new ArrayList<HashMap<String, String>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.completed, container, false);
        p = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        pref = new Preferences(getActivity());
        upcomingListview = (ListView) view.findViewById(R.id.listview);

        if (Utils.isNetworkConnectedMainThred(getContext())) {
            p.show();
            p.setCanceledOnTouchOutside(false);
            p.setCancelable(false);
            HIT_GetUpcoming_API();
        } else {
            Toast.makeText(getActivity(), "Internet not awailable", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void HIT_GetUpcoming_API() {
        String url = Utils.getCompleteApiUrl(getActivity(), R.string.upcoming) + "?customerMobile=" + pref.get("u_mobile");
        url = url.replace(" ", "%20");
        Log.v("HIT_GetUpcoming_API: ", url);

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject Object) {
                        parse_Json(Object);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(getActivity(), "Some Error Found");
                p.cancel();
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }

    private void parse_Json(JSONObject Object) {
        UpcomingList.clear();
        Log.d("response : ", Object.toString());
        try {
            if (Object.getBoolean("status")) {
                JSONArray jsonArray = Object.getJSONArray("data");
                String[] keys = {"PNR", "travellerName", "pickUpAddress", "DropOffAddress", "distance", "pickUpDate",
                        "pickUpTime", "noOfPassenger", "t_amount", "drivername", "DriverMobile", "VehicleNo"};
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    for (String key : keys) {
                        map.put(key, jsonObject.getString(key));
                    }
                    UpcomingList.add(map);
                }
            } else {
                Utils.show(getActivity(), Object.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        p.cancel();
        upcomingListview.setAdapter(new CompletedAdapter(getActivity(), UpcomingList) {
        });
    }
}
