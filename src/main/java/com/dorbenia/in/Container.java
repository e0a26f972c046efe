/*
 * Runs the main screen: a side drawer menu, a strip of five trip-type tabs and a fragment
 * container that displayView fills. displayView maps an index to a heading and a fragment pushed
 * onto the back stack; indexes 2 and 12 open a web page instead. Public static trip fields carry
 * search inputs between screens, and clear() resets them. A card payment runs as a chain:
 * startPayment opens Razorpay Checkout, then onPaymentSuccess, HIt_CustomerPayment,
 * parsePaymentSuccess, HIt_SlipDetailsAPI, parseSlipDetails and successPopup. These steps share
 * the booking number and transaction id through static fields on the Checkout fragment class.
 * Profile and wallet data are fetched at startup and cached in Preferences.
 */
package com.dorbenia.in;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.razorpay.PaymentResultListener;
import com.dorbenia.in.Adapters.Side_List_Adapter;
import com.dorbenia.in.Common.CustomLoader;
import com.dorbenia.in.Common.ExpandableHeightGridView;
import com.dorbenia.in.Common.GetBackFragment;
import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Common.RoundedImageView;
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.Common.VolleyService;
import com.dorbenia.in.Fragments.Modules.ChangePassword;
import com.dorbenia.in.Fragments.Modules.Checkout;
import com.dorbenia.in.Fragments.Modules.Feedback_System;
import com.dorbenia.in.Fragments.Modules.LocalCab;
import com.dorbenia.in.Fragments.Modules.MyRides.MyRides;
import com.dorbenia.in.Fragments.Modules.MyRides.SearcchResult;
import com.dorbenia.in.Fragments.Modules.Offerszone;
import com.dorbenia.in.Fragments.Modules.OnewayCab;
import com.dorbenia.in.Fragments.Modules.OutstationCab;
import com.dorbenia.in.Fragments.Modules.Setting;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the tabs, call, change and back views, and as Razorpay's
 * PaymentResultListener, so payment results come back to onPaymentSuccess and onPaymentError here.
 */
public class Container extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {


    public static ArrayList<HashMap<String, String>> CategoryList = new ArrayList<>();
    /**
     * These are static and reassigned in getId, so they point at the views of the most recently
     * created instance; parseProfile writes the name and picture into them.
     */
    public static RoundedImageView ivProfilePic;
    public static TextView tvName;
    public static LinearLayout llOutstation, llLocal, llOneway, llTab, llTransfer, ll_hotel;
    /**
     * The static trip-search inputs on these lines are reset to empty strings by clear(), which
     * runs when a trip tab opens and at the end of onCreate.
     */
    public static String pickupdropType = "";
    public static String tripType = "", packge = "", source = "", destination = "", date = "", time = "", via = "", day = "", area1 = "", area2 = "";
    /**
     * clear() does not reset this field, so it keeps its value across tab switches.
     */
    public static String estimatedKm = "";
    /**
     * Holds the payment id that Razorpay hands to onPaymentSuccess; the payment chain itself reads
     * Checkout.Transaction_ID instead.
     */
    String Transaction_ID = "";
    /**
     * This field is not reset between displayView calls. For indexes 2 and 12, which build no
     * fragment, the commit step re-commits whatever fragment the previous call built.
     */
    Fragment fragment;
    Drawable d;
    /**
     * These are filled by parseSlipDetails from the slip response and then shown by successPopup.
     */
    String bookingid = "", pickupAddress = "", dropAddress = "", fixedFare = "",
            bookingdate = "", pickupdate = "", pickUpTime = "";
    /**
     * Created in code, not found by id; getWalletAmount and the wallet callbacks toggle it against
     * tvWalletPoints so only one shows at a time.
     */
    ProgressBar walletProgress = null;
    DrawerLayout mDrawerLayout;
    /**
     * A full-screen loader. It is shown before each payment request and cancelled in every
     * response and error path of that chain.
     */
    CustomLoader p;
    /**
     * Either 0 or 1. exitChech sets it to 1 on the first back press at the root, and a background
     * thread sets it back to 0 three seconds later.
     */
    int exitCheck = 0;
    /**
     * Created on the main thread in getId, so the runnables closeDrawer posts to it run on the UI
     * thread.
     */
    Handler mHandler;
    boolean doubleBackToExitPressedOnce = false;
    private TextView tv_hotel, user_mail_tv;
    private Side_List_Adapter side_list_adapter;
    /**
     * Each row maps "icon" to a drawable id turned into a string and "text" to a label. The row
     * order fixes the string positions that onViewClick switches on.
     */
    private ArrayList<HashMap<String, String>> Side_List = new ArrayList<>();
    private Preferences pref;
    private Toolbar toolbar;
    private Fragment currentFragment;
    private TextView tvOutstation, tvLocal, tvOneway, tvTransfer;
    private ExpandableHeightGridView side_list;
    private Bundle extras;
    private VolleyService mVolleyService;
    private AlertDialog dialog;
    private RelativeLayout rl_edit_profile, rlBack;
    ImageView ivLocal, ivBack, ivTransfer, ivOutstation, ivOneway, ivLogo, iv_hotel;
    public TextView tvHeading, tvCallUs, tvChangeCabs, tvWalletPoints;
    RelativeLayout scroll_side_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container);
        // getId binds the views, builds the side menu, shows the first screen and starts the
        // wallet request. The profile request below relies on pref, which getId creates.
        getId();
        HIt_getProfile();
        // Runs after getId's displayView(3), which already cleared the trip fields, so the
        // activity starts with every static trip input empty.
        clear();
    }

    /**
     * Binds every view and listener before anything reads them. sideListAdapter writes tvName, and
     * displayView(3) touches tvHeading, llTab, rlBack, tvCallUs and tvChangeCabs, so both calls
     * must come after the findViewById lines.
     */
    public void getId() {
        ivBack = findViewById(R.id.iv_back);
        ivProfilePic = findViewById(R.id.imgv);
        tvName = findViewById(R.id.name);
        p = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        tvCallUs = findViewById(R.id.call);
        tvChangeCabs = findViewById(R.id.change);
        tvWalletPoints = findViewById(R.id.logo);
        mHandler = new Handler();
        walletProgress = new ProgressBar(this);
        pref = new Preferences(this);
        scroll_side_menu = findViewById(R.id.side_list);

        rlBack = findViewById(R.id.rlback);
        rlBack.setOnClickListener(this);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        tvHeading = findViewById(R.id.tv_heading);
        side_list = findViewById(R.id.side_listview);
        llLocal = findViewById(R.id.ll_local);
        llLocal.setOnClickListener(this);

        llOneway = findViewById(R.id.ll_oneway);
        llOneway.setOnClickListener(this);
        llOutstation = findViewById(R.id.ll_outstation);
        llOutstation.setOnClickListener(this);
        llTransfer = findViewById(R.id.ll_transfer);
        ll_hotel = findViewById(R.id.ll_hotel);
        ll_hotel.setOnClickListener(this);
        llTransfer.setOnClickListener(this);
        llTab = findViewById(R.id.ll_tab);
        llTab.setOnClickListener(this);
        tvCallUs.setOnClickListener(this);
        tvChangeCabs.setOnClickListener(this);
        ivLocal = findViewById(R.id.iv_local);
        ivTransfer = findViewById(R.id.iv_transfer);
        ivOutstation = findViewById(R.id.iv_outstation);
        ivOneway = findViewById(R.id.iv_oneway);
        iv_hotel = findViewById(R.id.iv_hotel);
        tvLocal = findViewById(R.id.tv_local);
        tvOneway = findViewById(R.id.tv_oneway);
        tvTransfer = findViewById(R.id.tv_transfer);
        tvOutstation = findViewById(R.id.tv_outstation);
        tv_hotel = findViewById(R.id.tv_hotel);
        // The menu is built after tvName is bound, because sideListValues writes the cached user
        // name into it.
        sideListAdapter();
        // The first screen is the outstation fragment, because index 3 maps to OutstationCab in
        // displayView.
        displayView(3);

        extras = getIntent().getExtras();
        // This placeholder label is hidden at once by getWalletAmount and shown again when the
        // request finishes. On success it is replaced with the points text.
        tvWalletPoints.setText(" Click here view Reward Points");
        // The method takes a View so it can also serve as a click handler; the argument is never
        // read, so null is passed here.
        getWalletAmount(null);
        pref.set(" packge", "1");
        pref.commit();
    }

    /**
     * Highlights the tapped tab with theme-black text, a black icon and a white background, and
     * resets the other four to white on theme-black. Each case is keyed by the clicked view's id;
     * any other id changes nothing.
     */
    void changeTabResources(View rl) {
        switch (rl.getId()) {
            case R.id.ll_local:
                tvLocal.setTextColor(getResources().getColor(R.color.themeBlack));
                ivLocal.setImageResource(R.drawable.local_black);
                llLocal.setBackgroundResource(R.color.white);

                tvOutstation.setTextColor(getResources().getColor(R.color.white));
                ivOutstation.setImageResource(R.drawable.outstation_white);
                llOutstation.setBackgroundResource(R.color.themeBlack);
                tvTransfer.setTextColor(getResources().getColor(R.color.white));
                ivTransfer.setImageResource(R.drawable.bus_white);
                llTransfer.setBackgroundResource(R.color.themeBlack);
                tvOneway.setTextColor(getResources().getColor(R.color.white));
                ivOneway.setImageResource(R.drawable.oneway_white);
                llOneway.setBackgroundResource(R.color.themeBlack);
                tv_hotel.setTextColor(getResources().getColor(R.color.white));
                iv_hotel.setImageResource(R.drawable.hotel_white);
                ll_hotel.setBackgroundResource(R.color.themeBlack);
                break;

            case R.id.ll_oneway:
                tvLocal.setTextColor(getResources().getColor(R.color.white));
                ivLocal.setImageResource(R.drawable.local_white);
                llLocal.setBackgroundResource(R.color.themeBlack);

                tvOutstation.setTextColor(getResources().getColor(R.color.white));
                ivOutstation.setImageResource(R.drawable.outstation_white);
                llOutstation.setBackgroundResource(R.color.themeBlack);
                tvTransfer.setTextColor(getResources().getColor(R.color.white));
                ivTransfer.setImageResource(R.drawable.bus_white);
                llTransfer.setBackgroundResource(R.color.themeBlack);
                tvOneway.setTextColor(getResources().getColor(R.color.themeBlack));
                ivOneway.setImageResource(R.drawable.oneway_black);
                llOneway.setBackgroundResource(R.color.white);
                tv_hotel.setTextColor(getResources().getColor(R.color.white));
                iv_hotel.setImageResource(R.drawable.hotel_white);
                ll_hotel.setBackgroundResource(R.color.themeBlack);
                break;

            case R.id.ll_outstation:
                tvLocal.setTextColor(getResources().getColor(R.color.white));
                ivLocal.setImageResource(R.drawable.local_white);
                llLocal.setBackgroundResource(R.color.themeBlack);
                tvOutstation.setTextColor(getResources().getColor(R.color.themeBlack));
                ivOutstation.setImageResource(R.drawable.outstation_black);
                llOutstation.setBackgroundResource(R.color.white);
                tvTransfer.setTextColor(getResources().getColor(R.color.white));
                ivTransfer.setImageResource(R.drawable.bus_white);
                llTransfer.setBackgroundResource(R.color.themeBlack);
                tvOneway.setTextColor(getResources().getColor(R.color.white));
                ivOneway.setImageResource(R.drawable.oneway_white);
                llOneway.setBackgroundResource(R.color.themeBlack);
                tv_hotel.setTextColor(getResources().getColor(R.color.white));
                iv_hotel.setImageResource(R.drawable.hotel_white);
                ll_hotel.setBackgroundResource(R.color.themeBlack);
                break;

            case R.id.ll_transfer:
                tvLocal.setTextColor(getResources().getColor(R.color.white));
                ivLocal.setImageResource(R.drawable.local_white);
                llLocal.setBackgroundResource(R.color.themeBlack);
                tvOutstation.setTextColor(getResources().getColor(R.color.white));
                ivOutstation.setImageResource(R.drawable.outstation_white);
                llOutstation.setBackgroundResource(R.color.themeBlack);
                tvTransfer.setTextColor(getResources().getColor(R.color.themeBlack));
                ivTransfer.setImageResource(R.drawable.bus_black);
                llTransfer.setBackgroundResource(R.color.white);
                tvOneway.setTextColor(getResources().getColor(R.color.white));
                ivOneway.setImageResource(R.drawable.oneway_white);
                llOneway.setBackgroundResource(R.color.themeBlack);
                tv_hotel.setTextColor(getResources().getColor(R.color.white));
                iv_hotel.setImageResource(R.drawable.hotel_white);
                ll_hotel.setBackgroundResource(R.color.themeBlack);
                break;
            case R.id.ll_hotel:
                tvLocal.setTextColor(getResources().getColor(R.color.white));
                ivLocal.setImageResource(R.drawable.local_white);
                llLocal.setBackgroundResource(R.color.themeBlack);
                tvOutstation.setTextColor(getResources().getColor(R.color.white));
                ivOutstation.setImageResource(R.drawable.outstation_white);
                llOutstation.setBackgroundResource(R.color.themeBlack);
                tvTransfer.setTextColor(getResources().getColor(R.color.white));
                ivTransfer.setImageResource(R.drawable.bus_white);
                llTransfer.setBackgroundResource(R.color.themeBlack);
                tvOneway.setTextColor(getResources().getColor(R.color.white));
                ivOneway.setImageResource(R.drawable.oneway_white);
                llOneway.setBackgroundResource(R.color.themeBlack);
                tv_hotel.setTextColor(getResources().getColor(R.color.themeBlack));
                iv_hotel.setImageResource(R.drawable.hotel_black);
                ll_hotel.setBackgroundResource(R.color.white);
                break;
        }
    }

    /**
     * Applies the same tab highlight by number: 1 is local, 2 outstation, 3 oneway, 4 transfer and
     * 5 hotel. This numbering differs from displayView's indexes, where 0 is oneway, 1 local and 3
     * outstation. Values outside 1 to 5 leave the tabs unchanged.
     */
    public void setResource(int position) {
        switch (position) {
            case 1:
                tvLocal.setTextColor(getResources().getColor(R.color.themeBlack));
                ivLocal.setImageResource(R.drawable.local_black);
                llLocal.setBackgroundResource(R.color.white);
                tvOutstation.setTextColor(getResources().getColor(R.color.white));
                ivOutstation.setImageResource(R.drawable.outstation_white);
                llOutstation.setBackgroundResource(R.color.themeBlack);
                tvTransfer.setTextColor(getResources().getColor(R.color.white));
                ivTransfer.setImageResource(R.drawable.bus_white);
                llTransfer.setBackgroundResource(R.color.themeBlack);
                tvOneway.setTextColor(getResources().getColor(R.color.white));
                ivOneway.setImageResource(R.drawable.oneway_white);
                llOneway.setBackgroundResource(R.color.themeBlack);
                tv_hotel.setTextColor(getResources().getColor(R.color.white));
                iv_hotel.setImageResource(R.drawable.hotel_white);
                ll_hotel.setBackgroundResource(R.color.themeBlack);
                break;

            case 2:
                tvLocal.setTextColor(getResources().getColor(R.color.white));
                ivLocal.setImageResource(R.drawable.local_white);
                llLocal.setBackgroundResource(R.color.themeBlack);
                tvOutstation.setTextColor(getResources().getColor(R.color.themeBlack));
                ivOutstation.setImageResource(R.drawable.outstation_black);
                llOutstation.setBackgroundResource(R.color.white);
                tvTransfer.setTextColor(getResources().getColor(R.color.white));
                ivTransfer.setImageResource(R.drawable.bus_white);
                llTransfer.setBackgroundResource(R.color.themeBlack);
                tvOneway.setTextColor(getResources().getColor(R.color.white));
                ivOneway.setImageResource(R.drawable.oneway_white);
                llOneway.setBackgroundResource(R.color.themeBlack);
                tv_hotel.setTextColor(getResources().getColor(R.color.white));
                iv_hotel.setImageResource(R.drawable.hotel_white);
                ll_hotel.setBackgroundResource(R.color.themeBlack);
                break;

            case 3:
                tvLocal.setTextColor(getResources().getColor(R.color.white));
                ivLocal.setImageResource(R.drawable.local_white);
                llLocal.setBackgroundResource(R.color.themeBlack);
                tvOutstation.setTextColor(getResources().getColor(R.color.white));
                ivOutstation.setImageResource(R.drawable.outstation_white);
                llOutstation.setBackgroundResource(R.color.themeBlack);
                tvTransfer.setTextColor(getResources().getColor(R.color.white));
                ivTransfer.setImageResource(R.drawable.bus_white);
                llTransfer.setBackgroundResource(R.color.themeBlack);
                tvOneway.setTextColor(getResources().getColor(R.color.themeBlack));
                ivOneway.setImageResource(R.drawable.oneway_black);
                llOneway.setBackgroundResource(R.color.white);
                tv_hotel.setTextColor(getResources().getColor(R.color.white));
                iv_hotel.setImageResource(R.drawable.hotel_white);
                ll_hotel.setBackgroundResource(R.color.themeBlack);

                break;

            case 4:
                tvLocal.setTextColor(getResources().getColor(R.color.white));
                ivLocal.setImageResource(R.drawable.local_white);
                llLocal.setBackgroundResource(R.color.themeBlack);
                tvOutstation.setTextColor(getResources().getColor(R.color.white));
                ivOutstation.setImageResource(R.drawable.outstation_white);
                llOutstation.setBackgroundResource(R.color.themeBlack);
                tvTransfer.setTextColor(getResources().getColor(R.color.themeBlack));
                ivTransfer.setImageResource(R.drawable.bus_black);
                llTransfer.setBackgroundResource(R.color.white);
                tvOneway.setTextColor(getResources().getColor(R.color.white));
                ivOneway.setImageResource(R.drawable.oneway_white);
                llOneway.setBackgroundResource(R.color.themeBlack);
                tv_hotel.setTextColor(getResources().getColor(R.color.white));
                iv_hotel.setImageResource(R.drawable.hotel_white);
                ll_hotel.setBackgroundResource(R.color.themeBlack);
                break;
            case 5:
                tvLocal.setTextColor(getResources().getColor(R.color.white));
                ivLocal.setImageResource(R.drawable.local_white);
                llLocal.setBackgroundResource(R.color.themeBlack);
                tvOutstation.setTextColor(getResources().getColor(R.color.white));
                ivOutstation.setImageResource(R.drawable.outstation_white);
                llOutstation.setBackgroundResource(R.color.themeBlack);
                tvTransfer.setTextColor(getResources().getColor(R.color.white));
                ivTransfer.setImageResource(R.drawable.bus_white);
                llTransfer.setBackgroundResource(R.color.themeBlack);
                tvOneway.setTextColor(getResources().getColor(R.color.white));
                ivOneway.setImageResource(R.drawable.oneway_white);
                llOneway.setBackgroundResource(R.color.themeBlack);
                tv_hotel.setTextColor(getResources().getColor(R.color.themeBlack));
                iv_hotel.setImageResource(R.drawable.hotel_black);
                ll_hotel.setBackgroundResource(R.color.white);
                break;
        }
    }

    /**
     * The rows must exist before the adapter is created, so sideListValues runs first. The
     * anonymous subclass supplies onViewClick, which receives the tapped row's position as a
     * string.
     */
    void sideListAdapter() {
        sideListValues();
        side_list_adapter = new Side_List_Adapter(this, Side_List) {
            @Override
            public void onViewClick(View v, final String position) {
                Log.v("side_pos", position);
                Log.v("caseposition", position);

                // The positions follow the row order in sideListValues: 0 Search Taxi, 1 Refer to
                // Friend, 2 Setting, 3 My Trips, 4 Rate Us, 5 Support. Only "0" keeps the tab
                // strip visible, because it returns to the outstation trip screen.
                switch (position) {
                    case "0":
                        // closeDrawer only posts the close 100 ms later, so the visibility change
                        // and the next screen are applied first, while the drawer is still open.
                        closeDrawer();
                        llTab.setVisibility(View.VISIBLE);
                        displayView(3);
                        break;
                    case "1":
                        closeDrawer();
                        llTab.setVisibility(View.GONE);
                        shareToAny();
                        break;

                    case "2":
                        closeDrawer();
                        llTab.setVisibility(View.GONE);
                        displayView(5);
                        break;
                    case "3":
                        closeDrawer();
                        llTab.setVisibility(View.GONE);
                        displayView(7);
                        break;
                    case "4":
                        closeDrawer();
                        llTab.setVisibility(View.GONE);
                        CheckRateUs();
                        break;
                    case "5":
                        closeDrawer();
                        llTab.setVisibility(View.GONE);
                        displayView(11);
                        break;
                }
            }
        };
        side_list.setAdapter(side_list_adapter);
        side_list.setExpanded(true);
    }

    /**
     * Sends the referral text through a chooser dialog, so the user always picks the target app.
     * The referral URL and code are read from Preferences, and an empty value is simply left out
     * of the message.
     */
    public void shareToAny() {
        String message = "RidewellCabs offers to get cheap and Reliable Taxi Services...(Open it in Google Play Store to Download the Application click on Link)"
                + " " + ((!pref.get("referalurl").isEmpty() ? pref.get("referalurl") : "")) + " and use this Referal Code " + (!pref.get("referalcode").isEmpty() ? pref.get("referalcode") : "");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, (message));
        sendIntent.setType("text/*");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sendIntent, "Refer to Friend..."));
    }

    /**
     * Opens any URL string in whatever app handles ACTION_VIEW for it.
     */
    void sentToBrowser(String site) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
        startActivity(browserIntent);

    }

    /**
     * Feedback is allowed only after a booking. parseSlipDetails saves "pnrno" once a paid
     * booking's slip is received, so an empty value means no booking has been completed on this
     * device.
     */
    private void CheckRateUs() {
        if (pref.get("pnrno").equals("")) {
            Toast.makeText(this, "Please Book a Cab first!", Toast.LENGTH_SHORT).show();
        } else {
            displayView(10);

        }
    }

    /**
     * Puts the cached name from the previous session into the header until parseProfile refreshes
     * it. Only maps passed to Side_List.add become menu rows; the added ones are, in order, Search
     * Taxi, Refer to Friend, Setting, My Trips, Rate Us and Support.
     */
    void sideListValues() {
        if (!pref.get("name").isEmpty()) {
            tvName.setText(pref.get("name"));
        }

        // The "icon" value is a resource id stored as a string, so the adapter has to parse it
        // back to an int to show it.
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.magnifier));
        temp.put("text", "Search Taxi");
        Side_List.add(temp);

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.taxi_cab));
        temp.put("text", "Hire a Driver");

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.taxi_cab));
        temp.put("text", "Taxi Package");

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.taxi_cab));
        temp.put("text", "Tour Package");

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.taxi_cab));
        temp.put("text", "Book An Event");

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.taxi_cab));
        temp.put("text", "Refer to Friend");
        Side_List.add(temp);

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.offerzone));
        temp.put("text", "Offers Zone");

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.setting));
        temp.put("text", "Setting");
        Side_List.add(temp);

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.myrides));
        temp.put("text", "My Trips");
        Side_List.add(temp);

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.rateus));
        temp.put("text", "Rate Us");
        Side_List.add(temp);

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.aboutus));
        temp.put("text", "About Us");

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.taxi_cab));
        temp.put("text", "Make Payment");

        temp = new HashMap<String, String>();
        temp.put("icon", String.valueOf(R.drawable.support));
        temp.put("text", "Support");
        Side_List.add(temp);

    }

    /**
     * Back presses are handled in a fixed order: first an open drawer is closed, then a fragment
     * is popped if more than one is stacked, and only at the root does the double-press exit check
     * run.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            // Every back press hides the change and call views; displayView hides them too, so
            // they show only if something re-shows them later.
            tvChangeCabs.setVisibility(View.GONE);
            tvCallUs.setVisibility(View.GONE);

            FragmentManager mFrag = getSupportFragmentManager();
            mFrag.findFragmentById(R.id.container);
            // Each displayView call adds one back-stack entry, so a count of 1 means only the root
            // screen is showing. For example, outstation and then Search Cabs give 2; popping
            // returns to outstation.
            int count = mFrag.getBackStackEntryCount();
            if (count > 1) {
                // When the count is 2, popping leaves only the root screen, so the tab strip that
                // inner screens hid is shown again first.
                if (mFrag.getBackStackEntryCount() == 2) {
                    llTab.setVisibility(View.VISIBLE);
                }
                mFrag.popBackStack();

            } else {
                // Reached when one or no entries remain, so leaving the root screen needs the
                // double-press check instead of an empty container.
                exitChech();
            }

        }
    }

    /**
     * A double press to exit. The first press shows a hint and sets exitCheck to 1, and a press
     * while it is still 1 closes the app. For example, presses at 0 s and 2 s exit; presses at 0 s
     * and 4 s only show the hint twice, because the flag was reset at 3 s.
     */
    public void exitChech() {
        if (exitCheck == 0) {
            Utils.show(Container.this, "Press again to exit");
            exitCheck = 1;
        } else {
            finish();
            // finishAffinity also finishes the activities below this one in the task that share
            // its affinity, so no earlier screen reappears.
            finishAffinity();
        }
        // Every call starts a new thread that clears exitCheck after 3000 ms, so the window for
        // the second press is about three seconds.
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    sleep(3000);
                    exitCheck = 0;
                } catch (Exception e) {

                }
            }
        };
        timerThread.start();
    }

    /**
     * The View parameter gives it a click-handler signature; the argument is not used. It toggles
     * the drawer according to whether the start drawer is currently open.
     */
    public void drawerBtn(View v) {

        if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
            openDrawer();
        } else {
            closeDrawer();
        }
    }

    /**
     * Opens the drawer by passing the side menu view itself, rather than a gravity as
     * onBackPressed does.
     */
    public void openDrawer() {
        mDrawerLayout.openDrawer(scroll_side_menu);
    }

    /**
     * The close is delayed by 100 ms through mHandler, so it happens after whatever the caller
     * does next in the same click.
     */
    public void closeDrawer() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.closeDrawer(scroll_side_menu);
            }
        }, 100);
    }

    /**
     * Maps an index to a screen. Indexes 0 to 3 and 12 are trip tabs and clear the static trip
     * inputs; 4 to 11 keep them, so values set on a trip screen are still in the static fields
     * when Checkout (8) or Search Cabs (9) opens. Each case passes its index to
     * GetBackFragment.Addpos before building the screen.
     */
    public void displayView(int index) {
        // The change, call and back views are hidden on every switch; only index 9 shows the back
        // view again.
        tvChangeCabs.setVisibility(View.GONE);
        tvCallUs.setVisibility(View.GONE);
        rlBack.setVisibility(View.GONE);
        switch (index) {
            case 0:
                GetBackFragment.Addpos(index);
                tvHeading.setText("ONEWAY");
                clear();
                fragment = new OnewayCab();
                break;
            case 1:
                GetBackFragment.Addpos(index);
                llTab.setVisibility(View.GONE);
                tvHeading.setText("LOCAL");
                clear();
                fragment = new LocalCab();
                break;
            case 2:
                GetBackFragment.Addpos(index);
                tvHeading.setText("BUS");
                clear();
                // The bus and hotel tabs open a web page in an external app and build no fragment,
                // so the heading changes but the container keeps its previous content.
                OpenbusUrl();
                break;

            case 3:
                GetBackFragment.Addpos(index);

                tvHeading.setText("OUTSTATION");
                clear();
                fragment = new OutstationCab();
                break;
            case 4:
                GetBackFragment.Addpos(index);
                tvHeading.setText("YOUR ACCOUNT");
                fragment = new ChangePassword();
                break;
            case 5:
                GetBackFragment.Addpos(index);
                tvHeading.setText("SETTING");
                fragment = new Setting();
                break;
            case 6:
                GetBackFragment.Addpos(index);
                tvHeading.setText("OFFERS ZONE");
                fragment = new Offerszone();
                break;
            case 7:
                GetBackFragment.Addpos(index);
                tvHeading.setText("My Trip");
                fragment = new MyRides();
                break;
            case 8:
                GetBackFragment.Addpos(index);
                tvHeading.setText("Checkout");
                fragment = new Checkout();
                break;
            case 9:
                GetBackFragment.Addpos(index);
                tvHeading.setText("Search Cabs");
                // Search Cabs is the only screen with the toolbar back view; tapping it hides the
                // view and runs onBackPressed.
                rlBack.setVisibility(View.VISIBLE);
                llTab.setVisibility(View.GONE);
                fragment = new SearcchResult();
                break;
            case 10:
                GetBackFragment.Addpos(index);
                tvHeading.setText("Rate Us");
                llTab.setVisibility(View.GONE);
                fragment = new Feedback_System();
                break;
            case 11:
                GetBackFragment.Addpos(index);
                tvHeading.setText("Support");
                llTab.setVisibility(View.GONE);
                fragment = new Support();
                break;

            case 12:
                GetBackFragment.Addpos(index);
                tvHeading.setText("HOTEL");
                clear();
                OpenHotelsUrl();
                break;
        }
        
        // This is null only if no fragment has been built since the activity started, for example
        // when the first call is 2, 12 or an index outside 0 to 12.
        if (fragment != null) {
            FragmentManager frgManager = getSupportFragmentManager();
            // Popping by the same name inclusively first removes an existing entry with that name
            // and everything above it, so the replace below does not stack a second copy under
            // that name.
            frgManager.popBackStack(fragment.toString(), android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction mFragmentTransaction = frgManager.beginTransaction();
            Log.v("on calling fragment", fragment + "==" + fragment.toString());
            // The transaction is named with the fragment's toString(), the same name the pop above
            // searches for.
            mFragmentTransaction.replace(R.id.container, fragment).addToBackStack(fragment.toString());
            mFragmentTransaction.commit();
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    /**
     * Opens the hotel booking page in an external app. startActivity throws
     * ActivityNotFoundException if nothing on the device can view the URI.
     */
    private void OpenHotelsUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.booking.com/?aid=YOUR_AFFILIATE_ID"));
        startActivity(intent);
    }

    /**
     * Opens the bus booking page in an external app in the same way as OpenHotelsUrl.
     */
    private void OpenbusUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://partners.etravelsmart.com/bus/affiliate/300x110/index.php?utm_source=partner@ridewell.example"));
        startActivity(intent);
    }

    /**
     * Resets the shared trip inputs to empty strings rather than null, so callers can test them
     * with isEmpty without null checks.
     */
    public void clear() {
        tripType = "";
        packge = "";
        pickupdropType = "";
        source = "";
        destination = "";
        date = "";
        time = "";
        via = "";
        day = "";
        area1 = "";
        area2 = "";
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call, so no call permission is needed.
     */
    public void opencall() {
        Intent callIntent = new Intent();
        callIntent.setAction(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:5550100000"));
        startActivity(callIntent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.call:
                opencall();
                break;

            case R.id.change:
                // The back view is shown first, then the same back handling as the device key
                // runs.
                rlBack.setVisibility(View.VISIBLE);
                onBackPressed();
                break;

            case R.id.ll_local:
                // Each tab first opens its screen and then restyles the strip. llTab is also
                // registered with this listener but has no case, so taps on it fall through to
                // default.
                displayView(1);
                changeTabResources(v);
                break;
            case R.id.ll_oneway:
                displayView(0);
                changeTabResources(v);
                break;
            case R.id.ll_outstation:
                displayView(3);
                changeTabResources(v);
                break;
            // The transfer tab maps to index 2, which opens the bus web page instead of a
            // fragment.
            case R.id.ll_transfer:
                displayView(2);
                changeTabResources(v);
                break;
            case R.id.ll_hotel:
                displayView(12);
                changeTabResources(v);
                break;
            case R.id.rlback:
                rlBack.setVisibility(View.GONE);
                onBackPressed();
                break;

            default:
                break;
        }
    }


    //  start payment
    public void startPayment() {
        // The fully qualified name keeps Razorpay's Checkout apart from the app's Checkout
        // fragment, whose static AmountToPay supplies the price.
        final com.razorpay.Checkout mCheckout = new com.razorpay.Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Ridewell Cabs");
            options.put("description", "Booking Cab");
            options.put("image", "http://www.ridewell.example/images/E.png");
            options.put("currency", "INR");
            options.put("amount", "100");
            // The amount is in the currency's smallest unit: the rupee string times 100, rounded.
            // For example, "250.5" becomes 25050. This value replaces the "100" put on the line
            // above. A null or non-numeric AmountToPay throws here, and the catch block shows it
            // in a toast.
            String cost = String.valueOf(Math.round(Double.parseDouble(Checkout.AmountToPay) * 100));
            Log.v("cost", cost);
            options.put("amount", cost);

            JSONObject prefill = new JSONObject();
            prefill.put("email", pref.get("Email"));
            prefill.put("contact", pref.get("u_mobile"));
            options.put("prefill", prefill);

            // Opens Razorpay's payment screen. The result arrives later through the
            // PaymentResultListener callbacks on this activity.
            mCheckout.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Receives the payment id. The id is stored in Checkout's static fields, which
     * HIt_CustomerPayment reads to build its URL, so the assignments must come before that call.
     */
    @Override
    public void onPaymentSuccess(String s) {
        try {
            Checkout.Transaction_ID = s;
            Checkout.status = "success";
            Transaction_ID = s;
            Log.v("transaction_id", Checkout.Transaction_ID);
            Log.v("Pnr", Checkout.pnrno);
            Checkout.Transaction_ID = s;
            Checkout.status = "success";
            Log.v("transaction_id", Checkout.Transaction_ID);
            Log.v("Pnr", Checkout.pnrno);

            // The loader shown here is cancelled by parsePaymentSuccess or by the request's error
            // listener.
            p.show();
            HIt_CustomerPayment();
        } catch (Exception e) {
            Log.e("tag", "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Receives Razorpay's error code and description. Checkout.p is cancelled here, and any
     * exception this throws is logged instead of crashing.
     */
    @Override
    public void onPaymentError(int i, String s) {
        try {
            Toast.makeText(this, "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();
            Checkout.p.cancel();
        } catch (Exception e) {
            Log.e("tag", "Exception in onPaymentError", e);
        }
    }

    /**
     * The last request of the payment chain, sent after the server has confirmed the payment. It
     * uses the booking number and transaction id that parsePaymentSuccess stored, and its response
     * goes to parseSlipDetails.
     */
    public void HIt_SlipDetailsAPI() {
        p.show();
        // Only the transaction id is URI-encoded; the booking number goes in as is, and bankname
        // is sent empty.
        String url = "http://www.ridewell.example/webservices/customer/customer-pnr-slip-details.php?pnrno=" + Checkout.pnrno + "&transactionid=" + Uri.encode(Checkout.Transaction_ID) + "&bankname=";
        // Replaces any spaces left in the other parts of the URL so it stays valid.
        url = url.replace(" ", "%20");
        Log.v("HIt_SlipDetailsAPI", url);
        // A new Volley queue is built on every call rather than shared with the other requests.
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseSlipDetails(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(Container.this, "Some Error Found");
                p.cancel();
            }
        });
        // A 25 s timeout with zero retries, so a timed-out request fails once and the error
        // listener cancels the loader.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * The loader is cancelled before parsing, so it closes on success, on failure and when the
     * JSON is malformed.
     */
    private void parseSlipDetails(JSONObject jobj) {
        Log.d("response : ", jobj.toString());
        p.cancel();
        try {
            // A missing "status" or data key throws JSONException, which is only printed, so no
            // popup appears and "pnrno" is not saved.
            Boolean status = jobj.getBoolean("status");
            if (status) {
                Toast.makeText(this, "Payment Successfully Done", Toast.LENGTH_SHORT).show();
                JSONObject jsonData = jobj.getJSONObject("data");
                bookingid = jsonData.getString("bookingid");
                pickupAddress = jsonData.getString("pickupAddress");
                dropAddress = jsonData.getString("dropAddress");
                bookingdate = jsonData.getString("bookingDate");
                pickupdate = jsonData.getString("pickupDate");
                fixedFare = jsonData.getString("estimatedFare");
                pickUpTime = jsonData.getString("pickupTime");
                p.cancel();
                // Saving the booking number here makes Rate Us available, because CheckRateUs
                // tests this key.
                pref.set("pnrno", Checkout.pnrno);
                pref.commit();
                successPopup();
            } else {
                Toast.makeText(this, jobj.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the booking slip from the fields parseSlipDetails filled. The local TextViews share
     * the field names, so "this." is needed to read the fields.
     */
    void successPopup() {
        final Dialog d = new Dialog(this);
        d.setTitle("Successfully Booked.");
        d.setContentView(R.layout.successpopup);
        TextView pickuptime, bookingid, pickupaddress, dropaddress, bookingdate, pickupdate, fixedfare, transationid;
        TextView ok;
        ok = d.findViewById(R.id.ok);
        pickuptime = d.findViewById(R.id.pt);
        bookingdate = d.findViewById(R.id.bd);
        bookingid = d.findViewById(R.id.bi);
        pickupaddress = d.findViewById(R.id.pa);
        dropaddress = d.findViewById(R.id.da);
        pickupdate = d.findViewById(R.id.pd);
        fixedfare = d.findViewById(R.id.f);
        transationid = d.findViewById(R.id.t);

        bookingid.setText(this.bookingid);
        pickupaddress.setText(this.pickupAddress);
        dropaddress.setText(this.dropAddress);
        bookingdate.setText(this.bookingdate);
        pickupdate.setText(this.pickupdate);
        pickuptime.setText(this.pickUpTime);
        fixedfare.setText(fixedFare);
        transationid.setText(Checkout.Transaction_ID);
        // Pressing OK closes the dialog and returns to the outstation screen through
        // displayView(3).
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.cancel();
                displayView(3);
            }
        });
        d.show();
    }

    /**
     * The first server call after Razorpay reports success. It tells the server the payment went
     * through, and the response goes to parsePaymentSuccess.
     */
    public void HIt_CustomerPayment() {
        String url = "http://www.ridewell.example/webservices/customer/customer-payment-success.php?pnrno=" + Checkout.pnrno + "&transactionid=" + Uri.encode(Checkout.Transaction_ID) + "&bankname=";
        url = url.replace(" ", "%20");
        Log.v("HIt_CustomerPayment", url);
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parsePaymentSuccess(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.show(Container.this, "Some Error Found-HIt_CustomerPyament");
                p.cancel();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * On a true status, the server's booking number and transaction id replace the stored ones
     * before HIt_SlipDetailsAPI builds its URL from them; that call shows the loader again.
     */
    private void parsePaymentSuccess(JSONObject jobj) {
        Log.d("response : ", jobj.toString());
        p.cancel();
        try {
            Boolean status = jobj.getBoolean("status");
            if (status) {
                JSONObject jsonData = jobj.getJSONObject("data");
                Checkout.pnrno = jsonData.getString("pnrno");
                Checkout.Transaction_ID = jsonData.getString("transactionid");
                HIt_SlipDetailsAPI();
            } else {
                Toast.makeText(this, jobj.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the JSON from profileJson to the URL that Utils builds from R.string.getProfile. The
     * result is handled by parseProfile, which runs during onCreate's startup.
     */
    private void HIt_getProfile() {
        String url = Utils.getCompleteApiUrl(this, R.string.getProfile);
        Log.v("HIt_getProfile: ", url);
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, profileJson(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseProfile(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                p.cancel();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Wraps the mobile number in a "cab" object, for example {"cab":{"custMobile":"<stored
     * mobile>"}}. If put fails, the JSONException is printed and whatever was built so far is
     * returned.
     */
    public JSONObject profileJson() {
        JSONObject cab = new JSONObject();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("custMobile", pref.get("u_mobile"));
            cab.put("cab", jobj);
            Log.v("result_change:", cab.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cab;
    }

    /**
     * Caches the profile in Preferences and then fills the header. startPayment later reads
     * "Email" from here for the prefill, and sideListValues reads "name" on the next launch.
     */
    private void parseProfile(JSONObject jobj) {
        Log.d("response : ", jobj.toString());
        try {
            Boolean status = jobj.getBoolean("status");
            if (status) {
                JSONObject jsonData = jobj.getJSONObject("data");
                pref.set("profile_pic", jsonData.getString("profileImage"));
                pref.set("name", jsonData.getString("uname"));
                pref.set("Email", jsonData.getString("uemail"));
                pref.set("city", jsonData.getString("uhomecity"));
                pref.commit();
                tvName.setText(pref.get("name"));
                // The picture is loaded only when a URL is stored; an empty value keeps the view's
                // current image.
                if (!pref.get("profile_pic").isEmpty()) {
                    Picasso.with(this)
                            .load(pref.get("profile_pic")).into(ivProfilePic);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        p.cancel();
    }

    /**
     * Swaps the points label for the progress bar and then starts the request. The callbacks swap
     * them back.
     */
    public void getWalletAmount(View v) {
        walletProgress.setBackgroundColor(getResources().getColor(R.color.white));
        walletProgress.setVisibility(View.VISIBLE);
        tvWalletPoints.setVisibility(View.GONE);
        HIt_GetWallet();
    }

    /**
     * A POST with its inputs in the query string and no body, sent through Fast Android Networking
     * at high priority. On success the "walletamount" value is cached and shown as "Reward Points
     * : X".
     */
    public void HIt_GetWallet() {
        String url = "http://www.ridewell.example/webservices/customer/customer-wallet-amount.php?custMobile=" +
                pref.get("u_mobile") + "&submit=Submit";
        url = url.replace(" ", "%20");
        AndroidNetworking.post(url)
                .setContentType("application/json; charset=utf-8")
                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("response", response.toString());
                        try {
                            pref.set("walletamount", response.getString("walletamount"));
                            pref.commit();
                            tvWalletPoints.setText("Reward Points : " + pref.get("walletamount"));
                            tvWalletPoints.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        walletProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.v("ANError", "value" + anError.toString());
                        walletProgress.setVisibility(View.GONE);
                        tvWalletPoints.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * Sends the same request with the same success and error handling as HIt_GetWallet, but
     * through a new Volley queue with a 25 s timeout, no retries and no space encoding.
     */
    private void HIt_getWallet() {
        String url = "http://www.ridewell.example/webservices/customer/customer-wallet-amount.php?custMobile=" +
                pref.get("u_mobile") + "&submit=Submit";
        Log.v("HIt_getWallet: ", url);
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("response", response.toString());

                        try {
                            pref.set("walletamount", response.getString("walletamount"));
                            pref.commit();
                            tvWalletPoints.setText("Reward Points : " + pref.get("walletamount"));
                            tvWalletPoints.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        walletProgress.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                walletProgress.setVisibility(View.GONE);
                tvWalletPoints.setVisibility(View.VISIBLE);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }


}
