/*
 * Holds one share-sheet row: the resolved target app, or null for the SMS & Email entry, plus the
 * label and icon shown for it.
 */
package com.calbero.latte.helpers.share;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class ShareItem {
    public final ResolveInfo resolveInfo;
    public String label;
    public Drawable icon;

    public ShareItem(final ResolveInfo resolveInfo, final String label, final Drawable icon) {
        this.resolveInfo = resolveInfo;
        this.label = label;
        this.icon = icon;
    }
}
