/*
 * Parses the case-assignment response for CM enquiries and stores the cases and their godowns.
 * parse reads the first element of result and builds an EnquiryDo for each entry of its Case
 * array, each with a nested list of GodownDO. Each EnquiryDo is appended to the list that
 * responseDO.data also references. The finally block writes all collected enquiries through
 * EnquiryDACM. It then asks TxnAssessmentDA for the WHIR submit status of each case and inserts
 * that case's godowns under the WHIR tag only when the status is 0. getResponse returns the
 * ResponseDO of the last parse.
 */
package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.EnquiryDACM;
import com.app.nbhc.datalayer.TXNGodownsDA;
import com.app.nbhc.datalayer.TxnAssessmentDA;
import com.app.nbhc.webaccess.StatusCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnquiryCMHandler  extends BaseHandler {

    ResponseDO responseDO;
    ArrayList<EnquiryDo> arrayList;
    /**
     * Overwritten for every case parsed, so after parse it holds the caseid of the last entry.
     */
    String CaseId;
    /**
     * Reused across the finally loop; after parse it holds the status read for the last case.
     */
    int WhirSubmitStatus;

    @Override
    public void parse(String response, Map<String, List<String>> headerFields) {

        responseDO = new ResponseDO();
        arrayList = new ArrayList<>();
        responseDO.data = arrayList;
        
        try{
            JSONObject jsonObject = new JSONObject(response);
            // Bodies with a code key are error replies, and the else branch copies their code and
            // detail into responseDO.
            if (jsonObject != null && (!jsonObject.has("code"))) {
                JSONArray jsonArray = jsonObject.optJSONArray("result");
                if(jsonArray != null && jsonArray.length() > 0){
                    // Only the first element of result is read, and later elements are ignored.
                    JSONObject data = jsonArray.optJSONObject(0);
                    if (data != null && data.has("Case")) {
                        JSONArray jsonArrayenquiry = data.optJSONArray("Case");
                        // STATUS_OK is set only when a Case array is present. An empty result or
                        // one without Case leaves responseCode unset by this method.
                        responseDO.responseCode = StatusCodes.STATUS_OK;
                        for(int i=0;i<jsonArrayenquiry.length();i++){
                            EnquiryDo enquiryDo = new EnquiryDo();

                            JSONObject enquiry = jsonArrayenquiry.getJSONObject(i);

                            enquiryDo.userid = enquiry.optString("userid");
                            enquiryDo.enquiryCode = enquiry.optString("enquirynumber");
                            enquiryDo.caseId = enquiry.optString("caseid");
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
                            enquiryDo.clientsubareaofpin=enquiry.optString("clientsubareaofpin");
                            enquiryDo.clientMobile = enquiry.optString("clientmobile");
                            enquiryDo.clientEmailID = enquiry.optString("clientemail");
                            enquiryDo.clientidproof = enquiry.optString("clientidproof");
                            // When assignmentdate is empty or missing, createddate is used
                            // instead.
                            if (enquiryDo.assignedDate.length() == 0)
                                enquiryDo.assignedDate = enquiry.optString("createddate");
                            enquiryDo.status = enquiry.optString("status");
                            // optDouble gives NaN when latitude or longitude is missing.
                            enquiryDo.latitude= enquiry.optDouble("latitude");
                            enquiryDo.longitude= enquiry.optDouble("longitude");
                            // casetype is fixed to CM rather than read from the entry.
                            enquiryDo.casetype="CM";
                            enquiryDo.isRejected =  enquiry.optString("IsRejected");
                            enquiryDo.state =  enquiry.optString("state");
                            CaseId = enquiry.optString("caseid");


                            JSONArray godowns = new JSONArray();
                            godowns = enquiry.optJSONArray("godown");

                                ArrayList<GodownDO> godownData = new ArrayList<GodownDO>();

                                // A case without a godown array still gets an empty list, so
                                // insertGodowns later receives a list rather than null.
                                if(godowns != null){
                                    for(int j=0;j<godowns.length();j++){
                                        JSONObject godown = godowns.getJSONObject(j);
                                        GodownDO godownDO = new GodownDO();

                                        godownDO.caseID = enquiryDo.caseId;
                                        godownDO.godownID = godown.optString("godownid");
                                        // getString throws when godownname, godownguidid or
                                        // isGWhirNotRequired is missing. That stops the whole
                                        // parse, drops the current case, and leaves only the
                                        // earlier cases for the finally block to store.
                                        godownDO.godownName = godown.getString("godownname");
                                        godownDO.enquiryCode = enquiryDo.enquiryCode;
                                        godownDO.godownGuid = godown.getString("godownguidid");
                                        godownDO.isWhirNotRequired = godown.getString("isGWhirNotRequired");
                                        // value and the counters start at zero for each synced
                                        // godown.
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
            }else{
                responseDO.responseCode = jsonObject.getInt("code");
                responseDO.responseMessage = jsonObject.getString("detail");
            }




        } catch (Exception e){
            // Failures are swallowed without logging, and the finally block still stores the cases
            // collected so far.
            return;
        }finally {
            if(responseDO.data != null && responseDO.data instanceof ArrayList){
                EnquiryDACM enquiryDACM = new EnquiryDACM();
                enquiryDACM.insertEnquireis((ArrayList<EnquiryDo>) responseDO.data);
            }
            // Iterates over the same list as arrayList, so index k names one case in both
            // expressions. For example, with two cases whose submit statuses are 0 and 1, only the
            // first case's godowns are inserted.
            for (int k = 0; k < ((ArrayList<EnquiryDo>) responseDO.data).size(); k++) {
                TxnAssessmentDA txnAssessmentDA = new TxnAssessmentDA();
                WhirSubmitStatus = txnAssessmentDA.getWhirSubmitStatus(arrayList.get(k).caseId);
                if(WhirSubmitStatus == 0) {
                    TXNGodownsDA txnGodownsDA = new TXNGodownsDA();
                    txnGodownsDA.insertGodowns(((ArrayList<EnquiryDo>) responseDO.data).get(k).godowns, "WHIR");

                }

            }
        }
    }

    @Override
    public ResponseDO getResponse() {
        return responseDO;
    }
}
