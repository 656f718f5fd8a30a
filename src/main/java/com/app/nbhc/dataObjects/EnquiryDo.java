/*
 * Collects one enquiry's bank, warehouse, client, location and assignment details, plus its
 * godowns and stacks; both lists start empty.
 */
package com.app.nbhc.dataObjects;

import java.util.ArrayList;

public class EnquiryDo extends BaseDo {

    public String enquiryId,enquiryCode,location;
    public String bank, branch;
    public String whName, whAddress, whOwner;

    /**
     * These are boxed Doubles, so they stay null when unset instead of defaulting to 0.0.
     */
    public Double latitude, longitude;
    /**
     * commodity starts as an empty string, while unit starts null.
     */
    public String commodity = "", unit;
    public String godownName,whID = "",locationID="";
    public int noofBags;
    /**
     * Both flags default to 1 on construction.
     */
    public int isEnable=1;
    public int isActive=1;

    public int assignmentType;
    public String assignedDate;
    public String cadNumber;
    public String ronumber;
    public String rodate;
    public String purposeofstorage;
    public String deliveryagent = "";

    /**
     * casetype defaults to "CM" unless overwritten; caseId starts null.
     */
    public String caseId,casetype="CM";


    public String state, srno, clientcode, client, clientidproof, clientMobile, clientAddress, clientEmailID;
    public String pin;
    public boolean wHIRApplicable = false;
    public String clientsubareaofpin,clientpin, whsubareaofpin ;
    public String isRejected;
    public String userid,cddnumber,status;
    public double weight;
    public ArrayList<GodownDO> godowns = new ArrayList<>();
    public ArrayList<StackDO> stacks = new ArrayList<>();

}
