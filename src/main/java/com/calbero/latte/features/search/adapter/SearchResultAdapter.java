/*
 * Feeds search results into a RecyclerView, using a null list entry as a placeholder row: a null
 * at index 0 shows the empty-state message, and a null at the end shows a loading spinner. View
 * types are layout resource IDs, so onCreateViewHolder inflates whatever getItemViewType returns
 * through data binding, and every row uses the same SearchViewHolder. Pages arrive through
 * addItems, which drops a trailing spinner before appending, and replaceItems clears everything
 * first. Each change sends the matching notify call, so the list animates only the range that
 * changed.
 */
package com.calbero.latte.features.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.R;
import com.calbero.latte.binding.EmptyTextBinding;
import com.calbero.latte.binding.ListItemBinding;
import com.calbero.latte.features.infodisplay.actions.ArticleItemViewModel;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate row layouts and to read the empty-state string.
     */
    Context context;
    /**
     * Holds articles plus null placeholders. getItems returns this list itself, so edits made
     * through it skip the notify calls.
     */
    List<InfoArticlePoJo> items = new ArrayList<>();

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<InfoArticlePoJo> postItems) {
        // Because && binds tighter than ||, this branch runs for null input, or for an empty page
        // while nothing is shown yet. Either way it adds one null, which getItemViewType turns
        // into the empty-state row.
        if (postItems == null || postItems.size() == 0 && items.isEmpty()) {
            // a null item stands for the empty state (first position) or the loading indicator
            items.add(null);
            notifyItemInserted(0);
            return;
        }

        int previousSize = items.size();
        // An empty list shows no row, so there is nothing to remove first.
        if (previousSize > 0) {
            // when there are items in lists
            if (items.get(previousSize - 1) == null) {
                // The trailing spinner is removed before appending so it does not end up between
                // two pages, and previousSize is read again so the insert range starts where the
                // spinner was.
                items.remove(previousSize - 1);
                notifyItemRemoved(previousSize - 1);
                previousSize = items.size();
            }
        }

        items.addAll(postItems);

        // For example, with [a, b, null] and two new articles, index 2 is removed and reported,
        // previousSize becomes 2, the list becomes [a, b, c, d], and rows 2 to 3 are reported
        // inserted. A non-empty list given an empty page only loses its spinner.
        notifyItemRangeInserted(previousSize, postItems.size());
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else if (items.size() == 1 && items.get(0) == null) {
            return 1;
        } else {
            return items.size();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout ID from getItemViewType, so inflating it directly picks the empty,
        // spinner or article layout.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), viewType, parent,false);
        return new SearchViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state row only exists when the first entry is null, so it gets the message
        // instead of an article.
        if (getItemViewType(position) == R.layout.common_empty_background) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            searchViewHolder.showMessage(context.getString(R.string.search_empty_state));
        } else {
            // Spinner rows hold null and have nothing to bind.
            if (items.get(position) != null) {
                ArticleItemViewModel articleItemViewModel = new ArticleItemViewModel(items.get(position));
                SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
                searchViewHolder.bind(articleItemViewModel);
            }
        }

    }

    public void replaceItems(List<InfoArticlePoJo> newList) {
        clearItems();
        addItems(newList);
    }

    @Override
    public int getItemViewType(int position) {
        // The first-entry check runs before the position check, so a list starting with null uses
        // the empty-state layout at every position.
        if (items.size() > 0 && items.get(0) == null) {
            return R.layout.common_empty_background;
        } else if (items.size() > 0) {
            if (items.get(position) == null) {
                return R.layout.common_loading_circle;
            } else {
                return R.layout.info_search_rows;
            }
        } else {
            return -1;
        }
    }

    public InfoArticlePoJo getItem(int position) {
        return items.get(position);
    }

    public List<InfoArticlePoJo> getItems() {
        return items;
    }

    /**
     * Appends a spinner row, which the next addItems call removes when a page arrives.
     */
    public void addLoadingIndicator() {
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    public void clearItems() {
        // The count is taken before clearing so the removal range covers every shown row,
        // placeholders included.
        int size = getItemCount();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * bind and showMessage cast the binding, so each works only on a holder inflated from a layout
     * that generates that binding class.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {

        ViewDataBinding binding;

        public SearchViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ArticleItemViewModel item) {
            ((ListItemBinding) binding).setItem(item);
            binding.executePendingBindings();
        }

        public void showMessage(String message) {
            ((EmptyTextBinding) binding).emptyText.setText(message);
        }
    }
}
