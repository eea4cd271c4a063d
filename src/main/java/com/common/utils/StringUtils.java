/*
 * String helpers for null and empty checks, left padding, Gson-based conversion of attachment
 * lists, and spannables that color or resize a whole string. The padding and span helpers throw on
 * a null string, while the emptiness checks accept null.
 */
package com.common.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import app.elrira.code.entity.Attachment;

import com.google.gson.reflect.TypeToken;
import com.elrira.framework.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {


    public static boolean isNullOrEmpty(String str) {
        // Only null and "" count as empty, so a string of spaces is not empty.
        return str == null || str.equals("");
    }

    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static String nullToEmpty(String str) {
        if (isNullOrEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * 对象附件列表转换为json字符串.
     */
    public static String attachmentsToJson(List<Attachment> attachments) {
        return JsonUtils.toJson(attachments);
    }

    /**
     * 从json字符串转换为对象附件列表.
     */
    public static ArrayList<Attachment> jsonToAttachments(String json){
        // The anonymous TypeToken subclass keeps the ArrayList<Attachment> element type, which a
        // plain class literal would lose.
        Type listType = new TypeToken<ArrayList<Attachment>>() {}.getType();
        return (ArrayList) JsonUtils.fromJsonType(json, listType);
    }
    public static String padLeft(String value, int length,String filed) {
        String repeated = "";
        // filed is appended once per missing character, so padLeft("7", 3, "0") gives "007". A
        // multi-character filed makes the result longer than length, and a value already at or
        // past length comes back unchanged.
        int filler = length - value.length();
        if (filler > 0) {
            for (int i = filler; i > 0; i--) {
                repeated += filed;
            }
        }
        return repeated + value;
    }

    public static SpannableString colorSpan(String str, int color) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString sizedColorSpan(String str, int color, float proportion) {
        SpannableString spannableString = new SpannableString(str);
        // Both spans cover the full text, so the size scaling and the color apply to every
        // character.
        spannableString.setSpan(new RelativeSizeSpan(proportion), 0,
                str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), 0,
                str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
