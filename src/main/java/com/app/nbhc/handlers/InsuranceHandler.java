/*
 * Downloads insurance policy details and stores them through InsuranceDetailsDA. parse decodes the
 * reply's compressedData string with CompressData, then reads the plain reply for an error code,
 * server time and module name. It logs the sync time under "INSURANCECACHED" and in SyncDA, and
 * maps each decoded entry to an InsuranceDetailsDo. The finally block stores whatever list was
 * built.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.InsuranceDetailsDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.SyncLogDO;
import com.app.nbhc.datalayer.InsuranceDetailsDA;
import com.app.nbhc.datalayer.SyncDA;
import com.app.nbhc.datalayer.TXNSyncLogDA;
import com.app.nbhc.utilities.CompressData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsuranceHandler extends BaseHandler {
	ResponseDO responseDO;
	ArrayList<InsuranceDetailsDo> arrayList;
	/**
	 * Decoded text shared between the two try blocks; if decoding fails it keeps its previous
	 * value.
	 */
	String resultJsonString;
	InsuranceDetailsDo comvardo;
	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
	
		try {
			JSONObject resjsonobj = new JSONObject(response);

			resultJsonString = new CompressData().ConvertyBase64toString(resjsonobj.getString("compressedData"));

		} catch (Exception e) {
		}
		// The ResponseDO is created after the decode, so a failed decode still leaves a fresh
		// result with an empty list.
		responseDO = new ResponseDO();
		arrayList = new ArrayList<InsuranceDetailsDo>();
		responseDO.data = arrayList;
		comvardo = new InsuranceDetailsDo();
		try {
			JSONObject jsonObject = new JSONObject(response);

			if (jsonObject != null && !jsonObject.has("code")) {
				// The decoded text must be a JSON object; its compressedData key holds the array
				// of entries.
				JSONObject resultJson = new JSONObject(resultJsonString);

				String servertime = jsonObject.optString("servertime");
				// A missing servertime yields an empty string, which passes this check; the
				// getString below then throws.
				if (servertime != null && !servertime.equalsIgnoreCase("null")) {
					new TXNSyncLogDA().insertSynchTime("INSURANCECACHED", servertime);
				}
				// Sync records are written before the entries are parsed, so they persist even if
				// the loop fails.
				SyncLogDO syncLogDO = new SyncLogDO();
				syncLogDO.syncTime = jsonObject.getString("servertime");
				syncLogDO.moduleName = jsonObject.getString("modulename");
				new SyncDA().insertSyncData(syncLogDO);

				if (resultJson != null) {
					// A missing or non-array compressedData gives null here, and length() then
					// throws, leaving the list empty.
					JSONArray jsonArray = resultJson.optJSONArray("compressedData");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data = jsonArray.optJSONObject(i);
						InsuranceDetailsDo vardo = new InsuranceDetailsDo();
						// Every field is read as a string, nCoverage and the dates included;
						// missing keys become empty strings.
						vardo.InsuranceId = data.optString("nInsuranceId");
						vardo.PolicyNo = data.optString("sPolicyNumber");
						vardo.InsFromDate= data.optString("sInsuranceFrom");
						vardo.InsCoverage = data.optString("nCoverage");
						vardo.InsCover = data.optString("sInsuranceCover");
						vardo.InsStarDate= data.optString("dInsuranceStartDate");
						vardo.InsExpDate= data.optString("dExpiryDate");
						arrayList.add(vardo);
					}
					
				}
			}else {
				responseDO.responseCode = jsonObject.getInt("code");
				responseDO.responseMessage = jsonObject.getString("detail");
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			// data is set before the try, so this also stores an empty list after an error reply.
			if (responseDO.data != null && responseDO.data instanceof ArrayList) {
				new InsuranceDetailsDA().insertInsurdetails((ArrayList<InsuranceDetailsDo>)responseDO.data);
				
			}
		}

	}

	@Override
	public ResponseDO getResponse() {
		// Returns null; parsed details go to InsuranceDetailsDA instead.
		return null;
	}

}
