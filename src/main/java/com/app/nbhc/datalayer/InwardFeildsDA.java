/*
 * Keeps the definitions of inward form fields in the InwardFeilds table and returns them as nested
 * lookups for building pages. insertInwardFeilds writes by InwardFeildID inside one transaction,
 * choosing insert or update from a COUNT(*) lookup for each item. getInwardFeilds reads every row
 * and files each one into maps keyed by page, depth, parent and field type. LinkedHashMap keeps
 * keys in the order the rows arrive. Both methods hold NBHCApplication.DB_LOCK, so through these
 * methods a read never overlaps a write.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.FeildinfoDO;
import com.app.nbhc.dataObjects.InwardFeildsDO;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class InwardFeildsDA extends BaseDA
{
	/**
	 * Returns true only when all items were written and committed; otherwise the exception is
	 * printed, the whole batch rolls back and false is returned. Numbers go through bindLong and
	 * text through bindString, so a null text field or a null value object fails the whole batch.
	 */
	public boolean insertInwardFeilds(ArrayList<FeildinfoDO> items) {
		synchronized(NBHCApplication.DB_LOCK){
			
			boolean isSuccess = false;
			SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
			try
			{
				openDB();
				StringBuilder insertsql = new StringBuilder();
				insertsql.append("insert into").append(" ").append("InwardFeilds").append(" ").append("(")
				.append("InwardFeildID").append(",")
				.append("ParentID").append(",")
				.append("FeildName").append(",")
				.append("Depth").append(",")
				.append("FeildType").append(",")
				.append("SortPosition").append(",")
				.append("totalSubCats").append(",")
				.append("toolTip").append(",")
				.append("isMandatory").append(",")
				.append("isActive").append(",")
				.append("pageNo").append(",")
				.append("value").append(")")
				.append("values").append("(").append("?").append(",").append("?").append(",").append("?").append(",").append("?").append(",")
				.append("?").append(",").append("?").append(",").append("?").append(",").append("?").append(",").append("?")
				.append(",").append("?").append(",").append("?").append(",").append("?").append(")");
			
				StringBuilder updatesql = new StringBuilder();
				updatesql.append("update").append(" ")
				.append("InwardFeilds").append(" ")
				.append("set").append(" ")
				.append("ParentID").append("=?").append(",")
				.append("FeildName").append("=?").append(",")
				.append("Depth").append("=?").append(",")
				.append("FeildType").append("=?").append(",")
				.append("SortPosition").append("=?").append(",")
				.append("totalSubCats").append("=?").append(",")
				.append("toolTip").append("=?").append(",")
				.append("isMandatory").append("=?").append(",")
				.append("isActive").append("=?").append(",")
				.append("pageNo").append("=?").append(",")
				.append("value").append("=?").append(" ")
				.append("where").append(" ").append("InwardFeildID").append("=?");
				
				StringBuilder selectsql = new StringBuilder();
				selectsql.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ").append("InwardFeilds").append(" ").append("where").append(" ")
				.append("InwardFeildID").append("=?");
				
				// The statements are compiled once inside the transaction and rebound for each
				// item.
				sqLiteDatabase.beginTransaction();
				stmtInsertRec = sqLiteDatabase.compileStatement(insertsql.toString());
				stmtUpdate = sqLiteDatabase.compileStatement(updatesql.toString());
				stmtSelect = sqLiteDatabase.compileStatement(selectsql.toString());
				
				FeildinfoDO dObj = new FeildinfoDO();
				for (int i = 0; i < items.size(); i++) {
					dObj = items.get(i);
					stmtSelect.bindLong(1, dObj.feildid);
					// The lookup sees rows inserted earlier in the same transaction, so a field id
					// that appears twice in items is inserted once and then updated with the later
					// values.
					if(stmtSelect.simpleQueryForLong() == 0){
						stmtInsertRec.bindLong(1, dObj.feildid);
						stmtInsertRec.bindLong(2, dObj.parentid);
						stmtInsertRec.bindString(3, dObj.feildname);
						stmtInsertRec.bindLong(4, dObj.depth);
						stmtInsertRec.bindString(5, dObj.feildtype);
						stmtInsertRec.bindLong(6, dObj.sortposition);
						stmtInsertRec.bindLong(7, dObj.totalsubcategories);
						stmtInsertRec.bindString(8, dObj.tooltip);
						stmtInsertRec.bindString(9, dObj.isMandatory);
						stmtInsertRec.bindLong(10, dObj.isactive);
						stmtInsertRec.bindLong(11, dObj.pageno);
						stmtInsertRec.bindString(12, dObj.value.toString());
						stmtInsertRec.execute();
					}else{
						// Update indices are one lower than the insert ones, because InwardFeildID
						// is not set here; it is bound last, at 12, as the where key.
						stmtUpdate.bindLong(1, dObj.parentid);
						stmtUpdate.bindString(2, dObj.feildname);
						stmtUpdate.bindLong(3, dObj.depth);
						stmtUpdate.bindString(4, dObj.feildtype);
						stmtUpdate.bindLong(5, dObj.sortposition);
						stmtUpdate.bindLong(6, dObj.totalsubcategories);
						stmtUpdate.bindString(7, dObj.tooltip);
						stmtUpdate.bindString(8, dObj.isMandatory);
						stmtUpdate.bindLong(9, dObj.isactive);
						stmtUpdate.bindLong(10, dObj.pageno);
						stmtUpdate.bindString(11, dObj.value.toString());
						stmtUpdate.bindLong(12, dObj.feildid);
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
	

	// Groups the fields by page number, depth, parent id and field type
	public LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String,ArrayList<InwardFeildsDO>>>>> getInwardFeilds() {
		
		synchronized (NBHCApplication.DB_LOCK) {
			LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String,ArrayList<InwardFeildsDO>>>>> result = new LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String,ArrayList<InwardFeildsDO>>>>>();
			Cursor cursor = null;
			try {
				openDB();
				StringBuilder selectFromFilds = new StringBuilder();
				selectFromFilds.append("select").append(" ")
				                // 0
								.append("InwardFeildID").append(",")
								// 1
								.append("ParentID").append(",")
								// 2
								.append("FeildName").append(",")
								// 3
								.append("Depth").append(",")
								// 4
								.append("FeildType").append(",")
								// 5
								.append("SortPosition").append(",")
								// 6
								.append("totalSubCats").append(",")
								// 7
								.append("toolTip").append(",")
								// 8
								.append("isMandatory").append(",")
								// 9
								.append("isActive").append(",")
								// 10
								.append("pageNo").append(",")
						        // 11
								.append("value").append(" ")
								.append("from").append(" ").append("InwardFeilds");

				// Columns are read by position, so the order of the select list above must match
				// the indices used below.
				cursor = sqLiteDatabase.rawQuery(selectFromFilds.toString(), null);

				// An empty table returns null, not an empty map, so callers must check for null.
				if (cursor.moveToFirst() == false)
					return null;
				ArrayList<InwardFeildsDO> feildList;
				do {
					InwardFeildsDO feild = new InwardFeildsDO();
					feild.inwardFeildID = cursor.getInt(0);
					feild.parentID = cursor.getInt(1);
					feild.feildName = cursor.getString(2);
					feild.depth = cursor.getInt(3);
					feild.feildType = cursor.getString(4);
					feild.sortPosition = cursor.getInt(5);
					feild.totalSubCats = cursor.getInt(6);
					feild.tooltip = cursor.getString(7);
					feild.isMandatory = cursor.getString(8);
					feild.isActive = cursor.getInt(9);
					feild.pageNo = cursor.getInt(10);
					feild.value = cursor.getString(11);
					
					LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>>> pageno_map = null;
					LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>> depth_map = null;
					LinkedHashMap<String, ArrayList<InwardFeildsDO>> parentid_map = null;
					// A new page map is put into result only at the end of the iteration. The same
					// put runs again for existing pages and does no harm, because putting an
					// existing key keeps its place in a LinkedHashMap.
					pageno_map = result.get(feild.pageNo);
					if (null == pageno_map) {
						pageno_map = new LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String,ArrayList<InwardFeildsDO>>>>();
					}

					depth_map = pageno_map.get(feild.depth);
					if (null == depth_map) {
						depth_map = new LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<InwardFeildsDO>>>();
						pageno_map.put(feild.depth, depth_map);
					}

					// Example: field 5 with parent 5, depth 0, page 1 and type text goes to
					// result[1][0][0]["text"]. Field 7 with parent 5, depth 1 and page 1 goes to
					// result[1][1][5]["text"]. Fields that are their own parent share key 0 with
					// fields whose parent id is 0.
					int k = feild.parentID;
					
					// A field that is its own parent is stored under parent id 0
					if (feild.parentID == feild.inwardFeildID) {
						k = 0;
					}
					parentid_map = depth_map.get(k);
					if (null == parentid_map) {
						parentid_map = new LinkedHashMap<String, ArrayList<InwardFeildsDO>>();
						depth_map.put(k, parentid_map);
					}
					
					feildList = parentid_map.get(feild.feildType);
					if (null == feildList) {
						feildList = new ArrayList<InwardFeildsDO>();
						parentid_map.put(feild.feildType, feildList);
					}
					
					// Fields in one list keep the order the cursor returns them, because the query
					// has no ORDER BY.
					feildList.add(feild);
					
					result.put(feild.pageNo, pageno_map);

				} while (cursor.moveToNext());
				return result;

			} catch (Exception e) {

			} finally {
				if (cursor != null)
					cursor.close();
			}
			// Any exception while reading or grouping is swallowed, and null is returned after the
			// cursor closes, the same result as an empty table.
			return null;
		}
	}
}
