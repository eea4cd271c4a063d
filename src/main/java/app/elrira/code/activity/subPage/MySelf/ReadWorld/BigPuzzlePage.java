/*
 * Shows one collected card as a puzzle that counts as complete at five pieces, and drives what can
 * be done with it: finishing an incomplete card with a universal chip, or decrypting a complete
 * one with a city eye. processLogic reads the card and the tag counters from the arguments, fills
 * the PuzzleView, and picks either the incomplete layout or changeEyeUI. Purchases, chip use and
 * decryption each go through PuzzleTask. Their listeners update the shared puzzleEntity counters
 * and the card, refresh the views, and post event 200052 to "MyTagPage" so that page can stay in
 * step. Counts and coin balances are kept as numeric strings and parsed with Integer.valueOf
 * whenever they are compared or changed.
 */
package app.elrira.code.activity.subPage.MySelf.ReadWorld;

import a.l;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.CardEntity;
import app.elrira.code.entity.CardInfoEntityResult;
import app.elrira.code.entity.ChipEntity;
import app.elrira.code.entity.ChipEntityResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.PuzzleEntity;
import app.elrira.code.image.ImageLoadUtil;
import app.elrira.code.task.PuzzleTask;
import app.elrira.code.view.customerView.PuzzleView;
import app.elrira.code.view.dialog.TwoButtonDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.utils.DensityUtil;
import com.common.utils.ListUtil;
import com.common.utils.listener.StatClickListener;
import com.common.utils.listener.TaskListener;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BigPuzzlePage extends BaseSubFragment {
    /**
     * Puzzle grid, filled from the card's chip list in processLogic. When a universal chip
     * arrives, it supplies the piece view that matches the chip number.
     */
    private PuzzleView big_puzzle;
    private YMLToolbar toolbar;
    private TextView cityName_tv;
    private TextView secret_tv;
    private TextView times_tv;
    /**
     * Floating piece used only for the fly-in animation. It is sized to the target piece,
     * animated, then hidden with its translation reset to 0.
     */
    private ImageView puzzle_iv;
    /**
     * Tag counters (universal chips, city eyes, coins) read from the arguments. The purchase and
     * use callbacks rewrite its string fields in place, so later dialogs see the new counts.
     */
    private PuzzleEntity puzzleEntity;
    /**
     * Made visible in the incomplete branch and after a successful rank or info response.
     */
    private View root;

    /**
     * Held in a field so the dialog's own buttons and onDestroy can dismiss it. Each chipDialog
     * call replaces it.
     */
    private TwoButtonDialog chipDialog;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout's root layout_ attributes are not applied
        // against the container.
        return inflater.inflate(R.layout.activity_big_puzzle,null);
    }

    @Override
    protected void findViewById(View view) {
        big_puzzle = (PuzzleView) view.findViewById(R.id.big_puzzle);
        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
        cityName_tv = (TextView) view.findViewById(R.id.cityName_tv);
        secret_tv = (TextView) view.findViewById(R.id.secret_tv);
        puzzle_iv = (ImageView) view.findViewById(R.id.puzzle_iv);
        times_tv = (TextView) view.findViewById(R.id.times_tv);
        root = view.findViewById(R.id.root);
    }

    @Override
    protected void setListener() {
        // Only the toolbar's left image is wired to this fragment's onClick. The other clickable
        // views get their own StatClickListener later.
        toolbar.getLeftImage().setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        toolbar.setTitle("米城卡片");
        if (getArguments() != null) {
            // The keys "cardbBean" and "tagBean" must match what the caller stored. With no
            // arguments nothing below runs, and the views keep their layout defaults.
            final CardEntity card = (CardEntity) getArguments().getSerializable("cardbBean");
            puzzleEntity = (PuzzleEntity) getArguments().getSerializable("tagBean");
            List<ChipEntity> getChipList = card.getGetChipList();

            // Incomplete card: a non-empty list with fewer than five pieces, e.g. three chips,
            // shows the prompt and the universal-chip button. Five or more pieces, or a list
            // ListUtil reports empty, go to changeEyeUI instead.
            if (!ListUtil.isEmpty(getChipList) && getChipList.size() < 5) {
                cityName_tv.setTextColor(getResources().getColor(R.color.text_min_gray_color));
                cityName_tv.setText("卡片还不完整\n继续闯关，获得其他碎片！");
                cityName_tv.setTextSize(16);
                secret_tv.setText("使用万能碎片");
                // The 50dp top margin set here is reset to 0 by setupEyeButton if the card later
                // becomes complete.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) secret_tv.getLayoutParams();
                layoutParams.setMargins(0, DensityUtil.dip2px(mActivity, 50f), 0, 0);
                secret_tv.setLayoutParams(layoutParams);
                secret_tv.setBackgroundResource(R.drawable.selector_blue_shadow);
                secret_tv.setOnClickListener(new StatClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        chipDialog(puzzleEntity, card);
                    }
                });
                root.setVisibility(View.VISIBLE);
            } else {
                changeEyeUI(card);
            }

            // Runs for both states, so the grid reflects the chip list the page was opened with.
            big_puzzle.setBigImage(getChipList);
        }
    }

    /**
     * 修改UI
     */
    private void changeEyeUI(CardEntity cardBean) {
        // Also called from useChip once the fifth piece arrives, switching an incomplete page to
        // the complete state.
        cityName_tv.setText(cardBean.getName());
        // An empty city name means the card is not decrypted yet, so the decrypt button and the
        // owner rank are shown. Otherwise the button is hidden and the stored description is
        // fetched.
        if (TextUtils.isEmpty(cardBean.getCityName())) {
            setupEyeButton(puzzleEntity, cardBean);
            getCardPosition(cardBean);
        } else {
            secret_tv.setVisibility(View.GONE);
            getCardInfo(cardBean);
        }
    }

    /**
     * 获取当前卡片的排名
     */
    private void getCardPosition(CardEntity cardEntity) {
        // The callback dismisses this loading dialog before any null check, so it closes on every
        // result delivered to the listener.
        mActivity.showLoadingDialog("");
        PuzzleTask.getInstance().getCardPosition(cardEntity.getCardId() + "").a(new TaskListener<OrderInfoResult, Object>() {
            @Override
            public Object onTaskResult(l<OrderInfoResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.e() != null) {
                    if (task.e().code == 1) {
                        times_tv.setVisibility(View.VISIBLE);
                        root.setVisibility(View.VISIBLE);
                        // The rank is both embedded in the sentence and passed as the key text, so
                        // getSpannableStringBuilder enlarges and colors it. For example, data 12
                        // puts "12" at indices 3–4 after the three-character prefix.
                        times_tv.setText(getSpannableStringBuilder("你是第"+task.e().getData()+"位拥有\n该卡片的旅行者",task.e().getData()+""));
                        times_tv.setGravity(Gravity.CENTER);
                    } else {
                        // Any code other than 1 shows the server message and leaves root and
                        // times_tv unchanged.
                        showToast(task.e().msg);
                    }
                }
                return null;
            }
        }, l.b);
    }

    /**
     * Fetches the description of an already decrypted card and shows it in times_tv. Loading and
     * error handling follow the same pattern as getCardPosition.
     */
    private void getCardInfo(CardEntity cardEntity) {
        mActivity.showLoadingDialog("");
        PuzzleTask.getInstance().getCardInfo(cardEntity.getCardId() + "").a(new TaskListener<CardInfoEntityResult, Object>() {
            @Override
            public Object onTaskResult(l<CardInfoEntityResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.e() != null) {
                    if (task.e().code == 1) {
                        root.setVisibility(View.VISIBLE);
                        times_tv.setVisibility(View.VISIBLE);
                        // The description replaces the rank text that times_tv may have held.
                        times_tv.setText(task.e().getData().getDescription());
                    } else {
                        showToast(task.e().msg);
                    }
                }
                return null;
            }
        }, l.b);
    }

    /**
     * 万能碎片
     *
     * @param puzzleEntity 标签
     * @param cardEntity   卡片
     */
    public void chipDialog(final PuzzleEntity puzzleEntity, final CardEntity cardEntity) {
        // An empty count short-circuits before Integer.valueOf, which would throw on an empty
        // string. Both empty and zero lead to the purchase dialog.
        if (TextUtils.isEmpty(puzzleEntity.getUniversalChipCount()) || Integer.valueOf(puzzleEntity.getUniversalChipCount()) <= 0) {
            chipDialog = new TwoButtonDialog(mActivity,
                    "\n你没有【万能碎片】，是否支付30米币购买？", "", null, "取消",
                    new TwoButtonDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            chipDialog.dismiss();
                        }
                    }, "购买并使用", new TwoButtonDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    MobclickAgent.onEvent(AppLike.getInstance(),"kSta_M_Mine_MyTag_RiceCard_use_Dialog_BuyAndUse_Universal_chip");

                    // The coin balance is checked locally before the purchase request is sent. An
                    // empty balance or one under 30 only shows a toast.
                    if (!TextUtils.isEmpty(puzzleEntity.getMyConch()) && Integer.valueOf(puzzleEntity.getMyConch()) >= 30) {
                        PuzzleTask.getInstance().buyUniversalChip("1").b(new TaskListener() {
                            @Override
                            public Object onTaskResult(l task) throws Exception {
                                // On a code-1 reply the local balance drops by 30 and the chip
                                // count is set to 1, e.g. "100" coins becomes "70". useChip then
                                // runs after either branch, and its task is returned from this
                                // listener.
                                if (task != null && task.e() != null) {
                                    if (((OrderInfoResult)task.e()).code == 1) {
                                        Bundle bundle = new Bundle();
                                        // The bundle value is computed before setMyConch on the
                                        // next line changes the field, so both lines subtract 30
                                        // from the same old balance. Swapping them would send a
                                        // balance reduced twice.
                                        bundle.putString("conch", Integer.valueOf(puzzleEntity.getMyConch()) - 30 + "");
                                        puzzleEntity.setMyConch(Integer.valueOf(puzzleEntity.getMyConch()) - 30 + "");
                                        puzzleEntity.setUniversalChipCount(1 + "");
                                        EventBus.getDefault().post(new EventMessage(200052, "MyTagPage", bundle));
                                    } else {
                                        showToast(((OrderInfoResult)task.e()).msg);
                                    }
                                }
                                return useChip(cardEntity);
                            }
                        }, l.b);

                    } else {
                        showToast("米币不足\n解密失败");
                    }
                    // Dismissal happens right after the request is started or the toast is shown,
                    // without waiting for the purchase reply.
                    chipDialog.dismiss();
                }
            });
            chipDialog.show();
        } else {
            // With at least one chip owned, the dialog only asks for confirmation; useChip
            // performs the request.
            chipDialog = new TwoButtonDialog(mActivity,
                    "你将使用1个【万能碎片】，\n你确定吗？", "", null, "取消",
                    new TwoButtonDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            chipDialog.dismiss();
                        }
                    }, "确定使用", new TwoButtonDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    MobclickAgent.onEvent(AppLike.getInstance(),"kSta_M_Mine_MyTag_RiceCard_use_Dialog_use_Universal_chip");

                    chipDialog.dismiss();
                    useChip(cardEntity);
                }
            });
            chipDialog.show();
        }
    }

    /**
     * 使用万能碎片
     *
     * @param cardBean 卡片
     */
    public l<Object> useChip(final CardEntity cardBean) {
        // This message stays up until Glide finishes or fails loading the piece image, or until a
        // reply with a code other than 1 arrives.
        mActivity.showLoadingDialog("万能碎片变身中");
        return PuzzleTask.getInstance().useUniversalChip(cardBean.getCardId() + "").a(new TaskListener<ChipEntityResult, Object>() {
            @Override
            public Object onTaskResult(l<ChipEntityResult> task) throws Exception {
                if (task != null && task.e() != null) {
                    if (task.e().code == 1) {
                        final ChipEntity chip = task.e().getData();
                        if (chip != null) {
                            puzzle_iv.setVisibility(View.VISIBLE);

                            String no = chip.getNo() + "";
                            // The chip number picks which PuzzleView piece the floating image
                            // flies to. It is built into a string and parsed back to an int.
                            final ImageView targetView = big_puzzle.getPieceView(Integer.valueOf(no));
                            // Matching the floating image's size to the target piece makes it land
                            // exactly over that piece.
                            puzzle_iv.getLayoutParams().width = targetView.getWidth();
                            puzzle_iv.getLayoutParams().height = targetView.getHeight();
                            Glide.with(BigPuzzlePage.this).load(chip.getPicUrl()).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                                    mActivity.dismissLoadingDialog();
                                    // Returning false leaves the failure to Glide's default
                                    // handling.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(final GlideDrawable resource, String model,
                                                 Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    mActivity.dismissLoadingDialog();
                                    // The animation starts 500 ms after the image is ready. Screen
                                    // positions are therefore read at that moment, not when the
                                    // request began.
                                    puzzle_iv.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 碎片从当前位置平移到拼图中对应的位置
                                            Rect start = new Rect();
                                            int[] pointStart = new int[2];
                                            puzzle_iv.getLocationOnScreen(pointStart);
                                            start.left = pointStart[0];
                                            start.top = pointStart[1];
                                            Rect end = new Rect();
                                            int[] pointEnd = new int[2];
                                            targetView.getLocationOnScreen(pointEnd);
                                            end.left = pointEnd[0];
                                            end.top = pointEnd[1];
                                            // Translation runs from 0 to the screen-position
                                            // difference. For example, a floating image at (100,
                                            // 800) and a target at (300, 400) give X 0→200 and Y
                                            // 0→−400.
                                            ObjectAnimator translationX = ObjectAnimator.ofFloat(puzzle_iv, "translationX", 0, end.left-start.left);
                                            ObjectAnimator translationY = ObjectAnimator.ofFloat(puzzle_iv, "translationY", 0, end.top-start.top);
                                            // Only translationX has an end listener. Both
                                            // animators share the set's 500 ms duration, so it
                                            // fires when the piece arrives.
                                            translationX.addListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    // The real piece is shown and loaded with the chip
                                                    // image. The floating copy is then hidden and its
                                                    // offsets reset, so the next use starts from its
                                                    // layout position.
                                                    targetView.setVisibility(View.VISIBLE);
                                                    ImageLoadUtil.loadImage((Object) BigPuzzlePage.this,chip.getPicUrl(),(ImageView) targetView);
                                                    puzzle_iv.setVisibility(View.GONE);
                                                    puzzle_iv.setTranslationX(0);
                                                    puzzle_iv.setTranslationY(0);
                                                }
                                            });
                                            AnimatorSet set = new AnimatorSet();
                                            set.playTogether(translationX, translationY);
                                            // Applies the 500 ms duration to both animators in the
                                            // set.
                                            set.setDuration(500);
                                            set.start();
                                        }
                                    }, 500);
                                    // Returning false lets Glide also put the drawable into
                                    // puzzle_iv, the view that animates.
                                    return false;
                                }
                            }).into(puzzle_iv);

                            // This list update and the event below run as soon as the server reply
                            // arrives, without waiting for the image or the animation. Adding the
                            // fifth piece, e.g. going from 4 to 5 chips, switches the page to the
                            // complete state through changeEyeUI.
                            cardBean.getGetChipList().add(chip);
                            if (cardBean.getGetChipList().size() >= 5) {
                                changeEyeUI(cardBean);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardBean", cardBean);
                            // The universal chip count drops by one, e.g. "1" becomes "0". The new
                            // value goes out together with the updated card in the event.
                            puzzleEntity.setUniversalChipCount(Integer.valueOf(puzzleEntity.getUniversalChipCount()) - 1 + "");
                            bundle.putString("chipSum", puzzleEntity.getUniversalChipCount());
                            EventBus.getDefault().post(new EventMessage(200052, "MyTagPage", bundle));
                        }
                    } else {
                        showToast(task.e().msg);
                        mActivity.dismissLoadingDialog();
                    }
                }
                return null;
            }
        }, l.b);
    }

    /**
     * Plays the same role as chipDialog for the decrypt flow, and is replaced on every decrypt
     * click.
     */
    private TwoButtonDialog eyeDialog;

    private void setupEyeButton(final PuzzleEntity puzzleEntity, final CardEntity cardEntity) {
        // Sets the top margin to 0, undoing the 50dp margin the incomplete layout applies, and
        // restyles the button for decryption.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secret_tv.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        secret_tv.setLayoutParams(params);
        secret_tv.setText("解密该卡片");
        secret_tv.setBackgroundResource(R.drawable.fast_click_long_button_shape);
        times_tv.setVisibility(View.VISIBLE);
        secret_tv.setOnClickListener(new StatClickListener() {
            @Override
            public void onViewClick(View v) {
                // A null puzzleEntity, or an empty or non-positive eye count, leads to the 50-coin
                // purchase dialog. The empty check comes first, so an empty string is never
                // parsed.
                if (puzzleEntity != null && !TextUtils.isEmpty(puzzleEntity.getEyeOfCityCount()) && Integer.valueOf(puzzleEntity.getEyeOfCityCount()) > 0) {
                    eyeDialog = new TwoButtonDialog(mActivity, "解密该卡片需要消耗1个【城市之眼】，你要继续吗？", "", null, "取消",
                            new TwoButtonDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick() {
                                    eyeDialog.dismiss();
                                }
                            }, "继续", new TwoButtonDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            MobclickAgent.onEvent(AppLike.getInstance(),"kSta_M_Mine_MyTag_RiceCity_Decrypt_Card_Dialog_ConfireUse");

                            eyeDialog.dismiss();
                            // The loading dialog shown here is dismissed inside useEye's callback.
                            mActivity.showLoadingDialog("");
                            useEye(cardEntity, puzzleEntity);
                        }
                    });
                    eyeDialog.show();
                } else {
                    eyeDialog = new TwoButtonDialog(mActivity, "\n你没有解密该卡片的【城市之眼】，\n是否支付50米币购买？", "", null, "取消",
                            new TwoButtonDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick() {
                                    MobclickAgent.onEvent(AppLike.getInstance(),"kSta_M_Mine_MyTag_RiceCity_Decrypt_Card_Dialog_BuyAndConfireUse_cancel");

                                    eyeDialog.dismiss();
                                }
                            }, "购买并使用", new TwoButtonDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            MobclickAgent.onEvent(AppLike.getInstance(),"kSta_M_Mine_MyTag_RiceCity_Decrypt_Card_Dialog_BuyAndConfireUse");

                            eyeDialog.dismiss();
                            PuzzleTask.getInstance().buyEyeOfCity("1").a(new TaskListener() {
                                @Override
                                public Object onTaskResult(l task) throws Exception {
                                    // On code 1 the balance drops by 50 and the eye count is set
                                    // to 1, e.g. "80" coins becomes "30". The bundle value is
                                    // computed before setMyConch, so both use the same old
                                    // balance. useEye then runs after either branch, and its task
                                    // is returned.
                                    if (task != null && task.e() != null) {
                                        if (((OrderInfoResult)task.e()).code == 1) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("conch", Integer.valueOf(puzzleEntity.getMyConch()) - 50 + "");
                                            puzzleEntity.setMyConch(Integer.valueOf(puzzleEntity.getMyConch()) - 50 + "");
                                            puzzleEntity.setEyeOfCityCount(1 + "");

                                            EventBus.getDefault().post(new EventMessage(200052, "MyTagPage", bundle));
                                        } else {
                                            showToast(((OrderInfoResult)task.e()).msg);
                                        }
                                    }
                                    return useEye(cardEntity, puzzleEntity);
                                }
                            }, l.b);
                        }
                    });
                    eyeDialog.show();
                }
            }

            @Override
            protected String getStatKey(View v) {
                return "kSta_M_Mine_MyTag_RiceCity_Decrypt_Card";
            }
        });
    }

    /**
     * Spends one city eye on the card. On code 1 the description replaces the rank text, and the
     * card receives its city name.
     */
    public l<Object> useEye(final CardEntity cardEntity, final PuzzleEntity puzzleEntity) {
        return PuzzleTask.getInstance().useEyeOfCity(cardEntity.getCardId() + "").a(new TaskListener<CardInfoEntityResult, Object>() {
            @Override
            public Object onTaskResult(l task) throws Exception {
                // Forwards the raw listener signature to a typed helper, so the result can be read
                // as CardInfoEntityResult.
                return handleResult(task);
            }

            public CardInfoEntityResult handleResult(l<CardInfoEntityResult> task) throws Exception {
                // Dismissed first, before any check, for every reply that reaches this listener.
                mActivity.dismissLoadingDialog();

                if (task != null && task.e() != null) {
                    if (task.e().code == 1) {
                        secret_tv.setVisibility(View.GONE);
                        times_tv.setText(task.e().getData().getDescription());

                        // Once the city name is stored, changeEyeUI would take the decrypted
                        // branch if called again with this card. The card also goes into the
                        // event, so MyTagPage receives the change.
                        cardEntity.setCityName(task.e().getData().getCityName());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cardBean", cardEntity);
                        // Decrements the eye count string, e.g. "1" becomes "0", and sends the new
                        // value as "eyeSum".
                        puzzleEntity.setEyeOfCityCount(Integer.valueOf(puzzleEntity.getEyeOfCityCount()) - 1 + "");
                        bundle.putString("eyeSum", puzzleEntity.getEyeOfCityCount());

                        EventBus.getDefault().post(new EventMessage(200052, "MyTagPage", bundle));
                    }
                }
                return null;
            }
        }, l.b);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // iv_title_bar_left must be the id of the toolbar's left image, the only view that
            // setListener registers with this listener.
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the universal chip and decrypt dialogs if they are still showing when the page is destroyed.
        if (chipDialog != null && chipDialog.isShowing()) {
            chipDialog.dismiss();
        }
        if (eyeDialog != null && eyeDialog.isShowing()) {
            eyeDialog.dismiss();
        }
    }


    @NonNull
    public SpannableStringBuilder getSpannableStringBuilder(String totalText, String keyText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(totalText);
        // sp2px converts 30sp to pixels because this AbsoluteSizeSpan constructor takes a pixel
        // size. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mActivity,30)), 3, keyText.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_color)), 3, keyText.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
