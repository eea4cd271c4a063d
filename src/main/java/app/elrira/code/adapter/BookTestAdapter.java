/*
 * Renders the answer options of one multiple-choice question as list rows. Each row gets a letter
 * label taken from its adapter position and is styled as the selected choice, the wrong choice or
 * a neutral choice. Callers set selectedPosition, wrongPosition and the all-question flag. These
 * setters do not notify the adapter, so the caller must refresh it before convert reads the fields
 * again at bind time.
 */
package app.elrira.code.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

public class BookTestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 never equals an adapter position, so no row is highlighted until a setter supplies a real
     * position; the same default applies to wrongPosition.
     */
    private int selectedPosition = -1;
    private int wrongPosition = -1;
    /**
     * When true, the selected row and the wrong row also show a right or wrong icon next to their
     * new colors.
     */
    private boolean isFromAllQuestion = false;
    public BookTestAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
    public void setFromAllQuestion(boolean isFromAllQuestion) {
        this.isFromAllQuestion = isFromAllQuestion;
    }

    public void setWrongPosition(int position) {
        this.wrongPosition = position;
    }

    @Override
    public void addData(@NonNull String getSetBean) {
        super.addData(getSetBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The row's position drives both the letter label and the comparison against the selected
        // and wrong positions.
        int position = helper.getAdapterPosition();
        TextView tv = helper.getView(R.id.answer_tv);
        RelativeLayout rl = helper.getView(R.id.answer_rl);
        TextView answer_type = helper.getView(R.id.answer_type);
        ImageView answerType = helper.getView(R.id.answer_type_image);

        tv.setText(""+item);
        // Positions 0 through 5 map to the letters A through F; for any other position this call
        // does not set the label text.
        switch (position){
            case 0:
                answer_type.setText("A");
                break;
            case 1:
                answer_type.setText("B");
                break;
            case 2:
                answer_type.setText("C");
                break;
            case 3:
                answer_type.setText("D");
                break;
            case 4:
                answer_type.setText("E");
                break;
            case 5:
                answer_type.setText("F");
                break;
        }
        // Selected is tested before wrong, so if both fields hold the same position that row is
        // styled as selected.
        if(position==selectedPosition){
            rl.setBackgroundResource(R.drawable.shape_corner_solide0f4ff);
            answer_type.setBackgroundResource(R.drawable.shape_corner_blue_half20);
            answer_type.setTextColor(Color.parseColor("#f6f6f6"));
            if(isFromAllQuestion){
                answerType.setVisibility(View.VISIBLE);
                answerType.setImageResource(R.drawable.right_answer_icon);
            }
        }else if(position==wrongPosition){
            rl.setBackgroundResource(R.drawable.shape_corner_red10);
            answer_type.setBackgroundResource(R.drawable.shape_corner_red_half10);
            answer_type.setTextColor(Color.parseColor("#f6f6f6"));
            if(isFromAllQuestion){
                answerType.setVisibility(View.VISIBLE);
                answerType.setImageResource(R.drawable.wrong_answer_icon);
            }
        }else{
            // The neutral branch restores the default background and text color and hides the
            // icon, which resets a recycled row that was highlighted before.
            rl.setBackgroundResource(R.drawable.shape_corner_write10_stoke_e8);
            answer_type.setBackgroundResource(R.drawable.shape_corner_write_half10);
            answer_type.setTextColor(Color.parseColor("#35B9FF"));
            answerType.setVisibility(View.GONE);
        }
    }
}
