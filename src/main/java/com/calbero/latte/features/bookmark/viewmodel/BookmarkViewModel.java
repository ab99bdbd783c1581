/*
 * Wraps one article for the bookmark row's data binding, exposing its excerpt, image link, source
 * and title through read-only getters.
 */
package com.calbero.latte.features.bookmark.viewmodel;

import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

public class BookmarkViewModel  {
    private InfoArticlePoJo article;

    public BookmarkViewModel(InfoArticlePoJo value){
        article = value;
    }

    public String getExcerpt() {
        return article.post_excerpt;
    }

    public String getImageLink() {
        return article.post_image_link;
    }

    public String getSource() {
        return article.post_source;
    }

    public String getTitle() {
        return article.post_title;
    }
}
