/*
 * Names the Insurance table and returns the CREATE TABLE statement for its twelve columns, all
 * VARCHAR and none of them a key. Every value, including the validity dates and the valuation, is
 * stored as text, so SQL sorting or comparison on these columns works on characters, not on
 * numbers or dates.
 */
package com.app.nbhc.datalayer;

public class TblInsurance {
    public final static String TABLE_NAME = "Insurance";

    /**
     * PolicyNo is not a key, so several rows can share one policy number.
     */
    public final static String COL_POLNO = "PolicyNo";
    public final static String COL_WHCODE = "WHCode";
    public final static String COL_CLIENTCODE = "ClientCode";
    public final static String COL_TAKENBY = "Takenby";
    public final static String COL_POLICYCOPY = "InsurPolicyCopy";
    public final static String COL_POLICY = "Policy";
    public final static String COL_COMPNAME = "CompName";
    public final static String COL_NATPOL = "NaturePolicy";
    public final static String COL_INSRAPPL = "InsurAppl";
    public final static String COL_FROMDATE = "ValFromdate";
    public final static String COL_TODATE = "ValTodate";
    /**
     * Valuation is text: compared as strings, "900" sorts after "1000", because '9' is greater
     * than '1'.
     */
    public final static String COL_VALUATION = "Valuation";

    public static String create()
    {
        return "CREATE TABLE "+TABLE_NAME + "(" + COL_POLNO + " VARCHAR, "
                                                + COL_WHCODE + " VARCHAR, "
                                                + COL_CLIENTCODE + " VARCHAR, "
                                                + COL_TAKENBY + " VARCHAR, "
                                                + COL_POLICYCOPY + " VARCHAR, "
                                                + COL_POLICY + " VARCHAR,"
                                                + COL_COMPNAME + " VARCHAR, "
                                                + COL_NATPOL + " VARCHAR,"
                                                + COL_INSRAPPL + " VARCHAR,"
                                                + COL_FROMDATE + " VARCHAR,"
                                                + COL_TODATE + " VARCHAR,"
                                                + COL_VALUATION + " VARCHAR)";

    }

}
