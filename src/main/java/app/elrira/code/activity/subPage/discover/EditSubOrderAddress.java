/*
 * Lets the user edit the shipping address of an existing order and send the change to the server.
 * processLogic reads the OrderStateInfo argument, fills the name, phone, region and detail views
 * from it, seeds the stored region IDs and names, and starts the province request. Taps on the
 * rows open dialogs whose results are written back into the views. A region chosen elsewhere
 * arrives as an event and replaces the stored IDs and names through setAreaData. The confirm
 * button checks the four fields, then confirm submits them; on success it posts an event and pops
 * the fragment.
 */
package app.elrira.code.activity.subPage.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.EditAddressResult;
import app.elrira.code.entity.OrderStateInfo;
import app.elrira.code.entity.SchoolProvinceEntity;
import app.elrira.code.entity.SchoolProvinceResults;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.view.dialog.NameDialog;
import app.elrira.code.view.dialog.SchoolAreaDialog;
import app.elrira.code.view.dialog.TelephoneNumberDialog;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.List;

/**
 * 编辑订单地址
 */
public class EditSubOrderAddress extends BaseSubFragment {
    /**
     * Same string as the sender tag that confirm posts with its success event.
     */
    public static final String Tag = "EditSubOrderAddress";

    private YMLToolbar mToolBar;
    private TextView tv_order_name, tv_order_telphone, tv_order_province;
    private EditText et_order_address;
    private RelativeLayout rl_name_all, rl_telphone_all, rl_province_all;
    private Button btn_confirm_pay;

    private NameDialog mNameDialog;
    private TelephoneNumberDialog mPhoneDialog;
    private SchoolAreaDialog schoolAreaDialog;
    /**
     * Filled asynchronously by requestProvince and stays null until that request returns a
     * non-null result.
     */
    private List<SchoolProvinceEntity> provinceEntityList; // 省份信息

    private OrderStateInfo orderStateInfo;
    /**
     * Region text shown in tv_order_province: province, city and district names joined with no
     * separator, so "P", "C", "D" give "PCD".
     */
    private String mAddressDetail; // 详细的地址
    /**
     * These six region fields are what confirm submits. They are set from the order in
     * processLogic or from an event bundle in setAreaData, never read back from the text view.
     */
    private String mProvinceID; // 省 ID
    private String mProvinceName; // 省名称
    private String mCityID; // 市 ID
    private String mCityName; // 市名称
    private String mAreaID; // 县区 ID
    private String mAreaName; // 县区名称

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container.
        return LayoutInflater.from(mActivity).inflate(R.layout.layout_edit_address, null);
    }

    @Override
    protected void findViewById(View view) {
        mToolBar = (YMLToolbar) view.findViewById(com.elrira.video.R.id.title_bar);
        tv_order_name = (TextView) view.findViewById(R.id.tv_order_name);
        tv_order_telphone = (TextView) view.findViewById(R.id.tv_order_telphone);
        tv_order_province = (TextView) view.findViewById(R.id.tv_order_province);
        et_order_address = (EditText) view.findViewById(R.id.et_order_address);
        rl_name_all = (RelativeLayout) view.findViewById(R.id.rl_name_all);
        rl_telphone_all = (RelativeLayout) view.findViewById(R.id.rl_telphone_all);
        rl_province_all = (RelativeLayout) view.findViewById(R.id.rl_province_all);
        btn_confirm_pay = (Button) view.findViewById(R.id.btn_confirm_pay);

        mToolBar.setTitleText("编辑收货地址");
        // The back arrow only pops this fragment and does not save edits.
        mToolBar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
    }

    @Override
    protected void setListener() {
        // All four rows route to this fragment's onClick, which dispatches by view id.
        rl_name_all.setOnClickListener(this);
        rl_telphone_all.setOnClickListener(this);
        rl_province_all.setOnClickListener(this);
        btn_confirm_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_name_all:
                // 收货人姓名
                showNameDialog();
                break;
            case R.id.rl_telphone_all:
                // 电话号码
                showTelePhoneNumDialog();
                break;
            case R.id.rl_province_all:
                // 选择省市
                if (schoolAreaDialog == null) {
                    schoolAreaDialog = new SchoolAreaDialog(getActivity());
                    schoolAreaDialog.setProvinceData(provinceEntityList);
                }
                schoolAreaDialog.show();
                break;
            case R.id.btn_confirm_pay:
                // 提交修改
                if (TextUtils.isEmpty(tv_order_name.getText().toString())) {
                    showToast("请输入真实姓名");
                    return;
                }

                if (TextUtils.isEmpty(tv_order_telphone.getText().toString())) {
                    showToast("请输入正确的联系方式");
                    return;
                }

                if (TextUtils.isEmpty(et_order_address.getText().toString())) {
                    showToast("请完善邮寄详细地址");
                    return;
                }

                if (TextUtils.isEmpty(tv_order_province.getText().toString())) {
                    showToast("请完善邮寄省份信息");
                    return;
                }

                // 提交请求
                confirm();
                break;
        }
    }

    @Override
    protected void processLogic() {
        // The order must arrive as a Serializable under "OrderStateInfo". Without it the method
        // returns early, the views stay empty, and the name and phone dialogs will not open
        // because they check orderStateInfo.
        orderStateInfo = (OrderStateInfo) getArguments().getSerializable("OrderStateInfo");
        if(orderStateInfo == null) {
            return;
        }

        // 订单地址初始化
        tv_order_name.setText(orderStateInfo.getExName());

        tv_order_province.setText(orderStateInfo.getExProvince() + orderStateInfo.getExCity() + orderStateInfo.getExDistrict());
        tv_order_telphone.setText(orderStateInfo.getExTel());
        et_order_address.setText(orderStateInfo.getExAddress());
        // Moves the cursor to the end of the prefilled address so typing appends to it.
        et_order_address.setSelection(orderStateInfo.getExAddress().length());

        mAddressDetail = orderStateInfo.getExProvince() + orderStateInfo.getExCity() + orderStateInfo.getExDistrict();
        // Numeric IDs from the order become strings by appending "", so 110 becomes "110", the
        // same String form that setAreaData takes from the bundle.
        mProvinceID = orderStateInfo.getExProvinceId() + "";
        mProvinceName = orderStateInfo.getExProvince();
        mCityID = orderStateInfo.getExCityId() + "";
        mCityName = orderStateInfo.getExCity();
        mAreaID = orderStateInfo.getExDistrictId() + "";
        mAreaName = orderStateInfo.getExDistrict();
        tv_order_province.setText(mAddressDetail);

        // The province list is fetched only after the views and fields are filled.
        requestProvince();
    }

    private void showNameDialog() {
        if (orderStateInfo == null) {
            return;
        }
        if (mNameDialog == null) {
            mNameDialog = new NameDialog(mActivity);
        }
        // The dialog is preset with the same text that the validation prompt uses.
        mNameDialog.setInitialName("请输入真实姓名");
        mNameDialog.show();
        // Listeners are set again on every show and replace the previous ones. Submit copies the
        // value into the text view and closes the dialog; cancel only closes it.
        mNameDialog.setSubmitListener(new NameDialog.SubmitListener() {
            @Override
            public void onSubmit(String names) {
                tv_order_name.setText(names);

                mNameDialog.dismiss();
            }
        });
        mNameDialog.setCancelListener(new NameDialog.CancelListener() {
            @Override
            public void onCancel() {
                mNameDialog.dismiss();
            }
        });
    }

    private void showTelePhoneNumDialog() {
        if (orderStateInfo == null) {
            return;
        }
        if (mPhoneDialog == null) {
            mPhoneDialog = new TelephoneNumberDialog(mActivity);
        }
        mPhoneDialog.setPresetPhone("请输入正确的联系方式");
        mPhoneDialog.show();
        mPhoneDialog.setSubmitListener(new TelephoneNumberDialog.SubmitListener() {
            @Override
            public void onSubmit(String phone) {
                tv_order_telphone.setText(phone);

                mPhoneDialog.dismiss();
            }
        });
        mPhoneDialog.setCancelListener(new TelephoneNumberDialog.CancelListener() {
            @Override
            public void onCancel() {
                mPhoneDialog.dismiss();
            }
        });

    }

    private void requestProvince() {
        // The callback runs on the UI thread executor, so the field is written on the same thread
        // where onClick reads it.
        TaskApi.getInstance().getProvinces("0")
                .continueWith(new ResultCallback<SchoolProvinceResults, Object>() {

                    @Override
                    public Object onResult(Task<SchoolProvinceResults> task) throws Exception {
                        // A failed or empty response leaves provinceEntityList unchanged.
                        if (task != null && task.getResult() != null) {
                            provinceEntityList = task.getResult().getData();
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    // 提交修改
    private void confirm() {
        // Arguments go in this order: order id, stored province, city and area IDs and names, then
        // detail address, name and phone taken from the views.
        OrderPayApi.getInstance().updateOrderAddress(orderStateInfo.getId(), mProvinceID, mProvinceName, mCityID, mCityName, mAreaID, mAreaName,
                et_order_address.getText().toString(), tv_order_name.getText().toString(), tv_order_telphone.getText().toString())
                .continueWith(new ResultCallback<EditAddressResult, Object>() {

                    @Override
                    public Object onResult(Task<EditAddressResult> task) throws Exception {
                        // Code 1 means success: show the message inside data, post event 20098
                        // tagged "EditSubOrderAddress", then leave. Any other code that has a
                        // result shows the top-level msg and stays on the page. A null result does
                        // nothing.
                        if (task != null && task.getResult() != null && task.getResult().code == 1) {
                            showToast(task.getResult().getData().getMsg());

                            EventBus.getDefault().post(
                                    new EventMessage(20098, "EditSubOrderAddress", null));
                            popBackStack();
                        } else if (task != null && task.getResult() != null) {
                            showToast(task.getResult().msg);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        super.onEventMainThread(eventMessage);
        // Two senders are handled. "ConfireBookPage" with 20001, which
        // H5PayWebViewActivity2.paySuccess posts after payment, closes this page too.
        // "SubOrderBookPage3" with 200096 carries a new region bundle.
        if (eventMessage.getSendType().equals("ConfireBookPage")) {
            if(eventMessage.getRequestCode() == 20001) {
                // 确认下单页面 finish
                popBackStack();
            }
        } else if (eventMessage.getSendType().equals("SubOrderBookPage3")) {
            if(eventMessage.getRequestCode() == 200096) {
                setAreaData(eventMessage.getBundle());
            }
        }
    }

    private void setAreaData(Bundle bundle) {
        // A null bundle keeps the current region unchanged.
        if(bundle == null) {
            return;
        }

        // Keys read are address, provinceId, provinceName, cityId, cityName, districtId and
        // districtName; a missing key leaves the matching field null.
        String address = bundle.getString("address");
        String provinceId = bundle.getString("provinceId");
        String provinceName = bundle.getString("provinceName");
        String cityId = bundle.getString("cityId");
        String cityName = bundle.getString("cityName");
        String areaId = bundle.getString("districtId");
        String areaName = bundle.getString("districtName");

        mAddressDetail = address;
        mProvinceID = provinceId;
        mProvinceName = provinceName;
        mCityID = cityId;
        mCityName = cityName;
        mAreaID = areaId;
        mAreaName = areaName;
        // Only the combined address text is shown; the IDs and names are used later by confirm.
        tv_order_province.setText(mAddressDetail);
    }
}
