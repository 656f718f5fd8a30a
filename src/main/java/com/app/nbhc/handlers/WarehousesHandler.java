/*
 * Loads warehouse master data: the reply's "compressedData" text is decoded by CompressData into
 * JSON, whose own "compressedData" array lists warehouses. The outer server time is logged under
 * "WHCACHED" and in the sync table, and each warehouse becomes a WarehousesDo stored through
 * WarehousesDA in the finally block. An error reply carrying "code" is handled before the payload
 * is touched, so its code and "detail" reach responseDO.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.dataObjects.WarehousesDo;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.datalayer.WarehousesDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WarehousesHandler extends BaseHandler {
	ResponseDO responseDO;
	ArrayList<WarehousesDo> arrayList;
	String resultJsonString;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		// The first pass only decodes into resultJsonString. A failure keeps whatever an earlier
		// parse on this handler left there.
		try {
			JSONObject resjsonobj = new JSONObject(response);
			CompressData cdata = new CompressData();
			resultJsonString = cdata.ConvertyBase64toString(resjsonobj
					.getString("compressedData"));

		} catch (Exception e) {

		}

		responseDO = new ResponseDO();
		arrayList = new ArrayList<WarehousesDo>();
		// data is the row list from the start, so the finally block always stores a list, empty on
		// error or failure.
		responseDO.data = arrayList;
		WarehousesDo whsdo;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// resultJson is left null for error replies, so an error with no payload still reaches
			// the code and detail copy below instead of throwing while parsing text.
			JSONObject resultJson = jsonObject.has("code") ? null
					: new JSONObject(resultJsonString);
			if (jsonObject != null) {
				if (jsonObject.has("code")) {
					// getInt and getString throw if "code" is not a number or "detail" is missing.
					// The empty list is then still stored.
					responseDO.responseCode = jsonObject.getInt("code");
					responseDO.responseMessage = jsonObject
							.getString("detail");
				} else {
					String serverTime = jsonObject.optString("servertime");
					if (serverTime != null
							&& !serverTime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime(
								"WHCACHED", serverTime);

					SyncLogDO syncdo = new SyncLogDO();
					// A missing "servertime" or "modulename" throws after the TXN log may have
					// been written, and no warehouses are read.
					syncdo.syncTime = jsonObject.getString("servertime");
					syncdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(syncdo);

					if (resultJson != null) {
						JSONArray arrobj = resultJson
								.optJSONArray("compressedData");

						// Each element fills seven fields. nCaseType and nWareHouseTypeId are kept
						// as text. Fields the server omits become empty strings.
						for (int i = 0; i < arrobj.length(); i++) {
							JSONObject jsonobj = arrobj.optJSONObject(i);
							whsdo = new WarehousesDo();
							whsdo.WHCode = jsonobj.optString("sWareHouseCode");
							whsdo.WHName = jsonobj.optString("sWareHouseName");
							whsdo.Clusteroffice = jsonobj
									.optString("sClusterName");
							whsdo.PurofStorage = jsonobj
									.optString("sPurposeofWarehouse");
							whsdo.CaseType = jsonobj.optString("nCaseType");
							whsdo.WHType = jsonobj.optString("nWareHouseTypeId");
							whsdo.WHAddress = jsonobj
									.optString("sWareHouseAddress");
							arrayList.add(whsdo);
						}
					} else {

						responseDO.responseCode = jsonObject.getInt("code");
						responseDO.responseMessage = jsonObject
								.getString("detail");
					}

				}
			}

		} catch (Exception e) {
			// The exception is printed, and the finally block still saves any warehouses parsed
			// before it.
			e.printStackTrace();
		} finally {
			if (responseDO.data != null
					&& responseDO.data instanceof ArrayList<?>)
				new WarehousesDA()
						.insertWarehouses((ArrayList<WarehousesDo>) responseDO.data);
		}
	}

	@Override
	public ResponseDO getResponse() {
		return null;
	}

}
