/*
 * Holds a login result: user details, an auth string and a message.
 */
package com.app.nbhc.dataObjects;

public class LoginDO extends BaseDo {
    public String userid;
    public String name;
    public String mobile;
    public String email;
    public String auth;
    public String message;
}
