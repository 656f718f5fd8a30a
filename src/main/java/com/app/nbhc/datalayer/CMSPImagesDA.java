/*
 * Writes one image record into the CMSPImages table under NBHCApplication.DB_LOCK, inside its own
 * transaction. insertCMSPDocImages first calls the overridden openDB, which sets the inherited
 * sqLiteDatabase field. It then compiles a seven-column parameterised insert, binds the first list
 * element and commits. closeDB runs in the finally block however the insert ends.
 */
package com.app.nbhc.datalayer;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.CMSPDocImagesDo;

import java.util.ArrayList;

public class CMSPImagesDA extends BaseDA {
    SQLiteDatabase db;



    /**
     * Returns true only once the row is written and the transaction is marked successful. Only
     * lstImages.get(0) is stored, so an empty list throws IndexOutOfBoundsException and the method
     * returns false. A null field also leads to false, because bindString throws on null values.
     */
    public boolean insertCMSPDocImages(ArrayList<CMSPDocImagesDo> lstImages) {

        // Holding DB_LOCK keeps this open, transaction and close sequence from interleaving with
        // any other block in these classes that takes the same lock.
        synchronized (NBHCApplication.DB_LOCK) {
            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null;

            try {
                openDB();
                String insertSql = new StringBuilder().append("insert into").append(" ").append("CMSPImages")
                        .append(" ").append("(").append("CaseId").append(",")
                        .append("FileType").append(",")
                        .append("ImgName").append(",")
                        .append("ImgGuId").append(",")
                        .append("ImagePath").append(",")
                        .append("CaseType").append(",")
                        .append("UploadStatus").append(")")
                        .append("values").append("(").append("?").append(",")
                        .append("?").append(",").append("?").append(",").append("?")
                        .append(",").append("?").append(",").append("?")
                        .append(",").append("?")
                        .append(")").toString();


                StringBuilder select = new StringBuilder().append("select").append(" ").append("COUNT(*)").append(" ")
                        .append("from").append(" ").append("CMSPImages").append(" ")
                        .append("where").append(" ").append("CaseId")
                        .append("=").append("?");

                sqLiteDatabase.beginTransaction();

                stmtInsertRec = sqLiteDatabase
                        .compileStatement(insertSql);

                CMSPDocImagesDo objImagesDo = new CMSPDocImagesDo();


                objImagesDo = lstImages.get(0);


                // Bind indexes 1 to 7 follow the column order in insertSql: CaseId, FileType,
                // ImgName, ImgGuId, ImagePath, CaseType, UploadStatus. The ImgName column takes
                // the object's ImageName field.
                stmtInsertRec.bindString(1,
                        objImagesDo.CaseId);

                stmtInsertRec.bindString(2,
                        objImagesDo.FileType);

                stmtInsertRec.bindString(3,
                        objImagesDo.ImageName);

                stmtInsertRec.bindString(4,
                        objImagesDo.ImgGuId);

                stmtInsertRec.bindString(5,
                        objImagesDo.ImagePath);

                stmtInsertRec.bindString(6,
                        objImagesDo.CaseType);

                stmtInsertRec.bindString(7,
                        objImagesDo.UploadStatus);

                stmtInsertRec.execute();

                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                isSuccess = false;
                e.printStackTrace();
            } finally {
                if (stmtInsertRec != null) {
                    stmtInsertRec.close();
                }
                // endTransaction commits only if setTransactionSuccessful was reached; after an
                // exception it rolls back, so a failed insert leaves no row.
                sqLiteDatabase.endTransaction();
                closeDB();
            }

            return isSuccess;

        }
    }

    @Override
    public void openDB() {
        // Each call builds a new DataBaseHelper from the application context, and its openDataBase
        // result replaces sqLiteDatabase.
        sqLiteDatabase = new DataBaseHelper(NBHCApplication.context).openDataBase();
    }

    @Override
    public void closeDB() {
        DataBaseHelper.closedatabase();
    }
}
