/*
 * Applies the account-manager flow to bank branches. It decodes the compressed payload, logs the
 * server time under "BANKCACHED" and in the sync log, maps each array element to a BanksDo, and
 * inserts the list through BanksDA in the finally block. Every exception is swallowed silently.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.BanksDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.BanksDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BanksHandler extends BaseHandler {

	ArrayList<BanksDo> arrayList;
	ResponseDO responseDO;
	String resultJsonString;

	@Override
	public void parse(String response,Map<String, List<String>> headerFields) {
		
		// the payload arrives base64-encoded and compressed under "compressedData"
		try {
			JSONObject resjsonobj = new JSONObject(response);
			// On failure resultJsonString stays unchanged, null on first use, and parsing it below
			// then throws.
			resultJsonString=new CompressData().ConvertyBase64toString(resjsonobj.getString("compressedData"));
		} catch (Exception e) {
		}
		responseDO=new ResponseDO();
		arrayList = new ArrayList<BanksDo>();
		responseDO.data=arrayList;
		try{
			JSONObject jsonObject = new JSONObject(response);
			// Parsed before the "code" check, so a response lacking "compressedData" throws here
			// and skips the rest of the try block.
			JSONObject resultJson = new JSONObject(resultJsonString);
			if(jsonObject!=null&&!jsonObject.has("code") ) {
				String servertime = jsonObject.optString("servertime");
				if(servertime!=null &&!servertime.equalsIgnoreCase("null")){
					new TXNSyncLogDA().insertSynchTime("BANKCACHED", servertime);
				}
				SyncLogDO syncLogDO = new SyncLogDO();
				syncLogDO.syncTime = jsonObject.getString("servertime");
				syncLogDO.moduleName = jsonObject.getString("modulename");
				new SyncDA().insertSyncData(syncLogDO);
				if(resultJson!=null) {
					JSONArray jsonArray = resultJson.optJSONArray("compressedData");
					for( int i=0; i < jsonArray.length(); i++ ) {
						JSONObject data = jsonArray.optJSONObject(i);
						BanksDo bankdo = new BanksDo();
						// optString renders a numeric id as text, and a missing field becomes "".
						bankdo.BankId = data.optString("nBankId");
						bankdo.BankName = data.optString("sBankName");
						// The branch id is read from sBranchLocationCode.
						bankdo.BranchId = data.optString("sBranchLocationCode");
						bankdo.BranchName = data.optString("sBranchName");
						arrayList.add(bankdo);
					}
				}else{
					responseDO.responseCode=jsonObject.getInt("code");
					responseDO.responseMessage=jsonObject.getString("detail");
				}
			}
		}catch(Exception e){
		}finally{
			// Inserts whatever rows were added before any failure, which may be none.
			if(responseDO.data!=null && responseDO.data instanceof ArrayList<?>){
				BanksDA InsertBanksDA = new BanksDA();
				InsertBanksDA.insertBanks((ArrayList<BanksDo>)responseDO.data);
			}
		}

	}

	public ResponseDO getResponse() {
		return null;
	}


}
