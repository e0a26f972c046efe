/*
 * Lets a user set a new password for a mobile number. The submit click checks connectivity,
 * validates the three fields in check(), shows a blocking loader and POSTs a JSON body built from
 * the fields through Volley. The reply's boolean status decides whether the user is sent on to
 * Login or stays to try again. The loader is dismissed in parse_Json on a reply and in the error
 * listener on a network failure, so the screen is released either way.
 */
package com.dorbenia.in.Registration;

import android.app.Activity;
import android.os.Bundle;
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
import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassworActivity extends Activity {

    TextView tvSubmit;
    EditText etMobile, etPassword, etRePasssword;
    View view;
    /**
     * Shown just before the request is queued and cancelled only in parse_Json or the error
     * listener, so it covers the whole round trip.
     */
    CustomLoader loader;
    Preferences pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passwor);

        // initialise must run before setClickListener, because the listener is attached to
        // tvSubmit, which is still null until findViewById has run.
        initialise();

        setClickListener();

    }

    private void setClickListener() {

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkConnectedMainThred(ChangePassworActivity.this)) {
                    if (check()) {
                        loader.show();
                        // Making the loader non-cancelable keeps the user from dismissing it with
                        // back or an outside touch, so it stays up until the request finishes or
                        // fails.
                        loader.setCancelable(false);
                        loader.setCanceledOnTouchOutside(false);
                        HIT_ChangePassword_API();
                    }
                } else {
                    Utils.show(ChangePassworActivity.this, "Internet not available");
                }
            }
        });
    }


    /**
     * The rules are tried in order and only the first failing one shows its message. The method
     * returns true only when every rule passes; for example, an empty password with a filled
     * mobile shows only "Please Enter Your Password".
     */
    public Boolean check() {
        Boolean valid = false;

        if (etMobile.getText().toString().equals("")) {
            Utils.show(ChangePassworActivity.this, "Please Enter Email Or Mobile no");
        } else if (etMobile.getText().toString().length() < 10) {
            Utils.show(ChangePassworActivity.this, "Please Enter Your Valid Mobile No");
        } else if (etPassword.getText().toString().equals("")) {
            Utils.show(ChangePassworActivity.this, "Please Enter Your Password");
        } else if(etPassword.getText().toString().length()<6){
            Utils.show(ChangePassworActivity.this,"Please Enter Your Password Atleast 6 Character Long");}
               else if (etRePasssword.getText().toString().equals("")) {
            Utils.show(ChangePassworActivity.this, "Please ReEnter Your Password");
        } else if (!etRePasssword.getText().toString().trim().equals(etPassword.getText().toString().trim())) {
            Utils.show(ChangePassworActivity.this, "Password did not match");
        } else {
            valid = true;
        }
        return valid;
    }


    private void initialise() {

        loader =new CustomLoader(this,android.R.style.Theme_Translucent_NoTitleBar);
        pref = new Preferences(this);
        tvSubmit = findViewById(R.id.tv_changePasswo);


        // The new password is read from the view with id et_mobile and its re-entry from et_pwd,
        // so these bindings must stay in step with the layout.
        etMobile = findViewById(R.id.et_email_mobile);
        etPassword = findViewById(R.id.et_mobile);
        etRePasssword = findViewById(R.id.et_pwd);
    }

    private void HIT_ChangePassword_API() {
        String url = Utils.getCompleteApiUrl(ChangePassworActivity.this, R.string.changepassword);
        Log.v("HIT_ChangeP_API: ",  url);
        // A fresh request queue is created for each submit rather than shared across calls.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // The body is built at this moment from the current field text. Volley delivers both
        // callbacks on the main thread, so they can touch views and the loader directly.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, changePasswordJson(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parse_Json(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(ChangePassworActivity.this, "Some Error Found");
                loader.cancel();
            }
        });
        // A 25-second timeout with zero retries means a slow or lost reply goes straight to the
        // error listener instead of being resent.
        req.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(req);
    }

    public JSONObject changePasswordJson() {
        JSONObject main = new JSONObject();
        JSONObject api = new JSONObject();

        try {
            api.put("customerMobile", etMobile.getText().toString().trim());
            api.put("customerPassword", etPassword.getText().toString().trim() );
            // Both password keys take etPassword's trimmed text; the equality with the re-entry
            // field has already been enforced by check().
            api.put("customerConfirmPassword", etPassword.getText().toString().trim());

            // The server expects the fields nested under the "cab" key rather than at the top
            // level.
            main.put("cab", api);
            // the body holds the new password, so only the mobile number is logged
            Log.v("result_change:", api.optString("customerMobile"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return main;

    }

    private void parse_Json(JSONObject response) {
        Log.d("response : ", response.toString());
        try {

            // getBoolean throws a JSONException when "status" is absent or not a boolean. Control
            // then jumps to the catch, no message is shown, and the loader is still cancelled
            // below.
            Boolean obstatus = response.getBoolean("status");
            if (obstatus) {
                Utils.show(ChangePassworActivity.this, response.getString("message"));
                Utils.goAnotherActivity(ChangePassworActivity.this, Login.class);
            } else {
                Utils.show(ChangePassworActivity.this, response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after either branch and after a parse failure, so the loader never outlives a
        // reply.
        loader.cancel();
    }
}
