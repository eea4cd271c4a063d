/*
 * Renders a list of lettered answer choices for an AdapterView and colours each row as selected,
 * wrong or neutral. Row text comes from the bean list, and the letter comes from the row position.
 * Styling follows one of two modes: in mode "1" the adapter's own selectedIndex and wrongIndex
 * pick the highlighted rows; otherwise each bean's own selected and wrong flags do.
 * setSelectedIndex, setWrongIndex and setMode do not refresh the list, so the caller must call
 * notifyDataSetChanged or setData afterwards for the change to show.
 */
package app.elrira.code.activity.subPage.readTask.tongbu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.entity.ChoiceQuestionBean;

import com.student.yuwen.yimilan.R;

import java.util.List;

class ChoiceQuestionAdapter extends BaseAdapter {
    private Context context;
    private List<ChoiceQuestionBean> choices;
    /**
     * Row shown as chosen in mode "1". The value -1 matches no position, so no row is highlighted.
     */
    private int selectedIndex = -1;
    /**
     * Row shown as wrong in mode "1", with -1 meaning none. If it names the same row as
     * selectedIndex, the selected style wins.
     */
    private int wrongIndex = -1;
    /**
     * Any value other than "1" switches the styling to the per-bean flags.
     */
    private String mode= "1";
    public ChoiceQuestionAdapter( Context context,List<ChoiceQuestionBean> choices) {
        this.context = context;
        this.choices = choices;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Replaces the list and redraws it. Unlike the other setters, this one triggers the refresh
     * itself.
     */
    public void setData(List<ChoiceQuestionBean> choices){
        this.choices = choices;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setWrongIndex(int wrongIndex) {
        this.wrongIndex = wrongIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size() is called on it directly.
        return choices.size();
    }

    @Override
    public Object getItem(int i) {
        return choices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Rows are reused. A new row is inflated only when no old view is offered, and its holder
        // is stored in the tag so later calls skip the id lookups.
        ChoiceViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.choice_question_item,null);
            holder = new ChoiceViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) view.getTag();
        }
        // Prefixing an empty string turns a null content value into the text "null" instead of
        // throwing.
        holder.answerText.setText(""+choices.get(i).getCo());

        // Positions 0 to 5 map to the letters A to F. For position 6 or later no case matches, and
        // the letter view is left unchanged.
        switch (i){
            case 0:
                holder.typeText.setText("A");
                break;
            case 1:
                holder.typeText.setText("B");
                break;
            case 2:
                holder.typeText.setText("C");
                break;
            case 3:
                holder.typeText.setText("D");
                break;
            case 4:
                holder.typeText.setText("E");
                break;
            case 5:
                holder.typeText.setText("F");
                break;
        }

        // Each branch sets all three style properties, so a reused row never keeps styling from
        // its earlier position. Example in mode "1" with selectedIndex 2 and wrongIndex 2: row 2
        // is drawn as selected, because that check runs first.
        if (mode.equals("1")){
            if (i == selectedIndex) {
                holder.answerLayout.setBackgroundResource(R.drawable.shape_corner_solide0f4ff);
                holder.typeText.setBackgroundResource(R.drawable.shape_corner_blue_half20);
                holder.typeText.setTextColor(Color.parseColor("#f6f6f6"));
            } else {
                if (i == wrongIndex) {
                    holder.answerLayout.setBackgroundResource(R.drawable.shape_corner_red10);
                    holder.typeText.setBackgroundResource(R.drawable.shape_corner_red_half10);
                    holder.typeText.setTextColor(Color.parseColor("#f6f6f6"));
                } else {
                    holder.answerLayout.setBackgroundResource(R.drawable.shape_corner_write10_stoke_e8);
                    holder.typeText.setBackgroundResource(R.drawable.shape_corner_write_half10);
                    holder.typeText.setTextColor(Color.parseColor("#35B9FF"));
                }
            }
        }else{
            // Outside mode "1", the bean's own flags decide, so several rows can be marked at
            // once. Selected again takes priority over wrong.
            if (choices.get(i).isSelected()){
                holder.answerLayout.setBackgroundResource(R.drawable.shape_corner_solide0f4ff);
                holder.typeText.setBackgroundResource(R.drawable.shape_corner_blue_half20);
                holder.typeText.setTextColor(Color.parseColor("#f6f6f6"));
            }else{
                if (choices.get(i).isWrongIndext()){
                    holder.answerLayout.setBackgroundResource(R.drawable.shape_corner_red10);
                    holder.typeText.setBackgroundResource(R.drawable.shape_corner_red_half10);
                    holder.typeText.setTextColor(Color.parseColor("#f6f6f6"));
                }else{
                    holder.answerLayout.setBackgroundResource(R.drawable.shape_corner_write10_stoke_e8);
                    holder.typeText.setBackgroundResource(R.drawable.shape_corner_write_half10);
                    holder.typeText.setTextColor(Color.parseColor("#35B9FF"));
                }
            }
        }


        return view;
    }

    /**
     * Caches the three child views of one inflated row, looked up by id once when the row is
     * created.
     */
    class ChoiceViewHolder {
        private TextView answerText;
        private TextView typeText;
        private RelativeLayout answerLayout;

        public ChoiceViewHolder(View view) {

            this.answerText = (TextView) view.findViewById(R.id.answer_tv);
            this.answerLayout = (RelativeLayout) view.findViewById(R.id.answer_rl);
            this.typeText = (TextView) view.findViewById(R.id.answer_type);

        }
    }
}
