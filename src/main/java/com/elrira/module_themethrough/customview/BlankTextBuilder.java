/*
 * Turns passage text into a SpannableStringBuilder in which every occurrence of the answer string
 * becomes a run of '#' covered by a BlankSpan. Each span calls onPositionReady with its index when
 * it is drawn. So getPositions fills only after a text view has laid out and drawn the result.
 */
package com.elrira.module_themethrough.customview;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 用来将文章文本转化为SpannableStringBuilder，关键词以BlankSpan替换
 * 文本占位完成
 */
public class BlankTextBuilder implements BlankSpan.PositionListener {

    private Paint paint;
    private int width;

    private String fullText = "";

    private final String blankChar = "#";
    private Map<Integer, RectF> positions;
    private String answer = "";

    private boolean fixedLength = false;
    private boolean answerFixed = false;

    public BlankTextBuilder(String fullText, String answer, Paint paint, int width) {
        positions = new HashMap<>();
        this.fullText = fullText;
        this.answer = answer;

        this.paint = paint;
        this.width = width;
    }

    /**
     * 生成以占位符替换关键词的文本
     */
    public SpannableStringBuilder buildSpannedText() {
        if (TextUtils.isEmpty(fullText)) {
            return new SpannableStringBuilder(fullText);
        }
        if (TextUtils.isEmpty(answer)) {
            return new SpannableStringBuilder(fullText);
        }
        if (fullText.indexOf(answer) == -1) {
            return new SpannableStringBuilder(fullText);
        }

        int length = answer.length();
        // Unless either flag is set, the blank is 1.5 times the answer length, truncated, then
        // clamped to 3..16: a 5-char answer gives 7 '#', a 1-char answer 3, a 12-char answer 16.
        if (!answerFixed && !fixedLength) {
            length = (int) (length * 1.5);
        }

        if (length < 3) {
            length = 3;
        } else if (length > 16) {
            length = 16;
        }

        String blankStr = "";

        //根据答案的长度生成占位字符串来代替关键词
        for (int i = 0; i < length; i++) {
            blankStr += blankChar;
        }

        // Split before replacing: the pieces between occurrences give each blank's start, since
        // every replacement has blankStr's length. split drops trailing empty pieces, so an answer
        // at the very end yields one piece fewer and is added after the loop.
        String[] fillChars = fullText.split(Pattern.quote(answer));
        fullText = fullText.replace(answer, blankStr);

        // With answerFixed the spans measure the original answer, so blank width follows the
        // answer rather than the '#' run.
        if (!answerFixed) {
            answer = blankStr;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        int start = 0;
        int index = 0;
        for (int i = 0; i < fillChars.length - 1; i++) {
            start = start + fillChars[i].length();
            int end = start + blankStr.length();
            builder.setSpan(new BlankSpan(this, index, answer), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
            index++;
        }
        //fullText最后是否是blankStr
        if (fullText.lastIndexOf(blankStr) == fullText.length() - blankStr.length()) {
            builder.setSpan(new BlankSpan(this, index, answer), fullText.length() - blankStr.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    public void setFixedLength(boolean fixedLength) {
        this.fixedLength = fixedLength;
    }


    public void setAnswerFixed(boolean answerFixed) {
        this.answerFixed = answerFixed;
    }

    @Override
    public void onPositionReady(int index, RectF bounds) {
        positions.put(index, bounds);
    }

    public Map<Integer, RectF> getPositions() {
        return positions;
    }
}
