/*
 * Stores and reads bank branch records in the Banks table. insertBanks upserts a list in one
 * transaction under NBHCApplication.DB_LOCK, choosing INSERT or UPDATE for each element from a
 * COUNT on BankId. getBanksData and getBanksCount read the table, and ClearBanksData empties it.
 * Each method first calls BaseDA.openDB so the inherited sqLiteDatabase field is set.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.BanksDo;

import java.util.ArrayList;
import java.util.Iterator;

public class BanksDA extends BaseDA {
    SQLiteDatabase db;

    /**
     * Returns true only if every element was written and the transaction committed. An exception
     * from any bind or execute, such as a null field passed to bindString, rolls the whole batch
     * back and returns false.
     */
    public boolean insertBanks(ArrayList<BanksDo> banksList) {
        boolean isSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            StringBuilder insertQuery = new StringBuilder();
            // Placeholder positions 1 to 4 follow this column order, and the insert branch binds
            // in the same sequence.
            insertQuery.append(INSERT_INTO).append(SPACE).append("Banks").append(SPACE).append(BRACKET_OPEN)
                    .append("BankId").append(COMMA_SEP)
                    .append("BankName").append(COMMA_SEP)
                    .append("BrancId").append(COMMA_SEP)
                    .append("BranchName")
                    .append(BRACKET_CLOSE).append(VALUES)
                    .append(BRACKET_OPEN)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK).append(COMMA_SEP)
                    .append(QUESTIONMARK)
                    .append(BRACKET_CLOSE);


            StringBuilder updateQuery = new StringBuilder();
            // Parameters 1 to 4 set all four columns, including BankId itself, and parameter 5 is
            // the BankId filter, so the update branch binds BankId twice.
            updateQuery.append(UPDATE).append(SPACE).append("Banks").append(SPACE)
                    .append(SET).append(SPACE)
                    .append("BankId").append(EQUAL).append(QUESTIONMARK).append(COMMA_SEP)
                    .append("BankName").append(EQUAL).append(QUESTIONMARK).append(COMMA_SEP)
                    .append("BrancId").append(EQUAL).append(QUESTIONMARK).append(COMMA_SEP)
                    .append("BranchName").append(EQUAL).append(QUESTIONMARK).append(SPACE)
                    .append(WHERE).append(SPACE)
                    .append("BankId").append(EQUAL).append(QUESTIONMARK);

            StringBuilder selectCount = new StringBuilder();
            selectCount.append(SELECT).append(SPACE).append(COUNT).append(SPACE)
                    .append(FROM).append(SPACE).append("Banks").append(SPACE)
                    .append(WHERE).append(SPACE)
                    .append("BankId").append(EQUAL).append(QUESTIONMARK);


            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
            try {
                openDB();
                sqLiteDatabase.beginTransaction();
                stmtInsertRec = sqLiteDatabase.compileStatement(insertQuery.toString());
                stmtUpdate = sqLiteDatabase.compileStatement(updateQuery.toString());
                stmtSelect = sqLiteDatabase.compileStatement(selectCount.toString());

                BanksDo bankDos;
                System.out.println("TEH INSERTA Bank   LISt IS :" + banksList.size());

                for (Iterator<BanksDo> it = banksList.iterator(); it.hasNext(); ) {
                    int i = 0;
                    bankDos = it.next();
                    stmtSelect.bindString(++i, bankDos.BankId);

                    // Rows are keyed by BankId alone. When any row already has this BankId, the
                    // update overwrites every row with that BankId. So two list entries for
                    // different branches of one bank leave one row, holding the later entry's
                    // values.
                    if (stmtSelect.simpleQueryForLong() == 0) {
                        i = 0;
                        stmtInsertRec.bindString(++i, bankDos.BankId);
                        stmtInsertRec.bindString(++i, bankDos.BankName);
                        stmtInsertRec.bindString(++i, bankDos.BranchId);
                        stmtInsertRec.bindString(++i, bankDos.BranchName);

                        stmtInsertRec.execute();
                    } else {
                        i = 0;
                        stmtUpdate.bindString(++i, bankDos.BankId);
                        stmtUpdate.bindString(++i, bankDos.BankName);
                        stmtUpdate.bindString(++i, bankDos.BranchId);
                        stmtUpdate.bindString(++i, bankDos.BranchName);
                        stmtUpdate.bindString(++i, bankDos.BankId);
                        stmtUpdate.execute();
                    }
                }

                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stmtInsertRec != null) stmtInsertRec.close();
                if (stmtUpdate != null) stmtUpdate.close();
                if (stmtSelect != null) stmtSelect.close();
                sqLiteDatabase.endTransaction();
                closeDB();
            }
        }
        return isSuccess;
    }


    /**
     * Builds one BanksDo per row but reads only BankName and BranchName; BankId and BranchId are
     * not read. An empty table yields an empty list, because isAfterLast is true straight after
     * moveToFirst.
     */
    public ArrayList<BanksDo> getBanksData() {
        ArrayList<BanksDo> banks = new ArrayList<>();
        openDB();
        Cursor res = sqLiteDatabase.rawQuery("select * from Banks", null);
        System.out.println("THE BANKS COUNT IS :" + res.getCount());

        BanksDo banksDo = new BanksDo();
        res.moveToFirst();
        while (!res.isAfterLast()) {
            banksDo.BankName = res.getString(res.getColumnIndex("BankName"));
            banksDo.BranchName = res.getString(res.getColumnIndex("BranchName"));
            banks.add(banksDo);
            banksDo = new BanksDo();
            res.moveToNext();
        }
        res.close();
        return banks;

    }

    /**
     * Counts rows by loading the full result and taking getCount, then returns the number as text,
     * for example "0" for an empty table.
     */
    public String getBanksCount() {
        openDB();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM Banks", null);
        int count = cursor.getCount();
        cursor.close();
        return String.valueOf(count);
    }

    /**
     * Deletes every row of Banks in one call, with no transaction or lock.
     */
    public void ClearBanksData() {
        openDB();
        sqLiteDatabase.delete("Banks", null, null);
    }
}
