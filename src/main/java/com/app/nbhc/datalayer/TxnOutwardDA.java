/*
 * Stores outward records for a case in the TXN_Outward table and reads them back, adding counts
 * from the Txn_Assessment table to each one. insertOutwards writes a single row inside its own
 * transaction. getOutwards and getGodownOutwards select the rows for a case, the latter also
 * filtered by godown GUID, and then run per-row scalar queries keyed on the outward GUID to fill
 * in assessment counts. Every method holds NBHCApplication.DB_LOCK for its whole body and opens
 * and closes the inherited sqLiteDatabase handle through BaseDA's openDB and closeDB.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.OutwardDO;

import java.util.ArrayList;

public class TxnOutwardDA extends BaseDA {
    public TxnOutwardDA() {
    }

    /**
     * Inserts one outward row and returns true only if execute() returned without throwing. Any
     * exception is printed and swallowed, and the method returns false.
     */
    public boolean insertOutwards(OutwardDO outWard) {
        boolean isOperationSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            openDB();
            SQLiteStatement stmtInsertRec = null;
            try {
                StringBuilder insertQry = new StringBuilder();
                // The seven placeholders follow the column list, so binding index 1 is CaseId and
                // index 7 is TotalBags; adding a column means adding a placeholder and shifting
                // the bind calls below to match.
                insertQry.append("insert into").append(" ").append("TXN_Outward").append("(")
                        .append("CaseId").append(",")
                        .append("GodownGUID").append(",").append("GodownID").append(",")
                        .append("EnquiryCode").append(",").append("OutwardGUID").append(",")
                        .append("OutwardName").append(",").append("TotalBags").append(")").append("values").append("(")
                        .append("?").append(",").append("?").append(",").append("?").append(",")
                        .append("?").append(",").append("?").append(",").append("?").append(",").append("?").append(")");

                // The transaction is marked successful only after execute(), so endTransaction in
                // the finally block commits on success and rolls back if any bind or execute
                // throws.
                sqLiteDatabase.beginTransaction();
                stmtInsertRec = sqLiteDatabase.compileStatement(insertQry.toString());
                // Android's bindString rejects a null value with IllegalArgumentException, so a
                // null in any of the six string fields rolls back the insert and makes the method
                // return false.
                stmtInsertRec.bindString(1, outWard.caseID);
                stmtInsertRec.bindString(2, outWard.godownGuid);
                stmtInsertRec.bindString(3, outWard.godownID);
                stmtInsertRec.bindString(4, outWard.enquiryCode);
                stmtInsertRec.bindString(5, outWard.outwardGuid);
                stmtInsertRec.bindString(6, outWard.outwardName);
                stmtInsertRec.bindLong(7, outWard.totalBags);
                stmtInsertRec.execute();
                sqLiteDatabase.setTransactionSuccessful();
                isOperationSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The statement is closed before the transaction is ended and the database closed,
                // so nothing stays compiled against a handle that is about to be released.
                if (stmtInsertRec != null) { stmtInsertRec.close(); }
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return isOperationSuccess;
        }
    }

    /**
     * Returns one OutwardDO per TXN_Outward row whose CaseId matches the enquiry. For each row it
     * also looks up a CAD number and two counts from Txn_Assessment. The list is never null; it is
     * empty when no rows match or when the first query fails.
     */
    public ArrayList<OutwardDO> getOutwards(final EnquiryDo eenquiryDo) {
        synchronized (NBHCApplication.DB_LOCK) {
            Cursor cursor = null;
            ArrayList<OutwardDO> outwards = new ArrayList<>();
            StringBuilder selectQry = new StringBuilder();
            selectQry.append("select").append(" ").append("OutwardName").append(",")
                    .append("GodownID").append(",")
                    .append("GodownGUID").append(",")
                    .append("EnquiryCode").append(",")
                    .append("OutwardGUID").append(",").append("TotalBags").append(" ")
                    .append("from").append(" ").append("TXN_Outward").append(" ").append("where")
                    .append(" ").append("CaseId").append("=")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(eenquiryDo.caseId)));

            SQLiteStatement stmtSelect = null;
            try {
                openDB();
                cursor = sqLiteDatabase.rawQuery(selectQry.toString(), null);
                // moveToFirst returns false on an empty result, which skips the loop and leaves
                // the list empty.
                if (cursor.moveToFirst()) {
                    do {
                        OutwardDO outward = null;
                        outward = new OutwardDO();
                        outward.outwardName = cursor.getString(0);
                        outward.godownID = cursor.getString(1);
                        outward.godownGuid = cursor.getString(2);
                        outward.enquiryCode = cursor.getString(3);
                        outward.outwardGuid = cursor.getString(4);
                        outward.totalBags = cursor.getInt(5);
                        // caseID is taken from the argument rather than from the cursor, because
                        // CaseId is not among the selected columns.
                        outward.caseID = eenquiryDo.caseId;
                        StringBuilder countQuery_wh = new StringBuilder();
                        // The CAD number comes from the OUT assessment whose GUID column equals
                        // this outward's GUID. simpleQueryForString returns the first column of
                        // the first matching row, so if several rows match, only one of them is
                        // used.
                        countQuery_wh.append("select").append(" ").append("CADNumber").append(" ")
                                .append("from").append(" ").append("Txn_Assessment")
                                .append(" ").append("where").append(" ").append("EnquiryCode").append("=")
                                .append(DatabaseUtils.sqlEscapeString(String.valueOf(eenquiryDo.enquiryCode))).append(" ").append("AND")
                                .append(" ").append("AssessmentType").append(" ").append("=").append("'").append("OUT").append("'").append(" ").append("AND").append(" ")
                                .append("GUID").append(" ").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(outward.outwardGuid)));
                        // A single statement variable is reused for all three lookups in each row;
                        // the previous statement is closed before a new one is compiled, and the
                        // last one is closed in the finally block.
                        if (stmtSelect != null) { stmtSelect.close(); }
                        stmtSelect = sqLiteDatabase.compileStatement(countQuery_wh.toString());
                        // simpleQueryForString throws SQLiteDoneException when no OUT assessment
                        // matches this GUID; cddNumber then keeps its default.
                        try {
                            outward.cddNumber = stmtSelect.simpleQueryForString();
                        } catch (SQLiteDoneException e) {
                        }
                        StringBuilder countQuery = new StringBuilder();
                        // countOUTWARD counts SQCOUT assessments for this enquiry whose GodownId
                        // column holds the outward GUID. COUNT(*) always yields a row, so
                        // simpleQueryForLong returns 0 instead of throwing when nothing matches.
                        countQuery.append("select").append(" ").append("COUNT(*)").append(" ")
                                .append("from").append(" ").append("Txn_Assessment")
                                .append(" ").append("where").append(" ").append("EnquiryCode").append("=")
                                .append(DatabaseUtils.sqlEscapeString(String.valueOf(eenquiryDo.enquiryCode))).append(" ").append("AND")
                                .append(" ").append("AssessmentType").append(" ").append("=").append("'").append("SQCOUT").append("'").append(" ").append("AND").append(" ")
                                .append("GodownId").append(" ").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(outward.outwardGuid)));
                        stmtSelect.close();
                        stmtSelect = sqLiteDatabase.compileStatement(countQuery.toString());
                        long count = stmtSelect.simpleQueryForLong();
                        outward.countOUTWARD = count;
                        StringBuilder countDraftQuery_wh = new StringBuilder();
                        // draftCount is the subset of those same SQCOUT rows with TXNState equal
                        // to 2. For example, five matching rows of which two have TXNState 2 give
                        // countOUTWARD 5 and draftCount 2.
                        countDraftQuery_wh.append("select").append(" ").append("COUNT(*)").append(" ")
                                .append("from").append(" ").append("Txn_Assessment")
                                .append(" ").append("where").append(" ").append("TXNState").append("=").append(2)
                                .append(" ").append("AND").append(" ").append("EnquiryCode").append("=")
                                .append(DatabaseUtils.sqlEscapeString(String.valueOf(eenquiryDo.enquiryCode))).append(" ").append("AND")
                                .append(" ").append("AssessmentType").append("=").append("'").append("SQCOUT").append("'")
                                .append(" ").append("AND").append(" ").append("GodownId")
                                .append(" ").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(outward.outwardGuid)));
                        stmtSelect.close();
                        stmtSelect = sqLiteDatabase.compileStatement(countDraftQuery_wh.toString());
                        outward.draftCount = stmtSelect.simpleQueryForLong();
                        outwards.add(outward);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // An exception partway through the loop is printed and swallowed, so the caller
                // gets the outwards built before the failure with no sign that the list is
                // incomplete.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (stmtSelect != null) { stmtSelect.close(); }
                closeDB();
            }
            return outwards;
        }
    }

    /**
     * Works like getOutwards, but it also requires GodownGUID to equal the godownID argument. It
     * counts SQC assessments rather than SQCOUT ones, and it does not look up a CAD number, so
     * cddNumber keeps the default from OutwardDO.
     */
    public ArrayList<OutwardDO> getGodownOutwards(final EnquiryDo eenquiryDo, String godownID) {
        synchronized (NBHCApplication.DB_LOCK) {
            Cursor cursor = null;
            ArrayList<OutwardDO> gOutwards = new ArrayList<OutwardDO>();
            StringBuilder selectQry = new StringBuilder();
            selectQry.append("select").append(" ").append("OutwardName").append(",")
                    .append("GodownID").append(",")
                    .append("GodownGUID").append(",")
                    .append("EnquiryCode").append(",")
                    .append("OutwardGUID").append(",").append("TotalBags").append(" ")
                    .append("from").append(" ").append("TXN_Outward").append(" ").append("where")
                    .append(" ").append("CaseId").append("=")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(eenquiryDo.caseId)))
                    .append(" ").append("AND").append(" ").append("GodownGUID").append("=")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(godownID)));

            SQLiteStatement stmtSelect = null;
            try {
                openDB();
                cursor = sqLiteDatabase.rawQuery(selectQry.toString(), null);
                if (cursor.moveToFirst()) {
                    do {
                        OutwardDO gOutward = new OutwardDO();
                        gOutward.outwardName = cursor.getString(0);
                        gOutward.godownID = cursor.getString(1);
                        gOutward.godownGuid = cursor.getString(2);
                        gOutward.enquiryCode = cursor.getString(3);
                        gOutward.outwardGuid = cursor.getString(4);
                        gOutward.totalBags = cursor.getInt(5);
                        gOutward.caseID = eenquiryDo.caseId;
                        StringBuilder countQuery = new StringBuilder();
                        // The count and the draft count below use the same EnquiryCode and
                        // GodownId match as in getOutwards, but with AssessmentType 'SQC'. The
                        // draft count again narrows these rows to TXNState 2.
                        countQuery.append("select").append(" ").append("COUNT(*)").append(" ")
                                .append("from").append(" ").append("Txn_Assessment")
                                .append(" ").append("where").append(" ").append("EnquiryCode").append("=")
                                .append(DatabaseUtils.sqlEscapeString(String.valueOf(eenquiryDo.enquiryCode))).append(" ").append("AND")
                                .append(" ").append("AssessmentType").append(" ").append("=").append("'").append("SQC").append("'").append(" ").append("AND").append(" ")
                                .append("GodownId").append(" ").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(gOutward.outwardGuid)));
                        if (stmtSelect != null) { stmtSelect.close(); }
                        stmtSelect = sqLiteDatabase.compileStatement(countQuery.toString());
                        long count = stmtSelect.simpleQueryForLong();
                        gOutward.countOUTWARD = count;
                        StringBuilder countDraftQuery_wh = new StringBuilder();
                        countDraftQuery_wh.append("select").append(" ").append("COUNT(*)").append(" ")
                                .append("from").append(" ").append("Txn_Assessment")
                                .append(" ").append("where").append(" ").append("TXNState").append("=").append(2)
                                .append(" ").append("AND").append(" ").append("EnquiryCode").append("=")
                                .append(DatabaseUtils.sqlEscapeString(String.valueOf(eenquiryDo.enquiryCode))).append(" ").append("AND")
                                .append(" ").append("AssessmentType").append("=").append("'").append("SQC").append("'")
                                .append(" ").append("AND").append(" ").append("GodownId")
                                .append(" ").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(gOutward.outwardGuid)));
                        stmtSelect.close();
                        stmtSelect = sqLiteDatabase.compileStatement(countDraftQuery_wh.toString());
                        gOutward.draftCount = stmtSelect.simpleQueryForLong();
                        gOutwards.add(gOutward);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (stmtSelect != null) { stmtSelect.close(); }
                closeDB();
            }
            return gOutwards;
        }
    }
}
