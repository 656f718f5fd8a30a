/*
 * Holds one cluster entry with its state code and last-update time, all as strings.
 */
package com.app.nbhc.dataObjects;

public class ClusterParsedResponse {
    public String sStateCode;
    public String sClusterCode;
    public String sClustername;
    public String dLastUpdateTime;
}
