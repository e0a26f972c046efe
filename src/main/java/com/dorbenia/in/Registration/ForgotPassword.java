/*
 * Drives password recovery for a registered mobile number through three server calls: an OTP
 * request, an OTP check that leads on to ChangePassworActivity, and a forgot-password call that
 * carries the number in the query string. Each call shows the non-cancelable loader first and
 * cancels it in its parse method or in its error listener. otpStatus records whether an OTP was
 * issued: parseOtp flips it to "yes" and reveals the OTP field and the resend row, which switches
 * hitApi from requesting an OTP to verifying it. Back navigation, from the device or the back row,
 * always leads to Login.
 */
package com.dorbenia.in.Registration;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ForgotPassword extends Activity {
    CustomLoader loader;
    Preferences pref;
    RelativeLayout rrback, rrResend;
    TextView tvSignIn, tvSubmit, tvResend;
    EditText etMobile, etOtpp;
    /**
     * Starts as "no" and is set to "yes" only by parseOtp on a true status; nothing here sets it
     * back.
     */
    String otpStatus = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // getId must run first, because setClickListener attaches listeners to the views it looks
        // up.
        getId();
        setClickListener();

    }

    private void setClickListener() {
        rrback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This delegates to the overridden onBackPressed, so the back row and the device
                // back button both go to Login.
                onBackPressed();
            }
        });

        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Resend sends the OTP request without checking the mobile field, so an empty
                // field goes into the body as an empty customerMobile.
                if (Utils.isNetworkConnectedMainThred(ForgotPassword.this)) {

                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);
                    HIT_GetOtp_API();

                } else {
                    Utils.show(ForgotPassword.this, "Internet not available");
                }


            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkConnectedMainThred(ForgotPassword.this)) {
                    // Only an exactly empty field is rejected; a value made only of spaces passes
                    // and is sent encoded as typed. Submit calls the forgot-password endpoint
                    // directly rather than going through hitApi.
                    if (etMobile.getText().toString().equals(""))
                        Utils.show(ForgotPassword.this, "Please Enter Registered Mobile no");
                      else {
                        loader.show();
                        loader.setCancelable(false);
                        loader.setCanceledOnTouchOutside(false);
                        HItForgotPasswordApi(etMobile.getText().toString());
                    }

                } else {
                    Utils.show(ForgotPassword.this, "Internet not available");
                }
            }
        });
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.goAnotherActivity(ForgotPassword.this, (Login.class));
            }
        });

    }

    /**
     * A two-stage action keyed on otpStatus: before an OTP is issued it requests one, and
     * afterwards it verifies the entered OTP.
     */
    public void hitApi() {

        // In the "no" stage only the mobile number is required. In the "yes" stage both the number
        // and the OTP must be non-empty, and the number is checked first.
        if (otpStatus.equals("no")) {
            if (etMobile.getText().toString().equals("")) {
                Utils.show(ForgotPassword.this, "Please Enter Registered Mobile no");
            } else {

                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                HIT_GetOtp_API();
            }
        } else {
            if (etMobile.getText().toString().equals(""))
                Utils.show(ForgotPassword.this, "Please Enter Registered Mobile no");
            else if (etOtpp.getText().toString().equals(""))
                Utils.show(ForgotPassword.this, "Please Enter Otp");
            else {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                HItGetPasswordApi();
            }
        }

    }

    private void getId() {
        pref = new Preferences(this);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        rrback = findViewById(R.id.rl_back);
        tvSignIn = findViewById(R.id.ty);
        tvSubmit = findViewById(R.id.tv_login);
        rrResend = findViewById(R.id.rrResend);
        tvResend = findViewById(R.id.resend);
        etMobile = findViewById(R.id.et_email_mobile);
        etOtpp = findViewById(R.id.et_otp);
    }

    /*Forgot password API*/
    private void HItForgotPasswordApi(String mobileNo) {

        // Uri.encode percent-encodes the number, so a space or "&" in it cannot split the query.
        // The request is a POST with a null body, so all data travels in the URL together with the
        // fixed submit=Submit pair.
        String url="http://www.booking.example/webservices/customer/customer-forgot-password.php?customerMobile="+Uri.encode(mobileNo)+"&submit=Submit";

        Log.v("HItGetPasswordApi: ", url);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseForgotPassword(response);
                // optBoolean yields false when status is missing or invalid, so no toast appears
                // in that case. This check runs after parseForgotPassword has already shown the
                // message and started Login.
                if (response.optBoolean("status")) {
                    Toast.makeText(getApplicationContext(),"Your password send to your registered mobile number",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(ForgotPassword.this, "Some Error Found");
                loader.cancel();
            }
        });
        // A 25-second timeout with no retries sends a slow reply straight to the error listener.
        req.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(req);
    }

    //Get password
    private void HItGetPasswordApi() {
        // Builds the endpoint from a string resource through Utils, unlike the forgot-password
        // call, which uses a literal URL.
        String url = Utils.getCompleteApiUrl(ForgotPassword.this, R.string.getPassword);
        Log.v("HItGetPasswordApi: ", url);
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // getPasswordJson reads both fields at this moment, so edits made after the tap are not
        // sent.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, getPasswordJson(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseGetPassword(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(ForgotPassword.this, "Some Error Found");
                loader.cancel();
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(req);
    }

    public JSONObject getPasswordJson() {
        JSONObject main = new JSONObject();
        JSONObject api = new JSONObject();

        try {
            api.put("customerMobile", etMobile.getText().toString().trim());
            api.put("otp", etOtpp.getText().toString().trim());

            // The server expects the fields nested under "cab".
            main.put("cab", api);
            Log.v("result_getp:", main.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return main;

    }

    private void parseGetPassword(JSONObject response) {
        Log.d("response : ", response.toString());
        try {

            // A missing or non-boolean "status" throws, skipping both branches; the loader is
            // still cancelled below.
            Boolean obstatus = response.getBoolean("status");
            if (obstatus) {
                Utils.show(ForgotPassword.this, "Please Create a New Password");
                // On success the user moves to ChangePassworActivity, which asks for the mobile
                // number again itself.
                Utils.goAnotherActivity(ForgotPassword.this, ChangePassworActivity.class);
            } else {
                Utils.show(ForgotPassword.this, response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on every parsed reply, including after a JSON failure.
        loader.cancel();
    }

    private void parseForgotPassword(JSONObject response) {
        Log.d("response : ", response.toString());
        try {

            // A missing "status" lands in the catch without any message to the user.
            Boolean obstatus = response.getBoolean("status");
            if (obstatus) {
                Utils.show(ForgotPassword.this, response.getString("message"));
                // On success the user is sent back to Login after the server's message is shown.
                Utils.goAnotherActivity(ForgotPassword.this, Login.class);
            } else {
                Utils.show(ForgotPassword.this, response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loader.cancel();
    }

    //Get Otp
    private void HIT_GetOtp_API() {
        // Builds the OTP endpoint from a string resource through Utils.
        String url = Utils.getCompleteApiUrl(ForgotPassword.this, R.string.getOtp);
        Log.v("HIT_GetOtp_API: ", url);
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // The body carries only the trimmed mobile number under "cab".
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, otpJson(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseOtp(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(ForgotPassword.this, "Some Error Found");
                loader.cancel();
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(req);
    }

    public JSONObject otpJson() {
        JSONObject main = new JSONObject();
        JSONObject api = new JSONObject();

        try {
            api.put("customerMobile", etMobile.getText().toString().trim());

            main.put("cab", api);
            Log.v("result_getotp:", main.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return main;

    }

    private void parseOtp(JSONObject response) {
        Log.d("response : ", response.toString());
        try {

            // A missing "status" throws, leaving otpStatus at "no" and the OTP views hidden.
            Boolean obstatus = response.getBoolean("status");
            if (obstatus) {
                Utils.show(ForgotPassword.this, response.getString("message"));
                // From here hitApi takes its verify branch and requires the OTP field that is
                // revealed next.
                otpStatus = "yes";
                etOtpp.setVisibility(View.VISIBLE);
                // The resend row becomes visible only once an OTP has actually been issued.
                rrResend.setVisibility(View.VISIBLE);
            } else {
                Utils.show(ForgotPassword.this, response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cancelled after both branches and after a parse failure.
        loader.cancel();
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so this screen never takes the default back action; back always
        // hands off to Login through Utils.
        Utils.goAnotherActivity(ForgotPassword.this, Login.class);
    }
}
