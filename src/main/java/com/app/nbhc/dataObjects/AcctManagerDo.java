/*
 * Holds one account manager record as public strings, and is serializable because it extends
 * BaseDo.
 */
package com.app.nbhc.dataObjects;

public class AcctManagerDo extends BaseDo {

	public String ISActive;
	public String AcManagerCode;
	public String AcManagerName;
	public String Email;
	public String Location;
	public String State;
	public String SAPCode;
	public String UpdateTime;

}
