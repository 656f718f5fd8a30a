/*
 * Callback that hands over two lists: selected WarehouseParsedResponse entries and selected
 * WHIndGodown entries.
 */
package com.app.nbhc.interfaces;

import com.app.nbhc.dataObjects.WarehouseParsedResponse;

import java.util.ArrayList;

public interface ICheckedWHCodes {
    public void setCheckWhcode(ArrayList<WarehouseParsedResponse> listSelectedNps, ArrayList<WarehouseParsedResponse.WHIndGodown> listSelectedGodowns);
}
