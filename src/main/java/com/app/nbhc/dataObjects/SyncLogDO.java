/*
 * Records a module name with its sync time, kept as a string.
 */
package com.app.nbhc.dataObjects;

public class SyncLogDO extends BaseDo {

    public String moduleName;
    public String syncTime;
}
