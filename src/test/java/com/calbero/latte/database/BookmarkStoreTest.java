/*
 * Adds four bookmarks, one of them repeating a post id, then reads them back through a second
 * store on a separate DatabaseHelper, so the rows must live in the shared database rather than in
 * the store object. Only the first add of post 52 is kept, together with its title. removeBookmark
 * takes a numeric id that matches the string post_id. After resetBookmarks the table is empty and
 * accepts an earlier id again.
 */
package com.calbero.latte.database;

import static org.junit.Assert.assertEquals;

import com.calbero.latte.TestSupport;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The local bookmarks: one row per post, in the order saved, removed by post id. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreTest {

    @Test
    public void onePerPostInOrderRemovedByIdAndReset() throws Exception {
        TestSupport.setUp();
        // A new DatabaseHelper rather than getInstance; both helpers reach the same app database,
        // as the read on the next store shows.
        BookmarkStore store = new BookmarkStore(new DatabaseHelper());
        store.addBookmark(article("52", "Lanterns"));
        store.addBookmark(article("7", "Murals"));
        // Same post id as the first add with a different title; the expected rows show the first
        // title kept and no extra row.
        store.addBookmark(article("52", "Lanterns again"));
        store.addBookmark(article("301", "Bees"));
        // Another store on the app's database (as after a restart) sees the same rows.
        List<InfoArticlePoJo> saved = new BookmarkStore(new DatabaseHelper()).getBookmarks();
        assertEquals(List.of("52 Lanterns", "7 Murals", "301 Bees"), rows(saved));
        assertEquals("https://news.example/52", saved.get(0).post_url_link);

        // The int 7 has to match the row whose post_id is the string "7".
        store.removeBookmark(7);
        assertEquals(List.of("52 Lanterns", "301 Bees"), rows(store.getBookmarks()));
        store.resetBookmarks();
        assertEquals(List.of(), rows(store.getBookmarks()));
        // Re-adding post 7 succeeds, so reset cleared the ids that the one-per-post rule checks
        // against.
        store.addBookmark(article("7", "Murals"));
        assertEquals(List.of("7 Murals"), rows(store.getBookmarks()));
    }

    private static InfoArticlePoJo article(String id, String title) {
        InfoArticlePoJo article = new InfoArticlePoJo();
        article.post_id = id;
        article.post_title = title;
        article.post_url_link = "https://news.example/" + id;
        return article;
    }

    /**
     * Joining the id and title lets one assertion check order, which id was kept and which title
     * it kept.
     */
    private static List<String> rows(List<InfoArticlePoJo> bookmarks) {
        List<String> rows = new ArrayList<>();
        for (InfoArticlePoJo bookmark : bookmarks) {
            rows.add(bookmark.post_id + " " + bookmark.post_title);
        }
        return rows;
    }
}
