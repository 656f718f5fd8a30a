/*
 * Keeps weighbridge rows in the WeighBridge table, identified by the pair WeighmentId and WHCode,
 * so one weighment id can appear under several warehouses. insertWhmntBridgeData upserts a batch
 * under NBHCApplication.DB_LOCK in one transaction and closes the database when done. The readers
 * map columns onto WeighmentDataDo for one warehouse or for the whole table, getWeighmentsCount
 * reports the row count as text, and ClearWeighmentDA empties the table. Column and field
 * spellings differ: LiecenceNo maps to LiecenseNo and WeighBridName to WHBridgeName.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.WeighmentDataDo;

import java.util.ArrayList;

public class WeighbridgeDA extends BaseDA {
    SQLiteDatabase db;

    /**
     * Upserts each weighment on the WeighmentId plus WHCode pair and returns true only when the
     * whole batch commits; a null field makes bindString throw, rolling back the batch and
     * returning false, while an empty list returns true with no change.
     */
    public boolean insertWhmntBridgeData(ArrayList<WeighmentDataDo> weighments) {
        synchronized (NBHCApplication.DB_LOCK ) {
            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
            try {
                openDB();

                String insertQuery =
                        new StringBuilder()
                                .append("insert").append(" ")
                                .append("into").append(" ")
                                .append("WeighBridge").append(" ")
                                .append("(").append("WeighmentId").append(",").append("WeighBridName").append(",").append("WHCode")
                                .append(",").append("LiecenceNo").append(")")
                                .append("values").append("(").append("?").append(",").append("?").append(",").append("?")
                                .append(",").append("?").append(")")
                                .toString();

                String updateQuery =
                        new StringBuilder()
                                .append("update").append(" ")
                                .append("WeighBridge").append(" ")
                                .append("set").append(" ")
                                .append("WeighmentId").append("=").append("?").append(",")
                                .append("WeighBridName").append("=").append("?").append(",")
                                .append("WHCode").append("=").append("?").append(",")
                                .append("LiecenceNo").append("=").append("?").append(" ")
                                .append("where").append(" ")
                                .append("WeighmentId").append("=").append("?").append(" ")
                                .append("AND").append(" ")
                                .append("WHCode").append("=").append("?")
                                .toString();

                String selectQuery =
                        new StringBuilder()
                                .append("select").append(" ")
                                .append("COUNT(*)").append(" ")
                                .append("from").append(" ")
                                .append("WeighBridge").append(" ")
                                .append("where").append(" ")
                                .append("WeighmentId").append("=").append("?").append(" ")
                                .append("AND").append(" ")
                                .append("WHCode").append("=").append("?")
                                .toString();

                sqLiteDatabase.beginTransaction();

                stmtInsertRec = sqLiteDatabase.compileStatement(insertQuery);
                stmtUpdate = sqLiteDatabase.compileStatement(updateQuery);
                // Compiled once and rebound for every weighment; each index is set again on every
                // pass, so nothing from the previous object remains.
                stmtSelect = sqLiteDatabase.compileStatement(selectQuery);

                System.out.println("TEH INSERTA wiehtment bridge size  IS :"+weighments.size());

                for(WeighmentDataDo obj : weighments) {
                    stmtSelect.bindString(1, obj.WeighmntId);
                    stmtSelect.bindString(2,obj.WHCode);

                    // A zero count means this id is new for this warehouse; the same id under
                    // another WHCode still counts as new and gets its own row.
                    if(stmtSelect.simpleQueryForLong() == 0) {
                        stmtInsertRec.bindString(1, obj.WeighmntId);
                        stmtInsertRec.bindString(2, obj.WHBridgeName);
                        stmtInsertRec.bindString(3, obj.WHCode);
                        stmtInsertRec.bindString(4, obj.LiecenseNo);
                        stmtInsertRec.execute();
                    } else {
                        // Parameters 1 to 4 write the key columns back with the values they are
                        // matched on and 5 and 6 form the WHERE pair, so only WeighBridName and
                        // LiecenceNo can change.
                        stmtUpdate.bindString(1, obj.WeighmntId);
                        stmtUpdate.bindString(2, obj.WHBridgeName);
                        stmtUpdate.bindString(3, obj.WHCode);
                        stmtUpdate.bindString(4, obj.LiecenseNo);
                        stmtUpdate.bindString(5, obj.WeighmntId);
                        stmtUpdate.bindString(6, obj.WHCode);
                        stmtUpdate.execute();
                    }
                }

                // Flagged only after the loop, so endTransaction commits only when every row went
                // through.
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtInsertRec != null) stmtInsertRec.close();
                if (stmtUpdate != null) stmtUpdate.close();
                if (stmtSelect != null) stmtSelect.close();
                sqLiteDatabase.endTransaction();
                closeDB();
            }

            return isSuccess;
        }
    }

    /**
     * Returns the weighbridges of one warehouse. WHCode is not selected, so that field is not set
     * on these objects, and DISTINCT drops rows whose three selected values repeat.
     */
    public ArrayList<WeighmentDataDo> getWeighBridgeData(String whcode) {
        ArrayList<WeighmentDataDo> weighbrdata = new ArrayList<>();

        openDB();

        String selectQuery = "select distinct WeighmentId,WeighBridName,LiecenceNo from WeighBridge where WHCode=?";
        Cursor res = sqLiteDatabase.rawQuery(selectQuery, new String[] { whcode });
        try {
            WeighmentDataDo Whtbrdo = new WeighmentDataDo();

            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                Whtbrdo.WeighmntId = res.getString(res.getColumnIndex("WeighmentId"));
                Whtbrdo.WHBridgeName = res.getString(res.getColumnIndex("WeighBridName"));
                Whtbrdo.LiecenseNo = res.getString(res.getColumnIndex("LiecenceNo"));

                weighbrdata.add(Whtbrdo);
                // A new object per row keeps each list entry separate.
                Whtbrdo = new WeighmentDataDo();
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            res.close();
        }

        return weighbrdata;
    }

    /**
     * Returns every row with all four fields; an exception mid-read is printed and the rows read
     * so far are returned.
     */
    public ArrayList<WeighmentDataDo> getWeighementData() {
        ArrayList<WeighmentDataDo> weighmentdata = new ArrayList<>();

        openDB();

        Cursor res = null;
        try {
            String selectQuery = "select * from WeighBridge";
            res = sqLiteDatabase.rawQuery(selectQuery, null);
            WeighmentDataDo Whtbrdo = new WeighmentDataDo();


            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                Whtbrdo.WeighmntId = res.getString(res.getColumnIndex("WeighmentId"));
                Whtbrdo.WHBridgeName = res.getString(res.getColumnIndex("WeighBridName"));
                Whtbrdo.WHCode = res.getString(res.getColumnIndex("WHCode"));
                Whtbrdo.LiecenseNo = res.getString(res.getColumnIndex("LiecenceNo"));

                weighmentdata.add(Whtbrdo);
                Whtbrdo = new WeighmentDataDo();
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // res stays null if rawQuery threw, so this check keeps the finally block from
            // failing.
            if (res != null) {
                res.close();
            }
        }
        return weighmentdata;
    }
    /**
     * Fetches all rows and returns their count as text; the finally block closes the cursor after
     * the value is computed.
     */
    public String getWeighmentsCount(){
        openDB();
        String selectQuery = "SELECT * FROM WeighBridge";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        try {
            return String.valueOf(cursor.getCount());
        } finally {
            cursor.close();
        }
    }
    public void ClearWeighmentDA()
    {
        openDB();
        // A null WHERE clause deletes every row.
        sqLiteDatabase.delete("WeighBridge", null, null);

    }
}
