package com.app.nbhc.handlers;

import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.dataObjects.StackDO;
import com.app.nbhc.datalayer.EnquiryDAOUTWARD;
import com.app.nbhc.datalayer.TXNGodownsDA;
import com.app.nbhc.datalayer.TXNStacksDA;
import com.app.nbhc.webaccess.StatusCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the outward case response and stores each case with one godown and its stack rows. parse
 * reads the Case array from the first element of result and builds an EnquiryDo per entry, holding
 * RO, client, warehouse, quantity and commodity details. The response names only a godown, so each
 * case gets a single GodownDO built from that name, and its stackDetails entries become StackDO
 * objects. The finally block persists the enquiries through EnquiryDAOUTWARD, then the godowns and
 * stacks of each case under the OUT tag. getResponse returns the ResponseDO of the last parse.
 */
public class EnquiryOUTWARDHandler extends BaseHandler {
    ResponseDO responseDO;
    ArrayList<EnquiryDo> arrayList;

    @Override
    public void parse(String response, Map<String, List<String>> headerFields) {

        responseDO = new ResponseDO();
        arrayList = new ArrayList<>();
        responseDO.data = arrayList;

        try{
            JSONObject jsonObject = new JSONObject(response);
            // A body with a code key is an error reply, and its code and detail go into
            // responseDO.
            if (jsonObject != null && (!jsonObject.has("code"))) {
                JSONArray jsonArray = jsonObject.optJSONArray("result");
                if(jsonArray != null && jsonArray.length() > 0){
                    // Only the first element of result is used.
                    JSONObject data = jsonArray.optJSONObject(0);
                    if (data != null && data.has("Case")) {
                        JSONArray jsonArrayenquiry = data.optJSONArray("Case");
                        // Set before the loop, so a parse that fails midway still reports
                        // STATUS_OK together with a partial list.
                        responseDO.responseCode = StatusCodes.STATUS_OK;
                        for(int i=0;i<jsonArrayenquiry.length();i++){
                            EnquiryDo enquiryDo = new EnquiryDo();

                            JSONObject enquiry = jsonArrayenquiry.getJSONObject(i);

                            enquiryDo.userid = enquiry.optString("userid");
                            enquiryDo.enquiryCode = enquiry.optString("enquiryno");
                            enquiryDo.ronumber = enquiry.optString("rono");
                            enquiryDo.rodate = enquiry.optString("rodate");
                            enquiryDo.purposeofstorage = enquiry.optString("purposeofstorage");
                            enquiryDo.casetype = enquiry.optString("casetype");
                            enquiryDo.client = enquiry.optString("client");
                            enquiryDo.clientcode = enquiry.optString("clientcode");
                            enquiryDo.clientAddress = enquiry.optString("clientaddress");
                            enquiryDo.bank = enquiry.optString("bank");
                            enquiryDo.caseId = enquiry.optString("caseID");
                            enquiryDo.whName = enquiry.optString("warehousename");
                            enquiryDo.whID = enquiry.optString("warehousecode");
                            enquiryDo.whAddress = enquiry.optString("warehouseaddress");
                            // optInt gives 0 and optDouble gives NaN when noOfBags or weight is
                            // missing.
                            enquiryDo.noofBags = enquiry.optInt("noOfBags");
                            enquiryDo.weight =enquiry.optDouble("weight");
                            enquiryDo.godownName =enquiry.optString("godownName");
                            enquiryDo.cadNumber =enquiry.optString("cadno");
                            // isEnable takes the server's isReassigned value, or 0 when it is
                            // absent.
                            enquiryDo.isEnable=enquiry.optInt("isReassigned");
                            enquiryDo.srno=enquiry.optString("srno");
                            enquiryDo.branch=enquiry.optString("branch");
                            enquiryDo.commodity=enquiry.optString("commodity");
                            enquiryDo.unit=enquiry.optString("unit");
                            enquiryDo.deliveryagent=enquiry.optString("deliverygent");


                            // No godown list comes with an outward case, so one GodownDO is built
                            // from godownName with an empty guid, id and isWhirNotRequired. This
                            // means TXNGodownsDA receives one row per case.
                            ArrayList<GodownDO> godown = new ArrayList<GodownDO>();
                            GodownDO godownDO = new GodownDO();
                            godownDO.caseID = enquiryDo.caseId;
                            godownDO.godownGuid ="";
                            godownDO.godownID ="";
                            godownDO.enquiryCode = enquiryDo.enquiryCode;
                            godownDO.godownName= enquiryDo.godownName;
                            godownDO.isWhirNotRequired = "";
                            godown.add(godownDO);
                            enquiryDo.godowns = godown;

                            ArrayList<StackDO> stacks = new ArrayList<StackDO>();
                            // getJSONArray throws if stackDetails is missing, which ends the parse
                            // and drops this case along with any later ones. The array is looked
                            // up again on each access, and entry j is the same object each time.
                            for(int j=0;j<enquiry.getJSONArray("stackDetails").length();j++){
                                StackDO stackDO = new StackDO();
                                // A stack entry without availableBags gets 0, and one without
                                // availableWeight gets NaN.
                                stackDO.availableBags =enquiry.getJSONArray("stackDetails").getJSONObject(j).optInt("availableBags");
                                stackDO.availableWeight =enquiry.getJSONArray("stackDetails").getJSONObject(j).optDouble("availableWeight");
                                stackDO.stackNo =enquiry.getJSONArray("stackDetails").getJSONObject(j).optString("stackNo");
                                stacks.add(stackDO);
                            }

                            enquiryDo.stacks = stacks;
                            arrayList.add(enquiryDo);

                        }
                    }
                }
            }else{
                responseDO.responseCode = jsonObject.getInt("code");
                responseDO.responseMessage = jsonObject.getString("detail");
            }




        } catch (Exception e){
            e.printStackTrace();
            // The return still runs the finally block, which stores the cases added before the
            // failure.
            return;
        }finally {
            if(responseDO.data != null && responseDO.data instanceof ArrayList){
                EnquiryDAOUTWARD enquiryDACM = new EnquiryDAOUTWARD();
                enquiryDACM.insertEnquireis((ArrayList<EnquiryDo>) responseDO.data);
                // Godowns and stacks are written in two passes after all enquiries are inserted.
                // Index k picks the same case in responseDO.data and arrayList, since both refer
                // to one list.
                for (int k = 0; k < ((ArrayList<EnquiryDo>) responseDO.data).size(); k++) {
                    TXNGodownsDA txnGodownsDA = new TXNGodownsDA();
                    txnGodownsDA.insertGodowns(((ArrayList<EnquiryDo>) responseDO.data).get(k).godowns, "OUT");

                }
                for (int k = 0; k < ((ArrayList<EnquiryDo>) responseDO.data).size(); k++) {
                    TXNStacksDA txnAssessmentDA = new TXNStacksDA();
                    // Each case's stacks are stored with its enquiry code and case id. For
                    // example, two stacks of case C1 become two OUT rows linked to C1, and a case
                    // with an empty stackDetails array passes an empty list.
                    txnAssessmentDA.insertStacks(((ArrayList<EnquiryDo>) responseDO.data).get(k).stacks,"OUT",arrayList.get(k).enquiryCode,arrayList.get(k).caseId);
                }


            }
        }
    }

    @Override
    public ResponseDO getResponse() {
        return responseDO;
    }
}
