/*
 * Broadcast receiver whose onReceive does nothing with the context or intent it gets.
 */
package com.calbero.latte.features.bookmark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BookmarkResponseReceiver extends BroadcastReceiver {

    public BookmarkResponseReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
