/*
 * Holds a policy for a ClientCode and WHCode: who took it, validity dates, valuation, company and
 * copy. Every field is a string, so dates and amounts must be parsed by callers.
 */
package com.app.nbhc.dataObjects;

public class InsuranceDo extends BaseDo {

	public String ClientCode;
	public String WHCode;
	public String Policy;
	public String Takenby;
	public String ValFromdate;
	public String ValTodate;
	public String Valuation;
	public String CompName;
	public String NaturePolicy;
	public String InsurAppl;
	public String InsurPolicyCopy;
	public String PolicyNo;
}
