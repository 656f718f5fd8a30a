/*
 * Keeps the outward cases in their own table with a column set that shares little with CM, so
 * values() and read() are replaced whole rather than extended. The inherited insertEnquireis and
 * getEnquiries run unchanged on top of them. getBagCount and updateBagCount read and write
 * NoOfBags for one EnquiryCode/CaseID pair. updateBagCount writes a new total, not a difference,
 * so lowering the count takes a read with getBagCount followed by a write of the reduced total.
 */
package com.app.nbhc.datalayer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.EnquiryDo;

/**
 * Data access for the outward cases (EnquiriesOUTWARD). NoOfBags holds the bags still to go out:
 * each submitted outward lowers it through updateBagCount.
 */
public class EnquiryDAOUTWARD extends EnquiryDACM {

    /**
     * Redirects the inherited upsert and reader to EnquiriesOUTWARD.
     */
    @Override
    protected String table() {
        return TblEnquiryOUTWARD.TABLE_NAME;
    }

    @Override
    protected ContentValues values(EnquiryDo e) {
        ContentValues v = new ContentValues();
        v.put(TblEnquiryOUTWARD.COLUMN_ENQUIRYCODE, e.enquiryCode);
        v.put(TblEnquiryOUTWARD.COLUMN_RONUMBER, e.ronumber);
        v.put(TblEnquiryOUTWARD.COLUMN_RODATE, e.rodate);
        v.put(TblEnquiryOUTWARD.COLUMN_PURPOSE_OF_STORAGE, e.purposeofstorage);
        v.put(TblEnquiryOUTWARD.COLUMN_CASE_TYPE, e.casetype);
        v.put(TblEnquiryOUTWARD.COLUMN_CLIENT, e.client);
        v.put(TblEnquiryOUTWARD.COLUMN_CLIENTCODE, e.clientcode);
        v.put(TblEnquiryOUTWARD.COLUMN_CLIENTADDRESS, e.clientAddress);
        v.put(TblEnquiryOUTWARD.COLUMN_BANK, e.bank);
        v.put(TblEnquiryOUTWARD.COLUMN_CASEID, e.caseId);
        v.put(TblEnquiryOUTWARD.COLUMN_WHNAME, e.whName);
        v.put(TblEnquiryOUTWARD.COLUMN_WHID, e.whID);
        // Sending a case through the upsert again overwrites NoOfBags with e.noofBags, which
        // replaces any count already lowered by updateBagCount.
        v.put(TblEnquiryOUTWARD.COLUMN_NO_OF_BAGS, e.noofBags);
        v.put(TblEnquiryOUTWARD.COLUMN_WEIGHT, e.weight);
        v.put(TblEnquiryOUTWARD.COLUMN_GODOWN_NAME, e.godownName);
        v.put(TblEnquiryOUTWARD.COLUMN_CAD_NO, e.cadNumber);
        v.put(TblEnquiryOUTWARD.COLUMN_ENABLE, e.isEnable);
        v.put(TblEnquiryOUTWARD.COLUMN_WHADDRESS, e.whAddress);
        v.put(TblEnquiryOUTWARD.COLUMN_SRNO, e.srno);
        v.put(TblEnquiryOUTWARD.COLUMN_BRANCH, e.branch);
        v.put(TblEnquiryOUTWARD.COLUMN_UNIT, e.unit);
        v.put(TblEnquiryOUTWARD.COLUMN_COMMODITY, e.commodity);
        return v;
    }

    @Override
    protected EnquiryDo read(Cursor c) {
        EnquiryDo e = new EnquiryDo();
        e.enquiryCode = s(c, TblEnquiryOUTWARD.COLUMN_ENQUIRYCODE, null);
        e.ronumber = s(c, TblEnquiryOUTWARD.COLUMN_RONUMBER, null);
        e.rodate = s(c, TblEnquiryOUTWARD.COLUMN_RODATE, null);
        e.purposeofstorage = s(c, TblEnquiryOUTWARD.COLUMN_PURPOSE_OF_STORAGE, null);
        // A row with a null Casetype reads back as "OUT".
        e.casetype = s(c, TblEnquiryOUTWARD.COLUMN_CASE_TYPE, "OUT");
        e.client = s(c, TblEnquiryOUTWARD.COLUMN_CLIENT, null);
        e.clientcode = s(c, TblEnquiryOUTWARD.COLUMN_CLIENTCODE, null);
        e.clientAddress = s(c, TblEnquiryOUTWARD.COLUMN_CLIENTADDRESS, null);
        e.bank = s(c, TblEnquiryOUTWARD.COLUMN_BANK, null);
        e.caseId = s(c, TblEnquiryOUTWARD.COLUMN_CASEID, null);
        e.whName = s(c, TblEnquiryOUTWARD.COLUMN_WHNAME, null);
        // whID falls back to the EnquiryDo default when the column is null.
        e.whID = s(c, TblEnquiryOUTWARD.COLUMN_WHID, e.whID);
        // NoOfBags, Weight and Enable are read without a fallback, and a null stored in any of
        // them reads as 0 through the cursor getters.
        e.noofBags = c.getInt(c.getColumnIndex(TblEnquiryOUTWARD.COLUMN_NO_OF_BAGS));
        e.weight = c.getDouble(c.getColumnIndex(TblEnquiryOUTWARD.COLUMN_WEIGHT));
        e.godownName = s(c, TblEnquiryOUTWARD.COLUMN_GODOWN_NAME, null);
        e.cadNumber = s(c, TblEnquiryOUTWARD.COLUMN_CAD_NO, null);
        e.isEnable = c.getInt(c.getColumnIndex(TblEnquiryOUTWARD.COLUMN_ENABLE));
        e.whAddress = s(c, TblEnquiryOUTWARD.COLUMN_WHADDRESS, null);
        e.srno = s(c, TblEnquiryOUTWARD.COLUMN_SRNO, null);
        e.branch = s(c, TblEnquiryOUTWARD.COLUMN_BRANCH, null);
        e.unit = s(c, TblEnquiryOUTWARD.COLUMN_UNIT, null);
        e.commodity = s(c, TblEnquiryOUTWARD.COLUMN_COMMODITY, e.commodity);
        return e;
    }

    /** NoOfBags of the case, 0 when it is not stored. */
    public long getBagCount(String enquiryCode, String caseId) {
        synchronized (NBHCApplication.DB_LOCK) {
            try {
                openDB();
                // longForQuery takes the first column of the first row. When no row matches it
                // throws, and the catch turns that into 0. When several rows match, the first one
                // returned is used.
                return DatabaseUtils.longForQuery(sqLiteDatabase, "select NoOfBags from EnquiriesOUTWARD where EnquiryCode=? AND CaseID=?",
                        new String[]{enquiryCode, caseId});
            } catch (Exception e) {
                e.printStackTrace();
                // A result of 0 therefore means either that no such case exists or that the read
                // failed.
                return 0;
            } finally {
                // closeDB runs after the return value is computed, because the finally block
                // executes before the method leaves.
                closeDB();
            }
        }
    }

    public boolean updateBagCount(long bags, String enquiryCode, String caseId) {
        synchronized (NBHCApplication.DB_LOCK) {
            boolean ok = false;
            try {
                openDB();
                ContentValues v = new ContentValues();
                v.put(TblEnquiryOUTWARD.COLUMN_NO_OF_BAGS, bags);
                sqLiteDatabase.beginTransaction();
                try {
                    // Returns true only when a stored row matched, and the transaction still
                    // commits when none did, leaving the table unchanged. For example, bags 80 for
                    // ("E1","C7") sets NoOfBags to 80 whatever it held before.
                    ok = sqLiteDatabase.update(table(), v, "EnquiryCode=? AND CaseID=?", new String[]{enquiryCode, caseId}) > 0;
                    sqLiteDatabase.setTransactionSuccessful();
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
