/*
 * Links a state name and a commodity to a parameter id under a UniqueId.
 */
package com.app.nbhc.dataObjects;

public class SamplingCommodDo extends BaseDo {
	
	public String UniqueId;
	public String StateName;
	public String Commodity;
	public String ParamId;

}
