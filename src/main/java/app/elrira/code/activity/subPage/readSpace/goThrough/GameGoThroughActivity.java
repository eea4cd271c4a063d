/*
 * Shows a book's level-challenge screen: it reads the book's details from the launching intent and
 * runs three requests side by side (member status, the sorted round list with each round's status,
 * and the reward boxes). Once all of them finish, it hands the gathered state to the game view on
 * the UI thread. Round status comes first from RoundStatusDao; if the first round has none,
 * statuses are fetched from the server, saved to the DAO and scanned again. The game view calls
 * back to show a certificate dialog, fetching the honour time first when it is missing. A share
 * panel, inflated only when first needed, shows a styled certificate text and shares a captured
 * image of it, and two kinds of event message reload everything.
 */
package app.elrira.code.activity.subPage.readSpace.goThrough;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.lightCity.MyTagPage;
import app.elrira.code.dao.RoundStatusDao;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.BookRoundEntityResult;
import app.elrira.code.entity.BoxEntityWarper;
import app.elrira.code.entity.BoxEntityWarperResults;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.entity.RoundStatusEntityResults;
import app.elrira.code.listener.VoidCallback;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.GameGoThroughView2;
import app.elrira.code.view.dialog.BookThroughDialog;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.DateUtil;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 闯关
 */
@Route(path = "/bookactivity/round")
public class GameGoThroughActivity extends BaseYMActivity {
    /**
     * 分享标志
     */
    public final static int shareType = 1;
    /**
     * Receives all loaded round, box and pass state through setData; its rotation is paused while
     * sharing and resumed when the share panel closes.
     */
    @BindView(R.id.game_view)
    GameGoThroughView2 game_view;
    @BindView(R.id.rank_list_ll)
    View rank_list_ll;
    @BindView(R.id.my_bag_ll)
    View my_bag_ll;
    @BindView(R.id.return_iv)
    View return_iv;
    /**
     * Inflated at most once, in initShare; a non-null share_root_ll shows that this has already
     * happened.
     */
    @BindView(R.id.share_viewStub)
    ViewStub share_viewStub;
    /**
     * Views inside the share panel; they stay null until initShare first runs.
     */
    ImageView two_code_iv;
    View close_iv;
    TextView content_tv;
    TextView name_tv;
    View share_tv;
    TextView about_tv;
    ImageView avatar_iv;
    View share_content_ll;
    View share_root_ll;
    /**
     * Created on the first showBookDialog call and reused afterwards.
     */
    BookThroughDialog bookDialog;
    public static final String Tag = "GameGoThroughActivity";
    private String bookId;
    /**
     * Overwritten from the intent extras, so it becomes null when the launching intent has no YM
     * extra.
     */
    private String YM = "";
    private String bookName;
    private String bookClassify;
    private String bookAuthor;
    private String gradeNames;
    /**
     * Sorted in ascending order of round number after loading; each round may carry the first
     * RoundStatusEntity found for it.
     */
    private List<BookRoundEntity> roundlist;
    /**
     * Cleared before the remote status request, so the scan that follows it cannot request again;
     * nothing in this class sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * isPass turns true once any round has a passed status, and currentPassIndex ends at the
     * highest passed index because later matches in the scan overwrite earlier ones: with rounds 0
     * and 2 passed it is 2.
     */
    private boolean isPass = false;
    /**
     * Forwarded to the rank list page under the key isAllPass.
     */
    private boolean isAllPass = false;
    /**
     * Set by the box request; it also carries the honour time, which a separate request fills in
     * when it is empty.
     */
    private BoxEntityWarper boxEntityWarper;
    private int currentPassIndex = 0;
    /**
     * Captured on the first share and reused for later shares, so changes made to the panel after
     * that are not in the shared image.
     */
    private Bitmap bitmap;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_game_go_through;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected String getFloatingPageTitle() {
        return "读书闯关页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    /**
     * Besides the three views bound by annotation, this also handles close_iv and share_tv, which
     * initShare registers with this activity as their listener.
     */
    @Override
    @OnClick({R.id.return_iv, R.id.my_bag_ll, R.id.rank_list_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                gone();
                break;
            case R.id.return_iv:
                this.finish();
                break;
            case R.id.share_tv:
                // Rotation stays paused until gone() runs, either from close_iv or from the share
                // popup's callback.
                game_view.pauseRotate();
                if (bitmap == null) {
                    bitmap = AppCommonUtils.captureView(share_content_ll);
                }
                UMImage umImage = new UMImage(this, bitmap);
                SharePopupWindow sharePopupWindow = new SharePopupWindow(this);
                sharePopupWindow.show(share_root_ll).shareImage(umImage, "", "", new VoidCallback() {
                    @Override
                    public void call() {
                        gone();
                    }
                });
                break;
            case R.id.my_bag_ll:
                // Returns without navigating when checkLoginOrRegister reports true.
                if (AppCommonUtils.checkLoginOrRegister(this)) return;
                gotoSubActivity(SubActivity.class, MyTagPage.class.getName(), null);
                break;
            case R.id.rank_list_ll:
                // The rank list page receives the book id and name, the all-pass flag and YM.
                Bundle bundle2 = new Bundle();
                bundle2.putString("bookId", bookId);
                bundle2.putString("bookName", bookName);
                bundle2.putBoolean("isAllPass", isAllPass);
                bundle2.putString("YM", YM);
                gotoSubActivity(SubActivity.class, GoThroughRankListPage.class.getName(), bundle2);
                break;
            default:
                break;
        }
    }

    /**
     * Requires the share panel to be inflated already, since share_root_ll is null before
     * initShare runs.
     */
    private void gone() {
        game_view.resumeRotate();
        share_root_ll.setVisibility(View.GONE);
    }

    @Override
    protected void processLogic() {
        // Without extras nothing loads and every field keeps its default.
        if (getIntent().getExtras() != null) {
            bookId = getIntent().getExtras().getString("bookId");
            YM = getIntent().getExtras().getString("YM");
            bookName = getIntent().getExtras().getString("bookName");
            bookAuthor = getIntent().getExtras().getString("bookAuthor");
            gradeNames = getIntent().getExtras().getString("gradeNames");
            bookClassify = getIntent().getExtras().getString("bookClassify");
            // Dismissed by the member-info and round-list callbacks.
            showLoadingDialog("");
            initData();
        }
    }

    /**
     * The first call inflates the panel and looks up its views; every call then refills the
     * avatar, the code image, the user name, the certificate text and the date line, with the date
     * reformatted to yyyy-MM-dd.
     */
    private void initShare(String date) {
        if (share_root_ll == null) {
            share_root_ll = share_viewStub.inflate();
            share_content_ll = share_root_ll.findViewById(R.id.share_content_ll);
            avatar_iv = (ImageView) share_root_ll.findViewById(R.id.avatar_iv);
            two_code_iv = (ImageView) share_root_ll.findViewById(R.id.two_code_iv);
            name_tv = (TextView) share_root_ll.findViewById(R.id.name_tv);
            content_tv = (TextView) share_root_ll.findViewById(R.id.content_tv);
            about_tv = (TextView) share_root_ll.findViewById(R.id.about_tv);
            // These two are found in the activity's whole view tree, not only inside the panel.
            close_iv = findViewById(R.id.close_iv);
            share_tv = findViewById(R.id.share_tv);
            close_iv.setOnClickListener(this);
            share_tv.setOnClickListener(this);
        }
        ImageLoadUtils.loadAvatar(this, AppLike.getAppLike().getCurrentUser().getAvatar(), avatar_iv);
        ImageLoadUtils.loadImageWithGrayPlaceholder(
                this,
                "http://cdn.example/image/download_code.png", two_code_iv);
        name_tv.setText(AppLike.getAppLike().getCurrentUser().getName());
        // Offset 6 counts the six characters before 《, so the spans start on the opening bracket:
        // for a three-character bookName, the colour, the underline and the 16dp size cover
        // indices 6 up to 11.
        content_tv.setText(sizeAndColorAndBottonLineSpan(
                "你认真读完了《" + bookName + "》，并且成功闯过所有阅读关卡。特发证书以资奖励。", getResources().getColor(R.color.m40250d),
                6, "《" + bookName + "》", DensityUtils.dip2px(this, 16.0F), 6, "《" + bookName + "》"));
        about_tv.setText("示例书屋\n" + DateUtil.reformatDateTime(date, "yyyy-MM-dd"));
    }

    /**
     * Applies an absolute pixel size over [sizeStart, sizeStart + sizeContent.length()) and a
     * colour plus an underline over [textStart, textStart + content.length()); both ranges must
     * fit inside text, or setSpan throws IndexOutOfBoundsException.
     */
    public static SpannableStringBuilder sizeAndColorAndBottonLineSpan(String text, int textColor, int textStart, String content
            , int textSize, int sizeStart, String sizeContent) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new AbsoluteSizeSpan(textSize), sizeStart, sizeContent.length() + sizeStart
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(textColor), textStart, content.length() + textStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), textStart, content.length() + textStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * whenAll waits for the whole round-list chain, including any status request it starts;
     * continueWith also runs after a failed task, in which case the fields that task would have
     * set keep their earlier values.
     */
    private void initData() {
        List<Task<Object>> tasks = new ArrayList<Task<Object>>();
        tasks.add(getMemberInfoflush());
        tasks.add(initRoundList());
        tasks.add(initBox());
        Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {
            @Override
            public Object then(Task<Void> voidTask) throws Exception {
                game_view.setData(roundlist, boxEntityWarper, currentPassIndex
                        , isPass, bookName, bookId, bookAuthor, bookName, bookClassify, i -> checkHonourAndShowDialog(i));
                return null;
            }

            // The int passed in by the game view is not used.
            private void checkHonourAndShowDialog(int i) {
                if (!TextUtils.isEmpty(boxEntityWarper.getHonourTime()))
                    showBookDialog();
                else
                    // 尚无荣誉时间时先向服务端获取，再弹出证书
                    BookRoundApi.getInstance().getHonour(bookId).continueWith(new ResultCallback<ResultUtils, Object>() {
                        @Override
                        public Object then(Task<ResultUtils> task) throws Exception {
                            // A null task or result leaves the dialog unshown.
                            if (null == task || null == task.getResult()) return null;
                            boxEntityWarper.setHonourTime(task.getResult().timestamp);
                            showBookDialog();
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * bookName is applied only when the dialog is built, so later calls show the same instance
     * with its first title.
     */
    void showBookDialog() {
        if (bookDialog == null) {
            bookDialog = new BookThroughDialog(this);
            bookDialog.setData(bookName);
        }
        bookDialog.show();
    }


    /**
     * 获得闯关数据
     */

    private Task<Object> initRoundList() {
        // Parses the list on the UI thread, then moves to the background executor for the status
        // scan, because that scan queries the DAO.
        return BookRoundApi.getInstance().getRoundList(bookId).continueWith(new ResultCallback<BookRoundEntityResult, Object>() {
            @Override
            public Object then(Task<BookRoundEntityResult> task) throws Exception {
                // Dismissed whether or not the response is usable.
                dismissLoadingDialog();
                if (null == task || null == task.getResult()) return null;
                if (task.getResult().code == 1) {
                    roundlist = task.getResult().getData();
                    if (!ListUtils.isEmpty(roundlist)) {
                        // Compares the parsed round numbers by subtraction, so the order is
                        // ascending: numbers 3 and 1 give 2, which puts round 1 first.
                        Collections.sort(roundlist, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareRounds((BookRoundEntity) o1, (BookRoundEntity) o2);

                            }

                            public int compareRounds(BookRoundEntity lhs, BookRoundEntity rhs) {
                                return Integer.valueOf(lhs.getNo()) - Integer.valueOf(rhs.getNo());

                            }
                        });
                    }
                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWithTask(new ResultCallback() {
            @Override
            public Object then(Task task) throws Exception {
                return loadRoundState(task);
            }

            public Task<Object> loadRoundState(Task<Object> task) throws Exception {
                return initRoundState();
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * 获得奖励数据
     */

    private Task<Object> initBox() {
        // On success it stores the box data, otherwise it shows the server message; a null task or
        // result leaves boxEntityWarper unchanged.
        return BookRoundApi.getInstance().getBoxes(bookId).continueWith(new ResultCallback<BoxEntityWarperResults, Object>() {
            @Override
            public Object then(Task<BoxEntityWarperResults> task) throws Exception {
                if (null == task || null == task.getResult()) return null;
                if (task.getResult().code == 1) {
                    boxEntityWarper = task.getResult().getData();
                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * 获得闯关状态
     */

    public Task<Object> initRoundState() {
        // Runs only when there is a book id and a non-empty round list.
        if (!TextUtils.isEmpty(bookId) && !ListUtils.isEmpty(roundlist)) {
            for (int i = 0; i < roundlist.size(); i++) {
                List<RoundStatusEntity> roundStatusEntitys = new RoundStatusDao().queryByRoundId(roundlist.get(i).getId());
                if (!ListUtils.isEmpty(roundStatusEntitys)) {
                    isFirst = false;
                    roundlist.get(i).setRoundStatusEntity(roundStatusEntitys.get(0));
                    if (roundStatusEntitys.get(0).getIsPass()) {
                        isPass = true;
                        currentPassIndex = i;
                    }
                }
                // When round 0 has no local status on the first scan, the request's task is
                // returned at once, so initData waits for the fetch, the save and the rescan.
                if (ListUtils.isEmpty(roundStatusEntitys) && i == 0 && isFirst) {
                    isFirst = false;
                    return BookRoundApi.getInstance().getRoundStatus(bookId).continueWith(new ResultCallback<RoundStatusEntityResults, Object>() {
                        @Override
                        public Object then(Task<RoundStatusEntityResults> task) throws Exception {
                            // Even with no response the scan runs again; isFirst is already false,
                            // so it cannot send another request.
                            if (null == task || null == task.getResult()) {
                                initRoundState();
                                return null;
                            }
                            if (task.getResult().code == 1) {
                                List<RoundStatusEntity> roundStatusEntityList = task.getResult().getData();
                                if (!ListUtils.isEmpty(roundStatusEntityList)) {
                                    RoundStatusDao roundStatusDao = new RoundStatusDao();
                                    roundStatusDao.replaceAll(roundStatusEntityList);
                                }
                                // The rescan's return value is dropped, and its DAO queries run on
                                // the UI thread like this callback.
                                initRoundState();
                            } else {
                                // This callback already runs on the UI thread, so runOnUiThread
                                // shows the toast straight away.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(task.getResult().msg);
                                    }
                                });
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
        }
        // Also reached when the loop ends without a remote request, which lets the round-list
        // chain complete at once.
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so that share flows started here can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onEventMainThread(EventMessage message) {
        super.onEventMainThread(message);
        // Reloads everything when either of two sender and request-code pairs arrives.
        if ((message.getSendType().equals("MemberCenterPage") && message.getRequestCode() == 200055)
                || (message.getRequestCode() == 200057 && message.getSendType()
                .equals("GoThroughtActivity"))){
            initData();
        }
    }

    /**
     * 刷新会员中心信息
     */

    private Task<Object> getMemberInfoflush() {
        // Shown here as well, so event reloads through initData still show a loader.
        showLoadingDialog("");
        return RemoteApi.getInstance().getMemberInfo().continueWith(new ResultCallback<MemberEntityResult, Object>() {
            @Override
            public Object then(Task<MemberEntityResult> task) throws Exception {
                dismissLoadingDialog();
                if (null != task && null != task.getResult()) {
                    if (task.getResult().code == 1) {
                        MemberEntity memberInfo = task.getResult().getData();
                        // State 1 marks the user as a member and states 0 and 2 as a non-member,
                        // stored under a key prefixed with the user id; any other state leaves the
                        // stored flag as it was.
                        if (memberInfo.getState().equals("0")) {
                            SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId
                                    ("isMember"), false);
                        } else if (memberInfo.getState().equals("1")) {
                            SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId
                                    ("isMember"), true);
                        } else if (memberInfo.getState().equals("2")) {
                            SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId
                                    ("isMember"), false);
                        }
                    }
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }


    /**
     * 导流到主页面
     *
     */
    @Override
    public void finish() {
        // checkIfGoMain runs before the activity closes, including when return_iv calls finish.
        checkIfGoMain(this);
        super.finish();
    }

}
