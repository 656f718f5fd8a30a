/*
 * Parses the commodity-parameter sync reply into SampleComParamsDo rows, each a parameter id and
 * name, from the "commparaminfo" array. It records the server time under "COMMPARAMS" and in the
 * sync table, then stores the rows through CommParamsDACM. The list collecting the rows is also
 * responseDO.data, so the finally block saves whatever was added before an exception. getResponse
 * returns the ResponseDO from the latest parse.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SampleComParamsDo;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.CommParamsDACM;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SamplingCommParamsHandler extends BaseHandler {
	ResponseDO responseDO;
	SampleComParamsDo forSampComParamsDo;
	ArrayList<SampleComParamsDo> arrayList;
	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		responseDO = new ResponseDO();
		arrayList = new ArrayList<SampleComParamsDo>();
		// data is set to the list up front, so the finally block always has a list to store, even
		// if the JSON cannot be parsed.
		responseDO.data = arrayList;
		
		try{
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject != null){
				// For an error reply only the code and "detail" are kept, and an empty list is
				// stored.
				if(jsonObject.has("code")){
					
					responseDO.responseCode = jsonObject.getInt("code");
					responseDO.responseMessage =  jsonObject.getString("detail");
				}else{
					String serverTime = jsonObject.optString("servertime");
					if(serverTime!=null && !serverTime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime("COMMPARAMS", serverTime);
					
					SyncLogDO syncdo = new SyncLogDO();
					// A missing "servertime" or "modulename" throws here, after the TXN log may
					// already have been written, so no rows are parsed.
					syncdo.syncTime = jsonObject.getString("servertime");
					syncdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(syncdo);
					if(jsonObject != null){
			        	JSONArray arrobj = jsonObject.optJSONArray("commparaminfo");
			        	
			        	
			        	for (int i=0; i< arrobj.length(); i++){
				        		JSONObject jsonobj = arrobj.optJSONObject(i);
				        		// A new object per element keeps each list entry distinct, since
				        		// the field itself is reused on every pass.
				        		forSampComParamsDo = new SampleComParamsDo();
				        		forSampComParamsDo.ParamId = jsonobj.optString("parameterid");
				        		forSampComParamsDo.ParaName =jsonobj.optString("parametername");
				        		
	
				        		arrayList.add(forSampComParamsDo);
			        		
			        			
				        		
			        		}
			        	
			        }
				}
			}
					
		} catch (Exception e) {
		}finally{
			if(responseDO.data != null && responseDO.data instanceof ArrayList<?>)
				new CommParamsDACM().inserCommparams((ArrayList<SampleComParamsDo>)responseDO.data);
		}
	}
	
	@Override
	public ResponseDO getResponse() {
		return responseDO;
	}
	
}
