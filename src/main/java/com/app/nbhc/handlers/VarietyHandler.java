/*
 * Loads commodity varieties in two passes: the "compressedData" string is decoded by CompressData
 * into JSON, whose own "compressedData" array lists varieties. The outer server time is logged
 * under "VARIETYCACHED" and in the sync table. Each variety (id and name) becomes a VaritiesDo,
 * and the list is saved through VarietyDA in the finally block, even after a failure.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.dataObjects.VaritiesDo;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.datalayer.VarietyDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VarietyHandler extends BaseHandler {
	ResponseDO responseDO;
	ArrayList<VaritiesDo> arrayList;
	String resultJsonString;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		// Decoding errors are ignored here. resultJsonString then keeps its value from any earlier
		// parse on this handler.
		try {

			JSONObject resjsonobj = new JSONObject(response);
			CompressData cdata = new CompressData();
			resultJsonString = cdata.ConvertyBase64toString(resjsonobj
					.getString("compressedData"));

		} catch (Exception e) {

		}

		responseDO = new ResponseDO();
		arrayList = new ArrayList<VaritiesDo>();
		// The list is linked to responseDO first, so the finally block always stores a list, empty
		// if nothing was read.
		responseDO.data = arrayList;
		VaritiesDo vardo;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// The decoded text is parsed even when the reply is an error, so a bad payload stops
			// the parse at this point.
			JSONObject resultJson = new JSONObject(resultJsonString);
			if (jsonObject != null) {
				// An error reply leaves the code and message unset. The finally block stores an
				// empty variety list.
				if (jsonObject.has("code")) {

				} else {
					String serverTime = jsonObject.optString("servertime");
					if (serverTime != null
							&& !serverTime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime(
								"VARIETYCACHED", serverTime);

					SyncLogDO syncdo = new SyncLogDO();
					// A missing "servertime" or "modulename" throws after the TXN log may already
					// hold the time.
					syncdo.syncTime = jsonObject.getString("servertime");
					syncdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(syncdo);
					if (resultJson != null) {
						JSONArray arrobj = resultJson
								.optJSONArray("compressedData");

						// Each element gives one VaritiesDo. Missing ids or names become empty
						// strings through optString.
						for (int i = 0; i < arrobj.length(); i++) {
							JSONObject jsonobj = arrobj.optJSONObject(i);
							vardo = new VaritiesDo();
							vardo.VarietyId = jsonobj
									.optString("nVarietyId");
							vardo.VarietyName = jsonobj
									.optString("sVarietyName");
							arrayList.add(vardo);

						}
					} else {
						responseDO.responseCode = jsonObject.getInt("code");
						responseDO.responseMessage = jsonObject
								.getString("detail");

					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (responseDO.data != null
					&& responseDO.data instanceof ArrayList<?>)
				new VarietyDA().insertVariety((ArrayList<VaritiesDo>) responseDO.data);
		}
	}

	@Override
	public ResponseDO getResponse() {
		return null;
	}

}
