/*
 * Serializable account record built from public fields. wechatInfo nests a LiveWeiChatInfo, and
 * the isBind and isSubcribe values are ints, not booleans.
 */
package com.elrira.yuwen.livelibrary.entity;

import java.io.Serializable;

public class LiveCenterUserInfo implements Serializable {
    public String id ;
    public String name;
    public String roleType;
    public String token;
    public String dtoken;
    public String avatar ;
    public String ymlId;
    public String unionId;
    public String mobile ;
    public String appId ;
    public String createTime;
    public LiveWeiChatInfo wechatInfo;
    public int isBindMobile ;
    public int isBindWechat ;
    public int isSubcribe ;



}
