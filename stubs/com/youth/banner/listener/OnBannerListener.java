// Stand-in for youth Banner 1.4 OnBannerListener: a click on an image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
