/*
 * Loads the state list in two passes: the "compressedData" text is decoded by CompressData into
 * JSON, whose own "compressedData" array holds states. The outer server time is logged under
 * "STATEWHIR" and in the sync table. Each state (code, name, last update time) becomes a
 * StateParseResponse, and the list is stored through StatesDA in the finally block.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.StateParseResponse;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.StatesDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StateWhirHandler extends BaseHandler {
	ResponseDO responseDO;
	StateParseResponse comvardo;
	String resultJsonString;
	ArrayList<StateParseResponse> arrayList;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {

		// The first pass only fills resultJsonString. On failure it keeps the value left by an
		// earlier parse on this handler.
		try {

			JSONObject resjsonobj = new JSONObject(response);
			CompressData cdata = new CompressData();
			resultJsonString = cdata.ConvertyBase64toString(resjsonobj
					.getString("compressedData"));

		} catch (Exception e) {

		}

		responseDO = new ResponseDO();
		arrayList = new ArrayList<StateParseResponse>();
		// The list is attached up front, so the finally block can always hand a list, possibly
		// empty, to insertStates.
		responseDO.data = arrayList;
		comvardo = new StateParseResponse();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// The decoded payload is parsed before the error check, so a bad payload ends the
			// parse here.
			JSONObject resultJson = new JSONObject(resultJsonString);
			if (jsonObject != null) {
				// An error reply sets neither the code nor the message, and only the empty list is
				// stored.
				if (jsonObject.has("code")) {

				} else {
					String serverTime = jsonObject.optString("servertime");
					if (serverTime != null
							&& !serverTime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime(
								"STATEWHIR", serverTime);

					SyncLogDO syncdo = new SyncLogDO();
					// getString throws if "servertime" or "modulename" is absent, which leaves the
					// list empty.
					syncdo.syncTime = jsonObject.getString("servertime");
					syncdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(syncdo);
					if (resultJson != null) {
						JSONArray arrobj = resultJson
								.optJSONArray("compressedData");

						for (int i = 0; i < arrobj.length(); i++) {
							JSONObject jsonobj = arrobj.optJSONObject(i);
							// Each element gets its own object. dLastUpdateTime is kept as the
							// text the server sent.
							StateParseResponse vardo = new StateParseResponse();
							vardo.sStateCode = jsonobj
									.optString("sStateCode");
							vardo.sStateName = jsonobj
									.optString("sStateName");
							vardo.dLastUpdateTime = jsonobj
									.optString("dLastUpdateTime");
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
			// The exception is printed, and the finally block still stores any states parsed
			// before it.
			e.printStackTrace();
		} finally {
			if (responseDO.data != null
					&& responseDO.data instanceof ArrayList<?>)
				new StatesDA()
						.insertStates((ArrayList<StateParseResponse>) responseDO.data);
		}
	}

	@Override
	public ResponseDO getResponse() {
		return null;
	}
}
