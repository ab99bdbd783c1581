/*
 * Response shape for article lists: a Body array of posts, each with metadata and an array of
 * images of which only the first URL is read.
 */
package com.calbero.latte.features.infodisplay.network;

import com.calbero.latte.network.BaseResponse;

import java.io.Serializable;

public class InfoArticleResponse extends BaseResponse {

    private BodyContent[] Body;

    public BodyContent[] getBody() {
        return Body;
    }


    /**
     * BodyContent and ImageContent are inner, not static, classes, so each instance also holds a
     * reference to its enclosing object, and both implement Serializable.
     */
    public class BodyContent implements Serializable {

        public int post_id;

        public String post_category;

        public String post_date;

        public String post_source;

        public String post_title;

        public String post_excert;
        public String post_link;

        private ImageContent[] post_image;

        /**
         * Only the first image is used; a post without images has no link.
         */
        public String getImageLink() {
            return post_image == null || post_image.length == 0 ? null : post_image[0].image_url;
        }

        public class ImageContent implements Serializable {

            private String image_url;

            private String image_mime_type;
        }

    }

}
