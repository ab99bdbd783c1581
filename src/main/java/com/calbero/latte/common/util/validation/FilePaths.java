/*
 * Resolves a picked image's Uri to a file path and copies files byte for byte. getPath reads the
 * app context from LatteAppApplication, so it only works once the application is created.
 */
package com.calbero.latte.common.util.validation;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.calbero.latte.LatteAppApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * File helpers for picked images.
 */
public class FilePaths {

    /**
     * The file behind a file Uri, or behind a media content Uri through its data column. Null when
     * the provider gives no file.
     */
    public static String getPath(Uri uri) {
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = LatteAppApplication.getAppContext().getContentResolver()
                .query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and an empty result gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces destination with a copy of source (java.nio.file needs API 26; minSdk is 21).
     */
    public static void copyFile(File source, File destination) throws IOException {
        try (FileChannel in = new FileInputStream(source).getChannel();
             FileChannel out = new FileOutputStream(destination).getChannel()) {
            in.transferTo(0, in.size(), out);
        }
    }
}
