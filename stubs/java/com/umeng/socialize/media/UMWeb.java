// Stand-in for UMeng share's (com.umeng.socialize) UMWeb: a web page to share.
package com.umeng.socialize.media;

/**
 * A link with the title, description and thumbnail shown for it. No share is ever made (see
 * ShareAction), so none of them is shown.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
