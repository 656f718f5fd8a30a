/*
 * Keeps the InsurMapDetails table, which pairs InsurId with Whcode, in step with a list of
 * InsuranceMapDo objects and reads it back. insertMapData upserts the list in one transaction
 * under NBHCApplication.DB_LOCK. For each object it counts rows matching both InsurId and Whcode.
 * getInsurMapData returns the pairs for one Whcode, getInsurMapCount counts all rows and
 * ClearInsurMapData empties the table. Each method calls openDB before using the inherited
 * sqLiteDatabase.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.InsuranceMapDo;

import java.util.ArrayList;

public class InsurMapDA extends BaseDA {
    SQLiteDatabase db;

    /**
     * Returns true only when every object was written and the transaction was marked successful.
     * On any exception the catch returns false without printing. The finally still closes the
     * statements and ends the transaction, so SQLite rolls back everything written in this call.
     * An empty list commits nothing and returns true.
     */
    public boolean insertMapData(ArrayList<InsuranceMapDo> InsuranceMapDolist)
    {
        synchronized (NBHCApplication.DB_LOCK)
        {
            boolean isSuccess=false;
            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
            try
            {
                openDB();
                StringBuilder insertSql = new StringBuilder();
                insertSql.append("insert into" + " ").append("InsurMapDetails" + " ").append("(").append("InsurId" + ",").append("Whcode").append(")").append("values").append("(").append("?" + ",").append("?").append(")");

                StringBuilder sqlUpdate = new StringBuilder();
                sqlUpdate.append("update" + " ").append("InsurMapDetails" + " ").append("set" + " ").append("InsurId" + "=").append("?" + ",").append("Whcode" + "=").append("?").append(" ").append("where" + " ").append("InsurId").append("=" +"?");

                StringBuilder selctQuery = new StringBuilder();
                selctQuery.append("select" + " ").append("COUNT(*)" + " ").append("from" + " ").append("InsurMapDetails" + " ").append("where" + " ").append("InsurId" + "=" + "?").append(" ").append("AND").append(" ").append("Whcode").append("="+"?");



                sqLiteDatabase.beginTransaction();
                stmtInsertRec = sqLiteDatabase.compileStatement(insertSql.toString());
                stmtUpdate = sqLiteDatabase.compileStatement(sqlUpdate.toString());
                stmtSelect=sqLiteDatabase.compileStatement(selctQuery.toString());

                long cnt=0;
                for (InsuranceMapDo obj : InsuranceMapDolist)
                {
                    // The lookup matches both columns, so an object counts as present only when
                    // that exact pair is stored. For example, InsurId A with a Whcode not yet seen
                    // counts 0 and is inserted as a second row for A instead of changing the
                    // first.
                    stmtSelect.bindString(1,  obj.InsuranceId);
                    stmtSelect.bindString(2, obj.Whcode);

                    cnt = stmtSelect.simpleQueryForLong();
                    if (cnt == 0)
                    {
                        stmtInsertRec.bindString(1, obj.InsuranceId);
                        stmtInsertRec.bindString(2, obj.Whcode);

                        stmtInsertRec.execute();
                    }
                    else
                    {
                        stmtUpdate.bindString(1, obj.InsuranceId);
                        stmtUpdate.bindString(2, obj.Whcode);

                        stmtUpdate.execute();
                    }
                }

                sqLiteDatabase.setTransactionSuccessful();
                isSuccess=true;
            }
            catch (Exception e)
            {
                return isSuccess;
            }
            finally {
                if (stmtInsertRec != null) stmtInsertRec.close();
                if (stmtUpdate != null) stmtUpdate.close();
                if (stmtSelect != null) stmtSelect.close();
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return isSuccess;
        }
    }

    public ArrayList<InsuranceMapDo> getInsurMapData(String whcode) {

        ArrayList<InsuranceMapDo> insurmapdata = new ArrayList<InsuranceMapDo>();
        openDB();
        Cursor res =  sqLiteDatabase.rawQuery( "select * from InsurMapDetails where Whcode=?", new String[]{whcode} );
        try {
        // A fresh object is created after each add, so every list entry is a distinct instance.
        InsuranceMapDo insDo = new InsuranceMapDo();
        res.moveToFirst();
        // When no row has this Whcode, the cursor starts after the last row and an empty list is
        // returned.
        while(res.isAfterLast() == false){
        	insDo.InsuranceId = res.getString(res.getColumnIndex("InsurId"));
        	insDo.Whcode = res.getString(res.getColumnIndex("Whcode"));
            insurmapdata.add(insDo);
            insDo = new InsuranceMapDo();
            res.moveToNext();
        }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a read failure, and the rows collected so far are still returned.
            res.close();
        }
        return insurmapdata;

    }

    /**
     * Counts by loading a cursor over all rows and reading getCount, returned as a decimal string,
     * for example "0" for an empty table.
     */
    public String getInsurMapCount() {
        openDB();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM InsurMapDetails", null);
        String InsurMapCount= String.valueOf(cursor.getCount());
        cursor.close();
        return  InsurMapCount;
    }

    public void ClearInsurMapData() {
        openDB();
        // A null where clause removes every row of InsurMapDetails.
        sqLiteDatabase.delete("InsurMapDetails", null , null);
    }
}
