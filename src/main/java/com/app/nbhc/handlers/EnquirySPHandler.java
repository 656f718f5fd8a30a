/*
 * Parses a reply of enquiry cases into EnquiryDo objects with their GodownDO lists and stores them
 * through EnquiryDASP. The JSON walk matches the other enquiry handler, with state also read. In
 * the finally block, each enquiry's godowns are inserted under "INWARD" only when TxnAssessmentDA
 * reports a WHIR submit status of 0 for its case. getResponse returns the ResponseDO built by the
 * latest parse.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.EnquiryDASP;
import com.app.nbhc.datalayer.TXNGodownsDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.webaccess.StatusCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnquirySPHandler extends BaseHandler {

	/**
	 * Result of the latest parse; replaced at the start of each call.
	 */
	ResponseDO responseDO;
	ArrayList<EnquiryDo> arrayList;
	/**
	 * Holds the status read for the last enquiry checked in the finally loop.
	 */
	int WhirSubmitStatus;
	/**
	 * Overwritten for every enquiry, so after a full parse it holds the caseid of the last one.
	 */
	String CaseId;
	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		responseDO = new ResponseDO();
		arrayList = new ArrayList<EnquiryDo>();
		// Binding data before parsing means the finally block stores whatever was collected, even
		// if parsing stops part way.
		responseDO.data = arrayList;

		try {
			JSONObject jsonObject = new JSONObject(response);
			// A top-level "code" key marks an error reply and sends control to the else branch.
			if (jsonObject != null && !jsonObject.has("code")) {

				JSONArray jsonArray = jsonObject.optJSONArray("result");
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject data = jsonArray.optJSONObject(0);
					if (data != null && data.has("Case")) {
						JSONArray jsonArrayenquiry = data.optJSONArray("Case");

						// STATUS_OK is set only when result[0] has a Case key.
						responseDO.responseCode = StatusCodes.STATUS_OK;

						for (int i = 0; i < jsonArrayenquiry.length(); i++) {
							EnquiryDo enquiryDo = new EnquiryDo();

							JSONObject enquiry = jsonArrayenquiry.getJSONObject(i);
							enquiryDo.userid = enquiry.optString("userid");
							enquiryDo.enquiryCode = enquiry.optString("enquirynumber");
							enquiryDo.caseId = enquiry.optString("caseid");
							// Missing keys give org.json defaults: empty string, 0, NaN or false
							// according to the getter.
							enquiryDo.assignedDate = enquiry.optString("assignmentdate");
							enquiryDo.assignmentType = enquiry.optInt("assignmenttype");
							enquiryDo.whName = enquiry.optString("whname");
							enquiryDo.whOwner = enquiry.optString("whowner");
							enquiryDo.whAddress = enquiry.optString("whaddress");
							enquiryDo.pin = enquiry.optString("pin");
							enquiryDo.whsubareaofpin = enquiry.optString("whsubareaofpin");
							enquiryDo.location = enquiry.optString("cluster");
							enquiryDo.client = enquiry.optString("client");
							enquiryDo.clientAddress = enquiry.optString("clientaddress");
							enquiryDo.clientpin = enquiry.optString("clientpin");
							enquiryDo.clientsubareaofpin = enquiry.optString("clientsubareaofpin");
							enquiryDo.clientMobile = enquiry.optString("clientmobile");
							enquiryDo.clientEmailID = enquiry.optString("clientemail");
							enquiryDo.clientidproof = enquiry.optString("clientidproof");
							// An empty or missing assignmentdate is replaced by createddate.
							if (enquiryDo.assignedDate.length() == 0)
								enquiryDo.assignedDate = enquiry.optString("createddate");
							enquiryDo.status = enquiry.optString("status");
							enquiryDo.latitude = enquiry.optDouble("latitude");
							enquiryDo.longitude = enquiry.optDouble("longitude");
							enquiryDo.casetype="SP";
							enquiryDo.state = enquiry.optString("state");
							enquiryDo.cddnumber = enquiry.optString("cddnumber");
							enquiryDo.commodity = enquiry.optString("commodity");
							enquiryDo.casetype = enquiry.optString("casetype");
							enquiryDo.wHIRApplicable = enquiry.optBoolean("whirapplicable");
							CaseId=enquiry.optString("caseid");
							JSONArray godowns = new JSONArray();
							godowns = enquiry.optJSONArray("godown");
							ArrayList<GodownDO> godownData = new ArrayList<GodownDO>();
							if (godowns != null) {
								for (int j = 0; j < godowns.length(); j++) {
									JSONObject godown = godowns.getJSONObject(j);
									GodownDO godownDO = new GodownDO();
									// Each godown inherits caseId and enquiryCode from its
									// enquiry.
									godownDO.caseID = enquiryDo.caseId;
									godownDO.godownID = godown.optString("godownid");
									godownDO.godownName = godown.getString("godownname");
									godownDO.enquiryCode = enquiryDo.enquiryCode;
									godownDO.godownGuid = godown.getString("godownguidid");
									// getString throws when isGWhirNotRequired, godownname or
									// godownguidid is absent, ending the parse with the enquiries
									// collected so far.
									godownDO.isWhirNotRequired=godown.getString("isGWhirNotRequired");
									// Counters start at zero for every godown parsed here.
									godownDO.value = 0;
									godownDO.draftCount = 0;
									godownDO.countINWARD = 0;
									godownData.add(godownDO);
								}
							}
							enquiryDo.godowns = godownData;
							arrayList.add(enquiryDo);
						}
					}
				}
			} else {
				responseDO.responseCode = jsonObject.getInt("code");
				responseDO.responseMessage = jsonObject.getString("detail");
			}
		} catch (Exception e) {
		} finally {
			// Always true here since data was set before the try, so error replies also reach
			// insertEnquireis with an empty list.
			if(responseDO.data!=null && responseDO.data instanceof ArrayList)
			{
				EnquiryDo data = new EnquiryDo();
				new EnquiryDASP().insertEnquireis((ArrayList<EnquiryDo>)responseDO.data);
				for(int i=0;i<((ArrayList<EnquiryDo>) responseDO.data).size();i++){
					// arrayList is the same list as responseDO.data, so index i names the same
					// enquiry in both calls.
					WhirSubmitStatus = new TxnAssessmentDA().getWhirSubmitStatus(arrayList.get(i).caseId);
					// Godowns are inserted only for cases whose status is 0; for any other value
					// that enquiry's godowns are skipped.
					if(WhirSubmitStatus==0)
					{
				new TXNGodownsDA().insertGodowns(((ArrayList<EnquiryDo>) responseDO.data).get(i).godowns,"INWARD");
					}
				}
			}
		}
	}

	@Override
	public ResponseDO getResponse() {
		// Null until parse has run once.
		return responseDO;
	}
}
