/*
 * Lists VIP benefits in an AdapterView, where only the first row carries a gift button and a
 * status text driven by isCanGetGift and nextGetGiftDays. Tapping "立即领取" asks RemoteApi to add the
 * member gift. On success, a dialog built once in the constructor is shown, and the member-center
 * info is fetched again to replace the whole list. The adapter also listens for the dialog's
 * confirm text and dismisses the dialog.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.entity.NewVipInfoResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.VipInfoData;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.ImageLoadUtils;

import com.common.utils.CommonToast;
import com.common.widget.CommonDialog;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.task.TaskContinuation;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OpenVipQYAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<VipInfoData> vipInfoList = new ArrayList<>();
    private TextView sureText;
    /**
     * Created once and reused for every successful claim; its Sure_Text view is wired to this
     * adapter's onClick.
     */
    private CommonDialog giftBagDialog;

    public OpenVipQYAdapter(Context context) {
        this.context = context;
        giftBagDialog = new CommonDialog(context, R.layout.dialog_layout_gift_bag);
        sureText = (TextView) giftBagDialog.findViewById(R.id.Sure_Text);
        sureText.setOnClickListener(this);
    }

    @Override
    public int getCount() {
        return ListUtils.size(vipInfoList);
    }

    @Override
    public Object getItem(int position) {
        return vipInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vipqy_layout, null);
        }
        final CircleImageView circleImageView = (CircleImageView) ViewHolder.findChildView(convertView, R.id.VIP_QY_Image);
        TextView titleView = (TextView) ViewHolder.findChildView(convertView, R.id.VIP_QY_Title);
        TextView contentView = (TextView) ViewHolder.findChildView(convertView, R.id.VIP_QY_Content);
        final TextView openButton = (TextView) ViewHolder.findChildView(convertView, R.id.VIP_QY_Open);
        TextView statusView = (TextView) ViewHolder.findChildView(convertView, R.id.VIP_QY_status);
        LinearLayout rightLayout = (LinearLayout) ViewHolder.findChildView(convertView, R.id.Right_Layout);

        final VipInfoData vipInfoData = vipInfoList.get(position);
        // Only row 0 shows the gift area; every other row hides it, so the gift fields of later
        // entries are never read.
        if (position == 0) {
            rightLayout.setVisibility(View.VISIBLE);
            // "0" means already claimed: a disabled grey button and an "N天后可领取" countdown. "1"
            // shows an enabled claim button with the status hidden, and any other value hides the
            // button.
            if (vipInfoData.getIsCanGetGift().equals("0")) {
                openButton.setVisibility(View.VISIBLE);
                openButton.setText("已领取");
                openButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_bg_gary));
                openButton.setEnabled(false);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(vipInfoData.getNextGetGiftDays()+"天后可领取");
            } else if (vipInfoData.getIsCanGetGift().equals("1")) {
                openButton.setVisibility(View.VISIBLE);
                openButton.setText("立即领取");
                openButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_yellow1_20corner));
                statusView.setVisibility(View.INVISIBLE);
                openButton.setEnabled(true);
            } else {
                openButton.setVisibility(View.GONE);
            }
            // An empty day count hides the status, even in the "0" case set above.
            if(TextUtils.isEmpty(vipInfoData.getNextGetGiftDays())){
                statusView.setVisibility(View.INVISIBLE);
            }
        } else {
            rightLayout.setVisibility(View.GONE);
        }
        ImageLoadUtils.loadImageAuto(context, vipInfoData.getPicUrl(), circleImageView);
        titleView.setText("" + vipInfoData.getTitle());
        // Content containing ";" has its semicolons removed and its last two characters coloured.
        // If it contains "x1", the first "x" and the character after it are coloured too. For
        // example, "赠送书籍x1;本" becomes "赠送书籍x1本" with "1本" and "x1" in orange. After removal, the
        // text needs at least two characters for the first span.
        if (vipInfoData.getContent().contains(";")) {
            String text = vipInfoData.getContent().replace(";", "");
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF905F")), text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (text.contains("x1")) {
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF905F")), text.indexOf("x"), text.indexOf("x") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentView.setText(stringBuilder);
        } else {
            contentView.setText(vipInfoData.getContent());
        }

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by the button's current label, so the label set above also
                // serves as the row's state.
                if (openButton.getText().toString().equals("立即领取")) {
                    RemoteApi.getInstance().addMemberGift().continueWith(new TaskContinuation<ResultUtils, Object>() {
                        @Override
                        public Object then(bolts.Task<ResultUtils> resultTask) throws Exception {
                            // A failed request or a code other than 1 is ignored without any
                            // message.
                            if (resultTask != null && resultTask.getResult() != null && resultTask.getResult().code == 1) {
                                giftBagDialog.show();
                                SensorsEventTracker.trackMapCityBagGainClick("会员中心页");
                                // Reloads from the server so that the first row's gift state
                                // reflects the claim.
                                loadVipInfo();
                            }
                            return null;
                        }
                    }, bolts.Task.UI_THREAD_EXECUTOR);
                } else if (openButton.getText().toString().equals("开通后领取")) {
                    CommonToast.show(context, "您尚未开通会员，开通后领取");
                }
            }
        });
        return convertView;
    }

    private bolts.Task<Object> loadVipInfo() {
        return RemoteApi.getInstance().getMemberCenterInfoNew().continueWith(new TaskContinuation<NewVipInfoResult, Object>() {
            @Override
            public Object then(bolts.Task<NewVipInfoResult> resultTask) throws Exception {
                // On success the rows are replaced by the server's vipInfo list and redrawn;
                // otherwise the current rows stay.
                if (resultTask != null && resultTask.getResult() != null && resultTask.getResult().code == 1) {
                    vipInfoList.clear();
                    vipInfoList.addAll(resultTask.getResult().getData().getVipInfo());
                    notifyDataSetChanged();
                }
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Replaces the current rows with the given ones and redraws.
     */
    public void setData(List<VipInfoData> vipInfoList) {
        if (!ListUtils.isEmpty(this.vipInfoList)) {
            this.vipInfoList.clear();
        }
        this.vipInfoList.addAll(vipInfoList);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's confirm text is registered with this listener, so it simply closes the
        // gift dialog.
        if (v.getId() == R.id.Sure_Text) {
            giftBagDialog.dismiss();
        }
    }
}
