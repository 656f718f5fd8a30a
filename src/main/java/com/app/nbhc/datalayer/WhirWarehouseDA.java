/*
 * Mirrors warehouse headers into TblwhirWarehouse, one row per sWareHouseCode, holding name,
 * address, licence expiry and last update time as text. insertWHIRWarehouse upserts a batch under
 * NBHCApplication.DB_LOCK inside one transaction. getWHIRWarehouse reads every row back into fresh
 * WarehouseParsedResponse objects and closes the database when finished. getWarehouseCount returns
 * the row count as an int and deleteWareHouse removes one warehouse by code.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.WarehouseParsedResponse;

import java.util.ArrayList;

public class WhirWarehouseDA extends BaseDA {
    SQLiteDatabase db;

    /**
     * Returns true only when every warehouse in the list was written and committed; an empty list
     * returns true, and a null field such as a missing dLicenseExpiry makes bindString throw,
     * rolling back the batch and returning false.
     */
    public boolean insertWHIRWarehouse(ArrayList<WarehouseParsedResponse> warehouses) {
        // Holding DB_LOCK keeps the count check and the write for each code together with respect
        // to other writers that use the lock.
        synchronized (NBHCApplication.DB_LOCK ) {
            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
            try {
                openDB();

                String insertQuery =
                        new StringBuilder()
                                .append("insert").append(" ")
                                .append("into").append(" ")
                                .append("TblwhirWarehouse").append(" ")
                                .append("(").append("sWareHouseCode").append(",").append("sWareHouseName").append(",").append("sWareHouseAddress")
                                .append(",").append("dLicenseExpiry")
                                .append(",").append("dLastUpdateTime").append(")")
                                .append("values").append("(").append("?").append(",").append("?").append(",").append("?")
                                .append(",").append("?").append(",").append("?").append(")")
                                .toString();

                String updateQuery =
                        new StringBuilder()
                                .append("update").append(" ")
                                .append("TblwhirWarehouse").append(" ")
                                .append("set").append(" ")
                                .append("sWareHouseCode").append("=").append("?").append(",")
                                .append("sWareHouseName").append("=").append("?").append(",")
                                .append("sWareHouseAddress").append("=").append("?").append(",")
                                .append("dLicenseExpiry").append("=").append("?").append(",")
                                .append("dLastUpdateTime").append("=").append("?").append(" ")
                                .append("where").append(" ")
                                .append("sWareHouseCode").append("=").append("?")
                                .toString();

                String selectQuery =
                        new StringBuilder()
                                .append("select").append(" ")
                                .append("COUNT(*)").append(" ")
                                .append("from").append(" ")
                                .append("TblwhirWarehouse").append(" ")
                                .append("where").append(" ")
                                .append("sWareHouseCode").append("=").append("?")
                                .toString();

                // One transaction for the whole list makes the batch all-or-nothing.
                sqLiteDatabase.beginTransaction();

                stmtInsertRec = sqLiteDatabase.compileStatement(insertQuery);
                stmtUpdate = sqLiteDatabase.compileStatement(updateQuery);
                stmtSelect = sqLiteDatabase.compileStatement(selectQuery);

                for(WarehouseParsedResponse obj : warehouses) {
                    stmtSelect.bindString(1, obj.sWareHouseCode);

                    // COUNT(*) is 0 for a new code, so the row is inserted; otherwise the existing
                    // row is rewritten.
                    if(stmtSelect.simpleQueryForLong() == 0) {
                        stmtInsertRec.bindString(1, obj.sWareHouseCode);
                        stmtInsertRec.bindString(2, obj.sWareHouseName);
                        stmtInsertRec.bindString(3, obj.sWareHouseAddress);
                        // Dates are bound as text exactly as received, so the stored format is
                        // whatever the caller supplies.
                        stmtInsertRec.bindString(4, obj.dLicenseExpiry);
                        stmtInsertRec.bindString(5, obj.dLastUpdateTime);
                        stmtInsertRec.execute();
                    } else {
                        // Parameters 1 to 5 set the columns and 6 is the WHERE key; sWareHouseCode
                        // is written back unchanged, so only the other four columns change.
                        stmtUpdate.bindString(1, obj.sWareHouseCode);
                        stmtUpdate.bindString(2, obj.sWareHouseName);
                        stmtUpdate.bindString(3, obj.sWareHouseAddress);
                        stmtUpdate.bindString(4, obj.dLicenseExpiry);
                        stmtUpdate.bindString(5, obj.dLastUpdateTime);
                        stmtUpdate.bindString(6, obj.sWareHouseCode);
                        stmtUpdate.execute();
                    }
                }

                // Marked successful only after the loop, so any failing row leaves endTransaction
                // to roll back.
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
     * Returns all warehouses in cursor order; an empty table gives an empty list, and an error
     * mid-read returns the rows read so far.
     */
    public ArrayList<WarehouseParsedResponse> getWHIRWarehouse(){

        ArrayList<WarehouseParsedResponse> warehouseParsedlist=new ArrayList<>();

        openDB();

        String selectQuery = "select * from TblwhirWarehouse";
        Cursor res = sqLiteDatabase.rawQuery(selectQuery, null);

        try {
            WarehouseParsedResponse insDo = new WarehouseParsedResponse();

           for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {

                insDo.sWareHouseCode = res.getString(res.getColumnIndex("sWareHouseCode"));
                insDo.sWareHouseName = res.getString(res.getColumnIndex("sWareHouseName"));
                insDo.sWareHouseAddress = res.getString(res.getColumnIndex("sWareHouseAddress"));
                insDo.dLicenseExpiry =res.getString(res.getColumnIndex("dLicenseExpiry"));
                insDo.dLastUpdateTime =res.getString(res.getColumnIndex("dLastUpdateTime"));

               warehouseParsedlist.add(insDo);
               // A new instance per row keeps list entries from sharing one object.
               insDo = new WarehouseParsedResponse();
            }

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            res.close();
            // The cursor is closed before the database it reads from.
            closeDB();
        }
        return warehouseParsedlist;
    }

    /**
     * Fetches all rows and returns their count as an int, 0 for an empty table.
     */
    public int getWarehouseCount(){
        openDB();
        String selectQuery = "SELECT * FROM TblwhirWarehouse";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Deletes the warehouse row with this code and closes the handle directly; it returns true
     * whenever execSQL does not throw, even if no row matched. Its godowns stay in TblwhirGodown
     * unless deleteGodownByWHCode is also called.
     */
    public boolean deleteWareHouse(String whcode){
            openDB();
            sqLiteDatabase.execSQL("DELETE FROM TblwhirWarehouse WHERE sWareHouseCode=?", new Object[] { whcode });
            sqLiteDatabase.close();
        return true;
    }

}
