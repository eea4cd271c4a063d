/*
 * Stand-in for the emojicon library's text helpers (com.emojicon), which no registry serves.
 * encode() writes each emoji outside the Basic Multilingual Plane as [e]hex[/e], text that a
 * three-byte UTF-8 store keeps; the other calls turn that text back into emoji for display.
 */
package com.emojicon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {
    private static final Pattern ENCODED = Pattern.compile("\\[e\\]([0-9a-fA-F]{1,6})\\[/e\\]");

    public static String encode(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) out.append("[e]").append(Integer.toHexString(codePoint)).append("[/e]");
            else out.appendCodePoint(codePoint);
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }

    public static String parseEmoji(String text) {
        if (text == null) return null;
        Matcher matcher = ENCODED.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            int codePoint = Integer.parseInt(matcher.group(1), 16);
            String replacement = Character.isValidCodePoint(codePoint) ? new String(Character.toChars(codePoint)) : matcher.group();
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    public static String parseEmojis(String text) {
        return parseEmoji(text);
    }

    public static String convertEmoji(String text) {
        return parseEmoji(text);
    }

    public static String toEmojiText(String text) {
        return parseEmoji(text);
    }
}
