/*
 * Mirrors the godowns of warehouses into the TblwhirGodown table, each row holding its warehouse
 * code, GUID and shed name. The batch writer upserts under NBHCApplication.DB_LOCK in one
 * transaction, while the reader and the delete both select by warehouse code, the reader building
 * a fresh WHIndGodown per row. SQLite matches table names without regard to case, so TblWhirGodown
 * in the reader and TblwhirGodown elsewhere name the same table.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.WarehouseParsedResponse;

import java.util.ArrayList;

/**
 * Data access for TblwhirGodown, where GodownGUID is the lookup key.
 */
public class WhirGodownDA extends BaseDA {
    SQLiteDatabase db;

    /**
     * Upserts godowns by GodownGUID under DB_LOCK in one transaction, so each godown of a
     * warehouse keeps its own row. A null field makes bindString throw, which rolls everything
     * back and returns false.
     */
    public boolean insertWHIRGodwon(ArrayList<WarehouseParsedResponse.WHIndGodown> godowns) {
        // The lock keeps each count-then-write check from interleaving with other writers holding
        // DB_LOCK.
        synchronized (NBHCApplication.DB_LOCK ) {
            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
            try {
                openDB();

                String insertQuery =
                        new StringBuilder()
                                .append("insert").append(" ")
                                .append("into").append(" ")
                                .append("TblwhirGodown").append(" ")
                                .append("(").append("sWareHouseCode").append(",").append("GodownGUID").append(",")

                                .append("sShedName").append(")")
                                .append("values").append("(").append("?").append(",").append("?").append(",")
                                .append("?").append(")")
                                .toString();

                String updateQuery =
                        new StringBuilder()
                                .append("update").append(" ")
                                .append("TblwhirGodown").append(" ")
                                .append("set").append(" ")
                                .append("sWareHouseCode").append("=").append("?").append(",")
                                .append("GodownGUID").append("=").append("?").append(",")

                                .append("sShedName").append("=").append("?").append(" ")
                                .append("where").append(" ")
                                .append("GodownGUID").append("=").append("?")
                                .toString();

                String selectQuery =
                        new StringBuilder()
                                .append("select").append(" ")
                                .append("COUNT(*)").append(" ")
                                .append("from").append(" ")
                                .append("TblwhirGodown").append(" ")
                                .append("where").append(" ")
                                .append("GodownGUID").append("=").append("?")
                                .toString();

                // The transaction spans the whole list, so one failing godown discards the rows
                // written before it.
                sqLiteDatabase.beginTransaction();

                // Compiled once and rebound per godown; every index is set again on each pass, so
                // values from the previous godown never carry over.
                stmtInsertRec = sqLiteDatabase.compileStatement(insertQuery);
                stmtUpdate = sqLiteDatabase.compileStatement(updateQuery);
                stmtSelect = sqLiteDatabase.compileStatement(selectQuery);

                for(WarehouseParsedResponse.WHIndGodown obj : godowns) {
                    stmtSelect.bindString(1, obj.GodownGUID);

                    // Zero means no row has this godown yet.
                    if(stmtSelect.simpleQueryForLong() == 0) {
                        stmtInsertRec.bindString(1, obj.sWareHouseCode);
                        stmtInsertRec.bindString(2, obj.GodownGUID);
                        stmtInsertRec.bindString(3, obj.sShedName);
                        stmtInsertRec.execute();
                    } else {
                        // All three columns are rewritten; GodownGUID gets the value it is matched
                        // on, while sWareHouseCode may change and so move the godown to another
                        // warehouse.
                        stmtUpdate.bindString(1, obj.sWareHouseCode);
                        stmtUpdate.bindString(2, obj.GodownGUID);
                        stmtUpdate.bindString(3, obj.sShedName);
                        // Parameter 4 is the WHERE key and repeats parameter 2.
                        stmtUpdate.bindString(4, obj.GodownGUID);
                        stmtUpdate.execute();
                    }
                }

                // Reached only when every godown succeeded; otherwise endTransaction in finally
                // rolls back.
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
     * Returns the godowns of one warehouse, or an empty list if none match; an error mid-read is
     * printed and the rows already read are returned.
     */
    public ArrayList<WarehouseParsedResponse.WHIndGodown> getWHIRGodownByCode(String wh_code){

        ArrayList<WarehouseParsedResponse.WHIndGodown> warehouseParsedlist=new ArrayList<>();

        openDB();

        String selectQuery = "select * from TblWhirGodown where sWareHouseCode=?";
        Cursor res = sqLiteDatabase.rawQuery(selectQuery, new String[] { wh_code });

        try {
            WarehouseParsedResponse.WHIndGodown insDo = new WarehouseParsedResponse.WHIndGodown();

           for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {

                insDo.sWareHouseCode = res.getString(res.getColumnIndex("sWareHouseCode"));
                insDo.GodownGUID = res.getString(res.getColumnIndex("GodownGUID"));
                insDo.sShedName = res.getString(res.getColumnIndex("sShedName"));

               warehouseParsedlist.add(insDo);
               // A new instance after each add keeps entries from sharing one object.
               insDo = new WarehouseParsedResponse.WHIndGodown();
            }

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            res.close();
        }
        return warehouseParsedlist;
    }

    /**
     * Deletes every godown of the given warehouse code and closes the handle directly; it returns
     * true whenever execSQL does not throw, including when no row matched.
     */
    public boolean deleteGodownByWHCode(String whcode){
        openDB();
        sqLiteDatabase.execSQL("DELETE FROM TblwhirGodown WHERE sWareHouseCode=?", new Object[] { whcode });
        sqLiteDatabase.close();
        return true;
    }

}
