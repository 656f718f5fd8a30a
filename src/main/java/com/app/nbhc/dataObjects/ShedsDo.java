/*
 * Holds a shed id and name with its WHCode.
 */
package com.app.nbhc.dataObjects;

public class ShedsDo extends BaseDo {

	public String ShedId;
	public String WHCode;
	public String ShedName;

}
