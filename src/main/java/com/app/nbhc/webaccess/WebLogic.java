/*
 * Builds JSON request bodies for a set of server endpoints and hands each one to an HttpPoster
 * background task through sendRequest, which every public request method funnels into. The
 * constructor reads the device ID once from the telephony service into imeiNo, and that value goes
 * to every HttpPoster this instance creates. Most methods share one shape: create an object, put
 * fixed or caller-supplied keys, log it, then send it with a ServiceMethods endpoint and a case
 * type string that goes to HttpPoster but not into the body. postData instead reads stored
 * assessments from TxnAssessmentDA and sends one case request per record, adding location and
 * identifier keys chosen by the record's module type. None of these methods returns a value, so
 * results can only come back through the OnTaskCompleted callback passed to each call.
 */
package com.app.nbhc.webaccess;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.nbhc.dataObjects.TxnAssessmentDO;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.SharedPrefUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class WebLogic {


    /**
     * imeiNo is set only in the constructor and stays null if the device ID lookup throws;
     * sendRequest passes it to HttpPoster as is.
     */
    String gcmKey, imeiNo;
    String mobileNumber = SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "MOBILE_NUMBER");


    /**
     * The Context parameter is used only to reach the telephony system service; requests made
     * later take their own Context argument.
     */
    public WebLogic(Context activity) {
        try {


            TelephonyManager mngr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw, for example when the phone-state permission is missing; the
            // catch below then leaves imeiNo unset but still returns a usable instance.
            imeiNo = mngr.getDeviceId();
            Log.e("imei", imeiNo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends only the mobile number under the key "MobileNo" to the login endpoint. The caller's
     * caseType is forwarded to HttpPoster unchanged.
     */
    public void verifyMobileNumber(Activity activity, String mobileNumber, String caseType,
                                   OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            // JSON keys are case sensitive, and this endpoint gets "MobileNo" while validateOTP
            // sends "mobileno". Keep each key as written for its own endpoint.
            jsonObject.put("MobileNo", mobileNumber);
            LogUtils.debug("jsonObject", "" + jsonObject.toString());

            sendRequest(activity, jsonObject, ServiceMethods.WS_LOGIN, caseType,
                    taskCompleted);
        } catch (Exception exception) {
        }
    }

    /**
     * Sends the number and the one-time code together to the OTP verification endpoint. If
     * building the object throws, sendRequest is never reached and the callback gets nothing from
     * this call.
     */
    public void validateOTP(Activity activity, String mobileNumber, String otp, String caseType,
                            OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobileno", mobileNumber);
            jsonObject.put("otp", otp);

            sendRequest(activity, jsonObject, ServiceMethods.WS_OTP_VERIFICATION, caseType,
                    taskCompleted);
        } catch (Exception exception) {
        }
    }

    /**
     * Requests the enquiry list for one user. The body's "casetype" and the case type given to
     * HttpPoster are both "CM".
     */
    public void getEnquiryCM(Context activity, String userID,

                             OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userID);
            jsonObject.put("casetype", "CM");
            LogUtils.debug("jsonObject", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_ENQUIRY_CM, "CM",
                    taskCompleted);
        } catch (Exception exception) {
        }

    }

    /**
     * The body's "casetype" is "PWHHIRE", but HttpPoster receives "PWH". The server filter and the
     * local case tag therefore differ for this enquiry type, unlike the CM, SP and OUT variants.
     */
    public void getEnquiryPWH(Context activity, String userID,


                              OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userID);
            jsonObject.put("casetype", "PWHHIRE");
            LogUtils.debug("jsonObject", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_ENQUIRY_PWH, "PWH",
                    taskCompleted);
        } catch (Exception exception) {
        }

    }

    /**
     * Same pattern as getEnquiryCM, but with "SP" both in the body and as the case type passed on.
     */
    public void getEnquirySP(Context activity, String userID,


                             OnTaskCompleted taskCompleted) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userID);
            jsonObject.put("casetype", "SP");
            LogUtils.debug("jsonObject", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_ENQUIRY_SP, "SP",
                    taskCompleted);
        } catch (Exception exception) {
        }

    }

    /**
     * Same pattern, with "OUT" both in the body and as the case type handed to HttpPoster.
     */
    public void getEnquiryOUTWARD(Context activity, String userID,


                                  OnTaskCompleted taskCompleted) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userID);
            jsonObject.put("casetype", "OUT");
            LogUtils.debug("jsonObject", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_ENQUIRY_OUTWARD, "OUT",
                    taskCompleted);
        } catch (Exception exception) {
        }

    }


    // Sends every stored assessment to the case API, adding location, ids and submission details per module type.
    public void postData(Context activity,
                         OnTaskCompleted taskCompleted) {
        // Any exception inside this block ends the whole loop. Records after the failing one are
        // not sent on this pass, while those already handed to sendRequest keep running.
        try {
            LogUtils.error("~~~~~~~~~~~", "$$$$$$$$$$$$");
            TxnAssessmentDA enquiryDA = new TxnAssessmentDA();
            // Loads stored assessments with the argument 1. A null or empty list sends nothing and
            // never invokes the callback.
            ArrayList<TxnAssessmentDO> enquiryDoArrayList = enquiryDA.getAssessment(1);
            if (enquiryDoArrayList != null && enquiryDoArrayList.size() > 0) {
                for (int count = 0; count < enquiryDoArrayList.size(); count++) {
                    TxnAssessmentDO txnAssessmentDO = enquiryDoArrayList.get(count);
                    // Builds a new JSONObject by parsing the stored value's string form, so keys
                    // added below go into this copy for the request only. A parse failure throws
                    // and ends the loop, as described above.
                    JSONObject jsonObject = new JSONObject(txnAssessmentDO.jsonValue.toString());
                    // Only lang is checked here. If lang is set but lat is null, putting a null
                    // value removes the "latitude" key rather than sending it. When lang is null,
                    // both keys are sent as the string "0.0".
                    if (txnAssessmentDO.lang != null) {
                        jsonObject.put("longitude", txnAssessmentDO.lang);
                        jsonObject.put("latitude", txnAssessmentDO.lat);
                    } else {
                        jsonObject.put("longitude", "0.0");
                        jsonObject.put("latitude", "0.0");
                    }

                    // Module types are matched ignoring case. A type that matches none of the five
                    // branches gets no "guid" or "childguid" keys but still receives the common
                    // keys below.
                    if (txnAssessmentDO.assessmentType.equalsIgnoreCase("WHIR")) {
                        jsonObject.put("guid", txnAssessmentDO.guid);
                    } else if (txnAssessmentDO.assessmentType.equalsIgnoreCase("INWARD")) {
                        // For INWARD and SQC, "guid" carries the godown id and "childguid" the
                        // record's own guid. For example, godownId 12 and guid "g1" give guid "12"
                        // and childguid "g1". Prefixing with "" turns a null field into the text
                        // "null" instead of dropping the key.
                        jsonObject.put("guid", "" + txnAssessmentDO.godownId);
                        jsonObject.put("childguid", "" + txnAssessmentDO.guid);
                        jsonObject.put("cddnumber", "" + txnAssessmentDO.cddNumber);
                    } else if (txnAssessmentDO.assessmentType.equalsIgnoreCase("SQC")) {
                        jsonObject.put("guid", "" + txnAssessmentDO.godownId);
                        jsonObject.put("childguid", "" + txnAssessmentDO.guid);
                    } else if (txnAssessmentDO.assessmentType.equalsIgnoreCase("OUT")) {
                        jsonObject.put("guid", "" + txnAssessmentDO.guid);
                        jsonObject.put("childguid", "" + txnAssessmentDO.guid);
                        jsonObject.put("cddnumber", "" + txnAssessmentDO.cddNumber);
                    } else if (txnAssessmentDO.assessmentType.equalsIgnoreCase("SQCOUT")) {
                        jsonObject.put("guid", "" + txnAssessmentDO.guid);
                        jsonObject.put("childguid", "" + txnAssessmentDO.guid);
                        jsonObject.put("cddnumber", "" + txnAssessmentDO.cddNumber);
                    }

                    // These keys are added for every record regardless of type. "modulename"
                    // repeats the assessment type exactly as stored, without any case change.
                    jsonObject.put("submitteddate", txnAssessmentDO.submittedDate);
                    jsonObject.put("submittedby", txnAssessmentDO.submittedBy);
                    jsonObject.put("caseid", txnAssessmentDO.caseId);
                    jsonObject.put("enquirynumber", txnAssessmentDO.enquiryCode);
                    jsonObject.put("modulename", txnAssessmentDO.assessmentType);
                    LogUtils.debug("jsonObject", "" + jsonObject.toString());
                    // Each record starts its own HttpPoster, using the record's caseType. On the
                    // thread pool, callbacks for several records can arrive in any order.
                    sendRequest(activity, jsonObject, ServiceMethods.WS_CASE_API, txnAssessmentDO.caseType,
                            taskCompleted);
                }
            }


        } catch (Exception exception) {
        }
    }


    /**
     * Sends the caller's object as is, with no keys added, to the inward endpoint, using the fixed
     * case type "INWARD". There is no try block here, so anything sendRequest throws reaches the
     * caller.
     */
    public void postCadData(Context activity, JSONObject resultJsonobj,
                            OnTaskCompleted taskCompleted) {
        sendRequest(activity, resultJsonobj, ServiceMethods.WS_INWARD_API, "INWARD",
                taskCompleted);

    }

    /**
     * Also sends the caller's object unchanged, here to the client form endpoint under the case
     * type "UserCreation".
     */
    public void postClientFormData(Context activity, JSONObject resultJsonobj,
                                   OnTaskCompleted taskCompleted) {
        sendRequest(activity, resultJsonobj, ServiceMethods.WS_CLIENTFORMAPI, "UserCreation", taskCompleted);
    }


    /**
     * Delta sync requests send only "date" and "modulename" in the body. The casetype argument is
     * not added to the body; it is used only by HttpPoster.
     */
    public void getInwardDeltaSync(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_INWARD, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same delta sync body as getInwardDeltaSync, sent to the outward sync endpoint.
     */
    public void getOutwardDeltaSync(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_OUTWARD, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }


    /**
     * Same delta sync body, sent to the sampling sync endpoint.
     */
    public void getSamplingDeltaSync(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_SAMPLING, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same delta sync body, sent to the outward sampling sync endpoint.
     */
    public void getOutwardSamplingDeltaSync(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_SAMPLINGOUTWARD, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same delta sync body, sent to the WHIR sync endpoint.
     */
    public void getWHIRDeltaSync(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_WHIR, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }


    /**
     * Every request path ends here. A new HttpPoster is created for each call because an AsyncTask
     * instance can be executed only once.
     */
    public void sendRequest(Context activity, JSONObject jsonObject,
                            ServiceMethods serviceMethod, String casetype, OnTaskCompleted taskCompleted) {
        HttpPoster httpPoster = new HttpPoster(activity, jsonObject,
                imeiNo, serviceMethod, casetype, taskCompleted);
        // Run requests in parallel where the thread pool executor is available
        if (Build.VERSION.SDK_INT >= 11)
            httpPoster.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            httpPoster.execute();
    }

    /**
     * Same date and module body as the delta sync methods, sent to the sampling commodities
     * endpoint.
     */
    public void getSamplingCommodities(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject1", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_SAMPLINGCOMMODITIES, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same body again, sent to the commodity parameters endpoint.
     */
    public void getSamplingCommParams(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_SAMPLINGCOMMODITYPARAMS, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same date and module body, sent to the warehouses sync endpoint.
     */
    public void getWarehousesData(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_WAREHOUSES, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same date and module body, sent to the sheds sync endpoint.
     */
    public void getShedData(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_SHEDS, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same date and module body, sent to the banks sync endpoint.
     */
    public void getBankData(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_BANKS, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same date and module body, sent to the clients sync endpoint.
     */
    public void getUserData(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_CLIENTS, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same date and module body, sent to the weighment sync endpoint.
     */
    public void getWeighmentData(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_WEIGHMENT, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same date and module body, sent to the commodity sync endpoint.
     */
    public void getCommData(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_COMMODITY, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same date and module body, sent to the variety sync endpoint.
     */
    public void getVarietyData(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_VARIETY, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same date and module body, sent to the commodity and warehouse mapping endpoint.
     */
    public void getComVarMappedData(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_COMWHMAP, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same date and module body, sent to the insurance mapping endpoint.
     */
    public void getInsuranceMap(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_INSURMAP, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same date and module body, sent to the insurance data endpoint.
     */
    public void getInsuranceData(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_INSURDATA, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }


    /**
     * Same date and module body, sent to the compartment data endpoint.
     */
    public void getComparts(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_COMPARTDATA, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same date and module body, sent to the stacks sync endpoint.
     */
    public void getStacks(Context activity, String date, String modulename, String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_STACKS, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Takes an Activity rather than a Context, so callers without an Activity cannot use it, even
     * though sendRequest needs only a Context.
     */
    public void getInwardGodowns(Activity activity, String date, String modulename,
                                 String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_INWARDGODOWNS, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike most of the sync methods, a failure while building the body is printed as a stack
     * trace before returning.
     */
    public void getCluster(Context activity, String date, String modulename,
                           String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_CLUSTER, casetype, taskCompleted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as getCluster, aimed at the state WHIR endpoint, and it also prints the stack trace
     * when a failure occurs.
     */
    public void getStateWhir(Context activity, String date, String modulename,
                             String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            LogUtils.debug("jsonObject2", "" + jsonObject.toString());
            sendRequest(activity, jsonObject, ServiceMethods.WS_DELTA_SYNC_STATEWHIR, casetype, taskCompleted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the date and module body without logging it, and requires an Activity as its context.
     */
    public void getLocations(Activity activity, String date, String modulename,
                             String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            sendRequest(activity, jsonObject, ServiceMethods.WS_LOCATIONS, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

    /**
     * Same as getLocations, aimed at the account manager endpoint: it requires an Activity and
     * does not log the body.
     */
    public void getAccManagerData(Activity activity, String date, String modulename,
                                  String casetype, OnTaskCompleted taskCompleted) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("date", date);
            jsonObject.put("modulename", modulename);
            sendRequest(activity, jsonObject, ServiceMethods.WS_ACCMANAGER, casetype, taskCompleted);
        } catch (Exception e) {

        }
    }

}
