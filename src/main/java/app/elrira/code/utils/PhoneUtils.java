package app.elrira.code.utils;

import android.text.TextUtils;

public class PhoneUtils {

    /**
     * An 11-digit mobile number with its middle four digits hidden, e.g. 138****5678; anything
     * else as it is, null as "".
     */
    public static String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        if (mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
