/*
 * Shows ShareItem rows in a RecyclerView through data binding. Every position reports the same
 * view type, which is the row layout's resource id. onCreateViewHolder passes that id straight to
 * DataBindingUtil.inflate, so one layout serves all rows. Binding a holder sets its item and
 * flushes the binding at once.
 */
package com.calbero.latte.helpers.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.R;
import com.calbero.latte.binding.ImageItemBaseBinding;

import java.util.List;

/**
 * Share adapter
 */
public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    List<ShareItem> items;
    Context context;

    public ShareAdapter(Context context, List<ShareItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, viewType, viewGroup, false);
        return new ShareViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ShareViewHolder holder = (ShareViewHolder) viewHolder;
        holder.bind(items.get(position));
    }


    @Override
    public int getItemViewType(final int position) {
        // The view type doubles as the layout id that onCreateViewHolder inflates, so any value
        // returned here must be a layout resource.
        return R.layout.common_bottomsheet_row;
    }

    private class ShareViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        ShareViewHolder(final ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The cast requires the row layout's generated binding to be ImageItemBaseBinding.
         * executePendingBindings applies the new item now rather than on the next frame, so a
         * recycled row doesn't briefly show its old item.
         */
        void bind(ShareItem item) {
            ((ImageItemBaseBinding) binding).setItem(item);
            binding.executePendingBindings();

        }
    }
}
