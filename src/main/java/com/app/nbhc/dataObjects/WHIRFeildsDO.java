/*
 * Describes one form field and its answer, in the same shape as InwardFeildsDO, except that lineId
 * is an int starting at 0 rather than a string.
 */
package com.app.nbhc.dataObjects;

public class WHIRFeildsDO extends BaseDo {

    public int whirFeildID;
    public int isActive;
    public String tooltip;
    public int depth;
    public String feildName;
    public String feildType;
    public String isMandatory;
    public int pageNo;
    public int sortPosition;
    public int totalSubCats;
    public int parentID;
    public Object value;
    public String imagePath = "";
    public String imageuuid = "";
    public int lineId = 0;
    public String captureDate = "";

}
