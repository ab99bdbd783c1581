package com.calbero.latte.common.views.imageview;

import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calbero.latte.R;

/**
 * Class for loading single images with Glide.
 */
public class ImageLoader {

    /**
     * Load resource image into view.
     */
    public static void loadResource(ImageView view, final int resource) {
        // Load single resource
        DrawableTypeRequest<Integer> request = Glide.with(view.getContext()).load(Integer.valueOf(resource));
        request.crossFade();
        request.centerCrop();
        request.into(view);
    }

    /**
     * Loads an image from url into an imageview.
     */
    public static void loadUrl(ImageView view, String url) {
        // An empty url is treated as no url
        if (url != null) {
            // Turns "" into null so an empty url is handed to Glide the same way as a missing one.
            if (url.equals("")) {
                url = null;
            }
        }

        DrawableTypeRequest<String> request = Glide.with(view.getContext()).load(url);
        request.crossFade();
        request.centerCrop();

        // SOURCE keeps the original downloaded data in the disk cache.
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.placeholder(R.drawable.ic_no_photo);
        request.into(view);
    }
}
