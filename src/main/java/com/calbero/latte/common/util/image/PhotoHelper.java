/*
 * Creates camera capture files and turns a picked image into the app's profile picture.
 * getCameraImageUri and createCameraImageFile make an empty file with a timestamped name in the
 * public DCIM/Camera folder. copyToProfileFile copies the source over a freshly recreated
 * profile.png in the app's files directory. It then decodes that copy with a sample size, rotates
 * it by its EXIF orientation and overwrites it as a PNG. I/O errors are printed rather than
 * thrown, so callers still get a File back when a step failed.
 */
package com.calbero.latte.common.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.calbero.latte.common.util.validation.FilePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoHelper {

    /**
     * createTempFile makes the file on disk, so the Uri points at an existing empty file in
     * DCIM/Camera. Null when the file cannot be created.
     */
    public static Uri getCameraImageUri() {
        File imageFile = createCameraImageFile();
        return imageFile == null ? null : Uri.fromFile(imageFile);
    }

    public static File createCameraImageFile() {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        // The result of mkdirs is not checked; if the folder is missing, createTempFile throws and
        // the method returns null.
        ensureDirectory(file);
        return createTempImageFile(file);
    }

    /**
     * Copies the image into the app-private profile.png, then downsamples and rewrites it as PNG
     * in place. A copy failure is only logged, and the source is then kept even when
     * deleteSourceFile is true.
     */
    public static File copyToProfileFile(final Context context, final Uri sourceUri, final boolean deleteSourceFile) {
        // The copy reads a File built from the path FilePaths.getPath gives for the Uri, not a
        // content stream.
        File sourceFile = new File(FilePaths.getPath(sourceUri));
        File destinationFile = getProfileFile(context);
        try {
            FilePaths.copyFile(sourceFile,destinationFile);
            // The source is deleted only after copyFile returns without an exception.
            if (deleteSourceFile) {
                sourceFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Downsampling runs even after a failed copy, on whatever profile.png then holds.
        downsampleToFile(destinationFile);
        return destinationFile;
    }

    private static  File getProfileFile(final Context context) {
        return createProfileFile(context.getFilesDir());
    }

    private static File createProfileFile(File file) {
        File profileFile = new File(file,"profile.png");
        if (!profileFile.exists()) {
            try {
                profileFile.createNewFile();
            } catch (IOException e){
                e.printStackTrace();
            }
        } else {
            // An existing file is deleted and recreated, so the copy always starts from an empty
            // file.
            profileFile.delete();
            try {
                profileFile.createNewFile();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
        return profileFile;
    }

    private static void downsampleToFile(File srcFile) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated.
        BitmapFactory.decodeFile(srcFile.getPath(), bounds);
        int destHeight = 512;
        int destWidth = 512;
        int originalWidth = bounds.outWidth;
        int originalHeight = bounds.outHeight;
        int xratio = originalWidth/destWidth;
        int yratio = originalHeight/destHeight;
        // Taking the smaller ratio keeps both sides at or above 512 where the source allows. For
        // example, 3000x2000 gives ratios 5 and 3, so scale is 3, which the decoder rounds down to
        // the power of two 2, giving 1500x1000. A side below 512 gives 0, which decodes at full
        // size.
        int scale = Math.min(xratio,yratio);
        bounds.inJustDecodeBounds = false;
        bounds.inSampleSize = scale;
        // The EXIF orientation is read from the copied bytes before saveBitmapAsPng overwrites
        // them, because the PNG written next carries no EXIF.
        Bitmap resampledBitmap = decodeOrientedBitmap(srcFile, bounds);
        saveBitmapAsPng(srcFile, resampledBitmap);
    }

    private static Bitmap decodeOrientedBitmap(final File srcFile, final BitmapFactory.Options options) {
        Bitmap bitmap  = BitmapFactory.decodeFile(srcFile.getPath(), options);
        try {
            ExifInterface exif = new ExifInterface(srcFile.getPath());
            // Any other orientation, including the default, keeps the identity matrix.
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // A 90 or 270 degree turn swaps the dimensions, so 1500x1000 becomes 1000x1500; filter
            // true smooths the rotated pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        } catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

    private static void saveBitmapAsPng(final File file, final Bitmap bitmap) {

        FileOutputStream out = null;

        try {

            out = new FileOutputStream(file);
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            // The stream is closed even when compress threw; a failure to close is only printed.
            try {
                if(out != null) {
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    private static void ensureDirectory(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private static File createTempImageFile(File parentDir) {
        String imageTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + imageTimeStamp + "_";
        File tempFile = null;
        try {
            // createTempFile puts random characters between the prefix and the .png suffix, so two
            // calls in the same second still get different names.
            tempFile = File.createTempFile(imageFileName, ".png", parentDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }
}
