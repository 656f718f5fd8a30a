/*
 * Names the Tbl_Cluster table and its four columns and builds the statement that creates it.
 */
package com.app.nbhc.datalayer;

/**
 * Clusters Table
 */
public class TblCluster {

	public static final String TABLE_NAME = "Tbl_Cluster";

	public static final String CLUSTER_CODE = "sClusterCode";
    public static final String CLUSTER_NAME = "sClustername";
    public static final String CLUSTER_STATE_CODE = "sStateCode";  
    public static final String LAST_UPDATE_TIME = "dLastUpdateTime";
    

	// Table create statement
	public static String create() {
		// No column is a key, so the same cluster code can be stored more than once, and
		// dLastUpdateTime is VARCHAR, so it holds text.
		return "CREATE TABLE " + TABLE_NAME + "("
				+ CLUSTER_CODE + " " + "VARCHAR"
				+ ", " + CLUSTER_NAME + " " + "VARCHAR"
				+ ", " + CLUSTER_STATE_CODE + " " + "VARCHAR"  
				+ ", " + LAST_UPDATE_TIME + " " + "VARCHAR" + 
				")";
	}
}
