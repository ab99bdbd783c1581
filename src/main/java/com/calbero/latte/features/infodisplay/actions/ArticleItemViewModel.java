/*
 * Wraps one InfoArticlePoJo for a data-bound list item. Getters expose its fields, with the
 * category key mapped to a display label. The two click handlers either start BookmarkService with
 * the article as an extra, or build a dynamic link and hand a plain-text ACTION_SEND intent to
 * ShareHelper.
 */
package com.calbero.latte.features.infodisplay.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calbero.latte.common.util.URLShort.DynamicLinkBuilder;
import com.calbero.latte.features.bookmark.BookmarkService;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.helpers.share.ShareHelper;

public class ArticleItemViewModel {

    private InfoArticlePoJo article;

    public ArticleItemViewModel(InfoArticlePoJo article) {
        this.article = article;
    }

    public String getCategoryLabel() {


        String categoryLabel;

        // Keys here are the same strings as categoryKeys in CategoryPagerAdapter; e.g. "Tech
        // Trend" becomes "Technology", while "Business" falls through unchanged. A null
        // post_category throws NullPointerException, as any switch on a null String does.
        switch (article.post_category) {
            case "Art":
                categoryLabel = "Art & Design";
                break;
            case "Tech Trend":
                categoryLabel = "Technology";
                break;
            default:
                categoryLabel = article.post_category;
                break;
        }

        return categoryLabel;
    }

    public String getImageLink() {
        return article.post_image_link;
    }

    public String getTitle() {
        return article.post_title;
    }

    public String getExcerpt() {

        return article.post_excerpt;
    }

    public String getSource(){
        return article.post_source;
    }

    public void bookmarkArticle(View view) {

        Intent bookmarkIntent = new Intent(view.getContext(), BookmarkService.class);
        // InfoArticlePoJo implements Serializable, which is what lets the whole article go into
        // the intent as an extra.
        bookmarkIntent.putExtra("bookmark_item", article);
        view.getContext().startService(bookmarkIntent);
    }

    public void shareArticle(View view) {

        Uri webPage = Uri.parse(article.post_url_link);
        Uri dynamicLink = DynamicLinkBuilder.buildDynamicLink("krc9f", webPage, article.post_id, -1,false);
        String shortLink = String.valueOf(dynamicLink);

        // The text carries only the link string and the subject carries the title.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shortLink);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, article.post_title);
        shareIntent.setType("text/plain");

        ShareHelper.share(view.getContext(), shareIntent);
    }

}
