package com.common.utils;

import java.util.regex.Pattern;

/**
 * Checks what the sign-in pages accept: a mainland mobile number (11 digits from 13x to 19x),
 * and a password of 8 to 12 letters and digits that is not digits alone.
 */
public class ValidateUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)[0-9A-Za-z]{8,12}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidMobile(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
