/*
 * Defines share-data key names for the title, description, link and image URL, plus a getter for
 * the Facebook share plugin.
 */
package com.bellevo.platform.plugin.share;

public interface Share {

    String SHARE_CONTENT_TITLE = "share_content_title";

    String SHARE_CONTENT_DESCRIPTION = "share_content_description";

    String SHARE_CONTENT_URL = "share_content_url";

    String SHARE_IMAGE_URL = "share_image_url";

    FacebookSharePlugin getFacebookSharePlugin();
}
