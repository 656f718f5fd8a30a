/*
 * Returns the SQL for a Sheds table with three text columns: ShedId, which is the primary key and
 * so unique per row, WHCode and ShedName.
 */
package com.app.nbhc.datalayer;

public class TblSheds {

    public final static String TABLE_NAME = "Sheds";

    public final static String COL_SHEDID = "ShedId";
    public final static String COL_WHCODE = "WHCode";
    public final static String COL_SHEDNAME = "ShedName";

    public static String create()
    {
        return "CREATE TABLE "+ TABLE_NAME + "(" + COL_SHEDID + " VARCHAR PRIMARY KEY, "
                                                + COL_WHCODE + " VARCHAR, "
                                                + COL_SHEDNAME+ " VARCHAR)";
    }
}
