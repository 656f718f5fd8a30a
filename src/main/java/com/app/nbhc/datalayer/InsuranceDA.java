/*
 * Stores and reads insurance policy rows in the Insurance table, filtered by warehouse code and
 * client code. The insert holds NBHCApplication.DB_LOCK, writes one row inside a transaction, and
 * then calls closeDB. The readers match rows on WHCode and ClientCode and map columns by name into
 * InsuranceDo objects or a list of policy numbers. The deletes clear the whole table, the rows of
 * one warehouse and client pair, or the rows with given policy numbers. Every method calls openDB
 * before it uses the inherited sqLiteDatabase.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.InsuranceDo;

import java.util.ArrayList;
import java.util.List;

public class InsuranceDA extends BaseDA {
    SQLiteDatabase db;


    /**
     * Returns true only when the insert ran and the transaction was marked successful; any
     * exception is printed and gives false. An empty list makes items.get(0) throw, and a null
     * field makes bindString throw, so both cases end as false with nothing written.
     */
    public boolean insertInsurance(ArrayList<InsuranceDo> items) {
        synchronized (NBHCApplication.DB_LOCK) {

            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null;
            try {
                try {
                    openDB();

                    StringBuilder insertsql = new StringBuilder();

                    insertsql.append("insert into").append(" ").append("Insurance").append(" ").append("(")
                            .append("PolicyNo").append(",")
                            .append("WHCode").append(",")
                            .append("ClientCode").append(",")
                            .append("InsurAppl").append(",")
                            .append("Takenby").append(",")
                            .append("Policy").append(",")
                            .append("InsurPolicyCopy").append(",")
                            .append("CompName").append(",")
                            .append("NaturePolicy").append(",")
                            .append("ValFromdate").append(",")
                            .append("ValTodate").append(",")
                            .append("Valuation").append(")")
                            .append("values").append("(").append("?").append(",").append("?").append(",").append("?").append(",").append("?").append(",").append("?").append(",")
                            .append("?").append(",").append("?").append(",").append("?").append(",").append("?").append(",")
                            .append("?").append(",").append("?").append(",").append("?").append(")");

                    // The transaction stays open until endTransaction in the finally block, and
                    // setTransactionSuccessful is reached only after execute, so a failure rolls
                    // the insert back.
                    sqLiteDatabase.beginTransaction();

                    stmtInsertRec = sqLiteDatabase.compileStatement(insertsql.toString());

                    InsuranceDo dObj = new InsuranceDo();

                    // Only the first item of the list is stored
                    dObj = items.get(0);

                    // Parameter positions follow the column order in the SQL above, so PolicyNo is
                    // 1 and Valuation is 12; a new column has to be added to both lists at the
                    // same position.
                    stmtInsertRec.bindString(1, dObj.PolicyNo);
                    stmtInsertRec.bindString(2, dObj.WHCode);
                    stmtInsertRec.bindString(3, dObj.ClientCode);
                    stmtInsertRec.bindString(4, dObj.InsurAppl);
                    stmtInsertRec.bindString(5, dObj.Takenby);
                    stmtInsertRec.bindString(6, dObj.Policy);
                    stmtInsertRec.bindString(7, dObj.InsurPolicyCopy);
                    stmtInsertRec.bindString(8, dObj.CompName);
                    stmtInsertRec.bindString(9, dObj.NaturePolicy);
                    stmtInsertRec.bindString(10, dObj.ValFromdate);
                    stmtInsertRec.bindString(11, dObj.ValTodate);
                    stmtInsertRec.bindString(12, dObj.Valuation);
                    stmtInsertRec.execute();

                    sqLiteDatabase.setTransactionSuccessful();
                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                if (stmtInsertRec != null) stmtInsertRec.close();
                sqLiteDatabase.endTransaction();
                closeDB();

            }
            return isSuccess;
        }
    }

    /**
     * Matches on both codes at once, and a pair with no rows gives an empty list. Columns are
     * looked up by name, so column order in the table does not matter. The cursor is closed, but
     * closeDB is not called here.
     */
    public ArrayList<InsuranceDo> getInsuranceDataByWhcode(String whcode, String clientcode) {
        ArrayList<InsuranceDo> InsurancData = new ArrayList<>();
        openDB();
        Cursor res = sqLiteDatabase
                .rawQuery("select * from Insurance where WHCode=? AND ClientCode=?", new String[]{whcode, clientcode});
        res.moveToFirst();

        while (res.isAfterLast() == false) {

            InsuranceDo InsDo = new InsuranceDo();

            InsDo.PolicyNo = res.getString(res.getColumnIndex("PolicyNo"));
            InsDo.WHCode = res.getString(res.getColumnIndex("WHCode"));
            InsDo.ClientCode = res.getString(res.getColumnIndex("ClientCode"));
            InsDo.InsurAppl = res.getString(res.getColumnIndex("InsurAppl"));
            InsDo.Takenby = res.getString(res.getColumnIndex("Takenby"));
            InsDo.InsurPolicyCopy = res.getString(res.getColumnIndex("InsurPolicyCopy"));
            InsDo.Policy = res.getString(res.getColumnIndex("Policy"));
            InsDo.CompName = res.getString(res.getColumnIndex("CompName"));
            InsDo.NaturePolicy = res.getString(res.getColumnIndex("NaturePolicy"));
            InsDo.ValFromdate = res.getString(res.getColumnIndex("ValFromdate"));
            InsDo.ValTodate = res.getString(res.getColumnIndex("ValTodate"));
            InsDo.Valuation = res.getString(res.getColumnIndex("Valuation"));
            InsurancData.add(InsDo);
            res.moveToNext();
        }
        res.close();
        return InsurancData;
    }

    /**
     * Uses the same filter as getInsuranceDataByWhcode but keeps only PolicyNo, one entry per
     * matching row in cursor order, so a policy number stored twice appears twice.
     */
    public List<String> getPolicyNosbyWhCode(String whcode, String clientcode) {
        List<String> PolicyList = new ArrayList<String>();
        openDB();
        Cursor res = sqLiteDatabase
                .rawQuery("select * from Insurance where WHCode=? AND ClientCode=?", new String[]{whcode, clientcode});
        res.moveToFirst();

        while (res.isAfterLast() == false) {

            InsuranceDo InsDo = new InsuranceDo();

            String PolicyNo = res.getString(res.getColumnIndex("PolicyNo"));
            PolicyList.add(PolicyNo);
            res.moveToNext();
        }
        res.close();
        return PolicyList;
    }

    public void ClearInsuranceData() {
        int Isremove = 0;
        openDB();
        // A null where clause deletes every row; the count of removed rows is only printed.
        Isremove = sqLiteDatabase.delete("Insurance", null, null);
        System.out.println("THE INSURANCE DETAILS :" + Isremove);

    }

    /**
     * Deletes only rows whose WHCode and ClientCode both match, so other warehouse and client
     * pairs stay in place.
     */
    public void ClearInsuranceDataAfterDraftSubmit(String whcode, String clientcode) {
        int Isremove = 0;
        openDB();
        String wherecon[] = {whcode, clientcode};
        Isremove = sqLiteDatabase.delete("Insurance", "WHCode=? AND ClientCode=?", wherecon);
        System.out.println("THE IS RESMOVE :" + Isremove);

    }

    /**
     * Runs one delete per list entry, with no transaction. Returns true whenever the list is
     * non-empty, even if no row matched, and false for an empty list.
     */
    public boolean removeInsurance(List<String> Policynos) {
        boolean isRemoved = false;
        openDB();
        for (int i = 0; i < Policynos.size(); i++) {
            sqLiteDatabase.delete("Insurance", "PolicyNo" + " =?", new String[]{String.valueOf(Policynos.get(i))});
            isRemoved = true;
        }
        return isRemoved;
    }

    public String getInsuranceCount() {
        openDB();
        // Counts by loading every row and reading the cursor size, then returns the count as text;
        // three rows give "3".
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM Insurance", null);
        int count = cursor.getCount();
        cursor.close();
        return String.valueOf(count);
    }
}
