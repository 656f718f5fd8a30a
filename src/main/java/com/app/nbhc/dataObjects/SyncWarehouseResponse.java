/*
 * Maps a paged sync reply for Gson. Each @SerializedName gives the exact JSON key, so a Java field
 * can be renamed without breaking deserialization.
 */
package com.app.nbhc.dataObjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncWarehouseResponse {

    @SerializedName("itemCount")
    public int itemCount;
    @SerializedName("pageno")
    public String pageno;
    @SerializedName("servertime")
    public String servertime;
    @SerializedName("compressedData")
    public String compressedData;
    @SerializedName("modulename")
    public String modulename;

    @SerializedName("objGodownInfo")
    public List<ObjGodownInfo> objGodownInfo;

    /**
     * These keys begin with capitals, and Gson matches keys case-sensitively, so each annotation
     * must keep that exact case.
     */
    @SerializedName("Stateinfo")
    public String Stateinfo;

    @SerializedName("Clusterinfo")
    public String Clusterinfo;

    @SerializedName("feildinfo")
    public String feildinfo;

    @SerializedName("paraminfo")
    public String paraminfo;

    @SerializedName("commparaminfo")
    public String commparaminfo;

    /**
     * This class declares no fields, so Gson builds every list entry empty and ignores the JSON
     * inside it.
     */
    public static class ObjGodownInfo {

    }

}
