/*
 * Returns the CREATE TABLE SQL for the twelve-column table named OutwardFeilds, keyed on the
 * integer OutwardFeildID and laid out like InwardFeilds. Queries must use TABLE_NAME, whose
 * spelling differs from the class name.
 */
package com.app.nbhc.datalayer;

public class TblOutwardFields {
    public static final String TABLE_NAME = "OutwardFeilds";

    public static final String COLUMN_OUTWARDFEILDID = "OutwardFeildID";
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
        // OutwardFeildID as INTEGER PRIMARY KEY blocks duplicate IDs. ParentID, Depth,
        // SortPosition, totalSubCats, pageNo, isMandatory and isActive are integers, so they sort
        // and compare numerically. FeildName, FeildType, toolTip and value stay text.
        return "CREATE TABLE " + TABLE_NAME
                + "(" + COLUMN_OUTWARDFEILDID + " INTEGER PRIMARY KEY, "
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
