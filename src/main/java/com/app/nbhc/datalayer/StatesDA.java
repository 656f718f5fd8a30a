/*
 * Stores states in Tbl_States, each a code, a name and a last-update time, and reads them all
 * back. insertStates runs in one transaction under NBHCApplication.DB_LOCK. It first counts the
 * whole table: when the table is empty it inserts every entry directly, otherwise it checks each
 * sStateCode and inserts or updates. getStatesData returns every stored row as StateParseResponse
 * objects. Both methods close the database in their finally blocks.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.StateParseResponse;

import java.util.ArrayList;

public class StatesDA extends BaseDA {

	public StatesDA() {

	}

	/**
	 * This method inserts new states into DB and updates the ones already
	 * present.
	 * 
	 * @param states
	 * @return true if all the states were stored
	 */

	public boolean insertStates(ArrayList<StateParseResponse> states) {

		// Returns true only after the transaction is marked successful. An exception, such as a
		// null code, name or time passed to bindString, prints its stack trace and returns false
		// with all writes rolled back.
		synchronized (NBHCApplication.DB_LOCK) {

			boolean isSuccess = false;
			SQLiteStatement stmtInsertRec = null;
			SQLiteStatement stmtUpdate = null;
			SQLiteStatement stmtSelect = null;
			SQLiteStatement stmtStartSelect = null;
			try {

				openDB();

				StringBuilder insert = new StringBuilder();
				insert.append("insert into").append(" ")
						.append("Tbl_States").append(" ")
						.append("(").append("sStateCode").append(",")
						.append("sStateName").append(",")
						.append("dLastUpdateTime").append(")")
						.append("values").append("(").append("?").append(",")
						.append("?").append(",").append("?").append(")");

				// The update leaves sStateCode alone and matches on it, so the code is bound to
				// the third and last placeholder.
				StringBuilder update = new StringBuilder();
				update.append("update").append(" ")
						.append("Tbl_States").append(" ")
						.append("set").append(" ").append("sStateName")
						.append("=").append("?").append(",")
						.append("dLastUpdateTime").append("=")
						.append("?").append(" ").append("where").append(" ")
						.append("sStateCode").append("=").append("?");

				StringBuilder count = new StringBuilder();
				count.append("select").append(" ").append("COUNT(*)")
						.append(" ").append("from").append(" ")
						.append("Tbl_States").append(" ")
						.append("where").append(" ").append("sStateCode")
						.append("=").append("?");

				StringBuilder start_count = new StringBuilder();
				start_count.append("select").append(" ")
						.append("COUNT(*)")
						.append(" ").append("from").append(" ")
						.append("Tbl_States");

				sqLiteDatabase.beginTransaction();
				stmtInsertRec = sqLiteDatabase
						.compileStatement(insert.toString());
				stmtUpdate = sqLiteDatabase
						.compileStatement(update.toString());
				stmtSelect = sqLiteDatabase
						.compileStatement(count.toString());

				stmtStartSelect = sqLiteDatabase
						.compileStatement(start_count.toString());

				System.out.println("INSERT States onResponse:" + states.size());

				// With an empty table every entry goes straight to insert, saving one COUNT query
				// per state; on this path, rows inserted earlier in the same loop are not checked
				// for.
				if (stmtStartSelect.simpleQueryForLong() == 0) {

					for (StateParseResponse obj : states) {

						stmtInsertRec.bindString(1, obj.sStateCode);
						stmtInsertRec.bindString(2, obj.sStateName);
						stmtInsertRec.bindString(3, obj.dLastUpdateTime);

						stmtInsertRec.execute();
					}
				} else {

					for (StateParseResponse obj : states) {

						stmtSelect.bindString(1, obj.sStateCode);

						// Example: if code "01" is stored and the list holds "01" and "02", "01"
						// is updated with the new name and time, and "02" is inserted.
						if (stmtSelect.simpleQueryForLong() == 0) {

							stmtInsertRec.bindString(1, obj.sStateCode);
							stmtInsertRec.bindString(2, obj.sStateName);
							stmtInsertRec.bindString(3, obj.dLastUpdateTime);
							stmtInsertRec.execute();

						} else {
							stmtUpdate.bindString(1, obj.sStateName);
							stmtUpdate.bindString(2, obj.dLastUpdateTime);
							stmtUpdate.bindString(3, obj.sStateCode);
							stmtUpdate.execute();
						}
					}
				}
				sqLiteDatabase.setTransactionSuccessful();

				isSuccess = true;

			} catch (Exception e) {
				e.printStackTrace();
				// isSuccess is still false here; the finally block closes the statements and ends
				// the transaction uncommitted.
				return isSuccess;

			} finally {

				if (stmtInsertRec != null) {
					stmtInsertRec.close();
				}
				if (stmtUpdate != null) {
					stmtUpdate.close();
				}
				if (stmtSelect != null) {
					stmtSelect.close();
				}
				if (stmtStartSelect != null) {
					stmtStartSelect.close();
				}
				sqLiteDatabase.endTransaction();
				closeDB();

			}

			return isSuccess;
		}
	}

	/**
	 * This method is to fetch all the states from Db
	 * 
	 * @return the stored states
	 */

	public ArrayList<StateParseResponse> getStatesData() {

		ArrayList<StateParseResponse> stateslist = new ArrayList<StateParseResponse>();
		openDB();

		Cursor res = sqLiteDatabase.rawQuery("select * from Tbl_States", null);

		try {
			System.out.println("THE States COUNT IS :" + res.getCount());

			// A new object is made after each add so the list entries are separate; an empty table
			// yields an empty list.
			StateParseResponse statesData = new StateParseResponse();
			res.moveToFirst();

			while (res.isAfterLast() == false) {

				statesData.sStateCode = res.getString(res
						.getColumnIndex("sStateCode"));
				statesData.sStateName = res.getString(res
						.getColumnIndex("sStateName"));
				statesData.dLastUpdateTime = res.getString(res
						.getColumnIndex("dLastUpdateTime"));
				stateslist.add(statesData);

				statesData = new StateParseResponse();
				res.moveToNext();
			}

		} catch (Exception e) {
			// On a read failure, the rows collected so far are returned rather than null, and the
			// finally block still closes the cursor and the database.
			return stateslist;

		} finally {
			if (res != null && !res.isClosed()) {
				res.close();
			}

			closeDB();
		}
		return stateslist;

	}
}
