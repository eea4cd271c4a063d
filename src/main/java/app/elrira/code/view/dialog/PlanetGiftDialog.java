/*
 * Reward dialog for a GiftEntity, built from gift_dialog, which picks its picture and title from
 * the gift's type and, for type 2, from its id. The constructor taking an activity and a gift
 * delegates to the themed constructor and then stores both. onCreate builds the view from those
 * stored values, so the gift must be set before the first show. Tapping outside the dialog or
 * pressing its button dismisses it.
 */
package app.elrira.code.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.GiftEntity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

/**
 * 星球礼品
 */

public class PlanetGiftDialog extends Dialog implements View.OnClickListener {

    private TextView nameTv;
    private View button;
    private GiftEntity gift;
    private BaseActivity activity;
    private TextView titleTv;
    private ImageView giftImage;
    private TextView descTv;

    public PlanetGiftDialog(BaseActivity activity, GiftEntity result) {
        this(activity, R.style.MyDialogStyle);
        this.activity = activity;
        this.gift = result;
    }

    public PlanetGiftDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setContentView(R.layout.gift_dialog);
        window.setAttributes(params);
        // Outside taps cancel the dialog in addition to the button below.
        setCanceledOnTouchOutside(true);
        giftImage = (ImageView) findViewById(com.elrira.video.R.id.iv);
        nameTv = (TextView) findViewById(com.elrira.video.R.id.tv_name);
        button = findViewById(com.elrira.video.R.id.bt);
        titleTv = (TextView) findViewById(io.rong.imkit.R.id.tv_title);
        descTv = (TextView) findViewById(R.id.tv_desc);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (gift != null) {
            // The gift's count name is appended to a fixed congratulation prefix.
            nameTv.setText("恭喜获得" + gift.getGift().getCount_Name());
        }
        // Without a gift there is nothing to show below
        if (gift == null) {
            return;
        }
        // Type 0 is the only case that reveals the description view, and type 1 sets a single
        // image and title. Type 2 picks between ids 6 and 7. Any other type, or any other id under
        // type 2, leaves the layout's default image and title.
        switch (gift.getGift().getType()) {
            case 0:
                giftImage.setImageResource(R.drawable.gift_vip);
                titleTv.setText("VIP");
                descTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                giftImage.setImageResource(R.drawable.gift_rice);
                titleTv.setText("米币");
                break;
            case 2:
                switch (gift.getGift().getId()) {
                    case 6:
                        giftImage.setImageResource(R.drawable.gift_city_eye);
                        titleTv.setText("城市之眼");
                        break;
                    case 7:
                        giftImage.setImageResource(R.drawable.gift_city_light);
                        titleTv.setText("城市点亮卡");
                        break;
                }
                break;
        }
    }
}
