/*
 * Stores, reads and deletes net-weight rows in the NetWeight table, where each row carries a
 * ROWNO, a warehouse code, an AutoCddNo, weights, bag counts and a stack number. The insert runs
 * inside a transaction while holding NBHCApplication.DB_LOCK. The read and delete methods call
 * openDB and then run their queries directly, without that lock. Rows are read back by the pair of
 * warehouse code and AutoCddNo. They are removed in one of three ways: all at once, by that same
 * pair, or by a list of ROWNO values.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.NetWeightDo;

import java.util.ArrayList;
import java.util.List;

public class NetWeightDA extends BaseDA {

    SQLiteDatabase db;

    /**
     * Writes one NetWeightDo into NetWeight inside a transaction and returns true only when both
     * the insert and setTransactionSuccessful complete. The empty catch swallows any exception, so
     * the caller sees false and the transaction rolls back. That includes the exception get(0)
     * throws for an empty list and the one bindString throws for a null field.
     */
    public boolean insertNetWeights(ArrayList<NetWeightDo> netWeights) {
        // Holding NBHCApplication.DB_LOCK stops this open, transaction, close sequence from
        // interleaving with other code that locks the same object.
        synchronized (NBHCApplication.DB_LOCK) {

            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null;

            try {

                openDB();
                StringBuilder builder = new StringBuilder();
                builder.append("insert into").append(" ");
                builder.append("NetWeight").append(" ");
                builder.append("(");
                builder.append("ROWNO").append(",");
                builder.append("WHCode").append(",");
                builder.append("AutoCddNo").append(",");
                builder.append("NetWeight").append(",");
                builder.append("Noofbags").append(",");
                builder.append("ClietnNetwt").append(",");
                builder.append("ClientNoBags").append(",");
                builder.append("StackNo");
                builder.append(")");

                builder.append("values").append("(");

                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?").append(",");
                builder.append("?");
                builder.append(")");

                StringBuilder builderSelect = new StringBuilder();
                builderSelect.append("select").append(" ");
                builderSelect.append("COUNT(*)").append(" ");
                builderSelect.append("from").append(" ");
                builderSelect.append("NetWeight");
                builderSelect.append(" ").append("where").append(" ").append("ROWNO").append("=");
                builderSelect.append("?");


                sqLiteDatabase.beginTransaction();

                //initialize statement for insertion
                stmtInsertRec = sqLiteDatabase.compileStatement(builder.toString());
                //count statement is compiled but not used
                sqLiteDatabase.compileStatement(builderSelect.toString()).close();

                // only the first record of the list is inserted
                NetWeightDo obj = netWeights.get(0);

                // Parameter positions follow the column list above. Totbags fills Noofbags and
                // ClientNetWt fills the column spelled ClietnNetwt, so the two lists must change
                // together.
                stmtInsertRec.bindString(1, obj.RowNo);
                stmtInsertRec.bindString(2, obj.WHCode);
                stmtInsertRec.bindString(3, obj.AutoCddNo);
                stmtInsertRec.bindString(4, obj.NetWeight);
                stmtInsertRec.bindString(5, obj.Totbags);
                stmtInsertRec.bindString(6, obj.ClientNetWt);
                stmtInsertRec.bindString(7, obj.ClientNoBags);
                stmtInsertRec.bindString(8, obj.StackNo);
                stmtInsertRec.execute();

                //set transactionSuccessful
                sqLiteDatabase.setTransactionSuccessful();

                isSuccess = true;
            } catch (Exception ex) {

            } finally {

                if (stmtInsertRec != null) {
                    stmtInsertRec.close();
                }
                // Ending the transaction commits the row only if setTransactionSuccessful ran;
                // otherwise the insert is rolled back.
                sqLiteDatabase.endTransaction();
                closeDB();

            }


            return isSuccess;
        }

    }


    /**
     * Returns every NetWeight row that matches both the warehouse code and AutoCddNo, in cursor
     * order. No match gives an empty list, never null.
     */
    public ArrayList<NetWeightDo> getNetWeighmentsDatabyWhcode(String whcode, String autocdd)
    {
        ArrayList<NetWeightDo> NetwtData=new ArrayList<NetWeightDo>();
        openDB();

        String strQuery="select * from NetWeight where WHCode=? AND AutoCddNo=?";
        String[] arr = new String[] {whcode,autocdd};

        Cursor res = sqLiteDatabase.rawQuery(strQuery, arr);

        NetWeightDo netWhdo=new NetWeightDo();

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        res.moveToFirst();
        while(res.isAfterLast() == false){

            netWhdo.RowNo=res.getString(res.getColumnIndex("ROWNO"));
            netWhdo.WHCode=res.getString(res.getColumnIndex("WHCode"));
            netWhdo.AutoCddNo=res.getString(res.getColumnIndex("AutoCddNo"));
            netWhdo.NetWeight=res.getString(res.getColumnIndex("NetWeight"));
            netWhdo.Totbags=res.getString(res.getColumnIndex("Noofbags"));
            netWhdo.ClientNetWt=res.getString(res.getColumnIndex("ClietnNetwt"));
            netWhdo.ClientNoBags=res.getString(res.getColumnIndex("ClientNoBags"));
            netWhdo.StackNo=res.getString(res.getColumnIndex("StackNo"));
            NetwtData.add(netWhdo);
            // Each row needs a fresh object, because reusing the one just added would make every
            // list entry the same instance holding the last row's values.
            netWhdo=new NetWeightDo();
            res.moveToNext();

        }
        res.close();
        return NetwtData;
    }

    public void ClearNetWeightData() {
        openDB();
        // A null where clause deletes every row in NetWeight.
        sqLiteDatabase.delete("NetWeight", null, null);

    }


    public void ClearNetWeightDataByWhcodeAndAutoCDD(String Whcode,String AutoCDD) {
        openDB();

        String where="WHCode=? AND AutoCddNo=?";
        String []whereArgs={Whcode,AutoCDD};
        // delete returns the number of rows removed, and that count is only printed.
        int rows=sqLiteDatabase.delete("NetWeight", where, whereArgs);
        System.out.println("THE Net weight count is :"+rows);
    }



    /**
     * Deletes one ROWNO at a time and returns true whenever the list is non-empty, whether or not
     * any row matched. An empty list returns false.
     */
    public  boolean removeNetWeightData(List<String> lstWeighmentsNo) {
        boolean isRemoved = false;
        openDB();
        for (int i = 0; i < lstWeighmentsNo.size(); i++) {

            sqLiteDatabase.delete("NetWeight", "ROWNO =?", new String[]{String.valueOf(lstWeighmentsNo.get(i))});
            isRemoved = true;
        }
        return isRemoved;

    }
}
