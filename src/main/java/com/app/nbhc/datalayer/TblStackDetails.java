/*
 * Returns the SQL for StackDetails: four text columns keyed on StackId, so each stack ID appears
 * at most once, along with its description, Whcode and CompartId.
 */
package com.app.nbhc.datalayer;

public class TblStackDetails {

    public final static String TABLE_NAME = "StackDetails";

    public final static String COL_STACKID = "StackId";
    public final static String COL_STACKDESC = "StackDesc";
    public final static String COL_WHCODE = "Whcode";
    public final static String COL_COMPID = "CompartId";

    public static String create()
    {
        return "CREATE TABLE "+TABLE_NAME + "(" + COL_STACKID + " VARCHAR PRIMARY KEY, "
                                                + COL_STACKDESC + " VARCHAR, "
                                                + COL_WHCODE + " VARCHAR, "
                                                + COL_COMPID + " VARCHAR)";
    }
}
