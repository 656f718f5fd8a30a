/*
 * Holds one outward entry linked to an enquiry, a case and a godown; totalBags and both counters
 * start at zero.
 */
package com.app.nbhc.dataObjects;

public class OutwardDO extends BaseDo {
    public String outwardName;
    public String outwardGuid;
    public int value;
    public int totalBags = 0;
    public String enquiryCode;
    public String caseID;
    public String godownGuid;
    public String godownID;
    public String cddNumber;
    public long draftCount = 0;
    public long countOUTWARD = 0;
}
