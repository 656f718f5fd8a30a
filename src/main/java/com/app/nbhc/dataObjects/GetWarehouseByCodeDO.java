/*
 * Holds a cluster code, a module name and a date as strings, without extending BaseDo.
 */
package com.app.nbhc.dataObjects;

public class GetWarehouseByCodeDO {
    public String sClusterCode;
    public String modulename;
    public String date;
}
