/*
 * Adapts AppModule.provideManager to Dagger's Factory interface. get() calls the module on every
 * invocation, so each call yields a new ArticleStore with its own DatabaseHelper.
 * DaggerActivityInjector wraps this factory in DoubleCheck so that only one store is kept, and a
 * null from the module fails with a NullPointerException.
 */
package com.calbero.latte.di;

import com.calbero.latte.database.ArticleStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerFactory implements Factory<ArticleStore> {
    private final AppModule module;

    public ManagerFactory(AppModule module) {
        this.module = module;
    }

    public static ManagerFactory create(AppModule module) {
        return new ManagerFactory(module);
    }

    public static ArticleStore provideManager(AppModule instance) {
        ArticleStore store = instance.provideManager();
        Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
        return store;
    }

    @Override
    public ArticleStore get() {
        return provideManager(this.module);
    }
}
