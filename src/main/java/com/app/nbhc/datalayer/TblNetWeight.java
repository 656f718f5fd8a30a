/*
 * Returns the CREATE TABLE SQL for NetWeight: eight text columns keyed on ROWNO.
 */
package com.app.nbhc.datalayer;

public class TblNetWeight {
    public final static String TABLE_NAME = "NetWeight";

    public final static String COL_ROWNO = "ROWNO";
    public final static String COL_WHCODE = "WHCode";
    public final static String COL_AUTOCDDNO = "AutoCddNo";
    public final static String COL_NETWEIGHT = "NetWeight";
    public final static String COL_BAGS = "Noofbags";
    public final static String COL_CLIENTNETWT = "ClietnNetwt";
    public final static String COL_CLIENTBAGS = "ClientNoBags";
    public final static String COL_STACKNO = "StackNo";


    public static String create()
    {
        // Weights and bag counts, both the plain and the client figures, are VARCHAR, so SQL
        // compares them as text: "95" sorts after "120". ROWNO as key rejects a duplicate row
        // number, and ordering by it puts "10" before "9".
        return "CREATE TABLE "+TABLE_NAME + "(" + COL_ROWNO + " VARCHAR PRIMARY KEY, "
                                                + COL_WHCODE + " VARCHAR, "
                                                + COL_AUTOCDDNO + " VARCHAR, "
                                                + COL_NETWEIGHT + " VARCHAR, "
                                                + COL_BAGS + " VARCHAR, "
                                                + COL_CLIENTNETWT + " VARCHAR, "
                                                + COL_CLIENTBAGS + " VARCHAR, "
                                                + COL_STACKNO + " VARCHAR)";

    }
}
