/*
 * Fragment screen where the user sets a new password. On submit it checks the network, then
 * validates the three fields, including a match against the stored "u_mobile" preference. It then
 * shows a non-cancelable loader and POSTs the fields wrapped under a "cab" object. The reply's
 * "status" decides whether the host Container also moves to view 5 after the "message" toast. The
 * host activity must be a Container, since getActivity() is cast to it.
 */
package com.dorbenia.in.Fragments.Modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorbenia.in.Common.CustomLoader;
import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.Container;
import com.dorbenia.in.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends Fragment {
    View rootView;
    EditText etMobile,etPassword,etRePasssword ;
    TextView tvSubmit;
    CustomLoader loader;
    Preferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.change_password, container, false);
        // initialise must run first, because setClickListener uses tvSubmit, which is only found
        // there.
        initialise();
        setClickListener();
        (((Container) getActivity()).tvHeading).setText("CHANGE PASSWORD");
        return rootView;
    }

    private  void setClickListener(){
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loader is shown only once validation passes, so a loader that is shown
                // always has a pending request whose callbacks cancel it.
                if (Utils.isNetworkConnectedMainThred(getActivity())) {
                    if(check()){
                        loader.show();
                        loader.setCancelable(false);
                        loader.setCanceledOnTouchOutside(false);
                        HIT_ChangePassword_API();
                    }
                }else{
                    Utils.show(getActivity(),"Internet not available");
                }
            }
        });
    }
    /**
     * Stops at the first failing rule, shows its message and returns false. For example, if the
     * mobile matches and the password is "abc12" (5 characters), this shows the 6-character
     * message and returns false.
     */
    public Boolean check(){
        Boolean value=false;
        if(etMobile.getText().toString().equals("")){
            Utils.show(getActivity(),"Please Enter Email Or Mobile no");
        }else if(!(etMobile.getText().toString().equals(pref.get("u_mobile")))){
            Utils.show(getActivity(),"Please Enter Your Valid Mobile No");
        }
        else if(etPassword.getText().toString().equals("")){
            Utils.show(getActivity(),"Please Enter Your Password");
        }else if(etPassword.getText().toString().length()<6){
            Utils.show(getActivity(),"Please Enter Your Password Atleast 6 Character Long");
        }else if(etRePasssword.getText().toString().equals("")){
            Utils.show(getActivity(),"Please ReEnter Your Password");

        }else if(!(etRePasssword.getText().toString().trim().equals(etPassword.getText().toString().trim()))){
            Utils.show(getActivity(),"Password did not match");
        }
        else{
            value=true;
        }
        return value;
    }
    private void initialise(){
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        pref = new Preferences(getActivity());
        tvSubmit = rootView.findViewById(R.id.tv_changePasswo);
        etMobile = rootView.findViewById(R.id.et_email_mobile);
        // The et_mobile view holds the new password and et_pwd holds the confirmation; the mobile
        // number comes from et_email_mobile.
        etPassword = rootView.findViewById(R.id.et_mobile);
        etRePasssword = rootView.findViewById(R.id.et_pwd);

    }
    private void HIT_ChangePassword_API() {
        String url = Utils.getCompleteApiUrl(getActivity(), R.string.changepassword);
        Log.v("HIT_ChangeP_API: ", url);

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, changePasswordJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The fragment may have been detached before the reply arrives, and
                        // getActivity() is then null, so nothing is touched.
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
                Utils.show(getActivity(),"Some Error Found");
                loader.cancel();
            }
        });

        // 25 s timeout, no retries
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }
    /**
     * Produces {"cab": {customerMobile, customerPassword, customerConfirmPassword}} from trimmed
     * text; both password keys are read from etPassword.
     */
    public JSONObject changePasswordJson() {
        JSONObject jobj = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            obj.put("customerMobile",etMobile.getText().toString().trim());
            obj.put("customerPassword",etPassword.getText().toString().trim());
            obj.put("customerConfirmPassword",etPassword.getText().toString().trim());
            jobj.put("cab", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

    /**
     * Expects a boolean "status" and a string "message". If either is missing, a JSONException is
     * caught and no toast appears.
     */
    private void parse_Json(JSONObject response) {
        Log.d("response : ", response.toString());
        try
        {
            boolean status= response.getBoolean("status");
            if (status)
            {
                // displayView(5) is called only after the success toast; on failure the user stays
                // on this screen to retry.
                Utils.show(getActivity(),response.getString("message"));
                ((Container)getActivity()).displayView(5);
            }
            else
            {
                Utils.show(getActivity(),response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try, so it runs on success, on failure and after a parse error,
        // and the loader never stays up once a reply arrives.
        loader.cancel();
    }
}
