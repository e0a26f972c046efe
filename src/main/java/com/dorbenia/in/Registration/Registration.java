/*
 * Collects sign-up details on one screen, checks them locally, and sends them as query parameters
 * of a single POST request through Volley. The JSON reply's message decides whether the user stays
 * on the form or moves to Login. onCreate binds the views first and then attaches the click
 * handler, because the handler reads those views. The loader dialog is shown just before the
 * request and is closed on every reply path.
 */
package com.dorbenia.in.Registration;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.Common.VolleyService;
import com.dorbenia.in.Main.Main;
import com.dorbenia.in.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity {

    /**
     * Shown non-cancelable while the request runs; only the response or error callbacks close it.
     */
    CustomLoader loader;
    EditText etEmail,etPassword,etRePasssword,etMobile,etName,etReferalCode;
    private VolleyService mVolleyService;
    TextView tvLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        // Must run before setClickListener, since tvLogin is null until bound here.
        getId();
        setClickListener();

    }
    public void getId(){
        loader = new CustomLoader(this,android.R.style.Theme_Translucent_NoTitleBar);
        etEmail =findViewById(R.id.et_email);
        etPassword =findViewById(R.id.et_password);
        etRePasssword =findViewById(R.id.et_re_password);
        etMobile =findViewById(R.id.et_mob);
        etName =findViewById(R.id.et_full_name);
        etReferalCode =findViewById(R.id.et_referal_code);
        tvLogin =findViewById(R.id.register);
    }
    public void setClickListener(){
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so an offline user sees only the internet message
                // and no field errors.
                if (Utils.isNetworkConnectedMainThred(Registration.this)){
                    if(check()){
                        loader.show();
                        loader.setCancelable(false);
                        loader.setCanceledOnTouchOutside(false);
                        HIT_SIGNUP_API();
                    }
                }else {
                    Utils.show(Registration.this,"Internet not available");
                }
            }
        });
    }
    /**
     * Stops at the first failing rule in the order email, password, re-entry, name, mobile, and
     * shows one message for it; true only when all pass.
     */
    public Boolean check(){

        if(etEmail.getText().toString().equals("")){
            Utils.show(Registration.this,"Please Enter Email Address");
            return false;
        }else if(!Utils.isEmailValid(etEmail.getText().toString())){
            Utils.show(Registration.this,"Please Enter Valid Email Address");
            return false;
        }else if(etPassword.getText().toString().equals("")){
            Utils.show(Registration.this,"Please Enter Your Password");
            return false;
        }else if(etPassword.getText().toString().length()<6){
            Utils.show(Registration.this,"Please Enter Your Password Atleast 6 Character Long");
            return false;
        }
        else if(etRePasssword.getText().toString().equals("")){
            Utils.show(Registration.this,"Please ReEnter Your Password");
            return false;
        }else if(!etRePasssword.getText().toString().trim().equals(etPassword.getText().toString().trim())){
            Utils.show(Registration.this,"Password did not match");
            return false;
        }else if(etName.getText().toString().equals("")){
            Utils.show(Registration.this,"Please Enter Your Full Name");
            return false;
        }else if(etMobile.getText().toString().equals("")){
            Utils.show(Registration.this,"Please Enter Your Mobile No");
            return false;
        }else if(etMobile.getText().toString().length()<10){
            Utils.show(Registration.this,"Please Enter Your Valid Mobile No");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to Main through Utils instead of the default finish.
        Utils.goAnotherActivity(this, Main.class);
    }
    /**
     * Gives a view click the same behaviour as the system back key.
     */
    public void backbtn(View view) {
        onBackPressed();
    }

    private void HIT_SIGNUP_API() {
        // Query values are encoded so characters like '&' or '+' survive the trip to the server
        String url ="http://www.booking-service.example/webservices/customer/customer-signup.php?imei=81234569874565456&customerEmail="+Uri.encode(etEmail.getText().toString().trim())+"&customerPassword="+Uri.encode(etPassword.getText().toString().trim())+"&customerName="
                +Uri.encode(etName.getText().toString().trim())+"&customerMobile="+Uri.encode(etMobile.getText().toString().trim())+"&referalcode="+Uri.encode(etReferalCode.getText().toString().trim());
        // Encoded values contain no spaces, so this touches only spaces in the fixed part of the
        // string.
        String queryUrl = url.replace(" ", "%20");
        // Only the endpoint is logged, the query carries the password
        Log.v("HIT_SIGNUP_API: ",queryUrl.substring(0, queryUrl.indexOf('?')));
        // A fresh queue is built on each submit.
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, queryUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parse_Json(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(Registration.this, "Some Error Found");
                loader.cancel();
            }
        });

        // Times out after 25000 ms and, with zero retries, a timed-out sign-up is not sent again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }
    private void parse_Json(JSONObject response) {
        Log.d("response : ", response.toString());
        try {
            // A message containing "Please" is treated as a rejection and the user stays on the
            // form; any other message counts as success and opens Login.
            if(response.getString("message").toString().contains("Please")){
                loader.cancel();
                Utils.show(Registration.this, response.getString("message").toString());
            }else{
                loader.cancel();
                Utils.show(Registration.this, response.getString("message").toString());
                Utils.goAnotherActivity(Registration.this, Login.class);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Closes the loader on the exception path as well; on the other paths it is already
        // cancelled.
        loader.cancel();
    }

}
