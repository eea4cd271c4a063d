/* Stand-in for the emojicon library's edit text (com.emojicon), which no registry serves: emoji are plain text in Android's own edit field. */
package com.emojicon;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EmojiconEditText extends AppCompatEditText {
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
