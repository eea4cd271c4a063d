/*
 * Shows the questions for one reading activity inside a parent ReadTogetherPage2. It loads them
 * page by page from DiscussRemote and adds new replies to them in place. onAttach reads activityId
 * and bookName. processLogic registers on the EventBus, sizes the list and binds a DiscussAdapter
 * over mData, which every load and reply then changes before telling ll_lv to redraw. downRefresh
 * clears the paging cursor lastDiscussId so loadData replaces mData; upLoad sets it to the last
 * item's id so loadData appends. Bus events either post a reply through addReply or reload the
 * first page.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import a.l;
import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.subPage.readSpace.DiscussActivity;
import app.elrira.code.adapter.DiscussAdapter;
import app.elrira.code.adapter.ReplyAdapter;
import app.elrira.code.entity.Discuss;
import app.elrira.code.entity.DiscussResults;
import app.elrira.code.entity.Reply;
import app.elrira.code.entity.ReplyResult;
import app.elrira.code.remote.DiscussRemote;
import app.elrira.code.image.ImageLoader;

import com.common.utils.callback.Refreshable;
import com.common.utils.callback.ResultCallback;
import com.common.utils.DimenUtils;
import com.common.utils.ListUtils;
import com.common.utils.ToastUtils;
import com.common.widget.LinearLayoutForListView;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;

/**
 * @description: 共读空间 —— 我要提问
 */
public class IAskPage extends BaseFragment implements Refreshable {

    /**
     * Send type passed to DiscussAdapter; onEventMainThread handles reply events only when their
     * send type equals it.
     */
    public static final String Tag = "IAskPage";

    /**
     * Parent fragment, set in initPage; loadData checks it for null before finishing the parent's
     * scroll view load and before scrolling.
     */
    private ReadTogetherPage2 readTogetherPage2;


    /**
     * Paging cursor. Empty means load the first page and replace mData; otherwise it holds the id
     * of the last loaded discussion, and results are appended.
     */
    private String lastDiscussId = "";
    private String activityId = "";
    /**
     * Given to the DiscussAdapter in initPage and afterwards only changed in place, with ll_lv
     * then told to redraw through refreshAll or appendLast.
     */
    public ArrayList<Discuss> mData = new ArrayList();
    private String bookName = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() must be non-null here. A missing key falls back to an empty string, and
        // an empty activityId makes loadData show the empty view without a request.
        activityId = getArguments().getString("activityId", "");
        bookName = getArguments().getString("bookName", "");
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.read_together_suspend_total, null);
    }

    @Override
    protected void findViewById(View view) {
        //空视图要到加载数据后才加入列表，所以事先准备好
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);

        // Built once and reused; loadData adds this same view to ll_lv each time there are no
        // items.
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
        ImageLoader.load(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        tv_des.setText("期待你的精彩提问~");

        ll_lv = (LinearLayoutForListView) view.findViewById(R.id.ll_lv);
    }

    private LinearLayoutForListView ll_lv;

    private ImageView iv_des;
    private TextView tv_des;
    private View empty;

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
        // Guarded so that running processLogic again does not register this page on the bus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Posted so the height is read after layout. The minimum is screen height minus 110dp; for
        // example, a 1920px screen at 3x density gives 1920 - 330 = 1590px.
        ll_lv.post(new Runnable() {
            @Override
            public void run() {
                int minimumHeight = AppLike.getScreenHeight() - DimenUtils.dp2px(AppLike.getInstance(), 110.0F);
                if (ll_lv.getHeight() < minimumHeight) {
                    ll_lv.setMinimumHeight(minimumHeight);
                }
            }
        });

        initPage();
    }

    private void initPage() {
        // Assumes the parent fragment is a ReadTogetherPage2; any other parent makes this cast
        // throw ClassCastException.
        readTogetherPage2 = (ReadTogetherPage2) getParentFragment();

        // The adapter is bound to a still-empty mData; items appear once loadData fills it.
        ll_lv.setAdapter(new DiscussAdapter(mActivity, mData, R.layout.item_ask, bookName, IAskPage.Tag));
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        // Only codes 200031 and 200032 with this page's send type, and 200012 from the two named
        // senders, are acted on; every other message is ignored.
        int code = msg.getRequestCode();
        if (code == 200031 && IAskPage.Tag.equals(msg.getSendType())) {//回复提问后添加回复
            Bundle bundle = msg.getBundle();

            String content = bundle.getString("content");
            String id = bundle.getString("for_discussId");
            // Passes an empty reply id, while the 200032 branch passes for_replyId.
            addReply(id, content, "");

        } else if (code == 200032 && IAskPage.Tag.equals(msg.getSendType())) {//回复某条回复后添加回复
            Bundle bundle = msg.getBundle();

            String content = bundle.getString("content");
            String discussionId = bundle.getString("for_discussId");
            String for_replyId = bundle.getString("for_replyId");
            addReply(discussionId, content, for_replyId);

        } else if (code == 200012 && (("PublishTheSameBookActivity".equals(msg.getSendType())) || ("DiscussActivity".equals(msg.getSendType())))) {//更新我要提问的列表
            // Reloads the first page with the current activity id and book name.
            downRefresh(activityId, bookName);

        }
    }

    @Override
    public void downRefresh(String id, String bookName) {
        // Clearing lastDiscussId makes loadData treat the result as a first page and clear mData.
        activityId = id;
        this.bookName = bookName;
        lastDiscussId = "";
        loadData();

    }

    @Override
    public void upLoad() {
        // With no items the cursor keeps its previous value, so the request reuses it.
        if (mData.size() > 0)
            lastDiscussId = mData.get(mData.size() - 1).getId();
        loadData();


    }

    private void addReply(String postConnetnId, String text, String replyId) {
        // On a success code, finds the first discussion in mData with this id, raises its reply
        // count, prepares its nested reply list view and appends the reply there.
        DiscussRemote.getInstance().replyDiscuss(postConnetnId, text, replyId).a(new ResultCallback<ReplyResult>() {
            @Override
            public Void handleResult(l<ReplyResult> t) throws Exception {
                ReplyResult body = t.e();
                if (body.code == 1) {
                    Reply reply = body.getData();
                    if (reply != null) {//添加数据并更新视图
                        // The nested reply list for a discussion is found by using the discussion
                        // id as its view tag.
                        LinearLayoutForListView lv = (LinearLayoutForListView) getView().findViewWithTag(postConnetnId);
                        for (Discuss discuss : mData) {
                            if (discuss.getId().equals(postConnetnId)) {
                                // A null count becomes 1; otherwise it goes up by one, e.g. 3
                                // becomes 4.
                                discuss.setReplyCount(discuss.getReplyCount() == null ? 1 : discuss.getReplyCount() + 1);

                                // The ReplyAdapter is created on the first reply and is handed the
                                // discussion, so a null reply list is replaced with an empty one
                                // first.
                                if (lv.getAdapter() == null) {//第一次添加回复初始化回复视图
                                    if (discuss.getReplyList() == null) {
                                        discuss.setReplyList(new ArrayList<Reply>());
                                    }
                                    lv.setAdapter(new ReplyAdapter(getContext(), discuss, R.layout.item_ask_comment, "IAskPage"));
                                }

                                ViewGroup vgReplyFrame = (ViewGroup) lv.getParent();
                                if (!vgReplyFrame.isShown()) {//the reply frame is hidden before the first reply, so show it
                                    vgReplyFrame.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.VISIBLE);
                                    // Child 2 of the reply frame is the bottom bar that holds the
                                    // toggle text at child 1; it stays hidden when the frame is
                                    // first shown.
                                    vgReplyFrame.getChildAt(2).setVisibility(View.GONE);
                                } else {
                                    // The size is checked before the new reply is added. A
                                    // discussion holding 4 replies therefore gets its fifth with
                                    // the list expanded and the bar showing the collapse label.
                                    if (discuss.getReplyList().size() >= 4) {//达到四条显示下边的收起或查看
                                        lv.expand();
                                        ViewGroup vgBottom = (ViewGroup) vgReplyFrame.getChildAt(2);
                                        vgBottom.setVisibility(View.VISIBLE);
                                        TextView toggleText = (TextView) vgBottom.getChildAt(1);
                                        toggleText.setText("收起");
                                        // Replies are added one at a time after this check, so a
                                        // size of exactly 4 is seen only once here, and only one
                                        // listener is attached.
                                        if (discuss.getReplyList().size() == 4) {//只在第四条时设置一次点击事件
                                            toggleText.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // With more than 20 replies, a tap while collapsed
                                                    // opens DiscussActivity with the whole discussion
                                                    // instead of expanding. Otherwise the tap toggles
                                                    // the list, and the collapsed label includes the
                                                    // count, e.g. 12 replies gives a view-all-12 label.
                                                    if (discuss.getReplyCount() > 20 && (!toggleText.getText().equals("收起"))) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("discuss", discuss);
                                                        mActivity.gotoSubActivity(DiscussActivity.class, null, bundle);
                                                    } else {
                                                        if (toggleText.getText().equals("收起")) {
                                                            lv.collapse();
                                                            toggleText.setText("查看全部" + discuss.getReplyCount() + "条回复");
                                                        } else {
                                                            lv.expand();
                                                            toggleText.setText("收起");
                                                        }
                                                    }
                                                }
                                            });


                                        }
                                    }

                                }

                                // Added to the model before appendLast is called. The break stops
                                // at the first discussion with this id.
                                discuss.getReplyList().add(reply);
                                lv.appendLast();
                                break;
                            }
                        }

                    }

                } else {
                    // A non-success code only shows the server message; the model and views stay
                    // unchanged.
                    ToastUtils.show(mActivity, body.msg);
                }
                return null;
            }
        }, l.b);
    }

    private void loadData() {
        // Without an activity id no request is made, and only the empty view is shown.
        if (!TextUtils.isEmpty(activityId)) {

            DiscussRemote.getInstance().getDiscussList(activityId, lastDiscussId).a(new ResultCallback<DiscussResults>() {
                @Override
                public Void handleResult(l<DiscussResults> t) throws Exception {
                    if (readTogetherPage2 != null) {
                        // Signalled before the code is checked, so the parent's scroll view
                        // finishes loading even on a failure code.
                        readTogetherPage2.myScrollView.onLoadComplete();
                    }
                    DiscussResults body = t.e();
                    if (body.code == 1) {
                        if (body.getData() != null) {
                            // An empty first page clears mData so the empty view follows. An empty
                            // later page keeps the items and only shows a toast.
                            if (ListUtils.isEmpty(body.getData())) {//分页时没有更多数据才提示
                                if (!TextUtils.isEmpty(lastDiscussId))
                                    ToastUtils.show(getContext(), "没有更多数据");
                                else
                                    mData.clear();
                            } else {
                                if (TextUtils.isEmpty(lastDiscussId)) {
                                    mData.clear();
                                    mData.addAll(body.getData());
                                    ll_lv.refreshAll();
                                } else {
                                    for (Discuss item : body.getData()) {
                                        mData.add(item);
                                        // Each item is appended and drawn one at a time instead of
                                        // redrawing the whole list.
                                        ll_lv.appendLast();
                                    }
                                    if (!TextUtils.isEmpty(lastDiscussId) && readTogetherPage2 != null) {
                                        // After a later page is appended, the parent is asked to
                                        // scroll.
                                        readTogetherPage2.scrollTo();
                                    }
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(lastDiscussId))
                                ToastUtils.show(getContext(), "没有更多数据");
                        }

                        // Runs after every success path, so an empty mData swaps the list content
                        // for the reused empty view with a 40dp top margin.
                        if (mData.isEmpty()) {
                            ll_lv.removeAllViews();
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            params.setMargins(0, DimenUtils.dp2px(AppLike.getInstance(), 40.0F), 0, 0);

                            ll_lv.addView(empty, params);
                        }

                        // Only after a first page: 200 ms later the minimum height is applied
                        // again, and event 200035 is posted with send type ReadTogetherPage2_.
                        if (TextUtils.isEmpty(lastDiscussId)) {
                            ll_lv.postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                    int minimumHeight = AppLike.getScreenHeight() - DimenUtils.dp2px(AppLike.getInstance(), 110.0F);
                                    if (ll_lv.getHeight() < minimumHeight) {
                                        ll_lv.setMinimumHeight(minimumHeight);
                                    }
                                    EventBus.getDefault().post(new EventMessage(200035, "ReadTogetherPage2_", null));
                                }
                            }, 200);
                        }


                    } else {
                        ToastUtils.show(getContext(), body.msg);
                    }
                    return null;
                }
            }, l.b);
        } else {
            // Same empty-view setup as the success path, used when there is no activity id.
            ll_lv.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DimenUtils.dp2px(AppLike.getInstance(), 40.0F), 0, 0);
            ll_lv.addView(empty, params);
        }

    }


    /**
     * Required override; this page reacts to no direct clicks of its own.
     */
    @Override
    public void onClick(View v) {

    }
}
