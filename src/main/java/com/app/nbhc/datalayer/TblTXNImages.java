/*
 * Returns the CREATE TABLE SQL for TXN_Images, eight columns keyed on IMGGUID, so each image GUID
 * is stored at most once.
 */
package com.app.nbhc.datalayer;

public class TblTXNImages {

    public static final String TABLE_NAME = "TXN_Images";

    public static final String COLUMN_GUID = "GUID";
    public static final String COLUMN_IMGGUID = "IMGGUID";
    public static final String COLUMN_IMGPATH = "IMGPATH";
    public static final String COLUMN_SYNCSTATUS = "SyncStatus";
    public static final String COLUMN_ASSESSMENTTYPE = "AssessmentType";
    public static final String COLUMN_CAPTURETIME = "CaptureTime";

    public static final String COLUMN_CASE_TYPE = "CaseType";
    public static final String COLUMN_GODOWNID = "GODOWNID";


    public static String create() {
        // SyncStatus is the only INTEGER column. The owner GUID, path, assessment type, capture
        // time, case type and godown ID are text, so capture times sort as strings, not as times.
        return "CREATE TABLE " + TABLE_NAME
                + "(" + COLUMN_IMGGUID + " VARCHAR PRIMARY KEY, "
                + COLUMN_GUID + " VARCHAR, "
                + COLUMN_IMGPATH + " VARCHAR, "
                + COLUMN_SYNCSTATUS + " INTEGER,"
                + COLUMN_ASSESSMENTTYPE + " VARCHAR, "
                + COLUMN_CAPTURETIME + " VARCHAR,"
                + COLUMN_CASE_TYPE + " VARCHAR, "
                + COLUMN_GODOWNID + " VARCHAR)";
    }
}
