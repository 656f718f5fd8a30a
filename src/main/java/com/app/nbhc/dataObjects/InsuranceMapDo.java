/*
 * Links an InsuranceId to a Whcode, both stored as strings.
 */
package com.app.nbhc.dataObjects;

public class InsuranceMapDo extends BaseDo {

	public String InsuranceId;
	public String Whcode;

}
