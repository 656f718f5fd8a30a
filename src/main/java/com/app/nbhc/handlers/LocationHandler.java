/*
 * Downloads the location list and stores it through LocationsDA. parse decodes the reply's
 * compressedData string with CompressData and reads server time and module name from the plain
 * reply. It logs the sync under "GETLOCATION" and in SyncDA, then maps each decoded entry to a
 * LocationsDo. The finally block stores the list built.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.LocationsDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.LocationsDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationHandler extends BaseHandler {

	ResponseDO responseDO;
	ArrayList<LocationsDo> arrayList;
	/**
	 * Decoded text passed from the first try block to the second; a failed decode leaves its
	 * earlier value.
	 */
	String resultJsonString;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {

		try {
			JSONObject resjsonobj = new JSONObject(response);
			resultJsonString = new CompressData().ConvertyBase64toString(resjsonobj.getString("compressedData"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		responseDO = new ResponseDO();
		arrayList = new ArrayList<LocationsDo>();
		responseDO.data = arrayList;

		try {
			JSONObject jsonObject = new JSONObject(response);

			if (jsonObject != null && !jsonObject.has("code")) {
				// The decoded text must be a JSON object holding the entries under compressedData.
				JSONObject resultJson = new JSONObject(resultJsonString);

				String servertime = jsonObject.optString("servertime");
				// An absent servertime gives an empty string, which passes this check; getString
				// below then throws.
				if (servertime != null && !servertime.equalsIgnoreCase("null")) {
					new TXNSyncLogDA().insertSynchTime("GETLOCATION", servertime);
				}
				// Sync records are written before the entries are read, so they remain even if
				// parsing fails later.
				SyncLogDO syncLogDO = new SyncLogDO();
				syncLogDO.syncTime = jsonObject.getString("servertime");
				syncLogDO.moduleName = jsonObject.getString("modulename");
				new SyncDA().insertSyncData(syncLogDO);

				if (resultJson != null) {
					// Null when the key is missing or not an array, in which case length() throws
					// and the list stays empty.
					JSONArray jsonArray = resultJson.optJSONArray("compressedData");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data = jsonArray.optJSONObject(i);
						LocationsDo locdo = new LocationsDo();
						 // Location code and name are read as strings, empty when missing.
						 locdo.LocationId = data.optString("sLocationCode");
						 locdo.Location = data.optString("sLocationName");
						
						arrayList.add(locdo);
					}
					
				}
			}else {
				responseDO.responseCode = jsonObject.getInt("code");
				responseDO.responseMessage = jsonObject.getString("detail");
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			// Always reached with a list, so error replies store an empty one.
			if (responseDO.data != null && responseDO.data instanceof ArrayList) {
				new LocationsDA().insertLocations((ArrayList<LocationsDo>)responseDO.data);
				
			}
		}

	}

	@Override
	public ResponseDO getResponse() {

		// Returns null; parsed locations go to LocationsDA.
		return null;
	}
}
