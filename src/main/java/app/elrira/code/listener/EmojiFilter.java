/*
 * Input filter that walks each inserted piece of text one code point at a time and rebuilds it
 * without the code points that isEmoji matches.
 */
package app.elrira.code.listener;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji from what is typed or pasted into a field; other characters pass unchanged.
 */
public class EmojiFilter implements InputFilter {

    /**
     * The context is not kept or used.
     */
    public EmojiFilter(Context context) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        // Stepping by charCount keeps a surrogate pair together, so an emoji such as U+1F600,
        // which takes two chars, is dropped whole and never split in half.
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                dropped = true;
            } else {
                kept.append(source, i, i + length);
            }
            i += length;
        }
        // Null tells the framework to accept the source unchanged, so a new string is built only
        // when something was dropped.
        return dropped ? kept.toString() : null;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint < 0x20000) || codePoint >= 0xE0000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0x20E3 || codePoint == 0xFE0F;
    }
}
