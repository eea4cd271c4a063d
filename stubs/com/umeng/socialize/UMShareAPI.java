/*
 * Stand-in for Umeng's share and social sign-in SDK (com.umeng.socialize), which no registry
 * serves. Sign-in services are not rebuilt: this stands in for a platform client (WeChat, QQ) that
 * is installed and whose user agrees. Authorising, then asking for the profile, complete on the
 * main thread with a plain profile computed from the platform and the asking app: the openid is
 * the platform's name and the app's package hashed (so each app gets its own, and the same one
 * each time), the unionid (WeChat) the platform's alone, the screen name the platform's word for a
 * user with the openid's first letters; the user has set no picture.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("openid", openId(activity, platform));
        answer(platform, ACTION_AUTHORIZE, data, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String openId = openId(activity, platform);
        Map<String, String> data = new HashMap<>();
        data.put("openid", openId);
        data.put("screen_name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + openId.substring(0, 4));
        data.put("profile_image_url", "");
        if (platform == SHARE_MEDIA.WEIXIN) data.put("unionid", hash(platform.name()));
        answer(platform, ACTION_GET_PROFILE, data, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String openId(Activity activity, SHARE_MEDIA platform) {
        return hash(platform.name() + "/" + activity.getPackageName());
    }

    private static String hash(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client answers once the app is back in front, on the main thread. */
    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data, final UMAuthListener listener) {
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            }
        });
    }
}
