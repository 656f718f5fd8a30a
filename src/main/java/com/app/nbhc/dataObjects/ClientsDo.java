/*
 * Holds a client's code, name, address and type as strings.
 */
package com.app.nbhc.dataObjects;

public class ClientsDo extends BaseDo {

	public String ClientCode;
	public String ClientName;
	public String ClientAddress;
	public String ClientType;

}
