/*
 * A fragment where the user writes a comment on the idiom story named by the storyId argument. On
 * open, it raises the keyboard and loads the story's question text into the title. The publish
 * button trims the text and rejects it when it is empty or fails hasInvalidXmlChar. Otherwise it
 * sends the comment, then on success closes the page and posts two EventBus messages. The button
 * is disabled while a request is in flight.
 */
package app.elrira.code.activity.subPage.readSpace.idiom;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.entity.BooleanResult;
import app.elrira.code.entity.StringResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

public class PublishIdiomPage extends BaseFragment {
    private YMLToolbar toolbar;
    private EditText content;
    private String storyId;
    public static final String Tag = "PublishIdiomPage";
private TextView idiom_title;
    private int position;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_publish_idiom, null);
    }

    @Override
    protected void findViewById(View contentView) {
        toolbar = (YMLToolbar) contentView.findViewById(R.id.toolbar);
        content = (EditText) contentView.findViewById(cn.jzvd.R.id.content);
        idiom_title = (TextView) contentView.findViewById(R.id.idiom_title);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                mActivity.colseSoftInputMethod(toolbar.getLeftImage());
                popBackStack();
                break;
            case com.elrira.video.R.id.tv_title_bar_right:
                // Whitespace-only input counts as empty because the text is trimmed first.
                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    showToast("内容不能为空");
                } else if (AppCommonUtils.hasInvalidXmlChar(content.getText().toString().trim())) {
                    showToast("文字不能包含表情");
                } else {
                    publish();
                }
                break;


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        toolbar.getTvRight().setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Without arguments, storyId stays null and position stays 0.
        if (getArguments() != null) {
            storyId = getArguments().getString("storyId");
            position = getArguments().getInt("position");
        }
        mActivity.showSoftInput(toolbar.getLeftImage());
        toolbar.getTvRight().setText("发布");
        // Runs after storyId is read, so the question request uses the argument value.
        getQuestion();
    }

    private void publish() {
        // Blocks a second tap from sending a duplicate comment until a reply arrives.
        toolbar.getTvRight().setClickable(false);
        BookApi.getInstance().addIdiomComment(storyId, content.getText().toString().trim()).continueWith(new ResultCallback<BooleanResult, Object>() {

            @Override
            public Object onResult(Task<BooleanResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        popBackStack();
                        // Carries the fragment's own arguments, storyId and position, so receivers
                        // can tell which story was commented on.
                        EventBus.getDefault().post(new EventMessage(200042, Tag, getArguments()));
                        EventBus.getDefault().post(new EventMessage(200048, "MyPage", null));

                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                // Re-enabled for every outcome, including errors and a null task.
                toolbar.getTvRight().setClickable(true);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
       成语问题获取
    */
    public void getQuestion() {
        BookApi.getInstance().getIdiomQuestion(storyId).continueWith(new ResultCallback<StringResult, Object>() {

            @Override
            public Object onResult(Task<StringResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        // Set only on code 1. Otherwise the title keeps whatever the layout
                        // provides.
                        idiom_title.setText(""+task.getResult().getData());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
