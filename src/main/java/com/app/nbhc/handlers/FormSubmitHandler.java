/*
 * Reads the server's answer to a form upload and records it through TxnAssessmentDA. parse sets
 * status to "1" when the reply's status equals "Success" in any letter case and to "0" otherwise,
 * keeps the guid, and in its finally block passes the result to updateFormUploadedStatus.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.FormSubmitResponseDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.TxnAssessmentDA;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FormSubmitHandler extends BaseHandler {

	FormSubmitResponseDo formSubmitResponseDo;
	ResponseDO responseDO;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {

		responseDO = new ResponseDO();
		formSubmitResponseDo = new FormSubmitResponseDo();
		responseDO.data = formSubmitResponseDo;
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null && !jsonObject.has("code")) {

				// getString throws when status is absent, so status and guid stay unset, yet the
				// finally block still runs the update.
				if(jsonObject.getString("status").equalsIgnoreCase("Success"))
				{
				formSubmitResponseDo.status = "1";
				}
				else
				{
					formSubmitResponseDo.status = "0";
				}
				// optString gives an empty string when guid is missing.
				formSubmitResponseDo.guid = jsonObject.optString("guid");
			} else {
				responseDO.responseCode = jsonObject.getInt("code");
				responseDO.responseMessage = jsonObject.getString("detail");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Always true because data is set before the try, so error replies also reach
			// updateFormUploadedStatus.
			if(responseDO.data!=null && responseDO.data instanceof FormSubmitResponseDo)
			{
				new TxnAssessmentDA().updateFormUploadedStatus((FormSubmitResponseDo)responseDO.data);
			}
		}
	}

	@Override
	public ResponseDO getResponse() {
		return responseDO;
	}
}
