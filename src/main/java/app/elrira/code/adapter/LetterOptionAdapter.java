/*
 * Lists option strings behind the letter prefixes A to F and colors the row at selectedIndex
 * differently from the rest. setSelectedIndex only stores the index, so the caller must call
 * notifyDataSetChanged for the colors to change. getSelectedLetter maps the same index back to its
 * bare letter.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class LetterOptionAdapter extends BaseAdapter {

    List<String> options;
    private Context context;
    /**
     * A value of -1 means nothing is selected, and getSelectedLetter returns "" for it.
     */
    private int selectedIndex = -1;

    public LetterOptionAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(options)) {
            return options.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.string_list_item, null);
        }
        String option = options.get(i);
        TextView textview = (TextView) ViewHolder.findChildView(view, R.id.textview);

        // Positions 0 to 5 get "A  " to "F  " with two spaces before the option text. From
        // position 6 on, no case matches and no text is set.
        switch (i) {
            case 0:
                textview.setText("A  " + option);
                break;
            case 1:
                textview.setText("B  " + option);
                break;
            case 2:
                textview.setText("C  " + option);
                break;
            case 3:
                textview.setText("D  " + option);
                break;
            case 4:
                textview.setText("E  " + option);
                break;
            case 5:
                textview.setText("F  " + option);
                break;
            default:
                break;
        }

        // Both branches set a color because a recycled view may still carry the selected color
        // from another row.
        if (selectedIndex == i) {
            // 当前点击选中项
            textview.setTextColor(Color.parseColor("#50B5FF"));
        } else {
            textview.setTextColor(Color.parseColor("#333333"));
        }

        return view;
    }

    /**
     * Follows the same index-to-letter mapping as getView. For example, index 2 returns "C", while
     * -1 or any index above 5 returns "".
     */
    public String getSelectedLetter() {
        if (selectedIndex < 0) {
            return "";
        }
        switch (selectedIndex) {
            case 0:
                return "A";
            case 1:
                return "B";
            case 2:
                return "C";
            case 3:
                return "D";
            case 4:
                return "E";
            case 5:
                return "F";
            default:
                return "";
        }


    }

}
