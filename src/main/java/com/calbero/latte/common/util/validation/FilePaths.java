package com.calbero.latte.common.util.validation;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.calbero.latte.LatteAppApplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces destination with a copy of source.
     */
    public static void copyFile(File source, File destination) throws IOException {
        Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
