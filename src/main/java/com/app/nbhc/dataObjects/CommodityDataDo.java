package com.app.nbhc.dataObjects;

/**
 * Serializable through BaseDo. Ids and codes are kept as Strings.
 */
public class CommodityDataDo extends BaseDo{
	
	public String CommdId;
	public String CommName;
	public String CommCode;
	public String VarietyId;
	public String NewCommName;


}
