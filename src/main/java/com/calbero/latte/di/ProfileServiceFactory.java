/*
 * Adapts AppModule.provideProfileService to Dagger's Factory interface. get() goes through the
 * static provideProfileService, which calls the module and rejects a null result with a
 * NullPointerException. Each call produces a fresh ProfileManager, so the single shared instance
 * comes from the DoubleCheck wrapper in DaggerActivityInjector.
 */
package com.calbero.latte.di;

import com.calbero.latte.profile.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileServiceFactory implements Factory<ProfileManager> {
    private final AppModule module;

    public ProfileServiceFactory(AppModule module) {
        this.module = module;
    }

    public static ProfileServiceFactory create(AppModule module) {
        return new ProfileServiceFactory(module);
    }

    public static ProfileManager provideProfileService(AppModule instance) {
        ProfileManager manager = instance.provideProfileService();
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
    public ProfileManager get() {
        return provideProfileService(this.module);
    }
}
