/*
 * Builds styled text for display. It can recolor regex matches, apply bold, size, color and
 * underline to index ranges, and attach click spans that hand a fixed object to a Callback. The
 * match helpers recurse: each call finds the first match at or after an offset, spans it, and
 * calls itself again from the match's end. highlight, highlightWithSize and formatText catch
 * failures and return a fallback string. highlightAll and the SpannableStringBuilder methods catch
 * nothing, so bad indices or patterns reach the caller.
 */
package com.elrira.framework.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {
    /**
     * A one-method listener. clickFrom calls it with the object given when the span was created,
     * not with the matched text, and uses it as a raw type.
     */
    public interface Callback <T>{
        public void onResult(T t);
    }


    /**
     * 用颜色高亮显示指定内容
     * @param color
     * @param content
     * @param targetString
     * @return
     */
    public static SpannableString highlightWithSize(int color, int size, String content, String targetString) {
        // targetString is compiled as a case-insensitive regex, so characters such as "." or "("
        // act as regex syntax. An invalid pattern or null input lands in the catch, which returns
        // unstyled content, or an empty string when content is null.
        try {
            SpannableString spanString = new SpannableString(content);
            // Matching starts at offset 0. highlightWithSizeFrom decides whether the size span is
            // ever applied.
            highlightWithSizeFrom(color, size, spanString, Pattern.compile(targetString, Pattern.CASE_INSENSITIVE), 0);
            return spanString;
        } catch (Exception e) {
            e.printStackTrace();
            return SpannableString.valueOf(content != null ? content : "");
        }
    }

    /**
     * 用颜色高亮显示指定内容
     * @param color
     * @param content
     * @param targetString
     * @return
     */
    public static SpannableString highlight(int color, String content, String targetString) {
        try {
            SpannableString spanString = new SpannableString(content);
            // Every non-overlapping match gets the color. For example, content "Abc abc" with
            // target "abc" colors 0..3 and 4..7.
            highlightFrom(color, spanString, Pattern.compile(targetString, Pattern.CASE_INSENSITIVE), 0);
            return spanString;
        } catch (Exception e) {
            e.printStackTrace();
            return SpannableString.valueOf(content != null ? content : "");
        }
    }

    /**
     * 用颜色高亮显示指定内容
     * @param color
     * @param content
     * @param targetStrings
     * @return
     */
    public static SpannableString highlightAll(int color, String content, String[] targetStrings) {
        // Unlike highlight, each target is compiled case-sensitively and nothing is caught, so
        // null content or an invalid pattern throws to the caller. Spans from different targets
        // may overlap.
        SpannableString spanSize = new SpannableString(content);
        for (int i = 0; i < targetStrings.length; i++) {
            Matcher matcher = Pattern.compile(targetStrings[i]).matcher(spanSize);
            // find resumes after each match, so all matches of one target are colored in this
            // single loop without recursion.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spanSize.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanSize;
    }

    /**
     * Each call builds a new matcher that rescans from 0. The continue skips matches that start
     * before from, so only the first match at or after from is spanned per call.
     */
    private static void highlightFrom(int color, SpannableString spanString, Pattern regex, int from) throws Exception {
        Matcher matcher = regex.matcher(spanString);
        while (matcher.find()) {
            String group = matcher.group();
            if (matcher.start() < from) {
                continue;
            }
            int newFrom = matcher.start() + group.length();
            spanString.setSpan(new ForegroundColorSpan(color), matcher.start(), newFrom, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The newFrom > from test stops recursion on an empty match. For example, "x*" on "ab"
            // matches empty at 0, giving newFrom 0 = from, so the scan ends. The length test stops
            // the scan once a match reaches the end of the text.
            if (newFrom > from && newFrom < spanString.length()) {
                highlightFrom(color, spanString, regex, newFrom);
            }
            // The break leaves the loop after the first accepted match. Later matches are handled
            // by the recursive call.
            break;
        }
    }

    private static void highlightWithSizeFrom(int color, int size, SpannableString spanString, Pattern regex, int from) throws Exception {
        Matcher matcher = regex.matcher(spanString);
        while (matcher.find()) {
            String group = matcher.group();
            if (matcher.start() < from) {
                continue;
            }
            int newFrom = matcher.start() + group.length();
            spanString.setSpan(new ForegroundColorSpan(color), matcher.start(), newFrom, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // If the first match ends before the end of the text, the rest goes to highlightFrom,
            // which only colors, so no size span is set anywhere. For example, "abc" with target
            // "b" colors 1..2 at normal size. Only when that match reaches the end, as with "ab"
            // and target "b" (1..2 in a length of 2), is the size added, in dp because of the true
            // flag.
            if (newFrom < spanString.length()) {
                highlightFrom(color, spanString, regex, newFrom);
            } else {
                spanString.setSpan(new AbsoluteSizeSpan(size, true), matcher.start(), newFrom, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            break;
        }
    }


    /**
     * Adds two independent color spans. setSpan throws IndexOutOfBoundsException for a range
     * outside the text or with its end before its start.
     */
    private static void highlightTwoRanges(int color, SpannableString spannableString, int start1, int end1, int start2, int end2) throws Exception {
        spannableString.setSpan(new ForegroundColorSpan(color), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Adds a single color span, with the same range rules as highlightTwoRanges.
     */
    private static void highlightRange(int color, SpannableString spannableString, int start, int end) throws Exception {
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }



    public static class RegexConstants {
        /**
         * 话题
         */
        public static final String TOPIC_PATTERN = "#[^#]+#";

        /**
         * Matches a bracketed run with at least one character that is not "]", such as "[smile]".
         */
        public static final String BRACKET_PATTERN = "\\[[^\\]]+\\]";

        /**
         * URL
         */
        public static final String URL_PATTERN = "(([hH]ttp[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
    }

    /**
     * Uses the same recursive scan as highlightFrom but attaches a ClickableSpan to each match.
     * Every span fires the callback with the same object.
     */
    private static void clickFrom(SpannableString spanString, Pattern regex, int from, Callback callback,Object object) {
        Matcher matcher = regex.matcher(spanString);
        while (matcher.find()) {
            String group = matcher.group();
            if (matcher.start() < from) {
                continue;
            }
            int newFrom = matcher.start() + group.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    // The callback runs before the click is reported to the Sensors Data analytics
                    // helper.
                    callback.onResult(object);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the link color and underline from the paint. The underline is
                    // then switched off and the link color is kept.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            spanString.setSpan(clickableSpan, matcher.start(), newFrom, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Recursion continues only while the current match ends before the end of the text.
            if (newFrom < spanString.length()) {
                clickFrom(spanString, regex, newFrom, callback,object);
            }
            break;
        }
    }




    /**
     * Applies bold, a size in dp and a color to the same [start, end) range. An out-of-range index
     * lands in the catch, which returns an empty SpannableString rather than the unstyled content.
     */
    public static SpannableString formatText(String content, int textSize, int strColor, int start, int end) {
        try {
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(strColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
            return SpannableString.valueOf("");
        }
    }


    /**
     * coloredText and sizedText supply only lengths. The text in content[start, start + coloredText.length()) is
     * colored and underlined. The text in content[sizeStart, sizeStart + sizedText.length()) gets textSize in raw
     * pixels, not dp. For "Total 12", start=6 and coloredText="12" give 6..8.
     */
    public static SpannableStringBuilder styleRangesUnderlined(String content, int strColor, int start, String coloredText, int textSize, int sizeStart, String sizedText) {
        // Nothing is caught, so a range past the end of content or a null string argument throws
        // to the caller. The size range and the colored range are set independently and may
        // overlap.
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        //设置字体大小
        style.setSpan(new AbsoluteSizeSpan(textSize), sizeStart, sizeStart + sizedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        style.setSpan(new ForegroundColorSpan(strColor), start, start + coloredText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //下划线
        style.setSpan(new UnderlineSpan(), start, start + coloredText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Same as styleRangesUnderlined without the underline. The one-argument AbsoluteSizeSpan takes
     * textSize in raw pixels. For "Total 12" with start=6, coloredText="12", sizeStart=0 and
     * sizedText="Total", the size covers 0..5 and the color covers 6..8.
     */
    public static SpannableStringBuilder styleRanges(String content, int strColor, int start, String coloredText, int textSize, int sizeStart, String sizedText) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        //设置字体大小
        style.setSpan(new AbsoluteSizeSpan(textSize), sizeStart, sizeStart + sizedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        style.setSpan(new ForegroundColorSpan(strColor), start, start + coloredText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Colors content[start, start + coloredText.length()), e.g. 6..8 for start=6 and coloredText="12".
     */
    public static SpannableStringBuilder colorRange(String content, int strColor, int start, String coloredText) {
        // Nothing is caught, so a start + coloredText.length() beyond the length of content
        // throws.
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        //设置颜色
        style.setSpan(new ForegroundColorSpan(strColor), start, start + coloredText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /** highlight under the name that other callers use. */
    public static SpannableString highlightText(int color, String content, String targetString) {
        // Gives the same result as highlight, including its case-insensitive regex matching and
        // its fallback on failure.
        return highlight(color, content, targetString);
    }
}
