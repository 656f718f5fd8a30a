/*
 * Returns the CREATE TABLE SQL for InsuranceDetails: seven text columns keyed on InsurId, the same
 * column name the InsurMapDetails table uses.
 */
package com.app.nbhc.datalayer;

public class TblInsuranceDetails {
    public final static String TABLE_NAME = "InsuranceDetails";

    public final static String COL_INSID = "InsurId";
    public final static String COL_POLNO = "PolicyNo";
    public final static String COL_INSFROMDATE = "InsFromDate";
    public final static String COL_INSCOVERAGE = "InsCoverage";
    public final static String COL_COVER = "InsCover";
    public final static String COL_STRDATE = "InsStrDate";
    public final static String COL_EXPDATE = "InsExpDate";

    public static String create()
    {
        // Because InsurId is the PRIMARY KEY, a plain INSERT of a second row with an existing
        // InsurId is rejected. The from, start and expiry dates are plain text.
        return "CREATE TABLE "+TABLE_NAME + "(" + COL_INSID + " VARCHAR PRIMARY KEY, "
                                                + COL_POLNO + " VARCHAR, "
                                                + COL_INSFROMDATE + " VARCHAR, "
                                                + COL_INSCOVERAGE + " VARCHAR, "
                                                + COL_COVER + " VARCHAR,"
                                                + COL_STRDATE + " VARCHAR,"
                                                + COL_EXPDATE + " VARCHAR)";
    }
}
