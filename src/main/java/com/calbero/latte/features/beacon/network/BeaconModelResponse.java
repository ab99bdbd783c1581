/*
 * Response model in which each Body entry holds a beacon's Major and Minor values and an optional
 * post. GetInfoArticle turns that post into the InfoArticlePoJo used for article display.
 */
package com.calbero.latte.features.beacon.network;

import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.network.BaseResponse;

import java.io.Serializable;

public class BeaconModelResponse extends BaseResponse {

    public BodyContent[] Body;

    public class BodyContent {

        public String Major;

        public String Minor;

        public PostInfoContent PostInfo;

        public class PostInfoContent {

            /**
             * Private, so callers reach the images only through getImageLink.
             */
            private ImageContent[] post_image;

            public int post_id;
            public String post_date;
            public String post_title;
            public String post_excert;
            public String post_category;

            public String post_link;
            public String post_source;

            public class ImageContent implements Serializable {
                private String image_mime_type;
                private String image_url;
            }

            /**
             * Only the first image is used. Any further images are ignored; a post without
             * images has no link.
             */
            public String getImageLink() {
                return post_image == null || post_image.length == 0 ? null : post_image[0].image_url;
            }
        }

        /**
         * Returns null when the entry carries no PostInfo. Otherwise it copies the post fields,
         * mapping post_excert to post_excerpt and post_link to post_url_link, and turns the
         * numeric post_id into its decimal string, so 42 becomes "42".
         */
        public InfoArticlePoJo GetInfoArticle() {
            InfoArticlePoJo infoArticlePoJo = new InfoArticlePoJo();
            if (this.PostInfo == null) return null;
            infoArticlePoJo.post_title = this.PostInfo.post_title;
            infoArticlePoJo.post_category = this.PostInfo.post_category;
            infoArticlePoJo.post_title = this.PostInfo.post_title;
            infoArticlePoJo.post_excerpt = this.PostInfo.post_excert;
            infoArticlePoJo.post_source = this.PostInfo.post_source;
            // The first entry of post_image, or null for a post without images.
            infoArticlePoJo.post_image_link = this.PostInfo.getImageLink();
            infoArticlePoJo.post_url_link = this.PostInfo.post_link;
            infoArticlePoJo.post_id = String.valueOf(this.PostInfo.post_id);
            return infoArticlePoJo;
        }

    }
}
