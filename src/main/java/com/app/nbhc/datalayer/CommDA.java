/*
 * Keeps the CommodityDetails table in step with a batch of commodity records and answers the
 * lookups other code needs from it. insertCommData upserts each record by VarietyId inside one
 * transaction under the shared NBHCApplication.DB_LOCK monitor, so a batch is kept whole or not at
 * all. Each read method calls openDB and runs one query on the sqLiteDatabase connection held by
 * BaseDA. The queries that join CommWhMap return only commodities with at least one warehouse
 * mapping. Lookups meant to yield a single value walk every matching row and keep the last one.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.CommodityDataDo;

import java.util.ArrayList;
import java.util.List;

public class CommDA extends BaseDA {
    SQLiteDatabase db;


    /**
     * Returns true only when the whole batch has committed. Any exception is printed, the
     * transaction rolls back and false is returned. An empty list commits an empty transaction and
     * returns true.
     */
    public boolean insertCommData(ArrayList<CommodityDataDo> lstCommodityDO) {

        // Holding DB_LOCK serialises this batch with the other writers that lock the same object,
        // so two batches cannot interleave their count-then-write steps.
        synchronized (NBHCApplication.DB_LOCK)

        {
            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
            try {
                openDB();
                StringBuilder insQueryBuilder = new StringBuilder();
                insQueryBuilder.append("insert into").append(" ").append("CommodityDetails").append(" ").append("(")
                        .append("CommCode").append(",")
                        .append("CommName").append(",")
                        .append("NewCommName").append(",")
                        .append("VarietyId").append(")")
                        .append("values").append("(").append("?").append(",")
                        .append("?").append(",").append("?").append(",").append("?").append(")");


                StringBuilder updateQueryBuilder = new StringBuilder();
                updateQueryBuilder.append("update").append(" ").append("CommodityDetails").append(" ").append("set").append(" ")
                        .append("CommCode").append("=").append("?").append(",")
                        .append("CommName").append("=").append("?").append(",")
                        .append("NewCommName").append("=").append("?").append(",")
                        .append("VarietyId").append("=").append("?").append(" ").append("where").append(" ")
                        .append("VarietyId").append("=").append("?");

                StringBuilder countQueryBuilder = new StringBuilder();
                countQueryBuilder.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ")
                        .append("CommodityDetails").append(" ").append("where").append(" ")
                        .append("VarietyId").append("=").append("?");


                // The transaction starts before the statements are compiled and is ended in the
                // finally block whatever happens. If setTransactionSuccessful is not reached,
                // endTransaction discards every row written so far.
                sqLiteDatabase.beginTransaction();
                // Each statement is compiled once and re-bound for every record. Binding a
                // position again replaces its previous value, so one record's values do not leak
                // into the next.
                stmtInsertRec = sqLiteDatabase.compileStatement(insQueryBuilder.toString());
                stmtUpdate = sqLiteDatabase.compileStatement(updateQueryBuilder.toString());
                stmtSelect = sqLiteDatabase.compileStatement(countQueryBuilder.toString());
                for (CommodityDataDo lst : lstCommodityDO) {
                    // Whether a row exists is decided by VarietyId, the same key the update branch
                    // below matches rows by.
                    stmtSelect.bindString(1, lst.VarietyId);

                    // A count of 0 means no row has this VarietyId yet, so the record is inserted.
                    // Any higher count takes the update, which rewrites every row carrying that
                    // VarietyId.
                    if (stmtSelect.simpleQueryForLong() == 0) {
                        // bindString rejects null with IllegalArgumentException, so a record with
                        // any null field aborts the loop and rolls back the entire batch.
                        stmtInsertRec.bindString(1, lst.CommCode);
                        stmtInsertRec.bindString(2, lst.CommName);
                        stmtInsertRec.bindString(3, lst.NewCommName);
                        stmtInsertRec.bindString(4, lst.VarietyId);
                        stmtInsertRec.execute();
                    } else {
                        stmtUpdate.bindString(1, lst.CommCode);
                        stmtUpdate.bindString(2, lst.CommName);
                        stmtUpdate.bindString(3, lst.NewCommName);
                        // Position 4 sets VarietyId to the same value that position 5 matches on,
                        // so the key of an updated row stays unchanged.
                        stmtUpdate.bindString(4, lst.VarietyId);
                        stmtUpdate.bindString(5, lst.VarietyId);
                        stmtUpdate.execute();
                    }
                }
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The null checks cover a failure before all three statements were compiled. The
                // statements are released before the transaction ends and the database closes.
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
     * Returns the CommCode of the last row whose VarietyId and NewCommName both match, with the
     * CommName argument compared against the NewCommName column. Returns null when no row matches.
     * Row order is whatever SQLite returns.
     */
    public String getCommodityCode(String VarietyId, String CommName) {
        ArrayList<CommodityDataDo> commodityDataDoArrayList = new ArrayList<CommodityDataDo>();
        String commcode = null;
        openDB();
        Cursor mCursor = sqLiteDatabase.rawQuery("select * from CommodityDetails where VarietyId=? AND NewCommName=?", new String[]{VarietyId, CommName});
        mCursor.moveToFirst();

        while (mCursor.isAfterLast() == false) {
            commcode = mCursor.getString(mCursor.getColumnIndex("CommCode"));
            mCursor.moveToNext();
        }

        mCursor.close();
        return commcode;
    }

    /**
     * Lists each distinct NewCommName among commodities mapped to the given warehouse code through
     * CommWhMap; only NewCommName is filled in each object. A code with no mapping gives an empty
     * list.
     */
    public ArrayList<CommodityDataDo> getCommodities(String Whcode) {
        ArrayList<CommodityDataDo> commdts = new ArrayList<CommodityDataDo>();
        openDB();
        String str = "SELECT distinct P.NewCommName FROM CommodityDetails P JOIN CommWhMap S ON  P.CommCode = S.CommCode" + " WHERE WHCode=?";
        Cursor res = sqLiteDatabase.rawQuery(str, new String[]{Whcode});
        CommodityDataDo comDo = new CommodityDataDo();
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            comDo.NewCommName = res.getString(res.getColumnIndex("NewCommName"));
            commdts.add(comDo);
            // A fresh object per row is needed because the list holds references; reusing one
            // object would leave every entry showing the last row.
            comDo = new CommodityDataDo();
            res.moveToNext();
        }
        res.close();


        return commdts;
    }

    /**
     * Returns the distinct NewCommName and VarietyId pairs stored under one CommCode. For example,
     * two varieties under the same code give two entries, and the other fields keep their
     * defaults.
     */
    public ArrayList<CommodityDataDo> getDraftCommodityData(String commCode) {
        ArrayList<CommodityDataDo> commdts = new ArrayList<CommodityDataDo>();
        openDB();
        String str = "SELECT distinct NewCommName,VarietyId FROM CommodityDetails WHERE CommCode=?";
        Cursor res = sqLiteDatabase.rawQuery(str, new String[]{commCode});
        CommodityDataDo comDo = new CommodityDataDo();
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            comDo.VarietyId = res.getString(res.getColumnIndex("VarietyId"));
            comDo.NewCommName = res.getString(res.getColumnIndex("NewCommName"));
            commdts.add(comDo);
            comDo = new CommodityDataDo();
            res.moveToNext();
        }
        res.close();


        return commdts;
    }

    /**
     * Counts rows by loading the whole table into a cursor and reading its size. The count is
     * returned as text, for example "0" for an empty table.
     */
    public String getCommodityCount() {
        openDB();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM CommodityDetails", null);
        int count = cursor.getCount();
        cursor.close();
        return String.valueOf(count);

    }

    /**
     * Passing null as the where clause makes delete remove every row of CommodityDetails.
     */
    public void ClearCommData() {
        openDB();
        sqLiteDatabase.delete("CommodityDetails", null, null);
    }

    /**
     * DISTINCT applies to the whole selected pair, and the parentheses around CommName do not
     * narrow it. A commodity mapped to several warehouses appears once per distinct name and code
     * pair, and one with no CommWhMap row is left out.
     */
    public ArrayList<CommodityDataDo> getCommodities2() {

        ArrayList<CommodityDataDo> commdts = new ArrayList<CommodityDataDo>();
        openDB();
        String str = "SELECT distinct(P.CommName),P.CommCode" +
                "  FROM CommodityDetails P JOIN CommWhMap S ON  P.CommCode = S.CommCode";
        Cursor res = sqLiteDatabase.rawQuery(str, null);

        CommodityDataDo comDo = new CommodityDataDo();
        res.moveToFirst();
        while (res.isAfterLast() == false) {

            comDo.CommCode = res.getString(res.getColumnIndex("CommCode"));
            comDo.CommName = res.getString(res.getColumnIndex("CommName"));
            commdts.add(comDo);
            comDo = new CommodityDataDo();
            res.moveToNext();
        }
        res.close();
        return commdts;
    }

    /**
     * As in getCommodityCode, the loop keeps the CommName of the last matching row, and the result
     * is null when the code is absent.
     */
    public String getCommNamebyCode(String commcode) {
        String resCommName = null;
        openDB();
        Cursor mCursor = sqLiteDatabase.rawQuery("select CommName from CommodityDetails where CommCode=?", new String[]{commcode});
        mCursor.moveToFirst();

        while (!mCursor.isAfterLast()) {
            resCommName = mCursor.getString(mCursor.getColumnIndex("CommName"));
            mCursor.moveToNext();
        }

        mCursor.close();
        return resCommName;
    }

    /**
     * Yields one entry per row of CommodityDetails with no de-duplication, so rows sharing a
     * CommCode each give their own entry.
     */
    public List<CommodityDataDo> getCommodities() {
        List<CommodityDataDo> CommList = new ArrayList<CommodityDataDo>();
        openDB();
        Cursor res = sqLiteDatabase.rawQuery("select CommCode,NewCommName from CommodityDetails", null, null);
        CommodityDataDo comDo = new CommodityDataDo();
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            comDo.CommCode = res.getString(res.getColumnIndex("CommCode"));
            comDo.NewCommName = res.getString(res.getColumnIndex("NewCommName"));
            CommList.add(comDo);
            comDo = new CommodityDataDo();
            res.moveToNext();
        }
        res.close();
        return CommList;
    }


    // all commodities as "second column(first column)" strings
    public ArrayList<String> getCommudity(String code) {
        openDB();
        ArrayList<String> comm = new ArrayList<>();
        String selectQuery = "SELECT  * FROM CommodityDetails";
        Log.d("shed Commdity", selectQuery);
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty table, which skips the do-while loop and returns
        // an empty list.
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position, not by name, so the text depends on the declared
                // column order of CommodityDetails.
                comm.add(cursor.getString(1) + "(" + cursor.getString(0) + ")");
                Log.d("Commdity name", cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return comm;
    }
}
