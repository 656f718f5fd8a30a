/*
 * Wraps one service reply: the ServiceMethods value, a numeric code, a message and an untyped data
 * payload that callers must cast.
 */
package com.app.nbhc.dataObjects;

import com.app.nbhc.webaccess.ServiceMethods;

public class ResponseDO extends BaseDo {
    public ServiceMethods method;
    public int responseCode;
    public String responseMessage;
    public Object data;

}
