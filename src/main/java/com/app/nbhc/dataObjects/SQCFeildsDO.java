/*
 * Describes one form field placed in a tree through parentID and depth; value can hold any type,
 * and lineId starts as an empty string.
 */
package com.app.nbhc.dataObjects;

public class SQCFeildsDO extends BaseDo{

    public int sqcFeildID;
    public int isActive;
    public Object value;
    public String tooltip;
    public int depth;
    public String feildName;
    public String feildType;
    public String isMandatory;
    public int pageNo;
    public int sortPosition;
    public int totalSubCats;
    public int parentID;
    public String lineId = "";
}
