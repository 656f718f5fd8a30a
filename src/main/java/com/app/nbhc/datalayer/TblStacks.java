/*
 * Returns the CREATE TABLE SQL for TXN_Stacks, five text columns with no key, so the same StackNo
 * can repeat for a case or enquiry.
 */
package com.app.nbhc.datalayer;

public class TblStacks {
    public static final String TABLE_NAME = "TXN_Stacks";

    public static final String COLUMN_CASEID = "CaseId";
    public static final String COLUMN_ENQUIRY_CODE = "EnquiryCode";
    public static final String COLUMN_STACKNO = "StackNo";
    public static final String COLUMN_AVAILABLEBAGS = "AvailableBags";
    public static final String COLUMN_AVAILABLEWEIGHT = "AvailableWeight";

    public static String create()
    {
        // Available bags and weight are VARCHAR, unlike TotalBags in TXN_Inward, so SQL sorting
        // treats "90" as greater than "100".
        return "CREATE TABLE "+TABLE_NAME + "(" + COLUMN_CASEID + " VARCHAR, "
                                                + COLUMN_ENQUIRY_CODE + " VARCHAR, "
                                                + COLUMN_STACKNO + " VARCHAR, "
                                                + COLUMN_AVAILABLEBAGS + " VARCHAR, "
                                                + COLUMN_AVAILABLEWEIGHT + " VARCHAR)";
    }
}
