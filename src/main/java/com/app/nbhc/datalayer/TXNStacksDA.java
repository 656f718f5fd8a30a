/*
 * Keeps per-stack quantities, available bags and weight, in TXN_Stacks, where a row is identified
 * by CaseId, EnquiryCode and StackNo together. insertStacks writes a list of stacks for one case
 * and enquiry as insert-or-update inside a single transaction. getStacks reads back every stack
 * row of an enquiry's caseId, and deleteStacks removes all rows of a case. Each method
 * synchronizes on NBHCApplication.DB_LOCK and brackets its work with openDB() and closeDB() on the
 * inherited sqLiteDatabase; exceptions inside the try are printed and turned into false or an
 * empty list.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.StackDO;

import java.util.ArrayList;

public class TXNStacksDA extends BaseDA {
    /**
     * Function to insert the stacks (available bags and weight) of the given case
     * to the DB
     */

    public boolean insertStacks(ArrayList<StackDO> stackDOS, String caseType, String enquiryCode,
                                String caseId) {

        // Becomes true only after every stack was written and the transaction was marked
        // successful.
        boolean status = false;
        synchronized (NBHCApplication.DB_LOCK) {
            openDB();
            // The statements are declared outside the try so the finally block can close whichever
            // ones were actually compiled.
            SQLiteStatement insertStmt = null;
            SQLiteStatement udpateStmt = null;
            SQLiteStatement selectStmt = null;

            try {
                // @formatter:off
                StringBuilder insertQry = new StringBuilder();
                // Bind indexes follow this column order: 1 CaseId, 2 StackNo, 3 EnquiryCode, 4
                // AvailableBags, 5 AvailableWeight.
                insertQry.append("insert into").append(" ")
                        .append("TXN_Stacks")
                        .append("(")
                        .append("CaseId").append(",")
                        .append("StackNo").append(",")
                        .append("EnquiryCode").append(",")
                        .append("AvailableBags").append(",")
                        .append("AvailableWeight")
                        .append(")")
                        .append("values")
                        .append("(")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?").append(",")
                        .append("?")
                        .append(")");
                // @formatter:on

                // @formatter:off
                StringBuilder updateQry = new StringBuilder();
                // Three SET values take indexes 1 to 3, and the WHERE keys follow as 4 CaseId, 5
                // EnquiryCode and 6 StackNo.
                updateQry.append("update").append(" ")
                        .append("TXN_Stacks").append(" ")
                        .append("set").append(" ")
                        .append("StackNo").append("=").append("?")
                        .append(" ")
                        .append(",")
                        .append("AvailableBags").append("=").append("?")
                        .append(",")
                        .append("AvailableWeight").append("=").append("?")
                        .append(" ")
                        .append("where").append(" ")
                        .append("CaseId").append("=").append("?")
                        .append(" ")
                        .append("AND").append(" ")
                        .append("EnquiryCode").append("=").append("?")
                        .append(" ")
                        .append("AND").append(" ")
                        .append("StackNo").append("=").append("?")
                        .append(" ");
                // @formatter:on

                sqLiteDatabase.beginTransaction();

                // Compiled after beginTransaction, so all writes of this call belong to the one
                // transaction.
                insertStmt = sqLiteDatabase.compileStatement(insertQry.toString());
                udpateStmt = sqLiteDatabase.compileStatement(updateQry.toString());

                // @formatter:off
                StringBuilder selectQry = new StringBuilder();
                // Here the key order is 1 EnquiryCode, 2 CaseId, 3 StackNo, which differs from the
                // update's WHERE order, so each statement's bind calls must follow its own
                // placeholder order.
                selectQry.append("select").append(" ").append("COUNT(*)").append(" ").append("from")
                        .append(" ").append("TXN_Stacks").append(" ").append("where")
                        .append(" ").append("EnquiryCode").append("=")
                        .append("?").append(" ").append("AND").append(" ")
                        .append("CaseId").append("=").append("?")
                        .append(" ").append("AND").append(" ")
                        .append("StackNo").append("=")
                        .append("?");
                // @formatter:on
                selectQry.append(" ");
                selectStmt = sqLiteDatabase.compileStatement(selectQry.toString());

                // For example, with enquiryCode E1, caseId C1 and stack S1, the first call finds a
                // count of 0 and inserts; a later call for the same three keys finds 1 and updates
                // bags and weight in place.
                for (StackDO stackDO : stackDOS) {
                    selectStmt.bindString(1, enquiryCode);
                    selectStmt.bindString(2, caseId);
                    selectStmt.bindString(3, stackDO.stackNo);
                    long count = selectStmt.simpleQueryForLong();
                    if (count == 0) {
                        // caseType must be non-null, because calling equalsIgnoreCase on null
                        // throws a NullPointerException that the catch turns into a rolled-back
                        // batch and false. Both branches bind the same five values.
                        if (caseType.equalsIgnoreCase("OUT")) {
                            insertStmt.bindString(1, caseId);
                            insertStmt.bindString(2, stackDO.stackNo);
                            insertStmt.bindString(3, enquiryCode);
                            insertStmt.bindDouble(4, stackDO.availableBags);
                            insertStmt.bindDouble(5, stackDO.availableWeight);
                            insertStmt.execute();
                        } else {
                            insertStmt.bindString(1, caseId);
                            insertStmt.bindString(2, stackDO.stackNo);
                            insertStmt.bindString(3, enquiryCode);
                            insertStmt.bindDouble(4, stackDO.availableBags);
                            insertStmt.bindDouble(5, stackDO.availableWeight);
                            insertStmt.execute();
                        }

                    } else {
                        // The key columns are bound after the three SET values, matching the
                        // update's placeholder order.
                        udpateStmt.bindString(1, stackDO.stackNo);
                        udpateStmt.bindDouble(2, stackDO.availableBags);
                        udpateStmt.bindDouble(3, stackDO.availableWeight);
                        udpateStmt.bindString(4, caseId);
                        udpateStmt.bindString(5, enquiryCode);
                        udpateStmt.bindString(6, stackDO.stackNo);
                        udpateStmt.execute();
                    }

                }


                // Reached only if every stack was written; an empty list commits nothing and
                // returns true.
                sqLiteDatabase.setTransactionSuccessful();
                status = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The statements are closed before endTransaction, so no compiled statement of
                // this call outlives it.
                if (insertStmt != null) {
                    insertStmt.close();
                }
                if (udpateStmt != null) {
                    udpateStmt.close();
                }
                if (selectStmt != null) {
                    selectStmt.close();
                }
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return status;
        }
    }

    /**
     * Function to delete the stacks of the given case from the DB
     *
     * @param eCode case id
     * @return true if the operation succeeded
     */
    public boolean deleteStacks(String eCode) {
        // Stays false if anything in the try throws.
        boolean status = false;

        synchronized (NBHCApplication.DB_LOCK) {
            openDB();
            SQLiteStatement delSt = null;
            try {
                // @formatter:off
                StringBuilder deleteQry = new StringBuilder();
                // Matches on CaseId alone, so every stack of the case is removed, whatever its
                // EnquiryCode or StackNo.
                deleteQry
                        .append("delete")
                        .append(" ")
                        .append("from")
                        .append(" ")
                        .append("TXN_Stacks")
                        .append(" ")
                        .append("where")
                        .append(" ")
                        .append("CaseId")
                        .append("=")
                        .append("?");
                // @formatter:on

                sqLiteDatabase.beginTransaction();
                delSt = sqLiteDatabase.compileStatement(deleteQry.toString());
                delSt.bindString(1, eCode);
                // The number of deleted rows is ignored, so a case with no stored stacks still
                // returns true.
                delSt.executeUpdateDelete();

                sqLiteDatabase.setTransactionSuccessful();

                status = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (delSt != null) {
                    delSt.close();
                }
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return status;
        }
    }


    /**
     * @param etDO
     * @return Returns the stacks (available bags and weight) stored for the
     * case of the given enquiry
     */
    public ArrayList<StackDO> getStacks(EnquiryDo etDO) {
        synchronized (NBHCApplication.DB_LOCK) {
            Cursor rsObj = null;

            // Returned empty when the case has no stacks or the query fails.
            ArrayList<StackDO> twStack = new ArrayList<StackDO>();

            // @formatter:off
            StringBuilder selectQry = new StringBuilder();
            // The select order is StackNo, AvailableWeight, AvailableBags, EnquiryCode, with
            // weight at index 1 and bags at 2, unlike the insert order; the cursor reads below
            // depend on this.
            selectQry
                    .append("select")
                    .append(" ")
                    .append("StackNo")
                    .append(",")
                    .append("AvailableWeight")
                    .append(",")
                    .append("AvailableBags")
                    .append(",")
                    .append("EnquiryCode")
                    .append(" ")
                    .append("from")
                    .append(" ")
                    .append("TXN_Stacks")
                    .append(" ")
                    .append("where")
                    .append(" ")
                    .append("CaseId")
                    .append("=")
                    .append("?");

            // @formatter:on

            try {
                openDB();
                // String.valueOf turns caseId into the bound text. Only CaseId is filtered, so
                // stacks of every enquiry code for the case come back, and a null etDO throws
                // inside the try and yields an empty list.
                rsObj = sqLiteDatabase.rawQuery(selectQry.toString(), new String[]{String.valueOf(etDO.caseId)});
                if (rsObj.moveToFirst()) {
                    do {
                        StackDO twTXNStacksDO = new StackDO();

                        twTXNStacksDO.stackNo = rsObj.getString(0);
                        twTXNStacksDO.availableWeight = rsObj.getDouble(1);
                        twTXNStacksDO.availableBags = rsObj.getInt(2);
                        twTXNStacksDO.enquiryCode = rsObj.getString(3);
                        // CaseId is not among the selected columns, so it is copied from the
                        // argument.
                        twTXNStacksDO.caseID = etDO.caseId;

                        twStack.add(twTXNStacksDO);
                    } while (rsObj.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (rsObj != null && !rsObj.isClosed()) {
                    rsObj.close();
                }
                closeDB();
            }

            return twStack;
        }
    }
}
