/*
 * Picks server addresses from the environment string in AppConstants ("release", "test" or
 * "gray_release") and runs each through ServerConfig.pointed before returning it. The host getters
 * write the shared static baseUrl and are synchronized on the class. So for an environment no case
 * matches, they return whatever host the last getter stored, or the initial empty value if none
 * has run. The web URL builders use a local variable instead, so an unmatched environment gives
 * them an empty base. The gateway and pay-center builders fall back to the release address through
 * a default branch. getShareUrl builds on getWebUrlByVersion, which chooses the web host by app
 * version code.
 */
package com.elrira.framework.utils;

import app.elrira.code.AppConstants;

import com.elrira.framework.YMApplication;
import com.elrira.library.net.ServerConfig;

public class UrlConfig {
    // 最近一次取得的主机地址，环境不匹配时沿用
    public static String baseUrl = "";

        /**
         * The write goes to the shared baseUrl, so a later host getter whose environment matches
         * nothing returns this host.
         */
        public static synchronized String getPrimaryHost() {
            switch (AppConstants.environment) {
                case "release": {
                    baseUrl = "https://api.sap.mainsite.example";
                    break;
                }
                case "test": {
                    baseUrl = "https://api.sap.yw.testsite.example";
                    break;
                }
                case "gray_release": {
                    baseUrl = "https://canary.api.sap.mainsite.example";
                }
            }

            return ServerConfig.pointed(baseUrl);
        }

    public static synchronized String getSecondaryHost() {
        switch (AppConstants.environment) {
            case "release": {
                baseUrl = "https://api.mainsite.example";
                break;
            }
            case "test": {
                baseUrl = "https://dev.yw.testsite.example";
                break;
            }
            case "gray_release": {
                baseUrl = "https://canary.api.mainsite.example";
            }
        }

        return ServerConfig.pointed(baseUrl);
    }

    public static synchronized String getTeacherHost(){
        switch (AppConstants.environment) {
            case "release": {
                baseUrl = "https://api.teacher.mainsite.example";
                break;
            }
            case "test": {
                baseUrl = "https://api.teacher.yw.testsite.example";
                break;
            }
            case "gray_release": {
                baseUrl = "https://canary.api.teacher.mainsite.example";

            }
        }

        return ServerConfig.pointed(baseUrl);
    }

    public static synchronized String getTeacherTaskHost(){
        switch (AppConstants.environment) {
            case "release": {
                baseUrl = "https://api.teachertask.mainsite.example";
                break;
            }
            case "test": {
                baseUrl = "https://api.teachertask.yw.testsite.example";
                break;
            }
            case "gray_release": {
                baseUrl = "https://canary.api.teachertask.mainsite.example";

            }
        }

        return ServerConfig.pointed(baseUrl);
    }


    public static synchronized String getTeacherActHost(){
        switch (AppConstants.environment) {
            case "release": {
                baseUrl = "https://api.teacheract.mainsite.example";
                break;
            }
            case "test": {
                baseUrl = "https://api.teacheract.yw.testsite.example";
                break;
            }
            case "gray_release": {
                baseUrl = "https://canary.api.teacheract.mainsite.example";
            }
        }

        return ServerConfig.pointed(baseUrl);
    }

    /**
     * For gray_release this returns the same host as for test.
     */
    public static synchronized String getWxtHost(){
        switch (AppConstants.environment) {
            case "release": {
                baseUrl = "http://wx.mainsite.example";
                break;
            }
            case "test": {
                baseUrl = "http://wxt.yw.testsite.example";
                break;
            }
            case "gray_release": {
                baseUrl = "http://wxt.yw.testsite.example";
            }
        }

        return ServerConfig.pointed(baseUrl);
    }

    /**
     * The local baseUrl shadows the static field, so this method never changes the shared host.
     * subUrl is appended before pointed runs: "a/b" in test gives the test teacher web host
     * followed by "/a/b".
     */
    public static String getTeacherWebUrl(String subUrl) {
        String baseUrl = "";
        switch (AppConstants.environment) {
            case "release": {
                baseUrl = "http://teacher.wx.mainsite.example/" + subUrl;
                break;
            }
            case "test": {
                baseUrl = "http://wxteacher.yw.testsite.example/" + subUrl;
                break;
            }
            case "gray_release": {
                baseUrl = "http://canary.teacher.wx.mainsite.example/" + subUrl;
            }
        }
        return ServerConfig.pointed(baseUrl);
    }

    /**
     * Reached only through getWebUrlByVersion; gray_release uses the release address here.
     */
    private static String getWxUrl(String subUrl){
        String baseUrl = "";
        switch (AppConstants.environment) {
            case "release": {
                baseUrl = "http://wx.mainsite.example/" + subUrl;
                break;
            }
            case "test": {
                baseUrl = "http://wxt.yw.testsite.example/" + subUrl;
                break;
            }
            case "gray_release": {
                baseUrl = "http://wx.mainsite.example/" + subUrl;
            }
        }
        return ServerConfig.pointed(baseUrl);
    }

    /**
     * The version code from AppInfoUtils is parsed as text: 89 or higher goes to getWxUrl and
     * anything lower to getStudentWebUrl, so "95" gives the wx address and "88" the student one. A
     * null or non-numeric code throws NumberFormatException, and the method then returns an empty
     * string rather than a host.
     */
    public static String getWebUrlByVersion(String subUrl) {
        try{
            int versionCode = Integer.valueOf(AppInfoUtils.getVersionCode(YMApplication.getInstance()));
            if (versionCode >= 89) {
                return getWxUrl(subUrl);
            } else {
                return getStudentWebUrl(subUrl);
            }
        }
        catch (NumberFormatException ex) {
            return "";
        }
    }

    @Deprecated
    public static String getWebUrl(String subUrl) {
        String baseUrl = "";
        switch (AppConstants.environment) {
            case "release": {
                baseUrl = "http://www.mainsite.example/" + subUrl;
                break;
            }
            case "test": {
                baseUrl = "http://webt.yw.testsite.example/" + subUrl;
                break;
            }
            case "gray_release": {
                baseUrl = "http://canary.web.mainsite.example/" + subUrl;
            }
        }
        return ServerConfig.pointed(baseUrl);
    }

    @Deprecated
    public static String getStudentWebUrl(String subUrl) {
        String baseUrl = "";
        switch (AppConstants.environment) {
            case "release": {
                baseUrl = "http://web.stu.mainsite.example/" + subUrl;
                break;
            }
            case "test": {
                baseUrl = "http://wxt.yw.testsite.example/" + subUrl;
                break;
            }
            case "gray_release": {
                baseUrl = "http://canary.web.stu.mainsite.example/" + subUrl;
            }
        }
        return ServerConfig.pointed(baseUrl);
    }

    /**
     * The default branch sends gray_release and any unknown environment to the release gateway.
     * subUrl is joined straight onto a base ending in "/", so a subUrl that starts with "/" gives
     * a double slash.
     */
    public static String getGatewayUrl(String subUrl) {
      String baseUrl = "";
      switch(AppConstants.environment) {
        case "release":{
          baseUrl = "https://gateway.mainsite.example/";
          break;
        }
        case "test":{
          baseUrl = "https://dev.gateway.testsite.example/";
          break;
        }
          default:{
              baseUrl = "https://gateway.mainsite.example/";
          }
      }
      return ServerConfig.pointed(baseUrl + subUrl);
    }

    /**
     * Both branches start from the version-chosen web URL for shareBaseUrl plus "?id=". A
     * guideSound share puts soundId in id and adds bookId, and any other type puts bookId in id:
     * type "x" with book "7" appends "7&shareType=x". String.concat throws NullPointerException if
     * an appended id or shareType is null. If getWebUrlByVersion returns empty, the result starts
     * with the bare id.
     */
    public static String getShareUrl(String shareType, String soundId, String bookId) {
        if ("guideSound".equals(shareType)) {
            return getWebUrlByVersion(AppConstants.shareBaseUrl + "?id=").concat(soundId).concat("&bookId=").concat(bookId).concat("&shareType=").concat(shareType);
        }
        return getWebUrlByVersion(AppConstants.shareBaseUrl + "?id=").concat(bookId).concat("&shareType=").concat(shareType);
    }

    /**
     * Uses a local variable and a default branch, so every environment except "test" gets the
     * release pay-center base.
     */
    public static synchronized String getPayCenterUrl() {
        String payBaseUrl = "";
        switch (AppConstants.environment) {
            case "release": {
                payBaseUrl = "https://gateway.mainsite.example/pay-center/";
                break;
            }
            case "test": {
                payBaseUrl = "https://dev.gateway.testsite.example/pay-center/";
                break;
            }
            default:
                payBaseUrl = "https://gateway.mainsite.example/pay-center/";
        }

        return ServerConfig.pointed(payBaseUrl);
    }

    /**
     * Uses http rather than https and, like the other host getters, overwrites the shared baseUrl.
     * gray_release maps to the release gateway host.
     */
    public static synchronized String getGatewayHost() {
        switch (AppConstants.environment) {
            case "release": {
                baseUrl = "http://gateway.mainsite.example";
                break;
            }
            case "test": {
                baseUrl = "http://dev.gateway.testsite.example";
                break;
            }
            case "gray_release": {
                baseUrl = "http://gateway.mainsite.example";
            }
        }
        return ServerConfig.pointed(baseUrl);
    }
}
