/*
 * Builds a reading-achievement card for a user and lets the viewer save it to the gallery or share
 * it as an image. processLogic and onPageRefresh both load the QR image and call initPage, which
 * reads the "userId" argument. With no userId, the page shows the current user's own card by
 * requesting wanted books, read books and game stats together. With a userId, only that user's
 * stats are loaded and the save/share bar is hidden. loadGameInfo stores the stats in userGameInfo
 * and fills the text through setLightText and setLightText2, which enlarge the numbers inside each
 * sentence; the first screenshot of the card is cached in bitmap and reused.
 */
package app.elrira.code.activity.subPage.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.MyBookAdapter;
import app.elrira.code.entity.BookInfo;
import app.elrira.code.entity.BookInfoResult;
import app.elrira.code.entity.UserGameInfo;
import app.elrira.code.entity.UserGameInfoResults;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.widget.GridViewForScrollView;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.async.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读成就.
 */

@Route(path = "/dynamic/readAchievement_MapUrl")
public class ReadRecordPage extends BaseSubFragment{
    private View root;
    private ImageView reocrd_back;
    private GridViewForScrollView gv_recent_gv,gv_want_gv;
    private TextView name_tv2,name_tv,school_tv, jointime_tv,bookcount_tv,roundcount_tv,notecount_tv,lightcity_tv,bookmind_tv,gold_tv,school_tv2,des_tv;
    private CircleImageView head_iv_chengjiu,head_iv_chengjiu2,head_iv_chengjiu3,head_iv_chengjiu4,head_iv_chengjiu5,head_iv_chengjiu6,head_iv_chengjiu7,avatar_iv;
    private ImageView erweima_im,hd_iv;
    private View save_tv,share_tv;
    private ScrollView contentLayout;
    private LinearLayout contentLayout_ll,erweima_ll,xiangdu_ll,tuijian_ll,scroll_ll;
    private View book_ll,bg_ll2,ll_do;
    /**
     * Screenshot of contentLayout, taken on the first save or share and reused by every later save
     * or share, so it is never captured again while the fragment lives.
     */
    private Bitmap bitmap;
    private MyBookAdapter wantAdapter,recentAdapter;
    /**
     * Read from the "userId" argument in initPage; empty means the signed-in user's own page, and
     * loadGameInfo falls back to the current user's id in that case.
     */
    private String userId;
    /**
     * Set only when a game-info response has code 1; it stays null until then or after a failed or
     * empty response.
     */
    private UserGameInfo userGameInfo;
    private RelativeLayout text_rl;
    /**
     * Loaded into erweima_im on each initial load and refresh; the image sits in the hidden QR
     * area that is shown only while a screenshot is taken.
     */
    private final String QR_CODE_STUDENT = "http://images.example/online/image/download_code.png";
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_read_reocrd, null);
    }

    @Override
    protected void findViewById(View view) {
        gv_recent_gv=view.findViewById(R.id.gv_recent_gv);
        gv_want_gv=view.findViewById(R.id.gv_want_gv);
        save_tv=view.findViewById(R.id.save_tv);
        share_tv=view.findViewById(R.id.share_tv);
        contentLayout=view.findViewById(R.id.contentLayout);
        contentLayout_ll=view.findViewById(R.id.contentLayout_ll);
        root=view.findViewById(com.elrira.framework.R.id.root);
        avatar_iv=view.findViewById(R.id.avatar_iv);
        name_tv=view.findViewById(R.id.name_tv);
        book_ll=view.findViewById(R.id.book_ll);
        ll_do=view.findViewById(R.id.ll_do);
        bg_ll2=view.findViewById(R.id.bg_ll2);
        name_tv2=view.findViewById(R.id.name_tv2);
        school_tv=view.findViewById(R.id.school_tv);
        school_tv2=view.findViewById(R.id.school_tv2);
        jointime_tv=view.findViewById(R.id.jointime_tv);
        bookcount_tv=view.findViewById(R.id.bookcount_tv);
        roundcount_tv=view.findViewById(R.id.roundcount_tv);
        notecount_tv=view.findViewById(R.id.notecount_tv);
        lightcity_tv=view.findViewById(R.id.lightcity_tv);
        bookmind_tv=view.findViewById(R.id.bookmind_tv);
        gold_tv=view.findViewById(R.id.gold_tv);
        des_tv=view.findViewById(com.elrira.video.R.id.des_tv);
        scroll_ll=view.findViewById(R.id.scroll_ll);
        tuijian_ll=view.findViewById(R.id.tuijian_ll);
        xiangdu_ll=view.findViewById(R.id.xiangdu_ll);
        erweima_ll=view.findViewById(R.id.erweima_ll);
        erweima_im=view.findViewById(R.id.erweima_im);
        text_rl=view.findViewById(R.id.text_rl);
        hd_iv=view.findViewById(R.id.hd_iv);
        head_iv_chengjiu=view.findViewById(R.id.head_iv_chengjiu);
        head_iv_chengjiu2=view.findViewById(R.id.head_iv_chengjiu2);
        head_iv_chengjiu3=view.findViewById(R.id.head_iv_chengjiu3);
        head_iv_chengjiu4=view.findViewById(R.id.head_iv_chengjiu4);
        head_iv_chengjiu5=view.findViewById(R.id.head_iv_chengjiu5);
        head_iv_chengjiu6=view.findViewById(R.id.head_iv_chengjiu6);
        head_iv_chengjiu7=view.findViewById(R.id.head_iv_chengjiu7);
        reocrd_back=view.findViewById(R.id.reocrd_back);
        // Tints the status bar with the page's own color, since this page draws without the
        // framework toolbar.
        StatusBarHelper statusBarHelper = new StatusBarHelper(mActivity);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintColor(getResources().getColor(com.elrira.video.R.color.bcdfee));
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.avatar_iv){
            ArrayList<String> list = new ArrayList<>();
            if(userGameInfo!=null){
                list.add(userGameInfo.getAvatar());
            }
        }
    }

    @Override
    protected void setListener() {
        reocrd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        save_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Shows the QR area and hides the button bar before capturing, so the saved image
                // carries the QR code and not the buttons; both are restored once the image is
                // saved.
                erweima_ll.setVisibility(View.VISIBLE);
                ll_do.setVisibility(View.GONE);
                erweima_im.setVisibility(View.VISIBLE);
                if(bitmap==null){
                    bitmap= AppCommonUtils.captureView(contentLayout);
                }
                AppCommonUtils.saveImageToGallery(mActivity, bitmap);
                ll_do.setVisibility(View.VISIBLE);
                erweima_ll.setVisibility(View.GONE);
                erweima_im.setVisibility(View.INVISIBLE);
            }

            @Override
            protected String getFirstEventId(View v) {
                // Event name handed to LOnClickListener for this button.
                return "M_Mine_reading_achievement_save";
            }
        });
        share_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Share works like save: the same visibility swap around the capture, then the
                // cached bitmap is wrapped as a UMImage and offered through the share popup
                // anchored on root.
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Me_Achrivement_ShareToFriendBtn_Click");
                erweima_ll.setVisibility(View.VISIBLE);
                ll_do.setVisibility(View.GONE);
                erweima_im.setVisibility(View.VISIBLE);
                if(bitmap==null){
                    bitmap=AppCommonUtils.captureView(contentLayout);
                }
                UMImage umImage = new UMImage(mActivity,bitmap);
                SharePopupWindow sharePopupWindow = new SharePopupWindow(mActivity,"阅读成就");
                sharePopupWindow.show(root).shareImage(umImage, "M_Mine_reading_achievement_share_success","",null);
                ll_do.setVisibility(View.VISIBLE);
                erweima_ll.setVisibility(View.GONE);
                erweima_im.setVisibility(View.INVISIBLE);
            }

            @Override
            protected String getFirstEventId(View v) {
                // Event name handed to LOnClickListener for the share button.
                return "M_Mine_reading_achievement_share";
            }
        });
        avatar_iv.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
        // processLogic and onPageRefresh run the same two steps, so a refresh reloads the QR image
        // and every request but keeps any bitmap already captured.
        ImageLoadUtils.loadImageWithGrayPlaceholder(getContext(),QR_CODE_STUDENT,erweima_im);
        initPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mActivity!=null){
            mActivity.showNetErrorUI(baseFgListener);
        }
    }
    @Override
    protected void onPageRefresh() {
        ImageLoadUtils.loadImageWithGrayPlaceholder(getContext(),QR_CODE_STUDENT,erweima_im);
        initPage();
    }

    /**
     * Does nothing when the fragment has no arguments, so the page only loads when opened with a
     * bundle, even an empty one.
     */
    private void initPage() {
        if(getArguments()!=null){
            mActivity.showLoadingDialog("");
            userId=getArguments().getString("userId");
            if(TextUtils.isEmpty(userId)){//如果为空
                book_ll.setVisibility(View.VISIBLE);
                // The three requests run in parallel. Each continuation dismisses the loading
                // dialog itself, so the first one to finish closes it.
                List<Task<Void>> tasks = new ArrayList<>();
                tasks.add(loadWantedBooks());
                tasks.add(loadReadBooks());
                tasks.add(loadGameInfo());
                // continueWith runs after all three tasks end, whether they succeed or fail, and
                // then resets the scroll to the top now that every section has its final height.
                Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {
                    @Override
                    public Object then(Task<Void> task) throws Exception {
                        contentLayout.scrollTo(0,0);
                        contentLayout.setVisibility(View.VISIBLE);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }else {//userId有值
                // Another user's card gets no save/share bar and no book lists; book_ll stays as
                // the layout set it, since only the own-page branch makes it visible.
                ll_do.setVisibility(View.GONE);
                loadGameInfo();
            }
        }
    }

    /**
     * Fills the wanted-books grid on the UI thread. A null task or result shows the server-error
     * UI, a code other than 1 shows the server message as a toast, and an empty list hides the
     * whole wanted section.
     */
    public Task<Void> loadWantedBooks(){
        return RemoteApi.getInstance().getMyWantedBookList().continueWith(new ResultCallback<BookInfoResult, Void>() {
            @Override
            public Void then(Task<BookInfoResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        List<BookInfo> data = task.getResult().getData();
                        if (!ListUtils.isEmpty(data)) {
                            wantAdapter = new MyBookAdapter(mActivity);
                            wantAdapter.setBooks(data);
                            gv_want_gv.setAdapter(wantAdapter);
                        }else {
                            xiangdu_ll.setVisibility(View.GONE);
                        }
                    } else {
                        showToast(task.getResult().msg);
                    }
                }else {
                    if (mActivity != null){
                        mActivity.showServerErrorUI();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Same handling as loadWantedBooks, applied to the recently read grid; an empty list hides
     * tuijian_ll.
     */
    public Task<Void> loadReadBooks(){
        return RemoteApi.getInstance().getMyReadBookList().continueWith(new ResultCallback<BookInfoResult, Void>() {
            @Override
            public Void then(Task<BookInfoResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        List<BookInfo> data = task.getResult().getData();
                        if (!ListUtils.isEmpty(data)) {
                            recentAdapter = new MyBookAdapter(mActivity);
                            recentAdapter.setBooks(data);
                            gv_recent_gv.setAdapter(recentAdapter);
                        }else {
                            tuijian_ll.setVisibility(View.GONE);
                        }
                    } else {
                        showToast(task.getResult().msg);
                    }
                }else {
                    if (mActivity != null){
                        mActivity.showServerErrorUI();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
    
    /**
     * Loads stats for userId, or for the signed-in user when userId is empty, and fills the card.
     * contentLayout is shown as soon as this response arrives, even when it is an error.
     */
    public Task<Void> loadGameInfo(){
        return RemoteApi.getInstance().getUserGameInfo(TextUtils.isEmpty(userId)?AppLike.getAppLike().getCurrentUser().getId():userId).continueWith(new ResultCallback<UserGameInfoResults, Void>() {
            @Override
            public Void then(Task<UserGameInfoResults> task) throws Exception {
                mActivity.dismissLoadingDialog();
                contentLayout.setVisibility(View.VISIBLE);
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        userGameInfo = task.getResult().getData();
                        if(userGameInfo!=null){
                            ImageLoadUtils.loadAvatar(getActivity(), userGameInfo.getAvatar(), avatar_iv);
                            ImageLoadUtils.loadAvatar(getActivity(), userGameInfo.getAvatar(), head_iv_chengjiu);
                            name_tv.setText(userGameInfo.getUsername());
                            String jointime = userGameInfo.getJoinTime();
                            int bookcount = userGameInfo.getBookCount();
                            int roundcount = userGameInfo.getRoundCount();
                            int notecount = userGameInfo.getNoteCount();
                            int lightcity = userGameInfo.getLightCity();
                            int bookmind = userGameInfo.getMindCount();
                            int gold = userGameInfo.getGold();
                            int schoolRank = userGameInfo.getSchoolRank();
                            int rank = userGameInfo.getRank();
                            // Keeps the first ten characters of the join time for display; a join
                            // time shorter than ten characters makes substring throw, and a null
                            // one throws as well.
                            String joinDate = jointime.substring(0, 10);
                            des_tv.setVisibility(View.GONE);
                            school_tv2.setVisibility(View.GONE);
                            // An empty class name shows a prompt to fill in class details, and an
                            // empty school name shows a no-school placeholder.
                            name_tv2.setText(TextUtils.isEmpty(userGameInfo.getClassname())?"完善班级信息":AppCommonUtils.shortSchoolName(userGameInfo.getClassname()));
                            school_tv.setText(TextUtils.isEmpty(userGameInfo.getSchoolName())?"暂无学校信息":userGameInfo.getSchoolName());
                            // The badge is placed only when the session's school state is the
                            // exact string "true"; setBounds is needed because
                            // setCompoundDrawables draws nothing for a drawable without bounds.
                            if("true".equals(UserSession.getSchoolState())){
                                Drawable badge = getResources().getDrawable(R.drawable.gold_v_icon_last);
                                badge.setBounds(0, 0, badge.getMinimumWidth(), badge.getMinimumHeight());
                                school_tv.setCompoundDrawables(null,null,badge,null);
                            }else {
                                school_tv.setCompoundDrawables(null,null,null,null);
                            }
                            // Highlights the date, which setLightText finds at index 0 because the
                            // sentence starts with it.
                            setLightText(joinDate+"\n我加入了书香乐园大家庭",joinDate,jointime_tv);
                            // Empty state: when books, rounds, notes, cities, gold and school rank
                            // are all zero or below, the card switches to the plain background and
                            // hides the stats text, book lists, action bar and second background.
                            // Mind-map count is not part of this test.
                            if(bookcount<=0&&roundcount<=0&&notecount<=0&&lightcity<=0&&gold<=0&&schoolRank<=0){
                                scroll_ll.setBackgroundResource(R.drawable.achievement_background2);
                                text_rl.setVisibility(View.GONE);
                                book_ll.setVisibility(View.GONE);
                                ll_do.setVisibility(View.GONE);
                                bg_ll2.setVisibility(View.GONE);
                            }else {
                                ImageLoadUtils.loadAvatar(getActivity(), userGameInfo.getAvatar(), head_iv_chengjiu2);
                                ImageLoadUtils.loadAvatar(getActivity(), userGameInfo.getAvatar(), head_iv_chengjiu3);
                                ImageLoadUtils.loadAvatar(getActivity(), userGameInfo.getAvatar(), head_iv_chengjiu4);
                                ImageLoadUtils.loadAvatar(getActivity(), userGameInfo.getAvatar(), head_iv_chengjiu5);
                                ImageLoadUtils.loadAvatar(getActivity(), userGameInfo.getAvatar(), head_iv_chengjiu6);
                                ImageLoadUtils.loadAvatar(getActivity(), userGameInfo.getAvatar(), head_iv_chengjiu7);
                                // Each sentence repeats its number as the highlight key, so
                                // setLightText enlarges exactly that number; for bookcount 12 the
                                // key "12" sits at [6,8).
                                setLightText("在这里阅读了"+bookcount+"本书",bookcount+"",bookcount_tv);
                                setLightText("顺利闯过"+roundcount+"个阅读关卡",roundcount+"",roundcount_tv);
                                setLightText("认真创作了"+bookmind+"个思维导图",bookmind+"",bookmind_tv);
                                setLightText("写了"+notecount+"条读书笔记",notecount+"",notecount_tv);
                                setLightText("在米城地图上，点亮了"+lightcity+"座城市",lightcity+"",lightcity_tv);
                                // A national rank of 10000 or more is shown as "over 10000", and
                                // the literal "10000" is passed as the rank key so setLightText2
                                // shifts its offset by one.
                                if(rank>=10000){
                                    setLightText2("获得"+gold+"个米粒\n全校排名第"+schoolRank+"名\n全国排名大于10000名",gold+"",schoolRank+"","10000",gold_tv);
                                }else {
                                    setLightText2("获得"+gold+"个米粒\n全校排名第"+schoolRank+"名\n全国排名第"+rank+"名",gold+"",schoolRank+"",rank+"",gold_tv);
                                }
                            }
                            // The headwear image is loaded only when a headwear id is present, so
                            // the previous image in hd_iv stays when it is empty.
                            if(!TextUtils.isEmpty(userGameInfo.getHeadwearId())){
                                AppCommonUtils.loadHdImage(userGameInfo.getHeadwearId(),userGameInfo.getHeadwearUrl(),hd_iv);
                            }
                        }
                    } else {
                        showToast(task.getResult().msg);
                    }
                }else {
                    if (mActivity != null){
                        mActivity.showServerErrorUI();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Uses fixed offsets: the size span covers [5, 5+len) and the color span [4, 6+len) of the
     * key's length. For key "12" that is size [5,7) and color [4,8); the string needs at least
     * 6+len characters, or setSpan throws.
     */
    @NonNull
    public SpannableStringBuilder getSpannableStringBuilder(String string,String keyString) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(mActivity, 21)),5,5+keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(com.elrira.video.R.color.error_huang)),4,5+keyString.length()+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Enlarges the first occurrence of lightStr in content to 18dp and shows the result in tv. A
     * null argument or a key that is not found leaves tv unchanged.
     */
    public void setLightText(String content, String lightStr, TextView tv){
        if(content==null||lightStr==null) return;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        int lightStart = content.indexOf(lightStr);
        int lightEnd = lightStr.length() + lightStart;
        // lightEnd can only be negative when lightStart is -1, so this check rejects a missing
        // key.
        if(lightStart<0||lightEnd<0) return;
        new DensityUtils();
        // TextAppearanceSpan with null family and color and style 0 changes only the text size.
        // EXCLUSIVE_INCLUSIVE lets text typed at the span's end take the larger size.
        spannableStringBuilder.setSpan(new TextAppearanceSpan(null,0, DensityUtils.dp2px(mActivity,18),null,null),lightStart,lightEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannableStringBuilder);
    }

    /**
     * Highlights use fixed offsets that match the exact wording built in loadGameInfo, so any change
     * to that text must update the numbers here. Example: gold 120, schoolRank 5, rank 300 gives
     * "获得120个米粒\n全校排名第5名\n全国排名第300名" with spans [2,5), [14,15) and [22,25).
     */
    public void setLightText2(String content, String gold,String schoolRank,String rank, TextView tv){
        // Only content and gold are null-checked; schoolRank and rank must be non-null, which
        // holds for loadGameInfo because it builds them by string concatenation.
        if(content==null||gold==null) return;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        int goldStart = 2;
        int goldEnd = gold.length() + goldStart;
        // Nine characters separate the end of gold from the school rank, and seven separate the
        // school rank from the national rank. Example with "over 10000": gold 120, schoolRank 5
        // give spans [2,5), [14,15) and [23,28).
        int schoolRankStart = goldEnd+9;
        int schoolRankEnd = schoolRank.length() + schoolRankStart;
        int rankStart = schoolRankEnd+7;
        // This relies on loadGameInfo passing the literal "10000" only in its rank>=10000 branch.
        if(rank.equals("10000")){
            rankStart=schoolRankEnd+8;
        }
        int rankEnd = rank.length() + rankStart;
        // Offsets grow from the fixed start of 2 by string lengths, so these checks only stop a
        // negative span start; the lengths follow the digits, so a negative gold such as "-3"
        // still gets a two-character span.
        if(goldEnd<0) return;
        new DensityUtils();
        spannableStringBuilder.setSpan(new TextAppearanceSpan(null,0, DensityUtils.dp2px(mActivity,18),null,null),goldStart,goldEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if(schoolRankStart>=0&&schoolRankEnd>=0)
        spannableStringBuilder.setSpan(new TextAppearanceSpan(null,0, DensityUtils.dp2px(mActivity,18),null,null),schoolRankStart,schoolRankEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if(rankStart>=0&&rankEnd>=0)
        spannableStringBuilder.setSpan(new TextAppearanceSpan(null,0, DensityUtils.dp2px(mActivity,18),null,null),rankStart,rankEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannableStringBuilder);
    }

    /**
     * No framework toolbar; the page's own back button pops the back stack instead.
     */
    @Override
    protected boolean isHasToolBar() {
        return false;
    }
}
