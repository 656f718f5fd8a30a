/*
 * Holds a submission result's status and guid as strings.
 */
package com.app.nbhc.dataObjects;

public class FormSubmitResponseDo extends BaseDo {

    public String status;
    public String guid;

}
