/*
 * ItemTouchHelper callback that allows only horizontal swiping of ItemViewHolder rows and never
 * dragging. During a swipe it moves only the row's removable view and shows the icon on the side
 * being uncovered; a completed swipe reports the row's adapter position to the SwipeListener.
 * Swipes start only while the list is not scrolling, and they rest on distance rather than a quick
 * fling.
 */
package com.calbero.latte.common.views.recyclerview;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeDismissCallback extends ItemTouchHelper.Callback {

    private final SwipeListener swipeListener;

    public SwipeDismissCallback(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ItemViewHolder) {
            if (!(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                    || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING)) {
                return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
            }
        }

        // Zero flags block swiping for other holders, and for any row while the list is dragging
        // or settling.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        swipeListener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDrawOver(c, recyclerView, ((ItemViewHolder) viewHolder).getRemovableView(), dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof ItemViewHolder) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                // manage swiping icon
                if (dX > 0) {
                    ((ItemViewHolder) viewHolder).showLeftImage(true);
                } else {
                    ((ItemViewHolder) viewHolder).showLeftImage(false);
                }

                // Only the removable view is translated, and super is not called, so the rest of
                // the row and its icons stay in place.
                getDefaultUIUtil().onDraw(c, recyclerView,
                        ((ItemViewHolder) viewHolder).getRemovableView(), dX, dY,
                        actionState, isCurrentlyActive);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the removable view's translation once the swipe ends or is cancelled.
        getDefaultUIUtil().clearView(((ItemViewHolder) viewHolder).getRemovableView());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes null when the selection is cleared.
        if (viewHolder != null) {
            getDefaultUIUtil().onSelected(((ItemViewHolder) viewHolder).getRemovableView());
        }
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // The row must travel 65% of its width to count as swiped: 650 px on a 1000 px row.
        return 0.65f;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Raising the fling speed needed to dismiss 300 times, with the speed cap raised 100 times
        // below, leaves dismissal mostly to the distance threshold.
        return defaultValue * 300f;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        return defaultValue * 100f;
    }
}
