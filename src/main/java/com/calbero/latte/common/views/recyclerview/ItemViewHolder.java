/*
 * Row holder for swipe-to-dismiss lists: removableView is the foreground that moves with the
 * swipe, and showLeftImage shows exactly one of two icons, imageLeft or imageRight.
 */
package com.calbero.latte.common.views.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private View removableView;
    private final View imageLeft;
    private final View imageRight;

    public ItemViewHolder(View itemView) {
        super(itemView);

        // The item layout must contain views with the ids removable, imageLeft and imageRight.
        removableView = itemView.findViewById(R.id.removable);
        imageLeft = itemView.findViewById(R.id.imageLeft);
        imageRight = itemView.findViewById(R.id.imageRight);
    }

    public View getRemovableView() {
        return removableView;
    }

    public void showLeftImage(boolean showLeft) {
        if (showLeft) {
            imageLeft.setVisibility(View.VISIBLE);
            imageRight.setVisibility(View.GONE);
        } else {
            imageLeft.setVisibility(View.GONE);
            imageRight.setVisibility(View.VISIBLE);
        }
    }
}
