/*
 * Maintains the Locations table of location ids and names. It provides a batch write by LocationId
 * inside one transaction under NBHCApplication.DB_LOCK, a full read into LocationsDo objects, and
 * a clear.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.LocationsDo;

import java.util.ArrayList;

public class LocationsDA extends BaseDA
{
	SQLiteDatabase db;
	/**
	 * Returns true only when every item is written and committed. On any exception, including a
	 * null id or name passed to bindString, the error is printed, the batch rolls back and false
	 * is returned. Items whose LocationId already exists are updated and the rest are inserted, so
	 * an id repeated in the list ends up with its last name.
	 */
	public boolean insertLocations(ArrayList<LocationsDo> items) {
		synchronized(NBHCApplication.DB_LOCK){
			
			boolean isSuccess = false;
			SQLiteStatement stmtInsertRec = null;
			SQLiteStatement stmtUpdate = null;
			SQLiteStatement stmtSelect = null;
			try
			{
				openDB();
				
				StringBuilder insertsql = new StringBuilder();
				insertsql.append("insert into").append(" ").append("Locations").append(" ").append("(")
				.append("LocationId").append(",")
				.append("Location").append(")")
				.append("values").append("(").append("?").append(",").append("?").append(")");
			
				StringBuilder updatesql = new StringBuilder();
				updatesql.append("update").append(" ")
				.append("Locations").append(" ")
				.append("set").append(" ")
				.append("LocationId").append("=?").append(",")
				.append("Location").append("=?").append(" ")
				.append("where").append(" ").append("LocationId").append("=?");
				
				StringBuilder selectsql = new StringBuilder();
				selectsql.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ").append("Locations").append(" ").append("where").append(" ")
				.append("LocationId").append("=?");
				
				sqLiteDatabase.beginTransaction();
				
				stmtInsertRec = sqLiteDatabase.compileStatement(insertsql.toString());
				stmtUpdate = sqLiteDatabase.compileStatement(updatesql.toString());
				stmtSelect = sqLiteDatabase.compileStatement(selectsql.toString());
				
				LocationsDo dObj = new LocationsDo();
				for (int i = 0; i < items.size(); i++) {
					dObj = items.get(i);
					stmtSelect.bindString(1, dObj.LocationId);
					if (stmtSelect.simpleQueryForLong() == 0) {
						stmtInsertRec.bindString(1, dObj.LocationId);
						stmtInsertRec.bindString(2, dObj.Location);
						stmtInsertRec.execute();
					} else {
						// LocationId is bound both as the new value and as the where key, so only
						// Location changes.
						stmtUpdate.bindString(1, dObj.LocationId);
						stmtUpdate.bindString(2, dObj.Location);
						stmtUpdate.bindString(3, dObj.LocationId);
						stmtUpdate.execute();
					}
				}
				sqLiteDatabase.setTransactionSuccessful();
				isSuccess = true;
			}catch(Exception e) {
			   e.printStackTrace();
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
	
	public ArrayList<LocationsDo> getLocations() {
	       ArrayList<LocationsDo> locations = new ArrayList<LocationsDo>();
	       openDB();
	       Cursor res = sqLiteDatabase.rawQuery("select * from Locations",null);
	       LocationsDo locDo = new LocationsDo();
	       res.moveToFirst();
		try
		{
			// A new LocationsDo after each add keeps the list entries distinct. Rows read before
			// an exception are still returned, and the finally block closes both the cursor and
			// the database.
			while(res.isAfterLast() == false){
				locDo.LocationId = res.getString(res.getColumnIndex("LocationId"));
				locDo.Location = res.getString(res.getColumnIndex("Location"));
				locations.add(locDo);
				locDo = new LocationsDo();
				res.moveToNext();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			res.close();
			closeDB();
		}
		return locations;
	}
	
	public void ClearLocations() {
		openDB();
		// Deletes every row; closeDB is not called afterwards.
		sqLiteDatabase.delete("Locations", null, null);
	}
}
