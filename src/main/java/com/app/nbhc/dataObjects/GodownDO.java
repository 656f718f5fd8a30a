/*
 * Holds one godown with its enquiry and case links and a value; both counters start at zero.
 */
package com.app.nbhc.dataObjects;

public class GodownDO extends BaseDo {

    public String godownName;
    public String godownID;

    public String enquiryCode;

    public int value;
    public long draftCount = 0;
    public long countINWARD = 0;
    public String godownGuid;
    public String caseID;
    public String isWhirNotRequired;
}
