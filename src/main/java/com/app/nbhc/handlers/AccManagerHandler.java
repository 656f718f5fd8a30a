/*
 * Turns an account-manager sync response into AcctManagerDo rows and writes them to the local
 * store. parse first decodes the base64 "compressedData" string into a second JSON document, then
 * reads the outer JSON. Without a "code" key it records the server time in two sync logs and maps
 * each array element to a row. With "code" it copies code and detail into a ResponseDO. The
 * finally block hands the list to AccManagerDA whether or not parsing finished.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.AcctManagerDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.AccManagerDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccManagerHandler extends BaseHandler {

	AcctManagerDo acctManagerDo;
	ResponseDO responseDO;
	ArrayList<AcctManagerDo> resultAccManager = new ArrayList<AcctManagerDo>();
	String CurrentDate,resultJsonString;
	ArrayList<AcctManagerDo> arrayList = new ArrayList<AcctManagerDo>();

	@Override
	public void parse(String response,Map<String, List<String>> headerFields) {
		// the payload arrives base64-encoded and compressed under "compressedData"
		try {
			JSONObject resjsonobj = new JSONObject(response);
			// A decode failure is swallowed and resultJsonString keeps its earlier value, null on
			// first use, so building resultJson below fails and the catch handles it.
			resultJsonString=new CompressData().ConvertyBase64toString(resjsonobj.getString("compressedData"));
		} catch (Exception e) {}
		responseDO=new ResponseDO();
		// responseDO.data points at this same list, so the rows added in the loop are what the
		// finally block stores.
		arrayList = new ArrayList<AcctManagerDo>();
		responseDO.data=arrayList;
		try{
			JSONObject jsonObject = new JSONObject(response);

			if(jsonObject!=null&&!jsonObject.has("code") ) {
				JSONObject resultJson = new JSONObject(resultJsonString);
				String servertime = jsonObject.optString("servertime");
				// An empty string from a missing key passes this check, so only the literal text
				// "null" stops the GETACCOUNTMANAGER time from being recorded.
				if(servertime!=null &&!servertime.equalsIgnoreCase("null")){
					new TXNSyncLogDA().insertSynchTime("GETACCOUNTMANAGER", servertime);
				}
				SyncLogDO syncLogDO = new SyncLogDO();
				// getString throws when servertime or modulename is absent, which ends parsing
				// before any rows are read.
				syncLogDO.syncTime = jsonObject.getString("servertime");
				syncLogDO.moduleName = jsonObject.getString("modulename");
				new SyncDA().insertSyncData(syncLogDO);

				if(resultJson!=null) {
					JSONArray jsonArray = resultJson.optJSONArray("compressedData");
					// optJSONArray gives null for a missing key, so a payload without the array
					// fails here and is caught; missing element fields become "" through
					// optString.
					for( int i=0; i < jsonArray.length(); i++ ) {
						JSONObject data = jsonArray.optJSONObject(i);
						AcctManagerDo accoutmgrDo = new AcctManagerDo();
						accoutmgrDo.AcManagerCode = data.optString("sAccManagerCode");
						accoutmgrDo.AcManagerName = data.optString("sAccManagerName");
						accoutmgrDo.Location = data.optString("sLocation");
						accoutmgrDo.State = data.optString("sState");
						accoutmgrDo.Email = data.optString("sAccMgrEmail");
						accoutmgrDo.SAPCode = data.optString("sSAPMgrCode");
						accoutmgrDo.ISActive = data.optString("sActive");
						accoutmgrDo.UpdateTime = data.optString("dLastUpdateTime");
						arrayList.add(accoutmgrDo);
					}
				}
			}else if(jsonObject!=null){
				responseDO.responseCode=jsonObject.getInt("code");
				responseDO.responseMessage=jsonObject.getString("detail");
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Runs even after an exception, so rows mapped before a failure are still inserted,
			// and an error response passes an empty list.
			if(responseDO.data!=null && responseDO.data instanceof ArrayList<?>){
				new AccManagerDA().insertAccMangerData((ArrayList<AcctManagerDo>)responseDO.data);				
			}
		}

	}



	public ResponseDO getResponse() {
		return null;
	}

}
