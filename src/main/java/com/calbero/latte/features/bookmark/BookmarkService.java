/*
 * IntentService that takes an article from the bookmark_item extra and, if the article has a
 * post_id, rebroadcasts it under bookmarkItem with a fixed action and the default category.
 */
package com.calbero.latte.features.bookmark;

import android.app.IntentService;
import android.content.Intent;

import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

public class BookmarkService extends IntentService {


    public BookmarkService() {
        // The name labels the worker thread that IntentService runs onHandleIntent on.
        super("BookmarkIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InfoArticlePoJo bookmarkItem = (InfoArticlePoJo) intent.getSerializableExtra("bookmark_item");

        if (bookmarkItem.post_id == null) return;

        // Creates the Intent
        Intent statusIntent = new Intent();

        statusIntent.putExtra("bookmarkItem", bookmarkItem);
        statusIntent.setAction("com.mamlambo.intent.action.MESSAGE_PROCESSED");
        statusIntent.addCategory(Intent.CATEGORY_DEFAULT);
        sendBroadcast(statusIntent);
    }

}
