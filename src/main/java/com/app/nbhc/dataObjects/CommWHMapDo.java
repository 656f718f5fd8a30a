/*
 * Links a user id to a CommCode and a WHcode, all as strings.
 */
package com.app.nbhc.dataObjects;

public class CommWHMapDo extends BaseDo {
	
	public String UserId;
	public String CommCode;
	public String WHcode;

}
