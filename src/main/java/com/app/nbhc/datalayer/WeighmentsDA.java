/*
 * Stores and reads weighment slip rows in a local SQLite table, filtered by warehouse code and
 * auto CDD number or by RowNo. Each database call holds NBHCApplication.DB_LOCK from openDB
 * through closeDB, so calls from different threads run one at a time on the shared connection.
 * Writes run inside a transaction and return a boolean. Exceptions are printed and not thrown, so
 * callers see false from a write, or a short or empty list from a read. The three deleting methods
 * all go through the private delete helper.
 */
package com.app.nbhc.datalayer;

import android.content.ContentValues;
import android.database.Cursor;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.WeighmentsDo;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the Weighments table: the weighment slips of a CAD being built, keyed by
 * warehouse code and auto CDD number. RowNo is the primary key.
 */
public class WeighmentsDA extends BaseDA {

    /**
     * Inserts every slip in one transaction; a repeated RowNo fails the whole batch (false).
     */
    public boolean insertWeighments(ArrayList<WeighmentsDo> weighments) {
        // The lock covers the open, the whole batch and the close, so no other call using this
        // lock can open or close the database while the batch is running.
        synchronized (NBHCApplication.DB_LOCK) {
            boolean ok = false;
            try {
                openDB();
                // The rows commit together. If insertOrThrow throws, setTransactionSuccessful is
                // skipped and endTransaction rolls back every row inserted earlier in the loop.
                // For example, with three slips where the third repeats a RowNo, no slip is stored
                // and the method returns false.
                sqLiteDatabase.beginTransaction();
                try {
                    // An empty list runs no insert, commits nothing and returns true.
                    for (WeighmentsDo w : weighments) {
                        ContentValues v = new ContentValues();
                        v.put(TblWeighments.COL_ROWNO, w.RowNo);
                        v.put(TblWeighments.COL_WHCODE, w.WHCode);
                        v.put(TblWeighments.COL_AUTOCDDNO, w.AutoCddNo);
                        v.put(TblWeighments.COL_WEIGHBRIDGE, w.WeighbridgeName);
                        v.put(TblWeighments.COL_LIECENCENO, w.LiecenceNo);
                        v.put(TblWeighments.COL_SLIPNO, w.SlipNo);
                        v.put(TblWeighments.COL_WEIGHMNTDATE, w.WeighmentDate);
                        v.put(TblWeighments.COL_VEHICLENO, w.VehicleNo);
                        v.put(TblWeighments.COL_DRIVERNAME, w.DriverName);
                        v.put(TblWeighments.COL_NOOFBAGS, w.Bags);
                        v.put(TblWeighments.COL_GROSSWT, w.GrossWeight);
                        v.put(TblWeighments.COL_TAREWT, w.TareWeight);
                        v.put(TblWeighments.COL_NETWT, w.NetWeight);
                        v.put(TblWeighments.COL_CLIENTNETWT, w.ClientNetwt);
                        v.put(TblWeighments.COL_CLIENTBAGS, w.ClientBags);
                        v.put(TblWeighments.COL_STACKNO, w.StackNo);
                        // insertOrThrow raises on a constraint failure. Plain insert would return
                        // -1 and let the loop skip that row silently.
                        sqLiteDatabase.insertOrThrow(TblWeighments.TABLE_NAME, null, v);
                    }
                    sqLiteDatabase.setTransactionSuccessful();
                    ok = true;
                } finally {
                    sqLiteDatabase.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The close runs on both the success path and the failure path, after
                // endTransaction has already ended the transaction.
                closeDB();
            }
            return ok;
        }
    }

    /** The slips stored for this warehouse and auto CDD number, in insertion order. */
    public ArrayList<WeighmentsDo> getWeighmentsDatabyWhcode(String whCode, String autoCddNo) {
        synchronized (NBHCApplication.DB_LOCK) {
            ArrayList<WeighmentsDo> l = new ArrayList<WeighmentsDo>();
            Cursor c = null;
            try {
                openDB();
                // Both values are bound through the ? placeholders rather than joined into the SQL
                // text. A null whCode or autoCddNo makes the bind throw, which the catch turns
                // into an empty list.
                c = sqLiteDatabase.query(TblWeighments.TABLE_NAME, null, "WHCode=? AND AutoCddNo=?",
                        new String[]{whCode, autoCddNo}, null, null, "rowid");
                // Each column is read as a string, whatever type it is stored as. If a read fails
                // part way, the catch returns the rows already added to l.
                while (c.moveToNext()) {
                    WeighmentsDo w = new WeighmentsDo();
                    w.RowNo = c.getString(c.getColumnIndex(TblWeighments.COL_ROWNO));
                    w.WHCode = c.getString(c.getColumnIndex(TblWeighments.COL_WHCODE));
                    w.AutoCddNo = c.getString(c.getColumnIndex(TblWeighments.COL_AUTOCDDNO));
                    w.WeighbridgeName = c.getString(c.getColumnIndex(TblWeighments.COL_WEIGHBRIDGE));
                    w.LiecenceNo = c.getString(c.getColumnIndex(TblWeighments.COL_LIECENCENO));
                    w.SlipNo = c.getString(c.getColumnIndex(TblWeighments.COL_SLIPNO));
                    w.WeighmentDate = c.getString(c.getColumnIndex(TblWeighments.COL_WEIGHMNTDATE));
                    w.VehicleNo = c.getString(c.getColumnIndex(TblWeighments.COL_VEHICLENO));
                    w.DriverName = c.getString(c.getColumnIndex(TblWeighments.COL_DRIVERNAME));
                    w.Bags = c.getString(c.getColumnIndex(TblWeighments.COL_NOOFBAGS));
                    w.GrossWeight = c.getString(c.getColumnIndex(TblWeighments.COL_GROSSWT));
                    w.TareWeight = c.getString(c.getColumnIndex(TblWeighments.COL_TAREWT));
                    w.NetWeight = c.getString(c.getColumnIndex(TblWeighments.COL_NETWT));
                    w.ClientNetwt = c.getString(c.getColumnIndex(TblWeighments.COL_CLIENTNETWT));
                    w.ClientBags = c.getString(c.getColumnIndex(TblWeighments.COL_CLIENTBAGS));
                    w.StackNo = c.getString(c.getColumnIndex(TblWeighments.COL_STACKNO));
                    l.add(w);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed before the database it reads from.
                if (c != null) c.close();
                closeDB();
            }
            return l;
        }
    }

    /**
     * Removes every slip of one warehouse and auto CDD pair. It returns true even when no row
     * matched, because the deleted count is never checked.
     */
    public boolean CleaWeightDataByWhcodeAndAutoCDD(String whCode, String autoCddNo) {
        return delete("WHCode=? AND AutoCddNo=?", whCode, autoCddNo);
    }

    /** Deletes the slips with these RowNo values; false when none was given or on error. */
    public boolean removeWeighments(List<String> rowNos) {
        // Without this check an empty list would build "RowNo IN (?)" with no argument to bind,
        // and the delete would fail.
        if (rowNos.isEmpty()) return false;
        // One placeholder is added per value. Three RowNos give "RowNo IN (?,?,?)", and the array
        // supplies the three bound values in list order.
        StringBuilder where = new StringBuilder("RowNo IN (?");
        for (int i = 1; i < rowNos.size(); i++) where.append(",?");
        return delete(where.append(")").toString(), rowNos.toArray(new String[0]));
    }

    /**
     * A null where clause deletes every row in the table.
     */
    public boolean ClearWeighmentData() {
        return delete(null);
    }

    /**
     * Runs one delete statement inside a transaction under the lock. True means the statement ran,
     * not that any row was removed. When no varargs are passed, args is an empty array.
     */
    private boolean delete(String where, String... args) {
        synchronized (NBHCApplication.DB_LOCK) {
            boolean ok = false;
            try {
                openDB();
                sqLiteDatabase.beginTransaction();
                try {
                    sqLiteDatabase.delete(TblWeighments.TABLE_NAME, where, args);
                    sqLiteDatabase.setTransactionSuccessful();
                    ok = true;
                } finally {
                    sqLiteDatabase.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDB();
            }
            return ok;
        }
    }
}
