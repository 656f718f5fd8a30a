/*
 * Writes and reads image records in SQLite through the inherited sqLiteDatabase, after calling
 * openDB. insertClientImages adds a batch of ClientDocImagesDo rows to ClientImages in a single
 * transaction under NBHCApplication.DB_LOCK. The query methods pick rows by UploadStatus or AutoId
 * and copy each row into a fresh object. Other methods delete one image by ImgGuId, update or
 * delete rows in the CadImages table, or clear CadImages entirely. Only the insert and the CddNo
 * update take the lock.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.ClientDocImagesDo;

import java.util.ArrayList;

public class ClientImagesDA extends BaseDA {
    SQLiteDatabase db;

    /**
     * Inserts every element of list as a new row with no existence check, so calling it twice with
     * the same items stores them twice. Returns true only when all rows were written. A failure on
     * any element, such as a null field rejected by bindString, rolls back the whole batch and
     * returns false. An empty list commits an empty transaction and returns true.
     */
    public boolean insertClientImages(ArrayList<ClientDocImagesDo> list) {
        boolean isSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            try {
                openDB();

                StringBuilder insert = new StringBuilder();
                insert.append("insert into").append(" ").append("ClientImages").append(" ").append("(")
                        .append("AutoId").append(",")
                        .append("FileType").append(",")
                        .append("ImgName").append(",")
                        .append("ImagePath").append(",")
                        .append("ImgGuId").append(",")
                        .append("FileName").append(",")
                        .append("UserCode").append(",")
                        .append("UploadStatus")
                        .append(")").append("values").append("(").append("?").append(",").append("?").append(",")
                        .append("?").append(",").append("?").append(",").append("?").append(",").append("?")
                        .append(",").append("?").append(",").append("?").append(")");

                StringBuilder count = new StringBuilder();
                count.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ")
                        .append("ClientImages").append(" ")
                        .append("where").append(" ")
                        .append("CddNo").append("=").append("?");

                sqLiteDatabase.beginTransaction();
                SQLiteStatement stmtInsertRec = sqLiteDatabase.compileStatement(insert.toString());

                // The compiled statement is reused. Each pass rebinds all eight placeholders
                // before execute, so no value carries over from the previous item.
                for (ClientDocImagesDo obj : list) {

                    stmtInsertRec.bindString(1, obj.AutoID);
                    stmtInsertRec.bindString(2, obj.FileType);
                    stmtInsertRec.bindString(3, obj.ImageName);
                    stmtInsertRec.bindString(4, obj.ImagePath);
                    stmtInsertRec.bindString(5, obj.ImgGuId);
                    stmtInsertRec.bindString(6, obj.FileName);
                    stmtInsertRec.bindString(7, obj.UserCode);
                    stmtInsertRec.bindString(8, obj.UploadStatus);
                    stmtInsertRec.execute();
                }
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
                closeDB();
            }

        }
        return isSuccess;
    }

    /**
     * Deletes the ClientImages rows whose ImgGuId matches and reports true only when exactly one
     * row was removed. Zero matches and several matches both give false, though in the second case
     * the rows are still deleted. It takes no lock and lets exceptions reach the caller.
     */
    public boolean removeImgDatabyImgGuId(String ImgGuId) {
        boolean isRemoved = false;
        openDB();
        int noOfDeleteRecs = 0;
        noOfDeleteRecs = sqLiteDatabase.delete("ClientImages", "ImgGuId =?", new String[]{String.valueOf(ImgGuId)});
        if (noOfDeleteRecs == 1) {
            isRemoved = true;
        }
        return isRemoved;
    }

    public void removeSelImage2(String seLImgGuId) {

    }

    /**
     * Returns all ClientImages rows whose UploadStatus equals the argument, one object per row.
     * The list is empty if none match, and holds the rows read so far if an exception occurs.
     */
    public ArrayList<ClientDocImagesDo> getImagesbyUploadStatus(String imguploadstatus) {
        ArrayList<ClientDocImagesDo> clientImgList = new ArrayList<ClientDocImagesDo>();
        Cursor res = null;
        try {
            openDB();
            res = sqLiteDatabase.rawQuery("select * from ClientImages where UploadStatus=?",
                    new String[]{imguploadstatus});
            ClientDocImagesDo clientimgDo = new ClientDocImagesDo();
            res.moveToFirst();
            while (!res.isAfterLast()) {
                clientimgDo.AutoID = res.getString(res.getColumnIndex("AutoId"));
                clientimgDo.FileType = res.getString(res.getColumnIndex("FileType"));
                clientimgDo.ImageName = res.getString(res.getColumnIndex("ImgName"));
                clientimgDo.ImagePath = res.getString(res.getColumnIndex("ImagePath"));
                clientimgDo.ImgGuId = res.getString(res.getColumnIndex("ImgGuId"));
                clientimgDo.FileName = res.getString(res.getColumnIndex("FileName"));
                clientimgDo.UserCode = res.getString(res.getColumnIndex("UserCode"));
                clientimgDo.UploadStatus = res.getString(res.getColumnIndex("UploadStatus"));
                clientImgList.add(clientimgDo);
                // A fresh object is created after each add, so the list never holds the same
                // instance twice.
                clientimgDo = new ClientDocImagesDo();
                res.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return clientImgList;
    }


    /**
     * Sets CddNo to cddno on every CadImages row whose ClientCode equals clientcode, inside a
     * transaction under DB_LOCK; whcode is not used. Zero matching rows still counts as success.
     * If the update throws, the transaction rolls back and false is returned.
     */
    public boolean upadteCddNumber(String cddno, String clientcode, String whcode) {
        boolean isSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            try {
                openDB();
                StringBuilder update = new StringBuilder();
                update.append("update").append(" ").append("CadImages").append(" ")
                        .append("set").append(" ")
                        .append("CddNo").append("=").append("?").append(" ")
                        .append("where").append(" ")
                        .append("ClientCode").append("=").append("?");
                sqLiteDatabase.beginTransaction();
                SQLiteStatement stmtUpdate = sqLiteDatabase.compileStatement(update.toString());

                stmtUpdate.bindString(1, cddno);
                stmtUpdate.bindString(2, clientcode);

                stmtUpdate.execute();

                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }
        return isSuccess;
    }

    /**
     * Deletes all CadImages rows, since the where clause is null; the number removed is only
     * printed.
     */
    public void clearCadImagesData() {
        openDB();
        int result = sqLiteDatabase.delete("CadImages", null, null);
        System.out.print("===" + result);
    }

    /**
     * Returns the ClientImages rows for one AutoId. AutoID itself is not copied into the result
     * objects, since every row shares the argument's value.
     */
    public ArrayList<ClientDocImagesDo> getClientImagesbyAutoId(String draftAUTOGENID) {
        ArrayList<ClientDocImagesDo> clientImgList = new ArrayList<ClientDocImagesDo>();
        Cursor res = null;
        try {
            openDB();
            res = sqLiteDatabase.rawQuery("select * from ClientImages where AutoId=?",
                    new String[]{draftAUTOGENID});
            ClientDocImagesDo clientimgDo = new ClientDocImagesDo();
            res.moveToFirst();
            while (!res.isAfterLast()) {
                clientimgDo.FileType = res.getString(res.getColumnIndex("FileType"));
                clientimgDo.FileName = res.getString(res.getColumnIndex("FileName"));
                clientimgDo.ImageName = res.getString(res.getColumnIndex("ImgName"));
                clientimgDo.ImagePath = res.getString(res.getColumnIndex("ImagePath"));
                clientimgDo.ImgGuId = res.getString(res.getColumnIndex("ImgGuId"));
                clientimgDo.UploadStatus = res.getString(res.getColumnIndex("UploadStatus"));
                clientimgDo.UserCode = res.getString(res.getColumnIndex("UserCode"));
                clientImgList.add(clientimgDo);
                clientimgDo = new ClientDocImagesDo();
                res.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return clientImgList;
    }

    /**
     * Deletes the CadImages rows that match the image id, with the second argument compared
     * against ClientCode. Returns true only when exactly one row was removed.
     */
    public boolean removeSelImage(String ImgGuID, String status) {
        int iPictFound;
        openDB();

        String[] array = new String[]{ImgGuID, status};
        iPictFound = sqLiteDatabase.delete("CadImages", "ImgGuId=? AND ClientCode=?", array);

        System.out.println("THE BOOLEAN VALUE IS :" + iPictFound);
        if (iPictFound == 1) {

            return true;
        } else {

            return false;
        }
    }
}
