package com.common.utils;

/** The mobile-number check of {@link ValidateUtils}, with the other name that the sign-in pages use. */
public class PhoneUtils extends ValidateUtils {

    public static boolean isMobile(String phone) {
        return isPhoneNumber(phone);
    }
}
