/*
 * Callback that receives a CAD number as a single string.
 */
package com.app.nbhc.interfaces;

public interface CadNumber {
    public void setCadNumber(String cadNumber);
}
