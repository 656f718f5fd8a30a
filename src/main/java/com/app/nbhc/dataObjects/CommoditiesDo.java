/*
 * Mixes commodity, state, parameter and godown fields in one holder, and can nest further
 * CommoditiesDo objects through Commodities.
 */
package com.app.nbhc.dataObjects;

import java.util.ArrayList;
import java.util.List;

public class CommoditiesDo extends BaseDo{

	public String caseID;
	public String StateName;
    /**
     * Both lists start empty rather than null, so callers can add to them without a null check.
     */
    public List<String> StatesList = new ArrayList();
    public List<List<String>> CommodityList = new ArrayList();
    public String CommodityName;
    public String ParamId;
	public String ParamName;
	   public int value;
	    public long draftCount = 0;
	    public long countINWARD = 0;
	    public String godownGuid;
	    public String godownName;
	    public String godownID;
	    
	    public String enquiryCode;
	    /**
	     * Each child carries its own Commodities list, so nesting can go to any depth.
	     */
	    public ArrayList<CommoditiesDo> Commodities = new ArrayList();

}
