/*
 * Dialog offering the four categories as a multi-choice list and reporting the choice to the host
 * activity. The host must implement SearchQueryListener and must pass the current filter under the
 * search_filter argument; onCreateView pre-checks those categories. Apply turns the checked rows
 * into a comma-separated key string, hands it to onSearch and dismisses. Labels are shown while
 * keys are sent, and both arrays share positions.
 */
package com.calbero.latte.features.search;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.calbero.latte.R;
import com.calbero.latte.features.search.listener.SearchQueryListener;

import java.util.Arrays;
import java.util.List;

public class CategoryFilterDialog extends DialogFragment {


    /**
     * Display labels; position i goes with categoryKeys[i].
     */
    final String categoryLabels[] = new String[]{
            "Business",
            "Art & Design",
            "Science",
            "Technology"};

    final String categoryKeys[] = new String[]{
            "Business",
            "Art",
            "Science",
            "Tech Trend"};


    private SearchQueryListener listener;

    private ListView listView;


    /**
     * Builds keys in list order, each followed by a comma; e.g. rows 0 and 3 checked give
     * "Business,Tech Trend,". With nothing checked it returns an empty string, which the row click
     * listener tries to prevent.
     */
    private String buildCategoryParam(SparseBooleanArray checked){
        String categories = "";

        // The bound 4 must match the length of both arrays.
        for(int i=0; i < 4; i++){
            if(checked.get(i)) {
                categories+= categoryKeys[i] + ",";

            }
        }

        Log.d("Saved category",categories);

        return categories;
    }


    /**
     * Checks each key found in the comma-separated filter; e.g. "Business,Art," splits into
     * Business and Art, since String.split drops trailing empty pieces, and checks rows 0 and 1.
     */
    private void restoreSelection(String searchFilters){

        String[] categories = searchFilters.split(",");

        List<String> keys = Arrays.asList(categoryKeys);

        for(String s : categories){

            int index = keys.indexOf(s);
            listView.setItemChecked(index, true);
        }
    }



    public static CategoryFilterDialog newInstance() {
        return new CategoryFilterDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host once at attach time, so a host without SearchQueryListener fails here
        // rather than when Apply is clicked.
        try {


        	listener = (SearchQueryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Removes the dialog's title bar; it is requested before the content view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = inflater.inflate(R.layout.dialog_search_filter, container, false);
        listView = v.findViewById(R.id.SearchFilterList);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, categoryLabels);

        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keep at least one category checked
                if (!listView.isItemChecked(position) && listView.getCheckedItemCount() == 0) {
                    listView.setItemChecked(position, true);
                }
            }
        });

        Button applyButton = v.findViewById(R.id.search_filter_apply);

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keys are row positions, the same index buildCategoryParam uses into
                // categoryKeys.
                SparseBooleanArray checked = listView.getCheckedItemPositions();

                String categories = buildCategoryParam(checked);

                listener.onSearch(categories);
                dismiss();
            }
        });

        Bundle args = getArguments();

        // newInstance sets no arguments, so the caller must call setArguments before showing;
        // SearchActivity does.
        restoreSelection(args.getString("search_filter"));

        return v;
    }
}
