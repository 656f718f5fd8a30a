/*
 * Holds a variety id and its name as strings.
 */
package com.app.nbhc.dataObjects;

public class VaritiesDo extends BaseDo {

	public String VarietyId;
	public String VarietyName;

}
