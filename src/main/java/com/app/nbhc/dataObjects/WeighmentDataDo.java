/*
 * Holds a WeighmntId, a licence number and a WHBridgeName for a WHCode.
 */
package com.app.nbhc.dataObjects;

public class WeighmentDataDo extends BaseDo {

	public String WeighmntId;
	public String WHCode;
	public String LiecenseNo;
	public String WHBridgeName;
}
