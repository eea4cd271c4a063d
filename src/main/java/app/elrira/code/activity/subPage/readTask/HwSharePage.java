/*
 * A lazily loaded fragment that builds a share card for the current user. The card shows the
 * avatar and name, plus an optional title, honor badges and rank read from the fragment arguments.
 * The download button saves an image of the card to the gallery. The share button opens a share
 * popup with that same image. The image is captured from shareLl on the first click of either
 * button and cached in a field, so both actions reuse one snapshot. Later changes to the card do
 * not appear in that snapshot.
 */
package app.elrira.code.activity.subPage.readTask;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.entity.HwHonorEntity;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.SharePopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.List;

public class HwSharePage extends BaseLazyFragment {
    /**
     * Snapshot of shareLl. It stays null until the first download or share click, then is reused
     * for every later click.
     */
    private Bitmap bitmap;
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;

    @BindView(R.id.circleIv)
    CircleImageView circleIv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.downLoadTv)
    TextView downLoadTv;
    @BindView(R.id.shareTv)
    TextView shareTv;
    @BindView(R.id.shareLl)
    View shareLl;
    /**
     * Clicks on the two bound buttons, and on the toolbar's left image registered in processLogic,
     * all arrive here. The tracking call after the switch runs for every click, including ids no
     * case matches.
     */
    @OnClick({R.id.downLoadTv,R.id.shareTv})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
        // This id is not in the @OnClick list; it can only arrive through a listener set directly
        // on a view, such as the toolbar image in processLogic.
        case R.id.iv_title_bar_left:
                popBackStack();
            break;
            case R.id.downLoadTv:
                // The capture happens on the first press only. The saved image therefore reflects
                // the card as laid out at that moment.
                if(bitmap==null){
                    bitmap = AppCommonUtils.captureView(shareLl);
                }
                AppCommonUtils.saveImageToGallery(mActivity, bitmap);
                break;
            case R.id.shareTv:
                // Same lazy capture as the download branch. Whichever button is pressed first
                // fills the shared field.
                if(bitmap==null){
                    bitmap = AppCommonUtils.captureView(shareLl);
                }
                initpop();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @BindView(com.elrira.framework.R.id.root)
    View root;
    /**
     * Builds a UMImage from the cached bitmap, which the share branch has already filled. It
     * anchors the popup on root and passes the two empty strings and the null exactly as written.
     */
    private void initpop() {
        UMImage thumb = new UMImage(getActivity(), bitmap);
        SharePopupWindow sharePopupWindow=new SharePopupWindow(mActivity,"HwSharePage");
        sharePopupWindow.show(root)
                .shareImage(thumb,"","", null);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after
     * the process restarts.
     */
    public HwSharePage() {
    }

    @BindView(R.id.nameTv)
    TextView nameTv;


    @Override
    protected int getFloatingType() {
        return 3;
    }

    @BindView(R.id.rankTV)
    TextView rankTV;

    /**
     * Fills the card: the header comes from the current user, and the rest comes from the
     * arguments "titleName", "list" and "rankPosition". Without an arguments bundle, the title,
     * badge section and rank keep their layout defaults.
     */
    @Override
    protected void processLogic() {
        toolbar.setTitleText("分享");
        toolbar.getLeftImage().setOnClickListener(this);
        ImageLoadUtils.loadAvatar(getActivity(), AppLike.getAppLike().getCurrentUser().getAvatar(), circleIv);
        nameTv.setText(AppLike.getAppLike().getCurrentUser().getName() );
        if(getArguments()!=null){
    String timeStr=getArguments().getString("titleName");
            // A missing or empty "titleName" hides the title view instead of showing blank text.
            if( !TextUtils.isEmpty(timeStr)){
                timeTv.setText(timeStr);
            }else{
                timeTv.setVisibility(View.GONE);
            }
            // Unchecked cast, so the bundle must hold a Serializable List of HwHonorEntity under
            // "list" or a ClassCastException is thrown. A null or empty list leaves the badge row
            // and its divider as the layout sets them.
            List<HwHonorEntity>trophyList=(List<HwHonorEntity>)getArguments().getSerializable("list");
            if(!ListUtils.isEmpty(trophyList)){
                honorLl.setVisibility(View.VISIBLE);
                honorLineView.setVisibility(View.VISIBLE);
                // honorType 1, 2 or 3 picks which badge becomes visible; other types are skipped.
                // Ranking 1 to 3 picks that badge's icon. Any other ranking shows the badge with
                // its layout image. If two entries share a type, the later entry's icon wins.
                for(HwHonorEntity bean:trophyList){
                    switch (bean.getHonorType()){
                        case 1://进步
                            progressTv.setVisibility(View.VISIBLE);
                            if(bean.getRanking()==1){
                                progressTv.setImageResource(R.drawable.homeworkgrade_share_award_progress_1_icon);
                            }else  if(bean.getRanking()==2){
                                progressTv.setImageResource(R.drawable.homeworkgrade_share_award_progress_2_icon);
                            }else  if(bean.getRanking()==3){
                                progressTv.setImageResource(R.drawable.homeworkgrade_share_award_progress_3_icon);
                            }
                            break;
                        case 2://优秀
                            excellentTv.setVisibility(View.VISIBLE);
                            if(bean.getRanking()==1){
                                excellentTv.setImageResource(R.drawable.homeworkgrade_share_award_excellence_1_icon);
                            }else  if(bean.getRanking()==2){
                                excellentTv.setImageResource(R.drawable.homeworkgrade_share_award_excellence_2_icon);
                            }else  if(bean.getRanking()==3){
                                excellentTv.setImageResource(R.drawable.homeworkgrade_share_award_excellence_3_icon);
                            }
                            break;
                        case 3:
                            positiveTv.setVisibility(View.VISIBLE);
                            if(bean.getRanking()==1){
                                positiveTv.setImageResource(R.drawable.homeworkgrade_share_award_positive_1_icon);
                            }else  if(bean.getRanking()==2){
                                positiveTv.setImageResource(R.drawable.homeworkgrade_share_award_positive_2_icon);
                            }else  if(bean.getRanking()==3){
                                positiveTv.setImageResource(R.drawable.homeworkgrade_share_award_positive_3_icon);
                            }
                            break;
                    }
                }
            }
            // With "rankPosition" = "5", the text "第5名" is built and "5" is passed as the term to
            // highlight in the ff7b35 color. An empty or missing value leaves rankTV untouched.
            String isHasRank=getArguments().getString("rankPosition");
            if(!TextUtils.isEmpty(isHasRank)){
                rankTV.setText(SpanUtils.highlightAll(getResources().getColor(com.elrira.video.R.color.ff7b35),"第"+isHasRank+"名",new String[]{isHasRank}));
            }
        }
    }

    @BindView(R.id.positiveTv)
    ImageView positiveTv;
    @BindView(R.id.excellentTv)
    ImageView excellentTv;
    @BindView(R.id.progressTv)
    ImageView progressTv;
    /**
     * honorLl and honorLineView are made visible together, and only when the honor list is
     * non-empty.
     */
    @BindView(R.id.honorLl)
    View honorLl;
    @BindView(R.id.honorLineView)
    View honorLineView;
    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * Every id bound in HwSharePage_ViewBinding must exist in this layout, or binding throws.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.hw_share_page;
    }
}
