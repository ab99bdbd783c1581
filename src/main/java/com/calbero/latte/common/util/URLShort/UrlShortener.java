/*
 * Shortens a URL asynchronously and reports errors as the original URL, not as a failure. The
 * request carries longUrl in its body and the google_api_key string resource as its key. The
 * callback gets the response id on an HTTP success, and longUrl on an error status or a failed
 * call.
 */
package com.calbero.latte.common.util.URLShort;

import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.common.util.URLShort.model.UrlShortRequestPoJo;
import com.calbero.latte.common.util.URLShort.model.UrlShortResponsePoJo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UrlShortener {

    public  static void shortenUrl(final String longUrl, final ShortUrlCallback callback) {
        UrlShortRequestPoJo objUrlShortRequestPoJo = new UrlShortRequestPoJo(longUrl);
        GoogleShortClient serviceClient = new GoogleShortClient();
        // Each call builds a new client; enqueue runs the request off the calling thread, and
        // Retrofit on Android delivers onResponse and onFailure on the main thread.
        Call<UrlShortResponsePoJo> call = serviceClient.getService().shortUrl(LatteAppApplication.getAppContext().getString(R.string.google_api_key), objUrlShortRequestPoJo);

        call.enqueue(new Callback<UrlShortResponsePoJo>() {
            @Override
            public void onResponse(Call<UrlShortResponsePoJo> call, Response<UrlShortResponsePoJo> response) {
                String shortUrl;
                // isSuccessful means a 2xx status; a 400 or 403 reply, for example, falls back to
                // longUrl just like a network failure.
                if (response.isSuccessful()) {
                    shortUrl = response.body().getId();
                } else {
                    shortUrl = longUrl;
                }
                callback.onShortUrlReady(shortUrl);
            }


            @Override
            public void onFailure(Call<UrlShortResponsePoJo> call, Throwable t) {
                // Covers network errors and responses that cannot be converted, so the caller
                // still gets a usable URL.
                callback.onShortUrlReady(longUrl);
            }
        });
    }
}
