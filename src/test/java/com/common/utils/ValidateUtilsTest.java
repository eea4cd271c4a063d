package com.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The sign-in pages accept a mainland mobile number and a password of 8 to 12 letters and digits, not digits alone. */
public class ValidateUtilsTest {

    @Test
    public void mobileNumbersAndPasswordsFollowTheRules() {
        assertTrue(ValidateUtils.isPhoneNumber("13812345678"));
        assertFalse(ValidateUtils.isPhoneNumber("12812345678"));
        assertFalse(ValidateUtils.isPhoneNumber("1381234567"));
        assertTrue(ValidateUtils.isValidPassword("abc12345"));
        assertFalse(ValidateUtils.isValidPassword("12345678"));
        assertFalse(ValidateUtils.isValidPassword("abc1234"));
        assertFalse(ValidateUtils.isValidPassword("abc123456789x"));
        assertFalse(ValidateUtils.isValidPassword("abc 12345"));
    }
}
