/*
 * Callback pair: told when a request begins and given its ResponseDO.
 */
package com.app.nbhc.webaccess;

import com.app.nbhc.dataObjects.ResponseDO;

public interface OnTaskCompleted {

	void onTaskStarted();

	void onTaskCompleted(ResponseDO result);
}
