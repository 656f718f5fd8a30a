/*
 * Parses a reply that pairs warehouse codes with commodity codes and a user id. compressedData
 * goes through CompressData, and the decoded compressedData array becomes CommWHMapDo rows, which
 * CommWHMapDA stores in the finally block. The server time is logged under COMMWHMAPCACHEDCAD and
 * written as a SyncLogDO before the rows are read. Exceptions are caught and printed, so the rows
 * read before a failure are still stored.
 */
package com.app.nbhc.handlers;

import android.util.Log;

import com.app.nbhc.dataObjects.CommWHMapDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.CommWHMapDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComWHMapHandler extends BaseHandler {

	ResponseDO responseDO;

	String resultJsonString;

	ArrayList<CommWHMapDo> arrayList;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {

		try {
			// Failures are ignored. resultJsonString then keeps the value from an earlier parse on
			// this instance, or null on a first call, and the JSONObject built from it below
			// throws.
			JSONObject resjsonobj = new JSONObject(response);
			resultJsonString = new CompressData()
					.ConvertyBase64toString(resjsonobj
							.getString("compressedData"));

		} catch (Exception ex) {

		}

		responseDO = new ResponseDO();

		arrayList = new ArrayList<CommWHMapDo>();

		responseDO.data = arrayList;

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject resultJson = new JSONObject(resultJsonString);

			if (jsonObject != null) {
				if (!jsonObject.has("code")) {

					String servertime = jsonObject.optString("servertime");
					if (servertime != null
							&& !servertime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime("COMMWHMAPCACHEDCAD",
								servertime);
					SyncLogDO synclogdo = new SyncLogDO();
					// A missing servertime or modulename makes getString throw, so the row loop is
					// skipped and an empty list is stored.
					synclogdo.syncTime = jsonObject.getString("servertime");
					synclogdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(synclogdo);
					if (resultJson != null) {
						JSONArray jsonArray = resultJson
								.optJSONArray("compressedData");
						Log.d("commodityData", "" + jsonArray.length());

						for (int a = 0; a < jsonArray.length(); a++) {
							JSONObject data = jsonArray.optJSONObject(a);
							CommWHMapDo vardo = new CommWHMapDo();

							vardo.WHcode = data.optString("sWareHouseCode");
							vardo.CommCode = data.optString("sCommodityCode");
							// nUserId is read as a string. optString turns a number such as 42
							// into "42", and a missing key into "".
							vardo.UserId = data.optString("nUserId");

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
			e.printStackTrace();
		} finally {

			// data is always this call's list, so the insert runs on every parse, with an empty
			// list when nothing was read.
			if (responseDO.data != null && responseDO.data instanceof ArrayList) {
				new CommWHMapDA()
						.insertWHMapData((ArrayList<CommWHMapDo>) responseDO.data);
			}

		}

	}

	@Override
	public ResponseDO getResponse() {
		return null;
	}

}
