/*
 * Keeps the OutwardFeilds table in step with a list of FeildinfoDO records and reads it back as a
 * nested lookup tree. insertOutwardFeilds upserts each record by OutwardFeildID inside one
 * transaction, so a batch is either committed whole or rolled back whole. getOutwardFeilds loads
 * every row into an OutwardFieldsDO and files it by page number, depth, parent id and field type,
 * in the order SQLite returns the rows. Both methods hold NBHCApplication.DB_LOCK and close the
 * database in finally, so calls from different threads run one at a time.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.FeildinfoDO;
import com.app.nbhc.dataObjects.OutwardFieldsDO;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Outward Feilds Data Access Object.
 */

public class OutwardFieldDA extends BaseDA {


    /**
     * This method insert into OutwardFeilds table
     *
     * @param fieldInfos Outward field info
     * @return true/false
     */
    public boolean insertOutwardFeilds(ArrayList<FeildinfoDO> fieldInfos) {
        // The lock spans opening the database, the whole transaction and closing, so no other
        // locked call can close the database mid-batch.
        synchronized (NBHCApplication.DB_LOCK) {
            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null;
            SQLiteStatement stmtUpdate = null;
            SQLiteStatement stmtSelect = null;

            try {
                openDB();
                // The insert names all twelve columns with the id first, and the binds below
                // follow the same order, parameters 1 to 12.
                StringBuilder builder = new StringBuilder();
                builder.append("insert into").append(" ");
                builder.append("OutwardFeilds").append(" ");
                builder.append("(");
                builder.append("OutwardFeildID").append(",");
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


                // The update sets the eleven non-key columns and puts OutwardFeildID last, as
                // parameter 12, in the where clause.
                StringBuilder builderUpdate = new StringBuilder();
                builderUpdate.append("update").append(" ");
                builderUpdate.append("OutwardFeilds").append(" ");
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
                builderUpdate.append(" ").append("OutwardFeildID").append("=");
                builderUpdate.append("?");

                // Counting rows by id tells the loop whether a row already exists: 0 means insert,
                // and anything else means update.
                StringBuilder builderSelect = new StringBuilder();
                builderSelect.append("select").append(" ");
                builderSelect.append("COUNT(*)").append(" ");
                builderSelect.append("from").append(" ");
                builderSelect.append("OutwardFeilds");
                builderSelect.append(" ").append("where").append(" ").append("OutwardFeildID").append("=");
                builderSelect.append("?");


                // Starting the transaction before the loop makes all inserts and updates one unit.
                // A failure on any record undoes the earlier ones when endTransaction runs without
                // success having been set.
                sqLiteDatabase.beginTransaction();

                //initialize statement for insertion
                stmtInsertRec = sqLiteDatabase.compileStatement(builder.toString());
                //initial statement for updation
                stmtUpdate = sqLiteDatabase.compileStatement(builderUpdate.toString());
                // Each statement is compiled once and rebound for every record. Every parameter is
                // bound again on each pass, so no value carries over from the previous record.
                stmtSelect = sqLiteDatabase.compileStatement(builderSelect.toString());

                for (FeildinfoDO obj : fieldInfos) {
                    // Example: feildid 42 with no stored row gives a count of 0 and takes the
                    // insert branch. A later record with id 42 in the same list sees that
                    // uncommitted row on this connection and takes the update branch, so the later
                    // record's values win.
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
                        // value.toString() throws when value is null, and bindString rejects null
                        // strings. Either error aborts the whole batch through the catch.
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

                // This line is reached only after every record was written and success was marked;
                // any exception skips it and leaves false.
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // The statements are closed first. endTransaction then commits only if
                // setTransactionSuccessful ran, and rolls back otherwise.
                if (stmtInsertRec != null) {
                    stmtInsertRec.close();
                }
                if (stmtUpdate != null) {
                    stmtUpdate.close();
                }
                if (stmtSelect != null) {
                    stmtSelect.close();
                }
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return isSuccess;
        }
    }

    /**
     * This method return map collection
     * of outward feilds details.
     *
     * @return all OutwardFieldsDO objects, or null if there are none or on error.
     */
    public LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> getOutwardFeilds() {
        // The lock is held until finally has closed both the cursor and the database.
        synchronized (NBHCApplication.DB_LOCK) {

            Cursor cursor = null;
            //map < pageNo , map<depth, map<parentID, map<feild type, List<Feild> > > > >;
            LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>> outwardDetailsObj = new LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>>>();

            try {

                openDB();

                // Columns are selected in a fixed order because the loop reads them by index 0 to
                // 11. Reordering this list means changing every getInt and getString index below.
                StringBuilder buildSelectqry = new StringBuilder();
                buildSelectqry.append("select").append(" ");
                buildSelectqry.append("OutwardFeildID").append(",");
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

                buildSelectqry.append("from").append(" ").append("OutwardFeilds");


                // With no ORDER BY, list and map insertion order is whatever order SQLite returns
                // the rows in.
                cursor = sqLiteDatabase.rawQuery(buildSelectqry.toString(), null);

                if (cursor.moveToFirst()) {
                    do {
                        OutwardFieldsDO outwardFieldsDO = new OutwardFieldsDO();
                        outwardFieldsDO.outwardFeildID = cursor.getInt(0);
                        outwardFieldsDO.parentID = cursor.getInt(1);
                        outwardFieldsDO.feildName = cursor.getString(2);
                        outwardFieldsDO.depth = cursor.getInt(3);
                        outwardFieldsDO.feildType = cursor.getString(4);
                        outwardFieldsDO.sortPosition = cursor.getInt(5);
                        outwardFieldsDO.totalSubCats = cursor.getInt(6);
                        outwardFieldsDO.tooltip = cursor.getString(7);
                        outwardFieldsDO.isMandatory = cursor.getString(8);
                        outwardFieldsDO.isActive = cursor.getInt(9);
                        outwardFieldsDO.pageNo = cursor.getInt(10);
                        outwardFieldsDO.value = cursor.getString(11);

                        int key1 = outwardFieldsDO.pageNo;
                        int key2 = outwardFieldsDO.depth;
                        // A row that names itself as its parent is filed under parent key 0. For
                        // example, id 5 with parent 5 goes under 0, while id 8 with parent 5 goes
                        // under 5.
                        int key3 = outwardFieldsDO.parentID == outwardFieldsDO.outwardFeildID ? 0 : outwardFieldsDO.parentID;

                        // Each level is fetched, or created on first use. New depth and parent
                        // maps are stored into their enclosing map at once, but a new page map is
                        // stored only at the end of the iteration.
                        LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>>> depthLevel = outwardDetailsObj.get(key1);
                        if (depthLevel == null) {
                            depthLevel = new LinkedHashMap<>();
                        }

                        LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<OutwardFieldsDO>>> feildTypeLevel = depthLevel.get(key2);
                        if (feildTypeLevel == null) {
                            feildTypeLevel = new LinkedHashMap<>();
                            depthLevel.put(key2, feildTypeLevel);
                        }


                        LinkedHashMap<String, ArrayList<OutwardFieldsDO>> resultOutDetails = feildTypeLevel.get(key3);

                        if (resultOutDetails == null) {
                            resultOutDetails = new LinkedHashMap<>();
                            feildTypeLevel.put(key3, resultOutDetails);
                        }

                        ArrayList<OutwardFieldsDO> list = resultOutDetails.get(outwardFieldsDO.feildType);

                        if (list == null) {
                            list = new ArrayList<>();
                            resultOutDetails.put(outwardFieldsDO.feildType, list);
                        }
                        list.add(outwardFieldsDO);

                        // Putting the page map back on every row is harmless for an existing key,
                        // and it is the step that stores a newly created one.
                        outwardDetailsObj.put(key1, depthLevel);
                    } while (cursor.moveToNext());
                } else {
                    // An empty table returns null rather than an empty map, and finally still
                    // closes the cursor and the database.
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as an SQL error from rawQuery, also returns null after the
                // stack trace is printed.
                return null;


            } finally {

                // The cursor stays null if the failure came before rawQuery returned, so it is
                // checked before closing.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                closeDB();
            }

            // This return is reached only when at least one row was read and filed.
            return outwardDetailsObj;


        }
    }
}
