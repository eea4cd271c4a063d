/*
 * Persists the user's session and profile as SharedPreferences entries through
 * SharedPreferencesUtils, always using the YMApplication instance, and rebuilds a UserInfo from
 * those entries. saveUserInfo stores the credentials and sets the login flag, while
 * saveUserDetails stores the profile fields. loadUserInfo reads both sets back into a new object
 * on each call, and clearUserDetails writes empty, false or zero values over most of them. The
 * constants' string values are the stored keys, so those values, not the constant names, are what
 * persist. Most methods are static synchronized and share the class lock, so a save, load or clear
 * on one thread does not interleave with another of those calls.
 */
package com.elrira.framework.utils;

import android.text.TextUtils;
import android.util.Log;

import app.elrira.code.entity.UserInfo;

import com.elrira.framework.YMApplication;

public class UserSession {
    /**
     * Keys for app-level state: firstIn and alreadyLogin hold booleans and passportToken holds the
     * main token string.
     */
    public static final String firstIn = "first_in";
    public static final String alreadyLogin = "already_login";
    public static final String passportToken = "passport_token";

    /**
     * Profile keys follow. Each value is written by a save method and read by loadUserInfo under
     * exactly this text, so changing a value leaves data saved under the old text unread.
     */
    public static final String userId = "USERID";
    public static final String roleType = "ROLETYPE";
    public static final String dtokenUserKey = "dtoken_user_key";
    public static final String avatar = "avatar";
    public static final String schoolId = "schoolId";
    public static final String mobile = "mobile";
    public static final String qq = "qq";
    public static final String roleName = "roleName";
    public static final String roleId = "roleId";
    public static final String classId = "classId";
    public static final String gradeId = "gradeId";
    public static final String gender = "gender";
    public static final String className = "className";
    public static final String classNo = "classNo";
    public static final String userName = "name";
    public static final String schoolName = "schookName";
    public static final String sourceType = "sourceType";
    public static final String openId = "openId";
    public static final String updatedTime = "updatedTime";
    public static final String isAdmin = "isAdmin";
    public static final String isMaster = "isMaster";
    public static final String ymlId = "ymlId";
    public static final String enableReadingSpace = "enableReadingSpace";
    public static final String GOLD = "gold";
    public static final String APPLY_STATUS = "applyStatus";
    public static final String APPLY_CLASS_NAME = "applyClassName";
    public static final String APPLY_CLASS_TIME = "applyClassTime";
    public static final String S_LEVEL = "sLevel";
    public static final String IS_VISITOR = "isVisitor";
    /**
     * In this class these two suffixes are used only after the stored user id, to form per-user
     * keys for the head-wear accessors; loadUserInfo does not read them.
     */
    public static final String HEAD_WEAR_ID = "headWearId";
    public static final String HEAD_WEAR_PIC_URL = "headWearpicUrl";
    public static final String APPLY_CLASS_COUNT = "applyClassCount";
    public static final String APPLY_CLASS_TEACHER_NAME = "applyClassTeacherName";
    public static final String COUNTY = "county";
    public static final String VILLEGE = "villege";
    public static final String QQ_NIKE_NAME = "qqnikeName";
    public static final String WX_NIKE_NAME = "wxnikeName";
    public static final String LOGIN_TIME = "loginTime";
    public static final String FIRST_RECHARGE_TIME = "firstRechargeTime";
    public static final String TOTAL_RECHARGE_MONEY = "totalRechargeMoney";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    /**
     * IS_NEW_USER is stored as a boolean and the three keys after it as integers, which
     * clearUserDetails resets to false and 0.
     */
    public static final String IS_NEW_USER = "isNewUser";
    public static final String IS_ICON_LIGHT = "isIconLight";
    public static final String LIMIT_COMMENT_LEVEL = "limitCommentLevel";
    public static final String IS_CO_SCHOOL = "isCoSchool";
    /**
     * Kept apart from the profile: loadUserInfo does not read it and clearUserDetails does not
     * reset it.
     */
    public static final String SCHOOL_STATE = "SchoolState";

    /**
     * 第一次启动
     */
    public static synchronized void setFirstIn(Boolean status) {
        // Passes the application instance as the context, so the call does not depend on any
        // particular screen.
        SharedPreferencesUtils.putBoolean(YMApplication.getInstance(), firstIn, status);
    }

    /**
     * 是否第一次启动App
     */
    public static synchronized boolean isFirstIn() {
        // A missing key falls back to SharedPreferencesUtils.getBoolean's default. Within this
        // class only setFirstIn writes first_in, and clearUserDetails leaves it alone.
        return SharedPreferencesUtils.getBoolean(YMApplication.getInstance(), firstIn);
    }

    /**
     * 用户登录状态
     */
    public static synchronized void setAlreadyLogin(Boolean status) {
        // saveUserInfo writes true and clearUserDetails writes false, in addition to direct
        // callers.
        SharedPreferencesUtils.putBoolean(YMApplication.getInstance(), alreadyLogin, status);
    }

    /**
     * 用户是否已经登陆
     */
    public static synchronized boolean isAlreadyLogin() {
        return SharedPreferencesUtils.getBoolean(YMApplication.getInstance(), alreadyLogin);
    }

    /**
     * 备用token
     */
    public static synchronized String getDtoken() {
        // Returns the last stored dtoken. saveUserInfo skips the write when the new dtoken is
        // empty, so an older value can remain until clearUserDetails blanks it.
        return SharedPreferencesUtils.getString(YMApplication.getInstance(), dtokenUserKey);
    }

    public static synchronized String getUserId() {
        // Written by both saveUserInfo and saveUserDetails, so whichever of the two ran later
        // decides the stored id; after clearUserDetails it is "".
        return SharedPreferencesUtils.getString(YMApplication.getInstance(), userId);
    }

    /**
     * token
     */
    public static synchronized String getPassportToken() {
        // Set only by saveUserInfo from UserInfo.getToken() and blanked by clearUserDetails.
        return SharedPreferencesUtils.getString(YMApplication.getInstance(), passportToken);
    }

    /**
     * 保存用户信息
     */
    public static synchronized void saveUserInfo(UserInfo userInfo) {
        // Stores only the credential part of a user: the login flag, token, id, role type, dtoken
        // and visitor flag; profile fields need saveUserDetails. A null argument changes nothing,
        // including the login flag.
        if (userInfo != null) {
            //登录状态
            setAlreadyLogin(true);
            //存在码 / token
            SharedPreferencesUtils.putString(YMApplication.getInstance(), passportToken, userInfo.getToken());
            //用户id / uid
            SharedPreferencesUtils.putString(YMApplication.getInstance(), userId, userInfo.getId());
            // roleType is written only here and not by saveUserDetails, so a details refresh keeps
            // the role type from the last saveUserInfo.
            SharedPreferencesUtils.putString(YMApplication.getInstance(), roleType, userInfo.getRoletype());
            //备用token
            if (!TextUtils.isEmpty(userInfo.getDtoken())) {
                // Reached only for a non-empty dtoken, so an empty one leaves the previous value
                // in place instead of clearing it.
                SharedPreferencesUtils.putString(YMApplication.getInstance(), dtokenUserKey, userInfo.getDtoken());
            }
            //是否是游客账号
            SharedPreferencesUtils.putString(YMApplication.getInstance(), IS_VISITOR, userInfo.getIsVisitor());
        }
    }

    public static synchronized UserInfo loadUserInfo() {
        // Builds a new UserInfo on every call, so the result is never null, and edits to it are
        // not stored unless passed back to a save method. Every profile key is read each time,
        // even by callers that need only the id.
        UserInfo userInfo = new UserInfo();
        // This first group reads strings with an explicit "" default, so missing keys come back as
        // empty strings.
        userInfo.setToken(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), passportToken, ""));
        userInfo.setId(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), userId, ""));
        // roleType is read here, but only saveUserInfo writes it.
        userInfo.setRoletype(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), roleType, ""));
        userInfo.setDtoken(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), dtokenUserKey, ""));
        userInfo.setAvatar(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), avatar, ""));
        userInfo.setSchoolId(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), schoolId, ""));
        userInfo.setMobile(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), mobile, ""));
        userInfo.setQq(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), qq, ""));
        userInfo.setRoleName(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), roleName, ""));
        userInfo.setRoleId(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), roleId, ""));
        userInfo.setClassId(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), classId, ""));
        userInfo.setClassName(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), className, ""));
        userInfo.setGradeId(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), gradeId, ""));
        userInfo.setGender(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), gender, ""));
        userInfo.setClassNo(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), classNo, ""));
        userInfo.setName(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), userName, ""));
        userInfo.setSchoolName(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), schoolName, ""));
        userInfo.setSourceType(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), sourceType, ""));
        userInfo.setOpenId(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), openId, ""));
        userInfo.setUpdatedTime(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), updatedTime, ""));
        userInfo.setIsAdmin(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), isAdmin, ""));
        userInfo.setIsMaster(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), isMaster, ""));
        userInfo.setYmlId(SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), ymlId, ""));
        // From here on, missing keys take whatever default SharedPreferencesUtils' getBoolean,
        // getString or getInteger applies, not the explicit "" used above.
        userInfo.setEnableReadingSpace(SharedPreferencesUtils.getBoolean(YMApplication.getInstance(), enableReadingSpace));
        userInfo.setGold(SharedPreferencesUtils.getString(YMApplication.getInstance(), GOLD));
        userInfo.setApplyClassName(SharedPreferencesUtils.getString(YMApplication.getInstance(), APPLY_CLASS_NAME));
        userInfo.setApplyClassTime(SharedPreferencesUtils.getString(YMApplication.getInstance(), APPLY_CLASS_TIME));
        userInfo.setApplyStatus(SharedPreferencesUtils.getString(YMApplication.getInstance(), APPLY_STATUS));
        userInfo.setsLevel(SharedPreferencesUtils.getString(YMApplication.getInstance(), S_LEVEL));
        // CommonUtils.isVisitorUser compares this value with "1".
        userInfo.setIsVisitor(SharedPreferencesUtils.getString(YMApplication.getInstance(), IS_VISITOR));
        userInfo.setApplyClassCount(SharedPreferencesUtils.getString(YMApplication.getInstance(), APPLY_CLASS_COUNT));
        userInfo.setApplyClassTeacherName(SharedPreferencesUtils.getString(YMApplication.getInstance(), APPLY_CLASS_TEACHER_NAME));
        userInfo.setCounty(SharedPreferencesUtils.getString(YMApplication.getInstance(), COUNTY));
        userInfo.setVillege(SharedPreferencesUtils.getString(YMApplication.getInstance(), VILLEGE));
        userInfo.setQqnikeName(SharedPreferencesUtils.getString(YMApplication.getInstance(), QQ_NIKE_NAME));
        userInfo.setWxnikeName(SharedPreferencesUtils.getString(YMApplication.getInstance(), WX_NIKE_NAME));
        userInfo.setLoginTime(SharedPreferencesUtils.getString(YMApplication.getInstance(), LOGIN_TIME));
        userInfo.setFirstRechargeTime(SharedPreferencesUtils.getString(YMApplication.getInstance(), FIRST_RECHARGE_TIME));
        userInfo.setTotalRechargeMoney(SharedPreferencesUtils.getString(YMApplication.getInstance(), TOTAL_RECHARGE_MONEY));
        userInfo.setProvince(SharedPreferencesUtils.getString(YMApplication.getInstance(), PROVINCE));
        userInfo.setCity(SharedPreferencesUtils.getString(YMApplication.getInstance(), CITY));
        // IS_NEW_USER goes into the boolean setter; the next three values are integers.
        userInfo.setNewUserBool(SharedPreferencesUtils.getBoolean(YMApplication.getInstance(), IS_NEW_USER));
        userInfo.setIsIconLight(SharedPreferencesUtils.getInteger(YMApplication.getInstance(), IS_ICON_LIGHT));
        userInfo.setLimitCommentLevel(SharedPreferencesUtils.getInteger(YMApplication.getInstance(), LIMIT_COMMENT_LEVEL));
        userInfo.setIsCoSchool(SharedPreferencesUtils.getInteger(YMApplication.getInstance(), IS_CO_SCHOOL));
        return userInfo;
    }

    public static synchronized void saveUserDetails(UserInfo userInfo) {
        // Stores the profile fields along with the id and visitor flag again. It does not touch
        // the login flag, token, role type or dtoken, which come from saveUserInfo. A null
        // argument stores nothing.
        if (userInfo != null) {
            // Logs the user id at info level on every save.
            Log.i("tag----", "USERID=" + userInfo.getId());
            //用户头像 / headUrl
            SharedPreferencesUtils.putString(YMApplication.getInstance(), avatar, userInfo.getAvatar());
            //学校id / schookId
            SharedPreferencesUtils.putString(YMApplication.getInstance(), schoolId, userInfo.getSchoolId());
            //手机号
            SharedPreferencesUtils.putString(YMApplication.getInstance(), mobile, userInfo.getMobile());
            //qq
            SharedPreferencesUtils.putString(YMApplication.getInstance(), qq, userInfo.getQq());
            //角色名
            SharedPreferencesUtils.putString(YMApplication.getInstance(), roleName, userInfo.getRoleName());
            //角色id
            SharedPreferencesUtils.putString(YMApplication.getInstance(), roleId, userInfo.getRoleId());
            //用户id
            SharedPreferencesUtils.putString(YMApplication.getInstance(), userId, userInfo.getId());
            //班级id
            SharedPreferencesUtils.putString(YMApplication.getInstance(), classId, userInfo.getClassId());
            //班级名称
            SharedPreferencesUtils.putString(YMApplication.getInstance(), className, userInfo.getClassName());
            //年级id
            SharedPreferencesUtils.putString(YMApplication.getInstance(), gradeId, userInfo.getGradeId());
            SharedPreferencesUtils.putString(YMApplication.getInstance(), gender, userInfo.getGender());
            //班级编号
            SharedPreferencesUtils.putString(YMApplication.getInstance(), classNo, userInfo.getClassNo());
            //姓名
            SharedPreferencesUtils.putString(YMApplication.getInstance(), userName, userInfo.getName());
            //学校名
            SharedPreferencesUtils.putString(YMApplication.getInstance(), schoolName, userInfo.getSchoolName());
            //source type
            SharedPreferencesUtils.putString(YMApplication.getInstance(), sourceType, userInfo.getSourceType());
            //qq/微信开发唯一id
            SharedPreferencesUtils.putString(YMApplication.getInstance(), openId, userInfo.getOpenId());
            //updatedTime
            SharedPreferencesUtils.putString(YMApplication.getInstance(), updatedTime, userInfo.getUpdatedTime());
            //是否是管理员
            SharedPreferencesUtils.putString(YMApplication.getInstance(), isAdmin, userInfo.getIsAdmin());
            //isMaster
            SharedPreferencesUtils.putString(YMApplication.getInstance(), isMaster, userInfo.getIsMaster());
            //ymlId
            SharedPreferencesUtils.putString(YMApplication.getInstance(), ymlId, userInfo.getYmlId());
            //阅读星空权限
            SharedPreferencesUtils.putBoolean(YMApplication.getInstance(), enableReadingSpace, userInfo.getEnableReadingSpace());
            //金币
            SharedPreferencesUtils.putString(YMApplication.getInstance(), GOLD, userInfo.getGold());
            //申请状态
            SharedPreferencesUtils.putString(YMApplication.getInstance(), APPLY_STATUS, userInfo.getApplyStatus());
            //申请的班级名字
            SharedPreferencesUtils.putString(YMApplication.getInstance(), APPLY_CLASS_NAME, userInfo.getApplyClassName());
            //申请班级时间
            SharedPreferencesUtils.putString(YMApplication.getInstance(), APPLY_CLASS_TIME, userInfo.getApplyClassTime());
            //等级
            SharedPreferencesUtils.putString(YMApplication.getInstance(), S_LEVEL, userInfo.getsLevel());
            //是否游客账号
            SharedPreferencesUtils.putString(YMApplication.getInstance(), IS_VISITOR, userInfo.getIsVisitor());
            // The two apply-class fields are read back by loadUserInfo and blanked by
            // clearUserDetails, like the other apply fields.
            SharedPreferencesUtils.putString(YMApplication.getInstance(), APPLY_CLASS_COUNT, userInfo.getApplyClassCount());
            SharedPreferencesUtils.putString(YMApplication.getInstance(), APPLY_CLASS_TEACHER_NAME, userInfo.getApplyClassTeacherName());
            //区县
            SharedPreferencesUtils.putString(YMApplication.getInstance(), COUNTY, userInfo.getCounty());
            //乡镇
            SharedPreferencesUtils.putString(YMApplication.getInstance(), VILLEGE, userInfo.getVillege());
            SharedPreferencesUtils.putString(YMApplication.getInstance(), QQ_NIKE_NAME, userInfo.getQqnikeName());
            //微信昵称
            SharedPreferencesUtils.putString(YMApplication.getInstance(), WX_NIKE_NAME, userInfo.getWxnikeName());
            //登录时间
            SharedPreferencesUtils.putString(YMApplication.getInstance(), LOGIN_TIME, userInfo.getLoginTime());
            //首次充值时间
            SharedPreferencesUtils.putString(YMApplication.getInstance(), FIRST_RECHARGE_TIME, userInfo.getFirstRechargeTime());
            //总充值多少钱
            SharedPreferencesUtils.putString(YMApplication.getInstance(), TOTAL_RECHARGE_MONEY, userInfo.getTotalRechargeMoney());
            //省份
            SharedPreferencesUtils.putString(YMApplication.getInstance(), PROVINCE, userInfo.getProvince());
            // Every key written in this method is also read by loadUserInfo.
            SharedPreferencesUtils.putString(YMApplication.getInstance(), CITY, userInfo.getCity());
            /*是否新用户*/
            SharedPreferencesUtils.putBoolean(YMApplication.getInstance(), IS_NEW_USER, userInfo.isNewUserBool());
            /*图标是否点亮*/
            SharedPreferencesUtils.putInteger(YMApplication.getInstance(), IS_ICON_LIGHT, userInfo.getIsIconLight());
            //评论等级限制
            SharedPreferencesUtils.putInteger(YMApplication.getInstance(), LIMIT_COMMENT_LEVEL, userInfo.getLimitCommentLevel());
            // Integer fields are written with putInteger to match the getInteger reads in
            // loadUserInfo; clearUserDetails writes 0 here.
            SharedPreferencesUtils.putInteger(YMApplication.getInstance(), IS_CO_SCHOOL, userInfo.getIsCoSchool());
        }
    }

    public static synchronized void clearUserDetails() {
        // Logs out by setting the login flag to false first, then overwriting keys with "", false
        // or 0 instead of removing them, so loadUserInfo afterwards yields empty and zero values
        // for these. Keys not written here keep their values: avatar, mobile, name, sourceType,
        // openId, first_in, LoginType, SchoolState and the per-user head-wear keys.
        setAlreadyLogin(false);
        SharedPreferencesUtils.putString(YMApplication.getInstance(), passportToken, "");
        // With the id blank, the head-wear accessors build keys from the bare suffix, e.g.
        // "headWearId", until a new id is saved.
        SharedPreferencesUtils.putString(YMApplication.getInstance(), userId, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), roleType, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), dtokenUserKey, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), schoolId, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), qq, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), roleName, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), roleId, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), classId, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), className, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), gradeId, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), gender, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), classNo, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), schoolName, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), updatedTime, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), isAdmin, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), isMaster, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), ymlId, "");
        SharedPreferencesUtils.putBoolean(YMApplication.getInstance(), enableReadingSpace, false);
        SharedPreferencesUtils.putString(YMApplication.getInstance(), GOLD, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), APPLY_STATUS, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), APPLY_CLASS_NAME, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), APPLY_CLASS_TIME, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), S_LEVEL, "");
        // A blank visitor flag is not "1", so CommonUtils.isVisitorUser reports false afterwards.
        SharedPreferencesUtils.putString(YMApplication.getInstance(), IS_VISITOR, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), APPLY_CLASS_COUNT, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), APPLY_CLASS_TEACHER_NAME, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), COUNTY, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), VILLEGE, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), QQ_NIKE_NAME, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), WX_NIKE_NAME, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), LOGIN_TIME, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), FIRST_RECHARGE_TIME, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), TOTAL_RECHARGE_MONEY, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), PROVINCE, "");
        SharedPreferencesUtils.putString(YMApplication.getInstance(), CITY, "");
        SharedPreferencesUtils.putBoolean(YMApplication.getInstance(), IS_NEW_USER, false);
        SharedPreferencesUtils.putInteger(YMApplication.getInstance(), IS_ICON_LIGHT, 0);
        SharedPreferencesUtils.putInteger(YMApplication.getInstance(), LIMIT_COMMENT_LEVEL, 0);
        SharedPreferencesUtils.putInteger(YMApplication.getInstance(), IS_CO_SCHOOL, 0);
        Log.i("tag------", "removeUserDetail------");
    }

    /**
     * 保存学校状态
     */
    public static void setSchoolState(String stage) {
        // Unlike the session methods this is not synchronized, so it never waits on the class
        // lock; it writes a single key.
        SharedPreferencesUtils.putString(YMApplication.getInstance(), SCHOOL_STATE, stage);
    }

    /**
     * 获取学校状态
     */
    public static String getSchoolState() {
        return SharedPreferencesUtils.getString(YMApplication.getInstance(), SCHOOL_STATE);
    }

    public static boolean isEnabled() {
        // Returns true on every call without reading any stored value.
        return true;
    }

    /**
     * 获取当学阅读星球选中头饰id
     */
    public synchronized static String getHeadWearId() {
        // The key is the stored user id followed by the suffix: user "1024" reads
        // "1024headWearId", so each account keeps its own choice across logins. loadUserInfo runs
        // in full just to obtain the id, and the nested synchronized call works because the class
        // lock is reentrant.
        return SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), loadUserInfo().getId()+HEAD_WEAR_ID, "");
    }

    /**
     * 头挂id
     */
    public synchronized static void setHeadWearId(String headWearId) {
        // The key is computed at call time, so the intended user's id must already be stored; with
        // no id stored the value lands under the plain "headWearId" key.
        SharedPreferencesUtils.putString(YMApplication.getInstance(), loadUserInfo().getId()+HEAD_WEAR_ID, headWearId);
    }

    /**
     * 获取当学阅读星球选中头饰图片地址
     */
    public synchronized static String getHeadWearPicUrl() {
        // Uses the same per-user scheme with the headWearpicUrl suffix, e.g. "1024headWearpicUrl";
        // a missing entry returns "".
        return SharedPreferencesUtils.getStringWithDefault(YMApplication.getInstance(), loadUserInfo().getId()+HEAD_WEAR_PIC_URL, "");
    }

    /**
     * 头挂图片地址
     */
    public synchronized static void setHeadWearPicUrl(String headWearpicUrl) {
        // Writes under the id-prefixed key; clearUserDetails does not remove these entries.
        SharedPreferencesUtils.putString(YMApplication.getInstance(), loadUserInfo().getId()+HEAD_WEAR_PIC_URL, headWearpicUrl);
    }
    /**
     * 保存登录类型
     */
    public synchronized static void setLoginType(String input) {
        // Stored under the literal key "LoginType", which has no constant above and which
        // clearUserDetails does not touch.
        SharedPreferencesUtils.putString(YMApplication.getInstance(), "LoginType", input);
    }

    public synchronized static String getLoginType() {
        // A missing key returns SharedPreferencesUtils.getString's default.
        return SharedPreferencesUtils.getString(YMApplication.getInstance(), "LoginType");
    }

    /** loadUserInfo, getHeadWearPicUrl and setHeadWearPicUrl under the names that other callers use. */
    public static UserInfo getCurrentUser() {
        return loadUserInfo();
    }

    public static UserInfo getUser() {
        // Same as getCurrentUser: each call returns a new object read from storage.
        return loadUserInfo();
    }

    public static String getHeadWearUrl() {
        // Not synchronized itself; the class lock is taken by the getter it delegates to.
        return getHeadWearPicUrl();
    }

    public static void setHeadWearUrl(String headWearUrl) {
        setHeadWearPicUrl(headWearUrl);
    }
}
