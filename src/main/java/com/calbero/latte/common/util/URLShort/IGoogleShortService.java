/*
 * Retrofit declaration of the shortening call: a POST with the key as a query parameter and the
 * request object serialized to JSON by Gson.
 */
package com.calbero.latte.common.util.URLShort;

import com.calbero.latte.common.util.URLShort.model.UrlShortRequestPoJo;
import com.calbero.latte.common.util.URLShort.model.UrlShortResponsePoJo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IGoogleShortService {
    /**
     * The leading slash makes the path absolute, so it replaces any path in the base URL rather
     * than being appended to it.
     */
    @POST("/urlshortener/v1/url")
    public Call<UrlShortResponsePoJo> shortUrl(
            @Query("key") String key,
            @Body UrlShortRequestPoJo objBody);
}
