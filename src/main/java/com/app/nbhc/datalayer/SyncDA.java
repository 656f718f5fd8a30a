/*
 * Keeps one SyncLog row per module name, holding that module's last sync time string.
 * insertSyncData upserts: inside a transaction it counts rows for the module, then either inserts
 * or updates. getSyncTime reads every row and keeps the one whose ModuleName matches. Both methods
 * hold NBHCApplication.DB_LOCK, call openDB before touching sqLiteDatabase, and call closeDB in
 * finally, so only one caller uses the shared database at a time.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.SyncLogDO;

public class SyncDA extends BaseDA {
	/**
	 * Returns true only when setTransactionSuccessful was reached. bindString rejects null, so a
	 * null moduleName or syncTime ends in the catch, commits nothing and returns false.
	 */
	public boolean insertSyncData(SyncLogDO syncLogDOs) {
		boolean isSuccess = false;
		synchronized (NBHCApplication.DB_LOCK) {
			SQLiteStatement stmtInsertRec = null;
			SQLiteStatement stmtUpdate = null;
			SQLiteStatement stmtSelect = null;
			try {
				openDB();

				StringBuilder sbInsertSyncTable = new StringBuilder();

				sbInsertSyncTable.append("insert into");
				sbInsertSyncTable.append(" ");
				sbInsertSyncTable.append("SyncLog");
				sbInsertSyncTable.append("(");
				sbInsertSyncTable.append("ModuleName");
				sbInsertSyncTable.append(",");
				sbInsertSyncTable.append("SyncTime");
				sbInsertSyncTable.append(")");
				sbInsertSyncTable.append("values");
				sbInsertSyncTable.append("(");
				sbInsertSyncTable.append("?");
				sbInsertSyncTable.append(",");
				sbInsertSyncTable.append("?");
				sbInsertSyncTable.append(")");

				StringBuilder sbUpdateSyncTable = new StringBuilder();
				sbUpdateSyncTable.append("update");
				sbUpdateSyncTable.append(" ");
				sbUpdateSyncTable.append("SyncLog");
				sbUpdateSyncTable.append(" ");
				sbUpdateSyncTable.append("set");
				sbUpdateSyncTable.append(" ");
				sbUpdateSyncTable.append("SyncTime");
				sbUpdateSyncTable.append("=");
				sbUpdateSyncTable.append("?");
				sbUpdateSyncTable.append(" ");
				sbUpdateSyncTable.append("where");
				sbUpdateSyncTable.append(" ");
				sbUpdateSyncTable.append("ModuleName");
				sbUpdateSyncTable.append("=");
				sbUpdateSyncTable.append("?");

				StringBuilder sbSelectCount = new StringBuilder();

				sbSelectCount.append("select");
				sbSelectCount.append(" ");
				sbSelectCount.append("COUNT(*)");
				sbSelectCount.append(" ");
				sbSelectCount.append("from");
				sbSelectCount.append(" ");
				sbSelectCount.append("SyncLog");
				sbSelectCount.append(" ");
				sbSelectCount.append("where");
				sbSelectCount.append(" ");
				sbSelectCount.append("ModuleName");
				sbSelectCount.append("=");
				sbSelectCount.append("?");

				// The count and the following insert or update run in one transaction under
				// DB_LOCK. Two calls for the same module therefore cannot both see a count of 0
				// and insert two rows.
				sqLiteDatabase.beginTransaction();

				stmtInsertRec = sqLiteDatabase
						.compileStatement(sbInsertSyncTable.toString());
				stmtUpdate = sqLiteDatabase
						.compileStatement(sbUpdateSyncTable.toString());
				stmtSelect = sqLiteDatabase
						.compileStatement(sbSelectCount.toString());

				stmtSelect.bindString(1, syncLogDOs.moduleName);
				long count = stmtSelect.simpleQueryForLong();

				// Example: the first call for a module counts 0 and inserts a row. A later call
				// counts 1 and overwrites SyncTime in place, so the table still holds one row for
				// that module.
				if (count == 0) {
					stmtInsertRec.bindString(1, syncLogDOs.moduleName);
					stmtInsertRec.bindString(2, syncLogDOs.syncTime);
					stmtInsertRec.execute();

				} else {
					// update binds SyncTime first, then the ModuleName of the where clause
					stmtUpdate.bindString(1, syncLogDOs.syncTime);
					stmtUpdate.bindString(2, syncLogDOs.moduleName);
					stmtUpdate.execute();

				}
				sqLiteDatabase.setTransactionSuccessful();
				isSuccess = true;
			} catch (Exception exp) {

				isSuccess = false;
			} finally {
				// Statements are closed before endTransaction, which commits only if
				// setTransactionSuccessful ran and otherwise rolls back.
				if (stmtInsertRec != null) {
					stmtInsertRec.close();
				}
				if (stmtUpdate != null) {
					stmtUpdate.close();
				}
				if (stmtSelect != null) {
					stmtSelect.close();
				}
				sqLiteDatabase.endTransaction();

				closeDB();
			}
		}
		return isSuccess;
	}

	/**
	 * Returns null when the table is empty or the query throws. When rows exist but none match, it
	 * returns a SyncLogDO whose fields are left as constructed.
	 */
	public SyncLogDO getSyncTime(String moduleName) {
		synchronized (NBHCApplication.DB_LOCK) {
			Cursor cursor = null;

			SyncLogDO syncLogDOs = new SyncLogDO();
			try {
				openDB();
				StringBuilder sbSyncTime = new StringBuilder();
				sbSyncTime.append("select");
				sbSyncTime.append(" ");
				sbSyncTime.append("SyncTime");
				sbSyncTime.append(",");
				sbSyncTime.append("ModuleName");
				sbSyncTime.append(" ");
				sbSyncTime.append("from");
				sbSyncTime.append(" ");
				sbSyncTime.append("SyncLog");

				cursor = sqLiteDatabase
						.rawQuery(sbSyncTime.toString(), null);

				// no sync log rows at all
				if (!cursor.moveToNext()) {
					return null;
				}
				// Every row is scanned and compared with TextUtils.equals, which treats two nulls
				// as equal. If several rows share the module name, the last one read wins.
				do {
					if (TextUtils.equals(moduleName, cursor.getString(1))) {
						syncLogDOs.moduleName = cursor.getString(1);
						syncLogDOs.syncTime = cursor.getString(0);
					}
				} while (cursor.moveToNext());
			} catch (Exception exp) {
				return null;
			} finally {
				// This finally block also runs on both early return-null paths, so the cursor and
				// the database are released on every exit.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				closeDB();
			}
			return syncLogDOs;
		}
	}
}
