/*
 * Writes insurance detail rows into the InsuranceDetails table, keyed by InsurId, and reads them
 * back joined with InsurMapDetails for one warehouse code. The write holds NBHCApplication.DB_LOCK
 * and runs a single transaction across all items. For each item it runs a COUNT(*) lookup and uses
 * the result to choose between insert and update. The remaining methods count the table or clear
 * it.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.InsuranceDetailsDo;

import java.util.ArrayList;

public class InsuranceDetailsDA extends BaseDA
{
	SQLiteDatabase db;
	/**
	 * Returns true only if every item was written and the transaction was committed. Any
	 * exception, such as a null field passed to bindString, is swallowed without printing, rolls
	 * back all items and returns false. An empty list commits nothing and returns true.
	 */
	public boolean insertInsurdetails(ArrayList<InsuranceDetailsDo> items) {
		synchronized(NBHCApplication.DB_LOCK){
			
			boolean isSuccess = false;
			SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
			try
			{
				openDB();
				
				StringBuilder insertsql = new StringBuilder();
				insertsql.append("insert into").append(" ").append("InsuranceDetails").append(" ").append("(")
				.append("InsurId").append(",")
				.append("PolicyNo").append(",")
				.append("InsFromDate").append(",")
				.append("InsCoverage").append(",")
				.append("InsCover").append(",")
				.append("InsStrDate").append(",")
				.append("InsExpDate").append(")")
				.append("values").append("(").append("?").append(",").append("?").append(",").append("?").append(",").append("?").append(",")
				.append("?").append(",").append("?").append(",").append("?").append(")");
			
				StringBuilder updatesql = new StringBuilder();
				updatesql.append("update").append(" ")
				.append("InsuranceDetails").append(" ")
				.append("set").append(" ")
				.append("InsurId").append("=?").append(",")
				.append("PolicyNo").append("=?").append(",")
				.append("InsFromDate").append("=?").append(",")
				.append("InsCoverage").append("=?").append(",")
				.append("InsCover").append("=?").append(",")
				.append("InsStrDate").append("=?").append(",")
				.append("InsExpDate").append("=?").append(" ")
				.append("where").append(" ").append("InsurId").append("=?");
				
				StringBuilder selectsql = new StringBuilder();
				selectsql.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ").append("InsuranceDetails").append(" ").append("where").append(" ")
				.append("InsurId").append("=?");
				
				// Each of the three statements is compiled once and reused for every item; each
				// bindString call replaces the value bound earlier at that index.
				sqLiteDatabase.beginTransaction();
				
				stmtInsertRec = sqLiteDatabase.compileStatement(insertsql.toString());
				stmtUpdate = sqLiteDatabase.compileStatement(updatesql.toString());
				stmtSelect = sqLiteDatabase.compileStatement(selectsql.toString());
				
				InsuranceDetailsDo dObj = new InsuranceDetailsDo();
				for (int i = 0; i < items.size(); i++) {
					dObj = items.get(i);
					stmtSelect.bindString(1, dObj.InsuranceId);
					// The lookup runs inside the same transaction, so it sees rows inserted
					// earlier in this loop. For items with ids A, B, A where none exist yet, A and
					// B are inserted, and the second A updates the first.
					if (stmtSelect.simpleQueryForLong() == 0) {
						stmtInsertRec.bindString(1, dObj.InsuranceId);
						stmtInsertRec.bindString(2, dObj.PolicyNo);
						stmtInsertRec.bindString(3, dObj.InsFromDate);
						stmtInsertRec.bindString(4, dObj.InsCoverage);
						stmtInsertRec.bindString(5, dObj.InsCover);
						stmtInsertRec.bindString(6, dObj.InsStarDate);
						stmtInsertRec.bindString(7, dObj.InsExpDate);
						stmtInsertRec.execute();
					} else {
						// InsurId is bound both as the new value and, at index 8, as the where
						// key, so the row keeps its key.
						stmtUpdate.bindString(1, dObj.InsuranceId);
						stmtUpdate.bindString(2, dObj.PolicyNo);
						stmtUpdate.bindString(3, dObj.InsFromDate);
						stmtUpdate.bindString(4, dObj.InsCoverage);
						stmtUpdate.bindString(5, dObj.InsCover);
						stmtUpdate.bindString(6, dObj.InsStarDate);
						stmtUpdate.bindString(7, dObj.InsExpDate);
						stmtUpdate.bindString(8, dObj.InsuranceId);
						stmtUpdate.execute();
					}
				}
				sqLiteDatabase.setTransactionSuccessful();
				isSuccess = true;
			}catch(Exception e) {
			}
			finally
			{
				if (stmtInsertRec != null) stmtInsertRec.close();
				if (stmtUpdate != null) stmtUpdate.close();
				if (stmtSelect != null) stmtSelect.close();
				sqLiteDatabase.endTransaction();
				closeDB();
			}
			return isSuccess;
		}
	}
	
	
	public ArrayList<InsuranceDetailsDo> getInsuranceDetails(String WHcode) {
	       ArrayList<InsuranceDetailsDo> Insdata = new ArrayList<InsuranceDetailsDo>();
	       openDB();
	       // Both joined tables have an InsurId column, but the join condition makes them equal,
	       // so whichever one getColumnIndex picks gives the same value.
	       Cursor res = sqLiteDatabase.rawQuery(
				   "SELECT * FROM InsurMapDetails join InsuranceDetails on InsurMapDetails.InsurId= InsuranceDetails.Insurid  where Whcode=?",
		new String[]{WHcode});
		try
		{
		InsuranceDetailsDo insDo = new InsuranceDetailsDo();
		res.moveToFirst();
		while (res.isAfterLast() == false) {
			insDo.InsuranceId = res.getString(res.getColumnIndex("InsurId"));
			insDo.PolicyNo = res.getString(res.getColumnIndex("PolicyNo"));
			insDo.InsFromDate = res.getString(res.getColumnIndex("InsFromDate"));
			insDo.InsCoverage = res.getString(res.getColumnIndex("InsCoverage"));
			insDo.InsCover = res.getString(res.getColumnIndex("InsCover"));
			insDo.InsStarDate = res.getString(res.getColumnIndex("InsStrDate"));
			insDo.InsExpDate = res.getString(res.getColumnIndex("InsExpDate"));
			Insdata.add(insDo);
			// A fresh object after each add keeps the list entries distinct; reusing insDo would
			// leave every entry pointing to one object that holds the last row.
			insDo = new InsuranceDetailsDo();
			res.moveToNext();
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Rows read before an exception are still returned; the cursor is closed here, but
			// closeDB is not called.
			res.close();
		}
		return Insdata;
	    }
	
	public String getInsuranceCount()
	{
		openDB();
		 // Counts by loading every row and returns the cursor size as text.
		 Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM InsuranceDetails", null);
		int  count = cursor.getCount();
		cursor.close();
		return String.valueOf(count);
	}
	
	public void ClearInsuranceData() {
		openDB();
		sqLiteDatabase.delete("InsuranceDetails", null, null);
	}

}
