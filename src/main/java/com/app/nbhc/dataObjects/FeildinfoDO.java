/*
 * Describes one form field: its type, tooltip, mandatory flag, page ordering, and its place in a
 * tree through parentid and depth.
 */
package com.app.nbhc.dataObjects;

public class FeildinfoDO extends BaseDo {

    public String tooltip;
    public String feildname;
    public String feildtype;
    public String isMandatory;
    public long feildid;
    public long parentid;
    public int pageno;
    public int sortposition;
    public int isactive;
    public int depth;
    public int totalsubcategories;

    public String value = "";

}
