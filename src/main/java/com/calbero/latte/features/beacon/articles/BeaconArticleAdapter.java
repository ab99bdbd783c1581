/*
 * Holds the nearby list's articles in a LinkedHashMap keyed by post_id, so a post already present
 * is ignored and insertion order is kept. Adapter positions run backwards over that order: the
 * newest insert shows at position 0, and getArticle uses the same mapping for clicks. Each row
 * inflates the layout id returned as its view type and binds an ArticleItemViewModel.
 */
package com.calbero.latte.features.beacon.articles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calbero.latte.R;
import com.calbero.latte.binding.ArticleItemBaseBinding;
import com.calbero.latte.features.infodisplay.actions.ArticleItemViewModel;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BeaconArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Keyed by post_id; the first article stored for an id is never replaced by later ones with
     * the same id.
     */
    LinkedHashMap<String, InfoArticlePoJo> articles;

    public BeaconArticleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        articles = new LinkedHashMap<>();
    }

    /**
     * Calls notifyDataSetChanged once, and only if at least one post_id was new. For example,
     * holding A and B, adding B and C stores only C and then notifies.
     */
    public void addArticles(List<InfoArticlePoJo> articlesList) {

        boolean isDataChanged = false;
        for (InfoArticlePoJo article : articlesList) {

            if (!articles.containsKey(article.post_id)) {
                isDataChanged = true;
                articles.put(article.post_id, article);
            }
        }

        if(isDataChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, so every row inflates
        // R.layout.beacon_cards.
        ViewDataBinding binding =
                DataBindingUtil.inflate(inflater, viewType, parent, false);
        return new ArticleViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (articles.size() > 0) {
            // Most recently added articles come first
            int index = articles.size() - position - 1;
            // Copies all values into a new list on each bind to reach the index; with A, B and C
            // added in that order, position 0 gives index 2, which is C.
            InfoArticlePoJo post = new ArrayList<>(articles.values()).get(index);
            ArticleItemViewModel item = new ArticleItemViewModel(post);
            ((ArticleViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.beacon_cards;
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {

        ViewDataBinding binding;

        public ArticleViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The cast needs the inflated binding to be an ArticleItemBaseBinding;
         * executePendingBindings applies the item at once rather than on the next frame.
         */
        public void bind(ArticleItemViewModel article) {

            ((ArticleItemBaseBinding) binding).setItem(article);
            binding.executePendingBindings();
        }
    }

    /**
     * Uses the same reversed index as onBindViewHolder; position must lie between 0 and size minus
     * 1, since ArrayList.get throws outside that range.
     */
    public InfoArticlePoJo getArticle(int position) {

        int index = articles.size() - position - 1;
        return new ArrayList<>(articles.values()).get(index);
    }
}
