package com.calbero.latte.common.views.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The paging rules of the lists: the next page only at the end of a list of whole pages. */
@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {

    private final List<Integer> pages = new ArrayList<>();
    private boolean atTop;
    private RecyclerView list;
    private Rows rows;

    /** Rows 100 px high. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    private void show(RecyclerView.LayoutManager manager, RecyclerView.OnScrollListener listener) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(host);
        list.setLayoutManager(manager);
        rows = new Rows();
        list.setAdapter(rows);
        list.addOnScrollListener(listener);
        host.setContentView(list);
    }

    /** The list now holds count rows and shows the one at position. */
    private void scroll(int count, int position) {
        rows.count = count;
        rows.notifyDataSetChanged();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void staggeredListAsksForPage2AtTheEndOf32() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        show(manager, new EndlessStaggeredScrollListener(manager, 32) {
            @Override
            public void requestMore(int page, int pageSize) {
                pages.add(page);
            }

            @Override
            public void handleScrollState(int newState) {
            }

            @Override
            public void handleEmptyState(boolean isEmpty) {
                atTop = isEmpty;
            }
        });
        scroll(20, 19); // less than a page
        scroll(32, 0);
        assertTrue(atTop); // pull-to-refresh is on only here
        scroll(32, 20);
        assertFalse(atTop);
        assertEquals(List.of(), pages);
        scroll(32, 31);
        assertEquals(List.of(2), pages);
        scroll(35, 34); // a short last page: no more
        assertEquals(List.of(2), pages);
    }

    @Test
    public void linearListCountsPagesOn() {
        LinearLayoutManager manager = new LinearLayoutManager(null);
        show(manager, new EndlessLinearScrollListener(manager, 20) {
            @Override
            public void requestMore(int page, int pageSize) {
                pages.add(page);
            }

            @Override
            public void handleScrollState(int newState) {
            }

            @Override
            public void handleEmptyState(boolean isEmpty) {
                atTop = isEmpty;
            }
        });
        scroll(20, 0);
        assertTrue(atTop);
        scroll(20, 19);
        assertFalse(atTop);
        scroll(40, 39);
        scroll(55, 54);
        assertEquals(List.of(2, 3), pages);
    }
}
