/*
 * Holds a location id and its name as strings.
 */
package com.app.nbhc.dataObjects;

public class LocationsDo extends BaseDo {

	public String LocationId;
	public String Location;

}
