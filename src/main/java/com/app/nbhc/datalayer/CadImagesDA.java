/*
 * Keeps image records in the CadImages table, each tied to a CddNo, warehouse code, client code,
 * GUID, path and upload status. insertCadImages and upadteCddNumber write under
 * NBHCApplication.DB_LOCK inside a transaction. The two single-image delete methods call
 * SQLiteDatabase.delete directly and report the deleted row count as a boolean.
 * getImagesbyUploadStatus maps matching rows back into CadImagesDo objects, and every method
 * reaches the connection through the inherited openDB and sqLiteDatabase.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.CadImagesDo;

import java.util.ArrayList;

public class CadImagesDA extends BaseDA {
    SQLiteDatabase db;


    /**
     * Inserts only imagesList.get(0). An empty list throws IndexOutOfBoundsException, and a null
     * field makes bindString throw; either way the catch leaves isSuccess false and the
     * transaction is rolled back.
     */
    public boolean insertCadImages(ArrayList<CadImagesDo> imagesList) {

        synchronized (NBHCApplication.DB_LOCK) {
            boolean isSuccess = false;

            SQLiteStatement stmtInsertRec = null;
            try {
                openDB();
                String insertSql = new StringBuilder().append("insert into").append(" ").append("CadImages")
                        .append(" ").append("(").append("CddNo").append(",")
                        .append("WHCode").append(",").append("ClientCode").append(",")
                        .append("FileType").append(",")
                        .append("ImgName").append(",")
                        .append("ImgGuId").append(",")
                        .append("ImagePath").append(",")
                        .append("UploadStatus").append(")")
                        .append("values").append("(").append("?").append(",")
                        .append("?").append(",").append("?").append(",").append("?")
                        .append(",").append("?").append(",").append("?")
                        .append(",").append("?").append(",")
                        .append("?").append(")").toString();


                StringBuilder select = new StringBuilder().append("select").append(" ").append("COUNT(*)").append(" ")
                        .append("from").append(" ").append("CadImages").append(" ")
                        .append("where").append(" ").append("CddNo")
                        .append("=").append("?");

                sqLiteDatabase.beginTransaction();

                stmtInsertRec = sqLiteDatabase
                        .compileStatement(insertSql);

                CadImagesDo objImagesDo = new CadImagesDo();


                objImagesDo = imagesList.get(0);


                // Bind indexes 1 to 8 match the column list: CddNo, WHCode, ClientCode, FileType,
                // ImgName, ImgGuId, ImagePath, UploadStatus. ImgName is filled from the ImageName
                // field.
                stmtInsertRec.bindString(1,
                        objImagesDo.CddNo);

                stmtInsertRec.bindString(2,
                        objImagesDo.WHCode);

                stmtInsertRec.bindString(3,
                        objImagesDo.ClientCode);

                stmtInsertRec.bindString(4,
                        objImagesDo.FileType);

                stmtInsertRec.bindString(5,
                        objImagesDo.ImageName);

                stmtInsertRec.bindString(6,
                        objImagesDo.ImgGuId);

                stmtInsertRec.bindString(7,
                        objImagesDo.ImagePath);

                stmtInsertRec.bindString(8,
                        objImagesDo.UploadStatus);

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

            return isSuccess;

        }
    }



    /**
     * Returns true only when exactly one row was deleted. A GUID with no row gives 0 and false. A
     * GUID shared by two rows deletes both yet still returns false, since y is 2.
     */
    public boolean removeImgDatabyImgGuId(String ImgGuId) {

        openDB();
        int y = sqLiteDatabase.delete("CadImages", "ImgGuId=?", new String[]{ImgGuId});
        boolean result = false;
        if (y == 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }




    /**
     * Follows the same single-row rule as removeImgDatabyImgGuId, but a row must match both the
     * GUID and the client code; the count is also printed to standard output.
     */
    public boolean removeSelImage(String ImgGuID, String clientcode) {

        openDB();
        String[] whereclause = new String[]{ImgGuID, clientcode};
        int y = sqLiteDatabase.delete("CadImages", "ImgGuId=? AND ClientCode=?", whereclause);
        boolean result = false;
        System.out.println("THE BOOLEAN VALUE IS :" + y);
        if (y == 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }


    /**
     * res starts as null so the finally block can tell whether the query ran before an exception.
     * Rows read before a failure stay in the returned list, and no match gives an empty list.
     */
    public ArrayList<CadImagesDo> getImagesbyUploadStatus(String imguploadstatus) {
        ArrayList<CadImagesDo> cadImagesList = new ArrayList<CadImagesDo>();
        Cursor res = null;
        try {
            openDB();
            res = sqLiteDatabase.rawQuery("select * from CadImages where UploadStatus=?", new String[]{imguploadstatus});
            CadImagesDo cadimgDo = new CadImagesDo();
            res.moveToFirst();
            // Columns are fetched by name through getColumnIndex, so the mapping does not depend
            // on the table's column order; a new object is made after each add so entries stay
            // distinct.
            while (res.isAfterLast() == false) {
                cadimgDo.CddNo = res.getString(res.getColumnIndex("CddNo"));
                cadimgDo.FileType = res.getString(res.getColumnIndex("FileType"));
                cadimgDo.ClientCode = res.getString(res.getColumnIndex("ClientCode"));
                cadimgDo.WHCode = res.getString(res.getColumnIndex("WHCode"));
                cadimgDo.ImageName = res.getString(res.getColumnIndex("ImgName"));
                cadimgDo.ImagePath = res.getString(res.getColumnIndex("ImagePath"));
                cadimgDo.ImgGuId = res.getString(res.getColumnIndex("ImgGuId"));
                cadimgDo.UploadStatus = res.getString(res.getColumnIndex("UploadStatus"));
                cadImagesList.add(cadimgDo);
                cadimgDo = new CadImagesDo();
                res.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (res != null) {
                res.close();
            }
        }
        return cadImagesList;

    }


    /**
     * Rewrites CddNo on every CadImages row with the given client code, so all images under that
     * client move to the new CddNo in one transaction. Returns true once the update is marked
     * successful, and zero matching rows still counts as success.
     */
    public boolean upadteCddNumber(String cddno, String clientcode, String whcode) {
        boolean isSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            SQLiteStatement stmtUpdate = null;
            try {
                openDB();
                StringBuilder updateSql = new StringBuilder();
                updateSql.append("update").append(" ")
                        .append("CadImages")
                        .append(" ").append("set")
                        .append(" ").append("CddNo").append("=").append("?")
                        .append(" ").append("where")
                        .append(" ").append("ClientCode").append("=").append("?");
                sqLiteDatabase.beginTransaction();

                stmtUpdate = sqLiteDatabase
                        .compileStatement(updateSql.toString());
                stmtUpdate.bindString(1, cddno);
                stmtUpdate.bindString(2, clientcode);
                stmtUpdate.execute();
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtUpdate != null) stmtUpdate.close();
                // commit the update only if the transaction was started
                if (sqLiteDatabase != null && sqLiteDatabase.inTransaction()) {
                    sqLiteDatabase.endTransaction();
                }
            }

            return isSuccess;

        }
    }


    /**
     * Deletes all CadImages rows without a lock or transaction, and prints the deleted count.
     */
    public void clearCadImagesData() {

        openDB();
        int cnt = sqLiteDatabase.delete("CadImages", null, null);
        System.out.print("===" + cnt);
    }
}
