/*
 * Reads and writes the CM case rows. table(), values() and read() are hooks a subclass overrides,
 * while insertEnquireis and getEnquiries hold the locking, transaction and cursor handling and
 * call those hooks for every row. A subclass that changes columns must override both values() and
 * read() so that a row still reads back the way it was written. Each public method here takes
 * NBHCApplication.DB_LOCK, opens the database and closes it in a finally block, so one thread's
 * openDB/closeDB pair never interleaves with another's.
 */
package com.app.nbhc.datalayer;

import android.content.ContentValues;
import android.database.Cursor;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.BaseDo;
import com.app.nbhc.dataObjects.EnquiryDo;

import java.util.ArrayList;

/**
 * Data access for the CM cases (Enquiries). EnquiryDAPWH, EnquiryDASP and EnquiryDAOUTWARD reuse the
 * upsert and the reader with their own table, columns and row mapping.
 */
public class EnquiryDACM extends BaseDA {

    /**
     * Every query and write in this class names its table through here, so overriding this alone
     * moves both the upsert and the reader to another table.
     */
    protected String table() {
        return TblEnquiry.TABLE_NAME;
    }

    /**
     * Upserts each case by EnquiryCode and CaseId in one transaction; items that are no EnquiryDo
     * are skipped. SQLite column names ignore case, so CaseId also names EnquiriesOUTWARD.CaseID.
     */
    public boolean insertEnquireis(ArrayList<? extends BaseDo> enquiries) {
        synchronized (NBHCApplication.DB_LOCK) {
            boolean ok = false;
            try {
                openDB();
                sqLiteDatabase.beginTransaction();
                try {
                    for (BaseDo o : enquiries) {
                        if (!(o instanceof EnquiryDo)) continue;
                        EnquiryDo e = (EnquiryDo) o;
                        ContentValues v = values(e);
                        // Update first and insert only when no row matched the pair, so sending a
                        // case again replaces its columns instead of adding a duplicate. For
                        // example, a case already stored under ("E1","C7") is updated in place,
                        // while a new pair gets a fresh row.
                        if (sqLiteDatabase.update(table(), v, "EnquiryCode=? AND CaseId=?", new String[]{e.enquiryCode, e.caseId}) == 0)
                            sqLiteDatabase.insertOrThrow(table(), null, v);
                    }
                    sqLiteDatabase.setTransactionSuccessful();
                    ok = true;
                } finally {
                    // If setTransactionSuccessful has not run, this rolls back every row of the
                    // batch, so one failing insertOrThrow leaves the table as it was and the
                    // method returns false.
                    sqLiteDatabase.endTransaction();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                closeDB();
            }
            // An empty list still commits an empty transaction and returns true.
            return ok;
        }
    }

    /** Every stored case, in insertion order. */
    public ArrayList<EnquiryDo> getEnquiries() {
        synchronized (NBHCApplication.DB_LOCK) {
            ArrayList<EnquiryDo> l = new ArrayList<EnquiryDo>();
            Cursor c = null;
            try {
                openDB();
                // Ordering by rowid means a case that is later updated keeps the position of its
                // first insert.
                c = sqLiteDatabase.query(table(), null, null, null, null, null, "rowid");
                while (c.moveToNext()) l.add(read(c));
            } catch (Exception ex) {
                // If reading fails part-way, the rows mapped so far are still returned rather than
                // an empty list.
                ex.printStackTrace();
            } finally {
                if (c != null) c.close();
                closeDB();
            }
            return l;
        }
    }

    protected ContentValues values(EnquiryDo e) {
        ContentValues v = new ContentValues();
        v.put(TblEnquiry.COLUMN_ENQUIRYCODE, e.enquiryCode);
        v.put(TblEnquiry.COLUMN_CASEID, e.caseId);
        // assignmentType is stored as its decimal text (3 becomes "3") and is read back with
        // getInt.
        v.put(TblEnquiry.COLUMN_ASSIGNMENTTYPE, String.valueOf(e.assignmentType));
        v.put(TblEnquiry.COLUMN_ASSIGNEDDATE, e.assignedDate);
        v.put(TblEnquiry.COLUMN_LAT, e.latitude);
        v.put(TblEnquiry.COLUMN_LONG, e.longitude);
        v.put(TblEnquiry.COLUMN_ISACTIVE, e.isActive);
        v.put(TblEnquiry.COLUMN_WHID, e.whID);
        v.put(TblEnquiry.COLUMN_LOCATIONID, e.locationID);
        v.put(TblEnquiry.COLUMN_WHNAME, e.whName);
        v.put(TblEnquiry.COLUMN_WHOWNER, e.whOwner);
        v.put(TblEnquiry.COLUMN_WHADDRESS, e.whAddress);
        v.put(TblEnquiry.COLUMN_PIN, e.pin);
        v.put(TblEnquiry.COLUMN_WH_SUBAREA_OF_PIN, e.whsubareaofpin);
        v.put(TblEnquiry.COLUMN_LOCATION, e.location);
        v.put(TblEnquiry.COLUMN_CLIENT, e.client);
        v.put(TblEnquiry.COLUMN_CLIENTADDRESS, e.clientAddress);
        v.put(TblEnquiry.COLUMN_CLIENTMOBILE, e.clientMobile);
        v.put(TblEnquiry.COLUMN_CLIENTEMAIL, e.clientEmailID);
        v.put(TblEnquiry.COLUMN_CLIENT_ID_PROOF, e.clientidproof);
        v.put(TblEnquiry.COLUMN_COMMODITY, e.commodity);
        v.put(TblEnquiry.COLUMN_ISREJECTED, e.isRejected);
        v.put(TblEnquiry.COLUMN_STATE, e.state);
        return v;
    }

    /**
     * Maps a row of Enquiries, EnquiriesPWH or EnquiriesSP; a column the table lacks leaves its
     * field as it is (casetype stays "CM" without a Casetype column).
     */
    protected EnquiryDo read(Cursor c) {
        EnquiryDo e = new EnquiryDo();
        e.enquiryCode = s(c, TblEnquiry.COLUMN_ENQUIRYCODE, null);
        e.caseId = s(c, TblEnquiry.COLUMN_CASEID, null);
        // Unlike the fields read through s(), the numeric columns are looked up without a
        // fallback, so they must exist in every table read through this method.
        e.assignmentType = c.getInt(c.getColumnIndex(TblEnquiry.COLUMN_ASSIGNMENTTYPE));
        e.assignedDate = s(c, TblEnquiry.COLUMN_ASSIGNEDDATE, null);
        e.latitude = c.getDouble(c.getColumnIndex(TblEnquiry.COLUMN_LAT));
        e.longitude = c.getDouble(c.getColumnIndex(TblEnquiry.COLUMN_LONG));
        e.isActive = c.getInt(c.getColumnIndex(TblEnquiry.COLUMN_ISACTIVE));
        e.whID = s(c, TblEnquiry.COLUMN_WHID, null);
        e.locationID = s(c, TblEnquiry.COLUMN_LOCATIONID, null);
        e.whName = s(c, TblEnquiry.COLUMN_WHNAME, null);
        e.whOwner = s(c, TblEnquiry.COLUMN_WHOWNER, null);
        e.whAddress = s(c, TblEnquiry.COLUMN_WHADDRESS, null);
        e.pin = s(c, TblEnquiry.COLUMN_PIN, null);
        e.whsubareaofpin = s(c, TblEnquiry.COLUMN_WH_SUBAREA_OF_PIN, null);
        e.location = s(c, TblEnquiry.COLUMN_LOCATION, null);
        e.client = s(c, TblEnquiry.COLUMN_CLIENT, null);
        e.clientAddress = s(c, TblEnquiry.COLUMN_CLIENTADDRESS, null);
        e.clientMobile = s(c, TblEnquiry.COLUMN_CLIENTMOBILE, null);
        e.clientEmailID = s(c, TblEnquiry.COLUMN_CLIENTEMAIL, null);
        e.clientidproof = s(c, TblEnquiry.COLUMN_CLIENT_ID_PROOF, null);
        // Falling back to e.commodity keeps whatever a new EnquiryDo starts with when the column
        // is null.
        e.commodity = s(c, TblEnquiry.COLUMN_COMMODITY, e.commodity);
        e.isRejected = s(c, TblEnquiry.COLUMN_ISREJECTED, null);
        e.state = s(c, TblEnquiry.COLUMN_STATE, null);
        e.casetype = s(c, TblEnquiryPWH.COLUMN_CASE_TYPE, e.casetype);
        // parseBoolean gives true only for "true" in any letter case. A missing column or a null
        // value reaches it as null and yields false, and so does "1".
        e.wHIRApplicable = Boolean.parseBoolean(s(c, TblEnquiryPWH.COLUMN_CASE_WHIRAPPLICABLE, null));
        return e;
    }

    /** The text of column col, or def when the table has no such column or it is null. */
    static String s(Cursor c, String col, String def) {
        // getColumnIndex returns -1 for a column the cursor lacks. For example, reading State from
        // EnquiriesPWH gives -1, so def is returned without touching the cursor.
        int i = c.getColumnIndex(col);
        return i < 0 || c.isNull(i) ? def : c.getString(i);
    }
}
