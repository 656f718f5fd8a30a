/*
 * Parses the sampling-commodity sync reply into SamplingCommodDo rows taken from "paraminfo", each
 * with a state, commodity, unique id and parameter id. It records the server time in both the TXN
 * sync log and the sync table, then stores the rows through CommoditiesDACM. The row list doubles
 * as responseDO.data, so the finally block writes whatever was collected, even when parsing stops
 * partway. getResponse returns the ResponseDO from the latest parse.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.CommoditiesDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SamplingCommodDo;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.CommoditiesDACM;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SamplingCommHandler extends BaseHandler {
	ResponseDO responseDO;
	SamplingCommodDo forSamplingCommodityDo;
	CommoditiesDo comdo;
	ArrayList<SamplingCommodDo> arrayList;
	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		responseDO = new ResponseDO();
		arrayList = new ArrayList<SamplingCommodDo>();
		// data points at the list before any parsing, so the finally block always finds a list,
		// possibly an empty one.
		responseDO.data = arrayList;
		forSamplingCommodityDo = new SamplingCommodDo();		
		try{
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject != null){
				// An error reply copies "code" and "detail" and adds no rows. The finally block
				// still calls insertCommodities, with an empty list.
				if(jsonObject.has("code")){
					responseDO.responseCode = jsonObject.getInt("code");
					responseDO.responseMessage =  jsonObject.getString("detail");
					
					
				}else{
					String serverTime = jsonObject.optString("servertime");
					// The time is logged under "COMMSTATE" only when the value is not the literal
					// text null.
					if(serverTime!=null && !serverTime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime("COMMSTATE", serverTime);
					
					SyncLogDO syncdo = new SyncLogDO();
					// getString throws when "servertime" or "modulename" is missing. Parsing then
					// ends with no rows, and the empty list is still stored.
					syncdo.syncTime = jsonObject.getString("servertime");
					syncdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(syncdo);
					if(jsonObject != null){
			        	JSONArray arrobj = jsonObject.optJSONArray("paraminfo");
			        	
			        	
			        	// Each paraminfo element becomes exactly one row. If the key is absent,
			        	// arrobj is null and the loop throws into the catch.
			        	for (int i=0; i< arrobj.length(); i++){
				        		JSONObject jsonobj = arrobj.optJSONObject(i);
				        		SamplingCommodDo samplecomdo = new SamplingCommodDo();
				        		samplecomdo.StateName = jsonobj.optString("statename");
				        		samplecomdo.Commodity =jsonobj.optString("commodityname");
				        		samplecomdo.UniqueId = jsonobj.optString("uniid");
				        		samplecomdo.ParamId = jsonobj.optString("parameterid");
				        		arrayList.add(samplecomdo);			        		
				        	}
			        	
			        }else{
			        	responseDO.responseCode = jsonObject.getInt("code");
						responseDO.responseMessage =  jsonObject.getString("detail");
			        	
			        	
			        }
				}
			}
					
		} catch (Exception e) {
		}finally{
			if(responseDO.data != null && responseDO.data instanceof ArrayList<?>)
				new CommoditiesDACM().insertCommodities((ArrayList<SamplingCommodDo>)responseDO.data);
		}
	}

	@Override
	public ResponseDO getResponse() {
	
		return responseDO;
	}

}
