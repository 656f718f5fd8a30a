/*
 * Turns the server's JSON reply to an OTP request into a ResponseDO whose data is a LoginDO. A
 * reply with a top-level "code" is an error. A normal reply is read from the first "otp" entry
 * under "result", and its auth token is taken from the "Auth" response header. parse must run
 * before getResponse, which returns the object built by the latest parse.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.LoginDO;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.webaccess.StatusCodes;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OTPHandler extends BaseHandler {
	ResponseDO responseDO;
	
	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		// A new ResponseDO is built on every call, so nothing from an earlier reply carries over.
		responseDO = new ResponseDO();
		LoginDO loginDO = null;
		try{
			JSONObject jsonObject = new JSONObject(response);
			// For an error reply the server code and "detail" are copied, and a LoginDO with every
			// field set to empty text is attached, so callers still receive non-null data.
			if(jsonObject.has("code")){
				responseDO.responseCode = jsonObject.optInt("code");
				responseDO.responseMessage = jsonObject.optString("detail");

				loginDO = new LoginDO();
				loginDO.message = "";
				loginDO.userid = "";
				loginDO.name = "";
				loginDO.email = "";
				loginDO.mobile = "";
				loginDO.auth = "";
				responseDO.data = loginDO;

			}else{
				// Walks result[0].otp[0]. Any missing level throws, which lands in the catch
				// below.
				JSONObject otpObj = jsonObject.getJSONArray("result").getJSONObject(0).getJSONArray("otp").getJSONObject(0);
				responseDO.responseCode = otpObj.optInt("code");
				
				if(responseDO.responseCode == StatusCodes.STATUS_OK)
				{
					loginDO = new LoginDO();
					loginDO.message = otpObj.optString("message");
					loginDO.userid = otpObj.optString("userid");
					loginDO.name = otpObj.optString("name");
					loginDO.email = otpObj.optString("email");
					loginDO.mobile = otpObj.optString("mobile");
					// Takes the first value of the "Auth" header. Suppose the header is absent:
					// responseCode was already set to STATUS_OK above, the lookup throws before
					// data is set, and the catch then turns the code into STATUS_EXCEPTION.
					loginDO.auth = headerFields.get("Auth").get(0);
					responseDO.data = loginDO;
				}else{
				// Any other code reads its message from results[0].otpverification[0]. The outer
				// key here is "results", not "result".
				JSONObject jsonObject1 = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("otpverification").getJSONObject(0);
				responseDO.responseMessage = jsonObject1.optString("Message");
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			// The code is only overwritten when no LoginDO was attached, so a reply that already
			// produced data keeps the code it set.
			if (responseDO.data == null)
				responseDO.responseCode = StatusCodes.STATUS_EXCEPTION;
		}
	}

	@Override
	public ResponseDO getResponse() {
		return responseDO;
	}

}
