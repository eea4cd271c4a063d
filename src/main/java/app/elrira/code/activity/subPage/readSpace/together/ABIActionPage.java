/*
 * Shows the action questions of one reading activity (type "2"), each paired with the current
 * user's own answer, and lets the user answer, open others' answers or delete their answer.
 * onFirstUserVisible reads the activity id, builds the adapter, wires pull-to-refresh and row
 * taps, then calls initData. initData runs getAnswerList and getQuestionList in parallel, and both
 * write the shared fields answerList and questionList. Once both tasks finish, a merge on the UI
 * thread attaches matching answers to questions and hands the list to the adapter. Event 200034
 * from "ReadTogetherPage2" re-syncs the user's actions and reloads the same way.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.PublishTheSameBookActivity;
import app.elrira.code.adapter.ABIActionAndThinkAdapter;
import app.elrira.code.dao.AnswerDao;
import app.elrira.code.entity.AnswerEntity;
import app.elrira.code.entity.AnswerListEntityResult;
import app.elrira.code.entity.QuestionEntity;
import app.elrira.code.entity.QuestionEntityResults;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * A - B 行动页面
 */

public class ABIActionPage extends BaseLazyFragment {

    /**
     * Package-visible so ABIActionPage_ViewBinding can assign it when the view is bound and set it
     * to null on unbind.
     */
    @BindView(R.id.ptrRecyclerView)
    PtrRecyclerView ptrRecyclerView;
    /**
     * Built with type flag "2" (ABIThinkPage passes "1") and this fragment as its last argument.
     */
    private ABIActionAndThinkAdapter abiThinkAdapter;
    /**
     * Written by getQuestionList and read by the merge in initData and by the click handlers; it
     * stays null until the first load completes.
     */
    private List<QuestionEntity>questionList;
    /**
     * Filled from the local AnswerDao after the server sync in getAnswerList, then matched to
     * questions by question id in initData.
     */
    private List<AnswerEntity> answerList;
    /**
     * The "activityId" argument, passed to every BookApi call; it stays null when the fragment has
     * no arguments.
     */
    private String id;
    /**
     * Kept as a field so both button listeners can dismiss the dialog that the builder call
     * creates.
     */
    private AlertDialog alertDialog;
    private int changeIndex;


    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_recycleview;
    }

    /**
     * Left empty; all setup for this page happens in onFirstUserVisible.
     */
    @Override
    protected void processLogic() {

    }

    @Override
    protected void onFirstUserVisible() {
        if (getArguments()!=null){
            id = getArguments().getString("activityId");
        }
        // questionList is still null here; the rows appear once initData calls setNewData.
        abiThinkAdapter = new ABIActionAndThinkAdapter(R.layout.item_ab_ithink,questionList,"2",this);
        ptrRecyclerView.setAdapter(abiThinkAdapter);
        // A pull gesture reruns the full two-task load, and refreshComplete at the end of initData
        // stops the indicator.
        ptrRecyclerView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        ptrRecyclerView.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Positions index questionList, which is the same list handed to setNewData, so rows
                // and entries line up.
                final QuestionEntity questionEntity = questionList.get(position);
                switch (view.getId()){
                    case R.id.want_answer_tv:
                        EventUtils.reportEvent("kSta_T_ReadActivity_Discuss_IAction_IWantAnswer_Click");
                        // When the check returns true, the tap ends here, before changeIndex is
                        // set or any page is opened.
                        if (AppCommonUtils.checkLoginOrRegister(mActivity))return ;
                        changeIndex = position;
                        // answerCount and bookname are built by string concatenation, so a null
                        // book name arrives as the text "null".
                        Bundle bundle = new Bundle();
                        bundle.putString("bookActivityId",id);
                        bundle.putString("questionId",String.valueOf(questionEntity.getId()));
                        bundle.putString("questionName",questionEntity.getContent());
                        bundle.putString("authorName",questionEntity.getAuthor());
                        bundle.putString("answerCount",""+questionEntity.getAnswerCount());
                        bundle.putString("bookname",""+questionEntity.getBookName());

                        mActivity.gotoSubActivity(PublishTheSameBookActivity.class,bundle);
                        break;
                    case R.id.answer_list_ll:
                        EventUtils.reportEvent("kSta_T_ReadActivity_Discuss_IAction_OtherWantAnswer_Click");
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("from","2");
                        bundle1.putString("questionId",String.valueOf(questionEntity.getId()));
                        // Numbers rows from the bottom: with 5 questions, position 0 gets "行动5"
                        // and position 4 gets "行动1".
                        bundle1.putString("title","行动"+(questionList.size()-position));
                        mActivity.gotoSubActivity(SubActivity.class, ABTestDetailPage.class.getName(),bundle1);
                        break;
                    case R.id.delete_answer_tv:
                        // The negative button, labelled 确定, runs the delete, and the positive
                        // button, labelled 取消, only closes the dialog.
                        alertDialog = new AlertDialog.Builder(mActivity).setMessage("确认删除？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                                // The returned task is not chained, so the local delete and reload
                                // below do not wait for the server response.
                                BookApi.getInstance().deleteActivityAction(String.valueOf(questionEntity.getAnswerEntity().getId()));
                                // The DAO work runs on a Bolts background thread, and the
                                // continuation returns to the UI thread because it touches the
                                // adapter.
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
                                        // A null or empty reload clears the row's answer;
                                        // otherwise the first entry returned by
                                        // findLatestByQuestion becomes the row's answer.
                                        if (task.getResult() == null || ListUtils.isEmpty(task.getResult())){
                                            //置空
                                            questionEntity.setAnswerEntity(null);
                                        }else {
                                            //赋值最新的回答
                                            questionEntity.setAnswerEntity(task.getResult().get(0));
                                        }
                                        // Only the tapped row rebinds, using the position captured
                                        // when the click happened.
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
     * Reports the click to analytics and does nothing else.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Starts both loaders at once; whenAll continues only after both have finished and then reads
     * the fields they set.
     */
    private void initData() {
       List<Task<Object>> tasks = new ArrayList<>();
       tasks.add(getAnswerList());
       tasks.add(getQuestionList());
       Task.whenAll(tasks).continueWith(new ResultCallback<Void,Object>() {
           @Override public Object a_(Task<Void> task) throws Exception {
               //quesiont 和 answer 都不为空,进行数据合并，遍历答案，给对应问题赋值
               if (!ListUtils.isEmpty(questionList)) {
                   if (!ListUtils.isEmpty(answerList)) {
                       // Each question takes the first answer whose questionId equals its id, and
                       // questions with no match are left unchanged. For example, with answers for
                       // questions 7 and 9 and questions 7 and 8, only question 7 gets an answer.
                       // The cost is questions times answers.
                       for (QuestionEntity question : questionList) {
                           for (AnswerEntity answer : answerList) {
                               if (question.getId() == answer.getQuestionId()) {
                                   question.setAnswerEntity(answer);
                                   break;
                               }
                           }
                       }
                   }
               }
               // An empty question list clears the rows too, so rows and questionList stay in step.
               abiThinkAdapter.setNewData(questionList);
                // Ends the pull-to-refresh indicator, whether the load came from a pull, the first
                // display or an event.
                ptrRecyclerView.refreshComplete();
               return null;
           }
       },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Replaces questionList with the freshly loaded list, so earlier answer links are not carried
     * over.
     */
    Task<Object> getQuestionList(){
        // Type "2" selects action questions. The continuation runs on the UI thread, so
        // questionList is replaced on the main thread.
        return BookApi.getInstance().getActivityQuestions(id,"2")
                .continueWith(new ActivityTaskContinuation<QuestionEntityResults, Object>(null) {
                    @Override public Object a_(Task<QuestionEntityResults> task) throws Exception {
                        questionList = task.getResult().getData();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The server fetch of the user's actions only sequences the work: its result is not read, and
     * answerList comes from the local AnswerDao afterwards.
     */
    Task<Object> getAnswerList(){
        return BookApi.getInstance().getUserActions(id).continueWith(new ActivityTaskContinuation<AnswerListEntityResult,Object>(null){
            @Override public Object a_(Task<AnswerListEntityResult> task) throws Exception {
                // No executor is given, so under Bolts this continuation runs on the thread that
                // completed the API task.
                answerList = new AnswerDao().findByBookActivityAndType(id,"2");
                return null;
            }
        });
    }


    @Override
    public void onEventMainThread(EventMessage event) {
        // Only this request code and sender trigger a reload; other events are ignored.
        if (event.getRequestCode() == 200034 && event.getSendType().equals("ReadTogetherPage2")) {
            mActivity.showLoadingDialog("");
            // The loading dialog is shown first and dismissed when the re-fetch finishes; initData
            // then loads the user's actions and questions again.
            BookApi.getInstance().getUserActions(id).continueWith(new ActivityTaskContinuation<AnswerListEntityResult,Object>(mActivity){

                @Override
                public Object a_(Task<AnswerListEntityResult> task) throws Exception {
                    mActivity.dismissLoadingDialog();
                    initData();
                    return null;
                }
            },Task.UI_THREAD_EXECUTOR);
        }
    }
}
