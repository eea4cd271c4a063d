/*
 * Builds a bottom popup with an optional title and a single-choice list, and shows it over parent
 * as soon as it is constructed, so setTitle, setItems and setSelectedIndex change a picker that is
 * already on screen. items is the adapter's own backing list, so setItems refills it in place and
 * notifies the adapter instead of replacing the adapter. A tap and setSelectedIndex both end in
 * select, which reads the reported text from items at that index, while check only marks and
 * scrolls to the row.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options that slides up from the bottom of the parent's window. Selecting an option,
 * by a tap or by setSelectedIndex, reports its index and text to the listener; a tap also closes
 * the picker.
 */
public class WheelPicker extends PopupWindow {

    /**
     * Stays hidden (GONE) until setTitle receives non-empty text.
     */
    private final TextView titleView;
    private final ListView listView;
    /**
     * The adapter reads this list directly, so change it only in place and follow each change with
     * adapter.notifyDataSetChanged.
     */
    private final List<String> items = new ArrayList<String>();
    private final ArrayAdapter<String> adapter;
    private final OnWheelSelectListener listener;

    public WheelPicker(Context context, View parent, OnWheelSelectListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setPadding(0, 24, 0, 24);
        titleView.setVisibility(View.GONE);
        content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
                // The listener runs before dismiss, while the popup is still showing.
                select(position);
                dismiss();
            }
        });
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a touch outside the popup can close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown at the bottom of the parent's window from inside the constructor, full width and
        // as tall as its content.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * A null list empties the picker and is not an error.
     */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An index outside the list is ignored: with three items, index 3 marks nothing and calls no
     * listener.
     */
    public void setSelectedIndex(int index) {
        if (check(index)) {
            select(index);
        }
    }

    /** Marks the option without reporting it; false when there is no such option. */
    protected boolean check(int index) {
        if (index < 0 || index >= items.size()) {
            return false;
        }
        listView.setItemChecked(index, true);
        // setSelection scrolls the row into view, so a preset choice further down the list is
        // visible.
        listView.setSelection(index);
        return true;
    }

    /**
     * The index must already be in range, because items.get throws otherwise; a tap's position is
     * always an existing row, and setSelectedIndex checks first.
     */
    private void select(int index) {
        if (listener != null) {
            listener.onClick(index, items.get(index));
        }
    }

    public interface OnWheelSelectListener {
        void onClick(int index, String s);
    }
}
