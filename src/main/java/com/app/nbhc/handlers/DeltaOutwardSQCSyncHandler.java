/*
 * Parses a delta sync response of outward SQC field definitions and stores the fields locally.
 * parse records the server time under the SQCOUT key and as a sync-log row. It then turns each
 * feildinfo entry into a FeildinfoDO with a starting value chosen by field type, and collects them
 * in the list that responseDO.data points to. The finally block hands that list to
 * OutwardSQCFeildsDA, so whatever was parsed before an exception is still written. getResponse
 * returns the ResponseDO built by the last parse call, so it means nothing before parse has run.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.FeildinfoDO;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.OutwardSQCFeildsDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeltaOutwardSQCSyncHandler extends BaseHandler {

    ResponseDO responseDO;
    /**
     * This is the same list object as responseDO.data, so entries added here are exactly what the
     * finally block persists.
     */
    ArrayList<FeildinfoDO> feildinfoDOArrayList;


    @Override
    public void parse(String response, Map<String, List<String>> headerFields) {
        responseDO = new ResponseDO();
        feildinfoDOArrayList = new ArrayList<>();
        responseDO.data = feildinfoDOArrayList;

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A body without a code key is treated as data. A body with code is an error reply,
            // and the else branch copies its code and detail into responseDO.
            if (jsonObject != null && (!jsonObject.has("code"))) {
                SyncLogDO syncLogDO = new SyncLogDO();
                // getString throws if servertime or modulename is absent, which jumps to the catch
                // before either sync row is written. The finally block then stores the still-empty
                // list.
                syncLogDO.syncTime = jsonObject.getString("servertime");
                syncLogDO.moduleName = jsonObject.getString("modulename");
                String servertime = jsonObject.optString("servertime");
                // Skips the SQCOUT sync-time row when the server sends the literal text null.
                if (servertime != null && !servertime.equalsIgnoreCase("null")) {
                    TXNSyncLogDA txnSyncLogDA = new TXNSyncLogDA();
                    txnSyncLogDA.insertSynchTime("SQCOUT", servertime);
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
                        // isactive becomes 1 only for the text true in any letter case. A missing
                        // key gives an empty string and so 0, and values such as yes or 1 also
                        // give 0.
                        if (Boolean.parseBoolean(obj.optString("isactive").toLowerCase())) {
                            feildinfoDO.isactive = 1;
                        } else {
                            feildinfoDO.isactive = 0;
                        }
                        feildinfoDO.isMandatory = obj.optString("ismandatory");
                        feildinfoDO.totalsubcategories = obj.optInt("totalsubcategories");

                        // Seeds the stored answer by field type: Toggle starts as false, RadioBtn
                        // as 0, and Numeric, Char, Label, Label-Repeat and Date as empty. Any
                        // other type leaves value as FeildinfoDO sets it.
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
            // The return does not skip the finally block, so fields parsed before the failure are
            // still persisted.
            return;
        }finally {
            // data is set to the list before the try, so this check passes on every path. On an
            // error reply an empty list is passed on.
            if(responseDO != null && responseDO.data instanceof ArrayList){
                OutwardSQCFeildsDA outwardSQCFeildsDA = new OutwardSQCFeildsDA();
                outwardSQCFeildsDA.insertOutwardSQCFeilds((ArrayList<FeildinfoDO>) responseDO.data);
            }

        }



    }

    @Override
    public ResponseDO getResponse() {
        return responseDO;
    }
}
