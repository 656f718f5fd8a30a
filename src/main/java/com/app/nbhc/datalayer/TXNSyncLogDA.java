/*
 * Records, for each module name, the time of its last sync in the SyncLog table. insertSynchTime
 * writes that time as insert-or-update in one transaction. getSyncTime reads it back and falls
 * back to a built-in default when none is stored. removeWeighmentSyncTime deletes a module's rows,
 * so later reads return that default again. The module name is the only key, and the time is kept
 * as the caller's string.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;

public class TXNSyncLogDA extends BaseDA {


    /**
     * Inserts or updates the sync time of the given module.
     *
     * @param module
     * @param syncTime
     * @return true if the operation succeeded
     */
    public boolean insertSynchTime(String module, String syncTime) {

        boolean status = false;
        synchronized (NBHCApplication.DB_LOCK) {
            // These are declared outside the try so that finally can close whichever of them were
            // compiled.
            SQLiteStatement insertStmt = null, updateStmt = null, selectStmt = null;
            try {
                openDB();
                // @formatter:off
                StringBuilder insertQry = new StringBuilder();
                insertQry.append("insert into").append(" ").append("SyncLog")
                        .append(" ").append("(").append("ModuleName")
                        .append(",").append("SyncTime").append(")")
                        .append("values").append("(").append("?").append(",").append("?")
                        .append(")");
                // @formatter:on

                // @formatter:off
                StringBuilder updateQry = new StringBuilder();
                updateQry.append("update").append(" ").append("SyncLog")
                        .append(" ").append("set").append(" ")
                        .append("SyncTime").append("=").append("?")
                        .append(" ").append("where").append(" ")
                        .append("ModuleName").append("=").append("?");
                // @formatter:on

                // @formatter:off
                StringBuilder selectQry = new StringBuilder();
                selectQry.append("select").append(" ").append("COUNT(*)").append(" ").append("from")
                        .append(" ").append("SyncLog").append(" ").append("where")
                        .append(" ").append("ModuleName").append("=")
                        .append("?");
                // @formatter:on

                sqLiteDatabase.beginTransaction();

                insertStmt = sqLiteDatabase.compileStatement(insertQry.toString());
                updateStmt = sqLiteDatabase.compileStatement(updateQry.toString());
                selectStmt = sqLiteDatabase.compileStatement(selectQry.toString());

                selectStmt.bindString(1, module);
                // The count chooses the branch: the first call for a module inserts, and later
                // calls update that row, so this path keeps at most one row per module.
                long count = selectStmt.simpleQueryForLong();
                if (count == 0) {
                    insertStmt.bindString(1, module);
                    insertStmt.bindString(2, syncTime);
                    insertStmt.execute();
                } else {
                    updateStmt.bindString(1, syncTime);
                    updateStmt.bindString(2, module);
                    updateStmt.execute();
                }

                // Marks the single insert or update for commit; if anything above throws,
                // endTransaction discards it and false is returned.
                sqLiteDatabase.setTransactionSuccessful();
                status = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (insertStmt != null) insertStmt.close();
                if (updateStmt != null) updateStmt.close();
                if (selectStmt != null) selectStmt.close();
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return status;
        }
    }

    /**
     * Returns the stored sync time of the given module, or a default time if none is stored.
     *
     * @param module
     * @return sync time
     */
    public String getSyncTime(String module) {
        synchronized (NBHCApplication.DB_LOCK) {
            Cursor rsObj = null;
            // This value is returned unchanged when no row exists for the module or when the query
            // fails.
            String rresult = "1975-10-28 18:03:02.040";

            // @formatter:off
            StringBuilder selectQry = new StringBuilder();
            selectQry.append("select").append(" ").append("SyncTime")
                    .append(" ").append("from").append(" ").append("SyncLog")
                    .append(" ").append("where").append(" ")
                    .append("ModuleName").append("=").append("?");
            // @formatter:on

            try {
                openDB();
                rsObj = sqLiteDatabase.rawQuery(selectQry.toString(), new String[]{module});
                // If several rows share the module name, the loop overwrites rresult each time, so
                // the last row read wins.
                if (rsObj.moveToFirst()) {
                    do {
                        rresult = rsObj.getString(0);
                    } while (rsObj.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (rsObj != null && !rsObj.isClosed()) {
                    rsObj.close();
                }
                closeDB();
            }

            return rresult;
        }
    }

    /*
     * Function to remove synctime from the DB
     */
    public void removeWeighmentSyncTime(String module) {
        try {
            openDB();
            // Removes every row with this module name. The count of removed rows is not returned
            // and errors are only printed, so a later getSyncTime for the module returns the
            // default.
            sqLiteDatabase.delete("SyncLog",
                    "ModuleName" + " =?", new String[]{module});

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDB();
        }
    }

}
