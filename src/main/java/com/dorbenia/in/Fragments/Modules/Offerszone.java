/*
 * Shows the offers list: when the device is online it shows a loader that cannot be dismissed and
 * posts to the offers API. The JSON reply is turned into a list of string maps, one per coupon,
 * and bound to an OffersZoneAdapter. Tapping a coupon in that adapter copies its code to the
 * clipboard. The loader is cancelled after a reply is parsed and on a network error.
 */
package com.dorbenia.in.Fragments.Modules;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.dorbenia.in.Adapters.OffersZoneAdapter;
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

public class Offerszone extends Fragment implements View.OnClickListener {
    private ListView offerslistview;
    private Preferences pref;
    CustomLoader p;
    private OffersZoneAdapter offersZoneAdapter;
    /**
     * One map per coupon, keyed by the eight field names read in parse_Json(); the same list
     * object is handed to the adapter.
     */
    private ArrayList<HashMap<String, String>> offersList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.offerszone, container, false);
        p = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        pref = new Preferences(getActivity());
        offerslistview = view.findViewById(R.id.listview);
        // With no network, no request is sent and the list stays empty.
        if (Utils.isNetworkConnectedMainThred(getActivity())) {
            p.show();
            p.setCancelable(false);
            p.setCanceledOnTouchOutside(false);
            // The loader is made non-cancelable before the request so the user waits for the reply
            // or error that dismisses it.
            HIT_getOffer_API();

        } else {
            p.cancel();
            Utils.show(getActivity(), "Internet not available");
        }


        ((Container) getActivity()).tvHeading.setText("OFFER ZONE");


        return view;
    }

    @Override
    public void onClick(View v) {
        ((Container) getActivity()).displayView(4);
    }

    void setOffersAdapter() {
        // Anonymous subclass so the coupon click can reach this fragment's activity for the toast
        // and the clipboard service.
        offersZoneAdapter = new OffersZoneAdapter(getActivity(), offersList) {
            @Override
            public void onViewClick(View v, String coupon_code) {
                Toast.makeText(Offerszone.this.getActivity(), "Coupon code Copied.", Toast.LENGTH_SHORT).show();
                ClipboardManager clipboard = (ClipboardManager) Offerszone.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", coupon_code);
                clipboard.setPrimaryClip(clip);

            }
        };
        offerslistview.setAdapter(offersZoneAdapter);
    }


    private void parse_Json(JSONObject response) {
        Log.d("response : ", response.toString());
        // Cleared first so a repeated response does not append duplicate coupons.
        offersList.clear();
        try {
            boolean st = response.getBoolean("status");
            // Coupons are read only when "status" is true; a missing "status" or field throws
            // JSONException and stops the loop, keeping the coupons already added.
            if (st) {
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject c = data.getJSONObject(i);
                    String coupnCode = c.getString("couponCode");
                    String couponType = c.getString("couponType");
                    String couponValidity = c.getString("couponValidity");
                    String tripType = c.getString("tripType");
                    String minAmount = c.getString("minAmount");
                    String maxDiscount = c.getString("maxDiscount");
                    String percentage = c.getString("percentage");
                    String moneyType = c.getString("moneyType");

                    HashMap<String, String> contactHashMap_ = new HashMap<String, String>();
                    contactHashMap_.put("couponCode", coupnCode);
                    contactHashMap_.put("couponType", couponType);
                    contactHashMap_.put("couponValidity", couponValidity);
                    contactHashMap_.put("tripType", tripType);
                    contactHashMap_.put("minAmount", minAmount);
                    contactHashMap_.put("maxDiscount", maxDiscount);
                    contactHashMap_.put("percentage", percentage);
                    contactHashMap_.put("moneyType", moneyType);
                    offersList.add(contactHashMap_);
                    Log.v("Table", "Source");
                }
            } else {
                // A false status still falls through to the adapter and loader steps below,
                // showing an empty list.
                Utils.show(getActivity(), "NO Offer Found");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs on every path through parse_Json(), including after a caught exception, so the list
        // is bound and the loader closed even when parsing fails.
        setOffersAdapter();
        p.cancel();
    }


    private void HIT_getOffer_API() {
        String url = Utils.getCompleteApiUrl(getActivity(), R.string.offers);
        Log.v("HIT_getOffer_API", url);
        /**
         * Making json object request
         **/
        AndroidNetworking.post(url)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // here skips parsing, which needs the activity.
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
                        p.cancel();
                        Utils.show(getActivity(), "Some error found");
                        // A non-zero code means the server sent an HTTP error, so its code and
                        // body are logged too; with code zero only the detail text is logged.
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
}
