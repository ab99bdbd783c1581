/*
 * Shows the open source licences screen with its own toolbar as the action bar and an up arrow
 * that closes it.
 */
package com.calbero.latte.features.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calbero.latte.R;
import com.calbero.latte.binding.OpenSourceBinding;

/**
 * Lists the open source libraries the app ships and their licences.
 */
public class OpenSourceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenSourceBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_open_source);
        setSupportActionBar(binding.toolbar);
        // Not null here because setSupportActionBar has just set the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.titleText.setText(R.string.open_source_licenses);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes rather than navigating to a parent, returning to whatever screen opened this
        // one.
        finish();
        return true;
    }
}
