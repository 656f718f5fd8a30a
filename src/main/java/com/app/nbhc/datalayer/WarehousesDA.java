/*
 * Stores and reads warehouse master rows in the WareHouses table through the sqLiteDatabase handle
 * inherited from BaseDA, each method calling openDB before using it. insertWarehouses upserts a
 * batch keyed on WHCode under NBHCApplication.DB_LOCK in one transaction, so repeated syncs update
 * rows rather than duplicate them. The readers return full WarehousesDo objects, one name for a
 * code, a row count as text, or display strings built from two columns. ClearWHData empties the
 * table.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.WarehousesDo;

import java.util.ArrayList;

public class WarehousesDA extends BaseDA {
    SQLiteDatabase db;

    /**
     * Upserts each warehouse on WHCode and returns true only if the whole batch committed; an
     * empty list commits nothing and still returns true. A null field makes bindString throw, so
     * the batch rolls back and false is returned.
     */
    public boolean insertWarehouses(ArrayList<WarehousesDo> warehouses) {
        // The lock keeps each count-then-write check from interleaving with other writers that
        // hold DB_LOCK.
        synchronized (NBHCApplication.DB_LOCK ) {
            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
            try {
                openDB();

                String insertQuery =
                        new StringBuilder()
                                .append("insert").append(" ")
                                .append("into").append(" ")
                                .append("WareHouses").append(" ")
                                .append("(").append("WHCode").append(",").append("WHName").append(",").append("Clusteroffice").append(",")
                                .append("PurofStorage").append(",").append("WHType").append(",").append("WHAddress").append(",")
                                .append("CaseType").append(")")
                                .append("values").append("(").append("?").append(",").append("?").append(",").append("?").append(",")
                                .append("?").append(",").append("?").append(",").append("?").append(",").append("?").append(")")
                                .toString();

                String updateQuery =
                        new StringBuilder()
                                .append("update").append(" ")
                                .append("WareHouses").append(" ")
                                .append("set").append(" ")
                                .append("WHCode").append("=").append("?").append(",")
                                .append("WHName").append("=").append("?").append(",")
                                .append("Clusteroffice").append("=").append("?").append(",")
                                .append("PurofStorage").append("=").append("?").append(",")
                                .append("WHType").append("=").append("?").append(",")
                                .append("WHAddress").append("=").append("?").append(",")
                                .append("CaseType").append("=").append("?").append(" ")
                                .append("where").append(" ")
                                .append("WHCode").append("=").append("?")
                                .toString();

                String selectQuery =
                        new StringBuilder()
                                .append("select").append(" ")
                                .append("COUNT(*)").append(" ")
                                .append("from").append(" ")
                                .append("WareHouses").append(" ")
                                .append("where").append(" ")
                                .append("WHCode").append("=").append("?")
                                .toString();

                // One transaction around the whole loop makes the batch all-or-nothing and avoids
                // a commit per row.
                sqLiteDatabase.beginTransaction();

                // Each statement is compiled once and reused for every row; every index is rebound
                // on each pass, so no value carries over from the previous object.
                stmtInsertRec = sqLiteDatabase.compileStatement(insertQuery);
                stmtUpdate = sqLiteDatabase.compileStatement(updateQuery);
                stmtSelect = sqLiteDatabase.compileStatement(selectQuery);

                for(WarehousesDo obj : warehouses) {
                    stmtSelect.bindString(1, obj.WHCode);

                    // A count of 0 means the code is new and is inserted; any other count, e.g. 1
                    // from an earlier sync, takes the update path.
                    if(stmtSelect.simpleQueryForLong() == 0) {
                        stmtInsertRec.bindString(1, obj.WHCode);
                        stmtInsertRec.bindString(2, obj.WHName);
                        stmtInsertRec.bindString(3, obj.Clusteroffice);
                        stmtInsertRec.bindString(4, obj.PurofStorage);
                        stmtInsertRec.bindString(5, obj.WHType);
                        stmtInsertRec.bindString(6, obj.WHAddress);
                        stmtInsertRec.bindString(7, obj.CaseType);
                        stmtInsertRec.execute();
                    } else {
                        // Parameters 1 to 7 set the columns and 8 is the WHERE key; WHCode is
                        // written back with the value it is matched on, so the key never changes.
                        stmtUpdate.bindString(1, obj.WHCode);
                        stmtUpdate.bindString(2, obj.WHName);
                        stmtUpdate.bindString(3, obj.Clusteroffice);
                        stmtUpdate.bindString(4, obj.PurofStorage);
                        stmtUpdate.bindString(5, obj.WHType);
                        stmtUpdate.bindString(6, obj.WHAddress);
                        stmtUpdate.bindString(7, obj.CaseType);
                        stmtUpdate.bindString(8, obj.WHCode);
                        stmtUpdate.execute();
                    }
                }

                // Set only after the loop, so an exception on any row skips it and endTransaction
                // rolls everything back.
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtInsertRec != null) stmtInsertRec.close();
                if (stmtUpdate != null) stmtUpdate.close();
                if (stmtSelect != null) stmtSelect.close();
                // endTransaction commits or rolls back depending on whether
                // setTransactionSuccessful ran; the statements are closed before it.
                sqLiteDatabase.endTransaction();
                closeDB();
            }

            return isSuccess;
        }
    }

    /**
     * Reads every row into a new list in cursor order; an empty table gives an empty list because
     * isAfterLast is true at once on an empty cursor.
     */
    public ArrayList<WarehousesDo> getWarehousesData() {
        ArrayList<WarehousesDo> WarehousesData = new ArrayList<>();

        openDB();

        String selectQuery = "select * from WareHouses";
        Cursor res = sqLiteDatabase.rawQuery(selectQuery, null);

        WarehousesDo WhsDo = new WarehousesDo();

        for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
            WhsDo.WHCode = res.getString(res.getColumnIndex("WHCode"));
            WhsDo.WHName = res.getString(res.getColumnIndex("WHName"));
            WhsDo.Clusteroffice = res.getString(res.getColumnIndex("Clusteroffice"));
            WhsDo.PurofStorage = res.getString(res.getColumnIndex("PurofStorage"));
            WhsDo.WHType = res.getString(res.getColumnIndex("WHType"));
            WhsDo.WHAddress = res.getString(res.getColumnIndex("WHAddress"));
            WhsDo.CaseType = res.getString(res.getColumnIndex("CaseType"));
            WarehousesData.add(WhsDo);
            // A fresh object after each add keeps the entries distinct; reusing one instance would
            // leave every entry holding the last row.
            WhsDo = new WarehousesDo();
        }
        res.close();

        return WarehousesData;
    }

    /**
     * Returns the WHName for a code, or null when no row matches or the read throws. If several
     * distinct names share the code, the loop keeps the last one.
     */
    public String getWarehouseName(String Whcode){
        String WHName = null;

       openDB();

       String selectQuery = "select distinct WHName from WareHouses where WHCode=?";
       Cursor res = sqLiteDatabase.rawQuery(selectQuery, new String[] { Whcode });

        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                WHName = res.getString(res.getColumnIndex("WHName"));
            }

        } catch (Exception e) {
        } finally {
            res.close();
        }

        return WHName;
    }

    /**
     * Fetches all rows and returns their count as text, e.g. "12". SQLite matches table names
     * without regard to case, so Warehouses names the same table as WareHouses.
     */
    public String getWarehouseCount(){
        openDB();
        String selectQuery = "SELECT * FROM Warehouses";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        String count = String.valueOf(cursor.getCount());
        cursor.close();
        return count;

    }

    public void ClearWHData()
    {
        openDB();
       // A null WHERE clause removes every row; delete returns how many went.
       int counts= sqLiteDatabase.delete("WareHouses", null, null);
        System.out.println("THE WAREHOUSES COUNT IS :"+counts);
    }

    /**
     * Builds one display string per row from positional columns, so the result follows the table's
     * column order rather than column names.
     */
    public ArrayList<String> getWareHouseName()
    {
        openDB();

        ArrayList<String> warehousename=new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + "WareHouses";
        Log.d("selectQuery", selectQuery);

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Column 1 followed by column 0 in parentheses, e.g. values Alpha and W01 give
                // "Alpha(W01)".
                warehousename.add(cursor.getString(1)+"("+cursor.getString(0)+")");
                Log.d("warehousename",cursor.getString(1));

            } while (cursor.moveToNext());
        }
            cursor.close();

        return warehousename;
    }
}
