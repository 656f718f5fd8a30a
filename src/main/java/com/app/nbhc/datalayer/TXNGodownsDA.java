/*
 * Stores and reads the godowns attached to a case in TXN_Godowns. insertGodowns upserts a list
 * keyed on enquiry code, case id and godown GUID. The two delete methods clear every godown row of
 * a case. getGodowns lists a case's godowns and, for each one, counts its INWARD rows in
 * Txn_Assessment, both overall and with TXNState 2. UpdateInwardGodowns renames godowns of cases
 * that already have rows. Every method takes NBHCApplication.DB_LOCK, pairs openDB with closeDB in
 * finally, and the writers commit their transaction only when no exception was thrown.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.GodownDO;
import com.app.nbhc.dataObjects.InwardGodownsDo;

import java.util.ArrayList;

public class TXNGodownsDA extends BaseDA {

	/**
	 * Writes the whole list in one transaction. If any element fails, for example on a null field
	 * that bindString rejects, endTransaction rolls back every earlier insert and update and the
	 * method returns false. An empty list runs no statements and returns true.
	 */
	public boolean insertGodowns(ArrayList<GodownDO> arlGodown, String caseType) {
		boolean bSatus = false;
		synchronized (NBHCApplication.DB_LOCK) {
			openDB();
			SQLiteStatement stmtInsertRec = null, stmtUpdateRec = null, stmtSelect = null;
			try {
				StringBuilder sbInsert = new StringBuilder();
				sbInsert.append("insert into");
				sbInsert.append(" ");
				sbInsert.append("TXN_Godowns");
				sbInsert.append("(");
				sbInsert.append("CaseId");
				sbInsert.append(",");
				sbInsert.append("GodownGUID");
				sbInsert.append(",");
				sbInsert.append("GodownID");
				sbInsert.append(",");
				sbInsert.append("EnquiryCode");
				sbInsert.append(",");
				sbInsert.append("GodownName");
				sbInsert.append(",");
				sbInsert.append("IsWhirNotRequired");
				sbInsert.append(")");
				sbInsert.append("values");
				sbInsert.append("(");
				sbInsert.append("?");
				sbInsert.append(",");
				sbInsert.append("?");
				sbInsert.append(",");
				sbInsert.append("?");
				sbInsert.append(",");
				sbInsert.append("?");
				sbInsert.append(",");
				sbInsert.append("?");
				sbInsert.append(",");
				sbInsert.append("?");
				sbInsert.append(")");

				StringBuilder sbUpdate = new StringBuilder();
				sbUpdate.append("update");
				sbUpdate.append(" ");
				sbUpdate.append("TXN_Godowns");
				sbUpdate.append(" ");
				sbUpdate.append("set");
				sbUpdate.append(" ");
				sbUpdate.append("GodownName");
				sbUpdate.append("=");
				sbUpdate.append("?");
				sbUpdate.append(",");
				sbUpdate.append("GodownID");
				sbUpdate.append("=");
				sbUpdate.append("?");
				sbUpdate.append(",");
				sbUpdate.append("IsWhirNotRequired");
				sbUpdate.append("=");
				sbUpdate.append("?");
				sbUpdate.append(" ");
				sbUpdate.append("where");
				sbUpdate.append(" ");
				sbUpdate.append("CaseId");
				sbUpdate.append("=");
				sbUpdate.append("?");
				sbUpdate.append(" ");
				sbUpdate.append("AND");
				sbUpdate.append(" ");
				sbUpdate.append("EnquiryCode");
				sbUpdate.append("=");
				sbUpdate.append("?");
				sbUpdate.append(" ");
				sbUpdate.append("AND");
				sbUpdate.append(" ");
				sbUpdate.append("GodownGUID");
				sbUpdate.append("=");
				sbUpdate.append("?");

				sqLiteDatabase.beginTransaction();

				// The three statements are compiled once and reused for every element. Each pass
				// rebinds all of their parameters, so no value carries over from the previous
				// element.
				stmtInsertRec = sqLiteDatabase
						.compileStatement(sbInsert.toString());
				stmtUpdateRec = sqLiteDatabase
						.compileStatement(sbUpdate.toString());

				StringBuilder sbSelect = new StringBuilder();
				sbSelect.append("select");
				sbSelect.append(" ");
				sbSelect.append("COUNT(*)");
				sbSelect.append(" ");
				sbSelect.append("from");
				sbSelect.append(" ");
				sbSelect.append("TXN_Godowns");
				sbSelect.append(" ");
				sbSelect.append("where");
				sbSelect.append(" ");
				sbSelect.append("EnquiryCode");
				sbSelect.append("=");
				sbSelect.append("?");
				sbSelect.append(" ");
				sbSelect.append("AND");
				sbSelect.append(" ");
				sbSelect.append("CaseId");
				sbSelect.append("=");
				sbSelect.append("?");
				sbSelect.append("AND");
				sbSelect.append(" ");
				sbSelect.append("GodownGUID");
				sbSelect.append("=");
				sbSelect.append("?");

				stmtSelect = sqLiteDatabase
						.compileStatement(sbSelect.toString());

				// Checks each element for existence on the same three columns the update's where
				// clause uses. A count of 0 means insert; any other count means update that row.
				for (GodownDO obj : arlGodown) {
					stmtSelect.bindString(1, obj.enquiryCode);
					stmtSelect.bindString(2, obj.caseID);
					stmtSelect.bindString(3, obj.godownGuid);
					long count = stmtSelect.simpleQueryForLong();
					if (count == 0) {
						System.out.println("THE INSERT VALUE IS :"
								+ obj.godownName + "===" + arlGodown.size());
						// Both branches bind the same six values in the same order. caseType is
						// read only here, so a null caseType throws only when an insert is needed.
						if (!caseType.equalsIgnoreCase("OUT")) {
							stmtInsertRec.bindString(1, obj.caseID);
							stmtInsertRec.bindString(2, obj.godownGuid);
							stmtInsertRec.bindString(3, obj.godownID);
							stmtInsertRec.bindString(4, obj.enquiryCode);
							stmtInsertRec.bindString(5, obj.godownName);
							stmtInsertRec.bindString(6, obj.isWhirNotRequired);
							stmtInsertRec.execute();
						} else {
							stmtInsertRec.bindString(1, obj.caseID);
							stmtInsertRec.bindString(2, obj.godownGuid);
							stmtInsertRec.bindString(3, obj.godownID);
							stmtInsertRec.bindString(4, obj.enquiryCode);
							stmtInsertRec.bindString(5, obj.godownName);
							stmtInsertRec.bindString(6, obj.isWhirNotRequired);
							stmtInsertRec.execute();
						}
					} else {
						System.out.println("THE UPDATED VALUE IS :"
								+ obj.godownName + "===" + arlGodown.size());
						// Indexes follow the placeholder order of sbUpdate, not the call order: 1
						// GodownName, 2 GodownID, 3 IsWhirNotRequired, then 4 CaseId, 5
						// EnquiryCode and 6 GodownGUID for the where clause.
						stmtUpdateRec.bindString(1, obj.godownName);
						stmtUpdateRec.bindString(2, obj.godownID);
						stmtUpdateRec.bindString(4, obj.caseID);
						stmtUpdateRec.bindString(5, obj.enquiryCode);
						stmtUpdateRec.bindString(6, obj.godownGuid);
						stmtUpdateRec.bindString(3, obj.isWhirNotRequired);
						stmtUpdateRec.execute();
					}
				}
				// Reached only after every element was inserted or updated; bSatus becomes true
				// only here.
				sqLiteDatabase.setTransactionSuccessful();
				bSatus = true;

			} catch (Exception exp) {
				exp.printStackTrace();
				bSatus = false;
			} finally {
				if (stmtInsertRec != null) stmtInsertRec.close();
				if (stmtUpdateRec != null) stmtUpdateRec.close();
				if (stmtSelect != null) stmtSelect.close();
				sqLiteDatabase.endTransaction();
				closeDB();
			}
		}
		return bSatus;

	}

	/**
	 * Deletes every TXN_Godowns row of the case. It returns true even when no row matched, because
	 * the affected-row count from executeUpdateDelete is not checked.
	 */
	public boolean deleteCurrentWhirGodown(String caseid) {
		boolean bSuccessful = false;
		synchronized (NBHCApplication.DB_LOCK) {
			openDB();
			SQLiteStatement stmtDeleteRec = null;
			try {
				StringBuilder sbGodown = new StringBuilder();
				sbGodown.append("delete");
				sbGodown.append(" ");
				sbGodown.append("from");
				sbGodown.append(" ");
				sbGodown.append("TXN_Godowns");
				sbGodown.append(" ");
				sbGodown.append("where");
				sbGodown.append(" ");
				sbGodown.append("CaseId");
				sbGodown.append("=");
				sbGodown.append("?");
				sqLiteDatabase.beginTransaction();

				stmtDeleteRec = sqLiteDatabase
						.compileStatement(sbGodown.toString());
				stmtDeleteRec.bindString(1, caseid);
				stmtDeleteRec.executeUpdateDelete();
				sqLiteDatabase.setTransactionSuccessful();
				bSuccessful = true;

			} catch (Exception exp) {
				bSuccessful = false;
				exp.printStackTrace();
			} finally {
				if (stmtDeleteRec != null) stmtDeleteRec.close();
				sqLiteDatabase.endTransaction();
				closeDB();
			}
		}
		return bSuccessful;
	}

	/**
	 * Runs the same delete as deleteCurrentWhirGodown, removing all godowns of the case, and
	 * returns true unless an exception occurs.
	 */
	public boolean deleteGodowns(String caseid) {
		boolean bSuccessful = false;
		synchronized (NBHCApplication.DB_LOCK) {
			openDB();
			SQLiteStatement stmtDeleteRec = null;
			try {
				StringBuilder sbGodown = new StringBuilder();
				sbGodown.append("delete");
				sbGodown.append(" ");
				sbGodown.append("from");
				sbGodown.append(" ");
				sbGodown.append("TXN_Godowns");
				sbGodown.append(" ");
				sbGodown.append("where");
				sbGodown.append(" ");
				sbGodown.append("CaseId");
				sbGodown.append("=");
				sbGodown.append("?");
				sqLiteDatabase.beginTransaction();

				stmtDeleteRec = sqLiteDatabase
						.compileStatement(sbGodown.toString());
				stmtDeleteRec.bindString(1, caseid);
				stmtDeleteRec.executeUpdateDelete();
				sqLiteDatabase.setTransactionSuccessful();
				bSuccessful = true;

			} catch (Exception exp) {
				bSuccessful = false;
				exp.printStackTrace();
			} finally {
				if (stmtDeleteRec != null) stmtDeleteRec.close();
				sqLiteDatabase.endTransaction();
				closeDB();
			}
		}
		return bSuccessful;
	}

	/**
	 * Returns one GodownDO per TXN_Godowns row of enquiryDo.caseId, in cursor order, or an empty
	 * list when there are none. Exceptions are printed and swallowed, so a failure midway returns
	 * the godowns collected before it.
	 */
	public ArrayList<GodownDO> getGodowns(EnquiryDo enquiryDo) {
		synchronized (NBHCApplication.DB_LOCK) {
			ArrayList<GodownDO> arlGodowns = new ArrayList<GodownDO>();
			Cursor cursor = null;

			StringBuilder sbQuery = new StringBuilder();
			sbQuery.append("select");
			sbQuery.append(" ");
			sbQuery.append("GodownName");
			sbQuery.append(",");
			sbQuery.append("GodownID");
			sbQuery.append(",");
			sbQuery.append("GodownGUID");
			sbQuery.append(",");
			sbQuery.append("EnquiryCode");
			sbQuery.append(",");
			sbQuery.append("IsWhirNotRequired");
			sbQuery.append(" ");
			sbQuery.append("from");
			sbQuery.append(" ");
			sbQuery.append("TXN_Godowns");
			sbQuery.append(" ");
			sbQuery.append("where");
			sbQuery.append(" ");
			sbQuery.append("CaseId");
			sbQuery.append("=");
			sbQuery.append("?");

			try {
				openDB();
				cursor = sqLiteDatabase
						.rawQuery(sbQuery.toString(), new String[] { String.valueOf(enquiryDo.caseId) });

				if (cursor.moveToFirst()) {
					do {
						GodownDO godownDO = new GodownDO();
						godownDO.godownName = cursor.getString(0);
						godownDO.godownID = cursor.getString(1);
						godownDO.godownGuid = cursor.getString(2);
						godownDO.enquiryCode = cursor.getString(3);
						godownDO.isWhirNotRequired = cursor.getString(4);
						// caseID is copied from the argument rather than read from the row, since
						// the query already filtered on it.
						godownDO.caseID = enquiryDo.caseId;
						// For each godown, two extra count queries are compiled, run and closed
						// inside the loop while the cursor stays open. A case with n godowns
						// therefore issues 2n extra queries.
						StringBuilder sbINWARD = new StringBuilder();
						sbINWARD.append("select");
						sbINWARD.append(" ");
						sbINWARD.append("COUNT(*)");
						sbINWARD.append(" ");
						sbINWARD.append("from");
						sbINWARD.append(" ");
						sbINWARD.append("Txn_Assessment");
						sbINWARD.append(" ");
						sbINWARD.append("where");
						sbINWARD.append(" ");
						sbINWARD.append("EnquiryCode");
						sbINWARD.append("=");
						sbINWARD.append("?");
						sbINWARD.append(" ");
						sbINWARD.append("AND");
						sbINWARD.append(" ");
						sbINWARD.append("AssessmentType");
						sbINWARD.append(" ");
						sbINWARD.append("=");
						sbINWARD.append("'");
						sbINWARD.append("INWARD");
						sbINWARD.append("'");
						sbINWARD.append(" ");
						sbINWARD.append("AND");
						sbINWARD.append(" ");
						sbINWARD.append("GodownId");
						sbINWARD.append(" ");
						sbINWARD.append("=");
						sbINWARD.append("?");

						SQLiteStatement stmtSelect = sqLiteDatabase
								.compileStatement(sbINWARD.toString());
						stmtSelect.bindString(1, String.valueOf(enquiryDo.enquiryCode));
						stmtSelect.bindString(2, String.valueOf(godownDO.godownID));
						// simpleQueryForLong returns the single COUNT(*) value. A count of 0 means
						// this godown has no INWARD assessment for the enquiry.
						long countINWARD = stmtSelect.simpleQueryForLong();
						stmtSelect.close();

						godownDO.countINWARD = countINWARD;

						// Uses the same INWARD filter as countINWARD plus TXNState = 2, which is
						// inlined rather than bound. draftCount is therefore never larger than
						// countINWARD for the same godown.
						StringBuilder strDraftcount = new StringBuilder();
						strDraftcount.append("select");
						strDraftcount.append(" ");
						strDraftcount.append("COUNT(*)");
						strDraftcount.append(" ");
						strDraftcount.append("from");
						strDraftcount.append(" ");
						strDraftcount.append("Txn_Assessment");
						strDraftcount.append(" ");
						strDraftcount.append("where");
						strDraftcount.append(" ");
						strDraftcount.append("TXNState");
						strDraftcount.append("=");
						strDraftcount.append(2);
						strDraftcount.append(" ");
						strDraftcount.append("AND");
						strDraftcount.append(" ");
						strDraftcount.append("EnquiryCode");
						strDraftcount.append("=");
						strDraftcount.append("?");
						strDraftcount.append(" ");
						strDraftcount.append("AND");
						strDraftcount.append(" ");
						strDraftcount.append("AssessmentType");
						strDraftcount.append("=");
						strDraftcount.append("'");
						strDraftcount.append("INWARD");
						strDraftcount.append("'");
						strDraftcount.append(" ");
						strDraftcount.append("AND");
						strDraftcount.append(" ");
						strDraftcount.append("GodownId");
						strDraftcount.append(" ");
						strDraftcount.append("=");
						strDraftcount.append("?");

						SQLiteStatement stmtDraftSelect = sqLiteDatabase
								.compileStatement(strDraftcount.toString());
						stmtDraftSelect.bindString(1, String.valueOf(enquiryDo.enquiryCode));
						stmtDraftSelect.bindString(2, String.valueOf(godownDO.godownID));
						long draftCount = stmtDraftSelect.simpleQueryForLong();
						stmtDraftSelect.close();

						godownDO.draftCount = draftCount;
						arlGodowns.add(godownDO);
					} while (cursor.moveToNext());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				closeDB();
			}
			return arlGodowns;
		}
	}

	/**
	 * Renames godowns matched by case id and GUID. Elements whose CaseId has no TXN_Godowns row
	 * are skipped without error. All updates share one transaction, so an exception on any element
	 * rolls back the whole batch and returns false.
	 */
	public boolean UpdateInwardGodowns(ArrayList<InwardGodownsDo> arlgodowns) {
		boolean bSatus = false;
		synchronized (NBHCApplication.DB_LOCK) {
			openDB();
			SQLiteStatement stmtUpdateRec = null, stmtSelect = null;
			try {

				StringBuilder sbUpdate = new StringBuilder();
				sbUpdate.append("update");
				sbUpdate.append(" ");
				sbUpdate.append("TXN_Godowns");
				sbUpdate.append(" ");
				sbUpdate.append("set");
				sbUpdate.append(" ");
				sbUpdate.append("GodownName");
				sbUpdate.append("=");
				sbUpdate.append("?");
				sbUpdate.append(" ");
				sbUpdate.append("where");
				sbUpdate.append(" ");
				sbUpdate.append("CaseId");
				sbUpdate.append("=");
				sbUpdate.append("?");
				sbUpdate.append(" ");
				sbUpdate.append("AND");
				sbUpdate.append(" ");
				sbUpdate.append("GodownGUID");
				sbUpdate.append("=");
				sbUpdate.append("?");

				sqLiteDatabase.beginTransaction();

				stmtUpdateRec = sqLiteDatabase
						.compileStatement(sbUpdate.toString());

				StringBuilder sbSelect = new StringBuilder();
				sbSelect.append("select");
				sbSelect.append(" ");
				sbSelect.append("COUNT(*)");
				sbSelect.append(" ");
				sbSelect.append("from");
				sbSelect.append(" ");
				sbSelect.append("TXN_Godowns");
				sbSelect.append(" ");
				sbSelect.append("where");
				sbSelect.append(" ");
				// The count is filtered on CaseId alone, so it only tells whether the case has any
				// godown. The update can still touch zero rows if the element's GUID is not among
				// them.
				sbSelect.append("CaseId");
				sbSelect.append("=");
				sbSelect.append("=");
				sbSelect.append("?");

				stmtSelect = sqLiteDatabase
						.compileStatement(sbSelect.toString());

				for (InwardGodownsDo obj : arlgodowns) {
					stmtSelect.bindString(1, obj.CaseId);
					long count = stmtSelect.simpleQueryForLong();
					if (count > 0) {
						System.out.println("THE UPDATED VALUE IS :"
								+ obj.GodownName + "===" + arlgodowns.size());
						// Binding order matches sbUpdate: the name for the set clause, then CaseId
						// and GodownGUID for the where clause.
						stmtUpdateRec.bindString(1, obj.GodownName);
						stmtUpdateRec.bindString(2, obj.CaseId);
						stmtUpdateRec.bindString(3, obj.GodownGuId);
						stmtUpdateRec.execute();
					}
				}
				sqLiteDatabase.setTransactionSuccessful();
				bSatus = true;

			} catch (Exception exp) {
				exp.printStackTrace();
				bSatus = false;
			} finally {
				if (stmtUpdateRec != null) stmtUpdateRec.close();
				if (stmtSelect != null) stmtSelect.close();
				sqLiteDatabase.endTransaction();
				closeDB();
			}
		}
		return bSatus;
	}
}
