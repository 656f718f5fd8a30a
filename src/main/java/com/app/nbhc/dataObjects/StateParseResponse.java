/*
 * Holds one state code, name and last-update time as strings.
 */
package com.app.nbhc.dataObjects;

public class StateParseResponse {

    public String sStateCode;
    public String sStateName;
    public String dLastUpdateTime;




}
