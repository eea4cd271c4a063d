/* Stand-in for the emojicon library's grid callbacks (com.emojicon), which no registry serves. */
package com.emojicon;

import com.emojicon.emoji.Emojicon;

public class EmojiconGridFragment {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
