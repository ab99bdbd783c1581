/*
 * Shows a four-slide intro and then opens the barcode scanner, whether the user presses Skip or
 * Done. A scanned value is passed as the "url" extra to BasicWebActivity, and the intro finishes
 * in either outcome.
 */
package com.calbero.latte.features.web;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.github.paolorotolo.appintro.AppIntro2;
import com.google.android.gms.vision.barcode.Barcode;

public class ScanIntro extends AppIntro2 {

    // opens the scanner and shows the scanned url in the web screen
    private void launchScanner() {
        MaterialBarcodeScannerBuilder builder = new MaterialBarcodeScannerBuilder();
        builder.withActivity(ScanIntro.this);
        builder.withEnableAutoFocus(true);
        builder.withBleepEnabled(true);
        builder.withBackfacingCamera();
        builder.withCenterTracker();
        builder.withText("Scanning...");
        // The scanner uses the back camera with autofocus, a beep and a centre tracker. A null
        // result shows a toast instead of opening a page, and finish runs in both cases, so each
        // intro leads to one scan.
        builder.withResultListener(new MaterialBarcodeScanner.OnResultListener() {
            @Override
            public void onResult(Barcode barcode) {
                if (barcode != null) {
                    Intent intent = new Intent(ScanIntro.this, BasicWebActivity.class);
                    intent.putExtra("url", barcode.rawValue);

                    startActivity(intent);

                } else {
                    Toast.makeText(ScanIntro.this, "Scan error", Toast.LENGTH_LONG).show();
                }
                finish();
            }
        });

        MaterialBarcodeScanner scanner = builder.build();
        scanner.startScan();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setIndicatorColor(Color.BLACK, Color.GRAY);

        String packageName = getPackageName();
        // Slide i reads strings "stepi_title" and "stepi_desc" and drawable "stepi", for example
        // step1_title, step1_desc and step1. getIdentifier returns 0 for a missing name, and
        // getString(0) throws, so all four sets must exist.
        for (int i = 1; i <= 4; i++) {
            int titleId = getResources().getIdentifier("step" + i + "_title", "string", packageName);
            int descriptionId = getResources().getIdentifier("step" + i + "_desc", "string", packageName);
            int image = getResources().getIdentifier("step" + i, "drawable", packageName);

            addSlide(
                    com.github.paolorotolo.appintro.AppIntroFragment.newInstance(
                            getString(titleId),
                            getString(descriptionId),
                            image,
                            Color.WHITE,
                            Color.BLACK,
                            Color.BLACK
                    ));
        }

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Skip and Done both lead to the scanner, so skipping the slides does not skip scanning.
        super.onSkipPressed(currentFragment);
        launchScanner();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        launchScanner();
    }

}
