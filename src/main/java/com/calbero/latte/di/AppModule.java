/*
 * Builds the four objects the injector hands out. Every provide method returns a new instance on
 * each call, so the sharing of instances comes from the DoubleCheck wrappers in
 * DaggerActivityInjector.
 */
package com.calbero.latte.di;

import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.database.ArticleStore;
import com.calbero.latte.database.BookmarkStore;
import com.calbero.latte.database.DatabaseHelper;
import com.calbero.latte.network.ApiClient;
import com.calbero.latte.profile.ProfileManager;

public class AppModule {

    public AppModule(LatteAppApplication application) {
    }

    BookmarkStore provideRepository(){
        // Each store gets its own new DatabaseHelper.
        return new BookmarkStore(new DatabaseHelper());
    }

    ArticleStore provideManager(){
        return new ArticleStore(new DatabaseHelper());
    }

    ProfileManager provideProfileService(){
        return new ProfileManager();
    }

    ApiClient provideNetworkService(){
        return new ApiClient();
    }
}
