/*
 * Parses an inward field-definition reply. The reply is plain JSON with no CompressData step. Its
 * feildinfo array becomes FeildinfoDO entries with a starting value chosen by field type, and
 * InwardFeildsDA stores them in the finally block. A successful reply first logs the server time
 * under INWARD through TXNSyncLogDA and a SyncLogDO through SyncDA. A reply with a code key fills
 * responseCode and responseMessage instead. getResponse returns the same ResponseDO, whose data is
 * the list that was stored.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.FeildinfoDO;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.InwardFeildsDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeltaINWARDSyncHandler extends BaseHandler {
	ArrayList<FeildinfoDO> feildinfoDOArrayList;

	ResponseDO responseDO;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {

		// A new ResponseDO and list are made on every call, so getResponse reflects only the
		// latest parse.
		responseDO = new ResponseDO();
		feildinfoDOArrayList = new ArrayList<>();
		responseDO.data = feildinfoDOArrayList;

		try {
			JSONObject jsonObject = new JSONObject(response);

			if (jsonObject != null) {
				if (!jsonObject.has("code")) {

					String servertime = jsonObject.optString("servertime");
					if (servertime != null
							&& !servertime.equalsIgnoreCase("null")) {
						new TXNSyncLogDA().insertSynchTime("INWARD",
								servertime);
					}

					SyncLogDO synclogdo = new SyncLogDO();
					synclogdo.syncTime = jsonObject.getString("servertime");
					// getString throws if servertime or modulename is missing. Parsing then stops
					// before the fields, and an empty list is stored.
					synclogdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(synclogdo);

					// An absent or non-array feildinfo gives null here, which leaves the list
					// empty without an exception.
					JSONArray jsonArray = jsonObject.optJSONArray("feildinfo");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							// getJSONObject throws on a non-object element. That ends the loop,
							// and the entries read before it are still stored.
							JSONObject obj = jsonArray.getJSONObject(i);

							FeildinfoDO feildinfoDO = new FeildinfoDO();
							feildinfoDO.feildid = obj.optLong("feildid");
							feildinfoDO.parentid = obj.optLong("parentid");
							feildinfoDO.feildname = obj.optString("feildname");
							feildinfoDO.depth = obj.optInt("depth");
							feildinfoDO.feildtype = obj.optString("feildtype");
							feildinfoDO.sortposition = obj
									.optInt("sortposition");
							feildinfoDO.tooltip = obj.optString("tooltip");
							feildinfoDO.pageno = obj.optInt("pageno");

							// "true" in any case gives 1. Any other text, such as "yes", and a
							// missing key (an empty string) give 0.
							String isActive = obj.optString("isactive").toLowerCase();
							if (Boolean.parseBoolean(isActive)) {
								feildinfoDO.isactive = 1;
							} else {
								feildinfoDO.isactive = 0;
							}

							feildinfoDO.isMandatory = obj
									.optString("ismandatory");
							feildinfoDO.totalsubcategories = obj
									.optInt("totalsubcategories");

							// Starting values are "false" for Toggle and "0" for RadioBtn.
							// Numeric, Char, Label, Label-Repeat and Date get an empty string. Any
							// other type, including a missing one, leaves value unassigned here.
							if (feildinfoDO.feildtype
									.equalsIgnoreCase("Toggle")) {
								feildinfoDO.value = "false";
							} else if (feildinfoDO.feildtype
									.equalsIgnoreCase("RadioBtn")) {
								feildinfoDO.value = "0";
							} else if (feildinfoDO.feildtype
									.equalsIgnoreCase("Numeric")) {
								feildinfoDO.value = "";
							} else if (feildinfoDO.feildtype
									.equalsIgnoreCase("Char")
									|| feildinfoDO.feildtype
											.equalsIgnoreCase("Label")
									|| feildinfoDO.feildtype
											.equalsIgnoreCase("Label-Repeat")
									|| feildinfoDO.feildtype
											.equalsIgnoreCase("Date")) {
								feildinfoDO.value = "";
							}
							feildinfoDOArrayList.add(feildinfoDO);
						}
					}
				} else if (jsonObject != null) {
					// This is the error reply. code is stored before detail, so if detail is
					// missing, responseCode stays set when getString throws.
					responseDO.responseCode = jsonObject.getInt("code");
					responseDO.responseMessage = jsonObject.getString("detail");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// responseDO is set at the start of parse and data always holds the list, so the
			// insert runs on every parse.
			if (responseDO != null && responseDO.data instanceof ArrayList) {
				new InwardFeildsDA()
						.insertInwardFeilds((ArrayList<FeildinfoDO>) responseDO.data);
			}
		}

	}

	@Override
	public ResponseDO getResponse() {

		// Returns the object from the last parse, or null if parse has not run.
		return responseDO;
	}

}
