/*
 * Callback that takes one warehouse code string, named for deletion.
 */
package com.app.nbhc.interfaces;

public interface IDeleteWhFromSyncList {
    public void getWhCodetoDelete(String whCode);
}
