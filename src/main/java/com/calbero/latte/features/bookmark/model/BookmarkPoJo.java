/*
 * Firebase database record of one bookmarked article, copied from an InfoArticlePoJo; the public
 * fields map to stored keys, and the empty constructor lets the database rebuild it on read.
 */
package com.calbero.latte.features.bookmark.model;

import com.google.firebase.database.ServerValue;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

public class BookmarkPoJo {

    public String post_category;
    public String post_id;
    public String post_image_link;
    public String post_title;
    public String post_source;
    public String post_excerpt;
    public String post_url_link;
    public Object bookmark_on;

    public BookmarkPoJo() {
    }

    public BookmarkPoJo(InfoArticlePoJo item) {
        post_id = String.valueOf(item.post_id);
        post_image_link = item.post_image_link;
        post_title  = item.post_title;
        post_source = item.post_source;
        post_excerpt = item.post_excerpt;
        post_url_link = item.post_url_link;
        post_category = item.post_category;

        // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own write
        // time, hence the Object type.
        bookmark_on = ServerValue.TIMESTAMP;
    }


}
