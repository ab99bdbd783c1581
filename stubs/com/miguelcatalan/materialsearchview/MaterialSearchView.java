// Stand-in for MaterialSearchView (com.miguelcatalan, the variant with a filter button and
// getCurrentQuery(); not served): a search bar built in code, with no resources of its own.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Locale;

/**
 * A back button, the query field and a filter button over a list of the suggestions that contain
 * the typed text. Hidden until showSearch(). Submitting (keyboard action, setQuery(q, true) or a
 * suggestion click with submit-on-click) keeps the query and the search open.
 */
public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public interface OnFilterViewListener {
        void onFilterClick(View view);
    }

    private final LinearLayout searchLayout;
    private final EditText searchText;
    private final Button filterButton;
    private final ListView suggestionsList;
    private final ArrayAdapter<String> suggestionsAdapter;
    private String[] suggestions = new String[0];
    private boolean open;
    private boolean submitOnClick;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchLayout = new LinearLayout(context);
        searchLayout.setOrientation(LinearLayout.VERTICAL);
        searchLayout.setVisibility(GONE);
        addView(searchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(context);
        Button backButton = new Button(context);
        backButton.setText("Back");
        backButton.setOnClickListener(v -> closeSearch());
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setHint("Search");
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter comes as a down and an up event: submit once.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                onSubmitQuery();
            }
            return true;
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
                showSuggestions(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        filterButton = new Button(context);
        filterButton.setText("Filter");
        bar.addView(backButton);
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(filterButton);
        searchLayout.addView(bar);

        suggestionsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        suggestionsList = new ListView(context);
        suggestionsList.setAdapter(suggestionsAdapter);
        suggestionsList.setVisibility(GONE);
        suggestionsList.setOnItemClickListener((parent, view, position, id) ->
                setQuery(suggestionsAdapter.getItem(position), submitOnClick));
        searchLayout.addView(suggestionsList);
    }

    /** Lists the suggestions containing the text (ignoring case); hides the list when none do. */
    private void showSuggestions(String text) {
        suggestionsAdapter.clear();
        String typed = text.toLowerCase(Locale.ROOT);
        for (String suggestion : suggestions) {
            if (!typed.isEmpty() && suggestion.toLowerCase(Locale.ROOT).contains(typed)) {
                suggestionsAdapter.add(suggestion);
            }
        }
        suggestionsList.setVisibility(suggestionsAdapter.isEmpty() ? GONE : VISIBLE);
    }

    private void onSubmitQuery() {
        String query = getCurrentQuery();
        if (TextUtils.getTrimmedLength(query) == 0) {
            return;
        }
        suggestionsList.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (onQueryTextListener != null) {
            onQueryTextListener.onQueryTextSubmit(query);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setOnFilterViewListener(OnFilterViewListener listener) {
        filterButton.setOnClickListener(listener::onFilterClick);
    }

    /** The suggestions the typed text is matched against; the list shows again on the next edit. */
    public void setSuggestions(String[] suggestions) {
        this.suggestions = suggestions;
        if (suggestionsList.getVisibility() == VISIBLE) {
            showSuggestions(getCurrentQuery());
        }
    }

    public void setSubmitOnClick(boolean submit) {
        submitOnClick = submit;
    }

    /** Sets the query text and, with submit and a non-empty query, submits it. */
    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        searchText.setSelection(searchText.length());
        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }

    public String getCurrentQuery() {
        return searchText.getText().toString();
    }

    public boolean isSearchOpen() {
        return open;
    }

    /** Shows the bar and focuses the query field; there is no animation here. */
    public void showSearch(boolean animate) {
        if (open) {
            return;
        }
        open = true;
        searchLayout.setVisibility(VISIBLE);
        searchText.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    /** Clears the query, hides the bar and tells the listener. */
    public void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        searchText.setText(null);
        suggestionsList.setVisibility(GONE);
        clearFocus();
        searchLayout.setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    /** Keeps the query across recreation. */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        // Only the query is kept here, while the library also saves whether the search was open
        // and reopens it on restore, so a recreated view here starts closed with the query still
        // in its hidden field.
        state.putString("query", getCurrentQuery());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        searchText.setText(bundle.getString("query"));
        suggestionsList.setVisibility(GONE);
    }
}
