/*
 * Central store of shared constants: form field type names, module keys, screen and bundle tags,
 * sample sheet labels, request codes, sync and transaction states, and length limits. Some fields
 * are non-final statics that act as app-wide mutable state. One field holds a typeface that is
 * built when the class initialises.
 */
package com.app.nbhc.utilities;

import com.app.nbhc.NBHCApplication;

public class AppConstants {
    public static final String FIELD_TYPE_LABEL = "Label";
    public static final String FIELD_TYPE_CALC = "Calc";
    public static final String FIELD_TYPE_DATE = "Date";
    public static final String FIELD_TYPE_IMAGE = "Image";
    public static final String FIELD_TYPE_CHAR = "Char";
    public static final String FIELD_TYPE_NUMERIC = "Numeric";
    public static final String FIELD_TYPE_TOGGLE = "Toggle";
    public static final String FIELD_TYPE_DROP_DOWN = "DropDown";
    public static final String FIELD_TYPE_LABEL_IMAGE = "LabelImage";
    public static final String FIELD_TYPE_INTEGER = "Integer";
    public static final String FIELD_TYPE_LABEL_REPEAT = "Label-Repeat";
    public static final String FIELD_TYPE_RADIO_BTN = "RadioBtn";
    public static final String MODULE_WHIR = "WHIR";
    public static final String MODULE_OUTWARD="OUT";
    public static final String MODULE_CM = "CM";
    public static final String MODULE_SP = "SP";
    public static final String MODULE_VARIETY = "VARIETYCACHED";
    public static final String MODULE_SHEDS = "SHEDCACHED";
    /**
     * WeighmentHandler passes this same text to TXNSyncLogDA.insertSynchTime when it logs the
     * weighment server time.
     */
    public static final String MODULE_WEIGHMENT = "WEIGHMENTCACHED";
    public static final String MODULE_WAREHOUSES = "WHCACHED";
    public static final String MODULE_BANKS = "BANKCACHED";
    public static final String MODULE_STACKS = "STACKSCACHED";
    public static final String MODULE_COMPARTS = "COMPARTMENTCACHED";
    public static final String MODULE_INSURDATA = "INSURANCECACHED";
    public static final String MODULE_INSURMAP = "INSURANCEMAPCACHED";
    public static final String MODULE_COMMODITY = "COMMODITYCACHEDCAD";
    public static final String MODULE_COMWHMAP = "COMMWHMAPCACHEDCAD";
    public static final String MODULE_LOCATIONS = "GETLOCATION";
    public static final String MODULE_ACCOUNTMANAGER = "GETACCOUNTMANAGER";
    public static final String MODULE_CLIENTCREATION = "UserCreation";
    public static final String MODULE_CLIENTS = "USERCACHED";
    public static final String MODULE_SAMPLING = "SQC";
    public static final String MODULE_WAREHOUSEWHIR = "WHCLUSTERBASIS";
    public static final String MODULE_DOCIMAGES = "DOCIMAGES";
    public static final String MODULE_SAMPLINGCOMM = "COMMSTATE";
    public static final String MODULE_SAMPLING_OUTWARD = "SQCOUT";
    /**
     * Same text as TAG_INWARD, so the value INWARD on its own does not show which of the two
     * groups it came from.
     */
    public static final String MODULE_INWARD = "INWARD";
    public static final String MODULE_INWARDGODOWNS = "UPGD";
    public static final String MODULE_CLUSTER = "ClusterWHIR";
    public static final String MODULE_STATEWHIR = "STATEWHIR";
    public static final String MODULE_SAMPCOMMPARAMS = "COMMPARAMS";
    public static final String TAG_GODOWN = "GODOWN";
    public static final String TAG_INWARD = "INWARD";
    public static final String TAG_OUTWARD = "OUTWARD";
    public static final String TAG_INWARD_GUID = "TAG_INWARD_GUID";
    public static final String TAG_OUTWARD_GUID = "TAG_OUTWARD_GUID";
    public static final String TAG_IMAGE = "IMAGE";
    public static final String TAG_CASETYPE = "CASETYPE";
    public static final String TAG_CLIENTFORM = "CLIENTFORM";
    public static final String TAG_ASSESMENT = "ASSESMENT";
    public static final String TAG_CDD_NUMBER = "CDDNUMBER";
    public static final String TAG_GODOWN_ID = "GODOWN_ID";
    public static final String TAG_GODOWN_NAME = "GODOWN_NAME";
    public static final String TAG_BAG_COUNT = "BAG_COUNT";
    public static final String TAG_IS_DRAFT = "IS_DRAFT";
    public static final String TAG_CASEID = "CASEID";
    public static final String TAG_ISWHIRSUBMITTED = "ISWHIRSUMBITTED";
    public static final String TAG_IS_ACTIVITY = "IS_ACTIVITY";
    public static final String TAG_TYPE = "TYPE";
    public static final String TAG_POSITION = "POSITION";
    public static final String TAG_ENQUIRY = "ENQUIRY";
    public static final String SAMPLE_TOTAL_AVG_BAGS = "Overall Avg Bag Weight (Kg)";
    public static final String SAMPLE_NO_OF_BAGS = "Sample No. of Bags";
    public static final String SAMPLE_NET_WEIGHT = "Total Net Weight (MT)";
    public static final String SAMPLE_TOTAL_BAGS = "Total No. of Bags";
    public static final String SAMPLE_TAG = "Sample Tag No.";
    public static final String EXCESS_WEIGHT = "Excess Weight";
    public static final String SHORTFALL_WEIGHT = EXCESS_WEIGHT;

    public static final String APP_TAG = "NBHC";

    /**
     * TAKE_SNAP shares the value 99 with ADD_WHIR, and PHOTO_SELECT shares 9 with ADD_OUTWARD. A
     * switch statement therefore cannot list both members of a pair as separate cases.
     */
    public static final int SUMMARY_WHIR = 0;
    public static final int ADD_WHIR = 99;
    public static final int DRAFT_WHIR = 777;
    public static final int ADD_INWARD = 999;
    public static final int ADD_OUTWARD = 9;
    public static final int ADD_SQC = 9999;
    public static final int TAKE_SNAP = 99;
    public static final int PHOTO_SELECT = 9;
    public static final String DATA = "DATA";
    public static final int RESPONCE_CODE = 200;
    /**
     * Android's broadcast action for an incoming SMS. ACTION_OTP_RECEIVED is an app-specific
     * action name.
     */
    public static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    public static final String ACTION_OTP_RECEIVED = "com.app.nbhcinward.otpreceived";

    /**
     * API_VERSION and APP_VERSION are separate values, and neither is derived from the other.
     */
    public static final String API_VERSION = "1.0";
    /**
     * Non-final and starts at 0, so any code can overwrite it at run time.
     */
    public static  int OLD_DBVER = 0;

    /**
     * Three sync states declared in one statement: 0 normal, 1 success, 2 failure.
     */
    public static final int SYNC_STATE_NORMAL = 0, SYNC_STATE_SUCCESS = 1, SYNC_STATE_FAILURE = 2;
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7869;

    /**
     * Unlike most text constants here, these keys are non-final, so an assignment anywhere changes
     * them for every reader.
     */
    public static String CAD_NUMBER = "CadNumber";
    public static String CAD_STATUS = "CadStatus";
    public static String CAD_CDDNO = "CDDNo";
    /**
     * Transaction states: 1 for submit, 2 for draft.
     */
    public static final int TXN_STATE_SUBMIT = 1, TXN_STATE_DRAFT = 2;
    /**
     * Length limits: 10 for a mobile number and 6 for an OTP.
     */
    public static final int MOBILE_NUMBER_LENGTH = 10;
    public static final int OTP_LENGTH = 6;
    public static final int LOCATION_DETECT = 4567;


    /**
     * Created during class initialisation from whatever NBHCApplication.context holds at that
     * moment. Reading a compile-time constant such as APP_TAG is inlined and does not trigger that
     * initialisation, but touching a non-final field such as DraftPos does.
     */
    public static final CustomTypeface customTypeface = new CustomTypeface(NBHCApplication.context);
    public static final String APP_VERSION = "2";
    /**
     * Mutable app-wide state held in static fields. SELECTED_WEBSERVICE starts empty, DraftPos
     * starts at 0, and both flags start false.
     */
    public static String SELECTED_WEBSERVICE = "";
    public static int DraftPos = 0;
    public static boolean isWeighmentDataisThere = false;
    public static boolean isCadDraft = false;
    public static final String ISFIRSTLOGIN = "FirstTimeLogin";
}
