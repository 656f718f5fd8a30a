/*
 * Holds a client form record: JSON bodies as strings, plus the result id, message, date and
 * status.
 */
package com.app.nbhc.dataObjects;

public class ClientFormDo extends BaseDo {

	public String AutoID;
	public String DocJson;
	public String jsonobj;
	public String Status;
	public String FormID;
	public String FormMsg;
	public String FormDate;

}
