/*
 * Holds one submission result: identifiers, message and status, with three JSON payloads kept as
 * raw strings.
 */
package com.app.nbhc.dataObjects;

public class CadSubmitResponseDo {

	public String id;
	public String CadNo;
	public String CadDate;
	public String CadMsg;
	public String Status;
	public String cddno;
	public String jsonobj;
	public String DocImagesJsonobj;
	public String WeighmentJsonObj;

}
