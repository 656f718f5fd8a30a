/*
 * Stores and queries shed records in the Sheds table, each keyed by ShedId and tied to a warehouse
 * code (WHCode). insertSheds upserts a list inside one transaction under NBHCApplication.DB_LOCK,
 * choosing insert or update per row from a COUNT(*) on ShedId. The read methods open the database
 * and run one query each, returning ShedsDo objects, a row count as text, or "name(id)" strings.
 * ClearShedsData empties the table.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.ShedsDo;

import java.util.ArrayList;

public class ShedsDA extends BaseDA {

	SQLiteDatabase db;
	public ShedsDA() {

	}

	/**
	 * This method inserts new Sheds into DB and updates the ones already
	 * present.
	 * 
	 * @param shedList
	 * @return true if all the sheds were stored
	 */
	public boolean insertSheds(ArrayList<ShedsDo> shedList) {

		// Every field is bound with bindString, which rejects null. One ShedsDo with a null
		// ShedId, WHCode or ShedName therefore makes the method return false and rolls back the
		// whole batch.
		synchronized (NBHCApplication.DB_LOCK) {

			boolean isSuccess = false;
			SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
			try {

				openDB();

				StringBuilder insert = new StringBuilder();
				insert.append("insert into").append(" ")
						.append("Sheds").append(" ")
						.append("(").append("ShedId").append(",")
						.append("WHCode").append(",")
						.append("ShedName").append(")").append("values")
						.append("(").append("?").append(",").append("?")
						.append(",").append("?").append(")");

				// The update also sets ShedId, to the same value it matches on, so binding index 1
				// and index 4 with the same ShedId leaves the key unchanged.
				StringBuilder update = new StringBuilder();
				update.append("update").append(" ")
						.append("Sheds").append(" ")
						.append("set").append(" ").append("ShedId")
						.append("=").append("?").append(",")
						.append("WHCode").append("=").append("?")
						.append(",").append("ShedName").append("=")
						.append("?").append(" ").append("where").append(" ")
						.append("ShedId").append("=").append("?");

				StringBuilder count = new StringBuilder();
				count.append("select").append(" ").append("COUNT(*)")
						.append(" ").append("from").append(" ")
						.append("Sheds").append(" ")
						.append("where").append(" ").append("ShedId")
						.append("=").append("?");

				sqLiteDatabase.beginTransaction();
				stmtInsertRec = sqLiteDatabase
						.compileStatement(insert.toString());
				stmtUpdate = sqLiteDatabase
						.compileStatement(update.toString());
				stmtSelect = sqLiteDatabase
						.compileStatement(count.toString());

				for (ShedsDo obj : shedList) {

					stmtSelect.bindString(1, obj.ShedId);

					// Matching is on ShedId alone, so a shed id already stored under another
					// warehouse is moved to the new WHCode rather than added as a second row.
					if (stmtSelect.simpleQueryForLong() == 0) {
						stmtInsertRec.bindString(1, obj.ShedId);
						stmtInsertRec.bindString(2, obj.WHCode);
						stmtInsertRec.bindString(3, obj.ShedName);
						stmtInsertRec.execute();
					} else {
						stmtUpdate.bindString(1, obj.ShedId);
						stmtUpdate.bindString(2, obj.WHCode);
						stmtUpdate.bindString(3, obj.ShedName);
						stmtUpdate.bindString(4, obj.ShedId);
						stmtUpdate.execute();
					}

				}

				sqLiteDatabase.setTransactionSuccessful();

				isSuccess = true;

			} catch (Exception e) {
				isSuccess = false;

				// The finally block still runs, closing the statements and ending the transaction
				// uncommitted.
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
	 * This method fetches the distinct sheds of the given warehouse code.
	 * 
	 * @return the sheds with their id and name
	 */
	public ArrayList<ShedsDo> getShedsData(String Whcode) {

		ArrayList<ShedsDo> Sheds = new ArrayList<ShedsDo>();
		openDB();

		Cursor res = sqLiteDatabase.rawQuery(
				"select distinct ShedId,ShedName from Sheds where WHCode=?",
				new String[] { Whcode });

		try {
			// A fresh ShedsDo is created after each add so every list element is its own object;
			// reusing a single one would make every entry hold the last row.
			ShedsDo shedData = new ShedsDo();
			res.moveToFirst();

			// An empty result leaves the cursor past the last row at once, giving an empty list.
			while (res.isAfterLast() == false) {

				shedData.ShedId = res.getString(res
						.getColumnIndex("ShedId"));
				shedData.ShedName = res.getString(res
						.getColumnIndex("ShedName"));

				Sheds.add(shedData);

				shedData = new ShedsDo();
				res.moveToNext();
			}

		} catch (Exception e) {

		} finally {
			res.close();
		}
		return Sheds;

	}

	/**
	 * This method returns the number of Sheds present in db
	 * 
	 * @return the row count as text
	 */
	public String getShedsCount() {
		openDB();
		// Counts by fetching every row and taking the cursor's row count, returned as a decimal
		// String, e.g. "12".
		Cursor cur = sqLiteDatabase.rawQuery("SELECT * FROM Sheds", null);
		String count = String.valueOf(cur.getCount());
		cur.close();
		return count;
	}

	/**
	 * This method clears entire table of Sheds's
	 */

	public void ClearShedsData() {

		openDB();
		// A null where clause deletes every row in Sheds.
		int retVal = sqLiteDatabase.delete("Sheds", null, null);
		System.out.println("THE shes DATA in db IS:" + retVal);

	}

	/*
	 * get shed names of a warehouse as "name(id)"
	 */
	 public ArrayList<String> getShedNAme(String code) 
	 { 
		 openDB();
	        ArrayList<String> sheddata = new ArrayList<String>(); 
	        // GROUP BY ShedName returns one row per distinct name in the warehouse; when several
	        // ids share a name, SQLite takes the other columns from one row of that group.
	        String selectQuery=  "SELECT  * FROM Sheds where WHCode = ? GROUP BY ShedName";
	        
			Log.d("shed selectQuery", selectQuery);
	        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[] { String.valueOf(code) });
	        if (cursor.moveToFirst()) 
	        { 
	            do 
	            { 
	            	// Columns are read by position from SELECT *, so which values form the name
	            	// and the id depends on the table's column order. With columns ShedId, WHCode,
	            	// ShedName, a row (S1, W1, North) gives "North(S1)".
	            	sheddata.add(cursor.getString(2)+"("+cursor.getString(0)+")"); 
	            	Log.d("shed name", cursor.getString(1));
	            } 
	            while (cursor.moveToNext());
	       } cursor.close();
	        return sheddata; 
	   }
}
