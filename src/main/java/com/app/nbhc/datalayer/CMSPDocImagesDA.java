/*
 * Stores captured document images for cases in the CMSPImages table and tracks their upload
 * status. insertDocImages adds a record, and getImagesDatabyCddNo and getImagesbyStaus read
 * records back by position in the insert's twelve-column order. updateImageUploadedStatus changes
 * one image's status, while removeSelImage and clearCadImagesData delete rows.
 * getImagesbyUploadStatus and upadteCddNumber work on the CadImages table instead. The insert, the
 * two updates and getImagesbyStaus serialize on NBHCApplication.DB_LOCK.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.CMSPDocImagesDo;
import com.app.nbhc.dataObjects.CadImagesDo;

import java.util.ArrayList;

public class CMSPDocImagesDA extends BaseDA {
    SQLiteDatabase db;

    /**
     * Writes only the first element of the list as one row and returns true once it is committed.
     * An empty list makes get(0) throw, and a null field makes bindString throw. Either way the
     * exception is caught, the transaction rolls back and the method returns false.
     */
    public boolean insertDocImages(ArrayList<CMSPDocImagesDo> txnImagesDOList) {
        boolean isSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            StringBuilder insertQuery = new StringBuilder();
            // The twelve columns here set placeholder positions 1 to 12, which the binds below
            // follow. The readers in this class map index 0 to 11 in the same order.
            insertQuery.append(INSERT_INTO).append(SPACE).append("CMSPImages").append(SPACE).append(BRACKET_OPEN)
                    .append("CddNo").append(COMMA_SEP)
                    .append("CaseId").append(COMMA_SEP)
                    .append("FileType").append(COMMA_SEP)
                    .append("ImgName").append(COMMA_SEP)
                    .append("ImgGuId").append(COMMA_SEP)
                    .append("ImagePath").append(COMMA_SEP)
                    .append("CaseType").append(COMMA_SEP)
                    .append("DocImagesJson").append(COMMA_SEP)
                    .append("UploadStatus").append(COMMA_SEP)
                    .append("UUID").append(COMMA_SEP)
                    .append("AssesmentType").append(COMMA_SEP)
                    .append("CaptureTime").append(BRACKET_CLOSE).append(VALUES)
                    .append(BRACKET_OPEN)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK)
                    .append(BRACKET_CLOSE);

            StringBuilder selectCount = new StringBuilder();
            selectCount.append(SELECT).append(SPACE).append(COUNT).append(SPACE)
                    .append(FROM).append(SPACE).append("CadImages").append(SPACE)
                    .append(WHERE).append(SPACE)
                    .append("CddNo").append(EQUAL).append(QUESTIONMARK);

            // The compiled statement is closed in finally, and endTransaction commits only when
            // setTransactionSuccessful ran.
            SQLiteStatement stmtInsertRec = null;
            try {
                openDB();
                sqLiteDatabase.beginTransaction();

                stmtInsertRec = sqLiteDatabase.compileStatement(insertQuery.toString());

                int i = 0;
                CMSPDocImagesDo cadingImageDo = new CMSPDocImagesDo();
                cadingImageDo = txnImagesDOList.get(0);

                i = 0;
                stmtInsertRec.bindString(++i, cadingImageDo.CddNo);
                stmtInsertRec.bindString(++i, cadingImageDo.CaseId);
                stmtInsertRec.bindString(++i, cadingImageDo.FileType);
                stmtInsertRec.bindString(++i, cadingImageDo.ImageName);
                stmtInsertRec.bindString(++i, cadingImageDo.ImgGuId);
                stmtInsertRec.bindString(++i, cadingImageDo.ImagePath);
                stmtInsertRec.bindString(++i, cadingImageDo.CaseType);
                stmtInsertRec.bindString(++i, cadingImageDo.DocImagesJsonobj);
                stmtInsertRec.bindString(++i, cadingImageDo.UploadStatus);
                stmtInsertRec.bindString(++i, cadingImageDo.UuId);
                stmtInsertRec.bindString(++i, cadingImageDo.assessmentType);
                stmtInsertRec.bindString(++i, cadingImageDo.captureTime);
                stmtInsertRec.execute();
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtInsertRec != null) stmtInsertRec.close();
                sqLiteDatabase.endTransaction();
                closeDB();
            }
        }
        return isSuccess;
    }

    /**
     * Reads CadImages rather than CMSPImages and returns every row whose UploadStatus equals the
     * argument, mapped by column name into CadImagesDo objects. A failure while reading returns
     * the rows gathered so far, and the cursor is closed in finally.
     */
    public ArrayList<CadImagesDo> getImagesbyUploadStatus(String imguploadstatus) {
        ArrayList<CadImagesDo> cadImagesList = new ArrayList<>();
        Cursor res = null;

        try {
            openDB();

            res = sqLiteDatabase
                    .rawQuery(
                            "select * from CadImages where UploadStatus=?",
                            new String[]{imguploadstatus});
            CadImagesDo cadimgDo = new CadImagesDo();
            res.moveToFirst();
            while (!res.isAfterLast()) {
                cadimgDo.CddNo = res.getString(res.getColumnIndex("CddNo"));
                cadimgDo.FileType = res.getString(res.getColumnIndex("FileType"));
                cadimgDo.ClientCode = res.getString(res.getColumnIndex("ClientCode"));
                cadimgDo.WHCode = res.getString(res.getColumnIndex("WHCode"));
                cadimgDo.ImageName = res.getString(res.getColumnIndex("ImgName"));

                cadimgDo.ImagePath = res.getString(res.getColumnIndex("ImagePath"));
                cadimgDo.ImgGuId = res.getString(res.getColumnIndex("ImgGuId"));
                cadimgDo.UploadStatus = res.getString(res.getColumnIndex("UploadStatus"));

                cadImagesList.add(cadimgDo);
                // A fresh object follows each add so the list entries do not share one instance.
                cadimgDo = new CadImagesDo();
                res.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null && !res.isClosed()) {
                res.close();
            }
        }
        return cadImagesList;
    }

    /**
     * Sets CddNo to the given value on every CadImages row whose ClientCode matches. It returns
     * true once the statement executed and was marked successful, even if no row matched.
     */
    public boolean upadteCddNumber(String cddno, String clientcode, String whcode) {

        boolean isSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            SQLiteStatement stmtUpdate = null;
            try {
                openDB();

                StringBuilder updateQuery = new StringBuilder();
                updateQuery.append(UPDATE).append(SPACE).append("CadImages").append(SPACE).append(SET).append(SPACE)
                        .append("CddNo").append(EQUAL).append(QUESTIONMARK)
                        .append(SPACE).append(WHERE).append(SPACE)
                        .append("ClientCode").append(EQUAL).append(QUESTIONMARK);

                sqLiteDatabase.beginTransaction();

                stmtUpdate = sqLiteDatabase.compileStatement(updateQuery.toString());

                int i = 0;
                stmtUpdate.bindString(++i, cddno);
                stmtUpdate.bindString(++i, clientcode);

                stmtUpdate.execute();
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtUpdate != null) stmtUpdate.close();
                // commit the update (or roll it back on failure)
                if (sqLiteDatabase != null && sqLiteDatabase.inTransaction()) {
                    sqLiteDatabase.endTransaction();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Deletes the image with this ImgGuId within this CaseId and returns true only when exactly
     * one row was removed. Zero rows returns false, and so do two rows sharing both values, even
     * though both of those rows are deleted.
     */
    public boolean removeSelImage(String ImgGuID, String CaseId) {
        openDB();
        int rows = 0;
        rows = sqLiteDatabase.delete("CMSPImages",
                "ImgGuId=? AND CaseId=?", new String[]{ImgGuID, CaseId});
        boolean istrue;
        System.out.println("THE BOOLEAN VALUE IS :" + rows);
        if (rows == 1) {
            istrue = true;
        } else {
            istrue = false;
        }
        return istrue;
    }

    /**
     * Returns the CMSPImages rows for one CddNo and case type. The WHERE clause spells the column
     * CDDNo, which still matches CddNo because SQLite column names are case-insensitive. Because
     * select * is read by index 0 to 11, the mapping holds only while the table's column order
     * matches the insert's column list.
     */
    public ArrayList<CMSPDocImagesDo> getImagesDatabyCddNo(String cddNo, String casetype) {

        ArrayList<CMSPDocImagesDo> cadImagesList = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDB();
            cursor = sqLiteDatabase.rawQuery("select * from CMSPImages where CDDNo=? AND CaseType=?",
                    new String[]{cddNo, casetype});

            CMSPDocImagesDo cadImgsDo = new CMSPDocImagesDo();

            // moveToFirst on an empty cursor leaves it after the last row, so the loop body never
            // runs and an empty list is returned.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                CMSPDocImagesDo txnImagesDO = new CMSPDocImagesDo();

                txnImagesDO.CddNo = cursor.getString(0);
                txnImagesDO.CaseId = cursor.getString(1);
                txnImagesDO.FileType = cursor.getString(2);
                txnImagesDO.ImageName = cursor.getString(3);
                txnImagesDO.ImgGuId = cursor.getString(4);
                txnImagesDO.ImagePath = cursor.getString(5);
                txnImagesDO.CaseType = cursor.getString(6);
                txnImagesDO.DocImagesJsonobj = cursor.getString(7);
                txnImagesDO.UploadStatus = cursor.getString(8);
                txnImagesDO.UuId = cursor.getString(9);
                txnImagesDO.assessmentType = cursor.getString(10);
                txnImagesDO.captureTime = cursor.getString(11);

                cadImagesList.add(txnImagesDO);
                cadImgsDo = new CMSPDocImagesDo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return cadImagesList;
    }

    /**
     * Deletes every row of CMSPImages and prints the number of rows removed.
     */
    public void clearCadImagesData() {
        openDB();
        int rows = sqLiteDatabase.delete("CMSPImages", null, null);

        System.out.print("===" + rows);
    }

    /**
     * Sets UploadStatus on the rows with this ImgGuId and returns true when the update committed.
     * It returns true even when no row has that ImgGuId, because execute returns nothing and so
     * reports no row count.
     */
    public boolean updateImageUploadedStatus(String imageGuid, String status) {
        boolean isSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            SQLiteStatement stmtUpdate = null;
            try {
                openDB();

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(UPDATE).append(SPACE).append("CMSPImages").append(SPACE).append(SET).append(SPACE)
                        .append("UploadStatus").append(EQUAL).append(QUESTIONMARK).append(SPACE)
                        .append(WHERE).append(SPACE).append("ImgGuId")
                        .append(EQUAL).append(QUESTIONMARK);
                sqLiteDatabase.beginTransaction();
                stmtUpdate = sqLiteDatabase.compileStatement(stringBuilder.toString());
                // Positions 1 and 2 follow the statement text: the new status first, then the
                // ImgGuId filter.
                stmtUpdate.bindString(1, status);
                stmtUpdate.bindString(2, imageGuid);

                stmtUpdate.execute();
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtUpdate != null) stmtUpdate.close();
                sqLiteDatabase.endTransaction();
                closeDB();
            }
        }
        return isSuccess;
    }

    /**
     * Returns the CMSPImages rows whose UploadStatus equals 0, holding DB_LOCK during the read so
     * it cannot run alongside any method that locks DB_LOCK. The explicit column list fixes the
     * order read by index 0 to 11 below, whatever the table layout.
     */
    public ArrayList<CMSPDocImagesDo> getImagesbyStaus() {

        synchronized (NBHCApplication.DB_LOCK) {
            Cursor cursor = null;

            ArrayList<CMSPDocImagesDo> txnimagesDOArrayList = new ArrayList<>();


            StringBuilder query = new StringBuilder();
            // The 0 appended at the end goes into the SQL text itself rather than into a bound
            // parameter, so rawQuery gets no selection arguments.
            query.append(SELECT).append(SPACE).append("CddNo").append(COMMA_SEP)
                    .append("CaseId").append(COMMA_SEP)
                    .append("FileType").append(COMMA_SEP)
                    .append("ImgName").append(COMMA_SEP)
                    .append("ImgGuId").append(COMMA_SEP)
                    .append("ImagePath").append(COMMA_SEP)
                    .append("CaseType").append(COMMA_SEP)
                    .append("DocImagesJson").append(COMMA_SEP)
                    .append("UploadStatus").append(COMMA_SEP)
                    .append("UUID").append(COMMA_SEP)
                    .append("AssesmentType").append(COMMA_SEP)
                    .append("CaptureTime").append(SPACE)
                    .append(FROM).append(SPACE).append("CMSPImages").append(SPACE)
                    .append(WHERE).append(SPACE).append("UploadStatus")
                    .append(EQUAL).append(0);


            try {
                openDB();
                cursor = sqLiteDatabase.rawQuery(query.toString(), null);
                CMSPDocImagesDo txnImagesDO;
                // The do-while behind this guard reads each row exactly once and skips the loop
                // entirely when moveToFirst reports no rows.
                if (cursor.moveToFirst()) {
                	do {
                        txnImagesDO = new CMSPDocImagesDo();
                        txnImagesDO.CddNo = cursor.getString(0);
                        txnImagesDO.CaseId = cursor.getString(1);
                        txnImagesDO.FileType = cursor.getString(2);
                        txnImagesDO.ImageName = cursor.getString(3);
                        txnImagesDO.ImgGuId = cursor.getString(4);
                        txnImagesDO.ImagePath = cursor.getString(5);
                        txnImagesDO.CaseType = cursor.getString(6);
                        txnImagesDO.DocImagesJsonobj = cursor.getString(7);
                        txnImagesDO.UploadStatus = cursor.getString(8);
                        txnImagesDO.UuId = cursor.getString(9);
                        txnImagesDO.assessmentType = cursor.getString(10);
                        txnImagesDO.captureTime = cursor.getString(11);
                        txnimagesDOArrayList.add(txnImagesDO);
                    } while (cursor.moveToNext());

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed before closeDB releases the database, whether or not
                // reading succeeded.
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
                closeDB();
            }
            return txnimagesDOArrayList;
        }
    }

}
