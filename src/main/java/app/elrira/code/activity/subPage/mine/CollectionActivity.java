/*
 * Runs a two-page collection screen, with a words fragment and a sentences fragment in a
 * ViewPager, and keeps it in step with those fragments through EventBus messages keyed by numeric
 * codes. processLogic builds the pager, requests the list and wires the buttons. The manage button
 * toggles a delete mode that is broadcast to the fragments with code 200060. The fragments report
 * chosen items back with code 200062, and requestDelete sends the collected ids when the mode is
 * finished. Code 200061 carries a sentence to share: a QR code is built off the UI thread, then
 * the share card is captured as an image and handed to the share buttons.
 */
package app.elrira.code.activity.subPage.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.dao.CollectDao;
import app.elrira.code.entity.CollectEntity;
import app.elrira.code.entity.CollectResult;
import app.elrira.code.entity.StringResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.utils.QrCodeUtils;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.ShareUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/dynamic/myFavoriteCollection_MapUrl")
public class CollectionActivity extends BaseYMActivity {
    public static final String Tag = "CollectionActivity";
    @BindView(R.id.collection_back)
    ImageView collection_back;
    @BindView(R.id.collection_viewpager)
    ViewPager collection_viewpager;
    @BindView(R.id.words_rl)
    RelativeLayout words_rl;
    @BindView(R.id.sentence_rl)
    RelativeLayout sentence_rl;
    @BindView(R.id.words_tv)
    TextView words_tv;
    @BindView(R.id.sentence_tv)
    TextView sentence_tv;
    @BindView(R.id.collection_type1)
    View collection_type1;
    @BindView(R.id.collection_type2)
    View collection_type2;
    @BindView(R.id.collection_delete)
    TextView collection_delete;
    @BindView(R.id.share_rl)
    RelativeLayout share_rl;
    @BindView(R.id.select_share_rl)
    RelativeLayout select_share_rl;
    @BindView(R.id.circle_ll)
    LinearLayout circle_ll;
    @BindView(R.id.weichat_ll)
    LinearLayout weichat_ll;
    @BindView(R.id.qq_ll)
    LinearLayout qq_ll;
    @BindView(R.id.qq_zone_ll)
    LinearLayout qq_zone_ll;
    @BindView(R.id.share_close)
    ImageView share_close;
    @BindView(R.id.book_code_img)
    ImageView book_code_img;
    @BindView(R.id.head_iv)
    CircleImageView head_iv;
    @BindView(R.id.share_code_tv)
    TextView share_code_tv;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(com.elrira.video.R.id.book_name)
    TextView book_name;
    @BindView(R.id.share_text_tv)
    TextView share_text_tv;
    @BindView(R.id.collection_delete_cancle)
    TextView collection_delete_cancle;
    @BindView(R.id.select_share_sv)
    ScrollView select_share_sv;
    @BindView(R.id.collect_title)
    TextView collect_title;
    private CollectionWordsFragment collectionWordsFragment;
    private CollectionSentenceFragment collectionSentenceFragment;
    /**
     * True while the screen is in manage (delete) mode; the manage button and the cancel button
     * both read and flip it.
     */
    private boolean isDeleted = false;
    /**
     * Comma-joined ids marked for deletion in manage mode, for example "12" then "12,15". It is
     * emptied by cancel and once the ids are sent for deletion.
     */
    private String deleteIds;
    /**
     * Set only when the local collection is empty and the server call has no successful result.
     * Nothing here sets it back to false, so once true it stays true and is sent with every later
     * 200063 event.
     */
    private boolean isCanShowServerUI;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.collection_activity;
    }

    @Override
    protected void processLogic() {
        collectionWordsFragment = new CollectionWordsFragment();
        collectionSentenceFragment = new CollectionSentenceFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(collectionWordsFragment);
        fragments.add(collectionSentenceFragment);
        // Position 0 serves the words fragment and position 1 the sentences fragment, matching the
        // words_rl and sentence_rl clicks and the indicator switch in onPageSelected.
        collection_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return 2;
            }

            // Leaving destroyItem empty skips the parent's detach, so a fragment that moves out of
            // range keeps its view and state.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        // The list request is asynchronous; its reply is handled later on the UI thread, after the
        // listeners below are wired.
        requestWordsList();
        initListener();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the title-bar left button finishes the activity here, while the tracking call below
        // runs for every click, whatever its id.
        if (v.getId() == R.id.iv_title_bar_left) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    public void initListener() {
        collection_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                share_rl.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        words_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                collection_viewpager.setCurrentItem(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sentence_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                collection_viewpager.setCurrentItem(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        collection_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the indicator under the selected tab is shown; with a count of 2, no
                // position other than 0 or 1 occurs.
                if (position == 0) {
                    collection_type1.setVisibility(View.VISIBLE);
                    collection_type2.setVisibility(View.GONE);
                } else if (position == 1) {
                    collection_type1.setVisibility(View.GONE);
                    collection_type2.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        collection_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The bundle's isDelete flag tells the fragments whether to enter or leave
                // selection mode.
                Bundle bundle = new Bundle();
                // Leaving manage mode restores the title, label and back button first. With ids
                // chosen, the fragments learn of the mode change only through requestDelete's
                // reply, not from an event posted here.
                if (isDeleted) {
                    MobclickAgent.onEvent(CollectionActivity.this, "kSta_M_Mine_CollectionBook_FinishBtn_click");
                    collect_title.setText("收藏本");
                    bundle.putBoolean("isDelete", false);
                    collection_delete.setText("删除");
                    collection_delete_cancle.setVisibility(View.GONE);
                    collection_back.setVisibility(View.VISIBLE);
                    isDeleted = false;
                    //点击的是删除按钮
                    if (!TextUtils.isEmpty(deleteIds)) {
                        requestDelete(deleteIds);
                        // Cleared right after the call so the same ids are not sent again on the
                        // next finish; requestDelete already holds its own copy of the string.
                        deleteIds = "";
                    } else {
                        // This bundle has no isRequestList entry, unlike the entry into manage
                        // mode and the cancel path, which both set it to false.
                        EventBus.getDefault().post(new EventMessage(200060, Tag, bundle));
                    }
                } else {
                    // Entering manage mode hides the back button in favour of cancel and sends
                    // isDelete true together with isRequestList false.
                    MobclickAgent.onEvent(CollectionActivity.this, "kSta_M_Mine_CollectionBook_ManageBtn_click");
                    collect_title.setText("我的好词好句");
                    bundle.putBoolean("isDelete", true);
                    bundle.putBoolean("isRequestList", false);
                    collection_delete_cancle.setVisibility(View.VISIBLE);
                    collection_back.setVisibility(View.GONE);
                    collection_delete.setText("完成");
                    isDeleted = true;
                    EventBus.getDefault().post(new EventMessage(200060, Tag, bundle));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

       collection_delete_cancle.setOnClickListener(new View.OnClickListener() {
           @Override
           @SensorsDataInstrumented
           public void onClick(View v) {
               MobclickAgent.onEvent(CollectionActivity.this, "kSta_M_Mine_CollectionBook_CancelBtn_click");
               // Cancel drops every chosen id without any server call, then restores the normal
               // header and tells the fragments to leave delete mode.
               deleteIds = "";
               collection_delete.setText("删除");
               collect_title.setText("收藏本");
               isDeleted = false;
               collection_delete_cancle.setVisibility(View.GONE);
               collection_back.setVisibility(View.VISIBLE);
               Bundle bundle = new Bundle();
               bundle.putBoolean("isDelete", false);
               bundle.putBoolean("isRequestList", false);
               EventBus.getDefault().post(new EventMessage(200060, Tag, bundle));
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
           }
       });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The share overlay is hidden each time the activity returns to the front, for example
        // after coming back from a share target.
        share_rl.setVisibility(View.GONE);
    }

    private void requestWordsList() {
        // The callback never reads the returned list. It only checks whether the call succeeded,
        // and only in the case below.
        BookApi.getInstance().getBookCollectionList("1").continueWith(new ResultCallback<CollectResult, Object>() {
            @Override
            public Object onResult(Task<CollectResult> task) throws Exception {
                CollectDao collectDao = new CollectDao();
                // Delete button visibility follows the local CollectDao count, not the server
                // list: with 0 rows it is hidden, with 1 or more it is shown.
                int size = collectDao.countAll();
                if (size <= 0) {
                    collection_delete.setVisibility(View.GONE);
                    //第一次调用相关接口判断服务器是否有数据
                    if (task == null || task.getResult() == null || task.getResult().code != 1) {
                        isCanShowServerUI = true;
                    }
                } else {
                    collection_delete.setVisibility(View.VISIBLE);
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCanShowServerUI", isCanShowServerUI);
                // Code 200063 is posted after every list request and carries the current
                // isCanShowServerUI flag.
                EventBus.getDefault().post(new EventMessage(200063, Tag, bundle));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * On code 1 the list is reloaded. Any other code shows the server's message. For any other
     * code, or a null task or result, the fragments are told to leave delete mode.
     */
    private void requestDelete(String deleteIds) {
        BookApi.getInstance().deleteBookCollection(deleteIds).continueWith(new ResultCallback<StringResult, Object>() {
            @Override
            public Object onResult(Task<StringResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        // Returning here means no 200060 event is posted after a successful
                        // delete; only the list request is repeated.
                        requestWordsList();
                        return null;
                    } else {
                        ToastUtils.show(CollectionActivity.this, task.getResult().msg);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDelete", false);
                bundle.putBoolean("isRequestList", false);
                EventBus.getDefault().post(new EventMessage(200060, Tag, bundle));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int type = event.getRequestCode();
        // Code 200061 carries the sentence to share as a serializable under "currSentence".
        if (type == 200061) {
            CollectEntity collectEntity = (CollectEntity) event.getBundle().getSerializable("currSentence");
            if (collectEntity != null) {
                if (collectEntity == null) return;
                share_rl.setVisibility(View.VISIBLE);
                select_share_rl.setVisibility(View.VISIBLE);
                String content = collectEntity.getContent();
                // Each newline is doubled to space the lines out, so "a\nb" becomes "a\n\nb".
                content = content.replace("\n", "\n\n");
                share_text_tv.setText("" + content);
                String userId = AppLike.getAppLike().getCurrentUser().getId();
                // The share link is DateGuard.getLegacyKey() followed by /share/ebook with the
                // user and book ids. For example, userId 5 and bookId 8 append
                // "/share/ebook?userId=5&bookId=8".
                final String shareUrl = DateGuard.getLegacyKey() + "/share/ebook?userId=" + userId + "&bookId=" + collectEntity.getBookId();
                ImageLoadUtils.loadAvatar(this, UserSession.loadUserInfo().getAvatar(), head_iv);
                user_name.setText("" + UserSession.loadUserInfo().getName());
                book_name.setText("摘自：" + collectEntity.getBookName());
                share_code_tv.setText("长按识别图中二维码阅读此书\n示例书城");
                // The QR bitmap is built on a new thread, and the result is moved back with
                // runOnUiThread because views may only be touched on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 500 is passed as the QR size, and the app icon is decoded to sit in the
                        // centre.
                        final Bitmap qrCenterLogo = QrCodeUtils.createQrCenterLogo(shareUrl, 500, BitmapFactory.decodeResource(getResources(), (R.drawable.icon)));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                book_code_img.setImageBitmap(qrCenterLogo);
                                // This Handler is created inside the UI-thread runnable, so it
                                // posts to the main thread. The 500 ms delay gives the new QR
                                // image time to be drawn before select_share_sv is captured.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap rlBitmap = AppCommonUtils.captureView(select_share_sv);
                                        UMImage tmpImage = new UMImage(CollectionActivity.this, rlBitmap);
                                        // The captured card becomes the image that each of the
                                        // four platform buttons shares; ShareUtils receives those
                                        // buttons as views.
                                        new ShareUtils().shareImage(circle_ll, weichat_ll, qq_ll, qq_zone_ll, select_share_sv,
                                                CollectionActivity.this, CollectionActivity.class.getName(),null, tmpImage, "", "",null);
                                    }
                                }, 500);
                            }
                        });
                    }
                }).start();
            }


        } else if (type == 200062) {
            //收到删除的事件
            String deleteId = event.getBundle().getString("deleteId");
            // Empty ids are ignored, so no blank entry or stray comma enters deleteIds.
            if (TextUtils.isEmpty(deleteId)) return;
            // The first id becomes the whole string and later ones are appended after a comma, so
            // "7" then "9" gives "7,9". The same id sent twice is appended twice.
            if (TextUtils.isEmpty(deleteIds)) {
                deleteIds = deleteId;
            } else {
                deleteIds = deleteIds + "," + deleteId;
            }
        }
        else if (type == 200095) {
            // The list is reloaded only when the event's send type is this activity's Tag.
            if (event.getSendType() == Tag) {
                requestWordsList();
            }
        }
    }
}
