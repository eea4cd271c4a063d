/* Stand-in for Umeng share's platform list (com.umeng.socialize), which no registry serves. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
