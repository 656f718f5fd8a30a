/*
 * Keeps stack records in the StackDetails table, each tied to a warehouse code and a compartment.
 * insertStacks upserts a list in one transaction under NBHCApplication.DB_LOCK, choosing insert or
 * update per row by counting rows with the same StackId. getStacks lists the distinct stacks of
 * one compartment, getStacksCount reports the row count as text, and ClearStacksData deletes all
 * rows. Each of these opens the database itself.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.StackDetailsDo;

import java.util.ArrayList;

public class StackDetailsDA extends BaseDA {

	SQLiteDatabase db;

	public StackDetailsDA() {

	}

	/**
	 * This method inserts new Stacks into DB and updates the ones already
	 * present.
	 * 
	 * @param stackList
	 * @return true if all the stacks were stored
	 */
	public boolean insertStacks(ArrayList<StackDetailsDo> stackList) {

		// Returns false, with the whole batch rolled back, on any exception. That includes a null
		// StackId, StackDescrpt, WHCode or CompartId, since bindString rejects null.
		synchronized (NBHCApplication.DB_LOCK) {

			boolean isSuccess = false;
			SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
			try {

				openDB();

				StringBuilder insertStack = new StringBuilder();
				insertStack.append("insert into").append(" ")
						.append("StackDetails").append(" ")
						.append("(").append("StackId").append(",")
						.append("StackDesc").append(",")
						.append("Whcode").append(",")
						.append("CompartId").append(")").append("values")
						.append("(").append("?").append(",").append("?")
						.append(",").append("?").append(",").append("?")
						.append(")");

				// StackId is both set and matched, so indexes 1 and 5 both take the same StackId
				// and the key stays as it was.
				StringBuilder updateStack = new StringBuilder();
				updateStack.append("update").append(" ")
						.append("StackDetails").append(" ")
						.append("set").append(" ").append("StackId")
						.append("=").append("?").append(",")
						.append("StackDesc").append("=").append("?")
						.append(",").append("Whcode").append("=")
						.append("?").append(",").append("CompartId")
						.append("=").append("?").append(" ").append("where")
						.append(" ").append("StackId").append("=")
						.append("?");

				StringBuilder countStack = new StringBuilder();
				countStack.append("select").append(" ").append("COUNT(*)")
						.append(" ").append("from").append(" ")
						.append("StackDetails").append(" ")
						.append("where").append(" ").append("StackId")
						.append("=").append("?");

				sqLiteDatabase.beginTransaction();
				stmtInsertRec = sqLiteDatabase
						.compileStatement(insertStack.toString());
				stmtUpdate = sqLiteDatabase
						.compileStatement(updateStack.toString());
				stmtSelect = sqLiteDatabase
						.compileStatement(countStack.toString());

				for (StackDetailsDo obj : stackList) {

					stmtSelect.bindString(1, obj.StackId);

					// Existence is judged by StackId alone. An id already stored is overwritten
					// with the new description, warehouse and compartment, so a stack moved to
					// another compartment is updated rather than listed under both.
					if (stmtSelect.simpleQueryForLong() == 0) {
						stmtInsertRec.bindString(1, obj.StackId);
						stmtInsertRec.bindString(2, obj.StackDescrpt);
						stmtInsertRec.bindString(3, obj.WHCode);
						stmtInsertRec.bindString(4, obj.CompartId);
						stmtInsertRec.execute();
					} else {
						stmtUpdate.bindString(1, obj.StackId);
						stmtUpdate.bindString(2, obj.StackDescrpt);
						stmtUpdate.bindString(3, obj.WHCode);
						stmtUpdate.bindString(4, obj.CompartId);
						stmtUpdate.bindString(5, obj.StackId);
						stmtUpdate.execute();
					}

				}

				sqLiteDatabase.setTransactionSuccessful();

				isSuccess = true;

			} catch (Exception e) {
				isSuccess = false;

				// The finally block still runs and ends the transaction without a commit.
				return isSuccess;

			} finally {

				if (stmtInsertRec != null) stmtInsertRec.close();
				if (stmtUpdate != null) stmtUpdate.close();
				if (stmtSelect != null) stmtSelect.close();
				sqLiteDatabase.endTransaction();
				closeDB();
			}

			return isSuccess;
		}
	}

	/**
	 * This method fetches the distinct stacks of the given compartment.
	 * 
	 * @return the stacks with their id and description
	 */

	public ArrayList<StackDetailsDo> getStacks(String CompartId) {

		ArrayList<StackDetailsDo> stacks = new ArrayList<StackDetailsDo>();
		openDB();

		// DISTINCT over id and description collapses rows that repeat the same pair within one
		// compartment.
		Cursor res = sqLiteDatabase.rawQuery(
				"select distinct StackId,StackDesc from StackDetails where CompartId=?",
				new String[] { CompartId });

		try {
			StackDetailsDo stackData = new StackDetailsDo();
			res.moveToFirst();

			while (res.isAfterLast() == false) {

				stackData.StackId = res.getString(res
						.getColumnIndex("StackId"));
				stackData.StackDescrpt = res.getString(res
						.getColumnIndex("StackDesc"));

				stacks.add(stackData);

				// A new object per row keeps list entries separate. The loop stops once the cursor
				// passes the last row, so a compartment with no stacks gives an empty list.
				stackData = new StackDetailsDo();
				res.moveToNext();
			}

		} catch (Exception e) {

		} finally {
			res.close();
		}
		return stacks;
	}

	/**
	 * This method returns the number of stacks present in db
	 * 
	 * @return the row count as text
	 */
	public String getStacksCount() {
		openDB();
		// The count comes from loading every row and reading the cursor's size, returned as a
		// String.
		Cursor cur = sqLiteDatabase.rawQuery("SELECT * FROM StackDetails", null);
		String count = String.valueOf(cur.getCount());
		cur.close();
		return count;
	}

	/**
	 * This method clears entire table of Stacks
	 */

	public void ClearStacksData() {

		openDB();
		// Passing null as the where clause removes every row.
		sqLiteDatabase.delete("StackDetails", null, null);

	}

}
