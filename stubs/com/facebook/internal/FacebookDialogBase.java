// Stand-in for the Facebook SDK's FacebookDialogBase (not served here): a dialog shown by starting
// the Intent made for its content from the host activity.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

public abstract class FacebookDialogBase<CONTENT, RESULT> {

    private final Activity activity;

    protected FacebookDialogBase(Activity activity) {
        this.activity = activity;
    }

    public void show(CONTENT content) {
        activity.startActivity(createIntent(content));
    }

    protected abstract Intent createIntent(CONTENT content);
}
