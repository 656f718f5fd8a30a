/*
 * Stores commodity parameter ids and names in Tbl_CommParam and reads them back, either filtered
 * by a caller-supplied id list or as plain maps. inserCommparams follows a
 * count-then-insert-or-update pattern keyed on ParamId, inside one transaction guarded by
 * NBHCApplication.DB_LOCK. Both readers call openDB and scan the whole table, so their results
 * follow the table's scan order.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.CommParamsDo;
import com.app.nbhc.dataObjects.SampleComParamsDo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommParamsDACM extends BaseDA {


    /**
     * Returns true only after the whole batch commits. An exception rolls back every row and
     * returns false, for example a null ParamId rejected by bindString or a null ParaName failing
     * at toString.
     */
    public boolean inserCommparams(ArrayList<SampleComParamsDo> lstSampleParams) {

        synchronized (NBHCApplication.DB_LOCK) {
            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
            try {
                openDB();
                StringBuilder insQueryBuilder = new StringBuilder();
                insQueryBuilder.append("insert into").append(" ").append("Tbl_CommParam").append(" ").append("(")
                        .append("ParamId").append(",")
                        .append("ParamName").append(")")
                        .append("values").append("(").append("?").append(",")
                        .append("?").append(")");


                StringBuilder updateQueryBuilder = new StringBuilder();
                updateQueryBuilder.append("update").append(" ").append("Tbl_CommParam").append(" ").append("set").append(" ")
                        .append("ParamId").append("=").append("?").append(",")
                        .append("ParamName").append("=").append("?").append(" ").append("where").append(" ")
                        .append("ParamId").append("=").append("?");

                StringBuilder countQueryBuilder = new StringBuilder();
                countQueryBuilder.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ")
                        .append("Tbl_CommParam").append(" ").append("where").append(" ")
                        .append("ParamId").append("=").append("?");


                sqLiteDatabase.beginTransaction();
                stmtInsertRec = sqLiteDatabase.compileStatement(insQueryBuilder.toString());
                stmtUpdate = sqLiteDatabase.compileStatement(updateQueryBuilder.toString());
                stmtSelect = sqLiteDatabase.compileStatement(countQueryBuilder.toString());
                for (SampleComParamsDo lst : lstSampleParams) {
                    // The count decides the branch: 0 inserts a new row, and anything else updates
                    // the rows with this ParamId. In the update, position 3 repeats the id so the
                    // key stays the same.
                    stmtSelect.bindString(1, lst.ParamId);

                    if (stmtSelect.simpleQueryForLong() == 0) {
                        stmtInsertRec.bindString(1, lst.ParamId);
                        stmtInsertRec.bindString(2, lst.ParaName.toString());
                        stmtInsertRec.execute();
                    } else {
                        stmtUpdate.bindString(1, lst.ParamId);
                        stmtUpdate.bindString(2, lst.ParaName.toString());
                        stmtUpdate.bindString(3, lst.ParamId);
                        stmtUpdate.execute();
                    }
                }
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Closing happens in finally so the compiled statements are released on the
                // failure path too, before endTransaction commits or rolls back.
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
     * Filters in Java rather than SQL: every row of Tbl_CommParam is read, and a row is kept only
     * when its ParamId is in paramIds. Output order follows the table, not paramIds. A repeated id
     * adds nothing, and an empty list gives an empty result. For paramIds ["2"] and rows (1, A)
     * and (2, B), the result holds one object with comParmId "2" and comParamName "B".
     */
    public ArrayList<CommParamsDo> getSelectedCommParam(List<String> paramIds)
    {

        openDB();
        List<String> ComParams = new ArrayList<String>();
        List<String> ComParams2 = new ArrayList<String>();
        ArrayList<CommParamsDo> lst_comparams = new ArrayList<CommParamsDo>();

        CommParamsDo comparamData = new CommParamsDo();
        String str = "select * from Tbl_CommParam";
        Cursor res =  sqLiteDatabase.rawQuery(str,null);
        res.moveToFirst();
        while(res.isAfterLast() == false){

            String ParmId = res.getString(res.getColumnIndex("ParamId"));
            // contains on a List scans it linearly, so the work grows with table rows times the
            // length of paramIds.
            if (paramIds.contains(ParmId)){
                ComParams.add(res.getString(res.getColumnIndex("ParamName")));
                comparamData.comParmId = res.getString(res.getColumnIndex("ParamId"));
                comparamData.comParamName = res.getString(res.getColumnIndex("ParamName"));
                lst_comparams.add(comparamData);
                // A new object is created after each match because the list stores references;
                // reusing one would make every entry show the last match.
                comparamData = new CommParamsDo();
            }

            ComParams2.add(res.getString(res.getColumnIndex("ParamName")));
            res.moveToNext();
        }
        res.close();
        return lst_comparams;

    }

    /**
     * Returns one map per row, each holding the keys "ParamId" and "ParamName". An empty table
     * gives an empty list.
     */
    public ArrayList<HashMap<String, String>> getCommoditiesParamData()
    {
        ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hm = new HashMap<String, String>();
        openDB();
        String qurey = "Select * from Tbl_CommParam";
        Cursor mCursor = sqLiteDatabase.rawQuery(qurey,null);

        mCursor.moveToFirst();

        while(mCursor.isAfterLast() == false){

            hm.put("ParamId",mCursor.getString(mCursor.getColumnIndex("ParamId")));
            hm.put("ParamName",mCursor.getString(mCursor.getColumnIndex("ParamName")));
            array_list.add(hm);
            // A new map per row is required, since the list stores references and a reused map
            // would make every entry show the last row.
            hm = new HashMap<String, String>();
            mCursor.moveToNext();
        }
        mCursor.close();


        return array_list;
    }


}
