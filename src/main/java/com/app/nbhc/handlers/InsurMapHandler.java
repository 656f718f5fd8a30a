/*
 * Downloads insurance-to-warehouse mappings and stores them through InsurMapDA. parse first passes
 * the reply's compressedData string through CompressData, then reads the plain reply for error
 * code, server time and module name. The decoded text supplies the entries. Sync time is logged
 * under "INSURANCEMAPCACHED" and in SyncDA before the entries are read. The finally block stores
 * the collected list.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.InsuranceMapDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.InsurMapDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsurMapHandler extends BaseHandler {
	ResponseDO responseDO;
	ArrayList<InsuranceMapDo> arrayList;
	/**
	 * Decoded text carried from the first try block into the second; a failed decode leaves the
	 * previous value in place.
	 */
	String resultJsonString;
	InsuranceMapDo comvardo;
	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
	
		try {
			JSONObject resjsonobj = new JSONObject(response);

			resultJsonString = new CompressData().ConvertyBase64toString(resjsonobj.getString("compressedData"));

		} catch (Exception e) {
		}
		responseDO = new ResponseDO();
		arrayList = new ArrayList<InsuranceMapDo>();
		responseDO.data = arrayList;
		comvardo = new InsuranceMapDo();
		try {
			JSONObject jsonObject = new JSONObject(response);

			if (jsonObject != null && !jsonObject.has("code")) {
				// The decoded text must be a JSON object whose compressedData key holds the array
				// of entries.
				JSONObject resultJson = new JSONObject(resultJsonString);

				String servertime = jsonObject.optString("servertime");
				// optString gives an empty string for a missing key, which passes this check and
				// is recorded; the getString below then throws for that same reply.
				if (servertime != null && !servertime.equalsIgnoreCase("null")) {
					new TXNSyncLogDA().insertSynchTime("INSURANCEMAPCACHED", servertime);
				}
				// Both sync records are written before any entry is parsed, so they stay stored
				// even if the loop throws.
				SyncLogDO syncLogDO = new SyncLogDO();
				syncLogDO.syncTime = jsonObject.getString("servertime");
				syncLogDO.moduleName = jsonObject.getString("modulename");
				new SyncDA().insertSyncData(syncLogDO);

				if (resultJson != null) {
					// optJSONArray returns null when the key is missing or not an array, and
					// length() then throws, leaving the list empty.
					JSONArray jsonArray = resultJson.optJSONArray("compressedData");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data = jsonArray.optJSONObject(i);
						InsuranceMapDo vardo = new InsuranceMapDo();
						 // Each entry supplies an insurance id and a warehouse code; missing keys
						 // become empty strings.
						 vardo.InsuranceId = data.optString("nInsuranceId");
							vardo.Whcode = data.optString("sWareHouseCode");
						arrayList.add(vardo);
					}
					
				}
			}else {
				responseDO.responseCode = jsonObject.getInt("code");
				responseDO.responseMessage = jsonObject.getString("detail");
			}
			
		}catch(Exception e)
		{
			
		}finally
		{
			// Runs for error replies too, passing an empty list.
			if (responseDO.data != null && responseDO.data instanceof ArrayList) {
				new InsurMapDA().insertMapData((ArrayList<InsuranceMapDo>)responseDO.data);
				
			}
		}

	}

	@Override
	public ResponseDO getResponse() {
		// Returns null; parsed entries are handed to InsurMapDA, not exposed here.
		return null;
	}

}
