/*
 * Shows the think questions of one reading activity (type "1"), each paired with the user's own
 * answer, with setup done in processLogic. The flow matches ABIActionPage: initData loads
 * questions and local answers in parallel, merges them on the UI thread and fills the adapter.
 * Tapping "want answer" does not open a page; it posts event 200023 with the question and the tap
 * position. onEventMainThread takes the typed text back from event 200033, submits it with
 * addAnswer and reloads. getRecyclerView exposes the inner list.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.adapter.ABIActionAndThinkAdapter;
import app.elrira.code.dao.AnswerDao;
import app.elrira.code.entity.AnswerEntity;
import app.elrira.code.entity.AnswerEntityResult;
import app.elrira.code.entity.AnswerListEntityResult;
import app.elrira.code.entity.QuestionEntity;
import app.elrira.code.entity.QuestionEntityResults;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 *  A - B 我思考
 */

public class ABIThinkPage extends BaseLazyFragment{

    @BindView(R.id.ptrRecyclerView)
    PtrRecyclerView ptrRecyclerView;
    /**
     * Built with type flag "1", which selects the think variant of the shared adapter.
     */
    private ABIActionAndThinkAdapter abiThinkAdapter;
    /**
     * Loaded from the local AnswerDao for this activity with type "1", then emptied again after
     * each merge in initData.
     */
    private List<AnswerEntity> answerList;
    /**
     * Replaced on every getQuestionList result and indexed by row position in the click handler.
     */
    private List<QuestionEntity> questionList;
    /**
     * The "activityId" argument; it stays null when the fragment has no arguments.
     */
    private String id;
    private AlertDialog alertDialog;
    private int changeIndex;


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_recycleview;
    }


    /**
     * Setup runs here, so onFirstUserVisible is left empty.
     */
    @Override
    protected void processLogic() {
        if (getArguments()!=null){
            id = getArguments().getString("activityId");
        }
        // questionList is still null here, so the list stays empty until initData calls
        // setNewData.
        abiThinkAdapter = new ABIActionAndThinkAdapter(R.layout.item_ab_ithink,questionList,"1",this);
        ptrRecyclerView.setAdapter(abiThinkAdapter);
        ptrRecyclerView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        ptrRecyclerView.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                final QuestionEntity questionEntity= questionList.get(position);
                switch (view.getId()){
                    case R.id.want_answer_tv:
                        EventUtils.reportEvent("kSta_T_ReadActivity_Discuss_IThink_IWantAnswer_Click");
                        if (AppCommonUtils.checkLoginOrRegister(mActivity))return ;
                        changeIndex = position;
                        Bundle bundle = new Bundle();
                        // These ids are read from the adapter's data, which initData sets from
                        // questionList.
                        bundle.putString("for_questionId", String.valueOf(abiThinkAdapter.getData().get(position).getId()));
                        bundle.putString("for_bookActivityId", String.valueOf(abiThinkAdapter.getData().get(position).getBookActivityId()));
                        // getLocationInWindow fills x and y of the view's top-left corner; a y of
                        // 800 and a height of 60 send click_view_bottom 860.
                        int[] pressLocation = {0, 0};// 在窗口中的水平和垂直坐标
                        view.getLocationInWindow(pressLocation);
                        bundle.putInt("click_view_bottom", pressLocation[1] + view.getHeight());
                        bundle.putSerializable("questionEntity", questionEntity);
                        // onEventMainThread later reads these same keys back from event 200033
                        // with send type "IThinkPage".
                        EventBus.getDefault().post(new EventMessage(200023, "IThinkPage", bundle));


                        break;
                    case R.id.answer_list_ll:
                        EventUtils.reportEvent("kSta_T_ReadActivity_Discuss_IThink_OtherWantAnswer_Click");
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("from","1");
                        bundle1.putString("questionId",String.valueOf(questionEntity.getId()));
                        // Numbered from the bottom, so with 3 questions position 0 is "问题3".
                        bundle1.putString("title","问题"+(questionList.size()-position));
                        mActivity.gotoSubActivity(SubActivity.class, ABTestDetailPage.class.getName(),bundle1);
                        break;
                    case R.id.delete_answer_tv:
                        alertDialog = new AlertDialog.Builder(mActivity).setMessage("确认删除？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                                // Fired without waiting; the local delete and reload below go
                                // ahead regardless of the server result.
                                BookApi.getInstance().deleteAnswer(String.valueOf(questionEntity.getAnswerEntity().getId()));
                                Task.callInBackground(new Callable<List<AnswerEntity>>() {
                                    @Override
                                    public List<AnswerEntity> call() throws Exception {
                                        return deleteAndReloadAnswers();
                                    }

                                    public List<AnswerEntity> deleteAndReloadAnswers() throws Exception{
                                        //先删除,不管成功否
                                        new AnswerDao().delete(questionEntity.getAnswerEntity());
                                        //再load
                                        return new AnswerDao().findLatestByQuestion(
                                                String.valueOf(questionEntity.getId()));
                                    }

                                }).continueWith(new ResultCallback<List<AnswerEntity>,Object>(){

                                    @Override
                                    public Object a_(Task<List<AnswerEntity>> task) throws Exception {
                                        return updateAnswerEntity(task);
                                    }

                                    public List<AnswerEntity> updateAnswerEntity(Task<List<AnswerEntity>> task) throws Exception{
                                        // An empty or null reload clears the row's answer;
                                        // otherwise the newest local answer is shown.
                                        if (task.getResult() == null || ListUtils.isEmpty(task.getResult())){
                                            //置空
                                            questionEntity.setAnswerEntity(null);
                                        }else {
                                            //赋值最新的回答
                                            questionEntity.setAnswerEntity(task.getResult().get(0));
                                        }
                                        adapter.notifyItemChanged(position);
                                        return null;
                                    }
                                },Task.UI_THREAD_EXECUTOR);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).create();
                        alertDialog.show();
                        break;
                }
            }
        });


        initData();
    }

    /**
     * Runs on first setup, on pull-to-refresh and after an answer is submitted.
     */
    private void initData() {

        List<Task<Object>> tasks = new ArrayList<>();
        tasks.add(getAnswerList());
        tasks.add(getQuestionList());
        Task.whenAll(tasks).continueWith(new ResultCallback<Void,Object>() {
            @Override public Object a_(Task<Void> task) throws Exception {
                //quesiont 和 answer 都不为空,进行数据合并，遍历答案，给对应问题赋值
                mActivity.dismissLoadingDialog();
                if (!ListUtils.isEmpty(questionList)) {
                    if (!ListUtils.isEmpty(answerList)) {
                        // Each question takes the first answer with a matching question id, and
                        // unmatched questions keep their current answer.
                        for (QuestionEntity question : questionList) {
                            for (AnswerEntity answer : answerList) {
                                if (question.getId() == answer.getQuestionId()) {
                                    question.setAnswerEntity(answer);
                                    break;
                                }
                            }
                        }
                    }
                    // Clearing the list leaves the answers already attached to questions in place;
                    // the next getAnswerList reassigns the field.
                    answerList.clear();
                }
                // An empty question list clears the rows too, so rows and questionList stay in step.
                abiThinkAdapter.setNewData(questionList);
                // Stops the pull-to-refresh indicator after the adapter is refilled.
                ptrRecyclerView.refreshComplete();
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }


    Task<Object> getQuestionList(){
        // Type "1" selects think questions; the result is stored on the UI thread.
        return BookApi.getInstance().getActivityQuestions(id,"1")
                .continueWith(new ActivityTaskContinuation<QuestionEntityResults, Object>(null) {
                    @Override public Object a_(Task<QuestionEntityResults> task) throws Exception {
                        questionList = task.getResult().getData();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }



    Task<Object> getAnswerList(){
        // The server answers are fetched first, but answerList is read from the local AnswerDao
        // once that call finishes.
        return BookApi.getInstance().getUserAnswers(id).continueWith(new ActivityTaskContinuation<AnswerListEntityResult,Object>(null){
            @Override public Object a_(Task<AnswerListEntityResult> task) throws Exception {
                answerList = new AnswerDao().findByBookActivityAndType(id,"1");
                return null;
            }
        });
    }

    /**
     * Gives callers the RecyclerView wrapped by the pull-to-refresh view.
     */
    public RecyclerView getRecyclerView(){
        return ptrRecyclerView.getRecyclerView();
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Calling equals on the literal tolerates a null send type.
        if (event.getRequestCode() == 200033 && "IThinkPage".equals(event.getSendType())) {
            Bundle bundle = event.getBundle();
            String text = bundle.getString("content");
            String forBookActivityId = bundle.getString("for_bookActivityId");
            String forQuestionId = bundle.getString("for_questionId");
            // When the entity is missing, only the analytics call is skipped; the answer is still
            // submitted.
            QuestionEntity entity = (QuestionEntity) bundle.getSerializable("questionEntity");
            if (entity!=null){
                // Reports the length of the submitted text along with the question details.
                SensorsEventTracker.trackBookDiscuss(forBookActivityId, entity.getBookName(), "我思考",
                        entity.getId()+"", entity.getContent(), entity.getAuthor(), false,text.length());
            }
            //数据提交成功后，重新load
            mActivity.showLoadingDialog("");
            // Submits the answer and then, on the UI thread, shows any server message and reloads
            // the list.
            BookApi.getInstance().addAnswer(forBookActivityId, forQuestionId, text).continueWith(new ActivityTaskContinuation<AnswerEntityResult,Object>(mActivity){
                @Override
                public Object a_(Task task) throws Exception {
                    return onResult(task);
                }

                public Void onResult(Task<AnswerEntityResult> task) throws Exception {
                    // An empty or null message shows no toast.
                    if(!TextUtils.isEmpty(task.getResult().msg))showToast(task.getResult().msg);
                    initData();
                    return null;
                }
            },Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Empty because processLogic already does the setup and the first load.
     */
    @Override
    protected void onFirstUserVisible() {}

}
