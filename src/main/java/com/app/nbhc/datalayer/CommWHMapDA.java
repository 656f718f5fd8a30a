/*
 * Maintains CommWhMap, the table linking commodity codes to warehouse codes that the queries in
 * CommDA join against, and reports or clears its contents. insertWHMapData writes a batch in one
 * transaction under NBHCApplication.DB_LOCK. It takes a bulk-insert path when the table starts
 * empty and a per-pair lookup otherwise. The count and clear helpers each call openDB and act on
 * the whole table.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.CommWHMapDo;

import java.util.ArrayList;

public class CommWHMapDA extends BaseDA {
    SQLiteDatabase db;

    /**
     * Returns true when the batch commits. Any exception is printed and the whole batch rolls
     * back, giving false.
     */
    public boolean insertWHMapData(ArrayList<CommWHMapDo> lst) {

        synchronized (NBHCApplication.DB_LOCK) {
            boolean isSuccess = false;
            try {
                openDB();
                StringBuilder insQueryBuilder = new StringBuilder();
                insQueryBuilder.append("insert into").append(" ").append("CommWhMap").append(" ").append("(")
                        .append("CommCode").append(",")
                        .append("WHCode").append(")")
                        .append("values").append("(").append("?").append(",")
                        .append("?").append(")");


                StringBuilder updateQueryBuilder = new StringBuilder();
                updateQueryBuilder.append("update").append(" ").append("CommWhMap").append(" ").append("set").append(" ")
                        .append("CommCode").append("=").append("?").append(",")
                        .append("WHCode").append("=").append("?").append(" ")
                        .append("where").append(" ").append("CommCode").append("=").append("?");

                StringBuilder countQueryBuilder = new StringBuilder();
                // The existence check matches both CommCode and WHCode, so one commodity can hold
                // separate rows for several warehouses.
                countQueryBuilder.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ")
                        .append("CommWhMap").append(" ").append("where").append(" ")
                        .append("CommCode").append("=").append("?").append(" ").append("AND").append(" ").append("WHCode").append("=").append("?");

                StringBuilder countQueryBuilder_start = new StringBuilder();
                countQueryBuilder_start.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ")
                        .append("CommWhMap");


                // beginTransactionNonExclusive starts an IMMEDIATE transaction, which takes the
                // write lock at once but still lets other connections read.
                sqLiteDatabase.beginTransactionNonExclusive();
                SQLiteStatement stmtInsertRec = sqLiteDatabase.compileStatement(insQueryBuilder.toString());
                SQLiteStatement stmtUpdate = sqLiteDatabase.compileStatement(updateQueryBuilder.toString());
                SQLiteStatement stmtSelect = sqLiteDatabase.compileStatement(countQueryBuilder.toString());
                SQLiteStatement stmtStartSelect = sqLiteDatabase.compileStatement(countQueryBuilder_start.toString());
                // empty table: insert everything without per-row lookups
                if (stmtStartSelect.simpleQueryForLong() == 0) {
                    for (CommWHMapDo lst2 : lst) {
                        stmtInsertRec.bindString(1, lst2.CommCode);
                        stmtInsertRec.bindString(2, lst2.WHcode);
                        stmtInsertRec.execute();
                    }
                } else {
                    for (CommWHMapDo lst3 : lst) {
                        stmtSelect.bindString(1, lst3.CommCode);
                        stmtSelect.bindString(2, lst3.WHcode);
                        // A count of 0 means this exact commodity and warehouse pair is new and
                        // gets inserted; otherwise the pair already exists and the update branch
                        // runs.
                        if (stmtSelect.simpleQueryForLong() == 0) {
                            stmtInsertRec.bindString(1, lst3.CommCode);
                            stmtInsertRec.bindString(2, lst3.WHcode);
                            stmtInsertRec.execute();
                        } else {
                            stmtUpdate.bindString(1, lst3.CommCode);
                            stmtUpdate.bindString(2, lst3.WHcode);
                            stmtUpdate.execute();
                        }
                    }
                }


                stmtInsertRec.close();
                stmtUpdate.close();
                stmtSelect.close();
                stmtStartSelect.close();
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return isSuccess;
        }
    }

    public void getCommWhmapData() {
        ArrayList<String> CommList = new ArrayList<String>();
        openDB();
        Cursor mCursor = sqLiteDatabase.rawQuery("select * from CommWhMap", null);
        mCursor.moveToFirst();

        while (mCursor.isAfterLast() == false) {

            mCursor.moveToNext();
        }
        mCursor.close();
    }

    /**
     * Returns the row count of CommWhMap as text, taken from a cursor over the whole table, for
     * example "0" when it is empty.
     */
    public String getCommWhmapCount() {
        openDB();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM CommWhMap", null);
        int count = cursor.getCount();
        cursor.close();
        return String.valueOf(count);

    }

    /**
     * A null where clause removes every mapping row.
     */
    public void ClearCommWHData() {
        openDB();
        sqLiteDatabase.delete("CommWhMap", null, null);
    }
}
