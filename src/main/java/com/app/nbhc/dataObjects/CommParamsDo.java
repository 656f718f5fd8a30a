/*
 * Holds a parameter id, name and field type as strings.
 */
package com.app.nbhc.dataObjects;

public class CommParamsDo {

    public String comParmId;
    public String comParamName;
    public String feildType;
}
