/*
 * Stand-in for the emojicon library's emoji keyboard (com.emojicon), which no registry serves: a
 * grid of emoji and a backspace key; taps go to the hosting activity's listeners.
 */
package com.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiconsFragment extends Fragment {
    private static final String USE_SYSTEM_DEFAULT = "useSystemDefaults";
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int EMOJI_COUNT = 80;

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /**
     * The flag is stored in the arguments but never read by this stub, which always shows emoji as
     * text; the library uses it to choose system emoji or its bundled images.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE_SYSTEM_DEFAULT, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) return;
        // A missing selection (-1) is clamped to 0, so the emoji goes in at the start, whereas the
        // library appends it to the end.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /**
     * This deletes the code point before the selection end directly and ignores a selected range,
     * whereas the library sends a delete key event to the field.
     */
    public static void backspace(EditText editText) {
        if (editText == null) return;
        Editable text = editText.getText();
        int end = editText.getSelectionEnd();
        if (end <= 0) return;
        int start = text.toString().offsetByCodePoints(end, -1);
        text.delete(start, end);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final List<String> emoji = new ArrayList<>();
        for (int i = 0; i < EMOJI_COUNT; i++) emoji.add(new String(Character.toChars(FIRST_EMOJI + i)));
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, emoji) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
                    ((EmojiconGridFragment.OnEmojiconClickedListener) getActivity()).onEmojiconClicked(new Emojicon(emoji.get(position)));
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button backspace = new Button(getActivity());
        backspace.setText("⌫");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
                    ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
                }
            }
        });
        root.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
