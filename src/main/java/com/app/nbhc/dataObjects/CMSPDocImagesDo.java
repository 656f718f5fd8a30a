/*
 * Describes one captured document image: its case, upload status, file location, capture time and
 * assessment type.
 */
package com.app.nbhc.dataObjects;

public class CMSPDocImagesDo {

	public String ImgGuId;
	public String CddNo;
	public String CaseId;
	public String CaseType;
	public String UploadStatus;
	public String FileType;
	public String ImagePath;
	public String ImageName;
	public String UuId;
	/**
	 * Keeps JSON as a raw string, not as a parsed object.
	 */
	public String DocImagesJsonobj;
	public String captureTime;
	public String assessmentType;

}
