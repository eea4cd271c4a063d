/*
 * Shows a novice task list in a RecyclerView as title rows and task cards, where each task moves
 * from state "0" (to do) through "1" (reward ready) to "2" (reward taken). setData copies the
 * entries and derives counters, per-step gold totals and a lock flag, which the holders read at
 * bind time. A task card's button either opens the task's target screen or claims its gold through
 * TaskApi. A successful claim updates the entity, recomputes the lock and counters and rebinds
 * every row. Once every task with data reaches "2", a dialog appears after a delay, and a grid
 * layout manager gives title rows two spans.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.NewTasksEntity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.NewerTaskDialog;

import com.common.utils.CommonToast;
import com.event.EventBus;
import com.event.EventMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.task.TaskContinuation;

import java.util.ArrayList;
import java.util.List;

public class NewerTaskAdapter extends RecyclerView.Adapter {

    /**
     * Host activity, used for inflation, resources, starting task screens and showing the final
     * dialog, so setData must run before any view is created.
     */
    private BaseActivity context;
    /**
     * Own copy of the entries, filled by setData; title rows and task rows share this one list.
     */
    private List<NewTasksEntity> mList = new ArrayList<>();

    /**
     * Counts every entry, title rows included, and changes only when a non-empty list is passed
     * in.
     */
    private int allMissionNum;
    private int finishedMissionNum;
    /**
     * Number of tasks in state "0"; this counter and the two beside it are sent with each tracking
     * event.
     */
    private int toFinishMissionNum;
    private int toGetMissionNum;
    /**
     * Gold summed over step 1 tasks and over all other tasks; the title subtitles show these
     * totals.
     */
    private int stepGold1, stepGold2;

    /**
     * When true, tasks whose step is not 1 are shown disabled with their alternative image.
     */
    private boolean isLock = false;
    private boolean isAllFinished = true;

    /**
     * An empty or null list leaves the previous entries in place, but the counters, totals and
     * lock are still recomputed and the list is redrawn.
     */
    public void setData(List<NewTasksEntity> mList, BaseActivity context) {
        if (!ListUtils.isEmpty(mList)) {
            this.mList.clear();
            this.mList.addAll(mList);
            allMissionNum = this.mList.size();
        }
        this.context = context;
        computeStatesNum();
        computeExpericeValue();
        checkSecondLocked();
        notifyDataSetChanged();
    }

    /**
     * Recounts tasks per state from zero; entries that are null or have null data are skipped, and
     * states other than "0", "1" and "2" are not counted.
     */
    private void computeStatesNum() {
        // 初始化状态个数
        toFinishMissionNum = 0;
        toGetMissionNum = 0;
        finishedMissionNum = 0;
        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i) == null){
                continue;
            }
            if(mList.get(i).getData() == null){
                continue;
            }
            if ("0".equals(mList.get(i).getData().getState())) {
                toFinishMissionNum++;
            } else if ("1".equals(mList.get(i).getData().getState())) {
                toGetMissionNum++;
            } else if ("2".equals(mList.get(i).getData().getState())) {
                finishedMissionNum++;
            }
        }
    }

    // 计算两个阶段分段经验值
    private void computeExpericeValue() {
        stepGold1 = 0;
        stepGold2 = 0;
        if (!ListUtils.isEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                // Every task whose step is not 1 adds to the second total; for example gold 10 and
                // 20 on step 1 and 30 on step 2 give stepGold1 = 30 and stepGold2 = 30.
                if (mList.get(i).getData() != null) {
                    if (mList.get(i).getData().getStep() == 1) {
                        stepGold1 = stepGold1 + mList.get(i).getData().getGold();
                    } else {
                        stepGold2 = stepGold2 + mList.get(i).getData().getGold();
                    }
                }
            }
        }
    }

    // 步骤1全部为已领取或可领取状态时，解锁步骤2
    private void checkSecondLocked() {
        // isLock is not reset here, so it changes only when a step 1 task with data exists. The
        // first step 1 task in a state other than "1" or "2" sets it true and ends the scan, while
        // all of them claimable or claimed leave it false.
        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i) == null){
                continue;
            }
            if(mList.get(i).getData() == null){
                continue;
            }
            if (mList.get(i).getData().getStep() == 1) {
                if (mList.get(i).getData().getState().equals("2") || mList.get(i).getData().getState().equals("1")) {
                    isLock = false;
                } else {
                    isLock = true;
                    break;
                }
            }
        }
    }

    //检测全部的状态
    private boolean checkAllStatus(){
        // Any task with data that is not in state "2" makes the result false; entries without data
        // are skipped, and with none left to check, the previous value of isAllFinished is
        // returned.
        for (int i=0;i<mList.size();i++){
            if(mList.get(i)==null){
                continue;
            }
            if(mList.get(i).getData()==null){
                continue;
            }
            if("2".equals(mList.get(i).getData().getState())){
                isAllFinished=true;
            }else{
                isAllFinished=false;
                break;
            }
        }
        return isAllFinished;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a title row; any other value is created as a task card.
        if (ListUtils.isEmpty(mList)) {
            return 0;
        } else {
            return mList.get(position).getItemType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TitleViewHolder(View.inflate(context, R.layout.item_newer_task_title, null));
        } else {
            return new TaskViewHolder(View.inflate(context, R.layout.item_newer_task, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindTitle(mList.get(position));
        } else if (holder instanceof TaskViewHolder) {
            ((TaskViewHolder) holder).bind(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(mList);
    }

    /**
     * Binds one task card; its fields are set on every bind because holders are reused across
     * positions.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public TextView taskNameView;
        public RoundedImageView headImage;
        public TextView taskGoldView;
        public TextView taskButton;

        public TaskViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            headImage = (RoundedImageView) itemView.findViewById(R.id.round_iv_head);
            taskNameView = (TextView) itemView.findViewById(R.id.tv_task_name);
            taskGoldView = (TextView) itemView.findViewById(R.id.tv_task_gold);
            taskButton = (TextView) itemView.findViewById(R.id.tv_task_btn);
        }

        public void bind(NewTasksEntity task, int position) {

            if(task.getData()==null){
                return;
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (task.getItemType() == 1) {
                if (task.getLocation() == 1) {
                    // measure(0, 0) passes unspecified specs, so the card reports its content
                    // width before it has been laid out.
                    rootLayout.measure(0, 0);
                    // Right-hand card (location 1): the left margin is the screen width minus
                    // twice the card width minus two 15dp gaps. For example, a 1080px screen, a
                    // 480px card and 15dp = 45px give 1080 - 960 - 90 = 30px, with 15dp on the
                    // right and 13dp below.
                    layoutParams.setMargins(ScreenUtils.getScreenWidth(context) - rootLayout.getMeasuredWidth() * 2 - ScreenUtils.dpToPx(context, 15.0F) * 2, 0, ScreenUtils.dpToPx(context, 15.0F), ScreenUtils.dpToPx(context, 13.0F));
                } else {
                    layoutParams.setMargins(ScreenUtils.dpToPx(context, 15.0F), 0, 0, ScreenUtils.dpToPx(context, 13.0F));
                }
            }
            // Also applied when the item type is not 1, so such cards get plain wrap-content
            // params with no margins.
            rootLayout.setLayoutParams(layoutParams);

            taskNameView.setText(task.getData().getName());

            // The gold number inside the "可领取N经验值" text is highlighted in orange.
            SpannableString spannableString = SpanUtils.highlight(Color.parseColor("#FF9A6D"), "可领取" + task.getData().getGold() + "经验值", task.getData().getGold() + "");
            taskGoldView.setText(spannableString);

            // Re-enabled first because a recycled button may still be disabled from a claimed or
            // locked task.
            taskButton.setEnabled(true);
            if (task.getData().getStep() == 1) {
                ImageLoadUtils.loadImageWithGrayPlaceholder(context, task.getData().getUrl(), headImage);
                updateButtonState(task);
            } else {
                // While step 1 is incomplete, later-step tasks show a disabled "未解锁" button and
                // the getUrl1 image, whatever their own state.
                if (isLock) {
                    taskButton.setEnabled(false);
                    taskButton.setText("未解锁");
                    taskButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_b2b3b3_corners22));
                    ImageLoadUtils.loadImageWithGrayPlaceholder(context, task.getData().getUrl1(), headImage);
                } else {
                    ImageLoadUtils.loadImageWithGrayPlaceholder(context, task.getData().getUrl(), headImage);
                    updateButtonState(task);
                }
            }

            taskButton.setOnClickListener(new NoDoubleListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // The state is read at click time, so once a claim has set "2", further clicks
                    // do nothing.
                    if (task.getData().getState().equals("0")) {
                        Intent intent = new Intent(context, task.getTargetClass());
                        if (task.getBundle() != null) {
                            intent.putExtras(task.getBundle());
                        }
                        context.startActivity(intent);
                        // The event is posted only when both a tag and a non-zero code are set,
                        // and it carries the mission id as a string.
                        if (!TextUtils.isEmpty(task.getEventBusTag()) && task.getEventBusCode() != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("missionId", task.getData().getMissionId() + "");
                            EventBus.getDefault().post(new EventMessage(task.getEventBusCode(), task.getEventBusTag(), bundle));
                        }
                        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        // The stage label is chosen from titleNo, not from the step field.
                        SensorsEventTracker.trackToFinishNewUserMission(toFinishMissionNum, finishedMissionNum, toGetMissionNum, task.getData().getGold(), task.getData().getName(), task.getTitleNo() == 1 ? "第一阶段" : "第二阶段");
                    } else if (task.getData().getState().equals("1")) {
                        SensorsEventTracker.trackGetNewUserMissionPrize(toFinishMissionNum, finishedMissionNum, toGetMissionNum, task.getData().getGold(), task.getData().getName(), task.getTitleNo() == 1 ? "第一阶段" : "第二阶段");
                        TaskApi.getInstance().getMissionGold(task.getData().getMissionId() + "").continueWith(new TaskContinuation<ResultUtils, Object>() {
                            @Override
                            public Object then(bolts.Task<ResultUtils> resultTask) throws Exception {
                                // A null task or null result does nothing; a code other than 1
                                // shows the server message.
                                if (resultTask != null && resultTask.getResult() != null) {
                                    if (resultTask.getResult().code == 1) {
                                        task.getData().setState("2");
                                        // The state is written through the captured task and
                                        // through the list entry at the bound position, so the
                                        // entry that the next bind reads is updated.
                                        mList.get(position).getData().setState("2");
                                        // The lock and counters are refreshed before
                                        // notifyDataSetChanged, so the rebind shows step 2 buttons
                                        // unlocked; the gold totals do not depend on state and are
                                        // left alone.
                                        checkSecondLocked();
                                        computeStatesNum();
                                        ToastUtils.showText(context, "已获得" + task.getData().getGold() + "经验值");
                                        if (checkAllStatus()){
                                            // After 2500 ms the dialog is shown, unless the
                                            // activity is finishing by then.
                                            taskButton.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (context.isFinishing()) {
                                                        return;
                                                    }
                                                    final NewerTaskDialog dialog=new NewerTaskDialog(context);
                                                    dialog.setOkClick(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            },2500);
                                        }
                                        notifyDataSetChanged();
                                    } else {
                                        CommonToast.show(context, resultTask.getResult().msg);
                                    }
                                }
                                return null;
                            }
                        }, bolts.Task.UI_THREAD_EXECUTOR);
                    }
                }
            });
        }

        /**
         * States outside "0", "1" and "2" leave the text and background as the recycled view had
         * them; only "2" disables the button.
         */
        private void updateButtonState(NewTasksEntity task) {
            switch (task.getData().getState()) {
                case "0":
                    taskButton.setText("去完成");
                    taskButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_ffb109_corners22));
                    break;
                case "1":
                    taskButton.setText("领取");
                    taskButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_50e6c2_corners22));
                    break;
                case "2":
                    taskButton.setText("已领取");
                    taskButton.setEnabled(false);
                    taskButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_b2b3b3_corners22));
                    break;
            }
        }
    }


    class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView titleSmallView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            titleSmallView = (TextView) itemView.findViewById(R.id.tv_title_small);
        }

        /**
         * titleNo 1 gets white text with stepGold1 and titleNo 2 gets dark text with stepGold2,
         * each put in by literal replacement of "%1$s"; any other titleNo sets only the main
         * title.
         */
        private void bindTitle(NewTasksEntity task) {
            titleView.setText(task.getTitle());
            String text;
            if (task.getTitleNo() == 1) {
                titleView.setTextColor(context.getResources().getColor(R.color.white));
                titleSmallView.setTextColor(context.getResources().getColor(R.color.white));
                text = task.getTitleSmall().replace("%1$s", stepGold1 + "");
                titleSmallView.setText(text);
            } else if (task.getTitleNo() == 2) {
                titleView.setTextColor(context.getResources().getColor(R.color.c333333));
                titleSmallView.setTextColor(context.getResources().getColor(R.color.ca2a2a2));
                text = task.getTitleSmall().replace("%1$s", stepGold2 + "");
                titleSmallView.setText(text);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid managers are adjusted: title rows take two spans and tasks one, so with a span
        // count of two each title fills its own row and tasks pair up.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? 2 : 1;
                }
            });
        }
    }
}
