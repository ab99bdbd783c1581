/*
 * Receives the adapter position of a row that was swiped away.
 */
package com.calbero.latte.common.views.recyclerview;

public interface SwipeListener {
    void onSwiped(int viewHolderPosition);
}
