/*
 * Shows one collectible card as a chip puzzle and lets the user complete it with a universal chip
 * or reveal its city with a city-eye item, buying either item first if none is held. processLogic
 * reads the card and the item counts from the fragment arguments. It shows the incomplete-card
 * layout when one to four chips are present; otherwise it hands over to changeEyeUI, which shows
 * either the decrypt button with the collection rank or the card's description. Each purchase ends
 * in continuationResult, which on code 1 goes straight on to use the bought item through useChip
 * or useEye, and on code -100 shows the shortfall dialog. The puzzleEntity counts, the card's chip
 * list, both dialog fields and the animator are shared across these callbacks, and onDestroy
 * cleans up the dialogs and the animator.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.CardEntity;
import app.elrira.code.entity.CardInfoEntityResult;
import app.elrira.code.entity.ChipEntity;
import app.elrira.code.entity.ChipEntityResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.PuzzleEntity;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.PuzzleView;
import app.elrira.code.view.dialog.BuyPuzzleDialog;
import app.elrira.code.view.dialog.BuyPuzzleDialog.Builder;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.event.EventBus;
import com.event.EventMessage;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.List;

public class BigPuzzlePage extends BaseSubFragment{

    private PuzzleView big_puzzle;
    private YMLToolbar toolbar;
    private TextView cityName_tv,secret_tv,times_tv;
    private ImageView puzzle_iv;
    /**
     * eyeDialog belongs to the city-eye flow, and puzzleDialog is shared by the chip dialogs and
     * showNotEnoughDialog. Each click listener dismisses whatever dialog the field holds at click
     * time, so building a new dialog replaces the one the listeners close.
     */
    private BuyPuzzleDialog eyeDialog,puzzleDialog;
    /**
     * Kept in a field so onDestroy can cancel a fly-in animation that is still running.
     */
    private AnimatorSet set;
    private View root;
    /**
     * Holds the item counts and the virtual-coin balance as strings. useChip lowers the chip count
     * in place, so later dialogs read the new value.
     */
    private PuzzleEntity puzzleEntity;//使用道具情况


    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with a null parent, so the root view of the layout is returned without being
        // attached here.
        return layoutInflater.inflate(R.layout.activity_big_puzzle, null);
    }

    @Override
    protected void findViewById(View view) {
        big_puzzle = (PuzzleView)view.findViewById(R.id.big_puzzle);
        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
        cityName_tv = view.findViewById(R.id.cityName_tv);
        secret_tv = view.findViewById(R.id.secret_tv);
        puzzle_iv = view.findViewById(R.id.puzzle_iv);
        times_tv = view.findViewById(R.id.times_tv);
        root = view.findViewById(R.id.root);
    }

    @Override
    protected void setListener() {
        // Only the toolbar's left image is registered here, and onClick handles it by its id.
        toolbar.getLeftImage().setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        toolbar.setTitle("米城卡片");
        // The card is read under "cardbBean" and the item state under "tagBean". When there are no
        // arguments, the page is left without any card content.
        if(getArguments()!=null) {
            CardEntity cardbBean = (CardEntity) getArguments().getSerializable("cardbBean");
            puzzleEntity = (PuzzleEntity)getArguments().getSerializable("tagBean");
            List<ChipEntity> chipList = cardbBean.getChipList();
            // A list of 1 to 4 chips takes the incomplete branch. For example, 3 chips show the
            // universal-chip button, while 5 chips, or a null or empty list, go to changeEyeUI.
            if(!ListUtils.isEmpty(chipList) && chipList.size()<5){
                cityName_tv.setTextColor(getResources().getColor(R.color.c999999));
                cityName_tv.setText("卡片还不完整\n继续闯关，获得其他碎片！");
                cityName_tv.setTextSize(14);
                secret_tv.setText("使用万能碎片");
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) secret_tv.getLayoutParams();
                // Pushes the button 50dp down in this layout only. EyeCity sets the margins back
                // to zero once the card is complete.
                layoutParams.setMargins(0,DensityUtils.dip2px(mActivity,50.0f),0,0);
                secret_tv.setLayoutParams(layoutParams);
                secret_tv.setBackgroundResource(R.drawable.corners_button_shape_blue);
                secret_tv.setOnClickListener(new LOnClickListener() {
                    @Override
                    public void onSingleClick(final View v) {
                        MobclickAgent.onEvent(mActivity,"kSta_M_Mine_MyTag_use_Universal_chip");
                        // puzzleEntity may be null when "tagBean" is missing, and in that case the
                        // click does nothing after logging the event.
                        if(puzzleEntity!=null){
                            chipDialog(puzzleEntity,cardbBean);
                        }
                    }

                    @Override
                    protected String getFirstEventId(View v) {
                        return super.getFirstEventId(v);
                    }
                });
                root.setVisibility(View.VISIBLE);
            }else{
                changeEyeUI(cardbBean);
            }
            // Runs in both branches, so the puzzle always draws whatever chips the card currently
            // has.
            big_puzzle.setBigImage(chipList);
        }
    }

    /**
     *
     * 改变布局
     */
    private void changeEyeUI(CardEntity cardbBean) {
        // An empty city name means the card is not yet decrypted. In that case it shows the
        // decrypt button and fetches the rank; otherwise it hides the button and loads the
        // description. useChip calls this again once the fifth chip arrives.
        cityName_tv.setText(cardbBean.getName());
        if(TextUtils.isEmpty(cardbBean.getCityName())){
            EyeCity(puzzleEntity,cardbBean);
            getCardPosition(cardbBean);
        }else{
            secret_tv.setVisibility(View.GONE);
            getCardInfo(cardbBean);
        }
    }

    /**
     * 获取收集排行
     */
    private void getCardPosition(final CardEntity cardbBean){
        // The loading dialog is dismissed first thing in the callback, whatever the result is.
        mActivity.showLoadingDialog("");
        WorldTaskApi.getInstance().getCardPosition(cardbBean.getCardId() + "").continueWith(new ResultCallback<OrderInfoResult, Object>() {
            @Override
            public Object then(Task<OrderInfoResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    // Only code 1 shows the rank; any other code shows the server message. A
                    // failed task with no result shows nothing.
                    if(task.getResult().code == 1){
                        times_tv.setVisibility(View.VISIBLE);
                        root.setVisibility(View.VISIBLE);
                        // The number is placed right after a three-character prefix, which matches
                        // the offset of 3 used in getSpannableStringBuilder. For example, data 12
                        // produces spans from 3 to 5, covering exactly "12".
                        times_tv.setText(getSpannableStringBuilder("你是第"+ task.getResult().getData() +"位拥有\n该卡片的旅行者",task.getResult().getData()+""));
                        times_tv.setGravity(Gravity.CENTER);
                    }else{
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Fetches the card description for a card whose city is already known.
     */
    private void getCardInfo(final CardEntity cardbBean){
        mActivity.showLoadingDialog("");
        WorldTaskApi.getInstance().getCardInfo(cardbBean.getCardId() + "").continueWith(new ResultCallback<CardInfoEntityResult, Object>() {
            @Override
            public Object then(Task<CardInfoEntityResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                // No result code is checked here: any non-null result shows the description, and
                // only a task error shows a toast.
                if (task != null && task.getResult() != null) {
                    root.setVisibility(View.VISIBLE);
                    times_tv.setVisibility(View.VISIBLE);
                    times_tv.setText(task.getResult().getData().getDescription());
                } else if (task != null && task.getError() != null) {
                    showToast(task.getError().getMessage());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * 弹窗
     */

    public void chipDialog(final PuzzleEntity puzzleEntity, final CardEntity card) {
        // A positive chip count leads to a plain confirm dialog; an empty or zero count leads to
        // the purchase dialog below.
        if (!TextUtils.isEmpty(puzzleEntity.getUniversalChipCount()) && Integer.valueOf(puzzleEntity.getUniversalChipCount()) > 0) {
            Builder builder = new Builder(mActivity);
            builder.withContent(getString(R.string.use_one_chip_hint)).withRightText("确定使用")
                    .withRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_MyTag_RiceCard_use_Dialog_use_Universal_chip");
                            // Closing the dialog before useChip lets the loading dialog that
                            // useChip opens be the one on screen.
                            puzzleDialog.dismiss();
                            useChip(card);
                        }
                    });
            puzzleDialog = builder.build();
            puzzleDialog.show();
        } else {
            Builder builder = new Builder(mActivity);
            // The left button buys with coins (isMibi true later) and the right button buys with
            // the virtual coin. The two buttons end in different not-enough dialogs.
            builder.withContent("你还没有【万能碎片】").withDesc("是否使用30米币兑换").withLeftText(mActivity.getString(R.string.rice_exchange_text)).withLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyChipByConch(card);
                    puzzleDialog.dismiss();
                }
            }).withRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyToolByVirtual(card, "universalChip","1","道具详情右上角-购买万能碎片");
                    puzzleDialog.dismiss();
                }
            });
            // The right-button label and the longer description are only set for a positive
            // virtual-coin balance. An unparsable balance is logged and leaves the builder's
            // default text.
            try {
                float myVirtual = Float.parseFloat(puzzleEntity.getMyVirtualCoin());
                if(myVirtual>0){
                    builder.withRightText(mActivity.getString(R.string.knowledge_card_exchange_text));
                    builder.withDesc("是否使用30米币或0.4知识卡兑换");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            puzzleDialog = builder.build();
            puzzleDialog.show();
        }
    }

    /**
     * 使用万能碎片
     */
    public Task<Object> useChip(final CardEntity card) {
        // This loading dialog is dismissed when the chip image is ready or fails to load, or when
        // the server returns a code other than 1.
        mActivity.showLoadingDialog("万能碎片变身中");
        // Sends the card id as a string. The callback runs on the UI thread because it touches
        // views.
        return WorldTaskApi.getInstance().useUniversalChip(card.getCardId() + "").continueWith(new ResultCallback<ChipEntityResult, Object>() {
            @Override
            public Object then(Task<ChipEntityResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    // On code 1 with no chip data, nothing happens and the loading dialog stays
                    // open.
                    if (task.getResult().code == 1) {
                        ChipEntity chip = task.getResult().getData();
                        if(chip!=null){
                            puzzle_iv.setVisibility(View.VISIBLE);
                            final String chipNo = chip.getNo() + "";
                            // The chip number picks the slot in the puzzle that the chip should
                            // fly into.
                            final ImageView view = big_puzzle.getImageView(Integer.valueOf(chipNo));
                            // puzzle_iv is given the target slot's current size so the image that
                            // flies in matches the slot it lands in.
                            puzzle_iv.getLayoutParams().width = view.getWidth();
                            puzzle_iv.getLayoutParams().height = view.getHeight();
                            Glide.with(BigPuzzlePage.this).applyDefaultRequestOptions(new RequestOptions().centerCrop()).load(chip.getPicUrl())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Closes the loading dialog as soon as the image is
                                            // ready. The move itself only starts if the activity
                                            // is still alive.
                                            if(mActivity!=null)mActivity.dismissLoadingDialog();
                                            if (mActivity != null && !mActivity.isFinishing()) {
                                                // The 500 ms delay before reading screen positions
                                                // gives puzzle_iv time to lay out at its new size
                                                // and position.
                                                puzzle_iv.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        //碎片从当前位置移动到拼图中对应位置
                                                        Rect startView = new Rect();
                                                        int[] start = new int[2];
                                                        puzzle_iv.getLocationOnScreen(start);
                                                        startView.left = start[0];
                                                        startView.top = start[1];

                                                        Rect endView = new Rect();
                                                        int[] end = new int[2];
                                                        view.getLocationOnScreen(end);
                                                        endView.left = end[0];
                                                        endView.top = end[1];

                                                        // Moves the image by the screen offset between the
                                                        // two views. For example, a start at (100,800) and a
                                                        // slot at (300,200) give translationX 0→200 and
                                                        // translationY 0→-600.
                                                        final ObjectAnimator animX = ObjectAnimator.ofFloat(puzzle_iv, "translationX", 0, endView.left - startView.left);
                                                        final ObjectAnimator animY = ObjectAnimator.ofFloat(puzzle_iv, "translationY", 0, endView.top - startView.top);
                                                        // Only animX has an end listener. The set gives both
                                                        // animations the same 500 ms duration, so they
                                                        // finish together.
                                                        animX.addListener(new AnimatorListenerAdapter() {
                                                            @Override
                                                            public void onAnimationEnd(Animator animation) {
                                                                super.onAnimationEnd(animation);
                                                                if (mActivity != null && !mActivity.isFinishing()) {
                                                                    view.setVisibility(View.VISIBLE);
                                                                    ImageLoadUtils.loadImage(getActivity(), chip.getPicUrl(), view);
                                                                    // puzzle_iv is hidden and its translation set back
                                                                    // to zero, so the next chip starts from its layout
                                                                    // position again.
                                                                    puzzle_iv.setVisibility(View.GONE);
                                                                    puzzle_iv.setTranslationX(0);
                                                                    puzzle_iv.setTranslationY(0);
                                                                }
                                                            }
                                                        });
                                                        set = new AnimatorSet();
                                                        set.playTogether(animX, animY);
                                                        set.setDuration(500);
                                                        set.start();
                                                    }
                                                }, 500);
                                            }
                                            // Returning false lets Glide still set the drawable
                                            // into puzzle_iv.
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            if(mActivity!=null)mActivity.dismissLoadingDialog();
                                            return false;
                                        }
                                    }).into(puzzle_iv);
                           // The chip list and the item count change as soon as the server
                           // accepts, without waiting for the image or the animation.
                           card.getChipList().add(chip);
                            // Reaching five chips switches the page to the decrypt-or-describe
                            // layout while the animation still runs.
                            if(card.getChipList().size() >= 5){
                                changeEyeUI(card);
                            }
                            // The field is changed, not the parameter, so chipDialog reads the new
                            // count next time. For example, "2" becomes "1".
                            puzzleEntity.setUniversalChipCount(""+(Integer.valueOf(puzzleEntity.getUniversalChipCount())-1));
                        }
                    } else {
                        // The loading dialog is only closed here on a non-1 code. A null result
                        // leaves it open.
                        showToast(task.getResult().msg);
                        mActivity.dismissLoadingDialog();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void EyeCity(final PuzzleEntity puzzleEntity, final CardEntity cardbBean) {
        // Undoes the 50dp top margin that the incomplete layout may have set, and gives the button
        // the orange background and decrypt text.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) secret_tv.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        secret_tv.setLayoutParams(layoutParams);
        secret_tv.setText("解密该卡片");
        secret_tv.setBackgroundResource(R.drawable.corners_button_shape_orange);
        times_tv.setVisibility(View.VISIBLE);
        secret_tv.setOnClickListener(new LOnClickListener() {
            @Override
            public void onSingleClick(final View v) {
                // A null puzzleEntity, or an empty or zero eye count, leads to the purchase dialog
                // instead of the confirm dialog.
                if(puzzleEntity!=null && !TextUtils.isEmpty(puzzleEntity.getEyeOfCityCount()) && Integer.valueOf(puzzleEntity.getEyeOfCityCount())>0){
                    //弹出使用弹框
                    Builder builder = new Builder(mActivity);
                    builder.withContent("你将使用1张【城市之眼】\n确定吗？").withRightText("确定使用").withRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_MyTag_RiceCity_Decrypt_Card_Dialog_ConfireUse");
                            eyeDialog.dismiss();
                            // useEye closes this loading dialog in its callback.
                            mActivity.showLoadingDialog("");
                            useEye(cardbBean);
                        }
                    });
                    eyeDialog = builder.build();
                    eyeDialog.show();
                }else{
                    Builder builder = new Builder(mActivity);
                    // The left button buys with coins; the right button buys with the virtual coin
                    // under the service id "eyeOfC2ity". That same id is what continuationResult
                    // compares against.
                    builder.withContent("你还没有【城市之眼】").withDesc("是否使用50米币兑换").withLeftText("米币兑换").withLeftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            eyeDialog.dismiss();
                            buyEyeOfCityConch(cardbBean);
                        }
                    }).withRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            eyeDialog.dismiss();
                            buyToolByVirtual(cardbBean, "eyeOfC2ity","1","道具详情右上角-购买城市之眼");
                        }
                    });
                    // As in chipDialog, the virtual-coin label is only added for a positive,
                    // parsable balance.
                    try {
                        if(puzzleEntity!=null){
                            float myVirtual = Float.parseFloat(puzzleEntity.getMyVirtualCoin());
                            if(myVirtual>0){
                                builder.withRightText(mActivity.getString(R.string.knowledge_card_exchange_text));
                                builder.withDesc("是否使用50米币或0.7知识卡兑换");
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    eyeDialog = builder.build();
                    eyeDialog.show();
                }
            }

            @Override
            protected String getFirstEventId(View v) {
                // The click event is logged under this fixed id before onSingleClick is reached.
                return "kSta_M_Mine_MyTag_RiceCity_Decrypt_Card";
            }
        });
    }

    /**
     * 米币购买万能碎片
     */
    void buyChipByConch(final CardEntity card) {
        MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_MyTag_RiceCard_use_Dialog_BuyAndUse_Universal_chip");
        // Uses continueWithTask, so the task from continuationResult (useChip's task) is chained
        // in. The city-eye purchase uses continueWith, which only wraps that task as a result
        // value.
        WorldTaskApi.getInstance().buyUniversalChip("1","道具详情右上角-购买万能碎片").continueWithTask(new ResultCallback() {
            @Override
            public Object then(Task task) throws Exception {
                return continuationResult(task, true, card, "universalChip");
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 米币购买城市之眼
     */
    public void buyEyeOfCityConch(final CardEntity card) {
        MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_MyTag_RiceCity_Decrypt_Card_Dialog_BuyAndConfireUse");
        // isMibi is true, so a code of -100 shows the coin-shortfall dialog.
        WorldTaskApi.getInstance().buyEyeOfCity("1"," 道具详情右上角-购买城市之眼").continueWith(new ResultCallback() {
            @Override
            public Object then(Task task) throws Exception {
                return continuationResult(task, true, card, "eyeOfC2ity");
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 知识卡购买指定道具
     */
    public void buyToolByVirtual(final CardEntity card, final String eyeOfCity, String toolNum, String tip) {
        // isMibi is false, so a code of -100 shows the knowledge-card shortfall dialog. The
        // service id given here also decides which item is used afterwards.
        WorldTaskApi.getInstance().buyToolByVirtualCoin(eyeOfCity, toolNum, tip).continueWith(new ResultCallback<OrderInfoResult, Object>() {
            @Override
            public Object then(Task<OrderInfoResult> task) throws Exception {
                return continuationResult(task, false, card, eyeOfCity);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
    /**
     *
     * 购买商品
     */
     Task<Object> continuationResult(final Task<OrderInfoResult> task, final boolean isMibi, final CardEntity card, final String servicesId) {
        // Code 1 posts event 200052 tagged "MyTagPage" and then uses the bought item. A service id
        // that matches neither branch returns null, and so does any other outcome.
        if (task != null && task.getResult() != null) {
            if (task.getResult().code == 1) {
                EventBus.getDefault().post(new EventMessage(200052, "MyTagPage", null));

                if ("universalChip".equals(servicesId)) {//使用万能碎片
                    return useChip(card);
                } else if ("eyeOfC2ity".equals(servicesId)) {//使用城市之眼
                    return useEye(card);
                }
            } else if (task.getResult().code == -100) {
                showNotEnoughDialog(isMibi);
            } else {
                showToast(task.getResult().msg);
            }
        }
        return null;
    }

    /**
     * 使用城市之眼
     */
    public Task<Object> useEye(final CardEntity card) {
        // Used both from the confirm dialog and right after a purchase. It closes the loading
        // dialog even when none was opened.
        return WorldTaskApi.getInstance().useEyeOfCity(card.getCardId() + "").continueWith(new ResultCallback<CardInfoEntityResult, Object>() {
            @Override
            public Object then(Task<CardInfoEntityResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.getResult() != null ) {
                    // On success it hides the decrypt button, shows the description and stores the
                    // city name on the card, so a later changeEyeUI takes the describe branch.
                    if(task.getResult().code == 1){
                        secret_tv.setVisibility(View.GONE);
                        times_tv.setText(task.getResult().getData().getDescription());
                        card.setCityName(task.getResult().getData().getCityName());
                        EventBus.getDefault().post(new EventMessage(200052, "MyTagPage", null));
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 显示不足弹框
     */
     void showNotEnoughDialog(boolean isMibi) {
        // Puts its dialog into puzzleDialog, replacing the chip dialog reference. The close view
        // is shown only for the virtual-coin case.
        Builder builder = new BuyPuzzleDialog.Builder(mActivity);
        builder.withContent(getString(isMibi ? R.string.mibi_not_enough_text : R.string.knowledge_card_enough_text))
                .withDesc(isMibi ? "" : "抱歉，你的知识卡不足").withRightText("确定")
                .withShowCloseView(!isMibi).withHeaderRes(isMibi ? R.mipmap.insufficient_rice_coins_bg : R.mipmap.knowledge_card_deficiency_bg);
        builder.withRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                puzzleDialog.dismiss();
            }
        });
        puzzleDialog = builder.build();
        puzzleDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the back image id is handled, and it pops this fragment off the back stack.
        switch (v.getId()){
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The set is cancelled only while running. The animation end listener also checks that the
        // activity is not finishing before touching views.
        if(set!=null && set.isRunning()){
            set.cancel();
            set = null;
        }
        // Both dialogs are dismissed so they are not left showing after the fragment is destroyed.
        if (puzzleDialog != null && puzzleDialog.isShowing()) {
            puzzleDialog.dismiss();
        }
        if (eyeDialog != null && eyeDialog.isShowing()) {
            eyeDialog.dismiss();
        }
    }
    @NonNull
    public SpannableStringBuilder getSpannableStringBuilder(String str,String tag){
        // Spans start at index 3 and run for tag.length() characters, so str must have a
        // three-character prefix followed by tag. A shorter str would put the span out of range.
        SpannableStringBuilder spStr = new SpannableStringBuilder(str);
        spStr.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mActivity,28)),3,3+tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_color)),3,3+tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }
}
