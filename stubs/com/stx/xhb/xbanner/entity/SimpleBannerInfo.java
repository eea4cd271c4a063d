/* Stand-in for XBanner's banner item (com.stx.xhb.xbanner), which no registry serves for support-library code. */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
