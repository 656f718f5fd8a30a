/*
 * Parses a cluster list reply. compressedData goes through CompressData to a JSON string, and that
 * string's compressedData array becomes ClusterParsedResponse rows. ClusterDA stores the rows in
 * the finally block. The server time is logged under ClusterWHIR through TXNSyncLogDA, and as a
 * SyncLogDO through SyncDA, before any row is parsed. Exceptions are caught and printed, so a
 * failure partway through the array ends the loop, and the rows read so far are still inserted.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ClusterParsedResponse;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.ClusterDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClusterHandler extends BaseHandler {
	ClusterParsedResponse comvardo;

	ResponseDO responseDO;

	String resultJsonString;

	ArrayList<ClusterParsedResponse> arrayList;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {

		// If this fails, resultJsonString keeps its value from an earlier parse on this instance.
		// On a first call it stays null, so building resultJson below throws and no rows are read.
		try {
			JSONObject resjsonobj = new JSONObject(response);
			resultJsonString = new CompressData()
					.ConvertyBase64toString(resjsonobj
							.getString("compressedData"));

		} catch (Exception ex) {

		}

		responseDO = new ResponseDO();

		arrayList = new ArrayList<ClusterParsedResponse>();

		responseDO.data = arrayList;

		comvardo = new ClusterParsedResponse();

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject resultJson = new JSONObject(resultJsonString);

			if (jsonObject != null) {
				if (!jsonObject.has("code")) {

					String servertime = jsonObject.optString("servertime");
					if (servertime != null
							&& !servertime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime("ClusterWHIR",
								servertime);
					SyncLogDO synclogdo = new SyncLogDO();
					// getString throws when servertime or modulename is missing. Parsing then
					// stops before the rows, and an empty list is inserted.
					synclogdo.syncTime = jsonObject.getString("servertime");
					synclogdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(synclogdo);
					if (resultJson != null) {
						// optJSONArray gives null when the key is absent or is not an array.
						// length() then throws and the catch takes over.
						JSONArray jsonArray = resultJson
								.optJSONArray("compressedData");

						System.out.println("THE Cluster IS :"
								+ jsonArray.length());

						for (int a = 0; a < jsonArray.length(); a++) {
							JSONObject data = jsonArray.optJSONObject(a);
							ClusterParsedResponse vardo = new ClusterParsedResponse();

							vardo.sStateCode = data.optString("sStateCode");
							vardo.sClusterCode = data

							.optString("sClusterCode");
							vardo.sClustername = data

							.optString("sClusterName");
							vardo.dLastUpdateTime = data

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
			e.printStackTrace();
		} finally {

			// data always holds this call's list, so ClusterDA receives it on every parse, even
			// when it is empty.
			if (responseDO.data != null && responseDO.data instanceof ArrayList) {
				new ClusterDA().insertCluster(
						(ArrayList<ClusterParsedResponse>) responseDO.data);
			}

		}

	}

	@Override
	public ResponseDO getResponse() {
		return null;
	}

}
