/*
 * Reads a reply of godowns linked to cases and passes them to TXNGodownsDA.UpdateInwardGodowns.
 * parse maps each objGodownInfo entry to an InwardGodownsDo holding case id, godown GUID and name.
 * The finally block sends the list even when it is empty.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.InwardGodownsDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.TXNGodownsDA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InwardGodownsHandler extends BaseHandler{
	ResponseDO responseDO;
	/**
	 * Filled by parse and shared with responseDO.data.
	 */
	ArrayList<InwardGodownsDo> arrayList;
	String resultJsonString;
	
	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		responseDO = new ResponseDO();
		arrayList = new ArrayList<InwardGodownsDo>();
		responseDO.data = arrayList;
		
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A reply without objGodownInfo is treated as an error. If "code" is also absent,
			// getInt throws and the exception is caught.
			if (jsonObject != null && jsonObject.has("objGodownInfo")) {

				// optJSONArray returns null if objGodownInfo is not an array, and length() then
				// throws, leaving the list empty.
				JSONArray jsonArray = jsonObject.optJSONArray("objGodownInfo");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data = jsonArray.optJSONObject(i);
					InwardGodownsDo godownsDO = new InwardGodownsDo();
					godownsDO.CaseId = data.optString("nCaseId");
					godownsDO.GodownGuId = data.optString("GodownGUID");
					// The godown name is taken from the entry's Value key.
					godownsDO.GodownName = data.optString("Value");
					arrayList.add(godownsDO);
				}
			}else {
				responseDO.responseCode = jsonObject.getInt("code");
				responseDO.responseMessage = jsonObject.getString("detail");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// data is set before the try, so an error reply still calls UpdateInwardGodowns, with
			// an empty list.
			if (responseDO.data != null && responseDO.data instanceof ArrayList) {
				new TXNGodownsDA().UpdateInwardGodowns((ArrayList<InwardGodownsDo>)responseDO.data);
			}
		}
	}

	@Override
	public ResponseDO getResponse() {
		// Returns null; results reach the app through TXNGodownsDA.
		return null;
	}
}
