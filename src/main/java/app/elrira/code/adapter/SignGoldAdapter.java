/*
 * Runs a grid of face-down cards for a daily check-in. Before check-in, tapping a card calls
 * RemoteApi.checkIn. On success the adapter saves the returned timestamp, stores the tapped
 * position and the returned gold amounts, flips the tapped card to show the first amount, and
 * redraws. The redraw binds every other card through the checked-in branch, which flips each card
 * once with a start delay that grows by 200 ms per card, and one chosen card's flip calls the
 * dialog's showSuccess. flippedPositions and animationDelay persist across binds, so a rebind
 * shows a card's amount without flipping it again.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.SignEntityResults;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.EverySignDialog;

import bolts.Task;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SignGoldAdapter extends BaseAdapter {

    private List<Integer> golds;
    /**
     * Position of the tapped card as a string; null or empty means no successful check-in yet.
     */
    private String answeredPosition;
    private Long animationDelay = 0L;
    private BaseActivity activity;
    private EverySignDialog dialog;
    private View lastClickedView;
    private final Set<Integer> flippedPositions = new HashSet<>();

    public SignGoldAdapter(Context context, EverySignDialog dialog) {
        this.activity = (BaseActivity) context;
        animationDelay = 0L;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        if(!ListUtils.isEmpty(golds))
            return golds.size();
        // Until the server returns amounts, six cards are shown.
        return 6;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        final View view = convertView !=null? convertView:View.inflate(activity, R.layout.item_sign,null);
        final TextView goldTV = (TextView) ViewHolder.findChildView(view, R.id.gold_tv);
        final ImageView goldIV = (ImageView) ViewHolder.findChildView(view, R.id.gold_iv);

        // Needs both a stored position and a non-empty amount list; if a successful reply has no
        // amounts, the cards keep their tap listeners.
        if(!TextUtils.isEmpty(answeredPosition) && !ListUtils.isEmpty(golds)){
            view.setClickable(false);
            // 已签到：点中的位置直接显示金币，其余位置依次翻转显示
            if((""+i).equals(answeredPosition)) {
                goldIV.setImageResource(R.drawable.cion);
                goldTV.setText("" + String.valueOf(golds.get(0)));
            }else if(!flippedPositions.add(i)){
                // This card has already flipped once, so its amount is shown at once.
                goldIV.setImageResource(R.drawable.cion);
                goldTV.setText("" + String.valueOf(golds.get(i < Integer.valueOf(answeredPosition) ? i+1 : i)));
            }else{
                startFlipAnimation(view, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        goldIV.setImageResource(R.drawable.cion);
                        if(i < Integer.valueOf(answeredPosition)){
                            goldTV.setText("" + String.valueOf(golds.get(i+1)));
                        }else{
                            goldTV.setText("" + String.valueOf(golds.get(i)));
                        }
                        // showSuccess fires on the highest position other than the tapped card:
                        // with six amounts, a tap on card 5 picks card 4, and a tap on card 2
                        // picks card 5.
                        if(Integer.valueOf(answeredPosition) == golds.size()-1){
                            if(i == golds.size()-2)
                                dialog.showSuccess(golds.get(0));
                        }else {
                            if(i == golds.size()-1)
                                dialog.showSuccess(golds.get(0));
                        }

                    }
                },animationDelay);
                // Each flip started here begins 200 ms after the one scheduled before it, giving a
                // cascade in bind order.
                animationDelay += 200;
            }
        }else {
            // 未签到：点击后发起签到请求，成功后翻转当前点击的view
            final View itemView = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.clearRunnable();
                    activity.showLoadingDialog("");
                    lastClickedView = itemView;
                    RemoteApi.getInstance().checkIn().continueWith(new ResultCallback<SignEntityResults, Object>() {
                        @Override
                        public Object onResult(Task<SignEntityResults> task) throws Exception {
                            activity.dismissLoadingDialog();
                            // A null task or result only dismisses the loading dialog, leaving the
                            // cards tappable; a code other than 1 shows the server message
                            // instead.
                            if (task !=null && task.getResult() !=null){
                                if(task.getResult().code == 1) {
                                    // The check-in timestamp is saved under "everyDaySign"
                                    // prefixed with the user id.
                                    SharedPreferencesUtils.putString(AppLike.getInstance(),AppCommonUtils.prefixWithUserId("everyDaySign"),task.getResult().timestamp);
                                    //签到成功，更新签到状态
                                    answeredPosition = "" + i;
                                    golds = task.getResult().getData();
                                    if(!ListUtils.isEmpty(golds)){
                                        startFlipAnimation(itemView, new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                goldIV.setImageResource(R.drawable.cion);
                                                goldTV.setText(""+String.valueOf(golds.get(0)));
                                                // Redrawing only after the tapped card's flip ends
                                                // sends every card through the checked-in branch:
                                                // the tapped one shows its amount directly, and the
                                                // others start their cascaded flips.
                                                notifyDataSetChanged();
                                            }
                                        },0L);

                                    }
                                }else {
                                    activity.showToast(task.getResult().msg);
                                }
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }



        return view;
    }

    private void startFlipAnimation(View view, AnimatorListenerAdapter listener,Long delay){
        // Turns the view on rotationY from -180 to 0 over 500 ms after the given delay; the
        // listener writes the card content when the turn ends.
        ObjectAnimator flipAnim = ObjectAnimator.ofFloat(view, "rotationY", -180, 0);
        flipAnim.setDuration(500);
        flipAnim.addListener(listener);
        flipAnim.setStartDelay(delay);
        flipAnim.start();
    }
}
