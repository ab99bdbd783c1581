/*
 * Receives the resulting URL: the shortened one, or the original long URL when shortening fails.
 */
package com.calbero.latte.common.util.URLShort;

public interface ShortUrlCallback {
    void onShortUrlReady(String shortUrl);
}
