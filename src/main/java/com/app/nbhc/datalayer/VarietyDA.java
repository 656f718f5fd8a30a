/*
 * Keeps the Varities table of variety ids and names and answers lookups on it. insertVariety
 * upserts a batch inside a single transaction, and getVarieties joins through CommodityDetails and
 * CommWhMap to list the varieties for a commodity name at a warehouse. The two remaining methods
 * count and clear the table.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.VaritiesDo;

import java.util.ArrayList;

public class VarietyDA extends BaseDA {
    SQLiteDatabase db;

    public VarietyDA() {
    }

    /**
     * Upserts each variety by VarietyId, inserting a new row when a COUNT(*) lookup finds none and
     * updating the name otherwise. It returns true only if the whole list was written. Any
     * exception, including a null id or name rejected by bindString, rolls back every row in the
     * batch and returns false.
     */
    public boolean insertVariety(ArrayList<VaritiesDo> inVaritieslist) {
        synchronized (NBHCApplication.DB_LOCK) {
            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
            try {
                openDB();
                StringBuilder insertQry = new StringBuilder();
                insertQry.append("insert into").append(" ").append("Varities").append(" ").append("(").append("VarietyId").append(",").append("VarietyName").append(")").append("values").append("(").append("?").append(",").append("?").append(")");
                StringBuilder updateQry = new StringBuilder();
                updateQry.append("update").append(" ").append("Varities").append(" ").append("set").append(" ").append("VarietyId").append("=").append("?").append(",").append("VarietyName").append("=").append("?").append(" ").append("where").append(" ").append("VarietyId").append("=").append("?");
                StringBuilder selectQry = new StringBuilder();
                selectQry.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ").append("Varities").append(" ").append("where").append(" ").append("VarietyId").append("=").append("?");
                sqLiteDatabase.beginTransaction();
                stmtInsertRec = sqLiteDatabase.compileStatement(insertQry.toString());
                stmtUpdate = sqLiteDatabase.compileStatement(updateQry.toString());
                stmtSelect = sqLiteDatabase.compileStatement(selectQry.toString());
                // The three compiled statements are reused on every pass; each rebinding replaces
                // the previous values. Because the lookup runs inside the same transaction, a
                // repeated id sees its own earlier insert: for ("V1","Rice") then ("V1","Paddy")
                // the first inserts a row and the second updates it, leaving "Paddy".
                for (VaritiesDo obj : inVaritieslist) {
                    stmtSelect.bindString(1, obj.VarietyId);
                    if (stmtSelect.simpleQueryForLong() == 0) {
                        stmtInsertRec.bindString(1, obj.VarietyId);
                        stmtInsertRec.bindString(2, obj.VarietyName);
                        stmtInsertRec.execute();
                    } else {
                        stmtUpdate.bindString(1, obj.VarietyId);
                        stmtUpdate.bindString(2, obj.VarietyName);
                        stmtUpdate.bindString(3, obj.VarietyId);
                        stmtUpdate.execute();
                    }
                }

                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtInsertRec != null) stmtInsertRec.close();
                if (stmtUpdate != null) stmtUpdate.close();
                if (stmtSelect != null) stmtSelect.close();
                // endTransaction commits only when setTransactionSuccessful was reached; otherwise
                // the batch is rolled back.
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return isSuccess;
        }

    }

    /**
     * Returns the varieties for a commodity name at a warehouse code. Both values are passed as
     * bound arguments to rawQuery rather than spliced into the SQL text, and the result is an
     * empty list when nothing matches.
     */
    public ArrayList<VaritiesDo> getVarieties(String commName,String whcode) {
        ArrayList<VaritiesDo> varites = new ArrayList<VaritiesDo>();
        VaritiesDo varDo = null;
        openDB();
        Cursor res = null;
        String[] array={commName,whcode};
        // Only varieties whose commodity code is mapped to this warehouse; distinct collapses a
        // variety reached through several commodity or warehouse-map rows into a single entry.
        String query="SELECT distinct V.VarietyId,V.VarietyName FROM Varities V JOIN CommodityDetails C ON  V.VarietyId = C.VarietyId JOIN CommWhMap CWM ON CWM.CommCode = C.CommCode WHERE NewCommName=? AND CWM.WHCode=?";
         res = sqLiteDatabase.rawQuery(query,array);
        try {
            varDo = new VaritiesDo();
            res.moveToFirst();
            System.out.println("THE COUNT IS :" + res.getCount());
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
            // runs. A new VaritiesDo is created after each add so that list entries do not share
            // one object.
            while (res.isAfterLast() == false) {
                varDo.VarietyId = res.getString(res.getColumnIndex("VarietyId"));
                varDo.VarietyName = res.getString(res.getColumnIndex("VarietyName"));
                varites.add(varDo);
                varDo = new VaritiesDo();
                res.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            res.close();
            closeDB();
        }

        return varites;
    }

    /**
     * Returns the table's row count as a decimal string, computed from the full row set of a
     * SELECT * query.
     */
    public String getVarietyCount() {
        String cnt = null;
        openDB();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM Varities", null);
        cnt = String.valueOf(cursor.getCount());
        cursor.close();
        return cnt;
    }

    public void ClearVarietiesData() {
        openDB();
        // A null where clause makes delete remove every row in Varities.
        sqLiteDatabase.delete("Varities",null,null);


    }


}
