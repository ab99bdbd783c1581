/*
 * Drives a RecyclerView of article cards backed by one list, in which a null entry stands for a
 * loading footer and an empty list shows a single empty-view row. getItemViewType returns layout
 * resource ids, which onCreateViewHolder inflates directly through data binding, and
 * onBindViewHolder wraps each real article in an ArticleItemViewModel. addArticles,
 * replaceArticles and the footer methods change the list and issue matching notify calls, so the
 * rows the RecyclerView knows about match getItemCount.
 */
package com.calbero.latte.features.infodisplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calbero.latte.R;
import com.calbero.latte.binding.ItemBaseBinding;
import com.calbero.latte.features.infodisplay.actions.ArticleItemViewModel;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

import java.util.ArrayList;
import java.util.List;

public class InfoArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private List<InfoArticlePoJo> articles;

    public InfoArticleAdapter(Context context) {

        inflater = LayoutInflater.from(context);

        articles = new ArrayList<>();
    }

    @Override
    public int getItemCount() {

        // An empty list still shows one row: the empty view
        if (articles.size() == 0) return 1;

        return articles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id from getItemViewType, so one holder class serves cards, footer
        // and empty view.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);

        return new ArticleViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The loading footer is stretched across all staggered-grid columns and never bound to a
        // model.
        if (getItemViewType(position) == R.layout.common_loading_circle) {

            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
            );
            params.setFullSpan(true);
            holder.itemView.setLayoutParams(params);
            return;
        }

        // Skips the empty-view row at position 0, which has no entry in articles.
        if (articles.size() > 0 && articles.get(position) != null) {
            ArticleItemViewModel model = new ArticleItemViewModel(articles.get(position));

            ((ArticleViewHolder) holder).bind(model);
        }
    }

    public void addArticles(List<InfoArticlePoJo> items) {

        int oldSize = articles.size();
        // Going from empty to non-empty first retires the empty-view row at position 0.
        if (oldSize == 0) {
            notifyItemRemoved(0);
        } else if (articles.get(oldSize - 1) == null) {
            articles.remove(oldSize - 1);
            notifyItemRemoved(oldSize - 1);
            oldSize = articles.size();
        }
        articles.addAll(items);
        // getItemCount counts the empty-view row again when nothing was added to an empty list.
        notifyItemRangeInserted(oldSize, getItemCount() - oldSize);
    }

    public void replaceArticles(List<InfoArticlePoJo> items) {

        int oldSize = articles.size();
        // Clearing a non-empty list announces every old row as removed; from an empty list only
        // the empty-view row is removed.
        if (oldSize != 0) {
            articles.clear();
            notifyItemRangeRemoved(0, oldSize);
        } else {
            notifyItemRemoved(0);
        }

        articles.addAll(items);
        // getItemCount is 1 here when items is empty, which re-inserts the empty-view row.
        notifyItemRangeInserted(0, getItemCount());

    }

    @Override
    public int getItemViewType(int position) {

        // A null entry marks the loading footer
        if (articles.size() > 0) {
            // position is expected to be within articles whenever the list is non-empty.
            if (articles.get(position) == null) {
                return R.layout.common_loading_circle;
            }
            return R.layout.info_display_cards;
        }
        return R.layout.info_display_empty_view;

    }

    public InfoArticlePoJo getArticle(int position) {
        return articles.get(position);
    }

    /**
     * removeLoadingFooter and addArticles look for this null marker only at the last position.
     */
    public void addLoadingFooter() {
        articles.add(null);
        notifyItemInserted(articles.size() - 1);

    }

    /**
     * Returns the backing list itself, with the footer null included when one is present.
     */
    public List<InfoArticlePoJo> getArticles() {
        return articles;
    }

    public void removeLoadingFooter() {

        // Only a null last entry is removed, so calling this with no footer changes nothing.
        if (articles.size() > 0) {
            int position = articles.size() - 1;
            if (articles.get(position) == null) {
                articles.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Counts the footer null too, and is 0 while the empty-view row is showing.
     */
    public int getArticleCount() {
        return articles.size();
    }

    private class ArticleViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        ArticleViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Called only for article rows; executePendingBindings applies the model at once rather
         * than on the next frame, so a recycled row does not briefly show its previous article.
         */
        void bind(ArticleItemViewModel model) {

            ((ItemBaseBinding) binding).setItem(model);
            binding.executePendingBindings();
        }
    }

}
