/*
 * Stores and reads records of the CadNumber table, each keyed by a cadCDD value and carrying a cad
 * number, status, date and three JSON text columns. insertCADNumber is the only writer of single
 * records. Under NBHCApplication.DB_LOCK and inside one transaction, it counts rows for the given
 * cadCDD and then either inserts a new row or updates the existing ones. The query methods take no
 * lock: each opens the database, walks a cursor from the first row to after-last, and copies
 * columns into CadSubmitResponseDo objects or a single string. ClearCADSDATA empties the whole
 * table.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.CadSubmitResponseDo;

import java.util.ArrayList;

public class CadFieldDA extends BaseDA {

    /**
     * Acts as an upsert on cadCDD and returns true once the transaction is marked successful. Any
     * exception is swallowed and yields false with the transaction rolled back; this includes the
     * IllegalArgumentException that bindString throws for a null argument.
     */
    public  boolean insertCADNumber(String strCadNumber, String strJsonobj, String strCDDno, String strStatus, String cadDate, String WeighmentDataobj, String DocImagesDataobj) {
        synchronized (NBHCApplication.DB_LOCK) {
            boolean isSuccess = false;
            try {
                openDB();
                String insertSql = new StringBuilder().append("insert into").append(" ")
                        .append("CadNumber")
                        .append(" ").append("(").append("cadNo").append(",")
                        .append("cadJson").append(",").append("cadCDD").append(",")
                        .append("cadStatus").append(",").append("cadDate").append(",")
                        .append("WeighmentJson").append(",").append("DocImagesJson")
                        .append(")").append("values").append("(")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?")
                        .append(")").toString();


                // The update changes cadNo, cadJson, WeighmentJson, DocImagesJson and cadStatus
                // but not cadDate, so a row keeps the date from its first insert.
                StringBuilder updateSql = new StringBuilder();
                updateSql.append("update").append(" ")
                        .append("CadNumber")
                        .append(" ").append("set")
                        .append(" ").append("cadNo").append("=").append("?")
                        .append(",").append("cadJson").append("=").append("?")
                        .append(",").append("WeighmentJson").append("=").append("?")
                        .append(",").append("DocImagesJson").append("=").append("?")
                        .append(",").append("cadStatus").append("=").append("?")
                        .append(" ").append("where")
                        .append(" ").append("cadCDD").append("=").append("?");

                StringBuilder selectSql = new StringBuilder();
                selectSql.append("select").append(" ")
                        .append("COUNT(*)")
                        .append(" ").append("from").append(" ")
                        .append("CadNumber");
                selectSql.append(" ")
                        .append("where").append(" ")
                        .append("cadCDD")
                        .append("=").append("?");

                sqLiteDatabase.beginTransaction();

                SQLiteStatement stmtInsertRec = sqLiteDatabase
                        .compileStatement(insertSql);
                SQLiteStatement stmtUpdateRec = sqLiteDatabase
                        .compileStatement(updateSql.toString());
                SQLiteStatement stmtSelectRec = sqLiteDatabase
                        .compileStatement(selectSql.toString());



                stmtSelectRec.bindString(1, strCDDno);
                // A count of zero means no row holds this cadCDD yet, so the insert path runs; any
                // count above zero updates every matching row.
                if (stmtSelectRec.simpleQueryForLong() == 0) {

                    stmtInsertRec.bindString(1, strCadNumber);
                    stmtInsertRec.bindString(2, strJsonobj);
                    stmtInsertRec.bindString(3, strCDDno);
                    stmtInsertRec.bindString(4, strStatus);
                    stmtInsertRec.bindString(5, cadDate);
                    stmtInsertRec.bindString(6, WeighmentDataobj);
                    stmtInsertRec.bindString(7, DocImagesDataobj);
                    stmtInsertRec.execute();
                } else {
                    // For status "-2", parameter 1 is left unbound. SQLite treats an unbound
                    // parameter as NULL, so such an update sets cadNo to NULL while the other
                    // columns still take the new values.
                    if (!strStatus.equalsIgnoreCase("-2")) {
                        stmtUpdateRec.bindString(1, strCadNumber);
                    }
                    stmtUpdateRec.bindString(2, strJsonobj);
                    stmtUpdateRec.bindString(3, WeighmentDataobj);
                    stmtUpdateRec.bindString(4, DocImagesDataobj);
                    stmtUpdateRec.bindString(5, strStatus);
                    stmtUpdateRec.bindString(6, strCDDno);
                    stmtUpdateRec.execute();

                }

                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                isSuccess = false;
            } finally {
                // endTransaction runs on both success and failure, and it commits only when
                // setTransactionSuccessful was reached.
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return isSuccess;
        }
    }


    /**
     * Returns one object per row whose cadStatus equals the argument, in cursor order. No match
     * gives an empty list, and an exception after some rows leaves those rows in the returned
     * list.
     */
    public ArrayList<CadSubmitResponseDo> getCadNumberByStatus(String cadStatus) {
        ArrayList<CadSubmitResponseDo> cadNumbersList = new ArrayList<CadSubmitResponseDo>();
        try {
            openDB();


            Cursor res = sqLiteDatabase.rawQuery("select * from CadNumber where cadStatus=?", new String[]{cadStatus});
            CadSubmitResponseDo cadSubmitResponseDo = new CadSubmitResponseDo();
            res.moveToFirst();

            while (res.isAfterLast() == false) {
                cadSubmitResponseDo.CadNo = res.getString(res.getColumnIndex("cadNo"));
                cadSubmitResponseDo.jsonobj = res.getString(res.getColumnIndex("cadJson"));
                cadSubmitResponseDo.cddno = res.getString(res.getColumnIndex("cadCDD"));
                cadSubmitResponseDo.Status = res.getString(res.getColumnIndex("cadStatus"));
                cadSubmitResponseDo.CadDate = res.getString(res.getColumnIndex("cadDate"));
                cadSubmitResponseDo.WeighmentJsonObj = res.getString(res.getColumnIndex("WeighmentJson"));
                cadSubmitResponseDo.DocImagesJsonobj = res.getString(res.getColumnIndex("DocImagesJson"));
                cadNumbersList.add(cadSubmitResponseDo);
                // A fresh object is made after each add, so every list entry is a distinct
                // instance and not one object overwritten by later rows.
                cadSubmitResponseDo = new CadSubmitResponseDo();
                res.moveToNext();
            }
            res.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return cadNumbersList;

    }


    /**
     * Uses the same row mapping as getCadNumberByStatus, but includes a row when its cadStatus
     * equals either argument. Passing the same value twice behaves like the single-status query.
     */
    public ArrayList<CadSubmitResponseDo> getDraftAndPendingCadsbyStatus(String cadstatus1,String cadstatus2) {
        ArrayList<CadSubmitResponseDo> cadNumbersList = new ArrayList<CadSubmitResponseDo>();
        try {
            openDB();

            String[] whereArgs = new String[]{cadstatus1,cadstatus2};
            Cursor res = sqLiteDatabase.rawQuery("select * from CadNumber where cadStatus=? OR cadStatus=?", new String[]{cadstatus1,cadstatus2});
            CadSubmitResponseDo cadSubmitResponseDo = new CadSubmitResponseDo();
            res.moveToFirst();

            while (res.isAfterLast() == false) {
                cadSubmitResponseDo.CadNo = res.getString(res.getColumnIndex("cadNo"));
                cadSubmitResponseDo.jsonobj = res.getString(res.getColumnIndex("cadJson"));
                cadSubmitResponseDo.cddno = res.getString(res.getColumnIndex("cadCDD"));
                cadSubmitResponseDo.Status = res.getString(res.getColumnIndex("cadStatus"));
                cadSubmitResponseDo.CadDate = res.getString(res.getColumnIndex("cadDate"));
                cadSubmitResponseDo.WeighmentJsonObj = res.getString(res.getColumnIndex("WeighmentJson"));
                cadSubmitResponseDo.DocImagesJsonobj = res.getString(res.getColumnIndex("DocImagesJson"));
                cadNumbersList.add(cadSubmitResponseDo);
                cadSubmitResponseDo = new CadSubmitResponseDo();
                res.moveToNext();
            }
            res.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return cadNumbersList;

    }

    /**
     * Returns at most five rows, ordered ascending by cadDate as SQLite compares the stored
     * values, with only CadNo filled in each object. openDB and rawQuery sit outside the try, so a
     * failure there reaches the caller instead of yielding an empty list.
     */
    public ArrayList<CadSubmitResponseDo> getTopCadsByDate() {
        ArrayList<CadSubmitResponseDo> cadNumbersList = new ArrayList<CadSubmitResponseDo>();

        openDB();

        Cursor res = sqLiteDatabase.rawQuery("select * from CadNumber order by cadDate limit 5", null);
        try {

            CadSubmitResponseDo cadSubmitResponseDo = new CadSubmitResponseDo();
            res.moveToFirst();

            while (res.isAfterLast() == false) {
                cadSubmitResponseDo.CadNo = res.getString(res.getColumnIndex("cadNo"));
                cadNumbersList.add(cadSubmitResponseDo);

                cadSubmitResponseDo = new CadSubmitResponseDo();
                res.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            res.close();
        }

        return cadNumbersList;

    }


    /**
     * Looks up the cad number for a cadCDD among rows whose status is the fixed value "1". The
     * loop overwrites ResultCadNo on each row, so if several distinct cadNo values match, the last
     * one the cursor returns wins. With no match the result is null.
     */
    public String getCadByCDD(String cdd)
    {
        String ResultCadNo = null;

        ArrayList<CadSubmitResponseDo> cadNumbersList = new ArrayList<CadSubmitResponseDo>();
        try {
            openDB();
            String[] whereArgs = new String[]{cdd,"1"};

            Cursor res = sqLiteDatabase.rawQuery("select distinct cadNo from CadNumber where cadCDD=? AND cadStatus=?", whereArgs);
            CadSubmitResponseDo cadSubmitResponseDo = new CadSubmitResponseDo();
            res.moveToFirst();

            while (res.isAfterLast() == false) {
                ResultCadNo = res.getString(res.getColumnIndex("cadNo"));
                res.moveToNext();
            }
            res.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return ResultCadNo;
    }



    /**
     * Returns the DocImagesJson text stored for a cad number, or null when no row has that cadNo.
     * If rows hold different values, the last distinct one wins. Exceptions from opening or
     * querying propagate to the caller.
     */
    public String getDocImagesData(String cadNumber) {

        String ResultDocImages = null;
        ArrayList<CadSubmitResponseDo> cadNumbersList = new ArrayList<CadSubmitResponseDo>();

        openDB();

        Cursor res = sqLiteDatabase.rawQuery("select distinct DocImagesJson from CadNumber"
                + " where cadNo=?", new String[]{cadNumber});



        try {

            res.moveToFirst();

            while (res.isAfterLast() == false) {

                ResultDocImages = res.getString(res.getColumnIndex("DocImagesJson"));
                res.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            res.close();
        }

        return ResultDocImages;
    }



    /**
     * Deletes every CadNumber row without taking a transaction or a lock; the deleted count is
     * held in cnt but not returned.
     */
    public void ClearCADSDATA()
    {
        openDB();
        int cnt = sqLiteDatabase.delete("CadNumber", null, null);
    }
}
