/*
 * Parses a compartment list reply. compressedData goes through CompressData, and the decoded
 * compressedData array becomes CompartmntsDo rows holding compartment id and name, warehouse code
 * and shed id. CompartmentsDA stores the rows in the finally block. The server time is logged
 * under COMPARTMENTCACHED and as a SyncLogDO before the rows are read. Exceptions are caught and
 * printed, and the rows gathered before a failure are still stored.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.CompartmntsDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.CompartmentsDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompartHandler extends BaseHandler {
	ArrayList<CompartmntsDo> arrayList;

	ResponseDO responseDO;

	String resultJsonString;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		// If decoding throws, it is ignored. resultJsonString keeps the value from an earlier
		// parse on this instance, or null on a first call, and constructing resultJson below then
		// throws.
		try{
		JSONObject resjsonobj = new JSONObject(response);
		resultJsonString = new CompressData()
				.ConvertyBase64toString(resjsonobj.getString("compressedData"));

		}catch(Exception e)
		{
		
		}
		responseDO = new ResponseDO();
		arrayList = new ArrayList<CompartmntsDo>();
		responseDO.data=arrayList;

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject resultJson = new JSONObject(resultJsonString);
			if (jsonObject != null) {
				if (!jsonObject.has("code")) {

					String servertime = jsonObject.optString("servertime");
					if (servertime != null
							&& !servertime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime("COMPARTMENTCACHED", servertime);

					SyncLogDO synclogdo = new SyncLogDO();
					// getString throws when servertime or modulename is absent. That stops parsing
					// before any compartment row, and an empty list is stored.
					synclogdo.syncTime = jsonObject.getString("servertime");
					synclogdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(synclogdo);

					if (resultJson != null) {
						JSONArray jsonArray = resultJson
								.optJSONArray("compressedData");
						// A missing or non-array compressedData makes optJSONArray return null, so
						// length() throws into the catch.
						for (int a = 0; a < jsonArray.length(); a++) {
							JSONObject data = jsonArray.optJSONObject(a);
							CompartmntsDo compdo = new CompartmntsDo();

							// Ids are kept as strings. A numeric 7 becomes "7", and a missing key
							// becomes "".
							compdo.CompartId = data.optString("nCompartmentId");
							compdo.CompartName = data.optString("sCompartmentName");
							
							compdo.Whcode= data.optString("sWareHouseCode");
							
							compdo.SheddId= data.optString("nShedId");
							arrayList.add(compdo);

						}
					}else{
						responseDO.responseCode=jsonObject.getInt("code");
						responseDO.responseMessage=jsonObject.getString("detail");
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// data is always this call's list, so the insert runs on every parse, even with no
			// rows.
			if(responseDO.data!=null&&responseDO.data instanceof ArrayList)
			{
				new CompartmentsDA().insertComprts((ArrayList<CompartmntsDo>)responseDO.data);
			}
		}

	}

	@Override
	public ResponseDO getResponse() {
		return null;
	}
}
