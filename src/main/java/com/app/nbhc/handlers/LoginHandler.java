/*
 * Reads a login reply into a ResponseDO: a top-level code marks an error and supplies code and
 * detail, otherwise the code comes from the first result entry.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ResponseDO;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginHandler extends BaseHandler{
	ResponseDO responseDO;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		responseDO = new ResponseDO();

		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null && jsonObject.has("code")) {

				responseDO.responseCode = jsonObject.getInt("code");
				responseDO.responseMessage = jsonObject.getString("detail");
			} else {
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				// Any parse failure is swallowed, leaving responseDO with whatever fields were set
				// before it.
				responseDO.responseCode = jsonArray.getJSONObject(0).getInt("code");
			}

		} catch (Exception e) {

		}
	}

	@Override
	public ResponseDO getResponse() {
		return responseDO;
	}
}
