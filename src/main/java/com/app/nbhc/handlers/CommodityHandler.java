/*
 * Parses a commodity list reply. compressedData goes through CompressData, and the decoded
 * compressedData array becomes CommodityDataDo rows holding ids, codes, names and a variety id.
 * CommDA stores the rows in the finally block. The server time is logged under COMMODITYCACHEDCAD
 * through TXNSyncLogDA, and a SyncLogDO goes to SyncDA, before any row is parsed. Exceptions are
 * caught and printed, so a failure leaves the rows read so far to be stored.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.CommodityDataDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.CommDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommodityHandler extends BaseHandler {

	ResponseDO responseDO;

	String resultJsonString;

	ArrayList<CommodityDataDo> arrayList;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {

		// A decode failure is ignored. resultJsonString then keeps its earlier value on this
		// instance, or null on a first call, which makes the resultJson constructor below throw.
		try {

			JSONObject resjsonobj = new JSONObject(response);
			resultJsonString = new CompressData()
					.ConvertyBase64toString(resjsonobj
							.getString("compressedData"));

		} catch (Exception ex) {
		}
		responseDO = new ResponseDO();
		arrayList = new ArrayList<CommodityDataDo>();
		responseDO.data = arrayList;

		try {

			JSONObject jsonObject = new JSONObject(response);
			JSONObject resultJson = new JSONObject(resultJsonString);

			if (jsonObject != null) {
				if (!jsonObject.has("code")) {

					String servertime = jsonObject.optString("servertime");
					if (servertime != null
							&& !servertime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime("COMMODITYCACHEDCAD",
								servertime);
					// The sync log is written before the row loop, so it is recorded even when a
					// later row fails. A missing servertime or modulename throws here first and
					// skips the rows.
					SyncLogDO synclogdo = new SyncLogDO();
					synclogdo.syncTime = jsonObject.getString("servertime");
					synclogdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(synclogdo);

					if (resultJson != null) {

						JSONArray jsonArray = resultJson
								.optJSONArray("compressedData");

						// optJSONArray returns null for an absent or non-array key. length() then
						// throws and the catch ends parsing.
						for (int a = 0; a < jsonArray.length(); a++) {
							JSONObject data = jsonArray.optJSONObject(a);

							CommodityDataDo whmtdo = new CommodityDataDo();

							// Missing keys give empty strings, so every field is non-null. Numeric
							// ids such as 12 become "12".
							whmtdo.CommdId = data.optString("nNewCommodityId");
							whmtdo.CommCode = data.optString("sCommodityCode");
							whmtdo.NewCommName = data
									.optString("sNewCommodityName");
							whmtdo.CommName = data.optString("sCommodityName");
							whmtdo.VarietyId = data.optString("nVarietyId");

							arrayList.add(whmtdo);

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

			// The list is always present, so CommDA is called on every parse, including with zero
			// rows.
			if (responseDO.data != null && responseDO.data instanceof ArrayList) {
				new CommDA()
						.insertCommData((ArrayList<CommodityDataDo>) responseDO.data);
			}

		}

	}

	@Override
	public ResponseDO getResponse() {
		return null;
	}

}
