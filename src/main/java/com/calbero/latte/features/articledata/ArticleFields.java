/*
 * Plain holder of an article's headline, link and note as public mutable fields.
 */
package com.calbero.latte.features.articledata;

public class ArticleFields {
    public String headline;

    public String link;

    public String note;

}
