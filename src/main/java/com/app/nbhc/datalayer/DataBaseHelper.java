/*
 * Creates, upgrades and opens the application's SQLite database, and stores stack-picture records
 * in the addstack table. The constructor first runs internalDatabaseName, which moves a database
 * file from external storage into the app's private database path once. It then hands the name
 * NBHCDB and schema version 10 to SQLiteOpenHelper. onCreate builds the full schema from the Tbl
 * classes plus addstack, while onUpgrade replays steps starting from the installed version.
 * openDataBase caches one writable handle in a static field shared by all instances, and
 * closedatabase closes that handle.
 */
package com.app.nbhc.datalayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.app.nbhc.utilities.SharedPrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper
{
    public static final String DATABASE_NAME = "NBHCDB";

    /**
     * Static, so each new helper replaces the context kept by any earlier one.
     */
    private static Context myContext;
    /**
     * One handle shared by every instance; openDataBase reuses it and closedatabase closes it.
     */
    private static SQLiteDatabase sqliteDatabase;
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored version on the next
     * open.
     */
    private static final int DATABASE_VERSION = 10;
    SharedPrefUtils sharedPrefUtils;

    /**
     * The table name and the column constants below are used by both CREATE statements and by
     * insertAddStack, so the names stay consistent.
     */
    public static String Table_AddStack="addstack";
    //THE BELOW ARE THE FIELDS OF TABLE
    public static String warehouse="warehouse";
    public static String shed="shed";
    public static String comm="comm";
    public static String user="user";
    public static String autoUserIdP="autoUserIdP";
    public static String foldernumber="foldernumber";
    public static String status="status";
    public static String uniqueid="uniqueid";
    public static String threetofive="threetofive";
    public static String ninetotwe="ninetotwe";
    public static String fiftheentoseve="fiftheentoseve";

    public DataBaseHelper(Context context)
    {
        super(context, internalDatabaseName(context), null, DATABASE_VERSION);
        myContext = context;
        sharedPrefUtils = new SharedPrefUtils();
    }

    /**
     * Runs as the argument to super(), so a moved file is already in place before SQLiteOpenHelper
     * looks for NBHCDB. The copy happens only when the external file exists and no internal one
     * does. On success the external file is deleted; on IOException the partial internal copy is
     * deleted so a later start can retry. The result is always DATABASE_NAME.
     */
    private static String internalDatabaseName(Context context)
    {
        File external = new File(Environment.getExternalStorageDirectory(), "NBHCINWARDDB.sqlite");
        File internal = context.getDatabasePath(DATABASE_NAME);
        if (external.exists() && !internal.exists())
        {
            try
            {
                // The databases directory may not exist before the first open.
                internal.getParentFile().mkdirs();
                InputStream in = new FileInputStream(external);
                try
                {
                    OutputStream out = new FileOutputStream(internal);
                    try
                    {
                        byte[] buffer = new byte[8192];
                        int read;
                        // Copies in 8192-byte chunks. read returns -1 at end of stream, which ends
                        // the loop.
                        while ((read = in.read(buffer)) > 0)
                        {
                            out.write(buffer, 0, read);
                        }
                    }
                    finally
                    {
                        out.close();
                    }
                }
                finally
                {
                    in.close();
                }
                // Reached only after both streams closed without error, so the source survives a
                // failed copy.
                external.delete();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                internal.delete();
            }
        }
        return DATABASE_NAME;
    }

    /**
     * Runs only when no database exists under the name. It creates every table that the onUpgrade
     * steps add, so a fresh install does not go through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(TblEnquiry.create());
        db.execSQL(TblEnquiryPWH.create());
        db.execSQL(TblSyncLog.create());
        db.execSQL(TblTXNImages.create());
        db.execSQL(TblTxnAssessment.create());
        db.execSQL(TblWHIRFeilds.create());
        db.execSQL(TblInwardFeilds.create());
        db.execSQL(TblInward.create());
        db.execSQL(TblOutward.create());
        db.execSQL(TblGodowns.create());
        db.execSQL(TblSQCFeilds.create());
        db.execSQL(TblOutwardSQCFeilds.create());
        db.execSQL(TblOutwardFields.create());
        db.execSQL(TblEnquiryOUTWARD.create());
        db.execSQL(TblEnquirySP.create());
        db.execSQL(TblStacks.create());
        db.execSQL(TblCommodities.create());
        db.execSQL(TblCommParams.create());
        db.execSQL(TblWarehouses.create());
        db.execSQL(TblSheds.create());
        db.execSQL(TblClients.create());
        db.execSQL(TblBanks.create());
        db.execSQL(TblInsurance.create());
        db.execSQL(TblWeighments.create());
        db.execSQL(TblNetWeight.create());
        db.execSQL(TblWeighBridge.create());
        db.execSQL(TblCommodityDetails.create());
        db.execSQL(TblVarieties.create());
        db.execSQL(TblCommWhMap.create());
        db.execSQL(TblInsurMapDetails.create());
        db.execSQL(TblInsuranceDetails.create());
        db.execSQL(TblCompartments.create());
        db.execSQL(TblStackDetails.create());
        db.execSQL(TblCADNumber.create());
        db.execSQL(TblCadImages.create());
        db.execSQL(TblStates.create());
        db.execSQL(TblCluster.create());
        db.execSQL(TblWhirWarehouse.create());
        db.execSQL(TblWhirGodown.create());
        db.execSQL(TblLocation.create());
        db.execSQL(TblAcManager.create());
        db.execSQL(TblClientForm.create());
        db.execSQL(TblClientImages.create());

        /*Table for stack pictures*/

        db.execSQL("create table  "+Table_AddStack+ "(id  INTEGER PRIMARY KEY AUTOINCREMENT,"
                +warehouse +" text,"
                +shed +" text,"
                +comm +" text,"
                +user +" text,"
                +foldernumber +" text,"
                +uniqueid +" text,"
                +threetofive +" INTEGER,"
                +ninetotwe +" INTEGER,"
                +fiftheentoseve +" INTEGER,"
                +autoUserIdP +" INTEGER,"
                +status +" text)");

    }

    /**
     * Cases fall through, so each later case runs in turn from oldVersion until a break; a
     * version-3 database runs cases 3 to 8. The break after case 8 stops there, so case 9 runs
     * only when the stored version is exactly 9. Wrapped steps print and continue on failure.
     * Cases 1 and 4 are not wrapped, so an exception there leaves onUpgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        switch (oldVersion)
        {
            case 1:
                db.execSQL(TblOutwardFields.create());
                db.execSQL(TblEnquiryOUTWARD.create());

            case 2:
                try
                {
                    //The inward tables data is deleted
                    db.execSQL("DELETE FROM WHIRFeilds");
                    db.execSQL("DELETE FROM InwardFeilds");
                    db.execSQL("DELETE FROM SQCFeilds");
                    db.execSQL("DELETE FROM SyncLog");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Kept in its own try, so these tables are still created when one of the DELETEs
                // above fails.
                try
                {
                    db.execSQL(TblEnquirySP.create());
                    db.execSQL(TblCommodities.create());
                    db.execSQL(TblCommParams.create());
                    // Last: from version 1, case 1 already made the table with this column.
                    db.execSQL(TblEnquiryOUTWARD.update());

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            case 3:
                try
                {
                    db.execSQL(TblGodowns.update());
                    // Last: from version 1 or 2, case 2 already made the table with this column.
                    db.execSQL(TblEnquirySP.update());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            case 4: //ADDITION OF WAREHOUSE,SHED,COMMODITY ETC
                db.execSQL(TblWarehouses.create());
                db.execSQL(TblSheds.create());
                db.execSQL(TblClients.create());
                db.execSQL(TblBanks.create());
                db.execSQL(TblInsurance.create());
                db.execSQL(TblWeighments.create());
                db.execSQL(TblNetWeight.create());
                db.execSQL(TblWeighBridge.create());
                db.execSQL(TblCommodityDetails.create());
                db.execSQL(TblVarieties.create());
                db.execSQL(TblCommWhMap.create());
                db.execSQL(TblInsurMapDetails.create());
                db.execSQL(TblInsuranceDetails.create());
                db.execSQL(TblCompartments.create());
                db.execSQL(TblStackDetails.create());
                db.execSQL(TblCADNumber.create());
                db.execSQL(TblCadImages.create());
            case 5:
                try
                {
                    // Dropping and recreating applies the current TblWeighBridge definition, and
                    // any rows the table held are lost. A database that just passed case 4 creates
                    // the table there and recreates it here.
                    db.execSQL("DROP TABLE WeighBridge");
                    db.execSQL(TblWeighBridge.create());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            case 6:
                try
                {
                    // If one DROP fails, the remaining statements of this block are skipped and
                    // the catch prints the error.
                    db.execSQL("DROP TABLE NetWeight");
                    db.execSQL(TblNetWeight.create());
                    db.execSQL("DROP TABLE Weighments");
                    db.execSQL(TblWeighments.create());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            case 7:
                try
                {
                    db.execSQL("DROP TABLE WareHouses");
                    db.execSQL(TblWarehouses.create());
                    db.execSQL("DROP TABLE Clients");
                    db.execSQL(TblClients.create());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            case 8: // THE STATEWISE TABLES CREATION

                try
                {
                    db.execSQL(TblStates.create());
                    db.execSQL(TblCluster.create());
                    db.execSQL(TblWhirWarehouse.create());
                    db.execSQL(TblWhirGodown.create());
                    db.execSQL(TblLocation.create());
                    db.execSQL(TblAcManager.create());
                    db.execSQL(TblClientForm.create());
                    db.execSQL(TblClientImages.create());

                    // The same addstack definition as in onCreate, so upgraded and freshly created
                    // databases get matching columns.
                    db.execSQL("create table  "+Table_AddStack+ "(id  INTEGER PRIMARY KEY AUTOINCREMENT,"
                            +warehouse +" text,"
                            +shed +" text,"
                            +comm +" text,"
                            +user +" text,"
                            +foldernumber +" text,"
                            +uniqueid +" text,"
                            +threetofive +" INTEGER,"
                            +ninetotwe +" INTEGER,"
                            +fiftheentoseve +" INTEGER,"
                            +autoUserIdP +" INTEGER,"
                            +status +" text)");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;
            case 9: // TblwhirGodown KEYED BY GODOWN, ITS ROWS KEPT
                try
                {
                    // The rename keeps the old rows while TblWhirGodown.create() builds the new
                    // definition. INSERT ... SELECT * copies by column position, so the new table
                    // needs the same column count and order.
                    db.execSQL("ALTER TABLE TblwhirGodown RENAME TO TblwhirGodownOld");
                    db.execSQL(TblWhirGodown.create());
                    db.execSQL("INSERT INTO TblwhirGodown SELECT * FROM TblwhirGodownOld");
                    db.execSQL("DROP TABLE TblwhirGodownOld");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Reuses the static handle while it is open; otherwise it asks SQLiteOpenHelper for a writable
     * one, which runs onCreate or onUpgrade if needed. A failure is printed, and the field's
     * earlier value, possibly null or closed, is returned.
     */
    public SQLiteDatabase openDataBase() throws SQLException
    {
        try
        {
            if (sqliteDatabase == null || !sqliteDatabase.isOpen())
            {
                sqliteDatabase = this.getWritableDatabase();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return sqliteDatabase;
    }

    /**
     * Synchronized on the class. The field keeps the closed handle, so the next openDataBase sees
     * isOpen false and opens a new one.
     */
    public static  synchronized void closedatabase()
    {
        if(sqliteDatabase!=null)
        {
            sqliteDatabase.close();
        }
    }

    /**
     * Inserts one addstack row with status "0"; the id comes from AUTOINCREMENT.
     * SQLiteDatabase.insert returns -1 on error instead of throwing, so false means the row was
     * not written.
     */
    public boolean insertAddStack(String warehousedata, String sheddata, String commd, String userd, String foldernumberdata, String autogen, Integer th_to_fi, Integer nin_to_two, Integer fif_to_sev, String unique)
    {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(warehouse, warehousedata);
        contentValues.put(shed, sheddata);
        contentValues.put(comm, commd);
        contentValues.put(user, userd);
        contentValues.put(foldernumber, foldernumberdata);
        contentValues.put(autoUserIdP, autogen);
        contentValues.put(status, "0");
        contentValues.put(uniqueid, unique);

        contentValues.put(threetofive, th_to_fi);
        contentValues.put(ninetotwe, nin_to_two);
        contentValues.put(fiftheentoseve, fif_to_sev);
        return db.insert(Table_AddStack, null, contentValues) != -1;
    }

    /**
     * Returns the comm value of every addstack row in cursor order. For an empty table,
     * moveToFirst leaves the cursor after the last row, so the loop is skipped and an empty list
     * is returned.
     */
    public ArrayList<String> getAllRowsTableStackPics() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + Table_AddStack, null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex(comm)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public int numberOfRows(String tablename)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries runs SELECT COUNT(*) without loading rows. The table name is placed into
        // the SQL as given, so it must name an existing table.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, tablename);
        return numRows;
    }
}
