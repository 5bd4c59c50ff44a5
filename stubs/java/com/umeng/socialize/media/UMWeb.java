// Stand-in for UMeng share's (com.umeng.socialize) UMWeb: a web page to share.
package com.umeng.socialize.media;

/**
 * A link with the title, description and thumbnail shown for it.
 */
public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
