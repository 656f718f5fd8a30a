package com.app.nbhc.utilities;

import com.app.nbhc.webaccess.ServiceUrls;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Built on each call, so a changed ServiceUrls.BASE_URL takes effect.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder().baseUrl(ServiceUrls.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
