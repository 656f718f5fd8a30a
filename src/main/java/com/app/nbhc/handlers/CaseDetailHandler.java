/*
 * Parses a form-case response into a FormSubmitResponseDo. Without a "code" key it copies status
 * and guid, which become "" when missing. With "code" it copies code and detail into the
 * ResponseDO. On an exception, a code already read is kept; otherwise the code is set to
 * STATUS_EXCEPTION.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.FormSubmitResponseDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.webaccess.StatusCodes;
import com.app.nbhc.datalayer.EnquiryDACM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CaseDetailHandler  extends BaseHandler {

	FormSubmitResponseDo formSubmitResponseDo;
	ResponseDO responseDO;

	@Override
	public void parse(String response,Map<String, List<String>> headerFields){
		responseDO=new ResponseDO();
		formSubmitResponseDo=new FormSubmitResponseDo();
		responseDO.data=formSubmitResponseDo;
		try{
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject!=null&&!jsonObject.has("code") ) {
				formSubmitResponseDo.status = jsonObject.optString("status");
				formSubmitResponseDo.guid = jsonObject.optString("guid");
			}else {
				// getInt throws if the code is not numeric; the catch then reports an exception.
				responseDO.responseCode=jsonObject.getInt("code");
				responseDO.responseMessage=jsonObject.getString("detail");
			}
		}catch(Exception e){
			e.printStackTrace();
			// If getInt succeeded but "detail" is missing, the server's code survives instead of
			// being replaced.
			if(responseDO.responseCode==0)
				responseDO.responseCode=StatusCodes.STATUS_EXCEPTION;
		}finally{
			if(responseDO.data!=null && responseDO.data instanceof ArrayList<?>){
				EnquiryDACM InsertInwardDA = new EnquiryDACM();
				InsertInwardDA.insertEnquireis((ArrayList<FormSubmitResponseDo>)responseDO.data);				
			}
		}
	}

	public ResponseDO getResponse() {
		return responseDO;
	}


}
