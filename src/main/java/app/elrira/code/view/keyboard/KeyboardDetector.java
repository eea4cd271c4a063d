/*
 * Drives a comment input bar, built once with with(activity), the setters and build().
 * show(message) opens the bar and keeps the message, which send and the scroll step later read.
 * The class registers no layout listener, so the host must call onLayoutChanged whenever the
 * window layout changes. That call keeps keyboardShown, closes the bar when the keyboard goes
 * away, and notifies the Listener. Call build, then show, before send or the scroll step can do
 * anything.
 */
package app.elrira.code.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.event.EventBus;
import com.event.EventMessage;

/**
 * The input bar at the bottom of a screen for writing a comment or reply. show(message) opens it
 * with the message's "text_hint"; the emoji button swaps the keyboard for the emoji panel; send
 * posts the text as "content" in the message's bundle, under the bundle's "requestCode" and the
 * message's sender, and closes the bar. The tapped row ("click_view_bottom") is scrolled above the
 * bar.
 */
public class KeyboardDetector {

    private final Activity activity;
    /**
     * Fetched once in the constructor and used for both opening and closing the soft keyboard.
     */
    private final InputMethodManager inputManager;
    private View bottomLayout;
    private View contentLayout;
    private View scrollView;
    private EditText editText;
    private View emojiButton;
    private View sendButton;
    private View emojiLayout;
    /**
     * The message of the last show call. hide keeps it, so a later send or scroll still reads it.
     */
    private EventMessage message;
    /**
     * The keyboard state seen by the previous onLayoutChanged call. It lets that method act only
     * on changes.
     */
    private boolean keyboardShown;
    private Listener listener;

    /** Told when the keyboard shows or hides. */
    public interface Listener {
        void onShow();

        void onHide();
    }

    private KeyboardDetector(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyboardDetector with(Activity activity) {
        return new KeyboardDetector(activity);
    }

    public KeyboardDetector setBottomLayout(View bottomLayout) {
        this.bottomLayout = bottomLayout;
        return this;
    }

    public KeyboardDetector setContentLayout(View contentLayout) {
        this.contentLayout = contentLayout;
        return this;
    }

    public KeyboardDetector setScrollView(View scrollView) {
        this.scrollView = scrollView;
        return this;
    }

    public KeyboardDetector setEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public KeyboardDetector setEmojiButton(View emojiButton) {
        this.emojiButton = emojiButton;
        return this;
    }

    public KeyboardDetector setSendButton(View sendButton) {
        this.sendButton = sendButton;
        return this;
    }

    public KeyboardDetector setEmojiLayout(View emojiLayout) {
        this.emojiLayout = emojiLayout;
        return this;
    }

    public KeyboardDetector setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Must run after the setters, since it reads the views they set.
     */
    public KeyboardDetector build() {
        if (emojiButton != null) {
            emojiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emojiLayout.getVisibility() == View.VISIBLE) {
                        emojiLayout.setVisibility(View.GONE);
                        showKeyboard();
                    } else {
                        // The keyboard is hidden before the panel becomes visible. The resulting
                        // layout change then finds the panel showing and keeps the bar open.
                        hideKeyboard();
                        emojiLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
        }
        if (bottomLayout != null) {
            // A bar that was set starts closed with an empty field.
            hide(true);
        }
        return this;
    }

    public void show(EventMessage message) {
        this.message = message;
        Bundle bundle = message.getBundle();
        // Without a bundle the hint is cleared, so no hint from a previous message is left behind.
        editText.setHint(bundle == null ? null : bundle.getString("text_hint"));
        bottomLayout.setVisibility(View.VISIBLE);
        if (emojiLayout != null) {
            emojiLayout.setVisibility(View.GONE);
        }
        showKeyboard();
    }

    /** Closes the bar, the keyboard and the emoji panel; clearText also empties the field. */
    public void hide(boolean clearText) {
        hideKeyboard();
        if (emojiLayout != null) {
            emojiLayout.setVisibility(View.GONE);
        }
        bottomLayout.setVisibility(View.GONE);
        if (clearText) {
            editText.setText("");
        }
    }

    public boolean isShowing() {
        return bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE;
    }

    /** Closes the bar if open; true when the back press was used for that. */
    public boolean handleBack() {
        if (isShowing()) {
            hide(false);
            return true;
        }
        return false;
    }

    /** Follows the keyboard: the bar closes with it unless the emoji panel replaced it. */
    public void onLayoutChanged() {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // The keyboard counts as shown when more than a quarter of the root height lies below the
        // visible frame. For example, a 2000 px root with visible.bottom 1200 hides 800 px, which
        // is over 500, so shown is true. A 100 px navigation bar alone stays under the limit.
        boolean shown = root.getHeight() - visible.bottom > root.getHeight() / 4;
        // This acts only on the change from shown to hidden, not on every layout pass with the
        // keyboard closed.
        if (keyboardShown && !shown && (emojiLayout == null || emojiLayout.getVisibility() != View.VISIBLE)) {
            bottomLayout.setVisibility(View.GONE);
        }
        if (listener != null && shown != keyboardShown) {
            if (shown) {
                listener.onShow();
            } else {
                listener.onHide();
            }
        }
        // Updated after the listener check, so that comparison uses the previous state.
        keyboardShown = shown;
        if (shown) {
            scrollTappedRowIntoView();
        }
    }

    private void scrollTappedRowIntoView() {
        Bundle bundle = message == null ? null : message.getBundle();
        ScrollView scroll = findScrollView(scrollView);
        // Nothing scrolls without a kept message, a found ScrollView or a "click_view_bottom"
        // value.
        if (bundle == null || scroll == null || !bundle.containsKey("click_view_bottom")) {
            return;
        }
        int[] barLocation = new int[2];
        bottomLayout.getLocationInWindow(barLocation);
        // Both values are window y coordinates. For example, a row bottom of 1500 and a bar top of
        // 1100 give dy 400. A row already above the bar gives dy of 0 or less, and nothing
        // scrolls.
        int dy = bundle.getInt("click_view_bottom") - barLocation[1];
        if (dy > 0) {
            scroll.smoothScrollBy(0, dy);
        }
    }

    /**
     * Checks only the view itself and its direct children. A ScrollView nested deeper is not
     * found.
     */
    private static ScrollView findScrollView(View view) {
        if (view instanceof ScrollView) {
            return (ScrollView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ScrollView) {
                    return (ScrollView) group.getChildAt(i);
                }
            }
        }
        return null;
    }

    private void send() {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content) || message == null) {
            return;
        }
        // When the message has a bundle, "content" is written into that same bundle object.
        Bundle bundle = message.getBundle() == null ? new Bundle() : message.getBundle();
        bundle.putString("content", content);
        // A "requestCode" in the bundle overrides the message's own request code. The sender type
        // is passed through unchanged.
        EventBus.getDefault().post(new EventMessage(bundle.getInt("requestCode", message.getRequestCode()), message.getSendType(), bundle));
        hide(true);
    }

    private void showKeyboard() {
        // Focus comes first so the input method attaches to this field.
        editText.requestFocus();
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        // Uses the field's window token, so the field must be attached to a window.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
