/*
 * Loads shed master data: the reply's "compressedData" text is decoded by CompressData into a
 * second JSON document, which holds its own "compressedData" array of sheds. The server time from
 * the outer reply goes to the TXN log under "SHEDCACHED" and to the sync table. Each shed (id,
 * warehouse code, name) becomes a ShedsDo, and the list is stored through ShedsDA in the finally
 * block.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.ShedsDo;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.ShedsDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShedsHandler extends BaseHandler {
	ResponseDO responseDO;
	ArrayList<ShedsDo> arrayList;
	String resultJsonString;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		// First pass: decodes the payload into resultJsonString. If decoding fails, the field
		// keeps whatever value an earlier parse on this handler left in it.
		try {

			JSONObject resjsonobj = new JSONObject(response);
			CompressData cdata = new CompressData();
			resultJsonString = cdata.ConvertyBase64toString(resjsonobj
					.getString("compressedData"));

		} catch (Exception e) {

		}

		responseDO = new ResponseDO();
		arrayList = new ArrayList<ShedsDo>();
		// The list is attached before the second pass, so the finally block always stores a list,
		// empty when nothing was parsed.
		responseDO.data = arrayList;
		ShedsDo sheddo;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// The decoded text is parsed even for error replies, so a bad payload throws here and
			// skips everything below.
			JSONObject resultJson = new JSONObject(resultJsonString);
			if (jsonObject != null) {
				// An error reply records nothing in the logs and leaves the code and message
				// unset. The empty list is still stored.
				if (jsonObject.has("code")) {

				} else {
					String serverTime = jsonObject.optString("servertime");
					if (serverTime != null
							&& !serverTime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime(
								"SHEDCACHED", serverTime);

					SyncLogDO syncdo = new SyncLogDO();
					syncdo.syncTime = jsonObject.getString("servertime");
					syncdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(syncdo);
					if (resultJson != null) {
						JSONArray arrobj = resultJson
								.optJSONArray("compressedData");

						// Each decoded element yields one ShedsDo keyed by nShedId and
						// sWareHouseCode.
						for (int i = 0; i < arrobj.length(); i++) {
							JSONObject jsonobj = arrobj.optJSONObject(i);
							sheddo = new ShedsDo();
							sheddo.ShedId = jsonobj.optString("nShedId");
							sheddo.WHCode = jsonobj.optString("sWareHouseCode");
							sheddo.ShedName = jsonobj.optString("sShedName");
							arrayList.add(sheddo);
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
				new ShedsDA().insertSheds((ArrayList<ShedsDo>) responseDO.data);
		}
	}

	@Override
	public ResponseDO getResponse() {
		return null;
	}
}
