/*
 * Stores and reads rows of the ClientForm table through the inherited sqLiteDatabase, and each
 * method calls openDB before using it. insertClientForm writes one form as an upsert keyed on
 * AutoID. It does this inside a transaction held under NBHCApplication.DB_LOCK, then closes its
 * statements and the database. The read methods select rows by FormStatus, or by AutoID plus a
 * fixed status, and copy the columns into ClientFormDo objects or a single FormID string. They
 * swallow exceptions and return whatever was gathered. ClearData empties the whole table.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.ClientFormDo;

import java.util.ArrayList;

public class ClientFormDA extends BaseDA {
    /**
     * Inserts the form when no row has its AutoID, otherwise overwrites that row, and returns true
     * only when the transaction was marked successful. Any exception is printed, including
     * bindString rejecting a null field of obj. The transaction then rolls back, the table is left
     * unchanged, and the call returns false.
     */
    public boolean insertClientForm(ClientFormDo obj) {
        boolean isSuccess = false;
        // Holding DB_LOCK keeps other writers that take the same lock from adding a row with the
        // same AutoID between the COUNT check and the insert.
        synchronized (NBHCApplication.DB_LOCK) {
            SQLiteStatement stmtInsertRec = null, stmtUpdateRec = null, stmtSelectRec = null;
            try {
                openDB();

                StringBuilder insert = new StringBuilder();
                insert.append("insert into").append(" ").append("ClientForm").append(" ").append("(")
                        .append("AutoID").append(",")
                        .append("FormID").append(",")
                        .append("FormDate").append(",")
                        .append("JsonObj").append(",")
                        .append("FormStatus").append(",")
                        .append("DocImagesJson").append(",")
                        .append("FormMsg")
                        .append(")").append("values").append("(").append("?").append(",").append("?").append(",")
                        .append("?").append(",").append("?").append(",").append("?").append(",").append("?")
                        .append(",").append("?").append(")");


                // FormDate is not in the SET list, so an existing row keeps the date stored by its
                // first insert.
                StringBuilder update = new StringBuilder();
                update.append("update").append(" ").append("ClientForm").append(" ")
                        .append("set").append(" ")
                        .append("FormID").append("=").append("?").append(",")
                        .append("JsonObj").append("=").append("?").append(",")
                        .append("FormStatus").append("=").append("?").append(",")
                        .append("DocImagesJson").append("=").append("?").append(",")
                        .append("FormMsg").append("=").append("?")
                        .append(" ").append("where").append(" ")
                        .append("AutoID").append("=").append("?");


                StringBuilder count = new StringBuilder();
                count.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ")
                        .append("ClientForm").append(" ")
                        .append("where").append(" ")
                        .append("AutoID").append("=").append("?");

                // The statements are compiled after beginTransaction, so the count and the write
                // below run in the same transaction.
                sqLiteDatabase.beginTransaction();
                stmtInsertRec = sqLiteDatabase.compileStatement(insert.toString());
                stmtUpdateRec = sqLiteDatabase.compileStatement(update.toString());
                stmtSelectRec = sqLiteDatabase.compileStatement(count.toString());

                    stmtSelectRec.bindString(1, obj.AutoID);
                    // COUNT(*) is 0 for an AutoID not yet stored. For example, a first save takes
                    // the insert branch and a later save with the same AutoID takes the update
                    // branch.
                    if (stmtSelectRec.simpleQueryForLong() == 0) {
                        stmtInsertRec.bindString(1, obj.AutoID);
                        stmtInsertRec.bindString(2, obj.FormID);
                        stmtInsertRec.bindString(3, obj.FormDate);
                        stmtInsertRec.bindString(4, obj.jsonobj);
                        stmtInsertRec.bindString(5, obj.Status);
                        stmtInsertRec.bindString(6, obj.DocJson);
                        stmtInsertRec.bindString(7, obj.FormMsg);
                        stmtInsertRec.execute();

                    } else {

                        stmtUpdateRec.bindString(1, obj.FormID);
                        stmtUpdateRec.bindString(2, obj.jsonobj);
                        stmtUpdateRec.bindString(3, obj.Status);
                        stmtUpdateRec.bindString(4, obj.DocJson);
                        stmtUpdateRec.bindString(5, obj.FormMsg);
                        // AutoID is bound last because its placeholder belongs to the WHERE clause
                        // at the end of the update text.
                        stmtUpdateRec.bindString(6, obj.AutoID);
                        stmtUpdateRec.execute();

                    }

                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // The statements are closed before endTransaction. The null checks cover a failure
                // that happened before they were compiled.
                if (stmtInsertRec != null) stmtInsertRec.close();
                if (stmtUpdateRec != null) stmtUpdateRec.close();
                if (stmtSelectRec != null) stmtSelectRec.close();
                // endTransaction commits only if setTransactionSuccessful ran; otherwise it rolls
                // back the write.
                sqLiteDatabase.endTransaction();
                closeDB();
            }
        }
        return isSuccess;
    }

    /**
     * Returns every form whose FormStatus equals cadStatus, in cursor order, and an empty list
     * when none match. DocImagesJson is not read into DocJson here. On an exception the rows read
     * so far are returned.
     */
    public ArrayList<ClientFormDo> getClientFrmDatabyStatus(String cadStatus) {
        ArrayList<ClientFormDo> clientformlist = new ArrayList<ClientFormDo>();
        Cursor res1 = null;
        try {
            openDB();
            res1 = sqLiteDatabase.rawQuery("select * from ClientForm where FormStatus=?",
                    new String[]{cadStatus});
            // On an empty result moveToFirst leaves the cursor past the last row, so the loop body
            // never runs.
            res1.moveToFirst();
            while (!res1.isAfterLast()) {
                ClientFormDo clientformdo = new ClientFormDo();
                clientformdo.AutoID = res1.getString(res1.getColumnIndex("AutoID"));
                clientformdo.FormID = res1.getString(res1.getColumnIndex("FormID"));
                clientformdo.FormDate = res1.getString(res1.getColumnIndex("FormDate"));
                clientformdo.jsonobj = res1.getString(res1.getColumnIndex("JsonObj"));
                clientformdo.Status = res1
                        .getString(res1.getColumnIndex("FormStatus"));
                clientformdo.FormMsg = res1.getString(res1.getColumnIndex("FormMsg"));
                clientformlist.add(clientformdo);
                clientformdo = new ClientFormDo();
                res1.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res1 != null) res1.close();
        }
        return clientformlist;
    }

    /**
     * Looks up the FormID of rows with this AutoID whose FormStatus is the fixed value "2".
     * Returns null when nothing matches or the query throws.
     */
    public String getClientIdbyAutoID(String autoID) {
        String ResultCadNo = null;
        ArrayList<String> cddNosList = new ArrayList<String>();
        Cursor res = null;
        try {
            openDB();
            String[] array = new String[]{autoID, "2"};
            res = sqLiteDatabase.rawQuery("select distinct FormID from ClientForm where AutoID=? AND FormStatus=?",
                    array);
            res.moveToFirst();
            // Each pass overwrites ResultCadNo, so if DISTINCT still leaves several FormIDs, the
            // last one the cursor returns wins.
            while (!res.isAfterLast()) {
                ResultCadNo = res.getString(res.getColumnIndex("FormID"));
                res.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) res.close();
        }
        return ResultCadNo;
    }

    /**
     * Returns the forms whose status equals either argument; for example, ("0","1") gathers both
     * sets in one query. AutoID is not copied into the returned objects.
     */
    public ArrayList<ClientFormDo> getClientNotgenData(String status1, String status2) {
        ArrayList<ClientFormDo> clientIdsList = new ArrayList<ClientFormDo>();
        Cursor res = null;
        try {
            openDB();
            String[] ss = {status1, status2};
            res = sqLiteDatabase.rawQuery("select * from ClientForm where FormStatus=? OR FormStatus=?",
                    new String[]{status1, status2});
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ClientFormDo clientDo = new ClientFormDo();
                clientDo.FormID = res.getString(res.getColumnIndex("FormID"));
                clientDo.FormDate = res.getString(res.getColumnIndex("FormDate"));
                clientDo.jsonobj = res.getString(res.getColumnIndex("JsonObj"));
                clientDo.Status = res.getString(res.getColumnIndex("FormStatus"));
                clientDo.DocJson = res.getString(res.getColumnIndex("DocImagesJson"));
                clientDo.FormMsg = res.getString(res.getColumnIndex("FormMsg"));
                clientIdsList.add(clientDo);
                clientDo = new ClientFormDo();
                res.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) res.close();
        }
        return clientIdsList;
    }

    /**
     * Deletes every ClientForm row, because delete with a null where clause matches all rows, and
     * returns the number of rows deleted. The earlier count of status "0" rows is only printed.
     * Unlike insertClientForm, it takes no lock and lets exceptions reach the caller.
     */
    public int ClearData() {
        openDB();
        Cursor res2 = sqLiteDatabase.rawQuery("select * from ClientForm where FormStatus=?", new String[]{"0"});
        int count = res2.getCount();
        res2.close();

        int result= sqLiteDatabase.delete("ClientForm", null, null);
        System.out.print("THE COUNT IS :"+count);
        return result;
    }

}
