/*
 * Holds a stack id and description with its WHCode and compartment id.
 */
package com.app.nbhc.dataObjects;

public class StackDetailsDo extends BaseDo {

	public String StackId;
	public String WHCode;
	public String CompartId;
	public String StackDescrpt;

}
