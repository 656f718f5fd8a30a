/*
 * Holds one parsed warehouse: its code, name, address, update and licence dates, and its godowns
 * as nested WHIndGodown objects.
 */
package com.app.nbhc.dataObjects;

import java.util.ArrayList;

public class WarehouseParsedResponse extends BaseDo {

    public String sWareHouseCode;
    public String sWareHouseName;
    public String sWareHouseAddress;
    public String dLastUpdateTime;
    public String dLicenseExpiry;

    /**
     * This list has no initializer and stays null until assigned, so check it before iterating.
     */
    public ArrayList<WHIndGodown> godown;

    public static class WHIndGodown extends BaseDo {
        public String sWareHouseCode;
        public String sShedName;
        public String GodownGUID;
        public String caseID;
        public String godownID;
        public long draftCount = 0;
        public long countINWARD = 0;
        /**
         * Defaults to the string "0", while both counters default to zero.
         */
        public String isWhirNotRequired="0";

    }
}
