/*
 * Holds a parameter id and its name as strings.
 */
package com.app.nbhc.dataObjects;

public class SampleComParamsDo extends BaseDo {

	public String ParamId;
	public String ParaName;

}
