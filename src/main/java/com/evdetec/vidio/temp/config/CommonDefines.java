package com.evdetec.vidio.temp.config;

/**
 * Constants shared by the account screens and the requests.
 */
public class CommonDefines {
    // login types sent with ApiManager.login
    public static final String LOGIN_PASSWORD = "0";
    public static final String LOGIN_OTHER = "1";

    // SMS code types sent with ApiManager.getSms
    public static final String SMS_REGISTER = "1";
    public static final String SMS_FORGET_PASSWORD = "2";

    // whether the kicked-out dialog is showing; saving a user clears it
    public static boolean isShowKickOutDialog = false;
}
