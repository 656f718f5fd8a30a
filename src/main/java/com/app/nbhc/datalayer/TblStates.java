/*
 * Returns the SQL for Tbl_States, holding a state code, a state name and a last-update time as
 * text, with no key, so a repeated state code is not rejected.
 */
package com.app.nbhc.datalayer;

public class TblStates {
    public static final String TABLE_NAME = "Tbl_States";

    public static final String STATE_CODE = "sStateCode";
    public static final String STATE_NAME = "sStateName";
    public static final String LAST_UPDATE_TIME = "dLastUpdateTime";

    public static String create()
    {
        return "CREATE TABLE "+TABLE_NAME + "("+ STATE_CODE+" VARCHAR, "
                                                +STATE_NAME+" VARCHAR, "
                                                +LAST_UPDATE_TIME+" VARCHAR)";
    }

}
