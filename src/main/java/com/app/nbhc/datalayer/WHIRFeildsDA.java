/*
 * Caches the dynamic form fields of the WHIR screens in the WHIRFeilds table and rebuilds them as
 * a nested lookup for display. insertWhirFeilds upserts a downloaded list of FeildinfoDO by field
 * id in one transaction. getWhirFeilds reads every stored row into WHIRFeildsDO objects and files
 * each one by page number, then depth, then parent id (0 for top-level fields), then field type.
 * Both methods hold NBHCApplication.DB_LOCK and open and close the database themselves.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.FeildinfoDO;
import com.app.nbhc.dataObjects.WHIRFeildsDO;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class WHIRFeildsDA extends BaseDA {
    public WHIRFeildsDA() {
    }

    /**
     * Inserts each field whose WHIRFeildID is not stored yet and overwrites the other columns of
     * one that is, returning true only when the whole list is written. Any exception is printed,
     * rolls back every row written so far and yields false.
     */
    public boolean insertWhirFeilds(ArrayList<FeildinfoDO> feildinfoDO) {
        synchronized (NBHCApplication.DB_LOCK) {
            boolean isSuccess = false;
            try {
                openDB();
                StringBuilder insertQry = new StringBuilder();
                insertQry.append("insert into").append(" ").append("WHIRFeilds").append(" ").append("(")
                        .append("WHIRFeildID").append(",")
                        .append("ParentID").append(",")
                        .append("FeildName").append(",")
                        .append("Depth").append(",")
                        .append("FeildType").append(",")
                        .append("SortPosition").append(",")
                        .append("totalSubCats").append(",")
                        .append("toolTip").append(",")
                        .append("isMandatory").append(",")
                        .append("isActive").append(",")
                        .append("pageNo").append(",")
                        .append("value").append(")")
                        .append("values").append("(")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(")");

                StringBuilder updateQry = new StringBuilder();
                updateQry.append("update").append(" ").append("WHIRFeilds").append(" ")
                        .append("set").append(" ")
                        .append("ParentID").append("=").append("?").append(",")
                        .append("FeildName").append("=").append("?").append(",")
                        .append("Depth").append("=").append("?").append(",")
                        .append("FeildType").append("=").append("?").append(",")
                        .append("SortPosition").append("=").append("?").append(",")
                        .append("totalSubCats").append("=").append("?").append(",")
                        .append("toolTip").append("=").append("?").append(",")
                        .append("isMandatory").append("=").append("?").append(",")
                        .append("isActive").append("=").append("?").append(",")
                        .append("pageNo").append("=").append("?").append(",")
                        .append("value").append("=").append("?")
                        .append(" ").append("where").append(" ")
                        .append("WHIRFeildID").append("=").append("?");

                StringBuilder selectQry = new StringBuilder();
                selectQry.append("select").append(" ").append("COUNT(*)").append(" ")
                        .append("from").append(" ").append("WHIRFeilds")
                        .append(" ").append("where").append(" ")
                        .append("WHIRFeildID").append("=").append("?");
                // All three statements are compiled once, before the loop, inside the transaction,
                // and each pass rebinds them.
                sqLiteDatabase.beginTransaction();
                SQLiteStatement stmtInsertRec = sqLiteDatabase.compileStatement(insertQry.toString());
                SQLiteStatement stmtUpdate = sqLiteDatabase.compileStatement(updateQry.toString());
                SQLiteStatement stmtSelect = sqLiteDatabase.compileStatement(selectQry.toString());

                // Because the COUNT lookup runs inside the same transaction, a field id repeated
                // in the list is inserted on its first occurrence and updated on each later one,
                // so its last values win.
                for (FeildinfoDO obj : feildinfoDO) {
                    stmtSelect.bindLong(1, obj.feildid);
                    if (stmtSelect.simpleQueryForLong() == 0) {
                        stmtInsertRec.bindLong(1, obj.feildid);
                        stmtInsertRec.bindLong(2, obj.parentid);
                        stmtInsertRec.bindString(3, obj.feildname);
                        stmtInsertRec.bindLong(4, obj.depth);
                        stmtInsertRec.bindString(5, obj.feildtype);
                        stmtInsertRec.bindLong(6, obj.sortposition);
                        stmtInsertRec.bindLong(7, obj.totalsubcategories);
                        stmtInsertRec.bindString(8, obj.tooltip);
                        stmtInsertRec.bindString(9, obj.isMandatory);
                        stmtInsertRec.bindLong(10, obj.isactive);
                        stmtInsertRec.bindLong(11, obj.pageno);
                        // value is stored as its toString() text; a null value throws here and
                        // aborts the whole batch.
                        stmtInsertRec.bindString(12, obj.value.toString());
                        stmtInsertRec.execute();
                    } else {
                        stmtUpdate.bindLong(1, obj.parentid);
                        stmtUpdate.bindString(2, obj.feildname);
                        stmtUpdate.bindLong(3, obj.depth);
                        stmtUpdate.bindString(4, obj.feildtype);
                        stmtUpdate.bindLong(5, obj.sortposition);
                        stmtUpdate.bindLong(6, obj.totalsubcategories);
                        stmtUpdate.bindString(7, obj.tooltip);
                        stmtUpdate.bindString(8, obj.isMandatory);
                        stmtUpdate.bindLong(9, obj.isactive);
                        stmtUpdate.bindLong(10, obj.pageno);
                        stmtUpdate.bindString(11, obj.value.toString());
                        // The id is bound last because in the update it belongs to the WHERE
                        // clause that follows the eleven SET columns.
                        stmtUpdate.bindLong(12, obj.feildid);
                        stmtUpdate.execute();
                    }

                }
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return isSuccess;
        }
    }

    /**
     * Builds page → depth → parent key → field type → list of fields from every row in WHIRFeilds.
     * Each level is a LinkedHashMap, so keys keep the order in which they first appear in the
     * cursor. It returns null, not an empty map, when the table is empty or any read fails.
     */
    public LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<WHIRFeildsDO>>>>> getWhirFeilds() {
        synchronized (NBHCApplication.DB_LOCK) {
            Cursor cursor = null;
            LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<WHIRFeildsDO>>>>> llLinkedHashMap
                    = new LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<WHIRFeildsDO>>>>>();
            StringBuilder selectQry = new StringBuilder();

            // The query has no WHERE or ORDER BY, so every row is read, inactive ones included.
            // Grouping order and list order follow whatever order SQLite returns the rows in.
            selectQry.append("select").append(" ")
                    .append("WHIRFeildID").append(",")
                    .append("ParentID").append(",")
                    .append("FeildName").append(",")
                    .append("Depth").append(",")
                    .append("FeildType").append(",")
                    .append("SortPosition").append(",")
                    .append("totalSubCats").append(",")
                    .append("toolTip").append(",")
                    .append("isMandatory").append(",")
                    .append("isActive").append(",")
                    .append("pageNo").append(",")
                    .append("value").append(" ")
                    .append("from").append(" ")
                    .append("WHIRFeilds");
            try {
                openDB();
                cursor = sqLiteDatabase.rawQuery(selectQry.toString(), null);
                // An empty table takes the else branch and returns null; the finally block still
                // closes the cursor and the database.
                if (cursor.moveToFirst()) {
                    do {
                        WHIRFeildsDO obj = new WHIRFeildsDO();
                        obj.whirFeildID = cursor.getInt(0);
                        obj.parentID = cursor.getInt(1);
                        obj.feildName = cursor.getString(2);
                        obj.depth = cursor.getInt(3);
                        obj.feildType = cursor.getString(4);
                        obj.sortPosition = cursor.getInt(5);
                        obj.totalSubCats = cursor.getInt(6);
                        obj.tooltip = cursor.getString(7);
                        obj.isMandatory = cursor.getString(8);
                        obj.isActive = cursor.getInt(9);
                        obj.pageNo = cursor.getInt(10);
                        obj.value = cursor.getString(11);
                        int pageNumber = obj.pageNo;
                        int depth = obj.depth;
                        int whirFeildID = 0;

                        // Top-level fields (parent is itself) are grouped under key 0
                        if (obj.parentID == obj.whirFeildID) {
                            whirFeildID = 0;
                        } else {
                            whirFeildID = obj.parentID;
                        }
                        // Example: a field with id 5, parent 5, depth 0, page 1 and type "TEXT"
                        // lands in map[1][0][0]["TEXT"]; a field with id 7, parent 5, depth 1,
                        // page 1 and type "DROPDOWN" lands in map[1][1][5]["DROPDOWN"].
                        LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<WHIRFeildsDO>>>> lDepthMap = llLinkedHashMap.get(pageNumber);
                        if (lDepthMap == null) {
                            lDepthMap = new LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<WHIRFeildsDO>>>>();
                        }
                        LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<WHIRFeildsDO>>> lmWhirID = lDepthMap.get(depth);
                        if (lmWhirID == null) {
                            lmWhirID = new LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<WHIRFeildsDO>>>();
                            lDepthMap.put(depth, lmWhirID);
                        }
                        LinkedHashMap<String, ArrayList<WHIRFeildsDO>> lmWhirType = lmWhirID.get(whirFeildID);
                        if (lmWhirType == null) {
                            lmWhirType = new LinkedHashMap<String, ArrayList<WHIRFeildsDO>>();
                            lmWhirID.put(whirFeildID, lmWhirType);
                        }
                        ArrayList<WHIRFeildsDO> arrayList = lmWhirType.get(obj.feildType);
                        if (arrayList == null) {
                            arrayList = new ArrayList<WHIRFeildsDO>();
                            lmWhirType.put(obj.feildType, arrayList);
                        }
                        arrayList.add(obj);
                        // A new depth map is not stored when it is created, so this put is what
                        // adds it for a new page; for an existing page it stores the same map
                        // again and changes nothing.
                        llLinkedHashMap.put(pageNumber, lDepthMap);
                    } while (cursor.moveToNext());
                } else
                    return null;
            } catch (Exception e) {
                e.printStackTrace();
                // A failure midway discards everything built so far and returns null, unlike the
                // outward readers, which return a partial list.
                return null;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                closeDB();
            }
            return llLinkedHashMap;
        }
    }
}
