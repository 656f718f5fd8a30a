/*
 * Stores each saved form as one row keyed by GUID, holding its JSON body, type, state and sync
 * flag. Lookups go through two private helpers: list() maps matching rows to TxnAssessmentDO and
 * count() counts them, and both take a WHERE clause with string arguments. insertAssessment writes
 * or rewrites a row, and updateFormUploadedStatus sets SyncStatus after an upload reply. The
 * getters differ only in which of CaseId, EnquiryCode, GodownId, AssessmentType, TXNState and
 * SyncStatus they filter on. Every query binds its values as strings, so states and flags are
 * passed as "1", "2" or "0".
 */
package com.app.nbhc.datalayer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.FormSubmitResponseDo;
import com.app.nbhc.dataObjects.TxnAssessmentDO;

import java.util.ArrayList;

/**
 * Data access for Txn_Assessment, the saved forms. TXNState 1 is submitted, 2 a draft; SyncStatus
 * turns 1 once the server has accepted the row, so getAssessment(1) stops sending it.
 */
public class TxnAssessmentDA extends BaseDA {

    /**
     * Upserts by GUID: a draft saved again or submitted keeps its one row.
     */
    public boolean insertAssessment(TxnAssessmentDO d) {
        synchronized (NBHCApplication.DB_LOCK) {
            boolean ok = false;
            try {
                openDB();
                ContentValues v = new ContentValues();
                v.put(TblTxnAssessment.COLUMN_GUID, d.guid);
                v.put(TblTxnAssessment.COLUMN_CASEID, d.caseId);
                v.put(TblTxnAssessment.COLUMN_ENQUIRYCODE, d.enquiryCode);
                v.put(TblTxnAssessment.COLUMN_JSONVALUE, d.jsonValue);
                v.put(TblTxnAssessment.COLUMN_ASSESSMENTTYPE, d.assessmentType);
                // txnState is written as its decimal text (2 becomes "2"), which the string
                // arguments of the queries below compare against, and list() reads it back with
                // getInt.
                v.put(TblTxnAssessment.COLUMN_TXNSTATE, String.valueOf(d.txnState));
                v.put(TblTxnAssessment.COLUMN_SYNCSTATUS, d.syncStatus);
                v.put(TblTxnAssessment.COLUMN_LAT, d.lat);
                v.put(TblTxnAssessment.COLUMN_LONG, d.lang);
                v.put(TblTxnAssessment.COLUMN_UPDATEDDATE, d.updatedDate);
                v.put(TblTxnAssessment.COLUMN_SUBMITTEDDATE, d.submittedDate);
                v.put(TblTxnAssessment.COLUMN_SUBMITTEDBY, d.submittedBy);
                v.put(TblTxnAssessment.COLUMN_CADNUMBER, d.cddNumber);
                v.put(TblTxnAssessment.COLUMN_GODOWNID, d.godownId);
                v.put(TblTxnAssessment.COLUMN_CASE_TYPE, d.caseType);
                sqLiteDatabase.beginTransaction();
                try {
                    // Updating by GUID first and inserting only when nothing matched means a GUID
                    // never gets a second row. A failing insert throws before
                    // setTransactionSuccessful, so the transaction rolls back and false is
                    // returned.
                    if (sqLiteDatabase.update(TblTxnAssessment.TABLE_NAME, v, "GUID=?", new String[]{d.guid}) == 0)
                        sqLiteDatabase.insertOrThrow(TblTxnAssessment.TABLE_NAME, null, v);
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

    /**
     * Sets SyncStatus ("1" accepted, "0" not) on the row whose GUID the server echoed (the row's
     * own guid, sent as childguid for INWARD/SQC). A reply without status or guid changes nothing.
     */
    public boolean updateFormUploadedStatus(FormSubmitResponseDo r) {
        synchronized (NBHCApplication.DB_LOCK) {
            boolean ok = false;
            try {
                openDB();
                ContentValues v = new ContentValues();
                // A status that is not an integer, such as "OK", throws here before any write, so
                // the method returns false.
                v.put(TblTxnAssessment.COLUMN_SYNCSTATUS, Integer.parseInt(r.status));
                sqLiteDatabase.beginTransaction();
                try {
                    // True only if a row with that GUID exists; an unknown GUID changes nothing
                    // and returns false.
                    ok = sqLiteDatabase.update(TblTxnAssessment.TABLE_NAME, v, "GUID=?", new String[]{r.guid}) > 0;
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

    /** Rows in the given state not yet accepted by the server (1: upload queue, 2: drafts). */
    public ArrayList<TxnAssessmentDO> getAssessment(int txnState) {
        // SyncStatus "0" leaves out rows the server has accepted, while a row set back to "0" by a
        // rejected upload stays in the queue.
        return list("TXNState=? AND SyncStatus=?", String.valueOf(txnState), "0");
    }

    public ArrayList<TxnAssessmentDO> getInwardGodownAssessment(String godownId, String enquiryCode) {
        // Matches INWARD rows of any state and sync status for the godown within the enquiry,
        // without filtering on CaseId.
        return list("GodownId=? AND EnquiryCode=? AND AssessmentType=?", godownId, enquiryCode, "INWARD");
    }

    public ArrayList<TxnAssessmentDO> getOutwardGodownAssessment(String godownId, String enquiryCode, String caseId) {
        // Unlike the INWARD lookup, this also narrows the rows to one case, and it matches the
        // stored type "OUT".
        return list("GodownId=? AND EnquiryCode=? AND CaseId=? AND AssessmentType=?", godownId, enquiryCode, caseId, "OUT");
    }

    /** SQC or SQCOUT rows of the enquiry in the given state. */
    public ArrayList<TxnAssessmentDO> getSamplingAssessment(int txnState, EnquiryDo e) {
        // The two placeholders in IN (?,?) take "SQC" and "SQCOUT", so both sampling types come
        // back together in one list.
        return list("TXNState=? AND EnquiryCode=? AND CaseId=? AND AssessmentType IN (?,?)",
                String.valueOf(txnState), e.enquiryCode, e.caseId, "SQC", "SQCOUT");
    }

    /** The submitted row with this GUID. */
    public ArrayList<TxnAssessmentDO> getSuccessAssessment(String guid) {
        // The list is empty when the GUID is unknown or its row is still a draft.
        return list("GUID=? AND TXNState=?", guid, "1");
    }

    public ArrayList<TxnAssessmentDO> getSubmittedWhir(String caseType, String txnState) {
        // txnState arrives as text, for example "1" for the submitted WHIRs of that case type.
        return list("CaseType=? AND TXNState=? AND AssessmentType=?", caseType, txnState, "WHIR");
    }

    /** CaseId of the WHIR (draft or submitted) stored for this warehouse code, "0" when none. */
    public String checkDraftWHcode(String whCode) {
        ArrayList<TxnAssessmentDO> l = list("EnquiryCode=? AND AssessmentType=?", whCode, "WHIR");
        // l.get(0) is the earliest stored WHIR for the code, because list() orders by rowid. A row
        // found with a null CaseId also yields "0".
        return l.isEmpty() || l.get(0).caseId == null ? "0" : l.get(0).caseId;
    }

    /** 1 when the case has a submitted WHIR, otherwise 0. */
    public int getWhirSubmitStatus(String caseId) {
        return count("CaseId=? AND AssessmentType=? AND TXNState=?", caseId, "WHIR", "1") > 0 ? 1 : 0;
    }

    public long getCount(String caseId, String type) {
        // Counts rows of the type in every state and sync status. For example, a case with one OUT
        // draft, one submitted OUT not yet accepted and one accepted OUT gives getCount 3,
        // getDraftCount 1, getSentCount 1 and getNotSentCount 1.
        return count("CaseId=? AND AssessmentType=?", caseId, type);
    }

    public long getDraftCount(String caseId, String type) {
        return count("CaseId=? AND AssessmentType=? AND TXNState=?", caseId, type, "2");
    }

    public long getSentCount(String caseId, String type) {
        // Filters on SyncStatus alone, so TXNState is not checked.
        return count("CaseId=? AND AssessmentType=? AND SyncStatus=?", caseId, type, "1");
    }

    public long getNotSentCount(String caseId, String type) {
        return count("CaseId=? AND AssessmentType=? AND TXNState=? AND SyncStatus=?", caseId, type, "1", "0");
    }

    public long getSamplingCount(String enquiryCode, String type, String godownId) {
        // Keyed on the enquiry and godown rather than the case, so rows from several cases of one
        // enquiry add up.
        return count("EnquiryCode=? AND AssessmentType=? AND GodownId=?", enquiryCode, type, godownId);
    }

    public long getSamplingDraftCount(String enquiryCode, String type, String godownId) {
        return count("EnquiryCode=? AND AssessmentType=? AND GodownId=? AND TXNState=?", enquiryCode, type, godownId, "2");
    }

    public long getSamplingOutwardCount(String enquiryCode, String type, String godownId) {
        // Runs the same query as getSamplingCount, and only the type argument passed in sets
        // outward sampling apart.
        return getSamplingCount(enquiryCode, type, godownId);
    }

    public long getSamplingOutwardDraftCount(String enquiryCode, String type, String godownId) {
        return getSamplingDraftCount(enquiryCode, type, godownId);
    }

    public long getOutwardDraftCount(String enquiryCode) {
        // Counts OUT drafts across every case and godown of the enquiry.
        return count("EnquiryCode=? AND AssessmentType=? AND TXNState=?", enquiryCode, "OUT", "2");
    }

    private long count(String where, String... args) {
        synchronized (NBHCApplication.DB_LOCK) {
            try {
                openDB();
                // queryNumEntries runs a SELECT COUNT(*) with this clause. On any error 0 comes
                // back, so callers cannot tell a failure from an empty result.
                return DatabaseUtils.queryNumEntries(sqLiteDatabase, TblTxnAssessment.TABLE_NAME, where, args);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            } finally {
                closeDB();
            }
        }
    }

    /**
     * Reads every column of the matching rows in insertion order; a draft row (state 2) gets
     * draftINWARDcount and draftOUTWARDcount 1.
     */
    private ArrayList<TxnAssessmentDO> list(String where, String... args) {
        synchronized (NBHCApplication.DB_LOCK) {
            ArrayList<TxnAssessmentDO> l = new ArrayList<TxnAssessmentDO>();
            Cursor c = null;
            try {
                openDB();
                // An upsert that updates a row keeps its rowid, so a draft saved again stays in
                // its old place in this order.
                c = sqLiteDatabase.query(TblTxnAssessment.TABLE_NAME, null, where, args, null, null, "rowid");
                while (c.moveToNext()) {
                    TxnAssessmentDO d = new TxnAssessmentDO();
                    d.guid = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_GUID));
                    d.caseId = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_CASEID));
                    d.enquiryCode = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_ENQUIRYCODE));
                    d.jsonValue = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_JSONVALUE));
                    d.assessmentType = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_ASSESSMENTTYPE));
                    d.txnState = c.getInt(c.getColumnIndex(TblTxnAssessment.COLUMN_TXNSTATE));
                    d.syncStatus = c.getInt(c.getColumnIndex(TblTxnAssessment.COLUMN_SYNCSTATUS));
                    d.lat = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_LAT));
                    d.lang = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_LONG));
                    d.updatedDate = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_UPDATEDDATE));
                    d.submittedDate = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_SUBMITTEDDATE));
                    d.submittedBy = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_SUBMITTEDBY));
                    d.cddNumber = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_CADNUMBER));
                    d.godownId = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_GODOWNID));
                    d.caseType = c.getString(c.getColumnIndex(TblTxnAssessment.COLUMN_CASE_TYPE));
                    // Because each row carries 0 or 1 in both counters, summing either counter
                    // over a returned list gives the number of drafts in it.
                    d.draftINWARDcount = d.draftOUTWARDcount = d.txnState == 2 ? 1 : 0;
                    l.add(d);
                }
            } catch (Exception e) {
                // On a failure part-way through, the rows already mapped are still returned.
                e.printStackTrace();
            } finally {
                if (c != null) c.close();
                closeDB();
            }
            return l;
        }
    }
}
