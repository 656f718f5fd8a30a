/*
 * Holds one captured transaction image: its ids, sync status, case and assessment types, capture
 * time and path; godownguid starts empty.
 */
package com.app.nbhc.dataObjects;

public class TXNImagesDO extends BaseDo{
    public String uuid;
    public String godownguid = "";
    public String imguuid;
    public int syncStatus;
    public String caseType;
    public String assessmentType;
    public String captureTime;
    public String IMGPATH;
}
