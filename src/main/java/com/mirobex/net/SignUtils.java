package com.mirobex.net;

import java.security.MessageDigest;

/**
 * Signs the sorted query string of an ad request (X-GateWay-SignValue): MD5 of its UTF-8 bytes,
 * as lower-case hex.
 */
public class SignUtils {

    public static String sign(String queryString) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(queryString.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
