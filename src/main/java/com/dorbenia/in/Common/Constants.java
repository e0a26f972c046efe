/*
 * Holds shared constants: a zero value, a log tag, two format strings, and the string keys under
 * which user and app values are stored and passed.
 */
package com.dorbenia.in.Common;

public class Constants {

    public static final int kZero  = 0;
    public static final String kApiExpTag = "gold_smith_api_exception";
    public static final String kDOBFormat = "DD/MM/YYYY";
    public static final String kTimeStampFormat = "Time Stamp Format";

    /**
     * Keys in this group begin with a space, and that space is part of the key, so a lookup must
     * use the constant rather than a retyped literal.
     */
    public static final String position= " position";
    public static final String userCode= " userCode";
    public static final String packge= " packge";

    public static final String UUID = "UUID";
    public static final String Email = "Email";


    public static final String pnrno = "pnrno";
    public static final String name = "name";
    public static final String profile_pic="profile_pic";



    public static final String u_mobile = "u_mobile";
    public static final String splash_check = "splash_check";
    public static final String referalcode = "referalcode";
    public static final String referalurl = "referalurl";
    public static final String walletamount = "walletamount";
    public static final String promoCode = "promoCode";
    public static final String city = "city";

}
