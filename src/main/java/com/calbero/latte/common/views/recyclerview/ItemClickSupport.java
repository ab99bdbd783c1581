/*
 * Adds item click callbacks to a RecyclerView without touching its adapter. One instance is stored
 * on the RecyclerView as a tag, so attachTo returns the existing one; its child-attach listener
 * gives each row view a shared click listener as the row attaches, and that listener maps the view
 * back to its adapter position before calling the registered OnItemClickListener. detachFrom
 * removes the attach listener and the tag.
 */
package com.calbero.latte.common.views.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.R;

public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Shared by all row views; it reads itemClickListener on each click, so replacing the listener
     * takes effect without rewiring rows.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // getAdapterPosition can be RecyclerView.NO_POSITION while an adapter change is
                // pending, so receivers may get -1.
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), view);
            }
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Rows are wired only if a listener is set when they attach, so setOnItemClickListener
            // should be called before rows appear; rows already on screen are wired only after
            // they reattach.
            if (itemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag is how attachTo and detachFrom find this instance again.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport attachTo(RecyclerView view) {
        ItemClickSupport itemClickSupport = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            return new ItemClickSupport(view);
        }

        return itemClickSupport;
    }

    private void detach(RecyclerView view) {
        view.removeOnChildAttachStateChangeListener(attachListener);
        view.setTag(R.id.item_click_support, null);
    }

    public static ItemClickSupport detachFrom(RecyclerView view) {
        ItemClickSupport itemClickSupport = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (itemClickSupport != null) {
            itemClickSupport.detach(view);
        }

        // Returns null if nothing was attached.
        return itemClickSupport;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Returns this so the call can be chained after attachTo.
        return this;
    }

    /**
     * Interface to listen to item clicks.
     */
    public interface OnItemClickListener {       // create an interface
        void onItemClick(RecyclerView parent, int position, View v);   // create a method to implement
    }

    /**
     * Interface to listen to item long clicks.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, int position, View v);
    }
}
