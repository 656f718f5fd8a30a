/*
 * Holds the server base address and the endpoint names appended to it. Every field is public,
 * static and non-final, so any code can reassign it at runtime. ServiceMethods copies these values
 * once, when it is initialized.
 */
package com.app.nbhc.webaccess;

public class ServiceUrls {


    public static String CONTENT_TYPE = "application/json";

    public static boolean isLive=false;

    /**
     * Ends with a slash so endpoint names can be appended directly; BASE_URL + "ImageProcessing"
     * gives the base path followed by ImageProcessing.
     */
    public static String BASE_URL = "http://203.0.113.10/ServiceAPI/";


    public static String METHOD_LOGIN = "Login";

    public static String METHOD_OTP_VERIFICATION = "OTPVerification";

    /**
     * All of the WS_DELTA_SYNC_ and METHOD_GET_ names, along with the sampling and account manager
     * names, hold "DeltaSync", so they share one path.
     */
    public static String WS_DELTA_SYNC_WHIR = "DeltaSync";

    public static String WS_DELTA_SYNC_INWARD = "DeltaSync";

    public static String WS_DELTA_SYNC_SAMPLINGOUTWARD = "DeltaSync";

    public static String WS_DELTA_SYNC_OUTWARD = "DeltaSync";

    public static String WS_DELTA_SYNC_SAMPLING = "DeltaSync";



    public static String METHOD_ENQUIRY = "Case";

    public static String METHOD_CASEDETAILS_API= "CaseDetails";

    public static String METHOD_GETSAMPLING_COMMODITIES="DeltaSync";

    public static String METHOD_GETSAMPLING_COMMODITYPARAMS="DeltaSync";


    public static String METHOD_GET_WAREHOUSES="DeltaSync";

    public static String METHOD_GET_SHEDS="DeltaSync";

    public static String METHOD_GET_BANKS="DeltaSync";

    public static String METHOD_GET_CLIENTS="DeltaSync";

    public static String METHOD_GET_WEIGHMENT="DeltaSync";


    public static String METHOD_GET_COMMODITY="DeltaSync";

    public static String METHOD_GET_VARIETY="DeltaSync";

    public static String METHOD_GET_COMWHMAP="DeltaSync";

    public static String METHOD_GET_INSURMAP="DeltaSync";

    public static String METHOD_GET_INSURDATA="DeltaSync";

    public static String METHOD_GET_COMPARTS="DeltaSync";

    public static String METHOD_GET_STACKS="DeltaSync";

    public static String METHOD_GET_STATEWHIR="DeltaSync";

    public static String METHOD_GET_CLUSTER="DeltaSync";


    public static String METHOD_GET_INWARDGODOWNS="DeltaSync";
    public static String METHOD_GET_LOCATIONS="DeltaSync";
    public static String METHOD_ACC_MANAGER="DeltaSync";
    /**
     * Apart from Login, OTPVerification, Case and CaseDetails, these two are the only names here
     * that point somewhere other than DeltaSync.
     */
    public static String METHOD_CLIENTFORM_API="UserCreation";
    public static String METHOD_INWARDETAILS_API="WMSInward";

}
