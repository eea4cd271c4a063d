/*
 * Loads a question's answers (or actions) from the server and shows them as a swipeable card
 * stack, with the current card's author shown in a header. processLogic reads the "from",
 * "questionId" and "title" arguments, wires the buttons and the panel listener, then calls
 * initData. AnswerListCallback appends each page to dataList and attaches the adapter on the first
 * page. The panel reports the visible card through onCardShow, which sets currentIndex and rebinds
 * the header. A vote sends a score, plays a scale-and-fade animation on overlay views and, 800 ms
 * later, removes the card whose view bindView recorded in viewList.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.mainPage.BigImageActivity;
import app.elrira.code.entity.AnswerEntity;
import app.elrira.code.entity.AnswerListEntityResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.utils.PointAnimationUtils;
import app.elrira.code.view.customerView.SkewTextView;
import app.elrira.code.view.customerView.card.BaseCardAdapter;
import app.elrira.code.view.customerView.card.CardItemView;
import app.elrira.code.view.customerView.card.CardSlidePanel;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一起读讨论-答案列表页
 */
public class ABTestDetailPage extends BaseLazyFragment {

    @BindView(R.id.card_fl)
    View card_fl;
    @BindView(R.id.empty_fl)
    View empty_fl;
    /**
     * Overlay holding the vote animations; badOrGood makes it visible, and the finger, star, tread
     * and leaf views below are the pieces it animates.
     */
    @BindView(R.id.animation)
    View animation;
    @BindView(R.id.tread_animation_iv)
    View tread_animation_iv;
    @BindView(R.id.finger_iv1)
    View finger_iv1;
    @BindView(R.id.finger_iv3)
    View finger_iv3;
    @BindView(R.id.finger_iv2)
    View finger_iv2;
    @BindView(R.id.star1)
    View star1;
    @BindView(R.id.star2)
    View star2;
    @BindView(R.id.star3)
    View star3;
    @BindView(R.id.star4)
    View star4;
    @BindView(R.id.leaf1)
    View leaf1;
    @BindView(R.id.leaf2)
    View leaf2;
    @BindView(R.id.leaf3)
    View leaf3;
    @BindView(R.id.leaf4)
    View leaf4;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.image_slide_panel)
    CardSlidePanel imageSlidePanel;
    @BindView(R.id.tread_iv)
    ImageView treadIv;
    @BindView(R.id.praise_iv)
    ImageView praiseIv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.provice_class_tv)
    TextView provice_class_tv;
    @BindView(R.id.level_tv)
    SkewTextView levelTv;
    @BindView(R.id.name_level_ll)
    View name_level_ll;
    @BindView(R.id.praise_ll)
    View praise_ll;
    @BindView(R.id.praise3_iv)
    ImageView praise3Iv;
    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * Holds every loaded page in order, so a card index from the panel is also an index here; the
     * capacity of 30 only sizes the first allocation.
     */
    private List<AnswerEntity> dataList = new ArrayList<>(30);

    /**
     * Maps a card index to the view last bound for it in bindView; badOrGood only acts when an
     * entry exists at currentIndex, and CardRemoveRunnable drops that entry.
     */
    private SparseArray<View> viewList;
    /**
     * Both drawables are loaded on the first vote of their kind and then kept for later votes.
     */
    private  Drawable badDrawable;
    private  Drawable goodDrawable;
    /**
     * Delay in ms between a vote and the card's removal; a single praise's stars finish at 100*4 +
     * 300 = 700 ms, so the card goes after the animation ends.
     */
    private int Carddelay=800;
    private CardRemoveRunnable cardRunnable;
    /**
     * Base animation time in ms; the triple-praise fingers use duration - 100 = 200 ms.
     */
    private int duration=300;
    private AnswerCardAdapter myCardAdapter;
    /**
     * Set by onCardShow and used as the key into both dataList and viewList when voting and
     * removing.
     */
    private int currentIndex;
    /**
     * Entry whose author fills the header; set from the first non-empty page, then on each card
     * shown.
     */
    private AnswerEntity answerEntity;
    /**
     * "1" selects the answer endpoints and "2" the action endpoints; any other value loads nothing
     * and sends no votes.
     */
    private String from;
    private String questionId;
    /**
     * Leaf path points are computed once, on the first tread animation, from each leaf's position
     * at that moment, and reused so each run starts and ends at the same place.
     */
    private Point leaf1StartPoint;
    private Point leaf1ConrolPoint;
    private Point leaf1EndPoint;
    private Point leaf2StartPoint;
    private Point leaf2ConrolPoint;
    private Point leaf2EndPoint;
    private Point leaf3StartPoint;
    private Point leaf3ConrolPoint;
    private Point leaf3EndPoint;
    private Point leaf4StartPoint;
    private Point leaf4ConrolPoint;
    private Point leaf4EndPoint;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_abtest_detail;
    }


    /**
     * Nothing is deferred to first visibility; all setup runs in processLogic.
     */
    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void processLogic() {
        // Each vote button first asks checkLoginOrRegister; when it returns true the vote is
        // dropped, otherwise a type and score go to badOrGood (-1 tread, 1 praise, 3 triple
        // praise).
        treadIv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (AppCommonUtils.checkLoginOrRegister(mActivity)) {
                    return;
                }
                badOrGood("bad",-1,"给TA一个嘘");
            }

            @Override
            protected String getFirstEventId(View view) {
                return "kSta_ReadTogether_Discussion_Dislike_Click";
            }
        });
        praiseIv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (AppCommonUtils.checkLoginOrRegister(mActivity)) {
                    return;
                }
                badOrGood("good",1,"给TA一个赞");
            }

            @Override
            protected String getFirstEventId(View view) {
                return "kSta_ReadTogether_Discussion_Like_Click";
            }
        });

        praise3Iv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (AppCommonUtils.checkLoginOrRegister(mActivity)) {
                    return;
                }
                badOrGood("good",3,"给TA三个赞");
            }

            @Override
            protected String getFirstEventId(View view) {
                return "kSta_ReadTogether_Discussion_Triple_Like_Click";
            }
        });
        // Created before any adapter is attached, so bindView always has a map to write into.
        viewList  = new SparseArray<View>();

        imageSlidePanel.setIntercept(false);//不拦截事件
        imageSlidePanel.setCardSwitchListener(new CardSlidePanel.CardSwitchListener() {
            @Override
            public void onCardShow(int index) {
                //设置当前答案
                currentIndex = index;
                // The panel's index is used directly as a position in dataList.
                answerEntity =  dataList.get(currentIndex);
                bindUserView();
            }

            @Override
            public void onLoadMore() {//加载更多
                // Load-more runs the same request as the first load; its result is appended by
                // AnswerListCallback.
                mActivity.showLoadingDialog("");
                initData();
            }

            @Override
            public void onCardSwiped(int index, int direction) {

            }
        });
        // Created now but attached to the panel only when the first non-empty page arrives.
        myCardAdapter = new AnswerCardAdapter();
        // Without arguments no request is sent and the page stays as inflated.
        if(getArguments()!=null){
            from =  getArguments().getString("from");
            questionId = getArguments().getString("questionId");
            mActivity.showLoadingDialog("");
            title_tv.setText(getArguments().getString("title"));
            initData();
        }
    }


    private  void initData(){
        if("1".equals(from)) {
            // The continuation runs on the UI thread, so AnswerListCallback may touch views
            // directly.
            BookApi.getInstance().getOthersAnswers(questionId).continueWith(new AnswerListCallback(mActivity), Task.UI_THREAD_EXECUTOR);
        }
        else if("2".equals(from)){
            BookApi.getInstance().getOthersActions(questionId).continueWith(new AnswerListCallback(mActivity), Task.UI_THREAD_EXECUTOR);
        }
    }

    private void bindUserView(){
        name_tv.setText(answerEntity.getUserName());
        // Province and grade are joined with a space only when a grade exists: "A" and "B" give "A
        // B", a missing province with "B" gives " B", and both missing give "".
        provice_class_tv.setText((AppCommonUtils.isEmptyOrNull(answerEntity.getProvince())?"":answerEntity.getProvince())+ (AppCommonUtils.isEmptyOrNull(answerEntity.getGradeName())?"":" "+answerEntity.getGradeName()));
        // A level of 0 hides the badge; any other value shows it, for example 5 as "Lv5".
        if(answerEntity.getsLevel()!=0) {
            levelTv.setVisibility(View.VISIBLE);
            levelTv.setText("Lv" + answerEntity.getsLevel());
        }else{
            levelTv.setVisibility(View.GONE);
        }
    }
    /**
     * Switches to the empty state by hiding the header rows, the vote bar and the card panel.
     */
    private void empty(){//显示空
        name_level_ll.setVisibility(View.GONE);
        provice_class_tv.setVisibility(View.GONE);
        praise_ll.setVisibility(View.GONE);
        empty_fl.setVisibility(View.VISIBLE);
        imageSlidePanel.setVisibility(View.GONE);
    }

    private void badOrGood(String type,int score,String msg){
        // Acts only when the current card has a bound view; all three buttons are disabled so a
        // second vote can't start before CardRemoveRunnable enables them again.
        if(viewList.size()>0&&viewList.get(currentIndex)!=null) {
            treadIv.setClickable(false);
            praiseIv.setClickable(false);
            praise3Iv.setClickable(false);
            if("bad".equals(type)) {
                if(badDrawable==null) {
                    badDrawable = getResources().getDrawable(R.drawable.talk_bad_up_icon);
                    badDrawable.setBounds(0, 0, badDrawable.getMinimumWidth(), badDrawable.getMinimumHeight());
                }
            }else if("good".equals(type)){
                if(goodDrawable==null) {
                    goodDrawable = getResources().getDrawable(R.drawable.talk_good_up_icon);
                    goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
                }
            }
            animation.setVisibility(View.VISIBLE);
            if("1".equals(from)) {
                // The request's result is not awaited here, so the animation and card removal go
                // ahead whatever the server answers.
                BookApi.getInstance().praiseAnswerWithCount(String.valueOf(dataList.get(currentIndex).getId()),String.valueOf(score));
            }
            else if("2".equals(from)){
                BookApi.getInstance().praiseAction(String.valueOf(dataList.get(currentIndex).getId()),String.valueOf(score));
            }
            // The score picks the animation: 1 and 3 play the praise set with one or three
            // fingers, -1 plays the tread set.
            if (score == 1) {
                agreeAnmation(1);
            } else if(score == 3) {
                agreeAnmation(3);
            }else if(score == -1){
                treadAnimation();
            }
            // One runnable is reused across votes, and it always acts on the currentIndex at the
            // moment it runs.
            if(cardRunnable==null){
                cardRunnable = new CardRemoveRunnable();
            }
            imageSlidePanel.postDelayed(cardRunnable,Carddelay);
        }
    }

    /**
     * Plays the praise animation; every path ends when star4 finishes and calls gone().
     */
    private void agreeAnmation(int praiseType){
        if(praiseType==1) {
            finger_iv1.setRotation(0f);
            // Single praise: finger 1 grows from 0 to 1 and fades in over 300 ms, then stays until
            // gone() collapses it.
            scaleAndAlpha(finger_iv1, 0, 0, 1, 0, 1, duration, null);
        }
        // Triple praise staggers the fingers at 0, 200 and 400 ms, each taking 200 ms; fingers 3
        // and 2 collapse when done, while finger 1 then grows to 1.5 and fades out over 200 ms,
        // ending at 400 + 200 + 200 = 800 ms.
        if(praiseType==3){
            finger_iv3.setRotation(-30f);
            scaleAndAlpha(finger_iv3, 0, 0, 1, 0, 1, duration-100, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finger_iv3.setScaleY(0);
                    finger_iv3.setScaleX(0);
                }
            });
            finger_iv2.setRotation(30f);
            scaleAndAlpha(finger_iv2,200, 0, 1, 0, 1, duration-100, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finger_iv2.setScaleY(0);
                    finger_iv2.setScaleX(0);
                }
            });
            scaleAndAlpha(finger_iv1,200*2, 0, 1, 0, 1, duration-100, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scaleAndAlpha(finger_iv1, 0, 1, 1.5f, 1, 0, 200, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            finger_iv1.setScaleY(0);
                            finger_iv1.setScaleX(0);
                        }
                    });
                }
            });
        }
        // Stars pop in at 100, 200, 300 and 400 ms, each over 300 ms; star4's end at 700 ms resets
        // every overlay piece.
        int delay = 100;
        scaleAndAlpha(star1,delay,0, 1, 0, 1,duration,null);
        scaleAndAlpha(star2,delay*2,0, 1, 0, 1,duration,null);
        scaleAndAlpha(star3,delay*3,0, 1, 0, 1,duration,null);
        scaleAndAlpha(star4,delay*4,0, 1, 0, 1,duration,new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                gone();
            }
        });
    }

    /**
     * Plays the tread animation: the tread icon pops in and then grows to 1.5 while fading out,
     * and the four leaves pop in at 0, 50, 100 and 150 ms before each flies along its own curve.
     */
    private  void treadAnimation(){
        scaleAndAlpha(tread_animation_iv,0,0, 1, 0, 1,duration,new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleAndAlpha(tread_animation_iv,0,1, 1.5f, 1, 0, duration,null);
            }
        });
        scaleAndAlpha(leaf2,0,0, 1, 0, 1,duration,new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                // The start point is taken after the pop-in, from the leaf's laid-out position;
                // leaf 2 ends 150 dp left and 300 dp down, and its control point sits at the end's
                // x and the start's y.
                if (leaf2StartPoint == null) {
                    leaf2StartPoint = new Point((int) leaf2.getX(), (int) leaf2.getY());
                }
                if (leaf2EndPoint == null) {
                    leaf2EndPoint = new Point(leaf2StartPoint.x+DensityUtils.dp2px(mActivity, -150),leaf2StartPoint.y+DensityUtils.dp2px(mActivity, 300));
                }
                if(leaf2ConrolPoint == null){
                    leaf2ConrolPoint = new Point(leaf2StartPoint.x+DensityUtils.dp2px(mActivity, -150),leaf2StartPoint.y);
                }
                PointAnimationUtils.animateAlongCurve(leaf2, leaf2StartPoint, leaf2EndPoint,leaf2ConrolPoint, 400, 150, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Putting the leaf back at its start lets the next tread run reuse the
                        // cached points; gone() then collapses every overlay piece.
                        leaf2.setX(leaf2StartPoint.x);
                        leaf2.setY(leaf2StartPoint.y);
                        gone();
                    }
                });
            }
        });
        int delay = 50;
        scaleAndAlpha(leaf1,delay,0, 1, 0, 1,duration,new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (leaf1StartPoint == null) {
                    leaf1StartPoint = new Point((int) leaf1.getX(), (int) leaf1.getY());
                }
                if (leaf1EndPoint == null) {
                    // Leaf 1 drifts the other way: 100 dp right and 300 dp down, with the control
                    // point at the end's x and the start's y.
                    leaf1EndPoint = new Point(leaf1StartPoint.x+DensityUtils.dp2px(mActivity, 100),leaf1StartPoint.y+DensityUtils.dp2px(mActivity, 300));
                }
                if(leaf1ConrolPoint == null){
                    leaf1ConrolPoint = new Point(leaf1StartPoint.x+DensityUtils.dp2px(mActivity, 100),leaf1StartPoint.y);
                }

                PointAnimationUtils.animateAlongCurve(leaf1, leaf1StartPoint, leaf1EndPoint,leaf1ConrolPoint, 400, 150, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        leaf1.setX(leaf1StartPoint.x);
                        leaf1.setY(leaf1StartPoint.y);
                        gone();
                    }
                });
            }
        });
        scaleAndAlpha(leaf3,delay*2,0, 1, 0, 1,duration,new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                if (leaf3StartPoint == null) {
                    leaf3StartPoint = new Point((int) leaf3.getX(), (int) leaf3.getY());
                }
                if (leaf3EndPoint == null) {
                    // Leaves 3 and 4 travel a shorter path, 100 dp right and 250 dp down.
                    leaf3EndPoint = new Point(leaf3StartPoint.x+DensityUtils.dp2px(mActivity, 100),leaf3StartPoint.y+DensityUtils.dp2px(mActivity, 250));
                }
                if(leaf3ConrolPoint == null){
                    leaf3ConrolPoint = new Point(leaf3StartPoint.x+DensityUtils.dp2px(mActivity, 100),leaf3StartPoint.y);
                }
                PointAnimationUtils.animateAlongCurve(leaf3, leaf3StartPoint, leaf3EndPoint,leaf3ConrolPoint, 400, 150, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        leaf3.setX(leaf3StartPoint.x);
                        leaf3.setY(leaf3StartPoint.y);
                        gone();
                    }
                });
            }
        });
        scaleAndAlpha(leaf4,delay*3,0, 1, 0, 1,duration,new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                if (leaf4StartPoint == null) {
                    leaf4StartPoint = new Point((int) leaf4.getX(), (int) leaf4.getY());
                }
                if (leaf4EndPoint == null) {
                    leaf4EndPoint = new Point(leaf4StartPoint.x+DensityUtils.dp2px(mActivity, 100),leaf4StartPoint.y+DensityUtils.dp2px(mActivity, 250));
                }
                if(leaf4ConrolPoint == null){
                    leaf4ConrolPoint = new Point(leaf4StartPoint.x+DensityUtils.dp2px(mActivity, 100),leaf4StartPoint.y);
                }
                PointAnimationUtils.animateAlongCurve(leaf4, leaf4StartPoint, leaf4EndPoint,leaf4ConrolPoint, 400, 150, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        leaf4.setX(leaf4StartPoint.x);
                        leaf4.setY(leaf4StartPoint.y);
                        gone();
                    }
                });
            }
        });

    }

    /**
     * Posted from badOrGood and run on the UI thread after Carddelay; it removes the current
     * card's view from the panel and from viewList and enables the vote buttons again. The cast
     * needs the bound card view to be a CardItemView.
     */
    class CardRemoveRunnable implements Runnable {
        @Override
        public void run() {
            imageSlidePanel.removeCard((CardItemView) viewList.get(currentIndex));
            viewList.remove(currentIndex);
            treadIv.setClickable(true);
            praiseIv.setClickable(true);
            praise3Iv.setClickable(true);
        }
    }

    /**
     * Animates X scale, Y scale and alpha of one view together over one duration; callers stagger
     * sequences through startDelay and chain steps through the optional end listener.
     */
    private void scaleAndAlpha(View v,long startDelay,float fromScale,float toScale,float fromAlpha,float toAlpha,int duration,AnimatorListenerAdapter listener){
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v, "scaleX", fromScale, toScale),
                ObjectAnimator.ofFloat(v, "scaleY", fromScale, toScale),
                ObjectAnimator.ofFloat(v, "alpha", fromAlpha, toAlpha)
        );
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        if(listener!=null)
            set.addListener(listener);
        set.start();
    }

    /**
     * Collapses every overlay piece to scale 0 so they vanish between votes; alpha is left as it
     * is, and leaf positions are restored by their own listeners.
     */
    private  void gone(){
        finger_iv1.setScaleX(0);
        finger_iv1.setScaleY(0);
        finger_iv2.setScaleX(0);
        finger_iv2.setScaleY(0);
        finger_iv3.setScaleX(0);
        finger_iv3.setScaleY(0);
        star1.setScaleX(0);
        star1.setScaleY(0);
        star2.setScaleX(0);
        star2.setScaleY(0);
        star3.setScaleX(0);
        star3.setScaleY(0);
        star4.setScaleX(0);
        star4.setScaleY(0);
        leaf1.setScaleX(0);
        leaf1.setScaleY(0);
        leaf2.setScaleX(0);
        leaf2.setScaleY(0);
        leaf3.setScaleX(0);
        leaf3.setScaleY(0);
        leaf4.setScaleX(0);
        leaf4.setScaleY(0);
        tread_animation_iv.setScaleX(0);
        tread_animation_iv.setScaleY(0);
    }
    /**
     * Handles each page from either endpoint on the UI thread: it closes the loading dialog and
     * either switches to the empty state or appends the page and refreshes the cards.
     */
    public class AnswerListCallback extends ActivityTaskContinuation<AnswerListEntityResult,Object> {
        public AnswerListCallback(BaseActivity activity) {
            super(activity);
        }

        @Override
        public Object handleResult(Task<AnswerListEntityResult> task) throws Exception {
            mActivity.dismissLoadingDialog();
            List<AnswerEntity> answerEntitys = task.getResult().getData();
            // An empty page switches to the empty state even when it answers a load-more.
            if (ListUtils.isEmpty(answerEntitys)) {
                empty();
            }else{
                // The header is bound only for the first non-empty page; after that onCardShow
                // keeps it current.
                if(answerEntity==null) {
                    answerEntity = answerEntitys.get(0);
                    bindUserView();
                }
                // Pages are appended, never replaced, so card indices already handed out stay
                // valid.
                dataList.addAll(answerEntitys);
                // The first page attaches the adapter; later pages only notify it of the larger
                // data set.
                if(imageSlidePanel.getAdapter()==null){
                    imageSlidePanel.setAdapter(myCardAdapter);
                }else{
                    imageSlidePanel.getAdapter().notifyDataSetChanged();
                }
            }
            return null;
        }
    }
    @OnClick({R.id.back_iv,
            R.id.card_fl,
            R.id.tread_iv,
            R.id.praise_iv
    })
    @Override
    public void onClick(View v) {
            // Of the bound ids only the back button has a handler here; the vote buttons already
            // use their own listeners.
            if(v.getId() == R.id.back_iv){
                popBackStack();
            }
    }
    /**
     * Supplies card views for the panel from dataList and records each bound view in viewList.
     */
    public class AnswerCardAdapter extends BaseCardAdapter {

        @Override
        public int getCount() {
            // An empty or absent list gives 0 cards.
            if (!ListUtils.isEmpty(dataList)) {
                return dataList.size();
            }
            return 0;
        }


        @Override
        public int getLayoutId() {
            return R.layout.page_think_action_card;
        }

        @Override
        public void bindView(View view, final int index) {
            // A view holder is created once per card view and cached in its tag, so reused views
            // skip the lookups.
            Object tag = view.getTag();
            AnswerViewHolder holder ;
            if (tag != null) {
                holder = (AnswerViewHolder) tag;
            } else {
                holder = new AnswerViewHolder(view);
                view.setTag(holder);
            }
            holder.bindAnswer(dataList.get(index));
            // Recording the view under its index is what lets a vote find and remove the card
            // being shown.
            viewList.put(index,view);
        }

    }
    class AnswerViewHolder {
        /**
         * Looks up the card's child views once for reuse in bindAnswer.
         */
        public AnswerViewHolder(View v){
            this.avatarIv= (ImageView)v.findViewById(R.id.avatat_iv);
            this.contentTv = (TextView)v.findViewById(R.id.content_tv);
            this.ivLayout = v.findViewById(R.id.iv_ll);
            this.roundIv1 = (ImageView)v.findViewById(R.id.round_iv1);
            this.roundIv2 = (ImageView)v.findViewById(R.id.round_iv2);
            this.roundIv3 = (ImageView)v.findViewById(R.id.round_iv3);
            headIv = (ImageView) v.findViewById(R.id.head_iv);
            headFl = v.findViewById(R.id.head_fl);
        }

        public void bindAnswer(final AnswerEntity answer) {
            ImageLoadUtils.loadCircleAvatar(mActivity, answer.getUserAvatar(), R.drawable.morentouxiang, this.avatarIv);
            // Headwear is shown only when an id is present; INVISIBLE keeps its space in the
            // layout so the avatar doesn't move.
            if (!TextUtils.isEmpty(answer.getHeadwearId())) {
                headIv.setVisibility(View.VISIBLE);
                AppCommonUtils.loadHdImage(answer.getHeadwearId(), answer.getHeadwearUrl(), headIv);
            }else{
                headIv.setVisibility(View.INVISIBLE);
            }
            // Each thumbnail is a square one third of 228 dp, for example 456 px / 3 = 152 px at
            // density 2.
            int w = DensityUtils.dp2px(getContext(), 228) / 3;
            this.roundIv1.getLayoutParams().height = w;
            this.roundIv1.getLayoutParams().width = w;
            this.roundIv2.getLayoutParams().height = w;
            this.roundIv2.getLayoutParams().width = w;
            this.roundIv3.getLayoutParams().height = w;
            this.roundIv3.getLayoutParams().width = w;
            // The attachment count picks how many thumbnails show: none hides the row, 1 or 2 show
            // that many, and 3 or more show the first three. The thumbnail list must hold at least
            // as many entries as are shown.
            if(ListUtils.isEmpty(answer.getAttachments())){
                this.ivLayout.setVisibility(View.GONE);
            }else{
                this.ivLayout.setVisibility(View.VISIBLE);
                if(answer.getAttachments().size()==1) {
                    this.roundIv1.setVisibility(View.VISIBLE);
                    this.roundIv2.setVisibility(View.GONE);
                    this.roundIv3.setVisibility(View.GONE);
                    ImageLoadUtils.loadImageWithGrayPlaceholder(mActivity, answer.getThumAttachments().get(0), this.roundIv1);
                }else if(answer.getAttachments().size()==2) {
                    this.roundIv1.setVisibility(View.VISIBLE);
                    this.roundIv2.setVisibility(View.VISIBLE);
                    this.roundIv3.setVisibility(View.GONE);
                    ImageLoadUtils.loadImageWithGrayPlaceholder(mActivity, answer.getThumAttachments().get(0), this.roundIv1);
                    ImageLoadUtils.loadImageWithGrayPlaceholder(mActivity, answer.getThumAttachments().get(1), this.roundIv2);
                }else{
                    this.roundIv1.setVisibility(View.VISIBLE);
                    this.roundIv2.setVisibility(View.VISIBLE);
                    this.roundIv3.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadImageWithGrayPlaceholder(mActivity, answer.getThumAttachments().get(0), this.roundIv1);
                    ImageLoadUtils.loadImageWithGrayPlaceholder(mActivity, answer.getThumAttachments().get(1), this.roundIv2);
                    ImageLoadUtils.loadImageWithGrayPlaceholder(mActivity, answer.getThumAttachments().get(2), this.roundIv3);
                }
            }
            // Each thumbnail opens the full attachment list at its own position; the listeners are
            // set even on hidden thumbnails.
            this.roundIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoBigImg(0,answer.getAttachments());
                }
            });
            this.roundIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoBigImg(1,answer.getAttachments());
                }
            });
            this.roundIv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoBigImg(2,answer.getAttachments());
                }
            });
            this.contentTv.setText(answer.getContent());
        }

        ImageView headIv;
        View headFl;
        ImageView avatarIv;
        TextView contentTv;
        View ivLayout;
        ImageView roundIv1;
        ImageView roundIv2;
        ImageView roundIv3;

    }
    /**
     * Opens the image viewer with the whole list and a start index; the list must be an ArrayList
     * for the cast, and passing 0 to overridePendingTransition turns off the transition animation.
     */
    private void gotoBigImg(int index,List<String> list){
        Bundle b = new Bundle();
        b.putStringArrayList("source", (ArrayList<String>)list);
        b.putInt("bottomMargin", 5);
        b.putInt("index", index);
        ((BaseActivity) this.getContext()).gotoSubActivity(BigImageActivity.class, b);
        this.getActivity().overridePendingTransition(0, 0);
    }

}
