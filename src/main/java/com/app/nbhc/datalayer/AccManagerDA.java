/*
 * Keeps the AccManager table in step with a list of account-manager objects and reads it back.
 * insertAccMangerData upserts the whole list in one transaction under NBHCApplication.DB_LOCK,
 * using a COUNT query on each ManagerCode to choose between INSERT and UPDATE.
 * getAccManagerDatabyLocation returns the rows for one location, and ClearData empties the table.
 * Every method calls BaseDA.openDB before touching sqLiteDatabase and calls closeDB afterwards.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.AcctManagerDo;

import java.util.ArrayList;
import java.util.Iterator;

public class AccManagerDA extends BaseDA {

    /**
     * Upserts every element, keyed by ManagerCode, and returns true only if the whole batch
     * committed. The three statements are compiled once and reused for each element, with fresh
     * bindings on each pass. Any exception, such as bindString receiving a null field, skips
     * setTransactionSuccessful. endTransaction then rolls back every row written so far, and the
     * method returns false.
     */
    public boolean insertAccMangerData(ArrayList<AcctManagerDo> accountMangarList) {
        boolean isSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            StringBuilder insertQuery = new StringBuilder();
            // This column order fixes placeholder positions 1 to 8, which the insert branch binds
            // in the same sequence. A new column must go at the same position in both places.
            insertQuery.append(INSERT_INTO).append(SPACE).append("AccManager").append(SPACE).append(BRACKET_OPEN)
                    .append("ManagerCode").append(COMMA_SEP)
                    .append("ManagerName").append(COMMA_SEP)
                    .append("Location").append(COMMA_SEP)
                    .append("State").append(COMMA_SEP)
                    .append("Email").append(COMMA_SEP)
                    .append("SAPCode").append(COMMA_SEP)
                    .append("IsActive").append(COMMA_SEP)
                    .append("DateAndTime").append(BRACKET_CLOSE).append(VALUES)
                    .append(BRACKET_OPEN)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK)
                    .append(BRACKET_CLOSE);


            StringBuilder updateQuery = new StringBuilder();
            // The seven SET placeholders come first and the ManagerCode filter comes last, so the
            // update branch binds ManagerCode as parameter 8, after the other fields.
            updateQuery.append(UPDATE).append(SPACE).append("AccManager").append(SPACE)
                    .append(SET).append(SPACE)
                    .append("ManagerName").append(EQUAL).append(QUESTIONMARK).append(COMMA_SEP)
                    .append("Location").append(EQUAL).append(QUESTIONMARK).append(COMMA_SEP)
                    .append("State").append(EQUAL).append(QUESTIONMARK).append(COMMA_SEP)
                    .append("Email").append(EQUAL).append(QUESTIONMARK).append(COMMA_SEP)
                    .append("SAPCode").append(EQUAL).append(QUESTIONMARK).append(COMMA_SEP)
                    .append("IsActive").append(EQUAL).append(QUESTIONMARK).append(COMMA_SEP)
                    .append("DateAndTime").append(EQUAL).append(QUESTIONMARK).append(SPACE)

                    .append(WHERE).append(SPACE)
                    .append("ManagerCode").append(EQUAL).append(QUESTIONMARK);


            StringBuilder selectCount = new StringBuilder();
            selectCount.append(SELECT).append(SPACE).append(COUNT).append(SPACE)
                    .append(FROM).append(SPACE).append("AccManager").append(SPACE)
                    .append(WHERE).append(SPACE)
                    .append("ManagerCode").append(EQUAL).append(QUESTIONMARK);


            SQLiteStatement stmtInsertRec = null, stmtUpdateRec = null, stmtSelectRec = null;
            try {
                openDB();
                sqLiteDatabase.beginTransaction();
                stmtInsertRec = sqLiteDatabase.compileStatement(insertQuery.toString());
                stmtUpdateRec = sqLiteDatabase.compileStatement(updateQuery.toString());
                stmtSelectRec = sqLiteDatabase.compileStatement(selectCount.toString());

                AcctManagerDo accountManager;

                for (Iterator<AcctManagerDo> it = accountMangarList.iterator(); it.hasNext(); ) {
                    // i restarts at 0 for each statement because SQLite parameter indexes are
                    // 1-based and ++i yields 1 on first use.
                    int i = 0;
                    accountManager = it.next();
                    stmtSelectRec.bindString(++i, accountManager.AcManagerCode);

                    // simpleQueryForLong returns the COUNT(*) for this ManagerCode: 0 means
                    // insert, and any positive count means update, which rewrites every row with
                    // that code. Example: a list holding the same code twice inserts the first
                    // element and then updates it with the second, so the later element wins.
                    if (stmtSelectRec.simpleQueryForLong() == 0) {
                        i = 0;
                        stmtInsertRec.bindString(++i, accountManager.AcManagerCode);
                        stmtInsertRec.bindString(++i, accountManager.AcManagerName);
                        stmtInsertRec.bindString(++i, accountManager.Location);
                        stmtInsertRec.bindString(++i, accountManager.State);
                        stmtInsertRec.bindString(++i, accountManager.Email);
                        stmtInsertRec.bindString(++i, accountManager.SAPCode);
                        stmtInsertRec.bindString(++i, accountManager.ISActive);
                        stmtInsertRec.bindString(++i, accountManager.UpdateTime);

                        stmtInsertRec.execute();
                    } else {
                        i = 0;


                        stmtUpdateRec.bindString(++i, accountManager.AcManagerName);
                        stmtUpdateRec.bindString(++i, accountManager.Location);
                        stmtUpdateRec.bindString(++i, accountManager.State);
                        stmtUpdateRec.bindString(++i, accountManager.Email);
                        stmtUpdateRec.bindString(++i, accountManager.SAPCode);
                        stmtUpdateRec.bindString(++i, accountManager.ISActive);
                        stmtUpdateRec.bindString(++i, accountManager.UpdateTime);
                        stmtUpdateRec.bindString(++i, accountManager.AcManagerCode);
                        stmtUpdateRec.execute();
                    }
                }

                // This is reached only after every element was written; without this call,
                // endTransaction discards the whole batch.
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtInsertRec != null) stmtInsertRec.close();
                if (stmtUpdateRec != null) stmtUpdateRec.close();
                if (stmtSelectRec != null) stmtSelectRec.close();
                // Ends the transaction after the statements are closed and before closeDB. It
                // commits if the transaction was marked successful and rolls back otherwise.
                sqLiteDatabase.endTransaction();
                closeDB();
            }
        }
        return isSuccess;
    }


    /**
     * Returns all rows whose Location matches the argument ignoring case, because COLLATE NOCASE
     * applies to the comparison; for example, "pune" finds rows stored as "Pune". String.valueOf
     * turns a null argument into the text "null". An empty result gives an empty list, and a
     * failure while reading gives the rows gathered so far. This read does not take DB_LOCK.
     */
    public ArrayList<AcctManagerDo> getAccManagerDatabyLocation(String Location) {

        ArrayList<AcctManagerDo> accmangerdata = new ArrayList<>();
        AcctManagerDo accMgrDo = new AcctManagerDo();
        Cursor res = null;
        openDB();

        res = sqLiteDatabase.rawQuery("select * from AccManager where Location =? COLLATE NOCASE",
                new String[]{String.valueOf(Location)});


        try {
            res.moveToFirst();

            while (!res.isAfterLast()) {
                accMgrDo.AcManagerCode = res.getString(res.getColumnIndex("ManagerCode"));
                accMgrDo.AcManagerName = res.getString(res.getColumnIndex("ManagerName"));
                accMgrDo.Location = res.getString(res.getColumnIndex("Location"));
                accMgrDo.State = res.getString(res.getColumnIndex("State"));
                accMgrDo.Email = res.getString(res.getColumnIndex("Email"));
                accMgrDo.SAPCode = res.getString(res.getColumnIndex("SAPCode"));
                accMgrDo.ISActive = res.getString(res.getColumnIndex("IsActive"));
                accMgrDo.UpdateTime = res.getString(res.getColumnIndex("DateAndTime"));
                accmangerdata.add(accMgrDo);

                // A new object follows each add so every list entry holds its own row. Reusing
                // accMgrDo would make every entry the same object, holding the last row's values.
                accMgrDo = new AcctManagerDo();
                res.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (res != null && !res.isClosed()) {
                res.close();
            }
            closeDB();
        }
        return accmangerdata;
    }

    /**
     * Deletes every row of AccManager. The finally block closes the database even if delete
     * throws, and the exception still reaches the caller.
     */
    public void ClearData() {
        openDB();
        try {
            sqLiteDatabase.delete("AccManager", null, null);
        } finally {
            closeDB();
        }
    }
}
