/*
 * Callback handed to BookmarkAdapter; BookmarkFragment answers onItemSwiped with the undo
 * snackbar.
 */
package com.calbero.latte.features.bookmark;

import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

public interface BookmarkItemListener {
    void onItemSwiped(int position, InfoArticlePoJo item);
}
