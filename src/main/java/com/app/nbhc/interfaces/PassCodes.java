/*
 * Three callbacks with the same shape, each passing a pass code, a code and a hint, for cluster,
 * state or warehouse.
 */
package com.app.nbhc.interfaces;

public interface PassCodes {
    public void getPassCodeCluster(String PassCode, String code, String Hint);

    public void getPassCodeStates(String PassCode, String code, String Hint);

    public void getPassCodeWarehouse(String PassCode, String code, String Hint);
}
