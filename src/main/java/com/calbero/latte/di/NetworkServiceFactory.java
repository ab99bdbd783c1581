/*
 * Adapts AppModule.provideNetworkService to Dagger's Factory interface. Every get() asks the
 * module again and so returns a new ApiClient. Sharing a single client depends on
 * DaggerActivityInjector wrapping this factory in DoubleCheck, and a null result is rejected with
 * a NullPointerException carrying the message below.
 */
package com.calbero.latte.di;

import com.calbero.latte.network.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkServiceFactory implements Factory<ApiClient> {
    private final AppModule module;

    public NetworkServiceFactory(AppModule module) {
        this.module = module;
    }

    public static NetworkServiceFactory create(AppModule module) {
        return new NetworkServiceFactory(module);
    }

    public static ApiClient provideNetworkService(AppModule instance) {
        ApiClient client = instance.provideNetworkService();
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }

    @Override
    public ApiClient get() {
        return provideNetworkService(this.module);
    }
}
