/*
 * Runs a full-window feedback screen where the reader ticks one or more error types for selected
 * e-book text, optionally writes a note, and submits it with a screenshot. Intent extras written
 * by buildArguments fill the fields in initData. The adapter's check callback keeps checkedStates,
 * the note box's visibility and the confirm button in step. Confirm builds comma-joined codes and
 * values, uploads the screenshot and then posts the report, showing the result as a toast after
 * the activity has already finished. The submitted flag decides whether onDestroy or the upload
 * continuation deletes the screenshot file.
 */
package app.elrira.code.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.adapter.EbookErrorAdapter;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.AttachmentResult;
import app.elrira.code.entity.QueryErrorTypeEntity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.WorldTaskApi;

import bolts.Task;

import com.common.utils.FileUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.MyListview;
import com.elrira.framework.view.customview.MyScrollView;

import java.io.Serializable;
import java.util.List;

public class EBookFbErrorActivity extends Activity {
    private MyListview listView;
    private LinearLayout editLayout;
    private EditText errorEdit;
    private TextView inputNumView;
    private TextView cancelView;
    private TextView confirmView;
    private MyScrollView scrollView;
    private String selectedText;
    private long bookId;
    private long chapterId;
    private int chapterNo;
    private EbookErrorAdapter adapter;
    private List<QueryErrorTypeEntity> errorTypes;
    private String screenShotPath = "";
    private String bookName;
    private boolean hasSelection;
    /**
     * Maps list position to checked state; positions never reported read as false.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Set just before the upload starts, so onDestroy leaves the screenshot file for the upload to
     * use.
     */
    private boolean submitted;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ebook_error);
        getWindow().setLayout(-1,-1);//设置dialog宽高全屏
        findViews();
        // Order matters: setListeners attaches to the adapter created in initData, and both need
        // the views found first.
        initData();
        setListeners();
    }


    protected void findViews() {
        listView = (MyListview) findViewById(R.id.listview);
        editLayout = (LinearLayout) findViewById(R.id.ll_edit_error);
        errorEdit = (EditText) findViewById(R.id.et_error);
        inputNumView = (TextView) findViewById(R.id.tv_input_num);
        cancelView = (TextView) findViewById(com.elrira.video.R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        scrollView = (MyScrollView) findViewById(R.id.scrollview);
    }

    private void initData() {
        adapter = new EbookErrorAdapter(this);
        listView.setAdapter(adapter);
        errorTypes = (List<QueryErrorTypeEntity>) this.getIntent().getSerializableExtra("errorTypeEntityList");
        // Keys must match the ones written by buildArguments, including the "booId" spelling;
        // missing numbers default to 0.
        bookId = this.getIntent().getLongExtra("booId", 0);
        chapterNo = this.getIntent().getIntExtra("currentChapterNo", 0);
        chapterId = this.getIntent().getLongExtra("chapterId", 0);
        bookName = this.getIntent().getStringExtra("name");
        selectedText = this.getIntent().getStringExtra("selectedText");
        screenShotPath = this.getIntent().getStringExtra("screenShotFilePath");
        adapter.setErrors(errorTypes);
    }


    /**
     * Packs the extras that initData reads back; the error type list must be Serializable to
     * travel in the Bundle.
     */
    public static Bundle buildArguments(long bookId, int chapterNo, long chapterId, String name, String selectedText, String screenShotFilePath, Serializable data) {
        Bundle bundle = new Bundle();
        bundle.putLong("booId", bookId);
        bundle.putInt("currentChapterNo", chapterNo);
        bundle.putLong("chapterId", chapterId);
        bundle.putString("name", name);
        bundle.putString("selectedText", selectedText);
        bundle.putString("screenShotFilePath", screenShotFilePath);
        bundle.putSerializable("errorTypeEntityList", data);
        return bundle;
    }

    protected void setListeners() {

        adapter.setOnCheckEdListener(new EbookErrorAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                // Without a type list there is nothing to index, so checks are ignored.
                if (errorTypes == null) return;
                // append overwrites an existing position, so toggling the same row keeps one entry
                // holding its latest state.
                checkedStates.append(position, isChecked);
                //判断展示
                if (checkedStates.get(errorTypes.size() - 1)) {
                    // Reached when the last entry of errorTypes is checked; only that type reveals
                    // the note box.
                    editLayout.setVisibility(View.VISIBLE);
                    // Scrolling is posted so it runs after the newly visible layout has been
                    // measured, which leaves the view at its bottom.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    editLayout.setVisibility(View.GONE);
                    // Clearing the note on hide means text typed under the last type is not
                    // submitted once that type is unchecked.
                    errorEdit.setText("");
                    hideKeyboard();
                }
                 // Rescans every position instead of trusting the changed row, so unchecking one
                 // of several ticks keeps the button enabled.
                 hasSelection = false;
                for(int i=0;i<errorTypes.size();i++){
                    if(checkedStates.get(i)){
                        hasSelection = true;
                        break;
                    }
                }
                if(hasSelection){
                   confirmView.setEnabled(true);
                    confirmView.setTextColor(getResources().getColor(com.elrira.video.R.color.c22aaff));
                }else{
                    confirmView.setEnabled(false);
                    confirmView.setTextColor(getResources().getColor(com.elrira.framework.R.color.cccccc));

                }
            }
        });
        errorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) return;
                // Example: pasting 120 characters keeps the first 100, moves the cursor to the end
                // and shows 100/100 with a toast. The setText call re-enters this watcher with 100
                // characters, which takes the else branch.
                if (s.toString().length() > 100) {
                    errorEdit.setText(s.toString().substring(0, 100));
                    errorEdit.setSelection(100);
                    inputNumView.setText("100/100");
                    ToastUtils.showText(EBookFbErrorActivity.this,"字数最多100字");
                } else {
                    inputNumView.setText(s.toString().length() + "/100");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        errorEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The outer scroll view stops taking the drag only while the note has hidden text
                // to scroll, so the note scrolls instead.
                if (canScroll(errorEdit)) {
                    // Disallow parent to intercept touch event
                    errorEdit.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Let the parent intercept again once the finger is lifted
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    errorEdit.getParent().requestDisallowInterceptTouchEvent(false);
                }

                // Returning false lets the EditText still handle the touch for cursor placement
                // and focus.
                return false;
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmView.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View view) {
                submitFeedback();
            }
        });
    }

    /**
     * hide keyboard
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(errorEdit.getWindowToken(), 0);
    }

    /**
     * check can scroll for an EditText
     *
     * @param editText the EditText to check
     * @return true if its content can scroll vertically
     */
    public static boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // The range is the text layout height minus the inner height between the compound
        // paddings. Example: a layout of 300, a view of 200 and paddings of 10 and 10 give 300 -
        // 180 = 120.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // With a range of 120, scrollY 0 returns true because 0 < 119. Text shorter than the box
        // gives a negative range, and with scrollY 0 both tests fail.
        return (scrollY > 0) || (scrollY < (scrollRange - 1));
    }

    private void submitFeedback() {
        StringBuilder errorCodes = new StringBuilder();
        StringBuilder errorValues = new StringBuilder();
        // Walks positions in list order, so with positions 0 and 2 checked and codes a and c the
        // result is "a,c"; values are joined the same way.
        for (int i = 0; i < errorTypes.size(); i++) {
            if (checkedStates.get(i)) {
                if (TextUtils.isEmpty(errorCodes)) {
                    errorCodes.append(errorTypes.get(i).getCode());
                } else {
                    errorCodes.append(",");
                    errorCodes.append(errorTypes.get(i).getCode());
                }
                if (TextUtils.isEmpty(errorValues)) {
                    errorValues.append(errorTypes.get(i).getValue());
                } else {
                    errorValues.append(",");
                    errorValues.append(errorTypes.get(i).getValue());
                }
            }
        }
        Attachment attachment = new Attachment();
        attachment.setUrl(screenShotPath);
        // The screenshot path goes in as the attachment url, and the display name carries only the
        // extension.
        attachment.setDisplayName(".jpg");
        // Toasts use the application instance because this activity finishes right after starting
        // the request.
        ToastUtils.showText(AppLike.getInstance(),"正在提交...");
        submitted = true;
        submitAttachment(attachment, bookId, chapterId, bookName, selectedText, errorCodes.toString(), errorValues.toString(), errorEdit.getText().toString());
        // Finishing does not cancel the request; its continuations still run and report through
        // toasts.
        EBookFbErrorActivity.this.finish();
    }


    private void submitAttachment(Attachment attachment, final long bookId, final long chapterId, final String bookName, final String selectedText, final String errorCode, final String errorValue, final String des) {
        WorldTaskApi.getInstance().uploadAttachment(attachment).continueWithTask(new ResultCallback<AttachmentResult, Task<ResultUtils>>() {
            @Override
            public Task<ResultUtils> then(Task<AttachmentResult> task) throws Exception {

                String url = "";
                // The upload has finished with the screenshot file, so it can be removed now.
                FileUtil.deleteFile(screenShotPath);
                // A failed or unsuccessful upload still sends the report, just with an empty
                // screenshot url.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    url = task.getResult().getData().getUrl();
                }
                // Ids are turned into strings by concatenation; this task becomes the one the next
                // continuation receives.
                return BookApi.getInstance().addEbookError(bookId + "", chapterId + "", bookName, selectedText, errorCode, errorValue, des, url);
            }
        }).continueWith(new ResultCallback<ResultUtils, Object>() {
            @Override
            public  Object then(Task<ResultUtils> task) throws Exception {
                // Runs on the UI thread executor so the toast can be shown. Code 1 counts as
                // success, and only then is the event tracked.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    ToastUtils.showText(AppLike.getInstance(),"提交成功，感谢你的贡献！");
                    SensorsEventTracker.trackSubmitWrongWord(bookName,bookId+"",selectedText,chapterId,errorValue,des);
                } else {
                    ToastUtils.showText(AppLike.getInstance(),"提交失败，请检查网络");
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        // The screenshot file is deleted here only when feedback was not submitted. Otherwise it
        // is deleted once its upload has finished.
        if (!submitted) {
            FileUtil.deleteFile(screenShotPath);
        }
        super.onDestroy();
    }
}
