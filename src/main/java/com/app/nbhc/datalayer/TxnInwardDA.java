/*
 * Stores inward records in the TXN_Inward table and reads them back for one case, adding to each
 * the assessment counts and, in getInwards, the CAD number found in Txn_Assessment. All three
 * methods hold NBHCApplication.DB_LOCK for their whole run and open and close the database inside
 * it, so these calls never overlap with each other. Failures are caught and printed: the insert
 * then returns false and the reads return the rows built before the error.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.InwardDO;

import java.util.ArrayList;

public class TxnInwardDA extends BaseDA
{
	/**
	 * Writes one inward row inside a transaction and returns true only after the insert ran and
	 * the transaction was marked successful. A null in any of the six string fields makes
	 * bindString throw IllegalArgumentException, which is caught, so nothing is stored and false
	 * is returned.
	 */
	public boolean insertInwards(InwardDO inwardDO) 
	{
		boolean isOperationSuccess =false;
		// Holding DB_LOCK across openDB and closeDB keeps another call that locks DB_LOCK from
		// opening or closing the database while this insert runs.
		synchronized (NBHCApplication.DB_LOCK)
		{
			// openDB runs before the try, so if it throws, the exception leaves the method and
			// neither endTransaction nor closeDB runs.
			openDB();
			SQLiteStatement stmtInsertRec = null;
			try 
			{
				StringBuilder insert = new StringBuilder();
				insert.append("insert into").append(" ").append("TXN_Inward").append("(")
				.append("CaseId").append(",")
				.append("GodownGUID").append(",")
				.append("GodownID").append(",")
				.append("EnquiryCode").append(",")
				.append("InwardGUID").append(",")
				.append("InwardName").append(",")
				.append("TotalBags").append(")")
				.append("values").append("(")
				.append("?").append(",").append("?").append(",").append("?").append(",")
				.append("?").append(",").append("?").append(",").append("?").append(",")
				.append("?").append(")");
				sqLiteDatabase.beginTransaction();
				stmtInsertRec = sqLiteDatabase.compileStatement(insert.toString());
				// Placeholders are numbered from 1 in the column order of the insert, so 1 is
				// CaseId and 7 is TotalBags; reordering either list needs the other changed too.
				stmtInsertRec.bindString(1, inwardDO.caseID);	
				stmtInsertRec.bindString(2, inwardDO.godownGuid);
				stmtInsertRec.bindString(3, inwardDO.godownID);
				stmtInsertRec.bindString(4, inwardDO.enquiryCode);
				stmtInsertRec.bindString(5, inwardDO.inwardGuid);
				stmtInsertRec.bindString(6, inwardDO.inwardName);
				stmtInsertRec.bindLong(7, inwardDO.totalBags);
				stmtInsertRec.execute();
				// Without this call, endTransaction in the finally block rolls the insert back.
				sqLiteDatabase.setTransactionSuccessful();
				isOperationSuccess = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (stmtInsertRec != null)
					stmtInsertRec.close();
				// Ends the transaction on both paths, committing if setTransactionSuccessful ran
				// and rolling back otherwise, then closes the database while DB_LOCK is still
				// held.
				sqLiteDatabase.endTransaction();
				closeDB();
			}
			return isOperationSuccess;
		}
	}
	/**
	 * function to fetch the list of inward from the database based on case id.
	 * @param enquiryDo
	 * @return inward list
	 */
	public ArrayList<InwardDO> getInwards(EnquiryDo enquiryDo) 
	{
		synchronized (NBHCApplication.DB_LOCK)
		{
			Cursor cursor=null;
			ArrayList<InwardDO> inwards = new ArrayList<InwardDO>();
			// sqlEscapeString wraps the value in single quotes and doubles any quote inside, so a
			// case id such as A'1 becomes 'A''1' in the SQL text.
			StringBuilder query = new StringBuilder();
			// The select order fixes the cursor indexes read below: 0 InwardName, 1 GodownID, 2
			// GodownGUID, 3 EnquiryCode, 4 InwardGUID, 5 TotalBags.
			query.append("select").append(" ")
			.append("InwardName").append(",")
			.append("GodownID").append(",")
			.append("GodownGUID").append(",")
			.append("EnquiryCode").append(",")
			.append("InwardGUID").append(",")
			.append("TotalBags").append(" ")
			.append("from").append(" ")
			.append("TXN_Inward").append(" ")
			.append("where").append(" ").append("CaseId").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(enquiryDo.caseId)));
			try
			{
				// openDB is inside the try here, so a failure to open is caught and closeDB still
				// runs in the finally block.
				openDB();
				cursor=sqLiteDatabase.rawQuery(query.toString(), null);
				// With no rows for the case, moveToFirst is false and an empty list is returned.
				if(cursor.moveToFirst()){
					do
					{
						InwardDO inwardDO = new InwardDO();
						inwardDO.inwardName = cursor.getString(0);
						inwardDO.godownID =	cursor.getString(1);
						inwardDO.godownGuid = cursor.getString(2);
						inwardDO.enquiryCode = cursor.getString(3);
						inwardDO.inwardGuid = cursor.getString(4);
						inwardDO.totalBags= cursor.getInt(5);	
						// caseID is not selected; it is copied from the argument, which every
						// returned row matched.
						inwardDO.caseID=enquiryDo.caseId;
						StringBuilder builder = new StringBuilder();
						// Looks up the CADNumber of the INWARD assessment whose GUID equals this
						// inward's GUID, using the enquiry code from the argument rather than the
						// row's EnquiryCode column.
						builder.append("select").append(" ").append(TblTxnAssessment.COLUMN_CADNUMBER).append(" ")
						.append("from").append(" ").append(TblTxnAssessment.TABLE_NAME).append(" ").append("where").append(" ")
						.append(TblTxnAssessment.COLUMN_ENQUIRYCODE).append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(enquiryDo.enquiryCode))).append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_ASSESSMENTTYPE).append(" ").append("=").append("'").append("INWARD").append("'").append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_GUID).append(" ").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(inwardDO.inwardGuid)));
						SQLiteStatement stmtQuery = sqLiteDatabase.compileStatement(builder.toString());
						// simpleQueryForString takes the first row only. With no matching
						// assessment it throws SQLiteDoneException and cddNumber keeps its default.
						try
						{
							inwardDO.cddNumber=stmtQuery.simpleQueryForString();
						}
						catch (SQLiteDoneException e)
						{
						}
						stmtQuery.close();
						StringBuilder builder1 = new StringBuilder();
						// Counts SQC assessments for the enquiry whose GodownId holds this
						// inward's GUID; COUNT(*) always yields one row, so simpleQueryForLong
						// returns 0 rather than throwing when none match.
						builder1.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ").append(TblTxnAssessment.TABLE_NAME).append(" ")
						.append("where").append(" ").append(TblTxnAssessment.COLUMN_ENQUIRYCODE).append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(enquiryDo.enquiryCode))).append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_ASSESSMENTTYPE).append(" ").append("=").append("'").append("SQC").append("'").append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_GODOWNID).append(" ").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(inwardDO.inwardGuid)));
						SQLiteStatement stmtSelect = sqLiteDatabase.compileStatement(builder1.toString());
						inwardDO.countINWARD = stmtSelect.simpleQueryForLong();
						stmtSelect.close();
						
						// TXNState 2 marks assessments saved as drafts
						builder1 = new StringBuilder();
						// TXNState is declared VARCHAR in TblTxnAssessment, so SQLite compares the
						// literal 2 as the text '2': a row holding '2' matches, one holding '02'
						// does not.
						builder1.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ").append(TblTxnAssessment.TABLE_NAME).append(" ")
						.append("where").append(" ").append(TblTxnAssessment.COLUMN_TXNSTATE).append("=").append(2).append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_ENQUIRYCODE).append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(enquiryDo.enquiryCode))).append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_ASSESSMENTTYPE).append("=").append("'").append("SQC").append("'").append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_GODOWNID).append(" ").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(inwardDO.inwardGuid)));
						stmtSelect = sqLiteDatabase.compileStatement(builder1.toString());
						inwardDO.draftCount = stmtSelect.simpleQueryForLong();
						stmtSelect.close();
						// The row is added only after all its lookups succeed, so a failing lookup
						// leaves this inward out of the list.
						inwards.add(inwardDO);
					}while (cursor.moveToNext());
				}
			}
			catch (Exception e)
			{
				// An error ends the loop: rows added before it are returned and later rows are
				// skipped.
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
					cursor.close();
				closeDB();
			}
			return inwards;
		}
	}

	/**
	 * function to fetch the list of inward from the database based on case id and godown id.
	 * @param enquiryDo
	 * @param godownId
	 * @return inward list
	 */
	public ArrayList<InwardDO> getGodownInwards(EnquiryDo enquiryDo, String godownId) 
	{
		synchronized (NBHCApplication.DB_LOCK)
		{
			Cursor cursor=null;
			ArrayList<InwardDO> inwards = new ArrayList<InwardDO>();
			StringBuilder query = new StringBuilder();
			// Same select and column order as getInwards with an extra GodownGUID filter; godownId
			// is escaped the same way as the case id.
			query.append("select").append(" ")
			.append("InwardName").append(",")
			.append("GodownID").append(",")
			.append("GodownGUID").append(",")
			.append("EnquiryCode").append(",")
			.append("InwardGUID").append(",")
			.append("TotalBags").append(" ")
			.append("from").append(" ")
			.append("TXN_Inward").append(" ")
			.append("where").append(" ")
			.append("CaseId").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(enquiryDo.caseId))).append(" ")
			.append("AND").append(" ").append("GodownGUID").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(godownId)));
			try
			{
				openDB();
				cursor=sqLiteDatabase.rawQuery(query.toString(), null);
				if(cursor.moveToFirst()){
					do
					{
						InwardDO inwardDO = new InwardDO();
						inwardDO.inwardName = cursor.getString(0);
						inwardDO.godownID =	cursor.getString(1);
						inwardDO.godownGuid = cursor.getString(2);
						inwardDO.enquiryCode = cursor.getString(3);
						inwardDO.inwardGuid = cursor.getString(4);
						inwardDO.totalBags= cursor.getInt(5);	
						// No CADNumber lookup is made here, so cddNumber keeps the default
						// InwardDO gives it.
						inwardDO.caseID=enquiryDo.caseId;
						// This count and the next use the enquiry code from the argument and match
						// GodownId against the inward's GUID, as in getInwards, so both methods
						// report the same counts for an inward.
						StringBuilder builder1 = new StringBuilder();
						builder1.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ").append(TblTxnAssessment.TABLE_NAME).append(" ")
						.append("where").append(" ").append(TblTxnAssessment.COLUMN_ENQUIRYCODE).append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(enquiryDo.enquiryCode))).append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_ASSESSMENTTYPE).append(" ").append("=").append("'").append("SQC").append("'").append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_GODOWNID).append(" ").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(inwardDO.inwardGuid)));
						SQLiteStatement stmtSelect = sqLiteDatabase.compileStatement(builder1.toString());
						inwardDO.countINWARD = stmtSelect.simpleQueryForLong();
						stmtSelect.close();
						
						// TXNState 2 marks assessments saved as drafts
						builder1 = new StringBuilder();
						builder1.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ").append(TblTxnAssessment.TABLE_NAME).append(" ")
						.append("where").append(" ").append(TblTxnAssessment.COLUMN_TXNSTATE).append("=").append(2).append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_ENQUIRYCODE).append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(enquiryDo.enquiryCode))).append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_ASSESSMENTTYPE).append("=").append("'").append("SQC").append("'").append(" ")
						.append("AND").append(" ").append(TblTxnAssessment.COLUMN_GODOWNID).append(" ").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(inwardDO.inwardGuid)));
						stmtSelect = sqLiteDatabase.compileStatement(builder1.toString());
						// Example: two SQC assessments for this inward, one with TXNState '2',
						// give countINWARD 2 and draftCount 1.
						inwardDO.draftCount = stmtSelect.simpleQueryForLong();
						stmtSelect.close();
						inwards.add(inwardDO);
					}while (cursor.moveToNext());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
					cursor.close();
				closeDB();
			}
			return inwards;

		}
	}
}
