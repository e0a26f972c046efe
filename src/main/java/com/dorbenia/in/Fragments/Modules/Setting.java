/*
 * Shows the signed-in user's profile from stored preferences and lets the user edit name, email
 * and city, change the photo, open the password screen or log out. Each server action is a
 * single-attempt Volley POST whose body wraps the user's stored mobile number in a "cab" object;
 * its response handler updates preferences and then calls setImage to redraw from them. The shared
 * loader dialog is shown before a logout or update request and dismissed on every response path.
 * Photo changes go camera or gallery, then onActivityResult, then Base64 in encodedString, then
 * the upload request, so encodedString must be set before HIT_Upload_Image_API runs.
 */
package com.dorbenia.in.Fragments.Modules;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.dorbenia.in.Common.Read_External_Storage_Permission;
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.Container;
import com.dorbenia.in.R;
import com.dorbenia.in.Registration.Login;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting extends Fragment {
    View view;
    private Preferences pref;

    static TextView tvChangePassword, tvLogout, tvUpdate;
    static TextView date, time;
    public static EditText et_time;
    private ImageView ivEdit,ivProfilePic;
    CustomLoader loader;

    EditText etName,etCity,etEmail,etMobile;
    private ProgressBar progressbar;

    Bitmap bitmap;
    Spinner drop_spinner, pick_spinner;
    public Uri fileUri;
    private LinearLayout ll_date, ll_time;
    RelativeLayout rrUpload;
    Button search_btn;
    private String selectedImagePath;
    private static final int SELECT_PICTURE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated first, because initialise looks up every widget in it and
        // setClickListener uses those widgets. The heading cast requires the host activity to be a
        // Container.
        view = inflater.inflate(R.layout.setting, container, false);
        initialise();
        setClickListener();
        ((Container) getActivity()).tvHeading.setText("SETTING");
        return view;
    }

    /**
     * Binds the widgets and fills them at once from preferences through setImage, so the form
     * shows the last stored profile before any network call.
     */
    private void initialise() {
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pref=new Preferences(getActivity());
        progressbar = view.findViewById(R.id.progress);
        ivEdit=view.findViewById(R.id.ivedit);
        ivProfilePic=view.findViewById(R.id.ivpic);
        etName=view.findViewById(R.id.etname);
        etCity=view.findViewById(R.id.etCity);
        etMobile=view.findViewById(R.id.etmobile);
        etEmail=view.findViewById(R.id.etemail);
        tvLogout = view.findViewById(R.id.logout);
        tvUpdate = view.findViewById(R.id.tv_update);
        tvChangePassword = view.findViewById(R.id.tv_changePassword);
setImage();
    }

    /**
     * Attaches the four action handlers; the views must already be bound by initialise.
     */
    private void setClickListener() {
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loader is made non-cancelable so the user cannot dismiss it while the logout
                // request is pending; offline taps only show a message.
                if (Utils.isNetworkConnectedMainThred(getActivity())) {
                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);
                    HIT_Logout_API();
                } else {
                    Utils.show(getActivity(), "Internet not available");
                }

            }
        });
        // Password changes are handled elsewhere: the host Container is asked to show view 4.
        tvChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Container) getActivity()).displayView(4);

            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update only runs when online; offline taps do nothing and show no message.
                if (Utils.isNetworkConnectedMainThred(getActivity())) {
                    loader.show();
                    loader.setCancelable(false);
                    HIT_Update_API();
                }
            }
        });ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });

    }
    /**
     * Redraws the form and the host header from preferences, so it is the common refresh step
     * after profile fetch and image upload. An empty "profile_pic" selects the bundled user
     * drawable; otherwise the stored URL is loaded into both the header image and this screen's
     * image.
     */
    void setImage()
    {
        etName.setText(pref.get("name"));
        etEmail.setText(pref.get("Email"));
        etCity.setText(pref.get("city"));
        Container.tvName.setText(pref.get("name"));
        if (!pref.get("profile_pic").isEmpty()) {
            Picasso.with(getActivity()).load(pref.get("profile_pic")).into(Container.ivProfilePic);
            // The progress bar is shown before loading and hidden only in onSuccess.
            progressbar.setVisibility(View.VISIBLE);
            Picasso.with(getActivity())
                    .load(pref.get("profile_pic"))
                    .into(ivProfilePic, new Callback() {
                                @Override
                                public void onSuccess() {
                                    progressbar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {

                                }
                            }
                    );
        } else {
           progressbar.setVisibility(View.VISIBLE);
            Picasso.with(getActivity())
                    .load(R.drawable.user)
                    .into(ivProfilePic, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressbar.setVisibility(View.GONE);
                        }
                        @Override
                        public void onError() {

                        }
                    }
                    );
        }
    }

    //Logout API
    private void HIT_Logout_API() {
        // Sends {"cab":{"customerMobile":<stored u_mobile>}}; the stored data is cleared only
        // after a successful response has been parsed.
        String url = Utils.getCompleteApiUrl(getActivity(), R.string.logout);
        Log.v("HIT_Logout_API: ", url);

        RequestQueue rq = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, logoutJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response that arrives after the fragment has detached is dropped,
                        // because there is no activity for toasts or navigation.
                        if (getActivity() == null) {
                            return;
                        }
                        parseLogout(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                Utils.show(getActivity(), "Some Error Found");
                loader.cancel();
            }
        });
        // 25000 ms timeout with 0 retries, so each request is tried exactly once.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(jsonObjReq);
    }
    /**
     * Note the key here is "customerMobile", while the other requests use "custMobile".
     */
    public JSONObject logoutJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject_category = new JSONObject();
        try {
            jsonObject_category.put("customerMobile", pref.get("u_mobile"));
            jsonObject.put("cab", jsonObject_category);
            Log.v("result_change:", jsonObject.toString());
        }catch(JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }
    private void parseLogout(JSONObject response) {
        Log.d("response : ", response.toString());
        try {
            // If "message" is missing, the JSONException skips clear and the jump to Login, so the
            // user stays signed in; the loader is still dismissed below.
            Utils.show(getActivity(), response.getString("message"));

            clear();
            Utils.goAnotherActivity(getActivity(), Login.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loader.cancel();
    }
    //Update Eprofile

    private void HIT_Update_API() {
        // The edited fields travel in the query string. Name, email and city are URL-encoded; the
        // stored mobile is appended as is.
        String url = Utils.getCompleteApiUrl(getActivity(), R.string.customer_update_profile);
         url = url + "?custName=" + Uri.encode(etName.getText().toString().trim()) +
                 "&custEmail=" + Uri.encode(etEmail.getText().toString().trim()) +
                 "&custMobile=" + pref.get("u_mobile") +
                 "&custCity=" + Uri.encode(etCity.getText().toString().trim()) + "&submit=Submit";
        // Uri.encode already turns spaces in the fields into %20, so this affects only spaces in
        // the base URL or the mobile value.
        url=url.replace(" ","%20");
        Log.v("HIT_Update_API: ", url);

        RequestQueue rq = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, updateProfileJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) {
                            return;
                        }
                        parseUpdateProfile(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                Log.v("ErrorResponse: ", error.toString());
                Utils.show(getActivity(), "Some Error Found");
                loader.cancel();
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(jsonObjReq);
    }

    /**
     * Collects the stored mobile and the trimmed name, email and city into a "cab" object and logs
     * it.
     */
    public JSONObject updateProfileJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject_category = new JSONObject();
        try {
            jsonObject_category.put("custMobile", pref.get("u_mobile"));
            jsonObject_category.put("custName", etName.getText().toString().trim());

            jsonObject_category.put("custEmail", etEmail.getText().toString().trim());
            jsonObject_category.put("custCity", etCity.getText().toString().trim());
            jsonObject.put("cab", jsonObject_category);
            Log.v("result_change:", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On a true "status" the server copy is fetched again by HIt_getProfile, so the preferences
     * hold what the server stored, not what was typed.
     */
    private void parseUpdateProfile(JSONObject response) {
        Log.d("response : ", response.toString());
        try {
            boolean status = response.getBoolean("status");
            if (status) {
                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();

                HIt_getProfile();


            } else {
                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loader is dismissed here even when HIt_getProfile has just started, so that fetch
        // runs without the dialog.
        loader.cancel();
    }
    private void HIt_getProfile() {
        String url = Utils.getCompleteApiUrl(getActivity(), R.string.getProfile);
        Log.v("HIt_getProfile: ", url);

        RequestQueue rq = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, profileJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) {
                            return;
                        }
                        parseProfile(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                Utils.show(getActivity(), "Some Error Found");
                loader.cancel();
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(jsonObjReq);
    }

    /**
     * Body for the profile fetch: only the stored mobile identifies the user.
     */
    public JSONObject profileJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject_category = new JSONObject();
        try {
            jsonObject_category.put("custMobile", pref.get("u_mobile"));
            jsonObject.put("cab", jsonObject_category);
            Log.v("result_change:", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Maps the server's keys onto the local preference keys: profileImage to profile_pic, uname to
     * name, uemail to Email and uhomecity to city. The values are committed before setImage, which
     * reads them back.
     */
    private void parseProfile(JSONObject response) {
        Log.d("response : ", response.toString());
        try {
            boolean status = response.getBoolean("status");
            if (status) {
                // A missing "data" object or a missing field throws before commit, so earlier set
                // calls are not committed here.
                JSONObject user_dataObj = response.getJSONObject("data");
                pref.set("profile_pic", user_dataObj.getString("profileImage"));
                pref.set("name", user_dataObj.getString("uname"));
                pref.set("Email", user_dataObj.getString("uemail"));
                pref.set("city", user_dataObj.getString("uhomecity"));
                pref.commit();
                setImage();

            } else {
                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loader.cancel();
    }
    //clear
    public void clear() {

        pref.set("u_mobile","");
        pref.set(" userCode","");
        pref.set("profile_pic","");
        pref.set("name", "");
        pref.set("u_mobile", "");
        pref.set("Email", "");
        pref.commit();

    }
    //upload image

private String userChoosenTask;
    /**
     * SELECT_FILE (0) and REQUEST_CAMERA (100) are the request codes onActivityResult uses to tell
     * the two pickers apart.
     */
    private int REQUEST_CAMERA = 100, SELECT_FILE = 0;

    /**
     * The chosen action is stored in userChoosenTask before the permission result is used. When
     * the check returns false, onRequestPermissionsResult can run the same action later.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The permission check runs for every item, Cancel included.
                boolean result = Read_External_Storage_Permission.checkPermission(getActivity());

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();

                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    if (result)
                        galleryIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case Read_External_Storage_Permission.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                // An empty grantResults array means the request was interrupted, so it is treated
                // like a denial and nothing is launched.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // userChoosenTask is set by the dialog before any permission request can be
                    // made from it.
                    if (userChoosenTask.equals("Take Photo")) cameraIntent();
                    else if (userChoosenTask.equals("Choose from Library")) galleryIntent();
                }
                break;
        }
    }

    String encodedString = "";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, so the current image and encodedString stay as
        // they are.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        // A null intent or a decode error leaves bm null, and the method returns without changing
        // the image or uploading.
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getActivity().getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            return;
        }

        Uri selectedImage = data.getData();
        String[] filePath = {MediaStore.Images.Media.ORIENTATION };

        // Reads the MediaStore orientation column for the picked URI. If there is no cursor, no
        // row or no such column, orientation stays 0 and the matrix below is an identity rotation.
        Cursor c = getActivity().managedQuery(selectedImage, filePath, null, null, null);
        int orientation = 0;
        if (c != null && c.moveToFirst() && c.getColumnIndex(filePath[0]) >= 0) {
            orientation = c.getInt(c.getColumnIndex(filePath[0]));
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // Rotating by orientation degrees turns the image upright; for example, a value of 90
        // turns a 4000x3000 bitmap into 3000x4000 before encoding.
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        encodedString = getEncoded64ImageStringFromBitmap(bm);
        ivProfilePic.setImageBitmap(bm);
        // The progress bar shows until setImage reloads the uploaded URL successfully.
        progressbar.setVisibility(View.VISIBLE);
        HIT_Upload_Image_API();
    }

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    String Image_success_code = "";
    /**
     * ACTION_IMAGE_CAPTURE with no output URI returns only a small thumbnail Bitmap in the "data"
     * extra, so that thumbnail is what gets shown and uploaded.
     */
    private void onCaptureImageResult(Intent data) {

        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // A copy is written as JPEG at quality 90 to the external storage root, named by the
        // current time in milliseconds. Write errors are only printed, and the upload still
        // proceeds from the in-memory bitmap.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Encoded again, separately from the file copy, at quality 70 by
        // getEncoded64ImageStringFromBitmap.
        encodedString = getEncoded64ImageStringFromBitmap(thumbnail);
        ivProfilePic.setImageBitmap(thumbnail);
        progressbar.setVisibility(View.VISIBLE);
        HIT_Upload_Image_API();
    }

    /**
     * Compresses to JPEG at quality 70 and Base64-encodes it. NO_WRAP keeps the output on a single
     * line, so the JSON string value carries no line breaks.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        byte[] byteFormat = stream.toByteArray();
        // Get the Base64 string
        return Base64.encodeToString(byteFormat, Base64.NO_WRAP);
    }
    //upload API
    private void HIT_Upload_Image_API() {
        // Posts the stored mobile with image_base64 set to encodedString. The upload flow shows
        // the progress bar rather than the loader, but the response handlers still dismiss the
        // loader.
        String url = Utils.getCompleteApiUrl(getActivity(), R.string.customer_update_image);
        Log.v("HIT_Upload_Image_API: ", url);

        RequestQueue rq = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, uploadImageJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) {
                            return;
                        }
                        parseUploadImage(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                Utils.show(getActivity(), "Some Error Found");
                loader.cancel();
            }
        });
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(jsonObjReq);
    }

    public JSONObject uploadImageJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject_category = new JSONObject();
        try {
            jsonObject_category.put("custMobile", pref.get("u_mobile"));
            jsonObject_category.put("image_base64", encodedString);
            jsonObject.put("cab", jsonObject_category);
            Log.v("result_change:", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void parseUploadImage(JSONObject response) {
        Log.d("response : ", response.toString());
        try {
            Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
            // Here "status" is read as an object holding the new image path, unlike the boolean
            // "status" in the other responses; the path is saved as profile_pic and redrawn by
            // setImage.
            JSONObject statu=response.getJSONObject("status");
            Log.v("imagepath",statu.getString("image"));
            pref.set("profile_pic", statu.getString("image"));

            pref.commit();

            setImage();

        } catch (JSONException e) {

          // A toast may already have been shown before a parse failure; the stored photo URL is
          // then left unchanged.
          e.printStackTrace();

        }

        loader.cancel();
    }
}
