// Stand-in for MaterialBarcodeScanner (not served). The camera is a device: instead of it, a test
// or run hands in the value the next scan reads (setNextScan), and startScan() delivers it as
// play-services-vision's Barcode, or null when nothing was handed in.
package com.edwardvanraak.materialbarcodescanner;

import com.google.android.gms.vision.barcode.Barcode;

public class MaterialBarcodeScanner {

    public interface OnResultListener {
        void onResult(Barcode barcode);
    }

    private static String nextScan;

    private final MaterialBarcodeScannerBuilder builder;

    MaterialBarcodeScanner(MaterialBarcodeScannerBuilder builder) {
        this.builder = builder;
    }

    /** Stand-in only: the value the next scan reads, as if held before the camera; read once. */
    public static synchronized void setNextScan(String rawValue) {
        nextScan = rawValue;
    }

    /** Reads the handed-in value, once, and hands its Barcode (or null) to the result listener. */
    public void startScan() {
        String value;
        synchronized (MaterialBarcodeScanner.class) {
            value = nextScan;
            nextScan = null;
        }
        // With no setNextScan the listener gets null at once, whereas the library opens its camera
        // screen and waits for a code.
        final Barcode barcode = value == null ? null : new Barcode();
        if (barcode != null) {
            barcode.rawValue = value;
        }
        // Results reach the listener on the activity's UI thread, as from the camera screen.
        builder.activity.runOnUiThread(() -> builder.onResultListener.onResult(barcode));
    }
}
