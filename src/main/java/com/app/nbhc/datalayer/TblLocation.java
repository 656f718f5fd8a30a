/*
 * Returns the SQL for a Locations table that pairs a text LocationId, the primary key, with a
 * Location name. The class also extends BaseDA.
 */
package com.app.nbhc.datalayer;

public class TblLocation extends BaseDA {
    public final static String TABLE_NAME = "Locations";

    public final static String COL_LOCID = "LocationId";
    public final static String COL_LOCATION = "Location";

    public static String create()
    {
        return "CREATE TABLE "+TABLE_NAME + "("+ COL_LOCID+ " VARCHAR PRIMARY KEY, "
                                                    + COL_LOCATION + " VARCHAR)";
    }
}
