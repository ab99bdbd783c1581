/*
 * Adapts AppModule.provideRepository to Dagger's Factory interface. Each get() builds a new
 * BookmarkStore backed by a new DatabaseHelper and throws a NullPointerException if the module
 * returns null. The DoubleCheck wrapper in DaggerActivityInjector keeps the first store and reuses
 * it.
 */
package com.calbero.latte.di;

import com.calbero.latte.database.BookmarkStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<BookmarkStore> {
    private final AppModule module;

    public RepositoryFactory(AppModule module) {
        this.module = module;
    }

    public static RepositoryFactory create(AppModule module) {
        return new RepositoryFactory(module);
    }

    public static BookmarkStore provideRepository(AppModule instance) {
        BookmarkStore store = instance.provideRepository();
        Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
        return store;
    }

    @Override
    public BookmarkStore get() {
        return provideRepository(this.module);
    }
}
