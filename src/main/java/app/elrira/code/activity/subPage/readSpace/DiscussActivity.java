/*
 * Shows one discussion taken from the launching intent, pages its replies from DiscussRemote ten
 * at a time into the replies list drawn by a list adapter, and lets the user comment, reply to
 * others or delete their own replies. Tapping the comment icon or another user's reply opens a
 * lazily built bottom input bar through showEditText, passing a bundle that carries a request
 * code. onEventMainThread handles event-bus messages whose request code and send type match those
 * bundles, and posts a comment or a reply. A successful add or delete sets isChange, which back()
 * checks to post a change event before finishing.
 */
package app.elrira.code.activity.subPage.readSpace;

import a.l;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.adapter.AdapterViewHolder;
import app.elrira.code.adapter.ItemListAdapter;
import app.elrira.code.entity.Discuss;
import app.elrira.code.entity.Reply;
import app.elrira.code.entity.ReplyResult;
import app.elrira.code.entity.ReplyResults;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.image.ImageLoader;
import app.elrira.code.remote.DiscussRemote;
import app.elrira.code.view.dialog.ConfirmDialog2;
import app.elrira.code.view.keyboard.KeyboardDetector;

import com.common.util.DateUtil;
import com.common.util.SpanUtil;
import com.common.util.ToastUtil;
import com.common.util.task.ResultCallback;
import com.common.widget.LinearLayoutForListView;
import com.common.widget.YMLToolbar;
import com.emojicon.EmojiconGridFragment;
import com.emojicon.EmojiconsFragment;
import com.emojicon.b_2;
import com.emojicon.emoji.Emojicon;
import com.event.EventBus;
import com.event.EventMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;

/**
 * 互动交流详情
 */
public class DiscussActivity extends BaseActivity  implements View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    public static final String Tag = "DiscussActivity";
    private LinearLayoutForListView llListView ;
    /**
     * Set to pull from the end only, so a pull at the bottom calls load for the next page.
     */
    private PullToRefreshScrollView mScrollView ;
    private View topLayout;

    private YMLToolbar toolbar;
    private ImageView ivAvatar ;
    private TextView tvUsername ;
    private TextView tvClassname ;
    private TextView tvContent ;
    private TextView tvCreateTime ;

    private TextView tvBookname ;
    private TextView tvBooknameEnd ;

    /**
     * Read from the intent in processLogic; while it is null the header stays unfilled and no
     * loading or list setup happens.
     */
    private Discuss discuss = null ;

    /**
     * Handed to the adapter in processLogic; the id of its last element is the paging cursor for
     * the next load.
     */
    private ArrayList<Reply> replies = new ArrayList<Reply>();
    private ImageView ivComment;
    /**
     * Colour used to highlight user names inside each reply's text.
     */
    private int blue;
    /**
     * Set by any successful add or delete of a reply; back() only posts the change event when it
     * is true.
     */
    private boolean isChange = false;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_discuss;
    }

    @Override
    protected void findViewById() {
        toolbar = findViewById(R.id.toolbar);
        mScrollView = findViewById(R.id.pr_sv);
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        topLayout = findViewById(R.id.scrollLayout);

        ivAvatar = findViewById(R.id.iv_avatar);
        tvUsername = findViewById(R.id.tv_username);
        tvClassname = findViewById(R.id.tv_classname);
        tvContent = findViewById(R.id.tv_content);
        tvCreateTime = findViewById(R.id.tv_create_time);

        ivComment = findViewById(R.id.iv_comment);

        llListView = findViewById(R.id.lv_comments_and_replies);

        tvBookname = findViewById(R.id.book_name);
        tvBooknameEnd = findViewById(R.id.book_name_end);

    }

    /**
     * Sends the last loaded reply's id as the cursor and "10" as the page size, or an empty string
     * when nothing is loaded yet.
     */
    private void load(){

        DiscussRemote.getInstance().getReplies(discuss.getId()
                , replies.size() > 0 ? replies.get(replies.size()-1).getId() : "" , "10")
                .a(new ResultCallback<ReplyResults, Void>() {
                    @Override
                    public Void onResult(l<ReplyResults> task) throws Exception {
                        // Ends the pull indicator before the result is checked, so it stops on
                        // both success and failure.
                        mScrollView.onRefreshComplete();
                        // Code 1 is success; any other code shows the returned msg as a toast and
                        // adds nothing.
                        if(task.e().code == 1){

                            // New replies are appended after the existing ones, keeping the last
                            // element the cursor for the next page.
                            for (Reply reply : task.e().getData()) {
                                replies.add(reply);
                                llListView.notifyDataChanged();
                            }

                        }else{
                            ToastUtil.show(DiscussActivity.this,task.e().msg);
                        }
                        return null;
                    }
                }, l.b);
    }

    @Override
    protected void setListener() {
        // Both the back arrow and the comment icon are routed to onClick.
        toolbar.getLeftImage().setOnClickListener(this);
        ivComment.setOnClickListener(this);
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        // 200031 is the code the comment icon puts in its bundle and 200032 the code a tap on
        // another user's reply puts in its bundle; both also require the send type
        // "DiscussActivity".
        int code = message.getRequestCode();
        if(code ==  200031 && "DiscussActivity".equals(message.getSendType())){
            Bundle bundle = message.getBundle();
            String content = bundle.getString("content");
            // A top-level comment is sent with an empty reply id.
            addReply(discuss.getId() , content , "");

        }else if(code ==  200032 && "DiscussActivity".equals(message.getSendType())){
            Bundle bundle = message.getBundle();
            String content = bundle.getString("content");
            String replyId = bundle.getString("for_replyId");
            // A reply targets the reply id that was stored under for_replyId when the reply was
            // tapped.
            addReply(discuss.getId() ,content  , replyId);
        }
    }

    /**
     * replyId is empty for a comment and holds the target reply's id for a reply.
     */
    private void addReply(String discussId , String rep_content , String replyId){
        DiscussRemote.getInstance().addReply(discussId ,rep_content , replyId)
                .a(new ResultCallback<ReplyResult, Void>() {
                    @Override
                    public Void onResult(l<ReplyResult> task) throws Exception {
                        // Success only marks isChange and shows a toast; the replies list is left
                        // as it is here.
                        if(task.e().code == 1){
                            isChange = true;
                            ToastUtil.show(DiscussActivity.this,"评论成功");
                        }else{
                            ToastUtil.show(DiscussActivity.this,task.e().msg);
                        }
                        return null;
                    }
                }, l.b);
    }

    @Override
    protected void processLogic() {
        // Guarded so that a repeated call does not register the activity on the event bus twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        blue = getResources().getColor(R.color.blue_color);
        toolbar.setTitle("我问");
        discuss = (Discuss) getIntent().getSerializableExtra("discuss");
        if(discuss != null){
            tvBookname.setVisibility(View.VISIBLE);
            // Only the opening title mark is added here; the closing mark is the separate
            // tvBooknameEnd view made visible next.
            tvBookname.setText("《"+discuss.getBookName());
            tvBooknameEnd.setVisibility(View.VISIBLE);
            ImageLoader.loadImage((Context) this, discuss.getUserAvatar(), ivAvatar);

            tvUsername.setText(discuss.getUserName());
            // Keeps at most the first three characters: a five-character class name shows its
            // first three, a two-character one shows whole, and null or empty shows "".
            tvClassname.setText(  TextUtils.isEmpty(discuss.getUserClassName())  ? "" :  discuss.getUserClassName().substring(0, Math.min(3, discuss.getUserClassName().length())));
            tvContent.setText(discuss.getContent());
            tvCreateTime.setText(DateUtil.formatTime(discuss.getCreatedTime()));


            // Each pull from the end fetches the page after the last loaded reply.
            mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    load();
                }
            });


            //评论
            llListView.setAdapter(new ItemListAdapter<Reply>(this, replies, R.layout.item_ask_comment) {
                @Override
                public void bindItem(final AdapterViewHolder holder,
                                            final Reply reply, int position) {


                    // The same text view shows the reply and is the tap target for deleting or
                    // replying to it.
                    final TextView tvCommentOrReply = (TextView) holder.getView(R.id.tv_comment_or_reply);
                    tvCommentOrReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserInfo current = AppLike.getAppLike().getCurrentUser();
                            // With no current user, the tap does nothing.
                            if(current != null){
                                //是不是自己的评论 是 可删除
                                if(current.getId().equals(String.valueOf(reply.getUserId()))){

                                    final ConfirmDialog2 dialog = new ConfirmDialog2(context);
                                    dialog.setOnConfirmListener(new ConfirmDialog2.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(String text) {
                                            // The dialog is closed before the delete request is
                                            // sent, whatever the result.
                                            dialog.dismiss();
                                            DiscussRemote.getInstance().deleteReply(reply.getId())
                                                    .a(new ResultCallback<StringResult, Object>() {

                                                        @Override
                                                        public Object onResult(l<StringResult> task)
                                                                throws Exception {
                                                            if(task.e().code == 1){
                                                                isChange = true;
                                                                // On success the reply is removed from the adapter's
                                                                // data and its row's parent view is hidden directly;
                                                                // when no data is left, the whole list's parent is
                                                                // hidden too.
                                                                data.remove(reply);

                                                                ((View)tvCommentOrReply.getParent()).setVisibility(View.GONE);
                                                                if(data.size() == 0){
                                                                    ((View)llListView.getParent()).setVisibility(View.GONE);
                                                                }
                                                            }else{
                                                                ToastUtil.show(context , task.e().msg);
                                                            }
                                                            return null;
                                                        }
                                                    } , l.b);
                                        }
                                    });

                                    dialog.show();
                                }else{
                                    // The tapped view's bottom edge in window coordinates is its
                                    // top y plus its height, for example 400 plus 60 gives 460,
                                    // passed as click_view_bottom.
                                    int[] location = new int[2] ;
                                    //获取在窗口内的坐标
                                    view.getLocationInWindow (location);
                                    int y = location[1];

                                    Bundle bundle = new Bundle() ;
                                    bundle.putInt("click_view_bottom" , y + view.getHeight());
                                    // The reply's id and user name travel in the bundle so that
                                    // the 200032 event can target this reply.
                                    bundle.putString("for_replyId", reply.getId());
                                    bundle.putString("for_username", reply.getUserName());
                                    bundle.putString("text_hint", "回复"+reply.getUserName()+":");
                                    bundle.putInt("requestCode", 200032);
                                    showEditText(new EventMessage(200022, "DiscussActivity", bundle));
                                }
                            }
                        }
                    });

                    // Any exception while building one row's text is printed, and that row is left
                    // without new text.
                    try{
                        // Without a replied-to user the text is "name : content", and the range
                        // from 0 to the name's length is passed for colouring; for example "Amy"
                        // gives 0 to 3.
                        if(TextUtils.isEmpty(reply.getRepliedUserName())){
                            String text = reply.getUserName() + " : " + b_2
                                    .b(reply.getContent());
                            tvCommentOrReply.setText(SpanUtil.colorText(blue,
                                    text, 0, reply.getUserName().length()));
                        }else{
                            // With a replied-to user the text is "name回复other : content"; for
                            // "Amy" and "Bo" the ranges passed are 0 to 3 and 5 to 7, covering
                            // both names.
                            String start = reply.getUserName() + "回复";
                            String text = start + reply.getRepliedUserName() + " : " + b_2
                                    .b(reply.getContent());
                            tvCommentOrReply.setText(SpanUtil.colorText(blue,
                                    text, 0, reply.getUserName().length(),
                                    start.length(),
                                    start.length() + reply.getRepliedUserName().length()));
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // The first page is requested once the adapter is set, with an empty cursor.
            load();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_title_bar_left:
                // Leaving through back() lets a change event be posted before finishing.
                back();
                break;
            case R.id.iv_comment:

                // Same bottom-edge computation as for a reply tap, but with code 200031, the hint
                // "评论:" and no reply id.
                int[] location = new int[2] ;
                //获取在窗口内的坐标
                view.getLocationInWindow (location);
                int y = location[1];

                Bundle bundle = new Bundle() ;
                bundle.putInt("click_view_bottom" , y + view.getHeight());
                bundle.putInt("requestCode", 200031);
                bundle.putString("text_hint", "评论:");
                showEditText(new EventMessage(200021, "DiscussActivity", bundle));
                break;
        }
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }


    /**
     * These input-bar views and the detector stay null until showEditText first runs.
     */
    private View bottomEditLayout;
    private EditText bottomEditText;
    private ImageView bottomImageView;


    private Button bottomButton;
    private FrameLayout emojiconLayout;
    KeyboardDetector bottomEditDetector;

    //输入框弹出
    private void showEditText(EventMessage eventMessage){
        // The first call finds the views, installs the emoji fragment, builds the detector and
        // adds the layout listener; later calls reuse them.
        if(bottomEditDetector == null){
            bottomEditLayout = findViewById(R.id.bottom_edit_textView);
            bottomEditText = findViewById(R.id.et_content);
            bottomImageView = findViewById(R.id.iv_emoji);
            bottomButton = findViewById(R.id.btn_send);
            emojiconLayout = findViewById(R.id.emojicons);

            setEmojiconFragment(false);

            bottomEditDetector = KeyboardDetector.with(this)
                    .setBottomLayout(bottomEditLayout)
                    .setContentLayout(topLayout)
                    .setScrollView(mScrollView)
                    .setEditText(bottomEditText)
                    .setEmojiButton(bottomImageView)
                    .setSendButton(bottomButton)
                    .setEmojiLayout(emojiconLayout)
                    .build();

            // Every global layout of the root view is forwarded to the detector through
            // onLayoutChanged.
            findViewById(R.id.root_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if(bottomEditDetector != null)
                        bottomEditDetector.onLayoutChanged();
                }
            });
        }
        // The message's bundle carries the hint, the request code and the bottom edge of the
        // tapped view.
        bottomEditDetector.show(eventMessage);

    }


    /**
     * Replaces whatever sits in the emojicons container with a new EmojiconsFragment; showEditText
     * passes false.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }
    @Override
    protected boolean hideView(MotionEvent ev) {
        // Uses bottomEditText, which showEditText assigns on its first call.
        int[] locationEdiTextView = new int[2] ;
        //获取在窗口内的坐标
        bottomEditText.getLocationInWindow (locationEdiTextView);
        int of1 =  locationEdiTextView[1];
        boolean  hiddenFlag = false;
        // Touches below the top of the input box, for example y 1600 against a box top at 1500,
        // leave the bar open and return false.
        if(ev.getY() > of1){
            hiddenFlag = true;
        }
        //隐藏软键盘
        if(!hiddenFlag){
            // Touches above the input box hide the detector with false and return true.
            if(bottomEditDetector != null)
                bottomEditDetector.hide(false);
        }
        return !hiddenFlag;
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // The emoji fragment's backspace and emoji callbacks both edit the bottom input box.
        EmojiconsFragment.backspace(bottomEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emoji) {
        EmojiconsFragment.input(bottomEditText, emoji);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            // Only the first down event of the back key is handled here, and returning true stops
            // it from going further; repeats and up events fall through to super.
            if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
                // The detector gets the first chance at the key; only when there is no detector,
                // or handleBack returns false, does the screen leave.
                if(bottomEditDetector == null || !bottomEditDetector.handleBack()){
                    back();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void back(){
        if(isChange){
            // Event 200012 is posted only when a reply was added or deleted during this visit.
            EventBus.getDefault().post(new EventMessage(200012, "DiscussActivity", null));
        }
        finish();
    }
}
