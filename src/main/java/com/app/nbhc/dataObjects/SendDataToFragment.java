/*
 * Carries a spinner flag, a selected name and a passcode as strings.
 */
package com.app.nbhc.dataObjects;

public class SendDataToFragment {

    public String spinnerFlag;
    public String selectname;
    public String passcode;
}
