/*
 * Shows one multiple-choice question from the entity passed in the "bean" argument, with its
 * non-empty options shuffled into a list, and reports to the parent fragment whether the tapped
 * option is right. initPage builds the option list and resolves the answer letter to the option's
 * text, so checking a tap compares text rather than list position. A tap marks the option in
 * OptionAdapter, and half a second later the handler calls nextPager on the parent
 * GoThroughTestPage with "1" or "0" and the question id.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.OptionAdapter;
import app.elrira.code.listener.ItemClickListener;
import app.elrira.code.entity.GoThroughQuestionEntity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 闯关题目
 */
public class GoThroughQuestionPage extends BaseSubFragment {
    private TextView                  topic_content_tv;  //题目内容
    private PullToRefreshListView     option_lv;         //选项展示详情
    private OptionAdapter             adapter;           //选项适配器

    private GoThroughQuestionEntity   goThroughQuestionEntity; //闯关题目实体
    /**
     * Holds the text of the right option, not its letter or index, because the options are
     * shuffled; it stays null when the answer letter is not A to G, and then no tap counts as
     * right.
     */
    private String rightAnswer;//正确答案

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.page_sub_go_through_question,null);
    }

    @Override
    protected void findViewById(View v) {
        option_lv         = (PullToRefreshListView) v.findViewById(R.id.option_lv);
        topic_content_tv  = (TextView) v.findViewById(R.id.topic_content_tv);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void setListener() {
        option_lv.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position,long id) {
                Message message = new Message();
                message.obj = goThroughQuestionEntity.getId();
                // The clicked position is reduced by one before indexing the adapter, e.g. a
                // reported position of 3 checks option 2; because the comparison is by text, two
                // options with the same text would both count as right.
                if(adapter.getOption(position-1).equals(rightAnswer)){//回答正确
                    adapter.setAnswerState(""+(position-1), "1");
                    message.what = 1;
                    // The delay leaves the marked answer on screen for 500 ms before the parent
                    // moves on; every tap posts its own message.
                    handler.sendMessageDelayed(message,500);
                }else{
                    adapter.setAnswerState(""+(position-1), "0");
                    message.what = 0;
                    handler.sendMessageDelayed(message,500);
                }
            }
        });
    }
    @Override
    protected void processLogic() {

        initPage();
    }
    private void initPage(){
        // Pull-to-refresh is turned off, so the list acts as a plain option list.
        option_lv.setMode(PullToRefreshBase.Mode.DISABLED);
        if(getArguments() != null ){
            goThroughQuestionEntity = (GoThroughQuestionEntity) getArguments().getSerializable("bean");
            if(goThroughQuestionEntity != null){
                topic_content_tv.setText(goThroughQuestionEntity.getCon());
                List<String> optionlist = new ArrayList<>();
                // Each of the seven option fields is added only when non-empty, so a question with
                // four filled options yields a list of four.
                if(TextUtils.isEmpty(goThroughQuestionEntity.getOp1())){
                }else{
                    optionlist.add(goThroughQuestionEntity.getOp1());
                }
                if(TextUtils.isEmpty(goThroughQuestionEntity.getOp2())){

                }else{
                    optionlist.add(goThroughQuestionEntity.getOp2());
                }
                if(TextUtils.isEmpty(goThroughQuestionEntity.getOp3())){

                }else{
                    optionlist.add(goThroughQuestionEntity.getOp3());
                }
                if(TextUtils.isEmpty(goThroughQuestionEntity.getOp4())){

                }else{
                    optionlist.add(goThroughQuestionEntity.getOp4());
                }
                if(TextUtils.isEmpty(goThroughQuestionEntity.getOp5())){

                }else{
                    optionlist.add(goThroughQuestionEntity.getOp5());
                }
                if(TextUtils.isEmpty(goThroughQuestionEntity.getOp6())){

                }else{
                    optionlist.add(goThroughQuestionEntity.getOp6());
                }
                if(TextUtils.isEmpty(goThroughQuestionEntity.getOp7())){

                }else{
                    optionlist.add(goThroughQuestionEntity.getOp7());
                }
                //乱序选项
                Collections.shuffle(optionlist);

                // The answer letter is resolved against the unshuffled option fields, so the right
                // text is found wherever shuffling put it in the list.
                switch (goThroughQuestionEntity.getAn()){
                    case "A":
                        rightAnswer = goThroughQuestionEntity.getOp1();
                        break;
                    case "B":
                        rightAnswer = goThroughQuestionEntity.getOp2();
                        break;
                    case "C":
                        rightAnswer = goThroughQuestionEntity.getOp3();
                        break;
                    case "D":
                        rightAnswer = goThroughQuestionEntity.getOp4();
                        break;
                    case "E":
                        rightAnswer = goThroughQuestionEntity.getOp5();
                        break;
                    case "F":
                        rightAnswer = goThroughQuestionEntity.getOp6();
                        break;
                    case "G":
                        rightAnswer = goThroughQuestionEntity.getOp7();
                        break;
                }

                adapter = new OptionAdapter(mActivity);
                option_lv.setAdapter(adapter);
                adapter.setData(optionlist);
            }

        }
    }

    /**
     * Packs the question into the "bean" argument that initPage reads back.
     */
    public static GoThroughQuestionPage getInstance(GoThroughQuestionEntity goThroughQuestionEntity){
        GoThroughQuestionPage page = new GoThroughQuestionPage();
        Bundle b = new Bundle();
        b.putSerializable("bean",goThroughQuestionEntity);
        page.setArguments(b);
        return page;
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message that arrives after the fragment has lost its parent is dropped; otherwise
            // the parent must be a GoThroughTestPage or the cast below fails.
            if (getParentFragment() == null) {
                return;
            }
            switch (msg.what){
                case 0:
                    ((GoThroughTestPage)getParentFragment()).nextPager("0",(String) msg.obj);
                    break;
                case 1:
                    ((GoThroughTestPage)getParentFragment()).nextPager("1",(String) msg.obj);
                    break;
            }
        }
    };
}
