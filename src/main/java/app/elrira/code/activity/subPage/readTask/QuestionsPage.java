/*
 * Shows one multiple-choice question as a fragment page, either for answering or for reviewing an
 * earlier answer, chosen by the "flag" argument that newInstance packs with the question.
 * processLogic runs initPage, which picks the adapter, loads any answer saved locally for this
 * question and sets whether an answer counts as selected. In answer mode a tap turns the option
 * into a letter and stores it in the question, in a JSON object and in the saved record when one
 * exists, then posts an event and redraws. setUserVisibleHint re-applies the saved choice when the
 * page is shown again, and the host reads the result through getAnswerJson and
 * getIsAnswerSelected.
 */
package app.elrira.code.activity.subPage.readTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.elrira.code.dao.LocalTaskAnswerDao;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.TopicOptionAdapter;
import app.elrira.code.adapter.TopicOptionAdapter2;
import app.elrira.code.entity.LocalTaskAnswerEntity;
import app.elrira.code.entity.Topicinformation;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsPage extends BaseSubFragment {
    private PullToRefreshListView option_lv;
    private TopicOptionAdapter questionAdapter;
    private TextView topic_content_tv;
    private View no_answer_iv;//未作答的小标识
    /**
     * Question passed in the arguments; its choose position is set to the picked row index before
     * each redraw of the option list.
     */
    private Topicinformation topicinformation;
    private LocalTaskAnswerDao answerDao;//从本地数据库读取对应的信息
    /**
     * Stored answer for this question; stays null in review mode and when nothing was saved
     * before, and while null, taps are not written to the database.
     */
    private LocalTaskAnswerEntity answerEntity;
    /**
     * Null until an option is tapped in this page instance; getAnswerJson falls back to the stored
     * record while it is null.
     */
    private JSONObject jsonObject;//需要返回的学生答案
    /**
     * Read from the "flag" argument: true shows the colour-changing adapter and accepts taps,
     * false shows the read-only adapter.
     */
    private boolean answerable;
    /**
     * Exposed through getIsAnswerSelected so the host can tell whether this question has an
     * answer.
     */
    private boolean isAnswerSelected = false;//是否选中答案

    /**
     * 初始化layout
     */
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.page_sub_go_through_question, null);
    }

    @Override
    protected void findViewById(View rootView) {
        option_lv = (PullToRefreshListView) rootView.findViewById(R.id.option_lv);
        topic_content_tv = (TextView) rootView.findViewById(R.id.topic_content_tv);
        no_answer_iv = rootView.findViewById(R.id.no_answer_iv);
    }

    /**
     * 按键点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only records the click for analytics; no view is handled here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        option_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In review mode a tap changes nothing, but it is still tracked below.
                if (answerable) {
                    // Subtracting one turns the list position into the adapter row, and
                    // optionOrder maps that row to the option's original index, e.g. tapping
                    // position 3 reads optionOrder.get(2), and if that is 0 the answer is "A".
                    int mapPosition = questionAdapter.optionOrder.get(position - 1);
                    String studentAnswer = "";
                    // Indexes 0 to 6 map to the letters A to G; any other index leaves the answer
                    // as an empty string.
                    switch (mapPosition) {
                        case 0:
                            studentAnswer = "A";
                            break;
                        case 1:
                            studentAnswer = "B";
                            break;
                        case 2:
                            studentAnswer = "C";
                            break;
                        case 3:
                            studentAnswer = "D";
                            break;
                        case 4:
                            studentAnswer = "E";
                            break;
                        case 5:
                            studentAnswer = "F";
                            break;
                        case 6:
                            studentAnswer = "G";
                            break;
                    }
                    // The displayed row index, not the letter, is kept as the choose position; for
                    // position 3 it is "2".
                    topicinformation.setChoosePosition((position - 1) + "");
                    // A fresh object is built on every tap, so getAnswerJson returns only the
                    // latest choice.
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("taskQuestionId", topicinformation.getId());
                        jsonObject.put("questionId", topicinformation.getQuestionId());
                        jsonObject.put("studentAnswer", studentAnswer);
                        if (null != answerEntity) {//记录选择状态保存到本地
                            // Both the letter and the row index are saved; the row index lets
                            // initPage and setUserVisibleHint highlight the same row again.
                            answerEntity.setStudentAnswer(studentAnswer);
                            answerEntity.setGuiStudentAnswer((position - 1) + "");
                            answerDao.add(answerEntity);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setAnswerSelected(true);
                    // Posts event 200070 with empty text and no payload after each choice, so
                    // listeners elsewhere can react.
                    EventBus.getDefault().post(new EventMessage(200070, "", null));
                    questionAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 初始化内容
     */
    @Override
    protected void processLogic() {
        initPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the selection state is rebuilt from the stored record, because it
        // may have changed while the page was hidden.
        if (isVisibleToUser) {
            //access answer
            if (null != answerEntity) {
                String guiStudentAnswer = answerEntity.getGuiStudentAnswer();
                if (!TextUtils.isEmpty(guiStudentAnswer)) {
                    //having answer
                    if (topicinformation != null) {
                        topicinformation.setChoosePosition(guiStudentAnswer);
                    }
                    setAnswerSelected(true);
                    if (questionAdapter != null) {
                        questionAdapter.notifyDataSetChanged();
                    }
                } else {
                    //lose answer
                    setAnswerSelected(false);
                }
            } else {
                //lose answer
                setAnswerSelected(jsonObject != null);
            }
        }
    }

    private void initPage() {
        // Pull-to-refresh is turned off; the list only shows the options.
        option_lv.setMode(PullToRefreshBase.Mode.DISABLED);
        answerDao = new LocalTaskAnswerDao();
        Bundle bundle = getArguments();//获得传递的参数
        if (null != bundle) {
            topicinformation = (Topicinformation) bundle.getSerializable("topicinformation");
            // A missing "flag" reads as false, which gives review mode.
            answerable = bundle.getBoolean("flag");
            if (null != topicinformation) {
                topic_content_tv.setText(topicinformation.getContent());
                if (answerable) {
                    questionAdapter = new TopicOptionAdapter(mActivity);//没作答，页面有颜色变化
                    option_lv.setAdapter(questionAdapter);
                    questionAdapter.setTopic(topicinformation);
                    no_answer_iv.setVisibility(View.GONE);
                    // Looks up the saved answer by question id and the ZhutiTask type, only in
                    // answer mode, so answerEntity stays null when reviewing.
                    answerEntity = answerDao.queryByIdAndType(topicinformation.getId(), LocalTaskAnswerEntity.taskEnum.ZhutiTask + "");
                    if (answerEntity != null) {
                        String guiStudentAnswer = answerEntity.getGuiStudentAnswer();
                        // An empty row index means no option was chosen yet.
                        if (!TextUtils.isEmpty(guiStudentAnswer)) {
                            topicinformation.setChoosePosition(guiStudentAnswer);
                            questionAdapter.notifyDataSetChanged();
                            setAnswerSelected(true);
                        } else {
                            setAnswerSelected(false);
                        }
                    } else {
                        setAnswerSelected(false);
                    }
                } else {
                    TopicOptionAdapter2 option2Adapter = new TopicOptionAdapter2(mActivity);//作答了，页面没有颜色变化，显示学生作答
                    option_lv.setAdapter(option2Adapter);
                    option2Adapter.setTopic(topicinformation);
                    // The no-answer marker is shown only when the question carries no student
                    // answer.
                    if (TextUtils.isEmpty(topicinformation.getStudentAnswer())) {
                        no_answer_iv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * 获取JSONObject
     */
    public JSONObject getAnswerJson() {
        // An answer tapped in this instance wins over the stored one.
        if (jsonObject != null) {
            return jsonObject;
        }
        if (null != answerEntity) {
            String studentAnswer = answerEntity.getStudentAnswer();
            if (!TextUtils.isEmpty(studentAnswer)) {
                // This local object shadows the field, so the rebuilt answer is not cached and
                // each call builds a new one.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("taskQuestionId", topicinformation.getId());
                    jsonObject.put("questionId", topicinformation.getQuestionId());
                    jsonObject.put("studentAnswer", studentAnswer);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returns null when building the JSON fails, the same as when no answer
                    // exists.
                    return null;
                }
                return jsonObject;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The "flag" and "topicinformation" keys must match the ones initPage reads.
     */
    public static QuestionsPage newInstance(Topicinformation topicinformation, boolean answerable) {
        QuestionsPage questionsPage = new QuestionsPage();
        Bundle bundle = new Bundle();//设置参数
        bundle.putBoolean("flag", answerable);
        bundle.putSerializable("topicinformation", topicinformation);
        questionsPage.setArguments(bundle);
        return questionsPage;
    }


    public boolean getIsAnswerSelected() {
        return isAnswerSelected;
    }


    public void setAnswerSelected(boolean answerSelected) {
        isAnswerSelected = answerSelected;
    }

}
