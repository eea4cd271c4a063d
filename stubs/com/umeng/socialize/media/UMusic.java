/* Stand-in for Umeng share's music (com.umeng.socialize), which no registry serves. */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private final String url;
    private String targetUrl;

    public UMusic(String url) {
        this.url = url;
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
