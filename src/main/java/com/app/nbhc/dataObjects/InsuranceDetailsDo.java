/*
 * Holds an insurance record's id, cover, coverage, policy number and three dates, all kept as
 * strings.
 */
package com.app.nbhc.dataObjects;

public class InsuranceDetailsDo extends BaseDo {

	public String InsuranceId;
	public String InsCover;
	public String InsCoverage;
	public String InsFromDate;
	public String InsExpDate;
	public String InsStarDate;
	public String PolicyNo;

}
