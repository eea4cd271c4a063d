/*
 * Fills each ranking row with a student's name, best score, avatar and optional headwear, and
 * registers the audio button as a child click for the adapter's listener. The row whose layout
 * position equals mPlayPosition shows a pause icon and every other row a play icon, so
 * setPlayPosition decides which row looks like it is playing.
 */
package app.elrira.code.activity.subPage.readTask;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.elrira.code.entity.RankInfo;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

/**
 * 朗读排行榜
 */

public class ReadAloudNewReportAdapter extends BaseQuickAdapter<RankInfo,BaseViewHolder> {



    public ReadAloudNewReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper,RankInfo item) {

        // The score gets the 分 suffix, e.g. a max score of 95 becomes "95分".
        helper.setText(R.id.name_tv,item.getStudentName())
                
                .setText(R.id.score_tv,item.getMaxScore()+"分")
                .addOnClickListener(R.id.audio_control_iv);
        ImageLoadUtils.loadAvatar(mContext,item.getStudentAvatar(), (ImageView) helper.getView(R.id.head_iv));

        if (!AppCommonUtils.isEmptyOrNull(item.getHeadwearId())){
            helper.getView(R.id.hd_iv).setVisibility(View.VISIBLE);
            AppCommonUtils.loadHdImage(item.getHeadwearId(),item.getHeadwearUrl(), (ImageView) helper.getView(R.id.hd_iv));
        }else {
            // INVISIBLE rather than GONE keeps the headwear slot's space in the row layout.
            helper.getView(R.id.hd_iv).setVisibility(View.INVISIBLE);
        }
        // An empty position marks no row as playing.
        if (!TextUtils.isEmpty(mPlayPosition) && helper.getLayoutPosition()==Integer.valueOf(mPlayPosition))
            helper.setImageResource(R.id.audio_control_iv,R.drawable.homeworkgrade_voice_pause_icon);
        else
            helper.setImageResource(R.id.audio_control_iv,R.drawable.homeworkgrade_voice_play_icon);
    }
    /**
     * Row index held as text; null or empty means nothing is playing.
     */
    private String mPlayPosition;

    public void setPlayPosition(String position){
        this.mPlayPosition=position;
        // Rebinds every row so the old pause icon turns back to play, e.g. setPlayPosition("2")
        // marks only row 2.
        notifyDataSetChanged();
    }
}
