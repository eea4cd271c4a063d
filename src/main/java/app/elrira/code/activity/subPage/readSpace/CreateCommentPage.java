/*
 * Lets the user pick a book, rate it on a 1–5 smiley bar, write a review and submit it through
 * BookApi. The book comes from one of three places: the fragment arguments built by buildBundle,
 * the first record in BookInfoDao left from an earlier visit, or SearchBookPage via
 * onActivityResult. Each route ends in init, which makes the book the current bookInfo and writes
 * it back to the DAO. The review text and rating are saved to SharedPreferences under per-user
 * keys as they change, so an unsent draft survives leaving the page. clearDate wipes the DAO and
 * both keys on back navigation and after a successful submit. key and rateKey stay empty until
 * initPage builds them from the current user's id.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.student.TwoTabPage;
import app.elrira.code.dao.BookInfoDao;
import app.elrira.code.entity.BookInfo;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.CommentPermissionUtils;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.SmileBar;
import app.elrira.code.view.dialog.CommentFailDialog;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.event.EventBus;
import com.event.EventMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.task.ResultCallback;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.view.customview.YMLToolbar;

public class CreateCommentPage extends BaseSubFragment {
    private ImageView choose_book_iv;
    private BookInfo bookInfo;
    private YMLToolbar toolbar;
    private View choose_book_ll;
    private View init_book_ll;
    private TextView book_name_tv;
    private TextView book_author_tv;
    private EditText feel_et;
    private RoundedImageView book_iv;
    /**
     * Request code used to launch SearchBookPage; onActivityResult only reacts to results carrying
     * this code.
     */
    private int chooseBookRequestCode = 1;
    private SmileBar rateBar;
    /**
     * Preference key for the draft review text, set in initPage to the user id plus a fixed
     * suffix.
     */
    private String key = "";
    /**
     * Preference key for the draft rating, built the same way as key in initPage.
     */
    private String rateKey ="";
    /**
     * Chosen rating as a string; it stays empty until onRatingChanged receives a value above zero,
     * and publish refuses to submit while it is empty.
     */
    private String rate = "";
    /**
     * Forwarded to submitBookComment; it is only filled from the arguments when they carry a book
     * id.
     */
    private String fromId = "";
    private String fromActivity = "";
    private TextView rate_des_tv;
    /**
     * Analytics event name from the arguments. It is passed to the permission check and the
     * comment tracking, and tracking is skipped when it is empty.
     */
    private String sensorEventName;
    /**
     * Hint view looked up through a different R class. It is shown with the rating bar and hidden
     * once a rating above zero is picked.
     */
    private View rate_des;

    /**
     * Packs every argument that initPage, processLogic and publish read. A non-empty id makes
     * initPage build the book from these values instead of restoring the stored draft.
     */
    public static Bundle buildBundle(String id, String name, String author, String pic, String bookClassify,String fromId,String fromActivity,boolean isFromMain, String sensorEventName,boolean isShowLevelLimit){


        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        bundle.putString("author", author);
        bundle.putString("pic", pic);
        bundle.putString("bookClassify", bookClassify);
        bundle.putString("fromId", fromId);
        bundle.putString("fromActivity", fromActivity);
        bundle.putBoolean("isFromMain", isFromMain);
        bundle.putString("sensorEventName", sensorEventName);
        bundle.putBoolean("isShowLevelLimit", isShowLevelLimit);
        return bundle;

    }

    /**
     * Shorthand that leaves all book fields empty, so initPage falls back to the DAO draft or the
     * book chooser, and the level-limit check stays off.
     */
    public static Bundle buildBundle(String fromActivity, boolean isFromMain, String sensorEventName) {
        return buildBundle("", "", "", "", "", "", fromActivity, isFromMain, sensorEventName,false);
    }
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_readspace_create_comment,null);
    }

    @Override
    protected void findViewById(View view) {
        toolbar =  (YMLToolbar) view.findViewById(R.id.toolbar);
        book_name_tv = (TextView) view.findViewById(R.id.book_name_tv);
        book_author_tv = (TextView) view.findViewById(R.id.book_author_tv);
        book_iv = (RoundedImageView) view.findViewById(R.id.book_iv);
        feel_et = (EditText) view.findViewById(R.id.feel_et);
        choose_book_iv = (ImageView) view.findViewById(R.id.choose_book_iv);
        choose_book_ll =  view.findViewById(R.id.choose_book_ll);
        init_book_ll =  view.findViewById(R.id.init_book_ll);
        rate_des =  view.findViewById(com.elrira.video.R.id.des_tv);
        rateBar = (SmileBar) view.findViewById(R.id.rateBar);
        rate_des_tv = (TextView) view.findViewById(R.id.rate_des_tv);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v){
        // Two back ids are handled, one from each R class, and both clear the draft before
        // leaving.
        switch (v.getId()){
            case R.id.iv_title_bar_left: clearDate();
                popBackStack(); break;
            case com.elrira.video.R.id.tv_title_bar_right: publish();break;
            case R.id.choose_book_ll :
            // The chooser row, its icon and the cover all open SearchBookPage, and the picked book
            // comes back through onActivityResult.
            case R.id.choose_book_iv : gotoSubActivityForResult(SubActivity.class,SearchBookPage.class.getName(),null,chooseBookRequestCode);break;
            case com.elrira.video.R.id.tv_title_bar_left :  clearDate(); popBackStack(); break;
            case R.id.book_iv : gotoSubActivityForResult(SubActivity.class,SearchBookPage.class.getName(),null,chooseBookRequestCode);break;
        }
        // Reports every click to Sensors analytics, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Removes every stored BookInfo, then resets the current user's draft rating to 0 and draft
     * text to empty.
     */
    public void clearDate(){
        new BookInfoDao().clear();
        SharedPreferencesUtils.putInteger(AppLike.getInstance(),rateKey,0);
        SharedPreferencesUtils.putString(AppLike.getInstance(),key,"");
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        toolbar.getTvRight().setOnClickListener(this);
        choose_book_iv.setOnClickListener(this);
        choose_book_ll.setOnClickListener(this);
        book_iv.setOnClickListener(this);
        feel_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                // Saves the whole text on each keystroke; the + "" turns the CharSequence into a
                // String.
                SharedPreferencesUtils.putString(AppLike.getInstance(),key,arg0 + "");

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
            @Override
            public void afterTextChanged(Editable arg0) {}
        });

        rateBar.setOnRatingSliderChangeListener(new SmileBar.OnRatingSliderChangeListener() {
            @Override
            public void onRatingPreview(int val) {

            }

            @Override
            public void onRatingChanged(int val) {
                // Values of 0 or less are ignored, so they never reset rate or hide the text field
                // again.
                if (val > 0) {
                    SharedPreferencesUtils.putInteger(AppLike.getInstance(), rateKey, val);
                    rate_des.setVisibility(View.GONE);
                    rate = val + "";
                    rate_des_tv.setVisibility(View.VISIBLE);
                    feel_et.setVisibility(View.VISIBLE);
                    // The label follows the value: 3 shows the third of the five labels. A value
                    // outside 1–5 leaves the earlier label in place.
                    switch (val) {
                        case 1:
                            rate_des_tv.setText("不喜欢!");
                            break;
                        case 2:
                            rate_des_tv.setText("凑合吧!");
                            break;
                        case 3:
                            rate_des_tv.setText("挺好的!");
                            break;
                        case 4:
                            rate_des_tv.setText("棒棒的!");
                            break;
                        case 5:
                            rate_des_tv.setText("超喜欢!");
                            break;
                    }
                }
            }

            @Override
            public void onRatingCancelled() {

            }
        });
    }

    @Override
    protected void processLogic() {
        initPage();

        // The level-limit dialog only appears when the caller explicitly passed true.
        if (getArguments().containsKey("isShowLevelLimit") && getArguments().getBoolean("isShowLevelLimit")) {

            CommentPermissionUtils.checkCommentPermissionWithDialog(mActivity, true, this.sensorEventName);
        }
    }

    private void initPage() {
        toolbar.setTitleText("写书评");
        toolbar.getTvRight().setText("发布");
        ((BaseActivity)getActivity()).setBaseDispatch(false);
        UserInfo userInfo = AppLike.getAppLike().getCurrentUser();
        // For a user id of 42 this gives "42bookCommentDes" and "42bookRate".
        key = userInfo.getId()+"bookCommentDes";
        rateKey = userInfo.getId()+"bookRate";
        // With no arguments nothing below runs, so no book is set and no draft is restored.
        if (getArguments() != null){
            sensorEventName = getArguments().getString("sensorEventName");
            // Book passed in: its id fills both bookId and id. On this path the draft text and
            // rating are not restored, and init replaces the DAO record with this book.
            if (!TextUtils.isEmpty(getArguments().getString("id"))){
                BookInfo bookInfo = new BookInfo();
                bookInfo.setBookId(getArguments().getString("id"));
                bookInfo.setId(getArguments().getString("id"));
                bookInfo.setName(getArguments().getString("name"));
                bookInfo.setAuthor(getArguments().getString("author"));
                bookInfo.setPicUrl(getArguments().getString("pic"));
                bookInfo.setBookClassify(getArguments().getString("bookClassify"));
                fromId = getArguments().getString("fromId");
                fromActivity = getArguments().getString("fromActivity");
                init(bookInfo);
                rate_des.setVisibility(View.VISIBLE);
                rateBar.setVisibility(View.VISIBLE);
            }else {
                // Only the first stored book is used as the draft book.
                if (!ListUtils.isEmpty(new BookInfoDao().getAll())){
                    bookInfo = new BookInfoDao().getAll().get(0);
                    if (bookInfo!=null){
                        init(bookInfo);
                        init_book_ll.setVisibility(View.VISIBLE);
                        rate_des.setVisibility(View.VISIBLE);
                        rateBar.setVisibility(View.VISIBLE);
                    }else{
                        choose_book_ll.setVisibility(View.VISIBLE);
                    }
                }else{
                    choose_book_ll.setVisibility(View.VISIBLE);
                }
                // Runs after key is set. setText fires the text watcher, which writes the same
                // text back under the same key.
                feel_et.setText(SharedPreferencesUtils.getString3(AppLike.getInstance(),key));
                rateBar.setRating(SharedPreferencesUtils.getInteger(AppLike.getInstance(),rateKey));
            }

        }
    }

    private void publish(){
        // Checks run in order: a book, a rating, at least 20 characters after trimming, and no
        // invalid XML characters. For example, 19 trimmed characters stop at the length toast.
        if (bookInfo == null){
            showToast("请选择一本书");
        }else if (TextUtils.isEmpty(rate)){
            showToast("需要点击五角星，给书籍打分哦");
        }else if (feel_et.getText().toString().trim().length() < 20){
            showToast("至少要20个字哦");
        }else if (AppCommonUtils.hasInvalidXmlChar(feel_et.getText().toString().trim())){
            showToast("不能包含特殊表情");
        }else {
            // The Umeng event only fires when the page was opened from CoreReadActivity.
            if ("CoreReadActivity".equals(fromActivity+"")) {
                MobclickAgent.onEvent(mActivity, "kSta_ReadTogether_EBook_LastPage_WriteCommenmt_PublishBtn_click");
            }
            if (!TextUtils.isEmpty(this.sensorEventName)) {
                SensorsEventTracker.trackWriteBookComment(bookInfo.getName(), bookInfo.getBookClassify(), bookInfo.getAuthor(), bookInfo.getId(), this.sensorEventName, this.feel_et.getText().toString().trim().length(), rate);
            }
            // Shows the loading dialog and disables the right toolbar button; the callback
            // re-enables the button once the request returns.
            mActivity.showLoadingDialog("");
            toolbar.getRightButton().setClickable(false);
            BookApi.getInstance().submitBookComment(bookInfo.getId(), this.bookInfo.getName(), feel_et.getText().toString().trim(), fromId, this.rate)
            .continueWith(new ResultCallback<ResultUtils, Object>() {
                @Override
                public Object onResult(Task<ResultUtils> task) throws Exception {
                    // Runs on the UI thread because of Task.UI_THREAD_EXECUTOR, so views can be
                    // touched here directly.
                    mActivity.dismissLoadingDialog();
                    if (task!= null){
                        // Code 1 is treated as success: the server message is shown, an event is
                        // posted and the draft is cleared.
                        if (task.getResult().code == 1) {

                            showToast(task.getResult().msg);
                            EventBus.getDefault().post(new EventMessage(200072,"" ,null));
                            clearDate();
                            // isFromAdapter is checked before isFromMain. Both post event 200047
                            // for TwoTabPage.Tag and pop the back stack, only in a different
                            // order, and the host activity is finished in every success case.
                            if (getArguments() != null){
                                if (getArguments().getBoolean("isFromAdapter")){
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isFromAdapter",true);
                                    bundle.putInt("position",getArguments().getInt("position"));
                                    bundle.putString("id",getArguments().getString("id"));
                                    EventBus.getDefault().post(new EventMessage(200047,TwoTabPage.Tag,null));
                                    popBackStack();
                                }else if (getArguments().getBoolean("isFromMain")){
                                    popBackStack();
                                    EventBus.getDefault().post(new EventMessage(200047,TwoTabPage.Tag,null));
                                }
                            }
                            mActivity.finish();

                        }else{
                            // On failure the server message appears in a dialog and the draft is
                            // kept.
                            new CommentFailDialog(getContext(), task.getResult().msg).show();
                        }
                        toolbar.getRightButton().setClickable(true);
                    }
                    return null;
                }
            },Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen book arrives as a Serializable extra named "key".
        if(requestCode == chooseBookRequestCode && data!=null&&data.getExtras()!=null){
            bookInfo = (BookInfo) data.getExtras().getSerializable("key");
            if(bookInfo != null){
                // The cover is loaded into the chooser icon. Whether it loads or fails, the icon
                // animates to the cover view over 500 ms, and only then does init run and the
                // rating UI appear. Returning false lets Glide carry on with its normal handling
                // of the target.
                Glide.with(mActivity)
                        .load(bookInfo.getPicUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        AppCommonUtils.animateViewToTarget(choose_book_iv,book_iv,new AnimatorListenerAdapter(){
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                init(bookInfo);
                                choose_book_ll.setVisibility(View.GONE);
                                rate_des.setVisibility(View.VISIBLE);
                                rateBar.setVisibility(View.VISIBLE);
                                super.onAnimationEnd(animation);
                            }
                        },500L);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        AppCommonUtils.animateViewToTarget(choose_book_iv,book_iv,new AnimatorListenerAdapter(){
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                init(bookInfo);
                                choose_book_ll.setVisibility(View.GONE);
                                rate_des.setVisibility(View.VISIBLE);
                                rateBar.setVisibility(View.VISIBLE);
                                super.onAnimationEnd(animation);
                            }
                        },500L);
                        return false;
                    }
                }).into(choose_book_iv);
            }
        }
    }


    public void onFragmentResult(Fragment fragment, Bundle bundle) {
        if (fragment instanceof SearchBookPage){

        }

    }

    /**
     * Makes the book current and replaces the DAO record so a later visit restores it. It also
     * loads the cover and fills the name and the author line.
     */
    private void init(BookInfo bookInfo){
        this.bookInfo = bookInfo;
        new BookInfoDao().replace(bookInfo);
        ImageLoadUtils.loadImageAuto(getContext(),bookInfo.getPicUrl(),book_iv);
        book_name_tv.setText(this.bookInfo.getName());
        book_author_tv.setText("作者 :"+ this.bookInfo.getAuthor());
    }
}
