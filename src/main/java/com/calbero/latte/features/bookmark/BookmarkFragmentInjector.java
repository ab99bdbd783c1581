/*
 * Sets BookmarkFragment's two injected fields directly, one static method per field, which it can
 * do because it shares their package.
 */
package com.calbero.latte.features.bookmark;

import com.calbero.latte.database.BookmarkStore;
import com.calbero.latte.profile.ProfileManager;

public final class BookmarkFragmentInjector {

    public static void setBookmarkDatabase(BookmarkFragment bookmarkFragment, BookmarkStore bookmarkStore) {
        bookmarkFragment.bookmarkDatabase = bookmarkStore;
    }

    public static void setUserProfileManager(BookmarkFragment bookmarkFragment, ProfileManager profileManager) {
        bookmarkFragment.userProfileManager = profileManager;
    }

}
