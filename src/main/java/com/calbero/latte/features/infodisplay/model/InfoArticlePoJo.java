/*
 * Flat Serializable copy of one article built from an API response item, so it can travel in
 * intents and bundles.
 */
package com.calbero.latte.features.infodisplay.model;

import com.calbero.latte.features.infodisplay.network.InfoArticleResponse;

import java.io.Serializable;

public class InfoArticlePoJo implements Serializable {

    public String post_category;
    public String post_title;
    public String post_excerpt;
    public String post_source;
    public String post_image_link;
    public String post_url_link;
    public String post_id;

    public InfoArticlePoJo() {

    }


    /**
     * Copies fields one to one, except that post_excert feeds post_excerpt, the first image's URL
     * comes from getImageLink, and the numeric post_id becomes a String, e.g. 42 becomes "42".
     */
    public InfoArticlePoJo(InfoArticleResponse.BodyContent item) {

        post_category = item.post_category;
        post_title = item.post_title;
        post_excerpt = item.post_excert;
        post_source = item.post_source;
        post_image_link = item.getImageLink();
        post_url_link = item.post_link;
        post_id = String.valueOf(item.post_id);
    }
}
