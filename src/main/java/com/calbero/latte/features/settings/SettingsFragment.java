/*
 * Builds the settings screen from the settings_page XML in onCreate, after the app component
 * injects ProfileManager, and writes a fixed version summary into a row found by position.
 * onResume rewires the auth, tutorial, terms, licenses and policy click handlers, and retitles the
 * auth row from the current login state. Logging in goes through a LoginFragment dialog that
 * targets this fragment with request code 2001, and onActivityResult listens for that code to flip
 * the title to Logout. A successful logout opens FrontPageActivity and finishes the host activity.
 */
package com.calbero.latte.features.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.common.base.BasePreferenceFragment;
import com.calbero.latte.features.intro.MainIntroActivity;
import com.calbero.latte.login.FrontPageActivity;
import com.calbero.latte.login.LoginFragment;
import com.calbero.latte.profile.ProfileManager;
import com.calbero.latte.profile.c.ActionCallback;

public class SettingsFragment extends BasePreferenceFragment {

    ProfileManager profileManager;
    private Preference authPreference;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LatteAppApplication) getActivity().getApplication()).getAppComponent().injectSettingsFragment(this);

        // Preferences are inflated here, not in onCreatePreferences, and must exist before
        // setupPreferenceGroup reads them by index below.
        addPreferencesFromResource(R.xml.settings_page);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Settings");
        }

        // The root screen is passed on only so the version summary can be set.
        PreferenceGroup root = getPreferenceScreen();
        setupPreferenceGroup(root);

    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // empty call...to satisfy the contract
    }

    @Override
    public void onResume() {
        // Runs on every resume, not once in onCreate, so the title re-reads isLoggedIn after the
        // user logs in or out elsewhere.
        super.onResume();
        // refresh the login/logout entry and the click handlers
        setupPreferences();
    }

    @Override
    public String getScreenName() {
        return "Settings";
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 2001 is the request code set on LoginFragment in setupPreferences. resultCode is not
        // checked, so any result with this code retitles the row. authPreference is null until the
        // first onResume.
        if (requestCode == 2001) {
            if (authPreference != null) authPreference.setTitle("Logout");
        }
    }

    private void setVersionSummary(PreferenceGroup rootPreference) {
        // The lookup is by position: the root's second child must be a group whose fifth entry is
        // the version row. Reordering settings_page moves the summary to a different row or breaks
        // the cast or lookup.
        PreferenceGroup appSettings = (PreferenceGroup) rootPreference.getPreference(1);
        appSettings.getPreference(4).setSummary(
                "Version 1.0.1.190"
        );
    }

    private void openUrl(Uri url) {
        // Opens the page in a Custom Tab, leaving the app's own WebView screens unused.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .build();
        customTabsIntent.launchUrl(getActivity(), url);
    }

    private void setupPreferenceGroup(Preference preference) {
        // A root that is not a group gets no version summary.
        if (preference instanceof PreferenceGroup) {
            setVersionSummary((PreferenceGroup) preference);
        }

    }

    private void setupTutorialPreference() {
        // findPreference returns null for an unknown key, so every key used here and in
        // setupPreferences must exist in settings_page. Returning false leaves the click
        // unconsumed.
        findPreference(getString(R.string.pref_key_setting_tutorial))
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Intent intent = new Intent(getActivity(), MainIntroActivity.class);
                        startActivity(intent);
                        return false;
                    }
                });
    }

    private void setupTermsPreference() {
        findPreference(getString(R.string.pref_key_setting_terms))
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Uri url = Uri.parse("https://www.reading-app.example/terms-and-conditions");
                        openUrl(url);
                        return false;
                    }
                });
    }

    private void setupPreferences() {
        authPreference = findPreference(getContext().getString(R.string.pref_key_setting_auth));
        // The title reflects login state at resume time. The click handler checks the state again
        // rather than trusting this label.
        authPreference.setTitle(profileManager.isLoggedIn() ? "Logout" : "Login");
        authPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (profileManager.isLoggedIn()) {
                    // On success the user is sent to FrontPageActivity and the host activity is
                    // finished. On failure nothing happens and the title stays Logout.
                    profileManager.logout(getActivity(), new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            Intent i = new Intent(getActivity(), FrontPageActivity.class);
                            startActivity(i);
                            getActivity().finish();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                } else {
                    LoginFragment dialog = new LoginFragment();
                    // The target and code 2001 tie the dialog to onActivityResult above, which
                    // updates the title once login completes.
                    dialog.setTargetFragment(SettingsFragment.this, 2001);
                    dialog.show(getFragmentManager().beginTransaction(), "dialog");
                }
                return true;
            }
        });

        setupTutorialPreference();
        setupTermsPreference();

        // Licenses and policy follow the same pattern as the tutorial and terms rows: the key must
        // exist, and the click is left unconsumed.
        findPreference(getString(R.string.pref_key_setting_licenses))
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Intent intent = new Intent(getActivity(), OpenSourceActivity.class);
                        startActivity(intent);
                        return false;
                    }
                });

        findPreference(getString(R.string.pref_key_setting_policy))
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Uri url = Uri.parse("https://www.reading-app.example/privacy-policy");
                        openUrl(url);
                        return false;
                    }
                });

    }
}
