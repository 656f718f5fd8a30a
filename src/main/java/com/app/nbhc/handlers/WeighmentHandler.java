/*
 * Parses a weighment sync response and stores its records. The compressedData text of the response
 * goes through CompressData.ConvertyBase64toString to give a second JSON document, and that
 * document's compressedData array becomes WeighmentDataDo objects. Before the array is read, the
 * outer response's server time and module name are logged through TXNSyncLogDA and SyncDA. The
 * finally block passes the list held by responseDO to WeighbridgeDA, so storage also runs after
 * early returns and exceptions.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.dataObjects.WeighmentDataDo;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.datalayer.WeighbridgeDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeighmentHandler extends BaseHandler
{

    ArrayList<WeighmentDataDo> arrayList;
    ResponseDO responseDO;
    /**
     * Decoded text of compressedData, set only by the first try block.
     */
    String resultJsonString;

    @Override
    public void parse(String response, Map<String, List<String>> headerFields)
    {
        try
        {
            JSONObject resjsonobj = new JSONObject(response);
            String compressedData = resjsonobj.getString("compressedData");
            CompressData compressData = new CompressData();
            resultJsonString = compressData.ConvertyBase64toString(compressedData);
        }
        catch(Exception e){
        }
        // A fresh list is attached to responseDO before any parsing, so the finally block always
        // has a list to store, even when nothing was read.
        responseDO = new ResponseDO();
        arrayList = new ArrayList<WeighmentDataDo>();

        responseDO.data = arrayList;

        try
        {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject resultJson = new JSONObject(resultJsonString);

            // A code key marks an error reply. Returning here still runs the finally block, which
            // stores the empty list.
            if(jsonObject == null || jsonObject.has("code"))
            {
                return;
            }

            String serverSynchTime = null;
            // optString gives an empty string, not null, when servertime is absent. The check also
            // skips the literal text null.
            serverSynchTime = jsonObject.optString("servertime");
            if(serverSynchTime != null && !serverSynchTime.equalsIgnoreCase("null"))
                new TXNSyncLogDA().insertSynchTime("WEIGHMENTCACHED", serverSynchTime);

            SyncLogDO syncLogDO = new SyncLogDO();
            // getString throws when servertime or modulename is missing, and that jumps past the
            // record loop.
            syncLogDO.syncTime = jsonObject.getString("servertime");
            syncLogDO.moduleName = jsonObject.getString("modulename");
            new SyncDA().insertSyncData(syncLogDO);

            if(resultJson != null){
                JSONArray jsonArray = resultJson.optJSONArray("compressedData");
                System.out.println("THE Weighment DATA IS :" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.optJSONObject(i);

                    WeighmentDataDo whmtdo = new WeighmentDataDo();
                    whmtdo.WeighmntId = data.optString("nWeighmentId");
                    whmtdo.WHBridgeName = data.optString("sBridgeName");
                    whmtdo.WHCode = data.optString("sWareHouseCode");
                    whmtdo.LiecenseNo = data.optString("sLicenseNo");
                    arrayList.add(whmtdo);
                }
            }else{
                responseDO.responseCode = jsonObject.getInt("code");
                responseDO.responseMessage = jsonObject.getString("detail");
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        finally
        {
            // This runs for every outcome, so WeighbridgeDA receives the full list, the items
            // added before a failure, or an empty list.
            if (responseDO.data != null && responseDO.data instanceof ArrayList)
            {
                new WeighbridgeDA().insertWhmntBridgeData( (ArrayList<WeighmentDataDo>)responseDO.data);
            }
        }
    }

    @Override
    public ResponseDO getResponse()
    {
        return null;
    }
}
