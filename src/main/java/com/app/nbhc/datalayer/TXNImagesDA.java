/*
 * Stores and reads image records in the TXN_Images table, one row per image keyed by IMGGUID and
 * grouped under a parent GUID. insertTrxImages saves a batch as insert-or-update. getImages()
 * returns the rows whose SyncStatus is 0, and getImages(String) returns every row of one GUID.
 * updateImageUploadedStatus and updateImagePath change single rows, and the two delete methods
 * remove rows by image or by GUID. Every method synchronizes on NBHCApplication.DB_LOCK and calls
 * openDB() before and closeDB() after its work on the inherited sqLiteDatabase, so only one of
 * these calls uses it at a time; exceptions raised inside each try block are printed and turned
 * into false or an empty list.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.TXNImagesDO;

import java.util.ArrayList;

public class TXNImagesDA extends BaseDA {

	/**
	 * Inserts the given transaction images into the DB.
	 *
	 * @return true if the operation succeeded
	 */
	public boolean insertTrxImages(ArrayList<TXNImagesDO> imagesDO) {
		// Stays false unless the whole loop finishes and the transaction is marked successful, so
		// any exception in the try yields false.
		boolean status = false;
		synchronized (NBHCApplication.DB_LOCK) {
			// openDB() runs inside the lock, so no other DB_LOCK holder can call closeDB() between
			// this open and the writes below.
			openDB();

			try {
				//@formatter:off
				StringBuilder insertQry = new StringBuilder();
				// The column order here fixes the bind indexes used below: 1 IMGGUID, 2 GUID, 3
				// IMGPATH, 4 SyncStatus, 5 AssessmentType, 6 CaptureTime, 7 CaseType, 8 GODOWNID.
				insertQry.append("insert into").append(" ")
						.append("TXN_Images")
						.append("(")
						.append("IMGGUID").append(",")
						.append("GUID").append(",")
						.append("IMGPATH").append(",")
						.append("SyncStatus").append(",")
						.append("AssessmentType").append(",")
						.append("CaptureTime").append(",")
						.append("CaseType").append(",")
						.append("GODOWNID")
						.append(")")
						.append("values")
						.append("(")
						.append("?").append(",")
						.append("?").append(",")
						.append("?").append(",")
						.append("?").append(",")
						.append("?").append(",")
						.append("?").append(",")
						.append("?").append(",")
                        .append("?")
						.append(")");
				//@formatter:on

				//@formatter:off
				StringBuilder updateQry = new StringBuilder();
				// The seven SET columns take bind indexes 1 to 7, and the IMGGUID key in the WHERE
				// clause comes last as index 8.
				updateQry.append("update").append(" ")
						.append("TXN_Images").append(" ")
						.append("set").append(" ")
						.append("GUID").append("=").append("?")
						.append(",")
						.append("IMGPATH").append("=").append("?")
						.append(",")
						.append("SyncStatus").append("=").append("?")
						.append(',')
						.append("AssessmentType").append("=").append("?")
						.append(',')
						.append("CaptureTime").append("=").append("?")
						.append(',')
						.append("CaseType").append("=").append("?")
						.append(',')
						.append("GODOWNID").append("=").append("?")
						.append(" ")
						.append("where").append(" ")
						.append("IMGGUID").append("=").append("?");
				//@formatter:on

				StringBuilder selectQry = new StringBuilder();
				// Used only as an existence test: a count of 0 sends the image to the insert, and
				// any other count sends it to the update.
				selectQry.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ")
						.append("TXN_Images").append(" ").append("where").append(" ")
						.append("IMGGUID").append("=").append("?");

				// One transaction covers the whole batch. If any image fails, endTransaction in
				// finally runs without setTransactionSuccessful, and none of this batch's writes
				// are kept.
				sqLiteDatabase.beginTransaction();

				// The three statements are compiled once and rebound for each image. Every
				// placeholder is bound again on each pass, so no value carries over from the
				// previous image.
				SQLiteStatement insertStmt = sqLiteDatabase.compileStatement(insertQry.toString());
				SQLiteStatement udpateStmt = sqLiteDatabase.compileStatement(updateQry.toString());
				SQLiteStatement selectStmt = sqLiteDatabase.compileStatement(selectQry.toString());

				for (TXNImagesDO imgDO : imagesDO) {
					// an image saved before (a reopened draft) is updated, a new one inserted
					selectStmt.bindString(1, imgDO.imguuid);
					// simpleQueryForLong returns the single COUNT(*) value; for example, an
					// IMGGUID already stored gives 1 and takes the update branch.
					long count = selectStmt.simpleQueryForLong();
					if (count == 0) {
						// Android's bindString throws IllegalArgumentException for a null value,
						// so every string field of every image must be non-null, or the whole
						// batch is rolled back and false is returned.
						insertStmt.bindString(1, imgDO.imguuid);
						insertStmt.bindString(2, imgDO.uuid);
						insertStmt.bindString(3, imgDO.IMGPATH);
						// SyncStatus is stored as an integer. getImages() later picks out the rows
						// whose value is 0 (not yet sent).
						insertStmt.bindLong(4, imgDO.syncStatus);
						insertStmt.bindString(5, imgDO.assessmentType);
						insertStmt.bindString(6, imgDO.captureTime);
						insertStmt.bindString(7, imgDO.caseType);
                        insertStmt.bindString(8, imgDO.godownguid);
						insertStmt.execute();

					} else {
						// Binding follows the SET list in order, with imguuid bound last for the
						// WHERE clause.
						udpateStmt.bindString(1, imgDO.uuid);
						udpateStmt.bindString(2, imgDO.IMGPATH);
						udpateStmt.bindLong(3, imgDO.syncStatus);
						udpateStmt.bindString(4, imgDO.assessmentType);
						udpateStmt.bindString(5, imgDO.captureTime);
						udpateStmt.bindString(6, imgDO.caseType);
						udpateStmt.bindString(7, imgDO.godownguid);
						udpateStmt.bindString(8, imgDO.imguuid);
						udpateStmt.execute();
					}
				}

				// Reached only after every image was written; an empty list runs no statements,
				// commits nothing and still returns true.
				sqLiteDatabase.setTransactionSuccessful();
				status = true;

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				sqLiteDatabase.endTransaction();
				closeDB();
			}
			return status;
		}
	}

	/**
	 * Returns the stored images whose sync status is 0 (not yet sent).
	 *
	 * @return ArrayList<TXNImagesDO>
	 */
	public ArrayList<TXNImagesDO> getImages() {
		synchronized (NBHCApplication.DB_LOCK) {
			Cursor rsObj = null;
			// The list is created before the try, so callers get an empty list rather than null
			// when no row matches or the query fails.
			ArrayList<TXNImagesDO> imageslst = new ArrayList<TXNImagesDO>();
			//@formatter:off
			StringBuilder selectQry = new StringBuilder();
			// The select order fixes the cursor indexes read below (0 IMGGUID through 7 GODOWNID),
			// so changing one means changing the other.
			selectQry.append("select").append(" ")
					.append("IMGGUID").append(",")
					.append("GUID").append(",")
					.append("IMGPATH").append(",")
					.append("SyncStatus").append(",")
					.append("AssessmentType").append(",")
					.append("CaptureTime").append(",")
					.append("CaseType").append(",")
                    .append("GODOWNID")
					.append(" ")
					.append("from").append(" ")
					.append("TXN_Images")
					.append(" ").append("where").append(" ").append("SyncStatus").append("=")
					.append(0);
			//@formatter:on

			try {

				openDB();
				rsObj = sqLiteDatabase.rawQuery(selectQry.toString(), null);

				// moveToFirst is false on an empty result, which skips the do-while and leaves the
				// list empty.
				if (rsObj.moveToFirst()) {
					do {
						TXNImagesDO imagesDO = new TXNImagesDO();

						imagesDO.imguuid = rsObj.getString(0);
						imagesDO.uuid = rsObj.getString(1);
						imagesDO.IMGPATH = rsObj.getString(2);
						imagesDO.syncStatus = rsObj.getInt(3);
						imagesDO.assessmentType = rsObj.getString(4);
						imagesDO.captureTime = rsObj.getString(5);
						imagesDO.caseType = rsObj.getString(6);
                        imagesDO.godownguid = rsObj.getString(7);
						imageslst.add(imagesDO);
					} while (rsObj.moveToNext());
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The cursor is closed before closeDB(), and only if the query got as far as
				// creating it.
				if (rsObj != null && !rsObj.isClosed()) {
					rsObj.close();
				}
				closeDB();
			}
			return imageslst;
		}
	}


	/**
	 * Returns the stored images with the given GUID.
	 *
	 * @return ArrayList<TXNImagesDO>
	 */
	public ArrayList<TXNImagesDO> getImages(String uuid) {
		synchronized (NBHCApplication.DB_LOCK) {
			Cursor rsObj = null;
			// Empty rather than null when nothing matches or the query fails, as in getImages().
			ArrayList<TXNImagesDO> imageslst = new ArrayList<TXNImagesDO>();
			//@formatter:off
			StringBuilder selectQry = new StringBuilder();
			// Filters on GUID, the column that insertTrxImages fills from each image's uuid field,
			// so this returns every image under one parent; with no ORDER BY, the row order is
			// whatever SQLite yields.
			selectQry.append("select").append(" ")
					.append("IMGGUID").append(",")
					.append("GUID").append(",")
					.append("IMGPATH").append(",")
					.append("SyncStatus").append(",")
					.append("AssessmentType").append(",")
					.append("CaptureTime").append(",")
					.append("CaseType").append(",")
                    .append("GODOWNID")
					.append(" ")
					.append("from").append(" ")
					.append("TXN_Images")
					.append(" ").append("where").append(" ").append("GUID").append("=")
					.append("?");
			//@formatter:on

			try {

				openDB();
				// The uuid is passed as a selection argument bound to the single placeholder
				// rather than concatenated into the SQL.
				rsObj = sqLiteDatabase.rawQuery(selectQry.toString(), new String[]{uuid});

				if (rsObj.moveToFirst()) {
					do {
						TXNImagesDO imagesDO = new TXNImagesDO();

						imagesDO.imguuid = rsObj.getString(0);
						imagesDO.uuid = rsObj.getString(1);
						imagesDO.IMGPATH = rsObj.getString(2);
						imagesDO.syncStatus = rsObj.getInt(3);
						imagesDO.assessmentType = rsObj.getString(4);
						imagesDO.captureTime = rsObj.getString(5);
						imagesDO.caseType = rsObj.getString(6);
                        imagesDO.godownguid = rsObj.getString(7);
						imageslst.add(imagesDO);
					} while (rsObj.moveToNext());
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (rsObj != null && !rsObj.isClosed()) {
					rsObj.close();
				}
				closeDB();
			}
			return imageslst;
		}
	}



	/**
	 * Updates the sync status of the given image.
	 *
	 * @param imgguid
	 * @param status
	 */
	public boolean updateImageUploadedStatus(String imgguid, String status) {
		boolean bstatus = false;
		synchronized (NBHCApplication.DB_LOCK) {
			try {
				openDB();
				//@formatter:off
        		StringBuilder updateQry = new StringBuilder();
                // Only SyncStatus changes; the row's other columns keep their values.
                updateQry.append("update").append(" ")
						.append("TXN_Images").append(" ")
						.append("set")
                .append(" ")
                .append("SyncStatus").append("=").append("?")
                .append(" ")
                .append("where").append(" ")
                .append("IMGGUID").append("=").append("?");
			   //@formatter:on

				sqLiteDatabase.beginTransaction();
				SQLiteStatement updateStmt = sqLiteDatabase.compileStatement(updateQry.toString());
				// The status is bound as text, so whether the stored value then matches the
				// SyncStatus = 0 filter in getImages() depends on the column's SQLite type
				// affinity.
				updateStmt.bindString(1, status);
				updateStmt.bindString(2, imgguid);
				// execute() does not report how many rows changed, so an imgguid with no row still
				// ends with true.
				updateStmt.execute();
				sqLiteDatabase.setTransactionSuccessful();

				bstatus = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sqLiteDatabase.endTransaction();
				closeDB();
			}
		}
		return bstatus;
	}



	/**
	 * Clears the stored path of the given image.
	 *
	 * @param imgguid
	 */
	public boolean updateImagePath(String imgguid) {
		boolean bstatus = false;
		synchronized (NBHCApplication.DB_LOCK) {
			try {
				openDB();
				//@formatter:off
        		StringBuilder updateQry = new StringBuilder();
                // Only IMGPATH changes; the row and its SyncStatus stay as they were.
                updateQry.append("update").append(" ")
						.append("TXN_Images").append(" ")
						.append("set")
                .append(" ")
                .append("IMGPATH").append("=").append("?")
                .append(" ")
                .append("where").append(" ")
                .append("IMGGUID").append("=").append("?");
			   //@formatter:on

				sqLiteDatabase.beginTransaction();
				SQLiteStatement updateStmt = sqLiteDatabase.compileStatement(updateQry.toString());
				// An empty string is written, not NULL, so the row stays and later reads return it
				// with an empty IMGPATH.
				updateStmt.bindString(1, "");
				updateStmt.bindString(2, imgguid);
				updateStmt.execute();
				sqLiteDatabase.setTransactionSuccessful();

				bstatus = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				sqLiteDatabase.endTransaction();
				closeDB();
			}
		}
		return bstatus;
	}




	/**
	 * Deletes the image with the given image GUID from the TXN_Images table.
	 *
	 * @param imgguid
	 */
	public boolean deleteImagefromDB(String imgguid) {
		boolean status = false;

		synchronized (NBHCApplication.DB_LOCK) {
			openDB();
			try {
				//@formatter:off
        		StringBuilder deleteQry = new StringBuilder();
        		// Matches on IMGGUID, so at most the rows of that one image are removed.
        		deleteQry.append("delete").append(" ")
        		.append("from").append(" ")
						.append("TXN_Images").append(" ")
                .append("where").append(" ")
						.append("IMGGUID")
        		.append("=").append("?");
			   //@formatter:on

				sqLiteDatabase.beginTransaction();

				SQLiteStatement delSt = sqLiteDatabase.compileStatement(deleteQry.toString());
				delSt.bindString(1, imgguid);
				// The affected-row count from executeUpdateDelete is discarded, so deleting an
				// IMGGUID that is not stored still returns true.
				delSt.executeUpdateDelete();
				sqLiteDatabase.setTransactionSuccessful();

				status = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				sqLiteDatabase.endTransaction();
				closeDB();
			}
			return status;
		}
	}


	/**
	 * Deletes all images with the given GUID from the TXN_Images table.
	 *
	 * @param whID
	 */
	public boolean deleteDraftImagefromDB(String whID) {
		boolean status = false;

		synchronized (NBHCApplication.DB_LOCK) {
			openDB();
			try {
				//@formatter:off
        		StringBuilder deleteQry = new StringBuilder();
        		// Matches on GUID, so one statement removes every image of that parent, unlike
        		// deleteImagefromDB, which matches one IMGGUID.
        		deleteQry.append("delete").append(" ")
        		.append("from").append(" ")
						.append("TXN_Images").append(" ")
                .append("where").append(" ")
        		.append("GUID")
        		.append("=").append("?");
			   //@formatter:on

				sqLiteDatabase.beginTransaction();

				SQLiteStatement delSt = sqLiteDatabase.compileStatement(deleteQry.toString());
				delSt.bindString(1, whID);
				delSt.executeUpdateDelete();
				sqLiteDatabase.setTransactionSuccessful();

				status = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				sqLiteDatabase.endTransaction();
				closeDB();
			}
			return status;
		}
	}



}
