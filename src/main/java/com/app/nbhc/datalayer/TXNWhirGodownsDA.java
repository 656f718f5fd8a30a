/*
 * Keeps the TXN_Godowns rows of a case in step with lists of GodownDO objects and reads them back
 * with counts from Txn_Assessment. Every method takes NBHCApplication.DB_LOCK, calls openDB before
 * using sqLiteDatabase, and calls closeDB in its finally block, so these calls run one at a time.
 * Each write runs in one transaction that is marked successful only after its last statement, so a
 * thrown exception rolls the whole call back and the method returns false. insertGodowns upserts
 * on EnquiryCode, CaseId and GodownGUID, the two deletes clear a case wholly or in part, and
 * getGodowns reads a case's rows.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.WarehouseParsedResponse;

import java.util.ArrayList;

public class TXNWhirGodownsDA extends BaseDA {

    // ADD GODOWNS TO THE DB
    public boolean insertGodowns(ArrayList<GodownDO> godownList, String caseType) {
        // Stays false unless every godown in the list was written and the transaction was marked
        // successful; an empty list commits nothing and still returns true.
        boolean isOperationSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            this.openDB();
            // The three statements are compiled once and rebound for each godown, and they are
            // closed in finally even when the loop throws.
            SQLiteStatement stmtInsertRec = null, stmtUpdateRec = null, stmtSelect = null;
            try {
                String sqlInsertQuery = new StringBuilder().append("insert into").append(" ").append("TXN_Godowns").append("(").append("CaseId").append(",").append("GodownGUID").append(",").append("GodownID").append(",")
                        .append("EnquiryCode").append(",").append("GodownName").append(",").append("IsWhirNotRequired").append(")").append("values")
                        .append("(").append("?").append(",").append("?").append(",").append("?").append(",")
                        .append("?").append(",").append("?").append(",").append("?")
                        .append(")").toString();
                String sqlUpdateRecQuery = new StringBuilder().append("update").append(" ").append("TXN_Godowns").append(" ").append("set").append(" ").append("GodownName").append("=").append("?").append(",").append("GodownID").append("=").append("?").append(",").append("IsWhirNotRequired").append("=").append("?").append(" ").append("where").append(" ").append("CaseId").append("=").append("?").append(" ").append("AND").append(" ").append("EnquiryCode").append("=")
                        .append("?").append(" ").append("AND").append(" ").append("GodownGUID").append("=").append("?").toString();

                // The transaction starts before any check runs so that the lookups and writes for
                // the whole list commit or roll back together.
                sqLiteDatabase.beginTransaction();
                stmtInsertRec = sqLiteDatabase.compileStatement(sqlInsertQuery);
                stmtUpdateRec = sqLiteDatabase.compileStatement(sqlUpdateRecQuery);

                // Counts rows with the same EnquiryCode, CaseId and GodownGUID, the same three
                // values the update below matches on, so they act as the row's key.
                stmtSelect = sqLiteDatabase.compileStatement(new StringBuilder().append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ").append("TXN_Godowns").append(" ").append("where").append(" ").append("EnquiryCode").append("=").append("?").append(" ").append("AND").append(" ").append("CaseId").append("=").append("?").append("AND").append(" ").append("GodownGUID").append("=").append("?").toString());

                // Example: with two godowns, where the first already has a matching row and the
                // second has none, the first is updated, the second is inserted, and both changes
                // commit together. A null field makes bindString throw, which skips the commit and
                // returns false.
                for (GodownDO godown : godownList) {
                    stmtSelect.bindString(1, godown.enquiryCode);
                    stmtSelect.bindString(2, godown.caseID);
                    stmtSelect.bindString(3, godown.godownGuid);
                    long cntAssesment = stmtSelect.simpleQueryForLong();

                    // Zero matches means a new row; any count above zero, duplicates included,
                    // takes the update, which rewrites every matching row.
                    if (cntAssesment == 0) {
                        System.out.println("THE INSERT VALUE IS :"+godown.godownName+"==="+godownList.size());
                        // caseType is dereferenced only when an insert is needed, so a null
                        // caseType fails the call only when the list holds a new godown. Both
                        // branches bind the same six columns in the same order, so the inserted
                        // row does not depend on caseType.
                        if (!caseType.equalsIgnoreCase("OUT")) {
                            // Indexes follow the insert's column list: CaseId, GodownGUID,
                            // GodownID, EnquiryCode, GodownName, IsWhirNotRequired.
                            stmtInsertRec.bindString(1, godown.caseID);
                            stmtInsertRec.bindString(2, godown.godownGuid);
                            stmtInsertRec.bindString(3, godown.godownID);
                            stmtInsertRec.bindString(4, godown.enquiryCode);
                            stmtInsertRec.bindString(5, godown.godownName);
                            stmtInsertRec.bindString(6, godown.isWhirNotRequired);
                            stmtInsertRec.execute();
                        } else {
                            stmtInsertRec.bindString(1, godown.caseID);
                            stmtInsertRec.bindString(2, godown.godownGuid);
                            stmtInsertRec.bindString(3, godown.godownID);
                            stmtInsertRec.bindString(4, godown.enquiryCode);
                            stmtInsertRec.bindString(5, godown.godownName);
                            stmtInsertRec.bindString(6, godown.isWhirNotRequired);
                            stmtInsertRec.execute();

                        }
                    } else {
                        System.out.println("THE UPDATED VALUE IS :"+godown.godownName+"==="+godownList.size());
                        // Indexes follow the placeholders, not the order of the calls: 1 is
                        // GodownName, 2 is GodownID and 3 is IsWhirNotRequired, while 4 to 6 are
                        // the CaseId, EnquiryCode and GodownGUID of the where clause, so binding
                        // index 3 last gives the same result.
                        stmtUpdateRec.bindString(1, godown.godownName);
                        stmtUpdateRec.bindString(2, godown.godownID);
                        stmtUpdateRec.bindString(4, godown.caseID);
                        stmtUpdateRec.bindString(5, godown.enquiryCode);
                        stmtUpdateRec.bindString(6, godown.godownGuid);
                        stmtUpdateRec.bindString(3, godown.isWhirNotRequired);

                        stmtUpdateRec.execute();
                    }
                }
                // Reached only when the loop finished without an exception; without this call,
                // endTransaction in finally rolls back every insert and update of the list.
                sqLiteDatabase.setTransactionSuccessful();
                isOperationSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtInsertRec != null) stmtInsertRec.close();
                if (stmtUpdateRec != null) stmtUpdateRec.close();
                if (stmtSelect != null) stmtSelect.close();
                // Ends the transaction on both paths, committing only if setTransactionSuccessful
                // ran, before the connection is closed.
                sqLiteDatabase.endTransaction();
                this.closeDB();
            }
            return isOperationSuccess;
        }
    }

    /**
     * Removes the case's godown rows whose IsWhirNotRequired matches the bound text "0" and leaves
     * rows with any other value, such as "1", in place.
     */
    public boolean deleteCurrentWhirGodown(String caseid) {
        boolean isOperationSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            this.openDB();
            SQLiteStatement stmtDeleteRec = null;
            try {
                String sqlQuery = new StringBuilder().append("delete").append(" ")
                        .append("from").append(" ").append("TXN_Godowns").append(" ").append("where").append(" ").append("CaseId").append("=").append("?").append(" ").append("AND").append(" ").append("IsWhirNotRequired").append("=").append("?")
                        .toString();

                sqLiteDatabase.beginTransaction();
                stmtDeleteRec = sqLiteDatabase.compileStatement(sqlQuery);
                stmtDeleteRec.bindString(1, caseid);
                stmtDeleteRec.bindString(2, "0");
                // The count of deleted rows returned here is ignored, so a case with no matching
                // rows still yields true.
                stmtDeleteRec.executeUpdateDelete();
                sqLiteDatabase.setTransactionSuccessful();
                isOperationSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtDeleteRec != null) stmtDeleteRec.close();
                sqLiteDatabase.endTransaction();
                this.closeDB();
            }
            return isOperationSuccess;
        }
    }

    /**
     * Removes every TXN_Godowns row of the case, whatever its IsWhirNotRequired value; a case with
     * no rows still returns true.
     */
    public boolean deleteGodowns(String caseid) {
        boolean isOperationSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            this.openDB();
            SQLiteStatement stmtDeleteRec = null;
            try {
                String sqlQuery = new StringBuilder().append("delete").append(" ")
                        .append("from").append(" ").append("TXN_Godowns").append(" ").append("where").append(" ").append("CaseId").append("=").append("?")
                        .toString();

                sqLiteDatabase.beginTransaction();
                stmtDeleteRec = sqLiteDatabase.compileStatement(sqlQuery);
                stmtDeleteRec.bindString(1, caseid);
                stmtDeleteRec.executeUpdateDelete();
                sqLiteDatabase.setTransactionSuccessful();
                isOperationSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtDeleteRec != null) stmtDeleteRec.close();
                sqLiteDatabase.endTransaction();
                this.closeDB();
            }
            return isOperationSuccess;
        }
    }

    // READ GODOWNS BASED ON THE CASEID
    public ArrayList<WarehouseParsedResponse.WHIndGodown> getGodowns(EnquiryDo enquiryDo) {
        // Holds the lock for the whole read, including the two count queries per row. Because the
        // catch swallows errors, a failure part way returns the rows built so far, never null;
        // with no matching rows the list is empty.
        synchronized (NBHCApplication.DB_LOCK) {
            ArrayList<WarehouseParsedResponse.WHIndGodown> godowns = new ArrayList<WarehouseParsedResponse.WHIndGodown>();
            Cursor cursor = null;
            StringBuilder sqlSelectQuery = new StringBuilder().append("select").append(" ").append("GodownName").append(",").append("GodownID").append(",").append("GodownGUID").append(",").append("EnquiryCode").append(",").append("IsWhirNotRequired").append(" ").append("from").append(" ").append("TXN_Godowns").append(" ").append("where").append(" ").append("CaseId").append("=").append("?");
            try {
                // Unlike in the write methods, openDB runs inside try here, so a failure to open
                // is caught, closeDB still runs in finally, and the empty list is returned.
                this.openDB();
                // null values are bound as the text "null"
                cursor = sqLiteDatabase.rawQuery(sqlSelectQuery.toString(), new String[]{String.valueOf(enquiryDo.caseId)});
                if (cursor.moveToFirst()) {
                    do {
                        WarehouseParsedResponse.WHIndGodown txnGodowns = new WarehouseParsedResponse.WHIndGodown();
                        // Columns are read by their position in the select list: 0 GodownName into
                        // sShedName, 1 GodownID, 2 GodownGUID, 3 EnquiryCode into sWareHouseCode,
                        // and 4 IsWhirNotRequired.
                        txnGodowns.sShedName = cursor.getString(0);
                        txnGodowns.godownID = cursor.getString(1);
                        txnGodowns.GodownGUID = cursor.getString(2);
                        txnGodowns.sWareHouseCode = cursor.getString(3);
                        txnGodowns.isWhirNotRequired = cursor.getString(4);
                        txnGodowns.caseID = enquiryDo.caseId;

                        // Counts INWARD assessments for this godown. The enquiry code comes from
                        // enquiryDo rather than from the row's EnquiryCode column, and GodownId is
                        // matched against the row's GodownID.
                        SQLiteStatement statement = sqLiteDatabase.compileStatement(new StringBuilder().append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ").append("Txn_Assessment").append(" ").append("where").append(" ").append("EnquiryCode").append("=").append("?").append(" ").append("AND").append(" ").append("AssessmentType").append(" ").append("=").append("'").append("INWARD").append("'").append(" ").append("AND").append(" ").append("GodownId").append(" ").append("=").append("?").toString());
                        statement.bindString(1, String.valueOf(enquiryDo.enquiryCode));
                        statement.bindString(2, String.valueOf(txnGodowns.godownID));
                        txnGodowns.countINWARD = statement.simpleQueryForLong();
                        statement.close();

                        // Uses the same filter with TXNState = 2 added, so draftCount is at most
                        // countINWARD; for example, three INWARD assessments of which one has
                        // state 2 give countINWARD 3 and draftCount 1.
                        SQLiteStatement statementn = sqLiteDatabase.compileStatement(new StringBuilder().append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ").append("Txn_Assessment").append(" ").append("where").append(" ").append("TXNState").append("=").append(2).append(" ").append("AND").append(" ").append("EnquiryCode").append("=").append("?").append(" ").append("AND").append(" ").append("AssessmentType").append("=").append("'").append("INWARD").append("'").append(" ").append("AND").append(" ").append("GodownId").append(" ").append("=").append("?").toString());
                        statementn.bindString(1, String.valueOf(enquiryDo.enquiryCode));
                        statementn.bindString(2, String.valueOf(txnGodowns.godownID));
                        txnGodowns.draftCount = statementn.simpleQueryForLong();
                        statementn.close();

                        godowns.add(txnGodowns);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                this.closeDB();
            }
            return godowns;
        }
    }

}
