/*
 * Parses a delta sync response of SQC field definitions and writes them through SQCFeildsDA. parse
 * first stores the server time under the SQC key and a sync-log row built from servertime and
 * modulename. It then maps every feildinfo entry to a FeildinfoDO and gives each one a default
 * answer based on its type. All of this collects in a list shared with responseDO.data, which the
 * finally block persists whether parsing finished or stopped on an exception. getResponse exposes
 * the ResponseDO of the most recent parse.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.FeildinfoDO;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.SQCFeildsDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeltaSQCSyncHandler extends BaseHandler {

    ResponseDO responseDO;
    /**
     * Shared with responseDO.data; the finally block reads the entries through that reference.
     */
    ArrayList<FeildinfoDO> feildinfoDOArrayList;


    @Override
    public void parse(String response, Map<String, List<String>> headerFields) {
        responseDO = new ResponseDO();
        feildinfoDOArrayList = new ArrayList<>();
        responseDO.data = feildinfoDOArrayList;

        try {
            JSONObject jsonObject = new JSONObject(response);
            // An error reply is recognised by its code key, and only then are code and detail
            // copied into responseDO.
            if (jsonObject != null && (!jsonObject.has("code"))) {
                SyncLogDO syncLogDO = new SyncLogDO();
                // A missing servertime or modulename throws here, before TXNSyncLogDA or SyncDA is
                // called. Nothing is logged for this sync, and an empty field list is still handed
                // to SQCFeildsDA.
                syncLogDO.syncTime = jsonObject.getString("servertime");
                syncLogDO.moduleName = jsonObject.getString("modulename");
                String servertime = jsonObject.optString("servertime");
                // When servertime is the literal text null, no SQC sync time is recorded, but the
                // SyncDA row is still written with that text.
                if (servertime != null && !servertime.equalsIgnoreCase("null")) {
                    TXNSyncLogDA txnSyncLogDA = new TXNSyncLogDA();
                    txnSyncLogDA.insertSynchTime("SQC", servertime);
                }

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
                        // Boolean.parseBoolean accepts only true in any case. For example, True
                        // gives 1, while false, an absent key or 1 all give 0.
                        if (Boolean.parseBoolean(obj.optString("isactive").toLowerCase())) {
                            feildinfoDO.isactive = 1;
                        } else {
                            feildinfoDO.isactive = 0;
                        }
                        feildinfoDO.isMandatory = obj.optString("ismandatory");
                        feildinfoDO.totalsubcategories = obj.optInt("totalsubcategories");

                        // RadioBtn starts at 0 and Toggle at false. The listed text-like types
                        // start empty, and unlisted types keep the default value of FeildinfoDO.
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
            // Because finally still runs after this return, a failure on the third entry still
            // stores the first two.
            return;
        }finally {
            // Always true here, since data was assigned the list before the try, so SQCFeildsDA
            // runs even for error replies, with an empty list.
            if(responseDO != null && responseDO.data instanceof ArrayList){
                SQCFeildsDA sqcFeildsDA = new SQCFeildsDA();
                sqcFeildsDA.insertSQCFeilds((ArrayList<FeildinfoDO>) responseDO.data);
            }

        }



    }

    @Override
    public ResponseDO getResponse() {
        return responseDO;
    }
}
