// Stand-in for the Banner library's (com.youth.banner) page click listener.
package com.youth.banner.listener;

/**
 * Told which page of the banner was tapped; the position indexes the list given to setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
