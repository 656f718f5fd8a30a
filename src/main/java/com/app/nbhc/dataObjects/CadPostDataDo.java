/*
 * Inherits the BanksDo fields and adds a JSONObject payload; neither class implements
 * Serializable.
 */
package com.app.nbhc.dataObjects;

import org.json.JSONObject;

public class CadPostDataDo extends BanksDo {

	public JSONObject cadPostJsonData;

}
