/*
 * Loads stack details in two passes: the "compressedData" string of the reply is decoded by
 * CompressData into JSON, whose own "compressedData" array lists stacks. The outer server time is
 * logged under "STACKSCACHED" and in the sync table. Each stack (id, description, warehouse code,
 * compartment id) becomes a StackDetailsDo, and the list is saved through StackDetailsDA in the
 * finally block.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.StackDetailsDo;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.StackDetailsDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StacksHandler extends BaseHandler {
	ResponseDO responseDO;
	ArrayList<StackDetailsDo> arrayList;
	String resultJsonString;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		// A decoding failure is ignored, and resultJsonString keeps the value from any earlier
		// parse on this handler.
		try {

			JSONObject resjsonobj = new JSONObject(response);
			CompressData cdata = new CompressData();
			resultJsonString = cdata.ConvertyBase64toString(resjsonobj
					.getString("compressedData"));

		} catch (Exception e) {

		}
		responseDO = new ResponseDO();
		arrayList = new ArrayList<StackDetailsDo>();
		// The list is linked to responseDO before parsing, so the finally block always has a list,
		// possibly empty.
		responseDO.data = arrayList;
		StackDetailsDo stackdo;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// The decoded text is parsed before the error check, so an undecodable payload aborts
			// the whole parse with no logging.
			JSONObject resultJson = new JSONObject(resultJsonString);
			if (jsonObject != null) {
				// An error reply leaves the code and message unset and stores an empty list.
				if (jsonObject.has("code")) {

				} else {
					String serverTime = jsonObject.optString("servertime");
					if (serverTime != null
							&& !serverTime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime(
								"STACKSCACHED", serverTime);

					SyncLogDO syncdo = new SyncLogDO();
					// A missing "servertime" or "modulename" throws after the TXN log may have
					// been written, and no stacks are read.
					syncdo.syncTime = jsonObject.getString("servertime");
					syncdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(syncdo);
					if (resultJson != null) {
						JSONArray arrobj = resultJson
								.optJSONArray("compressedData");

						// One StackDetailsDo per element. A missing field reads as an empty string
						// through optString rather than failing.
						for (int i = 0; i < arrobj.length(); i++) {
							JSONObject jsonobj = arrobj.optJSONObject(i);
							stackdo = new StackDetailsDo();
							stackdo.StackId = jsonobj.optString("nStackId");
							stackdo.StackDescrpt = jsonobj
									.optString("sStackDescription");
							stackdo.WHCode = jsonobj.optString("sWareHouseCode");
							stackdo.CompartId = jsonobj
									.optString("nCompartmentId");
							arrayList.add(stackdo);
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
				new StackDetailsDA().insertStacks((ArrayList<StackDetailsDo>) responseDO.data);
		}
	}

	@Override
	public ResponseDO getResponse() {
		return null;
	}
}
