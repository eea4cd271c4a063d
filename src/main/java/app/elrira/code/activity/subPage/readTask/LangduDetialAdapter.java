/*
 * A list adapter for per-paragraph reading results. Each row shows the paragraph number, duration,
 * score, integrity and fluency grades, and colored text. A play animation runs only on the row
 * that matches the position and flag set from outside. The play area's clicks are reported through
 * the adapter's child-click mechanism.
 */
package app.elrira.code.activity.subPage.readTask;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.entity.StudentReadDetailList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DateUtils;

public class LangduDetialAdapter extends BaseQuickAdapter<StudentReadDetailList, BaseViewHolder> {
    public LangduDetialAdapter(@LayoutRes int layoutResId)
    {
        super(layoutResId);
    }
    @Override
    public void addData(@NonNull StudentReadDetailList data){
        super.addData(data);
    }

    /**
     * Starts at -2, which no adapter position can equal, so no row animates until a caller sets a
     * real position.
     */
    private int playingPosition = -2; // 当前播放音频位置
    private boolean isPlaying = false; //标记是否播放

    /**
     * Both setters only store values. Rows pick them up the next time they are bound in convert.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentReadDetailList item) {
        // Adapter position, so any header rows count toward the index used below.
        int position = helper.getAdapterPosition();
        LinearLayout langduDetialTv = helper.getView(R.id.langdu_detial_tv);
        TextView paragraphCountData = helper.getView(R.id.paragraph_count);
        TextView voiceText = helper.getView(R.id.voice_text);
        TextView voiceTimeText = helper.getView(R.id.voice_time_tv);
        TextView scoreTv = helper.getView(R.id.score_tv);
        TextView gradeTv = helper.getView(R.id.grade_tv);
        ImageView playImageView = helper.getView(R.id.record_anim_image);
        RelativeLayout layoutPlayImageView = helper.getView(R.id.play_voice_rl);

        scoreTv.setText(item.getScore() + "");
        // Only the row at adapter position 1 shows this block; every other row hides it so
        // recycled views do not keep it.
        if(position==1){
            langduDetialTv.setVisibility(View.VISIBLE);
        }else{
            langduDetialTv.setVisibility(View.GONE);
        }

        paragraphCountData.setText("第"+item.getNo()+"自然段");
        voiceTimeText.setText(""+ DateUtils.formatDuration(item.getUseTime()));

        helper.addOnClickListener(R.id.play_voice_rl);

        gradeTv.setText("完整度" +  item.getIntegrityGrade() + "，流利度" +  item.getFluencyGrade());

        // Empty or null markup leaves the previous text in place, which a recycled row may still
        // carry.
        if(!TextUtils.isEmpty(item.getColorTab())){
            voiceText.setText(Html.fromHtml(item.getColorTab()));
        }

        // The play image's drawable must be an AnimationDrawable, or this cast throws. The
        // animation is stopped on every non-matching row, so recycled views do not keep animating.
        AnimationDrawable using  = (AnimationDrawable) playImageView.getDrawable();
        if(position == playingPosition && isPlaying){
            using.start();
        }else{
            using.stop();
        }

    }

}
