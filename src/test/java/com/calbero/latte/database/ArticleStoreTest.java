/*
 * Exercises ArticleStore on the app's DatabaseHelper singleton. Rows inserted under two categories
 * come back per category, in insert order and with every stored field intact. Deleting one
 * category leaves the other's rows, and a second store built on the same helper still reads them.
 */
package com.calbero.latte.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbero.latte.TestSupport;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home lists' article cache. */
@RunWith(RobolectricTestRunner.class)
public class ArticleStoreTest {

    @Before
    public void setUp() throws Exception {
        // Nulls DatabaseHelper's instance, so getInstance below builds a fresh helper for this
        // test.
        TestSupport.setUp();
    }

    /**
     * Every text field is derived from the title, so the round-trip check can tell the columns
     * apart; for example, title a1 gives source "a1 source" and excerpt "a1 excerpt".
     */
    private static InfoArticlePoJo article(String category, String title) {
        InfoArticlePoJo article = new InfoArticlePoJo();
        article.post_category = category;
        article.post_title = title;
        article.post_source = title + " source";
        article.post_excerpt = title + " excerpt";
        article.post_url_link = "https://news.example/" + title;
        article.post_image_link = "http://localhost:8089/images/" + title + ".png";
        return article;
    }

    private static List<String> titles(List<InfoArticlePoJo> articles) {
        List<String> titles = new ArrayList<>();
        for (InfoArticlePoJo article : articles) {
            titles.add(article.post_title);
        }
        return titles;
    }

    @Test
    public void keepsEachCategoryInInsertOrderAndDeletesOneCategory() {
        ArticleStore store = new ArticleStore(DatabaseHelper.getInstance());
        store.insertArticle(article("Art", "a1"));
        // A Science row between the two Art rows shows that filtering by category keeps the Art
        // rows in their insert order.
        store.insertArticle(article("Science", "s1"));
        store.insertArticle(article("Art", "a2"));

        List<InfoArticlePoJo> art = store.getArticlesByCategory("Art");
        assertEquals(List.of("a1", "a2"), titles(art));
        InfoArticlePoJo first = art.get(0);
        assertEquals("Art", first.post_category);
        assertEquals("a1 source", first.post_source);
        assertEquals("a1 excerpt", first.post_excerpt);
        assertEquals("https://news.example/a1", first.post_url_link);
        assertEquals("http://localhost:8089/images/a1.png", first.post_image_link);

        // Deleting is by category name only; the Science row inserted in between must survive.
        store.deleteArticlesByCategory("Art");
        assertTrue(store.getArticlesByCategory("Art").isEmpty());
        // the other category stays, also for the store the next start creates
        assertEquals(List.of("s1"), titles(new ArticleStore(DatabaseHelper.getInstance()).getArticlesByCategory("Science")));
    }
}
