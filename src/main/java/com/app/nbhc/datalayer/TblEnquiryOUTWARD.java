/*
 * Defines the EnquiriesOUTWARD table's name and columns and builds the SQL that creates it or adds
 * one column to it. The string constants are the only source of the identifiers that create() and
 * update() splice into their statements, so renaming a constant changes the schema both methods
 * produce. Neither method runs anything; each returns statement text for a caller to execute.
 */
package com.app.nbhc.datalayer;

public class TblEnquiryOUTWARD {
    public static final String TABLE_NAME = "EnquiriesOUTWARD";

    public static final String COLUMN_ENQUIRYCODE = "EnquiryCode";
    public static final String COLUMN_RONUMBER = "RoNumber";
    public static final String COLUMN_CASE_TYPE = "Casetype";
    public static final String COLUMN_RODATE = "RoDate";
    public static final String COLUMN_PURPOSE_OF_STORAGE = "PurposeofStorage";
    public static final String COLUMN_CLIENT = "Client";
    public static final String COLUMN_CLIENTCODE = "ClientCode";
    public static final String COLUMN_CLIENTADDRESS = "ClientAddress";
    public static final String COLUMN_BANK = "Bank";
    public static final String COLUMN_CASEID = "CaseID";
    public static final String COLUMN_WHNAME = "WHName";
    public static final String COLUMN_WHID = "WHID";
    /**
     * NoOfBags and Enabled are the only INTEGER columns and Weight the only DOUBLE one; create()
     * makes every other column VARCHAR text.
     */
    public static final String COLUMN_NO_OF_BAGS = "NoOfBags";
    public static final String COLUMN_WEIGHT = "Weight";
    public static final String COLUMN_GODOWN_NAME = "GodownName";
    public static final String COLUMN_CAD_NO = "Cadno";
    public static final String COLUMN_ENABLE = "Enabled";
    public static final String COLUMN_WHADDRESS = "WHAddress";
    public static final String COLUMN_SRNO = "SRnumber";
    public static final String COLUMN_BRANCH = "Branch";
    public static final String COLUMN_UNIT = "Unit";
    public static final String COLUMN_COMMODITY = "Commodity";


    /**
     * Joins 22 column definitions in an order that differs from the declarations above (RoDate
     * comes before Casetype) and declares no primary key, so the schema accepts two rows with the
     * same EnquiryCode.
     */
    public static String create() {
        return "CREATE TABLE " + TABLE_NAME
                + "(" + COLUMN_ENQUIRYCODE + " VARCHAR, "
                + COLUMN_RONUMBER + " VARCHAR, "
                + COLUMN_RODATE + " VARCHAR, "
                + COLUMN_PURPOSE_OF_STORAGE + " VARCHAR, "
                + COLUMN_CASE_TYPE + " VARCHAR, "
                + COLUMN_CLIENT + " VARCHAR, "
                + COLUMN_CLIENTCODE + " VARCHAR, "
                + COLUMN_CLIENTADDRESS + " VARCHAR, "
                + COLUMN_BANK + " VARCHAR, "
                + COLUMN_CASEID + " VARCHAR, "
                + COLUMN_WHNAME + " VARCHAR, "
                + COLUMN_WHID + " VARCHAR, "
                + COLUMN_NO_OF_BAGS + " INTEGER, "
                + COLUMN_WEIGHT + " DOUBLE, "
                + COLUMN_GODOWN_NAME + " VARCHAR, "
                + COLUMN_CAD_NO + " VARCHAR, "
                + COLUMN_ENABLE + " INTEGER, "
                + COLUMN_WHADDRESS + " VARCHAR, "
                + COLUMN_SRNO + " VARCHAR, "
                + COLUMN_BRANCH + " VARCHAR, "
                + COLUMN_UNIT + " VARCHAR, "
                + COLUMN_COMMODITY + " VARCHAR); ";
    }

    /**
     * Adds Unit with an empty-string default for existing rows. Because create() already defines
     * Unit, this statement fails with a duplicate column on a table made by create(), so it fits
     * only a table built without Unit.
     */
    public static String update() {
        return "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_UNIT + " VARCHAR DEFAULT '';";
    }

}
