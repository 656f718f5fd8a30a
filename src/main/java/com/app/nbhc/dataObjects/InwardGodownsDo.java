/*
 * Holds a godown guid and name with its case id.
 */
package com.app.nbhc.dataObjects;

public class InwardGodownsDo extends BaseDo {

    public String GodownGuId;
    public String GodownName;
    public String CaseId;


}
