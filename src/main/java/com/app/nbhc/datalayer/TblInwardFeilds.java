/*
 * Returns the CREATE TABLE SQL for InwardFeilds, a twelve-column table keyed on the integer
 * InwardFeildID. OutwardFeilds, OutwardSQCFeilds and SQCFeilds repeat this layout with only the
 * table name and key column changed, so each copy must be edited by hand to stay alike.
 */
package com.app.nbhc.datalayer;

public class TblInwardFeilds {
    public static final String TABLE_NAME = "InwardFeilds";

    public static final String COLUMN_INWARDFEILDID = "InwardFeildID";
    public static final String COLUMN_PARENTID = "ParentID";
    public static final String COLUMN_FEILDNAME = "FeildName";
    public static final String COLUMN_DEPTH = "Depth";
    public static final String COLUMN_FEILDTYPE = "FeildType";
    public static final String COLUMN_SORTPOSITION = "SortPosition";
    public static final String COLUMN_TOTALSUBCATS = "totalSubCats";
    public static final String COLUMN_TOOLTIP = "toolTip";
    public static final String COLUMN_ISMANDATORY = "isMandatory";
    public static final String COLUMN_ISACTIVE = "isActive";
    public static final String COLUMN_PAGENO = "pageNo";
    public static final String COLUMN_VALUE = "value";

    public static String create() {
        // The key rejects a second row with the same InwardFeildID. ParentID, Depth, SortPosition,
        // totalSubCats, pageNo and both flags are INTEGER, so ordering on them is numeric. Only
        // the name, type, tooltip and value are text.
        return "CREATE TABLE " + TABLE_NAME
                + "(" + COLUMN_INWARDFEILDID + " INTEGER PRIMARY KEY, "
                + COLUMN_PARENTID + " INTEGER, "
                + COLUMN_FEILDNAME + " VARCHAR, "
                + COLUMN_DEPTH + " INTEGER,"
                + COLUMN_FEILDTYPE + " VARCHAR, "
                + COLUMN_SORTPOSITION + " INTEGER, "
                + COLUMN_TOTALSUBCATS + " INTEGER, "
                + COLUMN_TOOLTIP + " VARCHAR, "
                + COLUMN_ISMANDATORY + " INTEGER,"
                + COLUMN_ISACTIVE + " INTEGER, "
                + COLUMN_PAGENO + " INTEGER, "
                + COLUMN_VALUE + " VARCHAR)";
    }
}
