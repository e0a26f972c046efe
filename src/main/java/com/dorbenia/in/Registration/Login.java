/*
 * Signs a customer in. The login click checks connectivity and that both fields are non-empty,
 * shows a blocking loader and POSTs the mobile number and password as query parameters through
 * Volley, with no body. On a true status the user fields in the reply's data object are saved to
 * Preferences, committed, and the app moves to Container; otherwise the server's message is shown.
 * The forgot link opens ForgotPassword, and back, from the device or the backbtn handler, hands
 * off to Main.
 */
package com.dorbenia.in.Registration;

import android.app.Activity;
import android.net.Uri;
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
import com.dorbenia.in.Common.VolleyService;
import com.dorbenia.in.Container;
import com.dorbenia.in.Main.Main;
import com.dorbenia.in.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {
    private TextView tvLogin;
    private EditText etMobile, etPassword;
    private TextView tvForgot;
    private VolleyService mVolleyService;
    CustomLoader loader;
    Preferences pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login fields are looked up in the layout named splash.
        setContentView(R.layout.splash);
        // getId must run before setClickListener, because the listeners are attached to the views
        // it looks up.
        getId();
        setClickListener();
    }



    /**
     * Only emptiness is checked, on untrimmed text. A field of spaces passes here but is trimmed
     * to "" when the URL is built.
     */
    public Boolean check() {
        Boolean valid = false;

        if (etMobile.getText().toString().equals("")) {
            Utils.show(Login.this, "Please Enter Email Or Mobile no");
        } else if (etPassword.getText().toString().equals("")) {
            Utils.show(Login.this, "Please Enter Your Password");
        }
        else {
            valid = true;
        }
        return valid;
    }


    public void getId() {
        pref = new Preferences(this);
        loader =new CustomLoader(this,android.R.style.Theme_Translucent_NoTitleBar);
        etMobile = findViewById(R.id.et_email_mobile);
        etPassword = findViewById(R.id.et_password);
        tvLogin = findViewById(R.id.tv_login);
        tvForgot = findViewById(R.id.forgot);
    }

    public void setClickListener() {
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkConnectedMainThred(Login.this)) {
                    if (check()) {
                        // The loader is shown before the request and dismissed in parse_Json or in
                        // the error listener.
                        loader.show();
                        loader.setCancelable(false);
                        loader.setCanceledOnTouchOutside(false);
                        HIT_Login_API();
                    }
                } else {
                    Utils.show(Login.this, "Internet not available");
                }
            }
        });
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Utils.goAnotherActivity(Login.this,(ForgotPassword.class));

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Main is handed to Utils.goAnotherActivity first, and the default back handling runs
        // afterwards.
        Utils.goAnotherActivity(Login.this, (Main.class));
        super.onBackPressed();
    }

    /**
     * Takes a View parameter, the signature an XML onClick attribute requires, and routes that
     * click through onBackPressed.
     */
    public void backbtn(View view) {
        onBackPressed();
    }

    /*Login API*/
    private void HIT_Login_API() {

        // Both values are trimmed and then percent-encoded, so a password containing "&" or "="
        // stays inside its own parameter.
        String url="http://www.booking.example/webservices/customer/customer-login.php?customerMobile="+Uri.encode(etMobile.getText().toString().trim())+"&customerPassword="+Uri.encode(etPassword.getText().toString().trim());
        // The log below cuts the URL at "&customerPassword=". That marker is always present,
        // because it is appended literally and Uri.encode turns any "&" in the number into %26, so
        // the substring never receives -1.
        url=url.replace(" ","%20");

        // the password part of the query is left out of the log
        Log.v("HIT_Login_API: ", url.substring(0, url.indexOf("&customerPassword=")));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // A null body means the credentials travel only in the query string of this POST.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parse_Json(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(Login.this, "Some Error Found");
                loader.cancel();
            }
        });
        // A 25-second timeout with zero retries sends a slow reply straight to the error listener.
        req.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(req);
    }


    private void parse_Json(JSONObject response) {
        Log.d("response : ", response.toString());
        try {

            // A missing or non-boolean "status" throws, lands in the catch with no message, and
            // still reaches the loader cancel.
            Boolean obstatus = response.getBoolean("status");
            if (obstatus) {
                Utils.show(Login.this,"Login Successfull.");
                JSONObject data = response.getJSONObject("data");
                // The key has a leading space, so any reader of this value must use " userCode"
                // exactly.
                pref.set(" userCode",data.getString("userCode"));
                pref.set("Email",data.getString("uemail"));
                pref.set("name",data.getString("uname"));
                pref.set("city",data.getString("uhomecity"));
                pref.set("profile_pic",data.getString("profileImage"));
                pref.set("referalcode",data.getString("referalCode"));
                pref.set("referalurl",data.getString("urlreferal"));
                // Each getString throws if its key is absent, which skips commit and the move to
                // Container after the success toast has already appeared.
                pref.set("walletamount",data.getString("walletamount"));
                // mobile is optional in the reply; when it is absent, u_mobile is simply not
                // written.
                if(data.has("mobile")) {
                    pref.set("u_mobile", data.getString("mobile"));
                }
                // The commit runs only after every required value has been set, and before the
                // screen changes.
                pref.commit();
                Utils.goAnotherActivity(Login.this,Container.class);

            } else {
                Utils.show(Login.this, response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success, failure or a parse error, so the loader is always released once a
        // reply arrives.
        loader.cancel();

    }

}
