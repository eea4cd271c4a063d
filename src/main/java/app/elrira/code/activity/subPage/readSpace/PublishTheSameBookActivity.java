/*
 * Lets the user write a post, with emoji and up to three pictures, answering a question in a book
 * activity, then sends it through BookApi. processLogic reads the question and book details from
 * the intent, wires the picture picker and the keyboard/emoji switcher, and raises the soft
 * keyboard. Tapping the right toolbar text runs publish, which checks the text, disables the
 * button, and either sends text only or first compresses each picture in the background and sends
 * them as attachments. Both paths end in continuation on the UI thread, which resets the loading
 * state, asks other pages to refresh and closes on success.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.task.BookApi;
import app.elrira.code.view.keyboard.KeyboardDetector;
import app.elrira.code.view.detector.SelectPicDetector;

import bolts.Task;

import com.common.utils.BitmapUtil2;
import com.emojicon.EmojiUtils;
import com.emojicon.EmojiconEditText;
import com.emojicon.EmojiconGridFragment;
import com.emojicon.EmojiconsFragment;
import com.emojicon.emoji.Emojicon;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * description： 碰瓷同一本书发布讨论
 */
public class PublishTheSameBookActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    public static final String Tag = "PublishTheSameBookActivity";
    private YMLToolbar toolbar;
    private ImageView btnSelectPic;
    private ImageView btnEmoji;
    private GridView gvPhoto;

    private LinearLayout layoutPhoto;
    private LinearLayout layoutBtn;
    private TextView et_title_tv;
    /**
     * Read from the intent in findViewById rather than processLogic; every send request carries
     * it.
     */
    private String bookActivityId;

    private KeyboardDetector emotionInputDetector;
    private SelectPicDetector selectPicDetector;
    private String questionId;

    //输入框
    public EmojiconEditText input;

    //父布局
    private LinearLayout layoutContent;

    //表情布局
    private FrameLayout emojiconLayout;
    /**
     * These fields come from intent extras in processLogic and feed the tracking event sent on
     * publish.
     */
    private String questionName;
    private String bookname;
    private String authorName;
    private String answerCount;

    @Override
    protected void findViewById() {
        toolbar = (YMLToolbar) findViewById(R.id.toolbar);
        gvPhoto = (GridView) findViewById(R.id.gv_photo);
        btnSelectPic = (ImageView) findViewById(R.id.iv_select_pic);
        layoutPhoto = (LinearLayout) findViewById(R.id.layout_photo);
        et_title_tv = (TextView) findViewById(R.id.et_title_tv);
        bookActivityId = getIntent().getStringExtra("bookActivityId");
        layoutBtn = (LinearLayout) findViewById(R.id.layout_btn);
        // The input and the publish button id in onClick come from com.elrira.video.R, not the
        // app's R.
        input = (EmojiconEditText) findViewById(com.elrira.video.R.id.et_input);
        btnEmoji = (ImageView) findViewById(R.id.iv_emoji);
        emojiconLayout = (FrameLayout) findViewById(R.id.emojicons);
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
    }
    private void setEmojiconFragment(boolean useSystemDefault) {
        // Puts a new emoji panel into the emojicons container that the keyboard detector toggles,
        // replacing any fragment already there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    protected void setListener() {
        // Both toolbar views route to onClick, which tells them apart by id.
        toolbar.getLeftImage().setOnClickListener(this);
        toolbar.getTvRight().setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        questionId = getIntent().getStringExtra("questionId");
        questionName = getIntent().getStringExtra("questionName");
        authorName = getIntent().getStringExtra("authorName");
        answerCount = getIntent().getStringExtra("answerCount");
        bookname = getIntent().getStringExtra("bookname");
        toolbar.getTvRight().setText("发布");
        MobclickAgent.onEvent(AppLike.getInstance(), "kSta_R_RS_ReadTogether_IRecord_Add");

        et_title_tv.setText(getIntent().getStringExtra("questionName"));
        layoutBtn.setVisibility(View.VISIBLE);

        // The picker toggles layoutPhoto from btnSelectPic, shows picks in gvPhoto and allows at
        // most three; picks come back through onActivityResult.
        selectPicDetector = SelectPicDetector.create(this)
                .setTriggerView(btnSelectPic)
                .setGridView(gvPhoto)
                .setToggleLayout(layoutPhoto)
                .setMaxCount(3);

        // Ties the input, emoji button, emoji panel and content layout into one detector that
        // switches between keyboard and emoji panel.
        emotionInputDetector = KeyboardDetector.with(this)
                .setEditText(input)
                .setEmojiButton(btnEmoji)
                .setEmojiLayout(emojiconLayout)
                .setContentLayout(layoutContent)
                .build();

        setEmojiconFragment(false);

        input.requestFocus();
        // The keyboard is requested after a 500 ms delay, giving the window time to attach and
        // focus the input; an immediate request can be ignored.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.showSoftInput(input, 0);
            }
        }, 500);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    private void publish() {
        // Whitespace-only text counts as empty, but the 500 limit below counts the raw text with
        // its spaces: 498 letters plus 3 spaces is 501 and is refused.
        if (input.getText() == null || TextUtils.isEmpty(input.getText().toString().trim())) {
            showToast("请输入内容后再发布哦");
            return;
        }
        if (input.getText().length() > 500) {
            showToast("请将评论字数保持在500以内");
            return;
        }
        // The publish text stays unclickable until continuation runs, so a second tap cannot send
        // the post twice.
        toolbar.getTvRight().setClickable(false);
        showLoadingDialog("正在发布评论");
        publishIRemember();
    }

    /**
     * Filled by the compression callback and cleared in continuation, so a retry after a send
     * starts empty.
     */
    private List<Attachment> attachmentList = new ArrayList<>();

    private void publishIRemember() {
        List<String> paths = selectPicDetector.getSelectedPaths();
        // Without pictures, the encoded text goes straight to addActivityAction.
        if (paths.size() == 0) {
            BookApi.getInstance().addActivityAction(bookActivityId, EmojiUtils.encode(input.getText().toString()), questionId)
                    .continueWith(continuation, Task.UI_THREAD_EXECUTOR);
        } else {
            final List<Task<Attachment>> tasks = new ArrayList<>();
            for (String path:paths) {
                tasks.add(compress(path));
            }
            // whenAll waits for every compression. This callback runs on a background thread and
            // returns the upload task, whose own continuation switches back to the UI thread.
            Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {
                @Override
                public Object onResult(Task<Void> task) throws Exception {
                    // Attachments keep the order in which the pictures were picked.
                    for (Task<Attachment> compressed : tasks) {
                        if (compressed.getResult() != null) attachmentList.add(compressed.getResult());
                    }
                    return BookApi.getInstance()
                            .addActivityActionWithAttachments(bookActivityId, EmojiUtils.encode(input.getText().toString()), questionId, attachmentList)
                            .continueWith(continuation, Task.UI_THREAD_EXECUTOR);
                }
            }, Task.BACKGROUND_EXECUTOR);
        }
        // Sent as soon as the request starts, before any result, with whether pictures were picked
        // and the length of the encoded text.
        SensorsEventTracker.trackBookDiscuss(bookActivityId, bookname, "我行动", questionId, questionName, authorName, paths.size() != 0, EmojiUtils.encode(input.getText().toString()).length());

    }

    private Task<Attachment> compress(final String path) {
        // Each picture compresses in its own background task; the attachment URL is the path
        // returned for the compressed copy.
        return Task.call(new Callable<Attachment>() {
            @Override
            public Attachment call() throws Exception {
                Attachment attachment = new Attachment();
                // Writes a compressed copy to the cache with argument 200.
                String outputFile = BitmapUtil2.compressImageToCache(PublishTheSameBookActivity.this,path, 200);
                attachment.setUrl(outputFile);
                return attachment;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Deletes from the input when the emoji panel's backspace key is pressed.
        EmojiconsFragment.backspace(input);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(input, emojicon);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_sub_publish_same_book;
    }

    /**
     * Shared by both send paths and always run on the UI thread.
     */
    ResultCallback<ResultUtils, Void> continuation = new ResultCallback<ResultUtils, Void>() {
        @Override
        public Void onResult(Task<ResultUtils> task) throws Exception {
            // Cleanup comes first so the button and dialog recover even when the result is null.
            attachmentList.clear();
            dismissLoadingDialog();
            toolbar.getTvRight().setClickable(true);
            if (task.getResult() != null) {
                // 通知刷新列表
                EventBus.getDefault().post(new EventMessage(200034,"ReadTogetherPage2",null));
                EventBus.getDefault().post(new EventMessage(200048,"MyPage",null));
                if (task.getResult().code == 1) {
                    finish();
                    if (!TextUtils.isEmpty(task.getResult().msg)) {
                        showToast(task.getResult().msg);
                    }
                } else {
                    if (!TextUtils.isEmpty(task.getResult().msg)) {
                        showToast(task.getResult().msg);
                    }
                }
            }
            return null;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards picker results so chosen pictures reach the grid and getSelectedPaths.
        selectPicDetector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Answers false for every touch, so no touch counts as a reason to hide the keyboard.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case com.elrira.video.R.id.tv_title_bar_right:
                publish();
                break;
            default:
                break;
        }
        // The click is reported to analytics after the action runs, even after finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
