/*
 * Upserts lists of form-field definitions into the SQCFeilds table and reads them back as a nested
 * lookup. insertSQCFeilds opens the database under NBHCApplication.DB_LOCK and compiles a count,
 * an insert and an update statement once. For each input object it then inserts or updates,
 * depending on whether its SQCFeildID already exists, all inside one transaction. getSQCFeilds,
 * under the same lock, loads every row and files it by page number, depth, parent id and field
 * type. Both methods pair openDB with closeDB from BaseDA in a finally block, so each call leaves
 * the connection closed.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.FeildinfoDO;
import com.app.nbhc.dataObjects.SQCFeildsDO;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SQCFeildsDA extends BaseDA
{

	/**
	 * Returns true only when every element was written and the transaction committed. Any
	 * exception, such as a null string passed to bindString or a null value field, drops to the
	 * catch, and the finally block ends the transaction without it being marked successful, so the
	 * whole batch is rolled back.
	 */
	public boolean insertSQCFeilds(ArrayList<FeildinfoDO> feildinfodos)
	{
		// Serialises this write with every other block that synchronizes on
		// NBHCApplication.DB_LOCK.
		synchronized (NBHCApplication.DB_LOCK)
		{

			boolean isSuccess = false;
			SQLiteStatement sqlStmtInsertSQC = null, sqlStmtUpdateSQC = null, selectSQCStmt = null;
			try
			{

				openDB();

				// The twelve columns here and their twelve placeholders are bound by position 1 to
				// 12 in the insert branch below, so adding a column means changing the column
				// list, the placeholders and the binds together.
				StringBuilder insertSQC = new StringBuilder();
				insertSQC.append("insert into").append(" ")
						.append("SQCFeilds").append(" ")
						.append("(").append("SQCFeildID").append(",")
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
						.append("value").append(")").append("values")
						.append("(").append("?").append(",").append("?")
						.append(",").append("?").append(",").append("?")
						.append(",").append("?").append(",").append("?")
						.append(",").append("?").append(",").append("?")
						.append(",").append("?").append(",").append("?")
						.append(",").append("?").append(",").append("?")
						.append(")");

				// SQCFeildID comes last, in the WHERE clause, so in the update branch it is bound
				// at index 12 while the other eleven columns take indexes 1 to 11.
				StringBuilder updateSQC = new StringBuilder();
				updateSQC.append("update").append(" ")
						.append("SQCFeilds").append(" ")
						.append("set").append(" ").append("ParentID")
						.append("=").append("?").append(",")
						.append("FeildName").append("=").append("?")
						.append(",").append("Depth").append("=")
						.append("?").append(",").append("FeildType")
						.append("=").append("?").append(",")
						.append("SortPosition").append("=").append("?")
						.append(",").append("totalSubCats")
						.append("=").append("?").append(",")
						.append("toolTip").append("=").append("?")
						.append(",").append("isMandatory").append("=")
						.append("?").append(",").append("isActive")
						.append("=").append("?").append(",")
						.append("pageNo").append("=").append("?")
						.append(",").append("value").append("=")
						.append("?").append(" ").append("where").append(" ")
						.append("SQCFeildID").append("=").append("?");

				StringBuilder selectSQCSTRCount = new StringBuilder();
				selectSQCSTRCount.append("select").append(" ")
						.append("COUNT(*)").append(" ").append("from")
						.append(" ").append("SQCFeilds")
						.append(" ").append("where").append(" ")
						.append("SQCFeildID").append("=").append("?");

				// The transaction starts before the statements are compiled, so all inserts and
				// updates commit together at setTransactionSuccessful or are rolled back together
				// by endTransaction in the finally block.
				sqLiteDatabase.beginTransaction();

				sqlStmtInsertSQC = sqLiteDatabase
						.compileStatement(insertSQC.toString());

				sqlStmtUpdateSQC = sqLiteDatabase
						.compileStatement(updateSQC.toString());

				selectSQCStmt = sqLiteDatabase
						.compileStatement(selectSQCSTRCount.toString());

				// Each pass rebinds every placeholder the chosen statement uses, so values left on
				// a reused compiled statement from the previous element never carry into the next
				// row.
				for (FeildinfoDO obj : feildinfodos)
				{

					selectSQCStmt.bindLong(1, obj.feildid);

					// A count of 0 means the id is new, and any other count takes the update path.
					// If the list holds feildid 42 twice and the table lacks it, the first copy is
					// inserted. The second copy sees that insert inside the same transaction and
					// updates it, so the row is not duplicated.
					if (selectSQCStmt.simpleQueryForLong() == 0)
					{

						sqlStmtInsertSQC.bindLong(1, obj.feildid);
						sqlStmtInsertSQC.bindLong(2, obj.parentid);
						sqlStmtInsertSQC.bindString(3, obj.feildname);
						sqlStmtInsertSQC.bindLong(4, obj.depth);
						sqlStmtInsertSQC.bindString(5, obj.feildtype);
						sqlStmtInsertSQC.bindLong(6, obj.sortposition);
						sqlStmtInsertSQC.bindLong(7, obj.totalsubcategories);
						sqlStmtInsertSQC.bindString(8, obj.tooltip);
						sqlStmtInsertSQC.bindString(9, obj.isMandatory);
						sqlStmtInsertSQC.bindLong(10, obj.isactive);
						sqlStmtInsertSQC.bindLong(11, obj.pageno);
						// value is stored as its toString() text; getSQCFeilds reads it back as a
						// plain String.
						sqlStmtInsertSQC.bindString(12, obj.value.toString());

						sqlStmtInsertSQC.execute();

					} else
					{

						sqlStmtUpdateSQC.bindLong(1, obj.parentid);
						sqlStmtUpdateSQC.bindString(2, obj.feildname);
						sqlStmtUpdateSQC.bindLong(3, obj.depth);
						sqlStmtUpdateSQC.bindString(4, obj.feildtype);
						sqlStmtUpdateSQC.bindLong(5, obj.sortposition);
						sqlStmtUpdateSQC.bindLong(6, obj.totalsubcategories);
						sqlStmtUpdateSQC.bindString(7, obj.tooltip);
						sqlStmtUpdateSQC.bindString(8, obj.isMandatory);
						sqlStmtUpdateSQC.bindLong(9, obj.isactive);
						sqlStmtUpdateSQC.bindLong(10, obj.pageno);
						sqlStmtUpdateSQC.bindString(11, obj.value.toString());
						sqlStmtUpdateSQC.bindLong(12, obj.feildid);

						sqlStmtUpdateSQC.execute();

					}

				}

				sqLiteDatabase.setTransactionSuccessful();

				isSuccess = true;

			} catch (Exception e)
			{
				isSuccess = false;
				// Returning here still runs the finally block, which closes the statements and
				// ends the transaction as a rollback.
				return isSuccess;

			} finally
			{

				if (sqlStmtInsertSQC != null)
					sqlStmtInsertSQC.close();
				if (sqlStmtUpdateSQC != null)
					sqlStmtUpdateSQC.close();
				if (selectSQCStmt != null)
					selectSQCStmt.close();
				sqLiteDatabase.endTransaction();
				closeDB();
			}
			return isSuccess;
		}
	}

	/**
	 * Returns page number → depth → parent id → field type → fields, and each map keeps the order
	 * in which its keys were first met in the cursor. It returns null, not an empty map, when the
	 * table is empty or the read fails, so callers must check for null.
	 */
	public LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<SQCFeildsDO>>>>> getSQCFeilds()
	{

		synchronized (NBHCApplication.DB_LOCK)
		{

			Cursor SQCCursor = null;

			LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<SQCFeildsDO>>>>> feilds = new LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<SQCFeildsDO>>>>>();
			try
			{
				openDB();

				StringBuilder getSQCFeildsList = new StringBuilder();
				getSQCFeildsList.append("select").append(" ")
						.append("SQCFeildID").append(",")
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
						.append("value").append(" ").append("from")
						.append(" ").append("SQCFeilds");

				// There is no ORDER BY, so rows, and with them the key order of every map level,
				// come in whatever order SQLite returns.
				SQCCursor = sqLiteDatabase.rawQuery(getSQCFeildsList.toString(),
						null);

				if (SQCCursor.moveToFirst())
				{

					do
					{
						SQCFeildsDO sqcFeilds = new SQCFeildsDO();

						// Columns are read by position, matching the order of the select list
						// built above.
						sqcFeilds.sqcFeildID = SQCCursor.getInt(0);
						sqcFeilds.parentID = SQCCursor.getInt(1);
						sqcFeilds.feildName = SQCCursor.getString(2);
						sqcFeilds.depth = SQCCursor.getInt(3);
						sqcFeilds.feildType = SQCCursor.getString(4);
						sqcFeilds.sortPosition = SQCCursor.getInt(5);
						sqcFeilds.totalSubCats = SQCCursor.getInt(6);
						sqcFeilds.tooltip = SQCCursor.getString(7);
						sqcFeilds.isMandatory = SQCCursor.getString(8);
						sqcFeilds.isActive = SQCCursor.getInt(9);
						sqcFeilds.pageNo = SQCCursor.getInt(10);
						sqcFeilds.value = SQCCursor.getString(11);

						// Fields are grouped by page, depth, parent and field type;
						// a field that is its own parent is stored under parent 0.
						int pageId = sqcFeilds.pageNo, depthLevel = sqcFeilds.depth, parentId = sqcFeilds.parentID == sqcFeilds.sqcFeildID ? 0
								: sqcFeilds.parentID;
						String selectionType = sqcFeilds.feildType;
						// Example: a row with SQCFeildID 5, ParentID 5, Depth 0, pageNo 1 and
						// FeildType "Radio" lands in feilds[1][0][0]["Radio"]. A row with id 7,
						// ParentID 5 and Depth 1 on the same page lands under feilds[1][1][5].
						LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<SQCFeildsDO>>>> pageLevel = feilds
								.get(pageId);
						// A new page map is not stored here; the put at the end of the loop body
						// stores it after the row is filed, and re-puts an existing page map
						// unchanged.
						if (pageLevel == null)
						{
							pageLevel = new LinkedHashMap<Integer, LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<SQCFeildsDO>>>>();
						}
						LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<SQCFeildsDO>>> depthLevelMap = pageLevel
								.get(depthLevel);
						if (depthLevelMap == null)
						{
							depthLevelMap = new LinkedHashMap<Integer, LinkedHashMap<String, ArrayList<SQCFeildsDO>>>();
							pageLevel.put(depthLevel, depthLevelMap);
						}
						LinkedHashMap<String, ArrayList<SQCFeildsDO>> parentLevel = depthLevelMap
								.get(parentId);
						if (parentLevel == null)
						{
							parentLevel = new LinkedHashMap<String, ArrayList<SQCFeildsDO>>();
							depthLevelMap.put(parentId, parentLevel);
						}
						ArrayList<SQCFeildsDO> selectionTypeLevel = parentLevel
								.get(selectionType);
						if (selectionTypeLevel == null)
						{
							selectionTypeLevel = new ArrayList<SQCFeildsDO>();
							// The key is feildType, the same value as selectionType, so the lookup
							// above and this put use the same key.
							parentLevel.put(sqcFeilds.feildType,
									selectionTypeLevel);
						}
						selectionTypeLevel.add(sqcFeilds);
						feilds.put(pageId, pageLevel);

					} while (SQCCursor.moveToNext());

				} else
				{
					// An empty table yields null here; the finally block still closes the cursor
					// and the database.
					return null;
				}

			} catch (Exception e)
			{
				e.printStackTrace();
				return null;

			} finally
			{
				if (SQCCursor != null && !SQCCursor.isClosed())
				{
					SQCCursor.close();
				}

				closeDB();

			}

			// Reached only after at least one row was read and filed.
			return feilds;
		}

	}
}
