/*
 * Loads commodity-to-parameter rows into Tbl_Commodities and answers two questions: which
 * commodities exist for a state, and which parameter names apply to a commodity. insertCommodities
 * upserts by UniqueId in one transaction under NBHCApplication.DB_LOCK. The parameter readers join
 * Tbl_Commodities with Tbl_CommParam on ParamId to turn stored ids into names. Each reader opens
 * the database and calls closeDB once it has finished with its cursor.
 */
package com.app.nbhc.datalayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.nbhc.NBHCApplication;
import com.app.nbhc.dataObjects.CommoditiesDo;
import com.app.nbhc.dataObjects.EnquiryDo;
import com.app.nbhc.dataObjects.SamplingCommodDo;

import java.util.ArrayList;
import java.util.List;

public class CommoditiesDACM extends BaseDA{
    SQLiteDatabase db;


    /**
     * Returns true only once the whole batch commits. A null UniqueId, ParamId or StateName is
     * rejected by bindString, and a null Commodity fails at toString. Either case aborts and rolls
     * back every record, giving false.
     */
    public boolean insertCommodities(ArrayList<SamplingCommodDo> lstCommodities) {

        synchronized (NBHCApplication.DB_LOCK)

        {
            boolean isSuccess = false;
            SQLiteStatement stmtInsertRec = null, stmtUpdate = null, stmtSelect = null;
            try {
                openDB();
                StringBuilder insQueryBuilder = new StringBuilder();
                insQueryBuilder.append("insert into").append(" ").append("Tbl_Commodities").append(" ").append("(")
                        .append("UniqueId").append(",")
                        .append("ParamId").append(",")
                        .append("StateName").append(",")
                        .append("CommodityName").append(")")
                        .append("values").append("(").append("?").append(",")
                        .append("?").append(",").append("?").append(",").append("?").append(")");


                StringBuilder updateQueryBuilder = new StringBuilder();
                updateQueryBuilder.append("update").append(" ").append("Tbl_Commodities").append(" ").append("set").append(" ")
                        .append("UniqueId").append("=").append("?").append(",")
                        .append("ParamId").append("=").append("?").append(",")
                        .append("StateName").append("=").append("?").append(",")
                        .append("CommodityName").append("=").append("?").append(" ").append("where").append(" ")
                        .append("UniqueId").append("=").append("?");

                StringBuilder countQueryBuilder = new StringBuilder();
                countQueryBuilder.append("select").append(" ").append("COUNT(*)").append(" ").append("from").append(" ")
                        .append("Tbl_Commodities").append(" ").append("where").append(" ")
                        .append("UniqueId").append("=").append("?");


                sqLiteDatabase.beginTransaction();
                stmtInsertRec = sqLiteDatabase.compileStatement(insQueryBuilder.toString());
                stmtUpdate = sqLiteDatabase.compileStatement(updateQueryBuilder.toString());
                stmtSelect = sqLiteDatabase.compileStatement(countQueryBuilder.toString());
                for (SamplingCommodDo lst : lstCommodities) {
                    // The count over UniqueId picks the branch: 0 inserts, and otherwise every row
                    // with that UniqueId is overwritten. Position 5 repeats the id so the key is
                    // kept.
                    stmtSelect.bindString(1, lst.UniqueId);

                    if (stmtSelect.simpleQueryForLong() == 0) {
                        stmtInsertRec.bindString(1, lst.UniqueId);
                        stmtInsertRec.bindString(2, lst.ParamId);
                        stmtInsertRec.bindString(3, lst.StateName);
                        stmtInsertRec.bindString(4, lst.Commodity.toString());
                        stmtInsertRec.execute();
                    } else {
                        stmtUpdate.bindString(1, lst.UniqueId);
                        stmtUpdate.bindString(2, lst.ParamId);
                        stmtUpdate.bindString(3, lst.StateName);
                        stmtUpdate.bindString(4, lst.Commodity.toString());
                        stmtUpdate.bindString(5, lst.UniqueId);
                        stmtUpdate.execute();
                    }
                }
                sqLiteDatabase.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Closing in finally releases the compiled statements on the failure path too,
                // before endTransaction commits or rolls back.
                if (stmtInsertRec != null) stmtInsertRec.close();
                if (stmtUpdate != null) stmtUpdate.close();
                if (stmtSelect != null) stmtSelect.close();
                sqLiteDatabase.endTransaction();
                closeDB();
            }
            return isSuccess;
        }
    }


    String query1 = "SELECT P.ParamName FROM Tbl_ComParams P JOIN Tbl_Commodities S ON  P.ParamId = S.ParamId AND P.ParamName = S.ParamName WHERE CommodityName = 'PADDY BPT' AND StateName = 'ANDHRA PRADESH'";

    /**
     * Lists each distinct CommodityName stored for the enquiry's state, one object per name with
     * only CommodityName filled. A state with no rows gives an empty list.
     */
    public ArrayList<CommoditiesDo> getCommoditiesData(EnquiryDo resEnqDO)
    {
        ArrayList<CommoditiesDo> Commodities = new ArrayList<CommoditiesDo>();
        openDB();
        Cursor res = sqLiteDatabase.rawQuery("select distinct CommodityName from Tbl_Commodities where StateName=?",new String[]{resEnqDO.state});
        CommoditiesDo ComDo = new CommoditiesDo();
        String comName;
        res.moveToFirst();
        while(res.isAfterLast() == false)
        {
            comName = res.getString(res.getColumnIndex("CommodityName"));
            ComDo.CommodityName = comName;
            Commodities.add(ComDo);
            // A fresh object per row keeps each list entry distinct, since the list holds
            // references.
            ComDo = new CommoditiesDo();
            res.moveToNext();
        }
        res.close();
        closeDB();
        return Commodities;

    }

    /**
     * Collects ParamName values, not ids: the distinct names of every parameter linked through
     * ParamId to the given commodity, across all states. An unknown commodity gives an empty list.
     */
    public List<String> getSelectParaId(String selCommName) {

        List<String> lst_ParamIDS = new ArrayList<>();
        openDB();
        String query = "select distinct ParamName from Tbl_Commodities tc " +
                "JOIN Tbl_CommParam tp ON tc.ParamId = tp.ParamId where CommodityName=?";
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(query,new String[]{selCommName});
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false){
                lst_ParamIDS.add(cursor.getString(cursor.getColumnIndex("ParamName")));
                cursor.moveToNext();
            }
        } finally {
            // closeDB always runs before returning, also when the query throws.
            if(cursor != null)
            {
                cursor.close();
            }
            closeDB();
        }

        return lst_ParamIDS;
    }

    /**
     * Returns the ParamName of each parameter linked to the commodity in the enquiry's state.
     * There is one name per matching Tbl_Commodities row with no de-duplication, so a name appears
     * twice when two rows share a ParamId.
     */
    public List<String> getSelCommodityParams(EnquiryDo resEnqDO, String ParVal, String selCommName)
    {
        List<String> ComParams = new ArrayList<String>();
        openDB();
        String str = "SELECT P.ParamName FROM Tbl_CommParam P JOIN Tbl_Commodities S ON  P.ParamId = S.ParamId WHERE CommodityName = ? AND StateName = ?";
        // Arguments are bound as strings, so a null selCommName or a null state on resEnqDO is
        // rejected before the query runs.
        Cursor res =  sqLiteDatabase.rawQuery(str,new String[]{selCommName, resEnqDO.state});
        res.moveToFirst();
        String ParmName;
        while(res.isAfterLast() == false){
            ParmName = res.getString(res.getColumnIndex("ParamName"));
            ComParams.add(ParmName);

            res.moveToNext();
        }
        if(res != null)
        {
            res.close();
            closeDB();
        }
        return ComParams;

    }



}
