/*
 * Holds one saved assessment: its case, enquiry and godown links, a JSON body as a string, sync
 * and transaction state, and draft and final counts for inward and outward.
 */
package com.app.nbhc.dataObjects;

public class TxnAssessmentDO extends BaseDo {
    public String guid;
    public String caseId;
    public String enquiryCode;
    public String isWhirNotRequired;
    /**
     * Coordinates default to the string "0.0", not to null.
     */
    public String lat = "0.0";
    public String lang = "0.0";
    public String jsonValue;
    public int syncStatus;
    public String cddNumber;
    public String submittedBy;
    public String submittedDate;
    public String updatedDate;
    public int txnState;
    public String caseType;
    public String assessmentType;
    public String godownGuid = "";
    public String godownId = "0";
    public long draftINWARDcount;
    public long draftOUTWARDcount;
    public long countINWARD;
    public long countOUTWARD;
}
