/*
 * Holds one stack's available bags and weight, with its enquiry and case links.
 */
package com.app.nbhc.dataObjects;

public class StackDO {
    public String stackNo;
    public int availableBags;
    public double availableWeight;
    public String enquiryCode;
    public String caseID;
}
