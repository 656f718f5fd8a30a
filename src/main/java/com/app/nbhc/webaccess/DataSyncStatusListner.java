/*
 * Callback through which DataSync2 reports each request's state and service.
 */
package com.app.nbhc.webaccess;

public interface DataSyncStatusListner {
	void syncState(int state, ServiceMethods serviceMethods);
}
