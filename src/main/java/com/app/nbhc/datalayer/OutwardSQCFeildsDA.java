/*
 * Syncs FeildinfoDO records into the OutwardSQCFeilds table, keyed by OutwardSQCFeildID, and reads
 * them back as a grouped tree. insertOutwardSQCFeilds decides per record, with a COUNT(*) lookup,
 * whether to insert or update. It does the whole batch in a single transaction and reports whether
 * that transaction committed. getOutwardSQCFeilds turns every stored row into an OUTSQCFeildsDO
 * and groups the objects by page, then depth, then parent id, then field type. Both methods run
 * under NBHCApplication.DB_LOCK and close the database before returning.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.FeildinfoDO;
import com.app.nbhc.dataObjects.OUTSQCFeildsDO;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OutwardSQCFeildsDA extends BaseDA {

    /**
     * Returns true only when every record was written and the transaction committed, and an empty
     * list commits nothing and still returns true. On failure it returns false, and no stack trace
     * is printed because the catch is empty.
     */
    public boolean insertOutwardSQCFeilds(ArrayList<FeildinfoDO> fieldInfos) {
        // Holding the lock from openDB to closeDB keeps this batch from interleaving with other
        // code that locks the same object.
        synchronized (NBHCApplication.DB_LOCK) {
            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;

            try {
                openDB();
                // The insert lists twelve columns with the id first, so bind positions 1 to 12
                // below must keep that order.
                StringBuilder builder = new StringBuilder();
                builder.append("insert into").append(" ");
                builder.append("OutwardSQCFeilds").append(" ");
                builder.append("(");
                builder.append("OutwardSQCFeildID").append(",");
                builder.append("ParentID").append(",");
                builder.append("FeildName").append(",");
                builder.append("Depth").append(",");
                builder.append("FeildType").append(",");
                builder.append("SortPosition").append(",");
                builder.append("totalSubCats").append(",");
                builder.append("toolTip").append(",");
                builder.append("isMandatory").append(",");
                builder.append("isActive").append(",");
                builder.append("pageNo").append(",");
                builder.append("value");
                builder.append(")");
                builder.append("values").append("(");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?");
                builder.append(")");


                // The update binds the eleven other columns as parameters 1 to 11, and the id as
                // parameter 12 in the where clause.
                StringBuilder builderUpdate = new StringBuilder();
                builderUpdate.append("update").append(" ");
                builderUpdate.append("OutwardSQCFeilds").append(" ");
                builderUpdate.append("set").append(" ");
                builderUpdate.append("ParentID").append("=");
                builderUpdate.append("?").append(",");
                builderUpdate.append("FeildName").append("=");
                builderUpdate.append("?").append(",");
                builderUpdate.append("Depth").append("=");
                builderUpdate.append("?").append(",");
                builderUpdate.append("FeildType").append("=");
                builderUpdate.append("?").append(",");
                builderUpdate.append("SortPosition").append("=");
                builderUpdate.append("?").append(",");
                builderUpdate.append("totalSubCats").append("=");
                builderUpdate.append("?").append(",");
                builderUpdate.append("toolTip").append("=");
                builderUpdate.append("?").append(",");
                builderUpdate.append("isMandatory").append("=");
                builderUpdate.append("?").append(",");
                builderUpdate.append("isActive").append("=");
                builderUpdate.append("?").append(",");
                builderUpdate.append("pageNo").append("=");
                builderUpdate.append("?").append(",");
                builderUpdate.append("value").append("=");
                builderUpdate.append("?");
                builderUpdate.append(" where");
                builderUpdate.append(" ").append("OutwardSQCFeildID").append("=");
                builderUpdate.append("?");

                // A count of 0 for the id sends the record to the insert; any other count sends it
                // to the update.
                StringBuilder builderSelect = new StringBuilder();
                builderSelect.append("select").append(" ");
                builderSelect.append("COUNT(*)").append(" ");
                builderSelect.append("from").append(" ");
                builderSelect.append("OutwardSQCFeilds");
                builderSelect.append(" ").append("where").append(" ").append("OutwardSQCFeildID").append("=");
                builderSelect.append("?");


                // Every write in the loop belongs to this transaction, so one failing record rolls
                // back the records already written in the same call.
                sqLiteDatabase.beginTransaction();

                //initialize statement for insertion
                stmtInsertRec = sqLiteDatabase.compileStatement(builder.toString());
                //initial statement for updation
                stmtUpdate = sqLiteDatabase.compileStatement(builderUpdate.toString());
                // The statements are compiled once and reused. Each pass rebinds all of their
                // parameters, so the previous record's values are always overwritten.
                stmtSelect = sqLiteDatabase.compileStatement(builderSelect.toString());

                for (FeildinfoDO obj : fieldInfos) {
                    // Example: with no stored row for id 12, the count is 0 and the record is
                    // inserted. If id 12 appears again later in the list, this transaction already
                    // sees that row, so the second record updates it.
                    stmtSelect.bindLong(1, obj.feildid);
                    if (stmtSelect.simpleQueryForLong() == 0L) {

                        //store data in bind string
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
                        // A null value makes toString() throw, and a null tooltip, name, type or
                        // isMandatory makes bindString throw. Either one ends the batch in the
                        // catch with false.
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
                        stmtUpdate.bindLong(12, obj.feildid);
                        stmtUpdate.execute();
                    }

                }
                //set transaction Successful
                sqLiteDatabase.setTransactionSuccessful();

                // Reached only when the loop finished and success was marked.
                isSuccess = true;
            } catch (Exception e) {
            } finally {
                // The statements are closed before endTransaction, which commits when success was
                // marked and rolls back otherwise.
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
     * Returns null for an empty table or any error, so callers must check for null before walking
     * the map.
     */
    public LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OUTSQCFeildsDO>>>>> getOutwardSQCFeilds() {
        synchronized (NBHCApplication.DB_LOCK) {

            Cursor cursor = null;
            //map<pageNo , map<depth, map<parentID, map<feild type, list<Feild>>>>>
            LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OUTSQCFeildsDO>>>>> outwardSqcDetailsObj = new LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OUTSQCFeildsDO>>>>>();

            try {

                openDB();

                // The loop reads columns by position, so this select order fixes indices 0 to 11.
                // Changing it means updating every cursor getter below.
                StringBuilder buildSelectqry = new StringBuilder();
                buildSelectqry.append("select").append(" ");
                buildSelectqry.append("OutwardSQCFeildID").append(",");
                buildSelectqry.append("ParentID").append(",");
                buildSelectqry.append("FeildName").append(",");
                buildSelectqry.append("Depth").append(",");
                buildSelectqry.append("FeildType").append(",");
                buildSelectqry.append("SortPosition").append(",");
                buildSelectqry.append("totalSubCats").append(",");
                buildSelectqry.append("toolTip").append(",");
                buildSelectqry.append("isMandatory").append(",");
                buildSelectqry.append("isActive").append(",");
                buildSelectqry.append("pageNo").append(",");
                buildSelectqry.append("value").append(" ");

                buildSelectqry.append("from").append(" ").append("OutwardSQCFeilds");


                // No ORDER BY is used, so insertion order at every map level follows SQLite's row
                // order.
                cursor = sqLiteDatabase.rawQuery(buildSelectqry.toString(), null);

                if (cursor.moveToFirst()) {
                    do {
                        OUTSQCFeildsDO outSQCFieldsDO = new OUTSQCFeildsDO();
                        outSQCFieldsDO.outsqcFeildID = cursor.getInt(0);
                        outSQCFieldsDO.parentID = cursor.getInt(1);
                        outSQCFieldsDO.feildName = cursor.getString(2);
                        outSQCFieldsDO.depth = cursor.getInt(3);
                        outSQCFieldsDO.feildType = cursor.getString(4);
                        outSQCFieldsDO.sortPosition = cursor.getInt(5);
                        outSQCFieldsDO.totalSubCats = cursor.getInt(6);
                        outSQCFieldsDO.tooltip = cursor.getString(7);
                        outSQCFieldsDO.isMandatory = cursor.getString(8);
                        outSQCFieldsDO.isActive = cursor.getInt(9);
                        outSQCFieldsDO.pageNo = cursor.getInt(10);
                        outSQCFieldsDO.value = cursor.getString(11);

                        int key1 = outSQCFieldsDO.pageNo;
                        int key2 = outSQCFieldsDO.depth;
                        // A self-parented row is grouped under 0. For example, id 3 with parent 3
                        // goes under key 0, while id 4 with parent 3 goes under key 3.
                        int key3 = outSQCFieldsDO.parentID == outSQCFieldsDO.outsqcFeildID ? 0 : outSQCFieldsDO.parentID;

                        // Levels are created on first use. Depth and parent maps are stored into
                        // their enclosing map immediately, while a new page map reaches the
                        // top-level map only at the end of the iteration.
                        LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OUTSQCFeildsDO>>>> depthmap = outwardSqcDetailsObj.get(key1);

                        if (depthmap == null) {
                            depthmap = new LinkedHashMap<>();
                        }

                        LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OUTSQCFeildsDO>>> feildTypeMap = depthmap.get(key2);

                        if (feildTypeMap == null) {
                            feildTypeMap = new LinkedHashMap<>();
                            depthmap.put(key2, feildTypeMap);
                        }

                        LinkedHashMap<String, ArrayList<OUTSQCFeildsDO>> resultOutDetails = feildTypeMap.get(key3);

                        if (resultOutDetails == null) {
                            resultOutDetails = new LinkedHashMap<>();
                            feildTypeMap.put(key3, resultOutDetails);
                        }

                        ArrayList<OUTSQCFeildsDO> outSQCFeildsDetails = resultOutDetails.get(outSQCFieldsDO.feildType);

                        if (outSQCFeildsDetails == null) {
                            outSQCFeildsDetails = new ArrayList<>();
                            resultOutDetails.put(outSQCFieldsDO.feildType, outSQCFeildsDetails);
                        }

                        outSQCFeildsDetails.add(outSQCFieldsDO);

                        // Re-putting an existing page map changes nothing, while a new one is
                        // stored only here.
                        outwardSqcDetailsObj.put(key1, depthmap);
                    } while (cursor.moveToNext());
                } else {
                    // No rows yields null instead of an empty map, and finally still closes the
                    // cursor and database.
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Errors are printed and turned into null, the same result as an empty table.
                return null;


            } finally {

                // If openDB or rawQuery threw, the cursor is still null, hence the check.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                closeDB();
            }

            // Reached only after at least one row was grouped.
            return outwardSqcDetailsObj;


        }


    }

}
