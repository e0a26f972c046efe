/*
 * Shows a cab booking checkout screen and sends the booking. set() looks up the chosen vehicle in
 * SearcchResult.VehicleList, using the index saved in preferences, and fills in a fare summary:
 * estimated fare, service tax, wallet deduction, and an advance with its online charge. Taps on
 * the ID-type and pay-mode rows go to changeId, which sets idType, paymode and AmountToPay.
 * AmountToPay is read back from the summary texts, so set() must fill those texts before any
 * pay-mode choice. Confirm validates the form and posts the booking. On success, the host
 * Container either fetches the slip or starts payment. Apply sends the promo code and shows the
 * discount in a dialog.
 */
package com.dorbenia.in.Fragments.Modules;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.dorbenia.in.Common.CustomLoader;
import com.dorbenia.in.Common.InputFilterMinMax;
import com.dorbenia.in.Common.Preferences;
import com.dorbenia.in.Common.Utils;
import com.dorbenia.in.Container;
import com.dorbenia.in.Fragments.Modules.MyRides.SearcchResult;
import com.dorbenia.in.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Checkout extends Fragment implements View.OnClickListener {
    private View view;
    EditText etName, etEmail, etMobile, etSource, etDestination, etPassenger,
            etNO, etPromoCode;

    /**
     * These views are static, so every instance shares them. Each onCreateView reassigns them
     * through init, so they point at the most recently inflated layout.
     */
    static TextView tvSourceandDestination, tvTriptype, tvVehichleType,
            tvVehichleModel,
            tvTaxiCost, tvRewardAmount, tvServiceTax, tvServiceTaxCost,
            tvTripAdvance, tvonlinecharge, tvOnlicCost, tvTotalTrip, tvTotalTripAdvance;
    static TextView date;
    private LinearLayout ll_date, llVoterId, llPassport, llPanNo,
            llAdvancePay, llFullPayment, llPaytoDriver;
    private ImageView ivVoter, ivPassport, ivPan, ivAdvancePay, ivFullPay, ivPaytoDriver;
    /**
     * Cleared to an empty string whenever a booking confirmation succeeds.
     */
    public static String Transaction_ID = "";
    /**
     * pnrno is filled from the confirm response. AmountToPay is set only by changeId and is sent
     * as tripadvancetopay. parseConfirmPayment reads it as an int, so it must hold a whole number.
     */
    public static String pnrno = "", status = "", price = "", AmountToPay;
    /**
     * paymode is one of "advance", "full" or "onservice", chosen in changeId. After a successful
     * confirmation it is replaced by the paymode the server returns.
     */
    String cusName, cusMobile, paymode = "advance", cusEmail, advancePayment;
    /**
     * The loader is shown before each request and closed in the response and error handlers once
     * the fragment is attached.
     */
    public static CustomLoader p;
    private Preferences pref;
    /**
     * Holds the text form of total from set(). It is sent as minAmount when a coupon is applied.
     */
    String minAmmount = "";
    public static EditText et_time;
    /**
     * The estimated fare plus service tax, minus the wallet balance. Both the coupon popup and the
     * discounted pay-now text use it.
     */
    double total = 0d;
    private final Handler handler = new Handler();
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * promocodeid stays empty until a coupon is accepted, and then holds the server's id.
     * fareTableId comes from the selected vehicle entry.
     */
    String promocodeid = "", fareTableId = "";
    String distance = "";
    /**
     * Defaults to "voter", which matches the voter icon that init shows as checked.
     */
    String idType = "voter", paymode1;
    /**
     * A percentage read in set(). The advance and full pay modes both add it, so changeId must not
     * run for full payment before set() assigns it.
     */
    Double onlinecharePercent;
    Double totalestimatedkm;
    TextView tvPaynow, tvConfirm, tvApply;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // init must run before set, because set writes into the views that init looks up and reads
        // the preferences object that init creates.
        view = inflater.inflate(R.layout.checkout, container, false);
        init();
        set();
        ((Container) getActivity()).tvHeading.setText("CHECKOUT");
        ((Container) getActivity()).tvChangeCabs.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Fills the form and the fare summary. Example: estimatedFare 1000, serviceTax 5 and a wallet
     * of 100 give a tax of 50 and a total of 950.0.
     */
    void set() {
        Double rewardAmount = 0.0d;
        // A stored value overwrites a field only when it is non-empty, so the layout's own text
        // stays otherwise.
        if (!pref.get("name").isEmpty()) {
            etName.setText(pref.get("name"));
        }

        if (!pref.get("Email").isEmpty()) {
            etEmail.setText(pref.get("Email"));
        }
        if (!pref.get("walletamount").isEmpty()) {
            tvRewardAmount.setText("₹ " + pref.get("walletamount"));
            // The wallet balance is subtracted from total below. A non-numeric stored value makes
            // parseDouble throw.
            rewardAmount = Double.parseDouble(pref.get("walletamount"));
        } else {
            tvRewardAmount.setText("₹ 0");
        }
        // The key includes a leading space and must match the key used when the selected position
        // was saved. The index must be valid for SearcchResult.VehicleList.
        int Pos = Integer.parseInt(pref.get(" position"));
        distance = SearcchResult.VehicleList.get(Pos).get("distance");
        fareTableId = SearcchResult.VehicleList.get(Pos).get("fareTableId");
        etPassenger.setText("1");
        // Limits the passenger count to between 0 and the vehicle's "segment" value.
        etPassenger.setFilters(new InputFilter[]{new InputFilterMinMax("0", SearcchResult.VehicleList.get(Pos).get("segment"))});
        etMobile.setText(pref.get("u_mobile"));
        tvTaxiCost.setText("₹ " + SearcchResult.VehicleList.get(Pos).get("estimatedFare") + "/-");
        // Service tax is a percentage of the estimated fare. For example, 5 * 1000 / 100 gives
        // 50.0.
        Double serviceTaxAmt = Double.parseDouble(SearcchResult.VehicleList.get(Pos).get("serviceTax")) * Double.parseDouble(SearcchResult.VehicleList.get(Pos).get("estimatedFare")) / 100;
        tvServiceTax.setText("Service Tax Charge@ " + SearcchResult.VehicleList.get(Pos).get("serviceTax") + "%");
        tvServiceTaxCost.setText("₹ " + serviceTaxAmt + "/-");
        tvTriptype.setText(Container.tripType + ": " + Container.packge);

        // Example: 1000 + 50 - 100 = 950.0. A wallet larger than fare plus tax makes the total
        // negative.
        total = Double.parseDouble(SearcchResult.VehicleList.get(Pos).get("estimatedFare")) + serviceTaxAmt - rewardAmount;
        // Keeps the same total as text so the coupon request can send it as minAmount.
        minAmmount = String.valueOf(total);
        tvTotalTrip.setText("₹ " + String.valueOf(total) + "/-");
        tvVehichleModel.setText(SearcchResult.VehicleList.get(Pos).get("vehicleModel"));
        tvVehichleType.setText(SearcchResult.VehicleList.get(Pos).get("vehicleCategory"));
        date.setText(Container.date);
        tvSourceandDestination.setText(Container.source + "-" + Container.destination);
        tvPaynow.setText("Amount Pay Now: " + String.valueOf(total));

        // Integer.parseInt requires "advance" to be a whole number. The Double parse below reads
        // the same value for the money calculation.
        int advanceamount = Integer.parseInt(SearcchResult.VehicleList.get(Pos).get("advance"));
        onlinecharePercent = Double.parseDouble(SearcchResult.VehicleList.get(Pos).get("onlineCharge"));
        Double advancetopay = Double.parseDouble(SearcchResult.VehicleList.get(Pos).get("advance"));
        // Advance is a percentage of the fare. For example, 20% of 1000 is 200.0, tax at 5% adds
        // 10.0, advtotal is 210.0, and a 2% online charge makes finaladvanceToPay 214.2.
        Double advanceAmt = advancetopay * Double.parseDouble(SearcchResult.VehicleList.get(Pos).get("estimatedFare")) / 100;
        Double AdvanceAmtServicetax = advanceAmt * Double.parseDouble(SearcchResult.VehicleList.get(Pos).get("serviceTax")) / 100;
        Double advtotal = advanceAmt + AdvanceAmtServicetax;
        Double finaladvanceToPay = advtotal + advtotal * onlinecharePercent / 100;
        tvTripAdvance.setText("₹ " + advtotal + "/-");
        tvonlinecharge.setText("Online Tax Charge@ " + String.valueOf(onlinecharePercent) + " %");
        Double oncharge = onlinecharePercent * advanceamount / 100;
        // The displayed online charge is rounded on its own. For example, 210 * 2 / 100 = 4.2
        // shows as 4.
        tvOnlicCost.setText("₹ " + String.valueOf(Math.round(advtotal * onlinecharePercent / 100)) + "/-");
        totalestimatedkm = Double.parseDouble(SearcchResult.VehicleList.get(Pos).get("estimatedKm"));

        // Rounds through float to a whole number, so 214.2 becomes "214" and the view shows "₹
        // 214". changeId later strips the first two characters to get AmountToPay.
        String rounded = String.valueOf(Math.round(Float.parseFloat(String.valueOf(finaladvanceToPay))));
        tvTotalTripAdvance.setText("₹ " + rounded);
        // Selects advance payment by default. This sets AmountToPay from the advance text, so it
        // must come after that text is written.
        changeId(R.id.ll_advancepay);

    }

    void init() {
        // A new loader is made for each view and stored in the static field that the request
        // callbacks close.
        p = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        pref = new Preferences(getActivity());
        etName = view.findViewById(R.id.n);
        etEmail = view.findViewById(R.id.e);
        etMobile = view.findViewById(R.id.m);
        etSource = view.findViewById(R.id.s);
        etDestination = view.findViewById(R.id.d);
        etPassenger = view.findViewById(R.id.p);
        etNO = view.findViewById(R.id.en);
        tvApply = view.findViewById(R.id.ap);

        tvRewardAmount = view.findViewById(R.id.tvreward_amount);
        tvConfirm = view.findViewById(R.id.cnf);
        tvPaynow = view.findViewById(R.id.pn);
        date = view.findViewById(R.id.date);
        tvSourceandDestination = view.findViewById(R.id.fr_to);
        tvTriptype = view.findViewById(R.id.trip);

        tvVehichleType = view.findViewById(R.id.vehicletype);
        tvVehichleModel = view.findViewById(R.id.vehicletype1);
        tvTaxiCost = view.findViewById(R.id.estimate);
        tvServiceTax = view.findViewById(R.id.srvt);
        tvServiceTaxCost = view.findViewById(R.id.srvtax);
        tvTotalTrip = view.findViewById(R.id.tripfare);
        tvTripAdvance = view.findViewById(R.id.advance);

        tvonlinecharge = view.findViewById(R.id.onliccherammount);
        tvOnlicCost = view.findViewById(R.id.oncharge);
        tvTotalTripAdvance = view.findViewById(R.id.totalTripadvance);
        etPromoCode = view.findViewById(R.id.cc);

        ll_date = view.findViewById(R.id.ll_date);
        llVoterId = view.findViewById(R.id.ll_voterid);
        llPassport = view.findViewById(R.id.ll_passport);
        llPanNo = view.findViewById(R.id.ll_panno);
        llAdvancePay = view.findViewById(R.id.ll_advancepay);
        llFullPayment = view.findViewById(R.id.ll_fullpayment);
        llPaytoDriver = view.findViewById(R.id.ll_paytodriver);

        ivPan = view.findViewById(R.id.iv_pan);
        ivVoter = view.findViewById(R.id.iv_voter);
        ivPassport = view.findViewById(R.id.iv_pass);
        ivAdvancePay = view.findViewById(R.id.iv_advancepay);
        ivFullPay = view.findViewById(R.id.iv_fullpay);
        ivPaytoDriver = view.findViewById(R.id.iv_paytodriver);

        ll_date.setOnClickListener(this);
        llVoterId.setOnClickListener(this);
        llPassport.setOnClickListener(this);
        llPanNo.setOnClickListener(this);
        llAdvancePay.setOnClickListener(this);
        llFullPayment.setOnClickListener(this);
        llPaytoDriver.setOnClickListener(this);

        // Only the voter icon starts checked. The advance icon is turned on when set() calls
        // changeId.
        ivVoter.setImageResource(R.drawable.check_btn_on);
        ivAdvancePay.setImageResource(R.drawable.check_btn_off);

        // Confirm runs in order: network check, form check, loader, request. If either check
        // fails, the user sees a message and nothing is sent.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("Click", "Click1");

                if (Utils.isNetworkConnectedMainThred(getActivity())) {
                    Log.v("Click", "Click2");

                    // The loader is shown only when validation passes, so every request it guards
                    // has a handler that can close it.
                    if (check()) {
                        p.show();
                        p.setCancelable(false);
                        p.setCanceledOnTouchOutside(false);
                        Log.v("Click", "Click3");
                        HIt_ConfirmPayment();
                    }
                } else {
                    Utils.show(getActivity(), "Internet not available");
                }
            }
        });

        // An empty code shows a prompt and sends nothing. Otherwise the loader blocks input until
        // parsePromocode or onError closes it.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etPromoCode.getText().toString().equals("")) {
                    Utils.show(getActivity(), "Please enter Promocode");

                } else {
                    p.show();
                    p.setCancelable(false);
                    p.setCanceledOnTouchOutside(false);
                    HIt_ApplyPromocode();
                }

            }
        });
    }

    /**
     * Every option row is handled by changeId with its own id. The date row opens a picker
     * instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_advancepay:
                changeId(v.getId());
                break;
            case R.id.ll_fullpayment:
                changeId(v.getId());
                break;
            case R.id.ll_paytodriver:
                changeId(v.getId());
                break;
            case R.id.ll_voterid:
                changeId(v.getId());
                break;
            case R.id.ll_passport:
                changeId(v.getId());
                break;
            case R.id.ll_panno:
                changeId(v.getId());
                break;
            case R.id.ll_date:
                // The picker opens on myCalendar's fields. onDateSet writes the chosen date back,
                // so reopening shows the last pick.
                new DatePickerDialog(getActivity(), dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    /**
     * Reports only the first failing rule. The mobile number needs at least 10 characters and is
     * not checked for digits. Email and ID number are not required.
     */
    public Boolean check() {
        boolean b = false;
        if (etName.getText().toString().equals("")) {
            Utils.show(getActivity(), "Please Enter Your Name!");
        } else if (etMobile.getText().toString().equals("")) {
            Utils.show(getActivity(), "Please Enter Your Mobile No");
        } else if (etMobile.getText().toString().length() < 10) {
            Utils.show(getActivity(), "Please Enter Your Valid Mobile No");
        } else if (etPassenger.getText().toString().equals("")) {
            Utils.show(getActivity(), "Please Enter No of Passengers!");
        } else
            b = true;
        return b;
    }

    /**
     * Handles two independent radio groups: ID type (pan, passport, voter) and pay mode (advance,
     * full, onservice). Each branch checks one icon in its group and unchecks the others. The
     * pay-mode branches also recompute AmountToPay and the pay-now text.
     */
    void changeId(int i) {
        if (i == R.id.ll_panno) {
            idType = "pan";
            ivPan.setImageResource(R.drawable.check_btn_on);
            ivVoter.setImageResource(R.drawable.check_btn_off);
            ivPassport.setImageResource(R.drawable.check_btn_off);
        } else if (i == R.id.ll_passport) {
            idType = "passport";
            ivPassport.setImageResource(R.drawable.check_btn_on);
            ivVoter.setImageResource(R.drawable.check_btn_off);
            ivPan.setImageResource(R.drawable.check_btn_off);
        } else if (i == R.id.ll_voterid) {
            idType = "voter";
            ivVoter.setImageResource(R.drawable.check_btn_on);
            ivPan.setImageResource(R.drawable.check_btn_off);
            ivPassport.setImageResource(R.drawable.check_btn_off);
        } else if (i == R.id.ll_advancepay) {
            paymode = "advance";
            ivAdvancePay.setImageResource(R.drawable.check_btn_on);
            ivFullPay.setImageResource(R.drawable.check_btn_off);
            ivPaytoDriver.setImageResource(R.drawable.check_btn_off);
            // Drops the "₹ " prefix from text such as "₹ 214", leaving "214". Subtracting 0 keeps
            // the whole remaining length.
            AmountToPay = tvTotalTripAdvance.getText().toString().substring(2, tvTotalTripAdvance.getText().toString().length() - 0).trim();
            Log.v("amount", String.valueOf(AmountToPay));
            tvPaynow.setText("₹" + AmountToPay);

        } else if (i == R.id.ll_fullpayment) {
            paymode = "full";
            ivFullPay.setImageResource(R.drawable.check_btn_on);
            ivAdvancePay.setImageResource(R.drawable.check_btn_off);
            ivPaytoDriver.setImageResource(R.drawable.check_btn_off);

            // Cuts "₹ " and the "/-" suffix from text such as "₹ 950.0/-" to get "950.0". The int
            // cast truncates it to 950.
            int amount = (int) Double.parseDouble(tvTotalTrip.getText().toString().substring(2, tvTotalTrip.getText().toString().length() - 2).trim());
            AmountToPay = String.valueOf(amount);
            // Adds the online charge, truncated to an int. For example, 950 + (int)(950 * 2 / 100)
            // = 950 + 19 = 969.
            AmountToPay = String.valueOf(amount + ((int) ((amount) * onlinecharePercent / 100)));
            tvPaynow.setText("₹" + AmountToPay);

        } else if (i == R.id.ll_paytodriver) {
            paymode = "onservice";
            ivFullPay.setImageResource(R.drawable.check_btn_off);
            ivAdvancePay.setImageResource(R.drawable.check_btn_off);
            ivPaytoDriver.setImageResource(R.drawable.check_btn_on);
            // A zero amount makes parseConfirmPayment skip payment and fetch the slip directly.
            AmountToPay = String.valueOf(0);
            tvPaynow.setText("₹" + AmountToPay);

        }
    }

    /******************************************************************************************
     Date
     *********************************************************************************************/
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            // Stores the picked date in myCalendar so later pickers open on it.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DATE, dayOfMonth);
            myCalendar.set(year, month, dayOfMonth);
            // The on-screen date uses the default locale, while Container.date uses the US "MMM dd
            // yyyy" form. The confirm request sends Container.date.
            final String dateFormat = "MM-dd-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            final String date1 = sdf.format(myCalendar.getTime());
            date.setText(date1);
            Container.date = new SimpleDateFormat("MMM dd yyyy", Locale.US).format(myCalendar.getTime());

        }

    };

    /**************************************************************
     APPLY PROMOCODE
     **************************************************************/
    private void HIt_ApplyPromocode() {
        // The coupon endpoint comes from a string resource, resolved through Utils.
        String url = Utils.getCompleteApiUrl(getActivity(), R.string.coupon);
        Log.v("HIt_ApplyPromocode", url);
        // The body is nested as {"cab": {...}} and carries the trip type, mobile number, typed
        // code and minimum amount.
        JSONObject urlObj = new JSONObject();
        JSONObject urlObj2 = new JSONObject();
        try {
            urlObj2.put("triptype", Container.tripType);
            urlObj2.put("userMobile", pref.get("u_mobile"));
            urlObj2.put("couponCode", etPromoCode.getText().toString());
            // Sends the text form of the total computed in set(), not AmountToPay.
            urlObj2.put("minAmount", minAmmount);

            urlObj.put("cab", urlObj2);
            Log.v("result_promocode:", urlObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking
                .post(url)
                .addJSONObjectBody(urlObj)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // If the fragment is no longer attached to an activity, the response is
                        // ignored before it touches any views.
                        if (getActivity() == null) {
                            return;
                        }
                        parsePromocode(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        p.cancel();
                        Utils.show(getActivity(), "Internet Error");
                        // The error code, body and detail are all logged only when the error has a
                        // nonzero code. Otherwise only the detail is logged.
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

    /**
     * Closes the loader first, then branches on "status". A true status with a non-empty
     * discountAmount records the coupon id, shows the reduced total and opens the discount popup.
     * A false status shows the server message in a popup. A true status without data does nothing
     * further.
     */
    private void parsePromocode(JSONObject obj) {
        Log.d("response : ", obj.toString());
        p.cancel();
        try {

            if (obj.getBoolean("status") == true) {
                if (obj.has("data")) {

                    JSONObject data = obj.getJSONObject("data");
                    if (!data.getString("discountAmount").equals("")) {
                        // discountAmount must be a whole-number string. Integer.parseInt throws
                        // NumberFormatException, which the JSONException handler here does not
                        // catch.
                        int discountAmount = Integer.parseInt(data.getString("discountAmount"));
                        promocodeid = data.getString("promocodeid");
                        // Example: a total of 950.0 and a discount of 100 show "850.0".
                        // AmountToPay is not changed here.
                        tvPaynow.setText(String.valueOf(total - discountAmount));
                        Toast.makeText(getActivity(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                        promocodePopup(discountAmount, promocodeid, total);
                    }

                }

            } else {
                promocodeNoDiscountPopup(obj.getString("message"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the coupon id, the discounted total and the original total. The dialog closes only
     * when OK is tapped or it is cancelled.
     */
    void promocodePopup(int amount, String id, double total) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.couponcodepopup);
        TextView tvOk = dialog.findViewById(R.id.ok);
        TextView tvcc = dialog.findViewById(R.id.ccid);
        TextView tvDA = dialog.findViewById(R.id.da);
        TextView TA = dialog.findViewById(R.id.ta);
        tvcc.setText(id);
        tvDA.setText(String.valueOf(total - amount));
        TA.setText(String.valueOf(total));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        dialog.show();
    }

    /**
     * Shows the server's reason for giving no discount in its own dialog layout.
     */
    void promocodeNoDiscountPopup(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.couponcode2popup);
        TextView tvOk = dialog.findViewById(R.id.ok);
        TextView tvMessage = dialog.findViewById(R.id.tvnodiscount);

        tvMessage.setText(message);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        dialog.show();
    }

    /**
     * Encodes the value as UTF-8 form data, so spaces become '+'. The raw value is returned only
     * if the charset is unsupported, which the Java platform guarantees never happens for UTF-8.
     */
    private String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**************************************************************
     CONFIRM PAYMENT
     **************************************************************/
    private void HIt_ConfirmPayment() {
        // Trip type, package, day, date, time, promocodeid, fareTableId, idType, paymode and
        // amount go into the URL unencoded. User-typed and place fields pass through encode.
        String url = "http://www.cabbooking.example/webservices/customer/customer-booking-confirm.php?tripType=" + Container.tripType +
                "&package=" + Container.packge +
                "&pickupdropType=" + Container.pickupdropType +
                "&source=" + encode(Container.source) +
                "&area1=" +
                "&destination=" + encode(Container.destination) +
                "&area2=" +
                "&day=" + Container.day +
                "&date=" + Container.date +
                "&time=" + Container.time +
                "&via=" + encode(Container.via) +
                "&promocodeid=" + promocodeid +
                "&fareTableId=" + fareTableId +
                "&cusName=" + encode(etName.getText().toString()) +
                "&mobileNo=" + encode(etMobile.getText().toString()) +
                "&emailId=" + encode(etEmail.getText().toString()) +
                "&pickupaddress=" + encode(Container.source) +
                "&dropaddress=" + encode(Container.destination) +
                "&noofpassenger=" + encode(etPassenger.getText().toString()) +
                "&idType=" + idType +
                "&idnumber=" + encode(etNO.getText().toString()) +
                "&paymode=" + paymode +
                "&tripadvancetopay=" + AmountToPay +
                "&distance=" + totalestimatedkm +
                "&duration=" +
                "&test=test" +
                "&submit=Submit+Query";
        // Replaces spaces left in the unencoded parts, such as a Container.date like "MMM dd
        // yyyy", with %20. Encoded fields already hold '+' in place of spaces and are unaffected.
        url = url.replace(" ", "%20");
        Log.v("HIt_ConfirmPayment", url);
        JSONObject urlObj = new JSONObject();
        JSONObject urlObj2 = new JSONObject();
        try {
            urlObj2.put("tripType", Container.tripType);
            urlObj2.put("package", Container.packge);
            urlObj2.put("pickupdropType", Container.pickupdropType);
            urlObj2.put("source", Container.source);
            urlObj2.put("destination", Container.destination);
            urlObj2.put("date", Container.date);
            urlObj2.put("time", Container.time);
            urlObj2.put("day", Container.day);
            urlObj2.put("via", Container.via);
            // This JSON carries the typed coupon text as promocodeid, whereas the URL sends the id
            // returned by the coupon service.
            urlObj2.put("promocodeid", etPromoCode.getText().toString());
            urlObj2.put("fareTableId", fareTableId);
            urlObj2.put("cusName", etName.getText().toString());
            urlObj2.put("emailId", etEmail.getText().toString());
            urlObj2.put("pickupaddress", Container.source);
            urlObj2.put("dropaddress", Container.destination);
            urlObj2.put("noofpassenger", etPassenger.getText().toString());
            urlObj2.put("idType", idType);
            urlObj2.put("idnumber", etNO.getText().toString());
            urlObj2.put("paymode", paymode);
            urlObj2.put("tripadvancetopay", AmountToPay);
            urlObj2.put("mobileNo", etMobile.getText().toString());
            urlObj2.put("distance", totalestimatedkm);
            urlObj2.put("duration", "");
            urlObj2.put("test", "test");


            urlObj.put("cab", urlObj2);
            Log.v("result_confirm:", urlObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The booking goes out in the query string; the JSON object above is only logged.
        AndroidNetworking
                .post(url)
                .addJSONObjectBody(null)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Hands the response to parseConfirmPayment, which closes the loader on
                        // both the success and failure branches.
                        parseConfirmPayment(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        if (getActivity() == null) {
                            return;
                        }
                        p.cancel();
                        Utils.show(getActivity(), "Internet Error");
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

    /**
     * On a true status, stores the booking fields from "data", closes the loader and picks the
     * next step from AmountToPay. On a false status, it closes the loader and shows the server
     * message. A missing key throws JSONException, which is only printed and leaves the loader
     * open.
     */
    private void parseConfirmPayment(JSONObject obj) {
        Log.d("response : ", obj.toString());
        try {
            if (obj.getBoolean("status") == true) {

                JSONObject data = obj.getJSONObject("data");
                paymode = data.getString("paymode");
                pnrno = data.getString("pnrno");
                Transaction_ID = "";
                cusName = data.getString("cusName");
                cusMobile = data.getString("cusMobile");
                cusEmail = data.getString("cusEmail");
                advancePayment = data.getString("advancePayment");

                p.cancel();
                // AmountToPay must parse as an int. Example: "0" from the pay-to-driver mode goes
                // to the slip request, while "214" or "969" go to the Container's payment flow.
                if (Integer.parseInt(AmountToPay) <= 0) {
                    ((Container) getActivity()).HIt_SlipDetailsAPI();
                    Utils.show(getActivity(), "Payment Confirmed Successfully");
                } else {
                    ((Container) getActivity()).startPayment();
                    Utils.show(getActivity(), "Payment Confirmed Successfully");
                }
            } else {
                // The server's message explains the failure and the form stays filled so the user
                // can retry.
                p.cancel();
                Utils.show(getActivity(), obj.getString("message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
