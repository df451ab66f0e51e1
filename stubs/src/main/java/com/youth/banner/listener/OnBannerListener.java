/*
 * Stand-in for Banner 1.x's OnBannerListener (com.youth.banner.listener), which the Maven registry
 * does not serve: told the index of a page the user taps.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
