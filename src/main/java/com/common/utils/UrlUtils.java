package com.common.utils;

import com.elrira.framework.utils.UrlConfig;

/**
 * A web page's address: a full address stays as it is; a path such as "static/pages/qa2.html"
 * is put on the web host of the current environment.
 */
public class UrlUtils {

    public static String resolve(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return UrlConfig.getWebUrlByVersion(url);
    }

    public static String getUrl(String url) {
        return resolve(url);
    }
}
