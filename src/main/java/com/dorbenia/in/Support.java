/*
 * Shows contact details on a fragment. On creation it hides the details container and, only when
 * Utils reports a network connection, shows a blocking loader and fetches the details with a
 * Volley GET. A response with status true fills six text views; otherwise its message is shown. In
 * both cases the container is then revealed and the loader dismissed. Without a connection nothing
 * is fetched and the container stays hidden.
 */
package com.dorbenia.in;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorbenia.in.Common.CustomLoader;
import com.dorbenia.in.Common.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Support extends Fragment {

    LinearLayout ll;

    CustomLoader loader;

    TextView tvOfficeMobile,tvPersonalMobile;
    TextView tvAddressOffice,tvAdddressPersonal;
    TextView tvEmail;
    TextView tvCompany;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.support, container, false);

        init(rootView);
        if(Utils.isNetworkConnectedMainThred(getActivity()))
        {
            loader.show();
            // The loader is made non-cancellable, so it stays up until parse_Json or the error
            // callback cancels it.
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);

            HitGetAddress();
        }


        return rootView;
    }
    void init(View v)
    {
        ll=v.findViewById(R.id.ll);
        ll.setVisibility(View.GONE);

        loader = new CustomLoader(getActivity(),android.R.style.Theme_Translucent_NoTitleBar);

        tvOfficeMobile=v.findViewById(R.id.o);
        tvPersonalMobile=v.findViewById(R.id.p);
        tvAddressOffice=v.findViewById(R.id.af);
        tvAdddressPersonal=v.findViewById(R.id.ap);
        tvEmail=v.findViewById(R.id.e);
        tvCompany=v.findViewById(R.id.c);
    }
    private void HitGetAddress(){
        String url= "http://www.cabservice.example/webservices/customer/customer-contact-details.php";
        url=url.replace(" ", "%20");
        Log.v("HitGetAddress: ", url);

        // A new request queue is created on each call of this method.
        RequestQueue rq = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonRequests = new JsonObjectRequest(Request.Method.GET, url, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // getActivity returns null once the fragment is detached, so the callback stops
                // before touching views. In that case the loader is left as it is.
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
                // On error the loader is dismissed but ll stays hidden, so no details appear.
                Utils.show(getActivity(),"Some Error Found");

                loader.cancel();

            }
        });
        int socketTimeout = 25000;//25 seconds, no retries
        // Zero retries means one attempt only; the backoff multiplier matters only when retries
        // happen.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequests.setRetryPolicy(policy);

        rq.add(jsonRequests);

    }

    private void parse_Json(JSONObject response) {

        Log.d("response : ", response.toString());

        try {


            // getBoolean throws JSONException if status is missing or not a boolean, which jumps
            // straight to the catch.
            if(response.getBoolean("status")) {

                JSONObject jsonObject=response.getJSONObject("data");
                tvOfficeMobile.setText(jsonObject.getString("officeMobileNo"));
                tvPersonalMobile.setText(jsonObject.getString("personalmobileNo"));
                tvCompany.setText(jsonObject.getString("company"));
                tvEmail.setText(jsonObject.getString("email"));
                tvAdddressPersonal.setText(jsonObject.getString("permanentAdd"));
                tvAddressOffice.setText(jsonObject.getString("OfficeAddress"));

            }

            else
            {
                // With status false, the server's message is shown and the text views keep their
                // layout values.
                Utils.show(getActivity(),response.getString("message"));
            }


        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Runs after success, status false or a JSONException alike, so the container is revealed
        // and the loader dismissed in each case. Fields set before a failing key keep their new
        // text.
        ll.setVisibility(View.VISIBLE);
        loader.cancel();
    }
}
