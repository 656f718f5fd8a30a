/*
 * Holds bag counts and net weights for a stack and row, each kept as a string rather than a
 * number.
 */
package com.app.nbhc.dataObjects;

public class NetWeightDo extends BaseDo {

	public String WHCode;
	public String StackNo;
	public String RowNo;
	public String Totbags;
	public String NetWeight;
	public String ClientNoBags;
	public String ClientNetWt;
	public String AutoCddNo;

}
