/*
 * Builds a dynamic-link Uri over https on the host formed from domain plus the app.goo.gl suffix,
 * with path "/". It adds link, apn, al and afl, in that order: the deep link, this app's package
 * name, appStoreUrl, and the deep link again. The ad and amv parameters are appended after them
 * only when requested. appendQueryParameter encodes each value, so the deep link's own query
 * characters do not break the outer query.
 */
package com.calbero.latte.common.util.URLShort;

import android.net.Uri;

import com.calbero.latte.LatteAppApplication;

public class DynamicLinkBuilder {
    public static Uri buildDynamicLink(final String domain, final Uri deepLink, final String appStoreUrl, final int minVersion, final boolean showAsAd) {
        final String PACKAGE_NAME = LatteAppApplication.getAppContext().getPackageName();
        Uri.Builder uriBuilder = new Uri.Builder().scheme("https")
                .authority(
                        domain + ".app.goo.gl").path("/")
                .appendQueryParameter(
                        "link",
                        deepLink.toString())
                .appendQueryParameter("apn", PACKAGE_NAME)
                .appendQueryParameter("al",appStoreUrl).
                        appendQueryParameter("afl",deepLink.toString());
        // ad=1 is added only when showAsAd is true; otherwise the parameter is left out rather
        // than sent as 0.
        if (showAsAd) {
            uriBuilder.appendQueryParameter("ad","1");
        }
        // amv is left out for a minVersion of zero or below; for example, minVersion 12 adds
        // amv=12.
        if (minVersion>0) {
            uriBuilder.appendQueryParameter("amv", Integer.toString(minVersion));
        }
        return uriBuilder.build();
    }
}
