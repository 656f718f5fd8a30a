/*
 * Keeps the Compartments table in step with a list of compartment objects and reads it back.
 * insertComprts upserts the list in one transaction while holding NBHCApplication.DB_LOCK. For
 * each object, a COUNT(*) lookup on CompartId decides between insert and update. getCompartmnts
 * returns the rows of one shed, getCompartsCount counts all rows and ClearCompartsData empties the
 * table. Each method that touches the inherited sqLiteDatabase calls openDB first and closeDB
 * afterwards.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.CompartmntsDo;

import java.util.ArrayList;

public class CompartmentsDA extends BaseDA
{
    SQLiteDatabase db;

    /**
     * Returns true only when every object was written and the transaction was marked successful.
     * On any exception the trace is printed and the transaction ends without success, so SQLite
     * rolls back all rows written in this call and false is returned. An empty list commits
     * nothing and returns true.
     */
    public boolean insertComprts(ArrayList<CompartmntsDo> compartntsDoList)
    {
        synchronized (NBHCApplication.DB_LOCK)
        {
            boolean isSuccess=false;
            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
            try
            {
                openDB();
                StringBuilder insertSql = new StringBuilder();
                insertSql.append("insert into" + " ").append("Compartments" + " ").append("(").append("CompartId"+",").append("CompartName"+",").append("Whcode"+",").append("ShedId").append(")").append("values").append("(").append("?" + ",").append("?" + ",").append("?" + ",").append("?").append(")");

                StringBuilder sqlUpdate = new StringBuilder();
                sqlUpdate.append("update" + " ").append("Compartments" + " ").append("set" + " ").append("CompartId" + "=").append("?" + ",").append("CompartName" + "=").append("?" + ",").append("Whcode" + "=").append("?"+ ",").append("ShedId"+"=").append("?" + " ").append("where" + " ").append("CompartId").append("="+"?");

                StringBuilder selctQuery = new StringBuilder();
                selctQuery.append("select" + " ").append("COUNT(*)" + " ").append("from" + " ").append("Compartments" + " ").append("where" + " ").append("CompartId" +"=").append("?");

                // The finally block ends this transaction on every path, so an exception before
                // setTransactionSuccessful discards the whole batch.
                sqLiteDatabase.beginTransaction();
                stmtInsertRec = sqLiteDatabase.compileStatement(insertSql.toString());
                stmtUpdate = sqLiteDatabase.compileStatement(sqlUpdate.toString());
                stmtSelect=sqLiteDatabase.compileStatement(selctQuery.toString());

                long cnt=0;
                for (CompartmntsDo obj : compartntsDoList)
                {
                    // The compiled statements are reused for every object, and rebinding
                    // overwrites the previous object's values. A CompartId not yet stored counts 0
                    // and is inserted. The same id appearing again later in the list counts 1,
                    // because the earlier insert is visible inside the transaction, and is
                    // updated. bindString throws on a null value, which aborts the batch through
                    // the catch.
                    stmtSelect.bindString(1, obj.CompartId);
                    cnt = stmtSelect.simpleQueryForLong();
                    if (cnt == 0)
                    {
                        stmtInsertRec.bindString(1, obj.CompartId);
                        stmtInsertRec.bindString(2, obj.CompartName);
                        stmtInsertRec.bindString(3, obj.Whcode);
                        stmtInsertRec.bindString(4, obj.SheddId);

                        stmtInsertRec.execute();
                    }
                    else
                    {
                        // Parameter 5 feeds the WHERE clause with the same CompartId, so the key
                        // keeps its value while CompartName, Whcode and ShedId are replaced.
                        stmtUpdate.bindString(1, obj.CompartId);
                        stmtUpdate.bindString(2, obj.CompartName);
                        stmtUpdate.bindString(3, obj.Whcode);
                        stmtUpdate.bindString(4, obj.SheddId);
                        stmtUpdate.bindString(5, obj.CompartId);

                        stmtUpdate.execute();
                    }
                }

                sqLiteDatabase.setTransactionSuccessful();
                isSuccess=true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally {
                // Nulls here mean compilation stopped partway. The statements are closed before
                // the transaction ends and closeDB runs.
                if (stmtInsertRec != null) stmtInsertRec.close();
                if (stmtUpdate != null) stmtUpdate.close();
                if (stmtSelect != null) stmtSelect.close();
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return isSuccess;
        }
    }

    /**
     * Returns the compartments whose ShedId equals the argument. Only CompartId and CompartName
     * are filled; other fields keep their CompartmntsDo defaults. No match gives an empty list,
     * and a read failure returns the rows collected so far.
     */
    public ArrayList<CompartmntsDo> getCompartmnts(String ShedId)
    {
        ArrayList<CompartmntsDo> compDoList=new ArrayList<CompartmntsDo>();
        openDB();
        System.out.println("THE SHEDID IS :"+ShedId);
        String selectQuery = "select * from Compartments where ShedId=?";
        Cursor c = sqLiteDatabase.rawQuery(selectQuery,new String[]{ShedId});
        try
        {
            System.out.println("THE COMPARTMENTS COUNT IS :"+c.getCount());
            CompartmntsDo compDo = new CompartmntsDo();
            for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext())
            {
                compDo.CompartId=c.getString(c.getColumnIndex("CompartId"));
                compDo.CompartName=c.getString(c.getColumnIndex("CompartName"));
                compDoList.add(compDo);
                // A fresh object after each add keeps every list entry a distinct instance instead
                // of one object overwritten on every row.
                compDo = new CompartmntsDo();
            }
        }catch (Exception e)
        {
            return compDoList;
        }
        finally
        {
            // This block also runs after the return in the catch, so the cursor and database are
            // closed on both paths.
            if (c != null && (!c.isClosed()))
                c.close();
            closeDB();
        }
        return compDoList;
    }

    /**
     * Counts by loading a cursor over all rows and reading getCount, returned as a decimal string,
     * for example "12" for twelve rows.
     */
    public String getCompartsCount() {
        openDB();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM Compartments", null);
        String varManCount= String.valueOf(cursor.getCount());
        cursor.close();
        closeDB();
        return  varManCount;
    }

    public void ClearVarietiesData() {
    }

    public void ClearCompartsData() {
        openDB();
        // A null where clause removes every row of Compartments.
        sqLiteDatabase.delete("Compartments", null , null);
        closeDB();
    }
}
