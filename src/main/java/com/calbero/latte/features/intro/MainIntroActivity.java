/*
 * Runs a four-page onboarding built on the AppIntro library, each page an IntroSlideFragment
 * filled from drawable and string resources. Back, Skip and Done each log an analytics event and
 * end the activity with RESULT_OK, so the caller sees the same result however the intro was left.
 * Only the logged label differs: "skip" for Back and Skip, "done" for Done.
 */
package com.calbero.latte.features.intro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.calbero.latte.R;
import com.calbero.latte.helpers.analytics.Analytics;

public class MainIntroActivity extends AppIntro {

    public static int REQUEST_CODE = 3001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntroSlide slide1 = new IntroSlide();
        slide1.imageRes = R.drawable.intro1;
        slide1.title = getString(R.string.intro_1_title);
        slide1.description = getString(R.string.intro_1_msg);

        IntroSlide slide2 = new IntroSlide();
        slide2.imageRes = R.drawable.intro2;
        slide2.title = getString(R.string.intro_2_title);
        slide2.description = getString(R.string.intro_2_msg);

        IntroSlide slide3 = new IntroSlide();
        slide3.imageRes = R.drawable.intro3;
        slide3.title = getString(R.string.intro_3_title);
        slide3.description = getString(R.string.intro_3_msg);

        IntroSlide slide4 = new IntroSlide();
        slide4.imageRes = R.drawable.intro4;
        slide4.title = getString(R.string.intro_4_title);
        slide4.description = getString(R.string.intro_4_msg);

        // Slides appear in the order they are added here.
        addSlide(IntroSlideFragment.newInstance(slide1));
        addSlide(IntroSlideFragment.newInstance(slide2));
        addSlide(IntroSlideFragment.newInstance(slide3));
        addSlide(IntroSlideFragment.newInstance(slide4));

        showStatusBar(true);
        // Indicator, next arrow and skip button are black; the bar and Done text take the app's
        // primary and accent colours.
        setIndicatorColor(Color.parseColor("#000000"), Color.parseColor("#000000"));
        setBarColor(ContextCompat.getColor(this, R.color.primary));
        setColorDoneText(ContextCompat.getColor(this, R.color.accent));
        setNextArrowColor(Color.parseColor("#000000"));
        setColorSkipButton(Color.parseColor("#000000"));


        showSkipButton(true);
    }


    private void finishWithResult() {
        // The result intent carries no extras; only RESULT_OK is passed back.
        Intent resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Analytics.logIntro("skip");
        finishWithResult();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // super runs first so AppIntro's own handling happens before logging and finishing.
        super.onSkipPressed(currentFragment);
        Analytics.logIntro("skip");
        finishWithResult();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        Analytics.logIntro("done");

        finishWithResult();
    }

}
