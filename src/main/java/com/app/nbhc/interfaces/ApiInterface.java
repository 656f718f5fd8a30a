/*
 * Retrofit declaration of one POST call to DeltaSync. It sends the pass code and app version as
 * Auth and AppVersion headers, with a GetWarehouseByCodeDO body.
 */
package com.app.nbhc.interfaces;

import com.app.nbhc.dataObjects.GetWarehouseByCodeDO;
import com.app.nbhc.dataObjects.SyncWarehouseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("DeltaSync")
    Call<SyncWarehouseResponse> getWarehouseByClusterCode(@Header("Auth") String passcode, @Header("AppVersion") String apkversion, @Body GetWarehouseByCodeDO getWarehouseByCodeDO);

}
