package com.elrira.library.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request protocol's signing and encryption, shared with the server:
 * sign(text) is the lower-case hex MD5 of text + SECRET_KEY (sent as the signValue header);
 * encrypt/decrypt are AES/ECB/PKCS5Padding with the 16-byte MD5 of SECRET_KEY as key, the
 * cipher text written as lower-case hex (protected form parameters "d", and answers that do
 * not start with '{').
 */
public class SignUtils {
    public static final String SECRET_KEY = "YOUR_SIGN_SECRET_KEY";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String sign(String text) {
        return hex(md5((text + SECRET_KEY).getBytes(UTF_8)));
    }

    public static String encrypt(String plain) {
        try {
            return hex(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public static String decrypt(String hexText) {
        try {
            String text = hexText.trim();
            byte[] data = new byte[text.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(md5(SECRET_KEY.getBytes(UTF_8)), "AES"));
        return cipher;
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
