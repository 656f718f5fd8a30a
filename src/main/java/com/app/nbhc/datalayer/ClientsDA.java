/*
 * Keeps a local Clients table of code, name and address in SQLite and reads it back. insertClients
 * upserts a list keyed on ClientCode in one transaction under NBHCApplication.DB_LOCK. The readers
 * return all clients as objects, as "name(code)" labels or as a row-count string, and
 * ClearClientsData empties the table. Every method calls openDB before using the inherited
 * sqLiteDatabase.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.ClientsDo;

import java.util.ArrayList;

public class ClientsDA extends BaseDA {
    SQLiteDatabase db;

    /**
     * For each item, inserts it when no row has its ClientCode, otherwise overwrites the name and
     * address. Returns true only if the whole list was applied; one failure, such as a null field
     * passed to bindString, rolls back every item. Duplicate codes within list end as one row
     * holding the later item's values, because the second item sees the first one's insert within
     * the same transaction.
     */
    public boolean insertClients(ArrayList<ClientsDo> list) {
        boolean isSuccess = false;
        synchronized (NBHCApplication.DB_LOCK) {
            try {
                openDB();

                StringBuilder insert = new StringBuilder();
                insert.append("insert into").append(" ").append("Clients").append(" ").append("(")
                        .append("ClientCode").append(",")
                        .append("ClientName").append(",")
                        .append("ClientAddress")
                        .append(")").append("values").append("(").append("?").append(",").append("?").append(",")
                        .append("?").append(")");

                StringBuilder update = new StringBuilder();
                update.append("update").append(" ").append("Clients").append(" ")
                        .append("set").append(" ").append("ClientCode").append("=").append("?")
                        .append(",").append("ClientName").append("=").append("?").append(",")
                        .append("ClientAddress").append("=").append("?").append(" ").append("where").append(" ")
                        .append("ClientCode").append("=").append("?");



                StringBuilder count = new StringBuilder();
                count.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ")
                        .append("Clients").append(" ").append("where").append(" ")
                        .append("ClientCode").append("=").append("?");

                sqLiteDatabase.beginTransaction();
                SQLiteStatement stmtInsertRec = sqLiteDatabase.compileStatement(insert.toString());
                SQLiteStatement stmtUpdate = sqLiteDatabase.compileStatement(update.toString());
                SQLiteStatement stmtSelect = sqLiteDatabase.compileStatement(count.toString());

                for (ClientsDo obj : list) {

                    stmtSelect.bindString(1, obj.ClientCode);
                    if (stmtSelect.simpleQueryForLong() == 0) {
                        stmtInsertRec.bindString(1, obj.ClientCode);
                        stmtInsertRec.bindString(2, obj.ClientName);
                        stmtInsertRec.bindString(3, obj.ClientAddress);
                        stmtInsertRec.execute();

                    } else {
                        // ClientCode is both set and matched on, so the key itself never changes.
                        stmtUpdate.bindString(1, obj.ClientCode);
                        stmtUpdate.bindString(2, obj.ClientName);
                        stmtUpdate.bindString(3, obj.ClientAddress);
                        stmtUpdate.bindString(4, obj.ClientCode);
                        stmtUpdate.execute();

                    }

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
     * Returns every client row as a ClientsDo. The exception handler is empty, so a failure during
     * the read silently yields the clients read so far.
     */
    public ArrayList<ClientsDo> getClientsData() {
        ArrayList<ClientsDo> clients = new ArrayList<>();
        openDB();
        Cursor res = sqLiteDatabase.rawQuery("select * from Clients", null);
        try {
            System.out.println("THE CLIENTS COUNT IS :" + res.getCount());
            ClientsDo clinetdo = new ClientsDo();
            res.moveToFirst();
            while (!res.isAfterLast()) {
                clinetdo.ClientCode = res.getString(res.getColumnIndex("ClientCode"));
                clinetdo.ClientName = res.getString(res.getColumnIndex("ClientName"));
                clinetdo.ClientAddress = res.getString(res.getColumnIndex("ClientAddress"));
                clients.add(clinetdo);
                clinetdo = new ClientsDo();
                res.moveToNext();
            }
        } catch (Exception ex) {

        } finally {
            if (res != null) {
                if (!res.isClosed()) {
                    res.close();
                }
            }
            closeDB();
        }
        return clients;
    }

    /**
     * Returns the row count as decimal text, for example "42" for 42 clients. COUNT(*) always
     * yields one row, so moveToFirst finds data even when the table is empty.
     */
    public String getClientsCount() {

        openDB();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT COUNT(*) FROM Clients", null);
        cursor.moveToFirst();
        String msg = String.valueOf(cursor.getLong(0));
        cursor.close();
        return msg;
    }

    public void ClearClientsData() {
        openDB();
        sqLiteDatabase.delete("Clients", null, null);
    }

    /**
     * Builds one label per client from column positions 1 and 0 of SELECT *, so the result depends
     * on the table's column order. The code argument does not filter the rows. An empty table
     * gives an empty list, because moveToFirst returns false.
     */
    public ArrayList<String> getClient(String code) {
        openDB();
        ArrayList<String> clieent = new ArrayList<String>();
        String selectQuery = "SELECT  * FROM Clients";

        Log.d("shed Commdity", selectQuery);


        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                // entry shown as "name(code)"
                clieent.add(cursor.getString(1) + "(" + cursor.getString(0) + ")");

                Log.d("Client name", cursor.getString(1));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return clieent;
    }

}
