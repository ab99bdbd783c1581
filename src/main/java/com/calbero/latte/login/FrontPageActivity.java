/*
 * Routes the launch screen. If ProfileManager says no login is required, it opens MainActivity and
 * finishes. Otherwise it shows the front layout with a LoginFragment in the login container and a
 * centre-cropped front image. When the fragment reports authentication through LoginCallback, the
 * fragment is removed and the intro activity is started for a result. Only an OK result from the
 * intro opens MainActivity and closes this screen. The profile field must be injected through the
 * application component at the start of onCreate, before it is read.
 */
package com.calbero.latte.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.binding.FrameImageBinding;
import com.calbero.latte.features.MainActivity;
import com.calbero.latte.features.intro.MainIntroActivity;
import com.calbero.latte.profile.ProfileManager;

public class FrontPageActivity extends AppCompatActivity implements LoginCallback {

    /**
     * Package-private so FrontPageProfileSetter can assign it; it is read right after the inject
     * call in onCreate, so it must be set by then.
     */
    ProfileManager profile;
    private LoginFragment loginFragment;

    private FragmentManager      fragmentManager;
    FrameImageBinding binding;

    @Override
    public void onAuthenticated() {
        // fragmentManager and loginFragment are set only in the login-required branch of onCreate,
        // which is also the only branch that adds the fragment that calls this.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(loginFragment);
        fragmentTransaction.commit();

        Intent introIntent = new Intent(this, MainIntroActivity.class);
        startActivityForResult(introIntent, MainIntroActivity.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other result or request code leaves the user on this screen.
        if (requestCode == MainIntroActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // finish() removes this screen, so going back from MainActivity does not return to the
            // login page.
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LatteAppApplication) getApplication()).getAppComponent().injectFrontPageActivity(this);

        // In this branch no layout is set and fragmentManager stays unset.
        if (!profile.isLoginRequired()) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        } else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_front_page);
            fragmentManager = getSupportFragmentManager();

            // The layout id as a string serves as the tag. After recreation the fragment manager
            // restores the earlier fragment, so finding it by tag avoids adding a second one.
            loginFragment = (LoginFragment) fragmentManager.findFragmentByTag(String.valueOf(R.layout.fragment_login));
            if (loginFragment == null) {
                loginFragment = new LoginFragment();

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container_login, loginFragment, String.valueOf(R.layout.fragment_login));

                fragmentTransaction.commit();
            }

            // Guards layout variants that lack this view, in which case the binding field is null.
            if (binding.frontImage != null) {
                DrawableTypeRequest<Integer> thumbnailRequest =
                        Glide.with(this)
                                .load(R.drawable.ic_front_page);
                // The options are set on the request before into(), which starts loading into the
                // image view.
                thumbnailRequest.centerCrop();
                thumbnailRequest.dontAnimate();
                thumbnailRequest.into(binding.frontImage);
            }
        }
    }

}
