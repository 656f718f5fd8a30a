/*
 * Turns a server reply listing enquiry cases into EnquiryDo objects, each carrying its own
 * GodownDO list, and stores them on the device. parse builds a fresh ResponseDO whose data is the
 * list being filled and walks the Case array inside the first result entry. Its finally block
 * hands that list to EnquiryDAPWH, then each enquiry's godowns to TXNGodownsDA under the "INWARD"
 * tag. getResponse returns the ResponseDO from the latest parse call, so it is meaningful only
 * after parse has run.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.EnquiryDAPWH;
import com.app.nbhc.datalayer.TXNGodownsDA;
import com.app.nbhc.webaccess.StatusCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnquiryPWHHandler extends BaseHandler {

	/**
	 * Result of the latest parse; replaced at the start of each call.
	 */
	ResponseDO responseDO;
	ArrayList<EnquiryDo> arrayList;

	@Override
	public void parse(String response, Map<String, List<String>> headerFields) {
		responseDO = new ResponseDO();
		arrayList = new ArrayList<EnquiryDo>();
		// data is bound to the list before parsing starts, so whatever was added before an
		// exception is still what the finally block stores.
		responseDO.data = arrayList;

		try {
			JSONObject jsonObject = new JSONObject(response);
			// A top-level "code" key marks an error reply, and the else branch copies its code and
			// detail.
			if (jsonObject != null && !jsonObject.has("code")) {

				JSONArray jsonArray = jsonObject.optJSONArray("result");

				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject data = jsonArray.optJSONObject(0);
					if (data != null && data.has("Case")) {
						JSONArray jsonArrayenquiry = data.optJSONArray("Case");

						// STATUS_OK is set only when result[0] has a Case key; a reply without it
						// leaves responseCode untouched and the list empty.
						responseDO.responseCode = StatusCodes.STATUS_OK;

						for (int i = 0; i < jsonArrayenquiry.length(); i++) {
							EnquiryDo enquiryDo = new EnquiryDo();

							// getJSONObject throws if an entry is not an object, which ends the
							// loop; enquiries added before it are still stored by the finally
							// block.
							JSONObject enquiry = jsonArrayenquiry.getJSONObject(i);
							enquiryDo.userid = enquiry.optString("userid");
							enquiryDo.enquiryCode = enquiry.optString("enquirynumber");
							enquiryDo.caseId = enquiry.optString("caseid");
							enquiryDo.assignedDate = enquiry.optString("assignmentdate");
							// Missing keys fall back to org.json defaults: empty string for
							// optString, 0 for optInt, NaN for optDouble and false for optBoolean.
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
							// Falls back to createddate when assignmentdate is missing or empty,
							// e.g. {"assignmentdate":"","createddate":X} yields X.
							if (enquiryDo.assignedDate.length() == 0)
								enquiryDo.assignedDate = enquiry.optString("createddate");
							enquiryDo.status = enquiry.optString("status");
							enquiryDo.latitude = enquiry.optDouble("latitude");
							enquiryDo.longitude = enquiry.optDouble("longitude");
							enquiryDo.cddnumber = enquiry.optString("cddnumber");
							enquiryDo.commodity = enquiry.optString("commodity");
							enquiryDo.casetype = enquiry.optString("casetype");
							enquiryDo.wHIRApplicable =enquiry.optBoolean("whirapplicable");
							JSONArray godowns = new JSONArray();
							godowns = enquiry.optJSONArray("godown");
							ArrayList<GodownDO> godownData = new ArrayList<GodownDO>();
							if (godowns != null) {
								for (int j = 0; j < godowns.length(); j++) {
									JSONObject godown = godowns.getJSONObject(j);
									GodownDO godownDO = new GodownDO();
									// Each godown copies caseId and enquiryCode from its enquiry,
									// so every GodownDO carries its parent's keys.
									godownDO.caseID = enquiryDo.caseId;
									godownDO.godownID = godown.optString("godownid");
									// Unlike godownid, godownname and godownguidid are required:
									// getString throws when either is missing, which ends the
									// parse at this enquiry.
									godownDO.godownName = godown.getString("godownname");
									godownDO.enquiryCode = enquiryDo.enquiryCode;
									godownDO.godownGuid = godown.getString("godownguidid");
									godownDO.isWhirNotRequired = godown.optString("isGWhirNotRequired");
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
			e.printStackTrace();
		} finally {
			// The check passes even after an error reply or a failed parse, because data was set
			// before the try, so the data layer gets an empty or partial list.
			if (responseDO.data != null && responseDO.data instanceof ArrayList) {
				new EnquiryDAPWH().insertEnquireis((ArrayList<EnquiryDo>) responseDO.data);
				for(int i=0;i<((ArrayList<EnquiryDo>) responseDO.data).size();i++){
				// Godowns are inserted one enquiry at a time, after all enquiries have been
				// inserted.
				new TXNGodownsDA().insertGodowns(((ArrayList<EnquiryDo>) responseDO.data).get(i).godowns,"INWARD");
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
