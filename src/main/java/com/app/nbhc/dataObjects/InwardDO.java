/*
 * Holds one inward entry linked to an enquiry, a case and a godown; totalBags and both counters
 * start at zero.
 */
package com.app.nbhc.dataObjects;

public class InwardDO extends BaseDo {
    public String inwardName;
    public String inwardGuid;
    public String enquiryCode;
    public int value;
    public int totalBags = 0;
    public String godownGuid;
    public String godownID;
    public String caseID;
    public String cddNumber;
    public long draftCount = 0;
    public long countINWARD =0;

}
