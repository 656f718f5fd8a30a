/*
 * Returns the CREATE TABLE SQL for OutwardSQCFeilds, the same twelve-column shape as the other
 * field tables, keyed on the integer OutwardSQCFeildID.
 */
package com.app.nbhc.datalayer;

public class TblOutwardSQCFeilds {
    public static final String TABLE_NAME = "OutwardSQCFeilds";

    public static final String COLUMN_OUTWARDSQC_FEILDID = "OutwardSQCFeildID";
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
        // A second row with an existing OutwardSQCFeildID is rejected by the key. The position,
        // depth, count, page and both yes/no flags are INTEGER, so ordering by SortPosition puts 2
        // before 10. The field name, type, tooltip and value are VARCHAR.
        return "CREATE TABLE " + TABLE_NAME
                + "(" + COLUMN_OUTWARDSQC_FEILDID + " INTEGER PRIMARY KEY, "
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
