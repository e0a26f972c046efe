/*
 * Shows a trip feedback form in which the user rates the driver, the car and the service with five
 * toggleable stars each, types a remark and signs on a pad, then posts everything to a web
 * service. onCreateView wires every view. A star tap flips that star's flag and moves its group's
 * count. Signing stores the pad image as a Base64 JPEG. Submit checks the network and the
 * signature, then shows a blocking loader and calls Hit_Feedback_Api. That method posts the JSON
 * built by createJsonObject, and parseJson handles the reply and then resets the form through
 * clearFeedbackSystem. Hit_get_feedback_api sends the same fields as form parameters instead,
 * passed through checkParams.
 */
package com.dorbenia.in.Fragments.Modules;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.maps.model.LatLng;
import com.dorbenia.in.Common.CustomLoader;
import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.Container;
import com.dorbenia.in.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback_System extends Fragment {
    private OnFragmentInteractionListener mListener;
    View rootview;
    /**
     * Five image views per group. Each shows either the grey or the green star drawable, and that
     * always matches its check flag.
     */
    ImageView driver_star_1, driver_star_2, driver_star_3, driver_star_4, driver_star_5, car_star_1, car_star_2, car_star_3, car_star_4,
            car_star_5, service_star_1, service_star_2, service_star_3, service_star_4, service_star_5;
    /**
     * d_star, c_star and s_star hold the counts sent to the server. Each check flag belongs to the
     * star of the same name and number (1 is green, 0 is grey).
     */
    int d_star = 0, s_star = 0, c_star = 0,
            driver_check_1 = 0, driver_check_2 = 0, driver_check_3 = 0, driver_check_4 = 0, driver_check_5 = 0,
            car_check_1 = 0, car_check_2 = 0, car_check_3 = 0, car_check_4 = 0, car_check_5 = 0,
            service_check_1 = 0, service_check_2 = 0, service_check_3 = 0, service_check_4 = 0, service_check_5 = 0;
    /**
     * An empty base64 means there is no signature yet. Submit refuses to send while it is empty,
     * and only onSigned fills it.
     */
    String reason = "", base64 = "", pnrNo = "";
    /**
     * This field is public and static, so one value is shared by every instance of this fragment.
     * Only Hit_get_feedback_api reads it; the JSON path takes pnrno from preferences instead.
     */
    public static String PNR_No = "";
    /**
     * Signature Utils
     */
    Button sign_btn;
    SignaturePad mSignaturePad;
    /**
     * Holds the last bitmap taken from the pad in onSigned.
     */
    Bitmap signatureBitmap;
    TextView heading_tv;
    EditText remark;
    ListView mylistview;
    RelativeLayout rl_back;
    ArrayList<HashMap<String, String>> Active_Booking_list = new ArrayList<>();
    String url, res_msg;
    Button submit;
    LatLng source, destination;
    /**
     * Preferences store that holds the pnrno value sent with the JSON request and emptied after a
     * successful submit.
     */
    Preferences pref;
    public Feedback_System() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment system adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.feedback_system, container, false);
        // The loader is created here, before any listener is wired, so the submit handler and the
        // response handlers always find it set.
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pref = new Preferences(getActivity());


        mSignaturePad = rootview.findViewById(R.id.signature_pad);
        // The pen colour comes from the app's colour resources and applies to strokes drawn after
        // this call.
        mSignaturePad.setPenColor(getResources().getColor(R.color.white));
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                //Event triggered when the pad is signed
                Toast.makeText(getActivity(), "signed", Toast.LENGTH_SHORT).show();
                // The bitmap is re-read and re-encoded each time the pad reports it is signed, so
                // base64 always reflects the strokes present at the latest report.
                signatureBitmap = mSignaturePad.getTransparentSignatureBitmap();
                base64 = getEncoded64ImageStringFromBitmap(signatureBitmap);
            }

            @Override
            public void onClear() {
                //Event triggered when the pad is cleared
                base64 = "";
            }
        });
        sign_btn = rootview.findViewById(R.id.sign_btn);
        sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pad empties base64 through onClear, so submit asks for a new signature.
                mSignaturePad.clear();
            }
        });
        // Each driver star toggles on its own, so d_star counts the green stars, not the highest
        // one tapped. For example, tapping stars 1 and 4 gives d_star 2, and tapping star 4 again
        // brings it back to 1.
        driver_star_1 = rootview.findViewById(R.id.d_star_1);
        driver_star_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flag 0 means grey. The flag is read here and flipped in the same branch that
                // changes the count, so the count stays between 0 and 5.
                if (driver_check_1 == 0) {
                    driver_star_1.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    driver_check_1 = 1;
                    d_star = d_star + 1;
                } else {
                    driver_star_1.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    driver_check_1 = 0;
                    d_star = d_star - 1;
                }
            }
        });

        // Same toggle as star 1, with its own flag, so taps on different stars never interfere.
        driver_star_2 = rootview.findViewById(R.id.d_star_2);
        driver_star_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (driver_check_2 == 0) {
                    driver_star_2.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    driver_check_2 = 1;
                    d_star = d_star + 1;
                } else {
                    driver_star_2.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    driver_check_2 = 0;
                    d_star = d_star - 1;
                }
            }
        });
        driver_star_3 = rootview.findViewById(R.id.d_star_3);
        driver_star_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (driver_check_3 == 0) {
                    driver_star_3.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    driver_check_3 = 1;
                    d_star = d_star + 1;
                } else {
                    driver_star_3.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    driver_check_3 = 0;
                    d_star = d_star - 1;
                }
            }
        });
        driver_star_4 = rootview.findViewById(R.id.d_star_4);
        driver_star_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (driver_check_4 == 0) {
                    driver_star_4.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    driver_check_4 = 1;
                    d_star = d_star + 1;
                } else {
                    driver_star_4.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    driver_check_4 = 0;
                    d_star = d_star - 1;
                }
            }
        });
        driver_star_5 = rootview.findViewById(R.id.d_star_5);
        driver_star_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (driver_check_5 == 0) {
                    driver_star_5.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    driver_check_5 = 1;
                    d_star = d_star + 1;
                } else {
                    driver_star_5.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    driver_check_5 = 0;
                    d_star = d_star - 1;
                }
            }
        });

        // The car group repeats the driver pattern but adds to or subtracts from c_star. For
        // example, tapping all five car stars gives 5.
        car_star_1 = rootview.findViewById(R.id.c_star_1);
        car_star_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (car_check_1 == 0) {
                    car_star_1.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    car_check_1 = 1;
                    c_star = c_star + 1;
                } else {
                    car_star_1.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    car_check_1 = 0;
                    c_star = c_star - 1;
                }
            }
        });
        car_star_2 = rootview.findViewById(R.id.c_star_2);
        car_star_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (car_check_2 == 0) {
                    car_star_2.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    car_check_2 = 1;
                    c_star = c_star + 1;
                } else {
                    car_star_2.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    car_check_2 = 0;
                    c_star = c_star - 1;
                }
            }
        });
        car_star_3 = rootview.findViewById(R.id.c_star_3);
        car_star_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (car_check_3 == 0) {
                    car_star_3.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    car_check_3 = 1;
                    c_star = c_star + 1;
                } else {
                    car_star_3.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    car_check_3 = 0;
                    c_star = c_star - 1;
                }
            }
        });
        car_star_4 = rootview.findViewById(R.id.c_star_4);
        car_star_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (car_check_4 == 0) {
                    car_star_4.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    car_check_4 = 1;
                    c_star = c_star + 1;
                } else {
                    car_star_4.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    car_check_4 = 0;
                    c_star = c_star - 1;
                }
            }
        });
        car_star_5 = rootview.findViewById(R.id.c_star_5);
        car_star_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (car_check_5 == 0) {
                    car_star_5.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    car_check_5 = 1;
                    c_star = c_star + 1;
                } else {
                    car_star_5.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    car_check_5 = 0;
                    c_star = c_star - 1;
                }
            }
        });

        // The service group repeats the same pattern on s_star and its own five flags.
        service_star_1 = rootview.findViewById(R.id.s_star_1);
        service_star_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (service_check_1 == 0) {
                    service_star_1.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    service_check_1 = 1;
                    s_star = s_star + 1;
                } else {
                    service_star_1.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    service_check_1 = 0;
                    s_star = s_star - 1;
                }
            }
        });
        service_star_2 = rootview.findViewById(R.id.s_star_2);
        service_star_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (service_check_2 == 0) {
                    service_star_2.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    service_check_2 = 1;
                    s_star = s_star + 1;
                } else {
                    service_star_2.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    service_check_2 = 0;
                    s_star = s_star - 1;
                }
            }
        });
        service_star_3 = rootview.findViewById(R.id.s_star_3);
        service_star_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (service_check_3 == 0) {
                    service_star_3.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    service_check_3 = 1;
                    s_star = s_star + 1;
                } else {
                    service_star_3.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    service_check_3 = 0;
                    s_star = s_star - 1;
                }
            }
        });
        service_star_4 = rootview.findViewById(R.id.s_star_4);
        service_star_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (service_check_4 == 0) {
                    service_star_4.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    service_check_4 = 1;
                    s_star = s_star + 1;
                } else {
                    service_star_4.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    service_check_4 = 0;
                    s_star = s_star - 1;
                }
            }
        });
        service_star_5 = rootview.findViewById(R.id.s_star_5);
        service_star_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (service_check_5 == 0) {
                    service_star_5.setImageDrawable(getResources().getDrawable(R.drawable.star_green));
                    service_check_5 = 1;
                    s_star = s_star + 1;
                } else {
                    service_star_5.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
                    service_check_5 = 0;
                    s_star = s_star - 1;
                }
            }
        });
        remark = rootview.findViewById(R.id.remark);
        submit = rootview.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connectivity is checked before the signature, so an offline user sees the
                // network message even when unsigned.
                if (Utils.isNetworkConnectedMainThred(getActivity())) {
                    if (!base64.isEmpty()) {
                        Log.v("base64 = ", base64);
                        // The loader is made non-cancelable right after it is shown, so the user
                        // cannot dismiss it while the request runs. It closes only through the
                        // response handlers.
                        loader.show();
                        loader.setCancelable(false);
                        Hit_Feedback_Api();
                    } else {
                        Toast.makeText(getActivity(), "Please do signature.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return rootview;
    }

    /**
     * Forwards the uri to the host listener when one is set. With mListener null the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {

        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    /**
     * Expects a non-null bitmap. It compresses the bitmap in memory as JPEG at quality 70, and
     * NO_WRAP keeps the Base64 text on one line with no line breaks.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        return Base64.encodeToString(byteFormat, Base64.NO_WRAP);
    }

    /**
     * loader View Objects
     **/
    CustomLoader loader;

    /**
     * Sends the ratings and the signature as a JSON body. The success path and the error path both
     * end by cancelling the loader, so the screen never stays blocked; an answer that comes after
     * the fragment has left its activity is dropped.
     */
    private void Hit_Feedback_Api() {

        // The address is kept in the url field, then logged and used for this request.
        url = "http://www.company.example/webservices/customer/customer-rate-us.php";

        Log.v("reponse", "" + url);
        // A new request queue is built for each submit.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        // createJsonObject runs here, while the request is built, so the body holds the ratings,
        // remark and signature as they were at the moment of submit. Later star taps do not change
        // it.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, createJsonObject(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("reponse", "" + response);
                        // The fragment may have left its activity by the time the reply arrives.
                        // parseJson needs the activity for Toasts and for the Container cast, so
                        // the reply is dropped here.
                        if (getActivity() == null) {
                            return;
                        }
                        parseJson(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                // The error text is appended through VolleyError's string form, so its class and
                // message appear in the Toast.
                loader.cancel();
                Toast.makeText(getActivity(), "Slow Network." + error, Toast.LENGTH_LONG).show();
            }
        });
        queue.add(request);
    }

    /**
     * Builds the body {"cab": {...}} with every rating as a string, for example d_star 3 becomes
     * "3", and the signature as Base64. If a put fails, the JSONException is only printed and the object built up to that point
     * is still returned.
     */
    public JSONObject createJsonObject() {
        JSONObject obj1 = new JSONObject();
        JSONObject obj2 = new JSONObject();
        try {
            // Reads pnrno from preferences. parseJson empties this same key after a successful
            // submit.
            obj2.put("pnrno", pref.get("pnrno"));
            obj2.put("driverRating", String.valueOf(d_star));
            obj2.put("carRating", String.valueOf(c_star));
            obj2.put("serviceRating", String.valueOf(s_star));
            // The remark is trimmed, so "  late pickup " is sent as "late pickup".
            obj2.put("custRemark", remark.getText().toString().trim());
            obj2.put("image_base64", base64);
            obj1.put("cab", obj2);
            Log.v("json", obj2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj1;
    }

    private void parseJson(JSONObject jsonObject) {

        Log.v("response", jsonObject.toString());
        try {
            // Only a reply carrying "message" shows anything. Any other reply still falls through
            // to the reset below.
            if (jsonObject.has("message")) {
                res_msg = jsonObject.getString("message");

                // org.json's getString turns a boolean true into "true", so both a JSON boolean
                // and the string "true" count as success. A missing "status" throws and lands in
                // the catch.
                if (jsonObject.getString("status").equals("true")) {
                    Toast.makeText(getActivity(), res_msg, Toast.LENGTH_LONG).show();
                    // On success the stored pnrno is emptied and saved before the Container
                    // activity is asked to show view 0.
                    pref.set("pnrno", "");
                    pref.commit();
                    ((Container) getActivity()).displayView(0);
                } else {
                    Toast.makeText(getActivity(), res_msg, Toast.LENGTH_LONG).show();
                }

            }
        } catch (JSONException e) {
            // After a parse error the Toast shows the exception message, and the method still goes
            // on to the reset and the loader cancel below.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
        // This runs after every branch, including a declined status or a parse error. The stars,
        // counts and remark are zeroed in each case, so the user must rate again before resending.
        clearFeedbackSystem();
        loader.cancel();
    }

    public void Hit_get_feedback_api() {
        // A form-encoded variant of the submit, posted to a different host with the same six
        // fields as plain parameters.
        StringRequest request = new StringRequest(Request.Method.POST,
                "http://tracking-host.example/tracking/driver-feedback-last.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Success closes the loader with cancel and error closes it with dismiss;
                        // either way the blocking overlay goes away.
                        loader.cancel();
                        Toast.makeText(getActivity(), "on response=" + response, Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                loader.dismiss();
                Toast.makeText(getActivity(), "on error=" + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the values are read
                // at send time rather than when the request is constructed.
                Map<String, String> params = new Hashtable<String, String>();

                // Uses the static PNR_No rather than the preference value used by
                // createJsonObject.
                params.put("pnrno", PNR_No);
                params.put("driverRating", String.valueOf(d_star));
                params.put("carRating", String.valueOf(c_star));
                params.put("serviceRating", String.valueOf(s_star));
                params.put("custRemark", remark.getText().toString().trim());
                params.put("image_base64", base64);

                Log.v("json", params.toString());
                // The built map goes through checkParams before Volley encodes it.
                return checkParams(params);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares the body as URL-encoded form data, matching the parameters returned
                // above.
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }

        };
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(request);
    }

    // Replaces null values with empty strings
    private Map<String, String> checkParams(Map<String, String> map) {
        // Calling put on a key that is already present only replaces that entry's value. The loop
        // therefore keeps walking the same set of entries while it edits them.
        Iterator<Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> pairs = it.next();
            if (pairs.getValue() == null) {
                map.put(pairs.getKey(), "");
            }
        }
        return map;
    }

    /**
     * Resets the star images to grey, empties the remark and zeroes the three counts and the check
     * flags.
     */
    public void clearFeedbackSystem() {
        // Resets each image to grey so the view agrees with the zeroed flags below.
        driver_star_1.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        driver_star_2.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        driver_star_3.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        driver_star_4.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        driver_star_5.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));

        car_star_1.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        car_star_2.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        car_star_3.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        car_star_4.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        car_star_5.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));

        service_star_1.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        service_star_2.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        service_star_3.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        service_star_4.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));
        service_star_5.setImageDrawable(getResources().getDrawable(R.drawable.star_grey));

        remark.setText("");
        d_star = 0;
        c_star = 0;
        s_star = 0;
        // The flags must be reset along with the counts. A star left at 1 while it shows grey
        // would take the else branch on its next tap and subtract, sending a group below zero, for
        // example d_star -1.
        driver_check_1 = driver_check_2 = driver_check_3 = driver_check_4 = driver_check_5 = 0;
        car_check_1 = car_check_2 = car_check_3 = car_check_4 = car_check_5 = 0;
        service_check_1 = service_check_2 = service_check_3 = service_check_4 = service_check_5 = 0;

    }

    /**
     * A host that sets mListener receives the uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
