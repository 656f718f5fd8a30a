/*
 * Declares public string constants for the names of request header fields: app version, API
 * version, IMEI, case type and auth.
 */
package com.app.nbhc.webaccess;

/**
 * Base class for web acess
 *
 */
public class BaseWA {
    /* Header Fields */
    public static final String HEADER_APP_VERSION = "Appversion";
    public static final String HEADER_API_VERSION = "Apiversion";
    public static final String HEADER_IMEI = "IMEI";
    public static final String HEADER_CASE_TYPE = "Casetype";
    public static final String HEADER_AUTH = "Auth";
}
