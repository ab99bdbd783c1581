/*
 * Gson request body whose single longUrl field becomes the JSON longUrl property; the no-argument
 * constructor leaves it null.
 */
package com.calbero.latte.common.util.URLShort.model;

public class UrlShortRequestPoJo {
    private String longUrl;

    public UrlShortRequestPoJo(){
         
    }
    public UrlShortRequestPoJo(final String longUrl){
         this.longUrl = longUrl; 
    }
    public String getLongUrl()
    {
        return this.longUrl;
    }
     
}
