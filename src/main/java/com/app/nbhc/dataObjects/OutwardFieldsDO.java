/*
 * Describes one outward form field and its answer. It has the same fields as InwardFeildsDO apart
 * from the id name, and its image and capture strings start empty.
 */
package com.app.nbhc.dataObjects;

public class OutwardFieldsDO extends BaseDo {
    public int outwardFeildID;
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
    public String lineId = "";
    public String captureDate = "";
}
