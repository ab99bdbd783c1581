/*
 * Implements ActivityInjector by filling each target's fields with four shared dependencies built
 * from an AppModule. Construction goes through Builder, which requires the module. initialize then
 * wraps each module factory in DoubleCheck, so the first get() creates the object and later calls
 * return that same instance. Each public inject method forwards to a private injectMembers
 * overload, which hands provider values to the target's static setter class. All targets injected
 * through one injector therefore share one ProfileManager, one ApiClient, one ArticleStore and one
 * BookmarkStore.
 */
package com.calbero.latte.di;

import com.calbero.latte.database.ArticleStore;
import com.calbero.latte.database.BookmarkStore;
import com.calbero.latte.features.MainActivity;
import com.calbero.latte.features.MainActivityInjector;
import com.calbero.latte.features.beacon.BeaconFragment;
import com.calbero.latte.features.beacon.BeaconFragmentInjector;
import com.calbero.latte.features.bookmark.BookmarkFragment;
import com.calbero.latte.features.bookmark.BookmarkFragmentInjector;
import com.calbero.latte.features.main.HomeFragment;
import com.calbero.latte.features.main.HomeFragmentInjector;
import com.calbero.latte.features.main.MainNavigationFragment;
import com.calbero.latte.features.main.MainNavigationFragmentInjector;
import com.calbero.latte.features.search.SearchActivity;
import com.calbero.latte.features.search.SearchActivityInjector;
import com.calbero.latte.features.settings.SettingsFragment;
import com.calbero.latte.features.settings.SettingsInjector;
import com.calbero.latte.features.web.WebActivity;
import com.calbero.latte.features.web.WebActivityInjector;
import com.calbero.latte.login.FrontPageActivity;
import com.calbero.latte.login.FrontPageProfileSetter;
import com.calbero.latte.login.auth.AuthProvider;
import com.calbero.latte.login.auth.AuthProviderBinder;
import com.calbero.latte.login.auth.simple.dialog.AuthDialogFragment;
import com.calbero.latte.login.auth.simple.dialog.ProfileInjector;
import com.calbero.latte.network.ApiClient;
import com.calbero.latte.profile.ProfileActivity;
import com.calbero.latte.profile.ProfileActivityInjector;
import com.calbero.latte.profile.ProfileManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerActivityInjector implements ActivityInjector {
    /**
     * Assigned once in initialize and never reassigned. Each field holds a DoubleCheck wrapper, so
     * its object is built lazily on the first get(), not when the injector is built.
     */
    private Provider<ProfileManager> profileServiceProvider;
    private Provider<ApiClient> networkServiceProvider;
    private Provider<ArticleStore> managerProvider;
    private Provider<BookmarkStore> repositoryProvider;

    /**
     * Private so that instances come only from Builder.build, which has already checked that the
     * module is set.
     */
    private DaggerActivityInjector(AppModule appModule) {
        initialize(appModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Wrapping order doesn't matter, since each factory reads only the module and none depends on
     * another. Without DoubleCheck every get() would call the module again and build a new object,
     * so two screens would stop sharing the same ProfileManager.
     */
    private void initialize(final AppModule appModule) {
        this.profileServiceProvider = DoubleCheck.provider(ProfileServiceFactory.create(appModule));
        this.networkServiceProvider = DoubleCheck.provider(NetworkServiceFactory.create(appModule));
        this.managerProvider = DoubleCheck.provider(ManagerFactory.create(appModule));
        this.repositoryProvider = DoubleCheck.provider(RepositoryFactory.create(appModule));
    }

    /**
     * Each overload reads from the cached providers and returns the instance it was given. The
     * inject methods ignore that return value.
     */
    private MainActivity injectMembers(MainActivity instance) {
        // Example: after injectMainActivity and then injectSearchActivity, both screens hold the
        // same ProfileManager object, created during the first of these calls.
        MainActivityInjector.setProfileManager(instance, this.profileServiceProvider.get());
        MainActivityInjector.setApiManager(instance, this.networkServiceProvider.get());
        return instance;
    }

    private BeaconFragment injectMembers(BeaconFragment instance) {
        BeaconFragmentInjector.injectApi(instance, this.networkServiceProvider.get());
        return instance;
    }

    private BookmarkFragment injectMembers(BookmarkFragment instance) {
        // repositoryProvider is read only here, so the BookmarkStore is created on the first
        // injectBookmark call.
        BookmarkFragmentInjector.setBookmarkDatabase(instance, this.repositoryProvider.get());
        BookmarkFragmentInjector.setUserProfileManager(instance, this.profileServiceProvider.get());
        return instance;
    }

    private HomeFragment injectMembers(HomeFragment instance) {
        // HomeFragment is the only target that receives the ArticleStore.
        HomeFragmentInjector.injectArticleStore(instance, this.managerProvider.get());
        HomeFragmentInjector.injectApiClient(instance, this.networkServiceProvider.get());
        return instance;
    }

    private MainNavigationFragment injectMembers(MainNavigationFragment instance) {
        MainNavigationFragmentInjector.injectProfileManager(instance, this.profileServiceProvider.get());
        return instance;
    }

    private SearchActivity injectMembers(SearchActivity instance) {
        SearchActivityInjector.injectSearchService(instance, this.networkServiceProvider.get());
        SearchActivityInjector.injectProfileStore(instance, this.profileServiceProvider.get());
        return instance;
    }

    private SettingsFragment injectMembers(SettingsFragment instance) {
        SettingsInjector.injectProfileManager(instance, this.profileServiceProvider.get());
        return instance;
    }

    private WebActivity injectMembers(WebActivity instance) {
        WebActivityInjector.injectProfileManager(instance, this.profileServiceProvider.get());
        return instance;
    }

    private FrontPageActivity injectMembers(FrontPageActivity instance) {
        FrontPageProfileSetter.setProfile(instance, this.profileServiceProvider.get());
        return instance;
    }

    private AuthProvider injectMembers(AuthProvider instance) {
        AuthProviderBinder.bindProfile(instance, this.profileServiceProvider.get());
        return instance;
    }

    private AuthDialogFragment injectMembers(AuthDialogFragment instance) {
        ProfileInjector.injectProfileManager(instance, this.profileServiceProvider.get());
        return instance;
    }

    private ProfileActivity injectMembers(ProfileActivity instance) {
        ProfileActivityInjector.injectProfileManager(instance, this.profileServiceProvider.get());
        return instance;
    }

    /**
     * Overload selection happens at compile time from the parameter's declared type, so each
     * interface method reaches the injectMembers overload for exactly that class.
     */
    @Override
    public void injectMainActivity(MainActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void injectBeaconFragment(BeaconFragment fragment) {
        injectMembers(fragment);
    }

    @Override
    public void injectBookmark(BookmarkFragment fragment) {
        injectMembers(fragment);
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
        injectMembers(fragment);
    }

    @Override
    public void injectMainNavigationFragment(MainNavigationFragment fragment) {
        injectMembers(fragment);
    }

    @Override
    public void injectSearchActivity(SearchActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
        injectMembers(fragment);
    }

    @Override
    public void injectWebActivity(WebActivity activity) {
        injectMembers(activity);
    }

    @Override
    public void injectFrontPageActivity(FrontPageActivity frontPageActivity) {
        injectMembers(frontPageActivity);
    }

    /**
     * AuthProvider is injected the same way as the screens, receiving only the ProfileManager.
     */
    @Override
    public void injectAuth(AuthProvider instance) {
        injectMembers(instance);
    }

    @Override
    public void injectAuthDialogFragment(AuthDialogFragment fragment) {
        injectMembers(fragment);
    }

    @Override
    public void injectProfileActivity(ProfileActivity instance) {
        injectMembers(instance);
    }

    /**
     * Collects the one required AppModule before build. A Builder is obtained only through
     * DaggerActivityInjector.builder().
     */
    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // Passing null fails here with a NullPointerException rather than later inside build.
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        public ActivityInjector build() {
            // Throws IllegalStateException if appModule was never called, so no injector is built
            // without a module.
            Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
            // Each build call creates a separate injector with its own providers, so instances are
            // shared only within one injector.
            return new DaggerActivityInjector(this.appModule);
        }
    }
}
