/*
 * Names the assessment table and its columns and builds the SQLite statement that creates it.
 * TxnInwardDA reads this table through these constants, filtering on EnquiryCode, AssessmentType,
 * GUID, GodownId and TXNState.
 */
package com.app.nbhc.datalayer;

public class TblTxnAssessment 
{	
	public static final String TABLE_NAME = "Txn_Assessment";
	public static final String COLUMN_GUID = "GUID";
	public static final String COLUMN_CASEID = "CaseId";
	public static final String COLUMN_ENQUIRYCODE = "EnquiryCode";
	public static final String COLUMN_JSONVALUE = "JSONValue";
	public static final String COLUMN_ASSESSMENTTYPE = "AssessmentType";
	public static final String COLUMN_TXNSTATE = "TXNState";
	public static final String COLUMN_SYNCSTATUS = "SyncStatus";
	public static final String COLUMN_LAT = "Lat";
	public static final String COLUMN_LONG = "Long";
	public static final String COLUMN_UPDATEDDATE="UpdatedDate";
	public static final String COLUMN_SUBMITTEDDATE="SubmittedDate";
	public static final String COLUMN_SUBMITTEDBY="SubmittedBy";
	public static final String COLUMN_CADNUMBER="CADNumber";
	/**
	 * TxnInwardDA matches this column against an inward's InwardGUID, not against a godown value,
	 * when it counts SQC assessments for that inward.
	 */
	public static final String COLUMN_GODOWNID="GodownId";
	public static final String COLUMN_CASE_TYPE="CaseType";

	public static String create()
	{
		
		StringBuilder  builder = new StringBuilder();
		// No column is a primary key or unique, so the same GUID can be stored in several rows.
		// SyncStatus is the only INTEGER column; TXNState is VARCHAR, so a numeric literal
		// compared with it is matched as text.
		builder.append("CREATE TABLE").append(" ").append(TABLE_NAME).append("(")
		.append(COLUMN_GUID).append(" VARCHAR,").append(" ")
		.append(COLUMN_CASEID).append(" VARCHAR,").append(" ")
		.append(COLUMN_ENQUIRYCODE).append(" VARCHAR,").append(" ")
		.append(COLUMN_JSONVALUE).append(" VARCHAR,").append(" ")
		.append(COLUMN_ASSESSMENTTYPE).append(" VARCHAR").append(",")
		.append(COLUMN_TXNSTATE).append(" VARCHAR,").append(" ")
		.append(COLUMN_SYNCSTATUS).append(" INTEGER").append(",").append(" ")
		.append(COLUMN_LAT).append(" VARCHAR").append(",").append(" ")
		.append(COLUMN_LONG).append(" VARCHAR").append(",").append(" ")
		.append(COLUMN_UPDATEDDATE).append(" VARCHAR").append(",").append(" ")
		.append(COLUMN_SUBMITTEDDATE).append(" VARCHAR").append(",").append(" ")
		.append(COLUMN_SUBMITTEDBY).append(" VARCHAR").append(",").append(" ")
		.append(COLUMN_CADNUMBER).append(" VARCHAR").append(",").append(" ")
		.append(COLUMN_GODOWNID).append(" VARCHAR").append(",").append(" ")
		.append(COLUMN_CASE_TYPE).append(" VARCHAR")
		.append(")");
		return builder.toString();
	}
}
