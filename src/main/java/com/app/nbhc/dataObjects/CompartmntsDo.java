package com.app.nbhc.dataObjects;

/**
 * Serializable through BaseDo. Ids and names are Strings that start null.
 */
public class CompartmntsDo extends BaseDo {

	public String Whcode;
	public String CompartId;
	public String CompartName;
	public String SheddId;

}
