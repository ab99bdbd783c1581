/*
 * Backs a bookmark list in a RecyclerView with an in-memory list of articles, in which a null
 * entry stands for a loading row. Rows come in through appendItems, insertItem and
 * addLoadingPlaceholder, and replaceItems clears the list and then appends. The item view type is
 * a layout resource id, which onCreateViewHolder inflates directly through data binding. A swipe
 * hands the position and its article to the listener before the row is removed.
 */
package com.calbero.latte.features.bookmark.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.R;
import com.calbero.latte.binding.ListItemBaseBinding;
import com.calbero.latte.common.views.recyclerview.ItemViewHolder;
import com.calbero.latte.common.views.recyclerview.SwipeListener;
import com.calbero.latte.features.bookmark.BookmarkItemListener;
import com.calbero.latte.features.bookmark.viewmodel.BookmarkViewModel;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SwipeListener {


    /**
     * Article rows in display order; a null entry is the loading row added by
     * addLoadingPlaceholder and dropped again by appendItems.
     */
    List<InfoArticlePoJo> items = new ArrayList<>();

    Context context;

    BookmarkItemListener listener;

    public BookmarkAdapter(Context context, BookmarkItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSwiped(int position) {
        Log.d("Remove item: ", String.valueOf(position));
        // The listener is called before removal, so it still receives the article that was at this
        // position.
        listener.onItemSwiped(position, items.get(position));
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void insertItem(int position, InfoArticlePoJo article) {
        items.add(position, article);
        notifyItemInserted(position);
    }

    public void appendItems(List<InfoArticlePoJo> bookmarkList) {
        // For items [a, b, null] and two new articles: oldStart is 3, the null at index 2 is
        // removed, oldStart becomes 2, and the insert is reported at 2 with count 2.
        int oldStart = items.size();
        // An empty list shows no row, so there is nothing to remove first.
        if(oldStart > 0) {
            int lastIdx = oldStart - 1;
            // drop the trailing loading placeholder
            if(items.get(lastIdx) == null) {
                items.remove(lastIdx);
                notifyItemRemoved(lastIdx);
                oldStart = items.size();
            }
        }
        items.addAll(bookmarkList);
        notifyItemRangeInserted(oldStart, bookmarkList.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType is the layout id from getItemViewType, so it doubles as the layout to inflate.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
        RecyclerView.ViewHolder holder;
        // Any other layout, including the loading circle, gets a BookmarkViewHolder;
        // onBindViewHolder leaves null rows unbound.
        if(viewType == R.layout.common_empty_background) {
            holder = new EmptyViewHolder(binding);
        } else {
            holder = new BookmarkViewHolder(binding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.size() > 0 && items.get(position) != null) {
            BookmarkViewModel viewModel = new BookmarkViewModel(items.get(position));
            ((BookmarkViewHolder) holder).bindItem(viewModel);
        }
    }

    public void replaceItems(List<InfoArticlePoJo> infoArticles) {
        clearItems();
        appendItems(infoArticles);
    }

    @Override
    public int getItemViewType(int position) {
        // The size check falls through to 0 only when the list is empty.
        if (items.size() > 0) {
            if (items.get(position) == null) {
                return R.layout.common_loading_circle;
            }
            return R.layout.bookmark_row;
        }
        return 0;
    }

    public InfoArticlePoJo getItem(int position) {
        // Returns null on an empty list and for the loading row.
        return items.size() > 0 ? items.get(position) : null;
    }

    public void addLoadingPlaceholder() {
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
        }
    }

    class BookmarkViewHolder extends ItemViewHolder {

        ViewDataBinding binding;
        public BookmarkViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindItem(BookmarkViewModel item) {
            ((ListItemBaseBinding)binding).setItem(item);
            // Applies the new item at once rather than on the next frame, so a recycled row does
            // not keep showing its old article.
            binding.executePendingBindings();
        }
    }

    public void clearItems() {
        if (items.size() > 0) {
            // The old count is read before clear, as notifyItemRangeRemoved needs the number of
            // rows that were shown.
            int oldArticleSize = getItemCount();
            items.clear();
            notifyItemRangeRemoved(0, oldArticleSize);
        }
    }
}
