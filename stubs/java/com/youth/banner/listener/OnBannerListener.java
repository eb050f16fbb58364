/* Stand-in for the banner library, not served here: only the members this app calls. */
package com.youth.banner.listener;

/**
 * Told which page of a Banner was tapped; positions start at 0 in the order of setImages.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
