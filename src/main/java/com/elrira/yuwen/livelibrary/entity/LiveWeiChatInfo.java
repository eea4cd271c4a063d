/*
 * Serializable record held in LiveCenterUserInfo.wechatInfo. Every field is a String, so callers
 * must parse any numeric or time value themselves.
 */
package com.elrira.yuwen.livelibrary.entity;

import java.io.Serializable;

public class LiveWeiChatInfo implements Serializable{
    public String id ;
    public String unionid ;
    public String nickname;
    public String sex;
    public String headimgurl;
    public String language;
    public String city;
    public String country ;
    public String province ;
    public String openid ;
    public String appId ;
    public String subscribe  ;
    public String subscribeScene ;
    public String utime ;
    public String subscribeTime  ;

}
