/*
 * Serves as the abstract base for screens. It wraps each subclass layout inside a shared root that
 * also holds a floating audio-player badge with a progress ring, plus network-error and
 * server-error panels that are inflated only when first needed. onCreate builds that root,
 * registers with the event bus and the activity stack, then runs initView, which calls the
 * subclass hooks in a fixed order. A static list of started services is shared by every instance.
 * On each resume, the newest PlayService in that list and the page's floating type decide whether
 * the badge shows, stays hidden while playback continues, or playback is stopped. Permission
 * requests, keyboard hiding on outside taps, status-bar tinting, analytics and navigation helpers
 * sit on top, and onDestroy undoes the registrations.
 */
package app.elrira.code.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.subPage.readSpace.music.AudioPlayActivity;
import app.elrira.code.activity.subPage.readSpace.music.AudioPlayService;
import app.elrira.code.activity.subPage.readSpace.music.GuidePlayActivity;
import app.elrira.code.activity.subPage.readSpace.music.GuidePlayService;
import app.elrira.code.activity.subPage.readSpace.music.PlayService;
import app.elrira.code.SensorsTracker;
import app.elrira.code.classstate.NoOpShareListener;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.listener.EmptyPlaybackListener;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.manager.EasyPermissions;
import app.elrira.code.manager.PermissionHelper;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.view.dialog.RiceCakeLoading;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.event.EventBus;
import com.event.EventMessage;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.R;
import com.elrira.framework.YMApplication;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.FloatingPlayer;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.AppInitializer;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.LoadingView;
import com.elrira.framework.view.customview.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses must supply the layout id, view lookup, listeners, business logic, click handling and
 * isSystemBar. Implementing OnClickListener lets the error panels route their root taps to the
 * subclass's onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Static, so every activity instance sees the same list. resumeFloating treats the last
     * element as the current player, removeAllPlayService empties it, and onDestroy walks it to
     * remove this page's listener.
     */
    private static List<Service> mServices = new ArrayList<>();
    /**
     * 设置页面是否展示音乐播放器,以及播放器悬浮窗中音乐的播放状态
     */
    public static final int PLAYING_SHOW = 1;
    /**
     * With this default, resumeFloating hides the badge but keeps the playing service attached to
     * FloatingPlayer, so sound continues across pages.
     */
    public static final int PLAYING_HIDE = 2;//默认隐藏 切换页面的时候继续播放
    /**
     * Makes resumeFloating detach FloatingPlayer, then pause and stop the playing service, cancel
     * its notification and clear its listeners.
     */
    public static final int PLAYING_CLOSE = 3;//切换页面的时候关闭音乐
    public FrameLayout contentView;
    private Unbinder unbinder;
    private ViewStub viewStub_netError, viewStub_serverError;
    View view_netError;
    private View view_serverError;
    private RelativeLayout rl_netError_root;
    private View rl_serverError_root, iv_error_left, view_error_status;
    private TextView tv_load_again;
    private View iv_left, view_status;
    /**
     * Sets the top offset for the error panels. A value of 0 shows the back arrow with no status
     * strip. A value equal to getStatusHeight adds a strip of that height. Any other value pushes
     * the panel down by that many pixels and hides both the arrow and the strip.
     */
    private int netErrorMarginTop;
    public View mRootLayout, childContentView;
    private RiceCakeLoading riceCakeLoading;
    private LoadingView loadingView;
    private CircleImageView cover_view;
    private RelativeLayout floatviewRoot;
    private View rl_root;
    /**
     * 判断是否再FraggementActivity
     */
    private boolean isFragment = false;
    /**
     * 播放器状态：1显示悬浮窗并继续播放，2不显示悬浮窗但继续播放，3不显示悬浮窗并停止播放
     */
    private int type = PLAYING_HIDE;

    /**
     * Holds the extras read from the current play service, reused when the badge is tapped to
     * reopen the matching player page.
     */
    private Bundle bundle;
    private String picUrl;
    /**
     * On a badge tap, 1 opens GuidePlayActivity and 2 opens AudioPlayActivity. Any other value,
     * including the initial 0, opens nothing.
     */
    private int jumpActivity;
    /**
     * Kept so the previous position listener can be removed before a new one is added on the next
     * resume, and so onDestroy can detach it from the services.
     */
    private EmptyPlaybackListener lastOnPlayListener;
    private String floatingPageName = "";
    public boolean isFLoatingViewShow;

    /**
     * This is the application context, not the activity, which is why the badge-tap intents need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context = YMApplication.getInstance();

    /**
     * Maps the success callback to onNetErrorRefresh, so passing it to showNetErrorUI makes a
     * retry tap run the subclass refresh hook.
     */
    public final NoOpShareListener baseActListener = new NoOpShareListener() {
        @Override
        public void onShareSuccess() {
            onNetErrorRefresh();
        }
    };

    /**
     * When true, onResume skips re-reading the floating type, title and margin, and skips
     * resumeFloating; analytics still run.
     */
    public void setFragment(boolean fragment) {
        isFragment = fragment;
    }

    /**
     * Re-creates the list if it was nulled. Duplicates are not checked, so adding the same service
     * twice stores it twice.
     */
    protected void addService(Service service) {
        if (mServices == null) {
            mServices = new ArrayList<>();
        }
        mServices.add(service);
    }

    public void removeAllPlayService() {
        try {
            if (mServices != null) {
                // There is no increment: index 0 is stopped and removed each pass until the list
                // is empty. An exception from any service ends the loop and leaves the remaining
                // services in the list.
                for (int i = 0; i < mServices.size(); ) {
                    mServices.get(i).stopSelf();
                    stopService(mServices.get(i));
                    mServices.remove(i);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on PlayService instances; anything else is ignored. The service cancels its
     * notification and then stops an Intent naming its own class.
     */
    protected <T> void stopService(T mService) {
        if (mService instanceof PlayService) {
            ((PlayService) mService).cancelNotification();
            ((PlayService) mService).stopService(new Intent(this, mService.getClass()));
        }
    }

    protected static List<Service> getServices() {
        return mServices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared root is built before initView, so setContentView(int) can place the subclass
        // layout into its content frame.
        mRootLayout = LayoutInflater.from(this).inflate(R.layout.activity_base_root, null);
        contentView = (FrameLayout) mRootLayout.findViewById(R.id.content);
        floatviewRoot = (RelativeLayout) mRootLayout.findViewById(R.id.rl_floatview);
        //播发器悬浮窗

        //无网站
        viewStub_netError = (ViewStub) mRootLayout.findViewById(R.id.rl_net_break_stub);
        //服务器开小差
        viewStub_serverError = (ViewStub) mRootLayout.findViewById(R.id.rl_net_server_stub);
        loadingView = (LoadingView) mRootLayout.findViewById(R.id.loading_view);
        cover_view = (CircleImageView) mRootLayout.findViewById(R.id.cover_view);
        rl_root = mRootLayout.findViewById(R.id.rl_root);

        // Rotates about the view's centre, one full turn per 20 seconds, repeating indefinitely.
        // showFloatingEnterAnim applies it to the cover image.
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(20000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        // The check prevents registering the same activity twice with the bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come after the root views are found, because it calls setContentView(int),
        // which uses contentView and mRootLayout.
        initView();
        //添加到堆栈
        ActivityStackManager.getInstance().addActivity(this);

        AppInitializer.init(YMApplication.getInstance());
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // When the global flag is set, every GuidePlayActivity or AudioPlayActivity found in the
        // stack starts a new page of that class. If both kinds are present, both are launched in
        // stack order.
        if (AppConstants.returnToPlayPage) {
            List<Activity> activityStack = ActivityStackManager.getInstance().getActivityStack();
            if (!ListUtils.isEmpty(activityStack)) {
                for (int i = 0; i < activityStack.size(); i++) {
                    if (activityStack.get(i) instanceof GuidePlayActivity) {
                        gotoSubActivity(GuidePlayActivity.class);
                    } else if (activityStack.get(i) instanceof AudioPlayActivity) {
                        gotoSubActivity(AudioPlayActivity.class);
                    }
                }
            }

        }
    }

    /**
     * 重写父类方法，设置自己的view
     */
    @Override
    public void setContentView(int layoutResID) {
        // The frame is cleared first, so a second call replaces the previous child instead of
        // stacking it.
        contentView.removeAllViews();
        childContentView = LayoutInflater.from(this).inflate(layoutResID, null);
        contentView.addView(childContentView);
        // Passes the root to the framework's View overload, which this class does not override.
        // ButterKnife is then bound over the whole hierarchy, and the returned unbinder is what
        // onDestroy releases.
        setContentView(mRootLayout);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * activity前后台的生命周期
     */
    @Override
    public void onResume() {
        super.onResume();
        // These settings are re-read on each resume from the overridable getters, replacing
        // anything set earlier through setType, setFloatingPageName or setNetErrorMarginTop.
        if (!isFragment) {
            type = getFloatingType();
            floatingPageName = getFloatingPageTitle();
            resumeFloating();
            netErrorMarginTop = getTitleBarBottom();
        }
        // The page name defaults to the class name. An override returning empty skips page start
        // tracking, but the activity-level onResume is still recorded.
        if (!TextUtils.isEmpty(uMengPageName())) {
            MobclickAgent.onPageStart(uMengPageName());
        }
        MobclickAgent.onResume(this);

    }
    public PermissionRequest basePermissionManager;

    /**
     * Shortcut that always builds a new request bound to this activity and starts it.
     */
    public PermissionRequest initPmsManager(int requestCode, PermissionRequest.SimpleCallback simpleCallback, String... requests) {
        return initPmsManager(true, requestCode, simpleCallback, requests);
    }

    /**
     * With attacthToActivity false, an existing request is kept and reused and the new arguments
     * are ignored; otherwise a new request replaces it on every call. The constructor's first flag
     * is the inverse of attacthToActivity. The request is started immediately through
     * checkPermission(PermissionRequest).
     */
    public PermissionRequest initPmsManager(boolean attacthToActivity, int requestCode, PermissionRequest.SimpleCallback simpleCallback, String... requests) {

        if (!attacthToActivity) {
            if (basePermissionManager == null) {
                basePermissionManager = new PermissionRequest(true, this, requestCode, simpleCallback, requests);
            }
        } else {
            basePermissionManager = new PermissionRequest(false, this, requestCode, simpleCallback, requests);
        }

        if (basePermissionManager != null) {
            checkPermission(basePermissionManager);
        }

        return basePermissionManager;
    }

    /**
     * Only the newest service in the shared list is considered. An empty list returns at once. A
     * service that is not a PlayService leaves the badge as it was.
     */
    public void resumeFloating() {
        try {
            if (ListUtils.isEmpty(mServices)) {
                return;
            }
            final Service service = mServices.get(mServices.size() - 1);
            if (service instanceof PlayService) {
                // While playing, the page's type chooses the branch. Both show and hide keep the
                // service attached to FloatingPlayer; only close stops it.
                if (((PlayService) service).getPlayer() != null && ((PlayService) service).getPlayer().isPlaying()) {
                    Log.i("floating", "正在播放");
                    switch (type) {
                        case PLAYING_SHOW:
                            Log.i("floating_play", "该页面展示悬浮窗，并且音乐继续播放");
                            showFloatingEnterAnim();
                            FloatingPlayer.getInstance().setPlayService((PlayService) service);
                            break;
                        case PLAYING_HIDE:
                            Log.i("floating_play", "该页面不需要展示悬浮窗，但是需要播放音乐");
                            hideFloatingEnterAnim();
                            FloatingPlayer.getInstance().setPlayService((PlayService) service);
                            break;
                        case PLAYING_CLOSE:
                            //停止播放
                            Log.i("floating_play", "该页面不需要展示悬浮窗，音乐暂停");
                            hideFloatingEnterAnim();
                            // FloatingPlayer is detached before the service is paused and stopped,
                            // then its notification and listeners are cleared.
                            FloatingPlayer.getInstance().setPlayService(null);
                            ((PlayService) service).pause();
                            stopService(service);
                            ((PlayService) service).cancelNotification();
                            ((PlayService) service).clearListeners();

                            break;
                    }
                } else {
                    // Paused or no player: the badge is hidden and FloatingPlayer detached,
                    // whatever the page type.
                    Log.i("floating_", "音乐未播或者播放暂停，每个页面都不需要展示悬浮窗");
                    FloatingPlayer.getInstance().setPlayService(null);
                    hideFloatingEnterAnim();
                }


                // Swapping the listener rather than only adding one keeps at most one listener
                // from this activity on the service across repeated resumes.
                if (lastOnPlayListener != null) {
                    ((PlayService) service).removeListener(lastOnPlayListener);
                }
                lastOnPlayListener = new EmptyPlaybackListener() {
                    @Override
                    public void onPositionChange(long position) {

                        // Position becomes a 0–360 sweep. For example, 30000 ms into a 120000 ms
                        // track gives 30000*360/120000 = 90. A zero duration skips the ring to
                        // avoid dividing by zero, but onPlayStart is still called on every
                        // position change.
                        if (((PlayService) service).getDuration() != 0)
                            loadingView.setSweepValue((int) (position * 360 / ((PlayService) service).getDuration()));
                        ((PlayService) service).onPlayStart();
                    }
                };
                ((PlayService) service).addListener(lastOnPlayListener);
                //设置图片
                if (service instanceof GuidePlayService) {
                    // Guide services carry the cover URL directly in their extras. Audio services
                    // carry a serializable detail entity instead. If that entity is missing,
                    // picUrl keeps whatever value it had from an earlier resume.
                    bundle = ((GuidePlayService) service).getExtras();
                    picUrl = bundle.getString("picUrl");
                    jumpActivity = 1;
                } else if (service instanceof AudioPlayService) {
                    jumpActivity = 2;
                    bundle = ((AudioPlayService) service).getExtras();
                    ActivityDetailEntity bean = (ActivityDetailEntity) bundle.getSerializable("bean");
                    if (bean != null) {
                        picUrl = bean.getPicUrl();
                    }
                }
                // The image is loaded even when the badge stays hidden, so it is ready if a later
                // page shows it.
                ImageLoader.loadForAnyContext(this, picUrl, cover_view);
                //设置点击事件
                rl_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideFloatingEnterAnim();
                        if (jumpActivity == 1) {
                            Intent intent = new Intent(context, GuidePlayActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (jumpActivity == 2) {

                            Intent intent = new Intent(context, AudioPlayActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                        ((PlayService) service).cancelNotification();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure in the steps above is printed and swallowed, so onResume continues with
            // whatever badge state was reached.
            e.printStackTrace();
        }

    }

    private RotateAnimation rotateAnimation;

    /**
     * Read on each non-fragment resume. Override it to return PLAYING_SHOW or PLAYING_CLOSE; the
     * default keeps playback going without the badge.
     */
    protected int getFloatingType() {
        return PLAYING_HIDE;
    }

    /**
     * An empty title skips the tracker call when the badge appears.
     */
    protected String getFloatingPageTitle() {
        return "";
    }

    /**
     * Waits 150 ms before making the badge visible, reporting the page title and marking it shown.
     * An existing rotation is cleared from the cover before being set again, so it restarts from
     * the beginning.
     */
    private void showFloatingEnterAnim() {
        floatviewRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                floatviewRoot.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(floatingPageName))
                    SensorsTracker.trackAudioPlayer(floatingPageName);
                isFLoatingViewShow = true;
                if (rotateAnimation == null) {
                    rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(20000);
                    rotateAnimation.setRepeatCount(Animation.INFINITE);

                } else {
                    cover_view.clearAnimation();
                }
                cover_view.setAnimation(rotateAnimation);
                cover_view.startAnimation(rotateAnimation);

            }
        }, 150);

    }

    /**
     * Hides at once and is not cancelled by a pending show: a show posted by showFloatingEnterAnim
     * within the last 150 ms will still make the badge visible afterwards.
     */
    public void hideFloatingEnterAnim() {
        floatviewRoot.setVisibility(View.GONE);
        isFLoatingViewShow = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading dialog is dismissed on every pause, so it does not stay up when another page
        // comes to the front.
        dismissLoadingDialog();

        if (!TextUtils.isEmpty(uMengPageName())) {
            MobclickAgent.onPageEnd(uMengPageName());
        }
        MobclickAgent.onPause(this);
        onPausePms();
    }

    /**
     * If the permission dialog is open when the page pauses, it is dismissed and
     * PermissionHelper.proceed is set to true.
     */
    protected void onPausePms() {
        if (basePermissionManager != null && basePermissionManager.isDialogShowing()) {
            basePermissionManager.dismissDialog();
            PermissionHelper.proceed = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    protected String uMengPageName() {
        return getClass().getName();
    }

    /**
     * 初始化布局
     */
    void initView() {
        // A return of 0 throws before any other hook runs. The order matters: layout first, then
        // view lookup, listeners, business logic, and finally the system bar if isSystemBar is
        // true.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        findViewById();
        setListener();
        processLogic();
        if (isSystemBar()) {
            initSystemBar();
        }
    }

    /**
     * 绑定layout里面的控件id，如果是fragment，就是绑定子fragment的layout的控件id
     */
    protected abstract void findViewById();

    /**
     * 设置监听器
     */
    protected abstract void setListener();

    /**
     * onclick表面调用设置界面操作
     */
    @Override
    public abstract void onClick(View v);

    /**
     * 处理业务逻辑，状态恢复等操作
     */
    protected abstract void processLogic();

    /**
     * 设置对应的XML布局文件id
     */
    protected abstract int getContentViewLayoutID();

    /**
     * 显示toast
     */
    public void showToast(String text) {
        ToastUtils.showText(YMApplication.getInstance(), text);
    }

    public void showToast(String text, int iconId) {
        ToastUtils.showCachedIconToast(YMApplication.getInstance(), text, iconId);
    }

    /**
     * Does nothing when offline. The dialog is created lazily, and is not shown again while it is
     * already visible or once the activity is finishing.
     */
    public void showLoadingDialog(String txt) {
        //如果没有网络，不显示
        if (!ConnectManager.isNetworkConnected(YMApplication.getInstance())) {
            return;
        }
        if (riceCakeLoading == null) {
            riceCakeLoading = new RiceCakeLoading(this);
        }
        if (!riceCakeLoading.isShowing() && !isFinishing()) {
            riceCakeLoading.show();
            riceCakeLoading.showText(txt);

            riceCakeLoading.getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * The field is nulled after dismissal, so the next showLoadingDialog builds a fresh dialog.
     */
    public void dismissLoadingDialog() {
        if (riceCakeLoading == null || !riceCakeLoading.isShowing())
            return;
        riceCakeLoading.dismiss();
        riceCakeLoading = null;
    }


    /**
     * Empty default receivers for EventMessage and String posts from the event bus that onCreate
     * registered with; subclasses override them to react.
     */
    public void onEventMainThread(EventMessage event) {

    }

    public void onEventMainThread(String event) {

    }


    /**
     * Returning true makes initView call initSystemBar after processLogic.
     */
    public abstract boolean isSystemBar();

    /**
     * 关闭虚拟键盘
     */
    public void colseSoftInputMethod(View editText) {
        // The view only gates the call. The keyboard is hidden using the decor view's window
        // token, not the token of the given view.
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }


    /**
     * 打开虚拟键盘
     */
    public void showSoftInput(View editText) {
        if (editText != null) {
            // Waits 200 ms on the Timer's own thread, then asks the input manager to show the
            // keyboard. It then cancels the timer so its thread does not linger.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInputFromInputMethod(getWindow().getDecorView()
                            .getWindowToken(), 2);
                    inputManager.toggleSoftInput(2, 1);
                    timer.cancel();
                }
            }, 200);
        }
    }

    /**
     * When false, touches go straight to the framework and no outside-tap keyboard hiding happens.
     */
    private boolean baseDispatch = true;

    public void setBaseDispatch(boolean baseDispatch) {
        this.baseDispatch = baseDispatch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!baseDispatch) {
            return super.dispatchTouchEvent(ev);
        }
        // Only ACTION_DOWN is examined. If the focused view is an EditText, the touch falls
        // outside it, and hideView agrees, the keyboard is hidden. The event is then dispatched
        // normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                boolean isIn = hideView(ev);
                if (isIn) {
                    InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        try {
            // Non-down events go to the window first and fall back to onTouchEvent when no view
            // consumes them. An exception from the window is printed and also falls back to
            // onTouchEvent.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onTouchEvent(ev);
    }

    /**
     * Hook for subclasses to stop the keyboard from hiding for a given touch; the default always
     * allows it.
     */
    protected boolean hideView(MotionEvent ev) {
        return true;
    }

    /**
     * Compares the touch point with the field's window rectangle. For example, a field at (100,
     * 400) sized 300x80 spans x 100–400 and y 400–480, so a touch at (50, 450) is outside and
     * returns true. Points exactly on an edge count as outside. A non-EditText or null view
     * returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //判断当前触摸点的坐标是否在输入框的上下左右坐标范围内，
            // 如果不在则执行隐藏键盘操作，否则不隐藏
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * sys bar setting
     */
    protected void initSystemBar() {
        // Always turns on translucent status and the gradient tint. A non-zero getStatusColor on
        // Lollipop and above then clears translucency and paints the bar that colour directly,
        // drawn under a full-screen stable layout.
        setTranslucentStatus(true);
        StatusBarHelper tintManager = new StatusBarHelper(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintDrawable(getResources().getDrawable(R.drawable.shape_tool_gradient));
        if (getStatusColor() != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getStatusColor());
            }
        }
    }

    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit, leaving other window flags as they were;
        // does nothing below KitKat.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            if (on) {
                winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            win.setAttributes(winParams);
        }
    }

    protected int getStatusColor() {
        // 0 means no custom colour, so initSystemBar keeps the gradient tint.
        return 0;
    }

    /**
     * Uses a flat colour resource instead of the gradient and does not depend on getStatusColor.
     */
    public void setStatusColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            StatusBarHelper tintManager = new StatusBarHelper(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.main_page_status_color));
        }
    }

    public int getStatusHeight() {
        // Returns 0 below KitKat. A new helper is built on every call, so callers that use it
        // repeatedly recompute it each time.
        int statusHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarHelper tintManager = new StatusBarHelper(this);
            StatusBarHelper.SystemBarConfig config = tintManager.getConfig();
            statusHeight = config.getStatusBarHeight();
        }
        return statusHeight;
    }


    //同一应用跳转
    public void gotoSubActivity(Class cls, String targetPage, Bundle data) {
        // targetPage is wrapped in its own bundle under targetPageBundle even when it is null, and
        // the data extras are merged on top. Every launch uses the push-left transition.
        Intent intent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        bundle.putString("targetPage", targetPage);
        intent.putExtra("targetPageBundle", bundle);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    public void gotoSubActivity(Class cls) {
        // This overload and the next pass no target page and never finish this page.
        gotoSubActivity(cls, null, null, false);
    }

    public void gotoSubActivity(Class cls, Bundle data) {
        gotoSubActivity(cls, null, data, false);
    }

    /**
     * When finish is true, this page closes only after the next one has been started and its
     * transition set.
     */
    public void gotoSubActivity(Class cls, String targetPage, Bundle data, boolean finish) {
        gotoSubActivity(cls, targetPage, data);
        if (finish) {
            finish();
        }
    }

    //同一应用跳转
    public void gotoSubActivityForResult(Class cls, String targetPage, Bundle data, int requestCode) {
        // Builds the same extras as gotoSubActivity but sets no custom transition. The result
        // comes back through onActivityResult with requestCode.
        Intent intent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        bundle.putString("targetPage", targetPage);
        intent.putExtra("targetPageBundle", bundle);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivityForResult(intent, requestCode);
    }

    public void gotoSubActivityForResult(Class cls, Bundle data, int requestCode) {
        gotoSubActivityForResult(cls, null, data, requestCode);
    }


    /**
     * Called through baseActListener when a retry succeeds; empty by default.
     */
    protected void onNetErrorRefresh() {
    }


    /**
     * 设置播放器状态：1显示悬浮窗并继续播放，2不显示悬浮窗但继续播放，3不显示悬浮窗并停止播放
     */
    public void setType(int type) {
        // onResume overwrites this with getFloatingType unless setFragment(true) was called, so a
        // lasting value must come from that override.
        this.type = type;
    }

    /**
     * 设置音乐播放器悬浮窗的页面名称
     */
    public void setFloatingPageName(String floatingPageName) {
        // Likewise replaced on each non-fragment resume by getFloatingPageTitle.
        this.floatingPageName = floatingPageName;
    }


    /**
     * 设置网络错误页面的上边距
     */
    public void setNetErrorMarginTop(int marginTop) {
        // Replaced on each non-fragment resume by getTitleBarBottom.
        this.netErrorMarginTop = marginTop;
    }

    protected int getTitleBarBottom() {
        return 0;
    }

    //音乐播放器结束

    private PermissionCallback mListener;

    /**
     * Single callback, fired once every requested permission is held.
     */
    public interface PermissionCallback {
        void onAllGranted();
    }

    public void checkPermission(PermissionCallback listener, int contentText, String... permission) {
        // Only the latest listener is kept. If the permissions are already held it fires at once.
        // Otherwise a rationale from the string resource is shown with request code 123, and the
        // callback comes later through onPermissionsAllGranted.
        mListener = listener;
        if (EasyPermissions.hasPermissions(this, permission)) {
            if (mListener != null) mListener.onAllGranted();
        } else {
            EasyPermissions.requestPermissionsWithRationale(BaseActivity.this,
                    getString(contentText),
                    123,
                    permission);
        }
    }

    public void checkPermission(PermissionRequest manager) {
        // The request is registered as the global listener before asking, so results routed
        // through PermissionHelper can reach it.
        PermissionHelper.setGlobalListener(manager);
        manager.requestPermissions(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to EasyPermissions and to the current request object, so both permission
        // paths see every result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (basePermissionManager != null) {
            basePermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null) mListener.onAllGranted();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsAbsolutelyDenied(int requestCode, List<String> perms) {
    }


    protected void checkIfGoMain(Activity act) {

        // Despite its name, this holds the activity's class name. If the given activity is the
        // bottom of the stack, the main route is opened through CommonUtils.
        String packageName = act.getComponentName().getClassName();
        List<Activity> activities = ActivityStackManager.getInstance().getActivityStack();
        if (!ListUtils.isEmpty(activities)) {
            if (packageName.equals(activities.get(0).getComponentName().getClassName())) {
                CommonUtils.navigateWithParams("/app/main", false, null, this);
            }
        }
    }

    protected String sensorTitleName() {
        return "";
    }

    /**
     * 显示sdk网络错误页面
     */
    public boolean showNetErrorUI(final NoOpShareListener retryListener) {
        if (!ConnectManager.isNetworkConnected(this)) {
            if (rl_serverError_root != null && view_serverError.getVisibility() == View.VISIBLE) {
                view_serverError.setVisibility(View.GONE);
            }

            if (view_netError != null && view_netError.getVisibility() == View.VISIBLE) {
                return true;
            }
            // A ViewStub has a parent only until it is inflated, so the panel and its views are
            // inflated and found once, then reused.
            if (viewStub_netError.getParent() != null) {
                view_netError = viewStub_netError.inflate();
                rl_netError_root = (RelativeLayout) view_netError.findViewById(R.id.rl_net_break_root);
                tv_load_again = (TextView) view_netError.findViewById(R.id.tv_load_again);
                iv_left = view_netError.findViewById(R.id.iv_left);
                view_status = view_netError.findViewById(R.id.view_status);

            }

            // Layout rules by margin: 0 shows the back arrow without a strip; the status height
            // shows the arrow plus a strip of that height; any other value hides both and pushes
            // the panel down by the margin.
            if (netErrorMarginTop == 0) {
                iv_left.setVisibility(View.VISIBLE);
                view_status.setVisibility(View.GONE);
            } else if (netErrorMarginTop == getStatusHeight()) {
                view_status.setVisibility(View.VISIBLE);
                iv_left.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams rl_lp = (LinearLayout.LayoutParams) view_status.getLayoutParams();
                rl_lp.height = getStatusHeight();
                view_status.setLayoutParams(rl_lp);
            } else {
                view_status.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
                RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rl_lp.setMargins(0, netErrorMarginTop, 0, 0);
                rl_netError_root.setLayoutParams(rl_lp);
            }
            view_netError.setVisibility(View.VISIBLE);
            rl_netError_root.setOnClickListener(this);
            // Retry checks connectivity again. When online, it calls retryListener, then fades the
            // panel out over 200 ms and hides it when the fade ends. When still offline, the tap
            // does nothing.
            tv_load_again.setOnClickListener(new AvoidDoubleClickListener() {
                @Override public void onNoDoubleClick(View v) {

                    //再次判断是否断网
                    if (ConnectManager.isNetworkConnected(BaseActivity.this)) {
                        retryListener.onShareSuccess();
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        view_netError.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        view_netError.setAnimation(alphaAnimation);
                        alphaAnimation.setDuration(200);
                        alphaAnimation.start();
                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                view_netError.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                }
            });
            // The panel's back arrow closes this page.
            iv_left.setOnClickListener(new AvoidDoubleClickListener() {
                @Override public void onNoDoubleClick(View v) {
                    BaseActivity.this.finish();
                }
            });
            return true;
        } else {
            if (view_netError != null) {
                view_netError.setVisibility(View.GONE);
            }
        }
        return false;
    }



    /**
     * 显示sdk服务器开小差页面
     */
    public void showServerErrorUI() {
        // A visible network panel takes priority: the server panel is hidden and nothing else
        // happens. An already visible server panel is left as is.
        if (view_netError != null && view_netError.getVisibility() == View.VISIBLE) {
            if (view_serverError != null) {
                view_serverError.setVisibility(View.GONE);
            }
            return;
        }
        if (rl_serverError_root != null && view_serverError.getVisibility() == View.VISIBLE) {
            return;
        }
        // Inflated once and then reused; the same margin rules as the network panel follow.
        if (viewStub_serverError.getParent() != null) {
            view_serverError = viewStub_serverError.inflate();
            rl_serverError_root = view_serverError.findViewById(R.id.rl_net_server_root);
            iv_error_left = view_serverError.findViewById(R.id.iv_error_left);
            view_error_status = view_serverError.findViewById(R.id.view_error_status);
        }

        if (netErrorMarginTop == 0) {
            iv_error_left.setVisibility(View.VISIBLE);
            view_error_status.setVisibility(View.GONE);
        } else if (netErrorMarginTop == getStatusHeight()) {
            view_error_status.setVisibility(View.VISIBLE);
            iv_error_left.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams rl_lp = (LinearLayout.LayoutParams) view_error_status.getLayoutParams();
            rl_lp.height = getStatusHeight();
            view_error_status.setLayoutParams(rl_lp);
        } else {
            view_error_status.setVisibility(View.GONE);
            iv_error_left.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rl_lp.setMargins(0, netErrorMarginTop, 0, 0);
            rl_serverError_root.setLayoutParams(rl_lp);
        }
        view_serverError.setVisibility(View.VISIBLE);
        rl_serverError_root.setOnClickListener(this);
        iv_error_left.setOnClickListener(new AvoidDoubleClickListener() {
            @Override public void onNoDoubleClick(View v) {
                BaseActivity.this.finish();
            }
        });

    }


    /**
     * By default it forwards to the activity's onClick; the panel listeners override
     * onNoDoubleClick. Whatever NoDoubleListener does before calling onNoDoubleClick applies to
     * all of them.
     */
    public class AvoidDoubleClickListener extends NoDoubleListener {

        @Override
        public void onNoDoubleClick(View v) {
            BaseActivity.this.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, so the right-slide transition applies to the closing page.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onDestroy() {

        // Undoes the registrations from onCreate and resumeFloating before super.onDestroy runs
        // last.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (riceCakeLoading != null) {
            riceCakeLoading.dismiss();
            riceCakeLoading = null;
        }
        ActivityStackManager.getInstance().removeActivity(this);
        // The listener is removed from every PlayService in the shared list, not only the newest,
        // then cleared.
        if (lastOnPlayListener != null && mServices != null) {
            for (Service s : mServices) {
                if (s instanceof PlayService) {
                    ((PlayService) s).removeListener(lastOnPlayListener);
                }
            }
            lastOnPlayListener = null;
        }
        // unbinder is set by setContentView(int), which initView always calls during onCreate.
        unbinder.unbind();
        if (basePermissionManager != null) {
            // The permission request is released so its references do not outlive the page.
            basePermissionManager.release();
        }
        super.onDestroy();
    }
}
