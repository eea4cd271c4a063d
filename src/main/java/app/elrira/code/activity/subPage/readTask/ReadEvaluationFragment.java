/*
 * Shows one page of an evaluation paper, built from the "position1" and "entity" arguments. The
 * page has a header (book name, audio icon, a WebView with the passage) above a list of that
 * page's questions. Tapping the header posts event 200085 with the audio URL and position -1.
 * Reply events 200086 that carry this page's position start or stop the header animation, tell the
 * adapter which item is playing and close the loading dialog. Matching on pagePosition lets
 * several pages listen on the same bus without reacting to one another.
 */
package app.elrira.code.activity.subPage.readTask;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.ReadEvaluationListAdapter;
import app.elrira.code.entity.PaperQuestionDataEntity;
import app.elrira.code.entity.PaperQuestionListEntity;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.DateGuard;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

import java.util.List;

public class ReadEvaluationFragment extends BaseFragment {


    /**
     * Assigned in findViewById, which must run before processLogic uses it to attach the adapter.
     */
    PtrRecyclerView mPtrRecyclerView;
    private WebView header_content;
    private ImageView media_play_im;
    private View header_title_ll;
    private AnimationDrawable recordAnimationDrawable;
    private ReadEvaluationListAdapter readEvaluationListAdapter;
    private TextView header_title, book_name_tv;
    private PaperQuestionDataEntity entity;
    /**
     * This page's index in the paper; onEventMainThread compares it with incoming "position1"
     * values.
     */
    private int pagePosition;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root element's layout params are not applied from
        // the XML.
        return inflater.inflate(R.layout.read_evaluation_fragment, null);
    }


    @Override
    protected void findViewById(View v) {
        mPtrRecyclerView = v.findViewById(R.id.ptrRecyclerView);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void processLogic() {
        Bundle bundle = getArguments();
        // getArguments() must not be null; pagePosition and entity come only from it.
        pagePosition = bundle.getInt("position1");
        entity = (PaperQuestionDataEntity) bundle.getSerializable("entity");
        // The header view is added to the adapter, so the passage and the audio icon scroll
        // together with the question items.
        readEvaluationListAdapter = new ReadEvaluationListAdapter(mActivity, R.layout.read_evaluation_item);
        mPtrRecyclerView.setAdapter(readEvaluationListAdapter);
        mPtrRecyclerView.resetPtrHandler();
        View headerView = View.inflate(mActivity, R.layout.read_evaluation_header, null);
        header_title = headerView.findViewById(R.id.header_title);
        header_content = headerView.findViewById(R.id.header_content);
        media_play_im = headerView.findViewById(R.id.media_play_im);
        header_title_ll = headerView.findViewById(R.id.header_title_ll);
        book_name_tv = headerView.findViewById(R.id.book_name_tv);
        readEvaluationListAdapter.addHeaderView(headerView);
        // The WebView is configured before initData may call loadUrl on it.
        initWebView();
        initData();
    }

    private void initData() {
        if (entity != null) {
            String content = entity.getContent();
            String readUrl = entity.getReadUrl();
            String type = entity.getType();
            String textName = entity.getTextName();
            if (!TextUtils.isEmpty(textName)) {
                book_name_tv.setText("" + textName);
                book_name_tv.setVisibility(View.VISIBLE);
            }
            List<PaperQuestionListEntity> list = entity.getQuestionList();
            if (!TextUtils.isEmpty(readUrl)) {
                media_play_im.setVisibility(View.VISIBLE);
                // The cast requires the icon's drawable in the header layout to be an
                // AnimationDrawable. The field stays null when there is no audio URL, which is why
                // the event handler checks it.
                recordAnimationDrawable = (AnimationDrawable) media_play_im.getDrawable();
                header_title_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        mActivity.showLoadingDialog("");
                        Bundle bundle = new Bundle();
                        bundle.putString("readUrl", readUrl);
                        // -1 marks the header audio, as opposed to a question's position; the
                        // reply event uses the same convention.
                        bundle.putInt("position2", -1);
                        EventBus.getDefault().post(new EventMessage(200085, "", bundle));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                media_play_im.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(content)) {
                header_content.setVisibility(View.GONE);
            } else {
                header_content.setVisibility(View.VISIBLE);
                // The cookie is set for exactly the URL loaded on the next line, both built from
                // DateGuard.getLegacyCode() plus the content path.
                setCookie(mActivity, DateGuard.getLegacyCode() + content);
                header_content.loadUrl(DateGuard.getLegacyCode() + content);
            }
            // The type is passed to the adapter before the data, so items are bound with it
            // already set.
            readEvaluationListAdapter.setmType(entity.getType());
            readEvaluationListAdapter.setNewData(list);
            // The title uses the seq of the first and last entries in list order. For example,
            // seqs 3, 4, 5 give "完成第3-5题", and a single seq 3 gives "完成第3题". Type "2" uses the
            // "根据你的实际情况" wording; every other type uses the article wording.
            if (!ListUtils.isEmpty(list)) {
                if ("2".equals(type)) {
                    if (list.size() == 1) {
                        header_title.setText("根据你的实际情况，完成第" + list.get(0).getSeq() + "题");
                    } else {
                        header_title.setText("根据你的实际情况，完成第" + list.get(0).getSeq() + "-" + list.get(list.size() - 1).getSeq() + "题");
                    }
                } else {
                    if (list.size() == 1) {
                        header_title.setText("阅读文章，完成第" + list.get(0).getSeq() + "题");
                    } else {
                        header_title.setText("阅读文章，完成第" + list.get(0).getSeq() + "-" + list.get(list.size() - 1).getSeq() + "题");
                    }
                }
            }
        }
    }


    private void initWebView() {
        WebSettings webSettings = header_content.getSettings();
        // Below API 19 the WebView is drawn with a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            header_content.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置出现缩放工具 是否使用WebView内置的缩放组件，由浮动在窗口上的缩放控制和手势缩放控制组成，默认false
        webSettings.setBuiltInZoomControls(true);
        //隐藏原声缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        // 启用localStorage  and sessionStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the page load passive http content such as images inside https; the setting exists from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        header_content.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 同步一下cookie.
     */
    private void setCookie(Context context, String baseUrl) {
        // The CookieSyncManager instance must exist before getInstance().sync() is called on
        // pre-Lollipop devices below.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookieManager.getCookie(baseUrl) == null) {
            cookieManager.setCookie(baseUrl, AppCommonUtils.buildCookieString().toString());
        } else if (!cookieManager.getCookie(baseUrl).contains(ActivityStackManager.getCookie("passport_token"))) {
            // Removes all cookies in the WebView store, not only those for baseUrl.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieManager.setCookie(baseUrl, AppCommonUtils.buildCookieString().toString());
        }
        // flush persists the cookies on API 21+; older versions use the sync manager created
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }


    @Override
    protected void setListener() {

    }

    @Override
    public void onEventMainThread(EventMessage message) {
        if (message == null) {
            return;
        }
        // Only 200086 is handled. The bundle must contain "position1", and events for other pages
        // are ignored after that check.
        if (message.getRequestCode() == 200086) {
            Bundle bundle = message.getBundle();
            int pagePosition = bundle.getInt("position1");
            int questionPosition = bundle.getInt("position2");
            if (pagePosition == this.pagePosition) {
                if (questionPosition == -1) {//头部
                    if (recordAnimationDrawable != null) {
                        recordAnimationDrawable.start();
                    }
                } else {
                    // Any question position stops the header animation, so at most the header or
                    // one item appears to play.
                    if (recordAnimationDrawable != null && recordAnimationDrawable.isRunning()) {
                        recordAnimationDrawable.stop();
                    }
                }
                readEvaluationListAdapter.setPlayingPosition(questionPosition);
                readEvaluationListAdapter.notifyDataSetChanged();
                // Closes the loading dialog opened by the header click once playback is confirmed
                // for this page.
                mActivity.dismissLoadingDialog();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
