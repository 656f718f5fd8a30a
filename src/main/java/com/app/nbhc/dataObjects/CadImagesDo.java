/*
 * Describes one image file tied to a WHCode and a client code, along with its upload status.
 */
package com.app.nbhc.dataObjects;

public class CadImagesDo {

	public String ImgGuId;
	public String CddNo;
	public String WHCode;
	public String ClientCode;
	public String UploadStatus;
	public String FileType;
	public String ImagePath;
	public String ImageName;

}
