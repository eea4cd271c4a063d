/*
 * Collects a book-subscription recipient's name, phone, grade, class, mailing region and street
 * address, checks them, and opens ConfireBookPage with them. processLogic reads the page
 * arguments, optionally prefills from the current user, loads the grade dictionary and the root
 * province list. Row clicks open picker dialogs whose callbacks write the chosen ids and names
 * into fields. A region bundle posted with this page's tag arrives through onEventMainThread, and
 * the city and district rows query OrderPayApi by the parent id held in mCurSearchCityIndex or
 * mCurSearchAreaIndex. Confirm validates the form, packs a one-element JSON array, fetches the
 * order books for the activity and grade, then navigates.
 */
package app.elrira.code.activity.subPage.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.dao.EnumInfoDao;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.entity.AreaEnumInfo;
import app.elrira.code.entity.AreaEnumResult;
import app.elrira.code.entity.EnumInfo;
import app.elrira.code.entity.EnumInfoResult;
import app.elrira.code.entity.SchoolProvinceEntity;
import app.elrira.code.entity.SchoolProvinceResults;
import app.elrira.code.entity.TotalBookInfo;
import app.elrira.code.entity.TotalBookInfoResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.AreaCommonDialog;
import app.elrira.code.view.dialog.NameDialog;
import app.elrira.code.view.dialog.SchoolAreaDialog;
import app.elrira.code.view.dialog.SelectCommonSingleDialog;
import app.elrira.code.view.dialog.TelephoneNumberDialog;

import bolts.Task;

import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.HttpUtils2;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 丛书征订的第三级页面，填写丛书征订信息
 */
public class SubOrderBookPage3 extends BaseFragment {
    /**
     * Static handle assigned in onCreate, so it points at the most recently created instance of
     * this page.
     */
    public static SubOrderBookPage3 instance;
    /**
     * Used as the event sendType that onEventMainThread accepts for region data.
     */
    public static final String tag = "SubOrderBookPage3";
    private YMLToolbar mToolBar;
    private RelativeLayout mRlName, mRlTelphone, mRlGrade, mRlClass, mRlProvince, mRlCity, mRlArea;
    /**
     * The confirm step validates and reads name, phone, grade, class and province back from these
     * views' text, so their text is what gets checked and sent.
     */
    private TextView mTvName, mTvTelphone, mTvGrade, mTvClass, mTvProvince, mTvCity, mTvArea, mTvRule;
    /**
     * Agreement box: confirm is refused until it is checked, and its state switches the confirm
     * button between blue and gray.
     */
    private CheckBox mCbChoose;
    private EditText mEtAddress;
    private Button mBtnConfirm;
    //页面携带参数
    private String mOrderType, mOrderActivityId;
    /**
     * Dialogs are created on first use and reused; the three area dialogs get new data through
     * setData on later calls.
     */
    private NameDialog mNameDialog;
    private TelephoneNumberDialog mPhoneDialog;
    private SelectCommonSingleDialog mClassesDialog;
    private SelectCommonSingleDialog mGradeDialog;
    private AreaCommonDialog mProvinceDialog;
    private AreaCommonDialog mCityDialog;
    private AreaCommonDialog mAreaDialog;
    private List<EnumInfo> mClassesInfo;
    /**
     * Filled from the local EnumInfoDao after the dictionary request returns; while empty, the
     * grade row only shows a "please wait" toast.
     */
    private List<EnumInfo> mGradesEnumInfo;
    private List<AreaEnumInfo> mProVinceInfo;
    private List<AreaEnumInfo> mCityInfo;
    private List<AreaEnumInfo> mAreaInfo;
    //所有已选中的值汇总
    private String mCurChooseClass;//班级编号id
    private String mCurChooseGrade;//年级id 对应mGradesEnumInfo中的getCode。
    /**
     * Region ids are kept as strings for the order JSON; resetAreaInfo sets the cleared levels to
     * "0".
     */
    private String mProvinceID;
    private String mCityID;
    private String mAreaID;
    //获取到的详细地址信息
    private String mAddressSimple;
    /**
     * Set from the address box at confirm, but setAreaData also writes it from the posted bundle.
     */
    private String mAddressDetail;
    private String mTelePhone;

    /**
     * Level codes passed as the type to showAreaCommonDialog and resetAreaInfo.
     */
    private final int PROVINCE = 1;
    private final int CITY = 2;
    private final int AREA = 3;
    private LinearLayout mLlOrderRule;
    private String mProvinceName;
    private String mCityName;
    private String mAreaName;
    /**
     * Read from SharedPreferences under "postage" and copied unchanged into the order JSON.
     */
    private String mPostage;

    /**
     * Holds the id of the province picked in the province or area dialog and is the parent id for
     * the city query. It stays -1 until a province is picked, which blocks the city and district
     * rows.
     */
    private long mCurSearchCityIndex = -1;//当前选中省份id
    /**
     * Parent id for the district query; stays -1 until a city is picked or setAreaData runs, which
     * blocks the district row.
     */
    private long mCurSearchAreaIndex = -1;//当前选中城市id 是 城市id  而不是区县id
    private UserInfo mUserInfo;
    /**
     * Filled asynchronously by requestProvince; stays null until that request returns a result.
     */
    private List<SchoolProvinceEntity> provinceEntityList;
    private SchoolAreaDialog schoolAreaDialog;
    /**
     * JSON array text built at confirm and forwarded as "extraDatas".
     */
    private String mExtraDatas;
    /**
     * Set true when a level query returns an empty list and false when a province is picked in the
     * province dialog.
     */
    private boolean isJumpCheckInfo;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_suborder_page3, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation overwrites the static handle with this instance.
        instance = this;
    }

    @Override
    protected void findViewById(View view) {

        mToolBar = (YMLToolbar) view.findViewById(R.id.ymltoolbar_order_revision);
        mRlName = (RelativeLayout) view.findViewById(R.id.rl_name_all);
        mRlTelphone = (RelativeLayout) view.findViewById(R.id.rl_telphone_all);
        mRlGrade = (RelativeLayout) view.findViewById(R.id.rl_grade_all);
        mRlClass = (RelativeLayout) view.findViewById(R.id.rl_calss_all);
        mRlProvince = (RelativeLayout) view.findViewById(R.id.rl_province_all);
        mRlCity = (RelativeLayout) view.findViewById(R.id.rl_city_all);
        mRlArea = (RelativeLayout) view.findViewById(R.id.rl_area_all);

        mTvName = (TextView) view.findViewById(R.id.tv_order_name);
        mTvTelphone = (TextView) view.findViewById(R.id.tv_order_telphone);
        mTvGrade = (TextView) view.findViewById(R.id.tv_order_grade);
        mTvClass = (TextView) view.findViewById(R.id.tv_order_class);
        mTvProvince = (TextView) view.findViewById(R.id.tv_order_province);
        mTvCity = (TextView) view.findViewById(R.id.tv_order_city);
        mTvArea = (TextView) view.findViewById(R.id.tv_order_area);
        mEtAddress = (EditText) view.findViewById(R.id.et_order_address);
        mTvRule = (TextView) view.findViewById(R.id.tv_order_rule);

        mCbChoose = (CheckBox) view.findViewById(R.id.cb_order_choose);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm_pay);
        mLlOrderRule = (LinearLayout) view.findViewById(R.id.ll_order_rule);
    }

    @Override
    protected void setListener() {
        // All rows, the rule link, the rule row and the confirm button share this fragment's
        // onClick.
        mRlName.setOnClickListener(this);
        mRlTelphone.setOnClickListener(this);
        mRlGrade.setOnClickListener(this);
        mRlClass.setOnClickListener(this);
        mRlProvince.setOnClickListener(this);
        mRlCity.setOnClickListener(this);
        mRlArea.setOnClickListener(this);
        mTvRule.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mLlOrderRule.setOnClickListener(this);
        mToolBar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                popBackStack();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Only recolors the confirm button; the confirm path checks isChecked itself.
        mCbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mBtnConfirm.setBackgroundResource(R.drawable.corners_button_shape_blue);
                } else {
                    mBtnConfirm.setBackgroundResource(R.drawable.corners_button_shape_gray);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    @Override
    protected void processLogic() {
        mToolBar.setTitle("丛书征订");
        mClassesInfo = AppCommonUtils.buildClassList();
        // Postage comes from stored preferences, not from the arguments.
        mPostage = SharedPreferencesUtils.getString3(mActivity, "postage");

        // Arguments carry "payType" and "acticitid"; the activity id is later passed to
        // getOrderBooks and forwarded to ConfireBookPage.
        if (getArguments() != null) {
            mOrderType = getArguments().getString("payType");
            mOrderActivityId = getArguments().getString("acticitid");
            /*以下为未支付需要获取信息的界面处理*/
            initNoPayView();
        }
        //初始化数据，第一次进入的时候，需要把所有的省数据返回
        requestProvince();
    }

    //未支付订单需要获取用户信息进行初始化
    private void initNoPayView() {
        // The loading dialog is dismissed in the dictionary callback below.
        mActivity.showLoadingDialog("");
        // payType "1" prefills class, name and grade from the current user.
        if ("1".equals(mOrderType)) {
            //先前是已购买，这边应该是修改是的信息填充

            mUserInfo = AppLike.getAppLike().getCurrentUser();
            mCurChooseClass = mUserInfo.getClassNo();
            // Example: classNo "3" shows as "3班"; an empty classNo shows nothing.
            mTvClass.setText(TextUtils.isEmpty(mUserInfo.getClassNo()) ? "" : (mUserInfo.getClassNo() + "班"));
            // A name equal to the mobile number is not shown, so the user has to enter a real one.
            if (!mUserInfo.getName().equals(mUserInfo.getMobile())) {
                mTvName.setText(mUserInfo.getName());
            }
        }
        // The callback ignores the task result and reads the grade entries from the local
        // EnumInfoDao.
        TaskApi.getInstance().getDictionaries().continueWith(new ResultCallback<EnumInfoResult, Object>() {
            @Override
            public Object then(bolts.Task<EnumInfoResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                mGradesEnumInfo = new EnumInfoDao().queryByType(EnumInfo.ColorEnum.grade + "");
                if("1".equals(mOrderType)){
                    // Stores the grade's code, not its id, so mCurChooseGrade matches what the
                    // grade dialog writes.
                    EnumInfo enumInfo = new EnumInfoDao().queryByTypeAndId(EnumInfo.ColorEnum.grade + "", AppLike.getAppLike().getCurrentUser().getGradeId());
                    if(enumInfo!=null){
                        mTvGrade.setText(enumInfo.getName());
                        mCurChooseGrade = enumInfo.getCode();
                    }
                }
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);

    }

    //处理点击事件
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_name_all:
                //弹出姓名输入框--
                showNameDialog();
                break;
            case R.id.rl_telphone_all:
                //弹出手机号输入框
                showTelePhoneNumDialog();
                break;
            case R.id.rl_grade_all:
                showGradeDialog();
                break;
            case R.id.rl_calss_all:
                showClassesDialog();
                break;
            case R.id.rl_province_all:
                // The province list is passed to the dialog only when it is created, on the first
                // click.
                if (schoolAreaDialog == null) {
                    schoolAreaDialog = new SchoolAreaDialog(getActivity());
                    schoolAreaDialog.setProvinceData(provinceEntityList);
                }
                schoolAreaDialog.show();
                break;
            case R.id.rl_city_all:
                // City query needs a province id as its parent.
                if (mCurSearchCityIndex == -1) {
                    showToast("请先选择所属省份");
                    break;
                }
                showAreaCommonDialog(CITY, mCurSearchCityIndex);

                break;
            case R.id.rl_area_all:
                // District query needs a city id; the toast asks for a province when neither is
                // set and for a city when only the province is set.
                if (mCurSearchAreaIndex == -1&&mCurSearchCityIndex==-1) {
                    showToast("请先选择所属省份");
                    break;
                }else  if (mCurSearchAreaIndex == -1&&mCurSearchCityIndex!=-1) {
                    showToast("请先选择所属城市");
                    break;
                }
                showAreaCommonDialog(AREA, mCurSearchAreaIndex);

                break;
            case R.id.btn_confirm_pay:
                // Checks run in order: name, phone, grade, class, province, address, agreement;
                // the first failure shows a toast and leaves the switch. A name containing any
                // digit is refused.
                if (TextUtils.isEmpty(mTvName.getText().toString()) || AppCommonUtils.containsDigit(mTvName.getText().toString())) {
                    showToast("请输入真实姓名");
                    break;
                }

                // The phone is only required to be numeric after trimming.
                if (!AppCommonUtils.isNumeric(mTvTelphone.getText().toString().trim())) {
                    showToast("请输入正确的联系方式");
                    break;
                }

                if (TextUtils.isEmpty(mTvGrade.getText().toString())) {
                    showToast("请完善你的年级信息");
                    break;
                }


                //如果选择的是“未分班”，就不用选择班级
                if (!"0".equals(mCurChooseGrade)) {
                    if (TextUtils.isEmpty(mTvClass.getText().toString())) {
                        showToast("请完善你的班级信息");
                        break;
                    }
                }

                // Only the province text is required; city and district may be empty.
                if (TextUtils.isEmpty(mTvProvince.getText().toString())) {
                    showToast("请完善邮寄省份信息");
                    break;
                }

                if (TextUtils.isEmpty(mEtAddress.getText().toString())) {
                    showToast("请完善邮寄详细地址");
                    break;
                }

                if (!mCbChoose.isChecked()) {
                    showToast("您需要同意“征订须知”，请在按钮上方进行勾选");
                    break;
                }

                //验证需求完后转跳到 确认订单界面
                mAddressSimple = mTvProvince.getText().toString() + mTvCity.getText().toString() + mTvArea.getText().toString();
                // mAddressSimple joins the three region texts, for example province, city and
                // district names in that order; the detail address here overwrites any value set
                // by setAreaData.
                mAddressDetail = mEtAddress.getText().toString().trim();
                mTelePhone = mTvTelphone.getText().toString().trim();

                //订单对象集合
                try {
                    // JSONObject.put with a null value removes the key, so region ids or names
                    // that were never set are omitted from the object.
                    JSONObject orderObject = new JSONObject();
                    JSONArray orderArray = new JSONArray();
                    orderObject.put("provinceId", mProvinceID);     //省
                    orderObject.put("province", mProvinceName);
                    orderObject.put("cityId", mCityID);             //市
                    orderObject.put("city", mCityName);
                    orderObject.put("district", mAreaName);         //区
                    orderObject.put("districtId", mAreaID);
                    orderObject.put("address", mAddressDetail);     //详细地址
                    orderObject.put("name", mTvName.getText().toString().trim());     //收件人姓名
                    orderObject.put("tel", mTelePhone);             //手机
                    orderObject.put("postage", mPostage);
                    orderArray.put(orderObject);
                    // Yields text such as [{"provinceId":"11","province":…,"postage":…}] with
                    // exactly one object.
                    mExtraDatas = orderArray.toString();

                    goConfireBookPage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ll_order_rule:
                // Tapping the rule row toggles the agreement box.
                if (mCbChoose.isChecked())
                    mCbChoose.setChecked(false);
                else mCbChoose.setChecked(true);
                break;
            case R.id.cb_order_choose:
                mCbChoose.setChecked(!mCbChoose.isChecked());
                break;
            case R.id.tv_order_rule:
                //设置可选
                mCbChoose.setChecked(true);
                Bundle bundle = new Bundle();
                // Builds the school URL for the declaration page, which WebViewActivity loads from
                // the "url" key.
                String serPrice = HttpUtils2.getSchoolUrl("static/pages/declaration.html");
                bundle.putString("url", serPrice);
                mActivity.gotoSubActivity(WebViewActivity.class, bundle);
                break;
        }
        // Click tracking runs after the switch for every id, including cases that broke out early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取当前选择，各类型地区信息
     *
     * @param type :1省，2市，3区
     */
    private void showAreaCommonDialog(final int type, long fid) {
        // Queries child regions of fid and opens the dialog for type. Example: province id 11 and
        // the city row gives getProvinceList("11"). Code 1 with a non-empty list opens the dialog;
        // code 1 with an empty list clears that level and below; any other code shows the server
        // message.
        if (!mActivity.isFinishing()) {
            mActivity.showLoadingDialog("");
        }
        OrderPayApi.getInstance().getProvinceList(fid + "").continueWith(new ResultCallback<AreaEnumResult, Object>() {
            @Override
            public Object then(bolts.Task<AreaEnumResult> task) throws Exception {
                // Dismissed before the null checks so the loading dialog closes on every path.
                mActivity.dismissLoadingDialog();
                if (task == null) {
                    return null;
                }
                if (task.getResult() == null) {
                    return null;
                }
                if (task.getResult().code == 1) {
                    if (!ListUtils.isEmpty(task.getResult().getData())) {
                        List<AreaEnumInfo> areaEnumInfoList = task.getResult().getData();
                        if (type == PROVINCE) {
                            mProVinceInfo = areaEnumInfoList;
                            SubOrderBookPage3.this.showProvinceDialog(mProVinceInfo);
                        } else if (type == CITY) {
                            mCityInfo = areaEnumInfoList;
                            SubOrderBookPage3.this.showCityDialog(mCityInfo);
                        } else if (type == AREA) {
                            mAreaInfo = areaEnumInfoList;
                            SubOrderBookPage3.this.showAreaDialog(mAreaInfo);
                        }
                    } else {
                        // For example, a city with no districts clears only the district fields
                        // through resetAreaInfo(AREA).
                        isJumpCheckInfo=true;
                        resetAreaInfo(type);
                    }

                } else {
                    SubOrderBookPage3.this.showToast(task.getResult().msg);

                }
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);

    }


    /**
     * CITY clears city and district text, ids ("0") and names; AREA clears only the district; any
     * other type changes nothing.
     */
    private void resetAreaInfo(int type) {
        if (type == CITY) {
            mTvCity.setText("");
            mTvCity.setHint("请选择");
            mTvArea.setText("");
            mTvArea.setHint("请选择");
            mCityID = "0";
            mAreaID = "0";
            mCityName = "";
            mAreaName = "";
        } else if (type == AREA) {
            mTvArea.setText("");
            mTvArea.setHint("请选择");
            mAreaID = "0";
            mAreaName = "";
        }
    }

    private void showAreaDialog(List<AreaEnumInfo> areaInfo) {
        //弹出区县选择框
        if (mAreaDialog == null) {
            // Created once; the listener stores the district's id and name for the order JSON.
            mAreaDialog = new AreaCommonDialog(mActivity, areaInfo, new AreaCommonDialog.OnAreaSelectListener() {
                @Override
                public void onAreaSelected(AreaEnumInfo model) {
                    mTvArea.setText(model.getName());
                    mAreaID = model.getId() + "";
                    mAreaName = model.getName();
                }
            });
        } else {
            mAreaDialog.setData(areaInfo);
        }
        mAreaDialog.show();
    }

    private void showCityDialog(List<AreaEnumInfo> cityInfo) {
        //弹出城市选择框
        if (mCityDialog == null) {
            mCityDialog = new AreaCommonDialog(mActivity, cityInfo, new AreaCommonDialog.OnAreaSelectListener() {
                @Override
                public void onAreaSelected(AreaEnumInfo model) {
                    mTvCity.setText(model.getName());
                    // A picked city becomes the parent id for the next district query.
                    mCurSearchAreaIndex = model.getId();
                    mCityID = model.getId() + "";
                    mCityName = model.getName();
                }
            });
        } else {
            mCityDialog.setData(cityInfo);
        }
        mCityDialog.show();
    }

    private void showProvinceDialog(List<AreaEnumInfo> proVinceInfo) {
        //弹出省份选择框
        if (mProvinceDialog == null) {
            mProvinceDialog = new AreaCommonDialog(mActivity, proVinceInfo, new AreaCommonDialog.OnAreaSelectListener() {
                @Override
                public void onAreaSelected(AreaEnumInfo model) {
                    mTvProvince.setText(model.getName());
                    // A picked province becomes the city query parent, and resetAreaInfo(CITY)
                    // clears the city and district chosen under the old one.
                    mCurSearchCityIndex = model.getId();
                    mProvinceID = model.getId() + "";
                    mProvinceName = model.getName();

                    //更换省份后，市和区的选择需要重置
                    resetAreaInfo(CITY);

                    isJumpCheckInfo=false;

                }
            });
        } else {
            mProvinceDialog.setData(proVinceInfo);
        }

        mProvinceDialog.show();

    }

    private void showClassesDialog() {
        if (mClassesDialog == null) {
            // Uses the fixed list from buildClassList and stores the picked entry's id as the
            // class number.
            mClassesDialog = new SelectCommonSingleDialog(mActivity, mClassesInfo, new SelectCommonSingleDialog.OnItemSelectListener() {

                @Override
                public void onSelected(EnumInfo model) {
                    mTvClass.setText(model.getName());
                    mCurChooseClass = model.getId();
                }
            });
        }
        mClassesDialog.show();
    }

    private void showGradeDialog() {

        // Blocks the dialog until the dictionary callback has filled the grade list.
        if (ListUtils.isEmpty(mGradesEnumInfo)) {
            showToast("正在获取年级信息，请稍后");
            return;
        }

        //弹出年级选择框
        if (mGradeDialog == null) {
            mGradeDialog = new SelectCommonSingleDialog(mActivity, mGradesEnumInfo, new SelectCommonSingleDialog.OnItemSelectListener() {
                @Override
                public void onSelected(EnumInfo model) {
                    // The code is compared with "0" at confirm and sent as the grade to
                    // getOrderBooks.
                    mCurChooseGrade = model.getCode();//此处取的是 code代码
                    mTvGrade.setText(model.getName());
                }
            });
        }
        mGradeDialog.show();

    }

    private void showTelePhoneNumDialog() {
        if (mPhoneDialog == null) {
            mPhoneDialog = new TelephoneNumberDialog(mActivity);
        }
        // payType "1" presets the user's mobile; otherwise the preset is the hint text.
        if ("1".equals(mOrderType)) {
            mPhoneDialog.setPresetPhone(AppLike.getAppLike().getCurrentUser().getMobile());
        } else {
            mPhoneDialog.setPresetPhone("请输入正确的联系方式");
        }

        mPhoneDialog.show();
        // Listeners are set again on every show; submit writes the number to the phone row and
        // closes the dialog.
        mPhoneDialog.setSubmitListener(new TelephoneNumberDialog.SubmitListener() {
            @Override
            public void onSubmit(String telephoneString) {
                mTvTelphone.setText(telephoneString);
                mPhoneDialog.dismiss();
            }
        });
        //设置取消按钮的监听器的时候，这里要传入一个匿名内部类实现 CancelListener 接口
        mPhoneDialog.setCancelListener(new TelephoneNumberDialog.CancelListener() {

            @Override
            public void onCancel() {
                mPhoneDialog.dismiss();
            }
        });
    }

    private void showNameDialog() {
        if (mNameDialog == null) {
            mNameDialog = new NameDialog(mActivity);
        }
        // Same preset rule as the phone dialog, using the user's name.
        if ("1".equals(mOrderType)) {
            mNameDialog.setInitialName(AppLike.getAppLike().getCurrentUser().getName());
        } else {
            mNameDialog.setInitialName("请输入真实姓名");
        }

        mNameDialog.show();
        // Submit writes the entered name to the name row and closes the dialog.
        mNameDialog.setSubmitListener(new NameDialog.SubmitListener() {
            @Override
            public void onSubmit(String nameString) {
                mTvName.setText(nameString);
                mNameDialog.dismiss();
            }
        });
        //设置取消按钮的监听器的时候，这里要传入一个匿名内部类实现 CancelListener 接口
        mNameDialog.setCancelListener(new NameDialog.CancelListener() {

            @Override
            public void onCancel() {
                mNameDialog.dismiss();
            }
        });
    }

    private void goConfireBookPage() {
        if (!mActivity.isFinishing()) {
            mActivity.showLoadingDialog("");
        }
        // Fetches the books for the activity and grade code. Code 1 opens ConfireBookPage; another
        // code shows the message; a null result only closes the loading dialog.
        OrderPayApi.getInstance().getOrderBooks(mOrderActivityId, mCurChooseGrade).continueWith(new ResultCallback<TotalBookInfoResult, Object>() {
            @Override
            public Object then(bolts.Task<TotalBookInfoResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        TotalBookInfo totalBookInfo = task.getResult().getData();//代表的是总订单列表
                        //去到确认订单页
                        Bundle mSelectData = new Bundle();
                        // The book list travels as a Serializable with the form values, and
                        // orderType is fixed to "2".
                        mSelectData.putSerializable("bean", totalBookInfo);
                        mSelectData.putString("gradeName", mTvGrade.getText().toString());
                        mSelectData.putString("className", mTvClass.getText().toString());
                        mSelectData.putString("stuName", mTvName.getText().toString().trim());
                        mSelectData.putString("acticitid", mOrderActivityId);
                        mSelectData.putString("classNo", mCurChooseClass);
                        mSelectData.putString("payType", mOrderType);
                        mSelectData.putString("gradeId", mCurChooseGrade);//实际使用到此参数，便于区分是哪个年级
                        mSelectData.putString("addressSimple", mAddressSimple);
                        mSelectData.putString("addressDetail", mAddressDetail);
                        mSelectData.putString("orderType", "2");//订单的类型
                        mSelectData.putString("telephoneNum", mTelePhone);
                        mSelectData.putString("extraDatas", mExtraDatas);//收货地址等信息

                        // This page stays on the back stack until ConfireBookPage sends its event.
                        mActivity.gotoSubActivity(ConfireBookPage.class, mSelectData);

                    } else {

                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);

    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // Request code 20001 from ConfireBookPage pops this page; request code 200096 with this
        // page's tag delivers region data.
        if (event.getSendType().equals("ConfireBookPage") && event.getRequestCode() == 20001) {
            popBackStack();
        } else if (event.getSendType().equals(tag) && event.getRequestCode() == 200096) {
            setAreaData(event.getBundle());
        }
    }

    /**
     * A null bundle is ignored. Otherwise the ids and names are overwritten as delivered; the area
     * dialog sends every key. The picked province and city become the parents of the city and
     * district rows' queries.
     */
    private void setAreaData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mAddressDetail = bundle.getString("address");
        mProvinceID = bundle.getString("provinceId");
        // Ids arrive as strings and are parsed to long for the query parents, e.g. "11" becomes
        // 11.
        mCurSearchCityIndex = Long.parseLong(mProvinceID);
        mProvinceName = bundle.getString("provinceName");
        mCityID = bundle.getString("cityId");
        mCurSearchAreaIndex = Long.parseLong(mCityID);
        mCityName = bundle.getString("cityName");
        mAreaID = bundle.getString("districtId");
        mAreaName = bundle.getString("districtName");

        // The province row shows the address string, which is enough to pass the province check at
        // confirm.
        mTvProvince.setText(mAddressDetail);
    }


    private void requestProvince() {

        // Parent "0" asks for the top level; a null task or result leaves provinceEntityList
        // unchanged.
        TaskApi.getInstance().getProvinces("0").continueWith(new ResultCallback<SchoolProvinceResults, Object>() {
            @Override
            public Object then(bolts.Task<SchoolProvinceResults> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    provinceEntityList = task.getResult().getData();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
