/*
 * Returns the SQL for an InsurMapDetails table of two text columns, InsurId and Whcode, with no
 * key, so the same pair can be stored more than once.
 */
package com.app.nbhc.datalayer;

public class TblInsurMapDetails {
    public final static String TABLE_NAME = "InsurMapDetails";

    public final static String COL_INSURID = "InsurId";
    public final static String COL_WHCODE = "Whcode";


    public static String create()
    {
        return "CREATE TABLE "+TABLE_NAME +"(" + COL_INSURID + " VARCHAR , "
                                                + COL_WHCODE + " VARCHAR)";
    }

}
