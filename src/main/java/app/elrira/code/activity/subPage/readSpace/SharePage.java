/*
 * Builds a shareable card that shows the current user's reading result or rank, and lets the user
 * share it as an image or save it to the gallery. The base fragment drives setup: loadViewLayout
 * inflates the card, findViewById binds its views, setListener wires the back, share and save
 * clicks to onClick, and processLogic calls initPage, which fills the card from the fragment
 * arguments. The string argument "key" selects which variant of the card is filled and which
 * analytics event names are reported. Sharing and saving both capture the card region into one
 * cached bitmap, and onDestroy recycles it.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.ShareReportEntityResults;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.SkewTextView;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

public class SharePage extends BaseSubFragment {

    /**
     * root is the view the share popup is shown against; contentLayout is the region captured into
     * the shared or saved image.
     */
    private View root;
    private View contentLayout;
    private TextView title_tv, top_tv, bottom_tv, bottom_des_tv, bottom_left_tv, top_des_tv, name_class_tv,end_tv;
    private View share_tv,save_tv;
    private ImageView avatar_iv,all_go_through_iv,hd_iv,head_img;
    /**
     * Set from the fragment arguments in initPage; onClick and initpop branch on key to choose
     * event names.
     */
    private String key,rankType;
    private SkewTextView skew_tv;
    private TextView top_des,bottom_des;
    private YMLToolbar toolbar;
    /**
     * Captured on the first share or save click and reused after that. Text that changes after the
     * first capture, such as a rank that arrives later from the network, does not appear in the
     * cached image.
     */
    private Bitmap bitmap;
    /**
     * Read from the "whichPage" argument and handed to SharePopupWindow.
     */
    private String pageName;

    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.page_sub_share_img,null);
    }

    @Override
    protected void findViewById(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        // This id comes from the framework library's resources, not the app's own R class.
        root = view.findViewById(com.elrira.framework.R.id.root);
        contentLayout = view.findViewById(R.id.root_ll);
        share_tv = view.findViewById(R.id.share_tv);
        save_tv =view.findViewById(R.id.save_tv);
        title_tv = (TextView)view.findViewById(R.id.title_tv);
        top_tv =(TextView) view.findViewById(R.id.top_tv);
        bottom_tv=(TextView)view.findViewById(R.id.bottom_tv);
        bottom_des_tv =(TextView) view.findViewById(R.id.bottom_des_tv);
        bottom_left_tv=(TextView)view.findViewById(R.id.bottom_left_tv);
        top_des_tv=(TextView)view.findViewById(R.id.top_des_tv);
        name_class_tv=(TextView)view.findViewById(R.id.name_class_tv);
        avatar_iv=view.findViewById(R.id.avatar_iv);
        top_des = (TextView)view.findViewById(R.id.top_des);
        bottom_des =view.findViewById(R.id.bottom_des);
        head_img = view.findViewById(R.id.head_img);
        end_tv =view.findViewById(R.id.end_tv);
        all_go_through_iv =view.findViewById(R.id.all_go_through_iv);
        skew_tv = view.findViewById(R.id.skew_tv);
        hd_iv=view.findViewById(R.id.hd_iv);
    }

    @Override
    protected void setListener() {
        // All three listeners point back to this fragment, so every click is dispatched through
        // onClick.
        toolbar.getLeftImage().setOnClickListener(this);
        share_tv.setOnClickListener(this);
        save_tv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    /**
     * Event name shared by the save branch of onClick and by initpop. Each of them overwrites it
     * before reporting.
     */
    private String type;
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_bar_left) {
            // The toolbar's left image has the id iv_title_bar_left, so this branch handles back
            // navigation.
            popBackStack();
        }else if (v.getId() == R.id.share_tv) {
            // Lazy capture: a share after a save, or a second share, reuses the same bitmap
            // instead of drawing the view again.
            if(bitmap == null){
                bitmap = AppCommonUtils.captureView(contentLayout);
            }
            initpop();
        }else if(v.getId() == R.id.save_tv){

            // Save reports a key-specific event through EventUtils. For "school" and "gloab" the
            // name also depends on whether the "rankType" argument is "month" or "all".
            if(!"".equals(key)){
                switch (key){
                    case "testReport":
                        type = "S_Task_SingleTask_Save_Button_Click";
                        break;
                    case "ScoreReport":
                        type = "S_Task_AllTaskStatistics_Save_Button_Click";
                        break;
                    case "singleRank":
                        type = "S_ReadTogather_SingleRank_Save_Button_Click";
                        break;
                    case "school":
                        if("month".equals(getArguments().getString("rankType"))){
                            type="kSta_M_Mine_Rank_MothySchoolShare_Save_Click";
                        }else if("all".equals(getArguments().getString("rankType"))){
                            type = "kSta_M_Mine_Rank_TotalSchoolShare_Save_Click";
                        }
                        break;
                    case "gloab":
                        if("month".equals(getArguments().getString("rankType"))){
                            type="kSta_M_Mine_Rank_MothyCountryShare_Save_Click";
                        }else if("all".equals(getArguments().getString("rankType"))){
                            type = "kSta_M_Mine_Rank_TotalCountryShare_Save_Click";
                        }
                        break;
                    case "scholarRank":
                        type = "S_ReadTogather_BookRank_Save_Button_Click";
                        break;

                }
                EventUtils.reportEvent(type);
            }

            // Same lazy capture as the share branch, so share and save always produce the same
            // image.
            if(bitmap == null){
                bitmap = AppCommonUtils.captureView(contentLayout);
            }
            AppCommonUtils.saveImageToGallery(mActivity,bitmap);
        }
        // Runs for every click after the branch has done its work, including back navigation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fills the card once per view creation. The whole body sits inside a try whose catch does
     * nothing, so an exception partway through leaves the card as far as it had been filled.
     */
    private void initPage(){
        try{
            // Without arguments no view is touched, and the card keeps its layout defaults.
            if (getArguments() != null) {
                toolbar.setTitleText("分享");
                key = getArguments().getString("key");
                rankType=getArguments().getString("rankType");
                pageName =  getArguments().getString("whichPage");

                ImageLoadUtils.loadAvatar(getActivity(), AppLike.getAppLike().getCurrentUser().getAvatar(), avatar_iv);
                name_class_tv.setText(AppLike.getAppLike().getCurrentUser().getName());
                // Stamps the card with the current time formatted as yy/MM/dd HH:mm.
                end_tv.setText("截至"+ DateUtils.formatCurrentTime("yy/MM/dd HH:mm"));
                // The level badge appears only for a non-empty level other than "0". For example,
                // a level of "3" shows "Lv3", while "0" or an empty level hides the badge.
                if(!"0".equals(AppLike.getAppLike().getCurrentUser().getsLevel()) && !AppCommonUtils.isEmptyOrNull(AppLike.getAppLike().getCurrentUser().getsLevel())){
                    skew_tv.setText("Lv"+AppLike.getAppLike().getCurrentUser().getsLevel());
                }else{
                    skew_tv.setVisibility(View.GONE);
                }
                // Task report variant: shows the class rank alone, blanks the two side labels and
                // hides the lower row and the level badge.
                if ("testReport".equals(key)) {
                    head_img.setImageResource(R.drawable.share_text_background);
                    // With rankPosition "3" the text is "第3名", and the span from 1 to 2 enlarges
                    // only the "3" to 40dp.
                    top_tv.setText(getSpannableStringBuilder(40, 1, "第" + getArguments().getString("rankPosition") + "名", getArguments().getString("rankPosition")));
                    top_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.blue_color));
                    title_tv.setText(getArguments().getString("titleName"));
                    top_des_tv.setText("班级排名");
                    top_des.setText("");
                    bottom_des.setText("");
                    title_tv.setVisibility(View.VISIBLE);
                    bottom_tv.setVisibility(View.GONE);
                    bottom_des_tv.setVisibility(View.GONE);
                    bottom_left_tv.setVisibility(View.GONE);
                    skew_tv.setVisibility(View.GONE);
                }else if ("ScoreReport".equals(key)) {
                    head_img.setImageResource(R.drawable.share_text_background);
                    String totalSum = getArguments().getString("totalSum");
                    String rate = getArguments().getString("rate");
                    bottom_des.setText("已阅读字数");
                    bottom_des.setPadding(0,DensityUtils.dp2px(getActivity(),20.0F),0,0);
                    top_des.setText("阅读喜爱度");
                    top_des.setPadding(0,DensityUtils.dp2px(getActivity(),10.0F),0,0);
                    // Start 0 enlarges the whole number. For example, totalSum "1200" gives
                    // "1200字" with "1200" shown at 28dp.
                    bottom_tv.setText(getSpannableStringBuilder(28, 0, totalSum + "字", totalSum));
                    bottom_tv.setCompoundDrawables(null, null, null, null);
                    // The loading dialog is dismissed in the callback, which runs on the UI thread
                    // through UI_THREAD_EXECUTOR whether the request succeeded or failed.
                    mActivity.showLoadingDialog("");
                    TaskApi.getInstance().getTaskFinishRateRank(rate).continueWith(new ResultCallback<ShareReportEntityResults, Object>() {
                        @Override
                        public Object onResult(Task<ShareReportEntityResults> task) throws Exception {
                            mActivity.dismissLoadingDialog();
                            if (task != null && task.getResult() != null) {
                                // Here text and rank are the same string, so the whole result is
                                // drawn at 40dp.
                                top_tv.setText(getSpannableStringBuilder(40, 0, task.getResult().getData().getResultData(), task.getResult().getData().getResultData()));
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("超过全国" + task.getResult().getData().getResultData() + "%的小伙伴");
                                // The color span starts at 4 because the prefix "超过全国" is four
                                // characters long. For example, a result of "85" colors characters
                                // 4 to 6, which is exactly "85".
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.error_huang)),4,task.getResult().getData().getResultData().length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                top_des_tv.setText(spannableStringBuilder);

                            } else if (task != null && task.getError() != null) {
                                // On failure only a toast is shown, and top_tv and top_des_tv keep
                                // their layout text.
                                showToast(task.getError().getMessage());
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                    bottom_des_tv.setVisibility(View.GONE);
                    bottom_left_tv.setVisibility(View.GONE);
                    skew_tv.setVisibility(View.GONE);

                }else if ("singleRank".equals(key)) {
                    // The title combines the book name with the label that
                    // AppCommonUtils.levelLabel gives for the integer "position" argument.
                    title_tv.setText("《" + getArguments().getString("bookName") + "》." + AppCommonUtils.levelLabel(getArguments().getInt("position")));
                    top_tv.setText(getSpannableStringBuilder(40, 1, "第" + getArguments().getString("rank") + "名", getArguments().getString("rank")));
                    top_des_tv.setText("在" + getArguments().getString("rankCount") + "名闯关者中排名");
                    bottom_des.setText("");
                    top_des.setText("");
                    bottom_tv.setVisibility(View.GONE);
                    bottom_des_tv.setVisibility(View.GONE);
                    bottom_left_tv.setVisibility(View.GONE);
                    title_tv.setVisibility(View.VISIBLE);
                }else if("scholarRank".equals(key) || "school".equals(key) || "gloab".equals(key)){
                    top_des.setText("");
                    if("school".equals(key)){
                        // Prefixing "" turns a null rankType into "null", so neither branch
                        // matches and the title keeps its layout text instead of failing.
                        if("month".equals("" + rankType)){
                            title_tv.setText("在" + DateUtils.formatCurrentTime("yyyy年MM月") + "全校读书排行榜中荣获");
                            bottom_des_tv.setText("本月获得米粒数");
                        }else if("all".equals("" + rankType)){
                            title_tv.setText("在全校读书排行榜中荣获");
                            bottom_des_tv.setText("总共获得米粒数");
                        }
                        bottom_left_tv.setText("一起读书.全校排名");
                        title_tv.setVisibility(View.VISIBLE);
                        top_des.setVisibility(View.GONE);
                        bottom_des.setVisibility(View.GONE);
                    }else if("gloab".equals(key)){
                        if("month".equals("" + rankType)){
                            title_tv.setText("在" + DateUtils.formatCurrentTime("yyyy年MM月") + "全国读书排行榜中荣获");
                            bottom_des_tv.setText("本月获得米粒数");
                        }else if("all".equals("" + rankType)){
                            title_tv.setText("在全国读书排行榜中荣获");
                            bottom_des_tv.setText("总共获得米粒数");
                        }
                        bottom_left_tv.setText("一起读书.全国排名");
                        name_class_tv.setText(AppLike.getAppLike().getCurrentUser().getName());

                        title_tv.setVisibility(View.VISIBLE);
                        top_des.setVisibility(View.GONE);
                        bottom_des.setVisibility(View.GONE);
                    }else if("scholarRank".equals(key)){
                        bottom_left_tv.setText("《" +  getArguments().getString("bookName") + "》");

                        // Bundle.getBoolean returns false when the key is absent, so the
                        // all-passed badge is hidden unless the caller sets it.
                        if(getArguments().getBoolean("isAllPass")){
                            all_go_through_iv.setVisibility(View.VISIBLE);
                        }else{
                            all_go_through_iv.setVisibility(View.GONE);
                        }
                        bottom_des_tv.setText("获得米粒数");
                    }

                    // Each missing or empty argument falls back to a "--" placeholder, so the card
                    // never shows the word "null".
                    if(!TextUtils.isEmpty(getArguments().getString("rank"))) {
                        top_tv.setText(getSpannableStringBuilder(40, 1, "第" + getArguments().getString("rank") + "名", getArguments().getString("rank")));
                    }else{
                        top_tv.setText("第--名");
                    }

                    if(!TextUtils.isEmpty(getArguments().getString("rankCount"))) {
                        top_des_tv.setText("共" + getArguments().getString("rankCount") + "名参与者");
                    }else{
                        top_des_tv.setText("在--名闯关者中排名");
                    }

                    if(!TextUtils.isEmpty(getArguments().getString("mi"))) {
                        bottom_tv.setText(getArguments().getString("mi"));
                    }else{
                        bottom_tv.setText("--");
                    }
                    bottom_des.setText("");


                    // These three views are made visible explicitly, since the text set above
                    // would not show in the captured image if the layout had them hidden.
                    bottom_tv.setVisibility(View.VISIBLE);
                    bottom_des_tv.setVisibility(View.VISIBLE);
                    bottom_left_tv.setVisibility(View.VISIBLE);
                }

                // For members, the head-wear frame is loaded over the avatar once the member-info
                // request returns on the UI thread.
                if(AppCommonUtils.isMember()){
                    RemoteApi.getInstance().getMemberInfo().continueWith(new ResultCallback<MemberEntityResult,Object>() {
                        @Override
                        public Object onResult(Task<MemberEntityResult> task) throws Exception {
                            if(task != null && task.getResult() != null){
                                // Result code 1 means success. Any other code shows the server's
                                // message as a toast.
                                if(task.getResult().code == 1){
                                    MemberEntity memberEntity=task.getResult().getData();
                                    // The frame is loaded only when the member state is "1".
                                    if (memberEntity != null && "1".equals(memberEntity.getState())) {
                                        AppCommonUtils.loadHdImage(memberEntity.getHeadWearId(), memberEntity.getPicUrl(), hd_iv);
                                    }
                                }else{
                                    showToast(task.getResult().msg);
                                }
                            }
                            return null;
                        }
                    },Task.UI_THREAD_EXECUTOR);

                }
            }
        }catch (Exception e){

        }
    }



    /**
     * Builds the share image from the cached bitmap, reports the share click, and opens the share
     * popup. The caller must capture bitmap first, as onClick does.
     */
    private void initpop() {

        UMImage image = new UMImage(getActivity(), bitmap);
        // Both stay empty unless key matches a case, and the empty strings are then passed on to
        // the popup unchanged.
        String shardEvent = "",shareFail="";
        if(!"".equals(key)){
            switch (key){
                case "testReport":
                    type = "S_Task_SingleTask_Share_Button_Click";
                    shardEvent = "S_Task_SingleTask_Share_Success";
                    shareFail = "S_Task_SingleTask_Share_Failue";
                    break;
                case "ScoreReport":
                    type = "S_Task_AllTaskStatistics_Share_Button_Click";
                    shardEvent = "S_Task_AllTaskStatistics_Share_Success";
                    shareFail = "S_Task_AllTaskStatistics_Share_Failue";
                    break;
                case "singleRank":
                    type = "S_ReadTogather_SingleRank_Share_Button_Click";
                    shardEvent = "S_ReadTogather_SingleRank_Share_Success";
                    shareFail = "S_ReadTogather_SingleRank_Share_Failue";
                    break;
                case "school":
                    if("month".equals(getArguments().getString("rankType"))){
                        type="kSta_M_Mine_Rank_MothySchoolShare_Share_Click";
                    }else if("all".equals(getArguments().getString("rankType"))){
                        type = "kSta_M_Mine_Rank_TotalSchoolShare_Share_Click";
                    }
                    shardEvent = "S_Mine_RankShare_School_Share_Success";
                    shareFail = "S_Mine_RankShare_School_Share_Failue";
                    break;
                case "gloab":
                    if("month".equals(getArguments().getString("rankType"))){
                        type="kSta_M_Mine_Rank_MothyCountryShare_Share_Click";
                    }else if("all".equals(getArguments().getString("rankType"))){
                        type = "kSta_M_Mine_Rank_TotalCountryShare_Share_Click";
                    }
                    shardEvent = "S_Mine_RankShare_Country_Share_Success";
                    shareFail = "S_Mine_RankShare_Country_Share_Failue";
                    break;
                case "scholarRank":
                    type = "S_ReadTogather_BookRank_Share_Button_Click";
                    shardEvent = "S_Task_SingleTask_Share_Success";
                    shareFail = "S_Task_SingleTask_Share_Failue";
                    break;

            }
            // Share clicks go to MobclickAgent, whereas save clicks in onClick go through
            // EventUtils.reportEvent.
            MobclickAgent.onEvent(AppLike.getInstance(), type);
        }
        // The success and failure event names are passed to shareImage along with the image.
        new SharePopupWindow(mActivity, pageName)//当前页面名字
                .show(root).shareImage(image,shardEvent,shareFail,null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycling frees the captured pixels when the fragment is destroyed. The isRecycled check
        // keeps a bitmap from being recycled twice.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Enlarges rank.length() characters of text, starting at index start, to size dp. For example,
     * size 40, start 1, text "第12名" and rank "12" covers indices 1 to 3, which is "12". The range
     * start plus rank length must lie within text.
     */
    @NonNull
    public SpannableStringBuilder getSpannableStringBuilder(int size, int start, String text, String rank) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // AbsoluteSizeSpan takes pixels, so the dp size is converted for the current screen
        // density first.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(mActivity, size));
        builder.setSpan(sizeSpan, start, start + rank.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
