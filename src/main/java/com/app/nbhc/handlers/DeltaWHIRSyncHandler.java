/*
 * Parses a delta sync response of WHIR field definitions and persists them through WHIRFeildsDA.
 * On a data reply, parse records the server time under the WHIR key, adds a sync-log row, and
 * converts each feildinfo entry into a FeildinfoDO with a type-based starting value. The entries
 * are gathered in a list that responseDO.data references. The finally block stores that list even
 * after an exception. getResponse returns the ResponseDO built by the latest parse.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.FeildinfoDO;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.datalayer.WHIRFeildsDA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeltaWHIRSyncHandler extends BaseHandler {

    ResponseDO responseDO;
    /**
     * Aliased by responseDO.data; the finally block persists whatever has been appended here.
     */
    ArrayList<FeildinfoDO> feildinfoDOArrayList;


    @Override
    public void parse(String response, Map<String, List<String>> headerFields) {
        responseDO = new ResponseDO();
        feildinfoDOArrayList = new ArrayList<>();
        responseDO.data = feildinfoDOArrayList;

        try {
            JSONObject jsonObject = new JSONObject(response);
            // Replies carrying a code key are errors; the else branch copies their code and
            // detail.
            if (jsonObject != null && (!jsonObject.has("code"))){
                // optString does not throw, so a missing servertime yields an empty string. That
                // empty value passes the null check below and is recorded as the WHIR sync time.
                String servertime = jsonObject.optString("servertime");
                if (servertime != null && !servertime.equalsIgnoreCase("null")) {
                    TXNSyncLogDA txnSyncLogDA = new TXNSyncLogDA();
                    txnSyncLogDA.insertSynchTime("WHIR", servertime);
                }
                // The WHIR sync time is already written at this point. If servertime or modulename
                // is missing, getString throws, so the time row exists but the SyncDA row does
                // not.
                SyncLogDO syncLogDO = new SyncLogDO();
                syncLogDO.syncTime = jsonObject.getString("servertime");
                syncLogDO.moduleName  = jsonObject.getString("modulename");

                SyncDA syncDA = new SyncDA();
                syncDA.insertSyncData(syncLogDO);

                JSONArray jsonArray = jsonObject.optJSONArray("feildinfo");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        FeildinfoDO feildinfoDO = new FeildinfoDO();

                        feildinfoDO.feildid = obj.optLong("feildid");
                        feildinfoDO.parentid = obj.optLong("parentid");
                        feildinfoDO.feildname = obj.optString("feildname");
                        feildinfoDO.depth = obj.optInt("depth");
                        feildinfoDO.feildtype = obj.optString("feildtype");
                        feildinfoDO.sortposition = obj.optInt("sortposition");
                        feildinfoDO.tooltip = obj.optString("tooltip");
                        feildinfoDO.pageno = obj.optInt("pageno");
                        // Any letter case of true gives 1. An absent key, yes or 1 gives 0.
                        if (Boolean.parseBoolean(obj.optString("isactive").toLowerCase())) {
                            feildinfoDO.isactive = 1;
                        } else {
                            feildinfoDO.isactive = 0;
                        }
                        feildinfoDO.isMandatory = obj.optString("ismandatory");
                        feildinfoDO.totalsubcategories = obj.optInt("totalsubcategories");

                        // Default answers: Toggle is false, RadioBtn is 0, and Numeric, Char,
                        // Label, Label-Repeat and Date are empty. Other field types are left
                        // unchanged.
                        if (feildinfoDO.feildtype.equalsIgnoreCase("Toggle")) {
                            feildinfoDO.value = "false";
                        } else if (feildinfoDO.feildtype.equalsIgnoreCase("RadioBtn")) {
                            feildinfoDO.value = "0";
                        } else if (feildinfoDO.feildtype.equalsIgnoreCase("Numeric")) {
                            feildinfoDO.value = "";
                        } else if (feildinfoDO.feildtype.equalsIgnoreCase("Char") || feildinfoDO.feildtype.equalsIgnoreCase("Label") || feildinfoDO.feildtype.equalsIgnoreCase("Label-Repeat") || feildinfoDO.feildtype.equalsIgnoreCase("Date")) {
                            feildinfoDO.value = "";
                        }

                        feildinfoDOArrayList.add(feildinfoDO);
                    }
                }


            } else if (jsonObject != null) {
                responseDO.responseCode = jsonObject.getInt("code");
                responseDO.responseMessage = jsonObject.getString("detail");
            }


        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still executes after this return, persisting the fields parsed so
            // far.
            return;
        }finally {
            // The list is attached to data before the try, so WHIRFeildsDA receives it on every
            // path, including error replies.
            if(responseDO != null && responseDO.data instanceof ArrayList){
                WHIRFeildsDA whirFeildsDA = new WHIRFeildsDA();
                whirFeildsDA.insertWhirFeilds((ArrayList<FeildinfoDO>) responseDO.data);
            }

        }



    }

    @Override
    public ResponseDO getResponse() {
        return responseDO;
    }
}
