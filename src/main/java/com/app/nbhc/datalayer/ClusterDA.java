/*
 * Caches cluster records in Tbl_Cluster and reads them back by state. insertCluster saves a list
 * of ClusterParsedResponse items in one transaction under NBHCApplication.DB_LOCK. It uses plain
 * inserts when the table starts empty, and otherwise a per-item count followed by an insert or
 * update keyed on sClusterCode. getClusterdata returns the clusters whose sStateCode matches. Both
 * methods call openDB first and closeDB at the end.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.ClusterParsedResponse;

import java.util.ArrayList;

public class ClusterDA extends BaseDA {
    /**
     * Returns true only when the whole list was stored. Any exception, for example bindString
     * refusing a null field, is printed and rolls back every row written by this call.
     */
    public boolean insertCluster(ArrayList<ClusterParsedResponse> list) {
        boolean isSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            try {
                openDB();

                StringBuilder insert = new StringBuilder();
                insert.append("insert into").append(" ").append("Tbl_Cluster").append(" ").append("(")
                        .append("sClusterCode").append(",")
                        .append("sClustername").append(",")
                        .append("sStateCode").append(",")
                        .append("dLastUpdateTime")
                        .append(")").append("values").append("(").append("?").append(",").append("?").append(",")
                        .append("?").append(",").append("?").append(")");

                StringBuilder update = new StringBuilder();
                update.append("update").append(" ").append("Tbl_Cluster").append(" ")
                        .append("set").append(" ").append("sClustername").append("=").append("?")
                        .append(",").append("sStateCode").append("=").append("?").append(",")
                        .append("dLastUpdateTime").append("=").append("?")
                        .append(" ").append("where").append(" ")
                        .append("sClusterCode").append("=").append("?");


                StringBuilder count = new StringBuilder();
                count.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ")
                        .append("Tbl_Cluster").append(" ").append("where").append(" ")
                        .append("sClusterCode").append("=").append("?");
                StringBuilder start_count = new StringBuilder();
                start_count.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ")
                        .append("Tbl_Cluster");

                sqLiteDatabase.beginTransaction();
                SQLiteStatement stmtInsertRec = sqLiteDatabase.compileStatement(insert.toString());
                SQLiteStatement stmtUpdate = sqLiteDatabase.compileStatement(update.toString());

                SQLiteStatement stmtSelect = sqLiteDatabase.compileStatement(count.toString());
                // Counts all rows once, before any writes, to choose between the two loops below.
                SQLiteStatement stmtStartSelect = sqLiteDatabase.compileStatement(start_count.toString());

                System.out.println("INSERT cluster onResponse:" + list.size());

                // empty table: insert everything without per-row lookups
                if(stmtStartSelect.simpleQueryForLong() == 0){
                    for (ClusterParsedResponse obj : list) {
                        stmtInsertRec.bindString(1, obj.sClusterCode);
                        stmtInsertRec.bindString(2, obj.sClustername);
                        stmtInsertRec.bindString(3, obj.sStateCode);
                        stmtInsertRec.bindString(4, obj.dLastUpdateTime);
                        stmtInsertRec.execute();
                    }
                }else {
                    for (ClusterParsedResponse obj : list) {

                    stmtSelect.bindString(1, obj.sClusterCode);
                    // A count of 0 means the code is new, so it is inserted. An existing code
                    // instead has its name, state and time replaced.
                    if (stmtSelect.simpleQueryForLong() == 0) {
                        stmtInsertRec.bindString(1, obj.sClusterCode);
                        stmtInsertRec.bindString(2, obj.sClustername);
                        stmtInsertRec.bindString(3, obj.sStateCode);
                        stmtInsertRec.bindString(4, obj.dLastUpdateTime);
                        stmtInsertRec.execute();

                    } else {
                        stmtUpdate.bindString(1, obj.sClustername);
                        stmtUpdate.bindString(2, obj.sStateCode);
                        stmtUpdate.bindString(3, obj.dLastUpdateTime);
                        // The key is bound last to match the WHERE placeholder that follows the
                        // three SET values.
                        stmtUpdate.bindString(4, obj.sClusterCode);
                        stmtUpdate.execute();
                    }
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

        }
        return isSuccess;
    }

    /**
     * Returns the clusters of one state with code, name and update time filled in; sStateCode is
     * left unset on each object. An empty list comes back when the state has none. A read error is
     * swallowed, and the clusters gathered so far are returned.
     */
    public ArrayList<ClusterParsedResponse> getClusterdata(String stateCode) {
        ArrayList<ClusterParsedResponse> clusterlist = new ArrayList<ClusterParsedResponse>();

        openDB();
        Cursor res = sqLiteDatabase.rawQuery("select * from Tbl_Cluster where sStateCode=?",new String[]{stateCode});
        try {
            System.out.println("THE Cluster COUNT IS :" + res.getCount());
            ClusterParsedResponse clusterData = new ClusterParsedResponse();
            res.moveToFirst();
            while (!res.isAfterLast()) {
                clusterData.sClusterCode = res.getString(res.getColumnIndex("sClusterCode"));
                clusterData.sClustername = res.getString(res.getColumnIndex("sClustername"));
                clusterData.dLastUpdateTime = res.getString(res.getColumnIndex("dLastUpdateTime"));
                clusterlist.add(clusterData);
                clusterData = new ClusterParsedResponse();
                res.moveToNext();
            }
        } catch (Exception ex) {

        } finally {
            if (res != null) {
                if (!res.isClosed()) {
                    res.close();
                }
            }
            // closeDB sits in finally, so the database is closed whether or not the read loop
            // threw.
            closeDB();

        }
        return clusterlist;

    }
}
