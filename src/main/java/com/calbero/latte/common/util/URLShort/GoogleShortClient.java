/*
 * Builds a Retrofit implementation of IGoogleShortService once, in the constructor. It uses the
 * url_shortener_base_url string resource as base URL, an OkHttp client with a logging interceptor,
 * the RxJava call adapter and the Gson converter. Callers take the ready service from
 * getService(). Each new GoogleShortClient builds its own OkHttp client and Retrofit instance.
 */
package com.calbero.latte.common.util.URLShort;

import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoogleShortClient {

    private IGoogleShortService service;

    public GoogleShortClient() {
        // LatteAppApplication.getAppContext() must already be available when this runs, and
        // Retrofit's baseUrl throws IllegalArgumentException for a malformed base URL.
        createService(LatteAppApplication.getAppContext().getString(R.string.url_shortener_base_url));
    }

    private void createService(String baseUrl) {

        HttpLoggingInterceptor logger =  new HttpLoggingInterceptor();
        // The request URL carries the API key, so it is not logged
        logger.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logger);
        OkHttpClient okhttpClient = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okhttpClient);

        Retrofit retrofit = builder.build();
        // create returns a dynamic proxy, so the interface's annotations are checked when a method
        // is first called, not here.
        service = retrofit.create(IGoogleShortService.class);
    }

    public IGoogleShortService getService() {
        return service;
    }
}
