/*
 * Returns the SQL for SyncLog, which keeps one text SyncTime per ModuleName. ModuleName is the
 * key, so a second plain INSERT for the same module is rejected.
 */
package com.app.nbhc.datalayer;

public class TblSyncLog {

    public final static String TABLE_NAME = "SyncLog";

    public final static String COLUMN_MODULENAME = "ModuleName";
    public final static String COLUMN_SYNCTIME = "SyncTime";

    public static String create()
    {
        return "CREATE TABLE "+ TABLE_NAME + "("+ COLUMN_MODULENAME +" VARCHAR PRIMARY KEY, "
                                                + COLUMN_SYNCTIME+" VARCHAR )";
    }
}
