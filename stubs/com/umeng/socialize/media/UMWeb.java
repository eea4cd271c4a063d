/* Stand-in for Umeng share's web page (com.umeng.socialize), which no registry serves. */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
