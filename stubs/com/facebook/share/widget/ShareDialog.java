// Stand-in for the Facebook SDK's ShareDialog (not served here): sharing a link sends it to the
// Facebook app as an ACTION_SEND Intent (EXTRA_TEXT the link, EXTRA_SUBJECT the title, EXTRA_TITLE
// the description), which a test reads from the started activities.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first.");
        }
    }

    /**
     * Only links can be shared through the stand-in.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // Answers true for any link content whether or not the Facebook app is installed; the SDK
        // checks which share modes are available.
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void show(ShareContent content) {
        ShareLinkContent link = (ShareLinkContent) content;
        // Sends a plain ACTION_SEND to the Facebook app; the SDK's dialog chooses between the
        // native share dialog and a web dialog.
        activity.startActivity(new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage("com.facebook.katana")
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(link.getContentUrl()))
                .putExtra(Intent.EXTRA_SUBJECT, link.getContentTitle())
                .putExtra(Intent.EXTRA_TITLE, link.getContentDescription()));
    }
}
