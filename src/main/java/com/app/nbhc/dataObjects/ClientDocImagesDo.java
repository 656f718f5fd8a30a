/*
 * Describes one client document image file, with its owner code and upload status, all as strings.
 */
package com.app.nbhc.dataObjects;

public class ClientDocImagesDo extends BaseDo {

	public String ImgGuId;
	public String FileName;
	public String ImagePath;
	public String FileType;
	public String ImageName;
	public String UserCode;
	public String UploadStatus;
	public String AutoID;
}
