/*
 * Holds one weighment slip: vehicle, driver, gross, tare and net weights, and stack, row and bag
 * counts. Every field is a string, so any arithmetic needs parsing first.
 */
package com.app.nbhc.dataObjects;

public class WeighmentsDo extends BaseDo {

	public String WHCode;
	public String LiecenceNo;
	public String SlipNo;
	public String WeighmentDate;
	public String VehicleNo;
	public String DriverName;
	public String GrossWeight;
	public String TareWeight;
	public String NetWeight;
	public String StackNo;
	public String Bags;
	public String RowNo;
	public String ClientBags;
	public String ClientNetwt;
	public String AutoCddNo;
	public String WeighbridgeName;

}
