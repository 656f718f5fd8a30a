/*
 * Names the EnquiriesPWH table and its 23 columns and returns the CREATE TABLE statement for a
 * caller to run. Each column constant appears exactly once in create(), so a new column needs both
 * a constant and a clause there. The class has no ALTER statement, so a column added here reaches
 * only tables created after the change.
 */
package com.app.nbhc.datalayer;

public class TblEnquiryPWH {
    public static final String TABLE_NAME = "EnquiriesPWH";

    public static final String COLUMN_ENQUIRYCODE = "EnquiryCode";
    public static final String COLUMN_CASEID = "CaseId";
    public static final String COLUMN_CASE_TYPE = "Casetype";
    public static final String COLUMN_ASSIGNMENTTYPE = "AssignmentType";
    public static final String COLUMN_ASSIGNEDDATE = "AssignedDate";
    /**
     * Lat and Long are the only DOUBLE columns and IsActive the only INTEGER one; every other
     * column, including the WHIRApplicable flag, is stored as VARCHAR text.
     */
    public static final String COLUMN_LAT = "Lat";
    public static final String COLUMN_LONG = "Long";
    public static final String COLUMN_COMMODITY = "Commodity";
    public static final String COLUMN_ISACTIVE = "IsActive";
    public static final String COLUMN_WHID = "WHID";
    public static final String COLUMN_LOCATIONID = "LocationID";
    public static final String COLUMN_WHNAME = "WHName";
    public static final String COLUMN_WHOWNER = "WHOwner";
    public static final String COLUMN_WHADDRESS = "WHAddress";
    public static final String COLUMN_PIN = "PIN";
    public static final String COLUMN_LOCATION = "Location";
    public static final String COLUMN_CLIENT = "Client";
    public static final String COLUMN_CLIENTADDRESS = "ClientAddress";
    public static final String COLUMN_WH_SUBAREA_OF_PIN = "SubAreaofPIN";

    public static final String COLUMN_CASE_WHIRAPPLICABLE ="WHIRApplicable";

    public static final String COLUMN_CLIENTMOBILE = "ClientMobile";
    public static final String COLUMN_CLIENTEMAIL = "ClientEmailID";
    public static final String COLUMN_CLIENT_ID_PROOF = "ClientIDProof";


    /**
     * Lists the columns in an order that differs from the constants, ending with Casetype, and
     * declares no primary key, so repeated EnquiryCode or CaseId values are accepted. The Lat
     * clause lacks a trailing space, which SQL tolerates because the comma alone separates
     * definitions.
     */
    public static String create() {
        return "CREATE TABLE " + TABLE_NAME
                + "(" + COLUMN_ENQUIRYCODE + " VARCHAR, "
                + COLUMN_CASEID + " VARCHAR, "
                + COLUMN_ASSIGNMENTTYPE + " VARCHAR, "
                + COLUMN_ASSIGNEDDATE + " VARCHAR, "
                + COLUMN_LAT + " DOUBLE,"
                + COLUMN_LONG + " DOUBLE, "
                + COLUMN_ISACTIVE + " INTEGER, "
                + COLUMN_WHID + " VARCHAR, "
                + COLUMN_LOCATIONID + " VARCHAR, "
                + COLUMN_WHNAME + " VARCHAR, "
                + COLUMN_WHOWNER + " VARCHAR, "
                + COLUMN_WHADDRESS + " VARCHAR, "
                + COLUMN_PIN + " VARCHAR, "
                + COLUMN_LOCATION + " VARCHAR, "
                + COLUMN_CLIENT + " VARCHAR, "
                + COLUMN_CLIENTADDRESS + " VARCHAR, "
                + COLUMN_CLIENTMOBILE + " VARCHAR, "
                + COLUMN_CLIENTEMAIL + " VARCHAR, "
                + COLUMN_WH_SUBAREA_OF_PIN + " VARCHAR, "
                + COLUMN_CLIENT_ID_PROOF + " VARCHAR, "
                + COLUMN_COMMODITY + " VARCHAR, "
                + COLUMN_CASE_WHIRAPPLICABLE + " VARCHAR, "
                + COLUMN_CASE_TYPE + " VARCHAR)";
    }

}
