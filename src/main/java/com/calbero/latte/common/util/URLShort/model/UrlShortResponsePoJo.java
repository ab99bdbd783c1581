/*
 * Response model filled by Gson: UrlShortener reads id as the short URL, and any property missing
 * from the JSON leaves its field null.
 */
package com.calbero.latte.common.util.URLShort.model;

public class UrlShortResponsePoJo {
    private String id;
    private String kind;
    private String longUrl;

    public String getId()
    {
        return this.id;
    }
    public String getKind()
    {
        return this.kind;
    }
    public String getLongUrl()
    {
        return this.longUrl;
    }
     
}
