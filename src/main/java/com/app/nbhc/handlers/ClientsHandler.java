/*
 * Parses a client list reply. The base64 compressedData field goes through CompressData to a JSON
 * string, and that string's compressedData array becomes ClientsDo rows. ClientsDA stores the rows
 * in the finally block. Before any row is read, the server time is saved under USERCACHED through
 * TXNSyncLogDA, and a SyncLogDO with the time and module name goes to SyncDA. Every exception in
 * the second block is swallowed, so parse does not throw from there, and the insert still runs
 * with an empty or partly filled list.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.ClientsDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.ClientsDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientsHandler extends BaseHandler {
	/**
	 * Rows for the current parse. The list is replaced on each call and is the same object as
	 * responseDO.data.
	 */
	ArrayList<ClientsDo> arrayList;

	ResponseDO responseDO;

	/**
	 * Kept between calls on the same instance. If decoding fails, the earlier value stays, or null
	 * on a first call.
	 */
	String resultJsonString;

	@Override
	public void parse(String response,
			Map<String, List<String>> headerFields) {
		try{
		JSONObject resjsonobj = new JSONObject(response);
		resultJsonString = new CompressData()
				.ConvertyBase64toString(resjsonobj.getString("compressedData"));

		}catch(Exception e)
		{
		e.printStackTrace();
		}
		 responseDO = new ResponseDO();
		 arrayList = new ArrayList<ClientsDo>();
		 responseDO.data=arrayList;
	       
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject != null) {
				// A reply with a code key is an error reply. Only code and detail are read, and
				// the empty list is still inserted in finally.
				if (!jsonObject.has("code")) {
					JSONObject resultJson = new JSONObject(resultJsonString);

					String servertime = jsonObject.optString("servertime");
					if (servertime != null
							&& !servertime.equalsIgnoreCase("null"))
						new TXNSyncLogDA().insertSynchTime("USERCACHED", servertime);
					SyncLogDO synclogdo = new SyncLogDO();
					synclogdo.syncTime = jsonObject.getString("servertime");
					synclogdo.moduleName = jsonObject.getString("modulename");
					new SyncDA().insertSyncData(synclogdo);
					if (resultJson != null) {
						JSONArray jsonArray = resultJson
								.optJSONArray("compressedData");

						// optJSONArray gives null when the key is missing or is not an array.
						// length() then throws, the catch ends the loop, and the rows read so far
						// are inserted.
						for (int a = 0; a < jsonArray.length(); a++) {
							JSONObject data = jsonArray.optJSONObject(a);
							ClientsDo clintsdo = new ClientsDo();

							clintsdo.ClientCode = data.optString("sUserCode");
							clintsdo.ClientType= data.optString("sUserType");
							clintsdo.ClientName= data.optString("sUserName");
							clintsdo.ClientAddress = data.optString("sAddress");
							
							arrayList.add(clintsdo);

						}
						
						
					}

				}else{
					responseDO.responseCode=jsonObject.getInt("code");
					responseDO.responseMessage=jsonObject.getString("detail");
				}
			}
			
			
		} catch (Exception e) {
			
		}finally{
			if(responseDO.data!=null&&responseDO.data instanceof ArrayList)
			{
				new  ClientsDA().insertClients((ArrayList<ClientsDo>)responseDO.data);
			}
		}
		
		
	}

	@Override
	public ResponseDO getResponse() {
		return null;
	}
	
	

}
