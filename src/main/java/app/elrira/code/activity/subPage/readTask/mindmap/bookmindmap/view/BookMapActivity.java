/*
 * Loads one book mind map by its id, shows it as an editable fill-in-the-blank tree, and lets the
 * student clear, check, save as a draft, submit for a score, or share a snapshot.
 * requestMindMapData parses the server content into mindMapDataStrResult and hands the root node
 * to the presenter, which returns a MindTreeModel through setTreeViewData for the tree view to
 * draw. Each blank is the text between the first ⊰ and the first ⊱ of a node value; three
 * depth-first walks read or reset these blanks. Save and submit serialize the whole parsed result
 * with Gson. The static flags isSubmited, isSeeError and isFirstAalive are reset in processLogic
 * and exposed through static accessors.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.mine.MemberCenterActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.layout.BookMindMapLayout;
import app.elrira.code.activity.subPage.readTask.mindmap.config.MindMapStyles;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindTreeModel;
import app.elrira.code.activity.subPage.readTask.mindmap.presenter.MindMapContract;
import app.elrira.code.activity.subPage.readTask.mindmap.presenter.MindMapPresenterImpl;
import app.elrira.code.entity.BookGetMindMapDataBean;
import app.elrira.code.entity.BookGetMindMapResult;
import app.elrira.code.entity.BookMindSubmitResult;
import app.elrira.code.entity.BookMindSunbmitBean;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.MindMapDataStrResult;
import app.elrira.code.entity.MindMapSubmitResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.CustomerDialog;
import app.elrira.code.view.dialog.GoThroughAnimationDialog;
import app.elrira.code.view.dialog.NormalButtonDialog;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.utils.ToastUtils;
import com.common.widget.CachedViewDialog;
import com.event.EventMessage;
import com.google.gson.Gson;
import com.nineoldandroids.view.ViewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ShareUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedList;

/**
 * Acts as the MindMapView for the presenter. Calls to addNode come back as setTreeViewData, so
 * every redraw, including after clearing or toggling errors, goes through the presenter.
 */
public class BookMapActivity extends BaseActivity implements MindMapContract.MindMapView {
    private TextView book_mind_dialog_title;

    private NormalButtonDialog normalButtonDialog;

    private FrameLayout mind_map_fl;

    private RelativeLayout share_rl;
    private TextView share_title_tv;
    private ImageView head_iv;
    private TextView user_name;
    private TextView curr_time;
    private ImageView share_Image;
    private ImageView share_back;

    private RelativeLayout submit_dialog_rl;
    private ImageView book_mind_dialog_close;
    private TextView sign_in_member;

    private BookTreeView editMapBookTreeView;
    private TextView clear_tv;//清空
    private TextView submit_tv;//提交
    private TextView check_error;
    private TextView save_caogao;
    private TextView save_times;
    private TextView save_time_tips;
    private TextView chapterName_tv;//chapterName

    private RelativeLayout mindmap_title;
    private LinearLayout mindmap_title_ll2;
    private LinearLayout after_submit_ll;
    private LinearLayout st_tips_ll;
    private ImageView mindmap_back;

    private View share_include;

    private ImageView Is_VIP_Image;
    private ImageView Next_Speak;
    private ImageView Open_VIP_Image;
    private LinearLayout Not_VIP_Layout;
    private TextView Not_VIP_Text;
    private TextView Is_VIP_Text;
    private TextView Vip_Title;

    private TextView change_answer;

    private TextView share_tv;

    private CustomerDialog submitDialog;
    private CustomerDialog saveDraftDialog;

    private NormalButtonDialog saveDialog;

    private MindNode mNodeModel;

    private String studentId;
    /**
     * Cached membership from AppCommonUtils.isMember. It is refreshed after getMemberInfoflush and
     * after the member-center event, and submitNode reads it to hide the sign-in link.
     */
    private boolean isMenber;
    /**
     * Remaining submit attempts out of totalTimes. Both come from the intent, the counter text
     * shows them as "hasTimes/totalTimes", a successful submit takes one off, and the
     * member-center event adds two to each.
     */
    private int hasTimes;
    private int totalTimes;
    private String mindId;
    private String bookId;
    private String bookName;
    /**
     * Set to this in processLogic.
     */
    public BookMapActivity instance;
    private MindMapContract.MindMapPresenter mEditMapPresenter;

    /**
     * Stays null until the map has loaded. save, submitNode and backCheckSave only send or ask to
     * save when it is set.
     */
    private MindMapDataStrResult mindMapDataStrResult;
    private String shareUrl;

    /**
     * Tells whether wrong answers are shown. It is static, so it outlives one activity instance;
     * processLogic resets it, and IsSeeError exposes it.
     */
    private static boolean isSeeError = false;
    private String score = "";
    /**
     * setIsFirstAlive can also change this, and processLogic sets it back to true for each new
     * instance.
     */
    private static boolean isFirstAalive = true;//只是在首次打开的时候调整位置，后面就不再调整位置
    /**
     * Set when the server reports the map as submitted or a submit succeeds, and cleared by
     * change_answer. While set, backCheckSave closes without offering a draft.
     */
    private static boolean isSubmited = false; //己提交

    /**
     * Built by initDialog, either on first need in submitNode or again after each successful
     * getMemberInfoflush, so it can be replaced while the activity lives.
     */
    private CachedViewDialog mIsVipDialog;

    /**
     * Comes from the load response. onActivityResult reloads the map only while this is empty.
     */
    private String shareId;
    private String bookTitle;

    /**
     * Binds every view field. processLogic and setListener dereference these fields, so this must
     * run first. The share-card views are looked up inside share_include, not in the whole layout.
     */
    @Override
    protected void findViewById() {
        editMapBookTreeView = (BookTreeView) findViewById(R.id.edit_map_tree_view);
        chapterName_tv = (TextView) findViewById(R.id.chapterName_tv);
        mind_map_fl = (FrameLayout) findViewById(R.id.mind_map_fl);
        check_error = (TextView) findViewById(R.id.check_error);
        change_answer = (TextView) findViewById(R.id.change_answer);
        book_mind_dialog_title = (TextView) findViewById(R.id.book_mind_dialog_title);
        sign_in_member = (TextView) findViewById(R.id.sign_in_member);
        clear_tv = (TextView) findViewById(R.id.clear_tv);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        mindmap_title = (RelativeLayout) findViewById(R.id.mindmap_title);
        save_caogao = (TextView) findViewById(R.id.save_caogao);
        mindmap_back = (ImageView) findViewById(R.id.mindmap_back);
        book_mind_dialog_close = (ImageView) findViewById(R.id.book_mind_dialog_close);

        //share
        share_Image = (ImageView) findViewById(R.id.share_Image);
        head_iv = (ImageView) findViewById(R.id.head_iv);
        user_name = (TextView) findViewById(R.id.user_name);
        curr_time = (TextView) findViewById(R.id.curr_time);
        share_include = findViewById(R.id.share_include);
        share_rl = (RelativeLayout) share_include.findViewById(R.id.share_rl);//分享组件


        submit_dialog_rl = (RelativeLayout) findViewById(R.id.submit_dialog_rl);
        after_submit_ll = (LinearLayout) findViewById(R.id.after_submit_ll);
        mindmap_title_ll2 = (LinearLayout) findViewById(R.id.mindmap_title_ll2);
        st_tips_ll = (LinearLayout) findViewById(R.id.st_tips_ll);
        share_title_tv = (TextView) share_include.findViewById(R.id.share_title_tv);

        share_tv = (TextView) findViewById(R.id.share_tv);
        save_times = (TextView) findViewById(R.id.save_times);
        save_time_tips = (TextView) findViewById(R.id.save_time_tips);
        share_back = (ImageView) share_include.findViewById(R.id.share_back);

        hd_iv = (ImageView) share_include.findViewById(R.id.hd_iv);
        circle_ll = share_include.findViewById(R.id.circle_ll);
        weichat_ll = share_include.findViewById(R.id.weichat_ll);
        qq_ll = share_include.findViewById(R.id.qq_ll);
        qq_zone_ll = share_include.findViewById(R.id.qq_zone_ll);
    }
    /**
     * The first share tap captures this snapshot and sets isShared. Later taps reuse the same
     * bitmap, even if the tree has changed since.
     */
    private Bitmap shareBitmap;
    private boolean isShared;
    private ImageView hd_iv;
    private View circle_ll;
    private View weichat_ll;
    private View qq_ll;
    private View qq_zone_ll;

    /**
     * Index into MindMapStyles.BACKGROUNDS. requestMindMapData keeps it within 0 to 4.
     */
    private int mindStyle = 0;

    /**
     * Reads the intent extras, sets the first button layout from the passed score, and sets up the
     * tree layout. It then creates the presenter and starts the load.
     */
    @Override
    protected void processLogic() {
        instance = this;

        isMenber = AppCommonUtils.isMember();

        // These flags are static and keep their values from an earlier instance, so they are reset
        // before any listener or callback reads them.
        isFirstAalive = true;
        isSubmited = false;
        isSeeError = false;

        editMapBookTreeView.setmActivity(this);

        studentId = AppLike.getAppLike().getCurrentUser().getId();
        Intent intent = getIntent();
        mindId = intent.getStringExtra("mindId");
        totalTimes = intent.getIntExtra("totalTimes", 0);
        hasTimes = intent.getIntExtra("hasTimes", 0);
        bookName = intent.getStringExtra("name");
        bookId = intent.getStringExtra("bookId");
        bookTitle = intent.getStringExtra("bookTitle");
        chapterName_tv.setText(bookName);
        // score stays "" when the extra is absent, so the equals check below has a value to
        // compare.
        if (intent.hasExtra("score")) {
            score = intent.getStringExtra("score");
        }

        // A passed score of "100" hides clearing and editing and offers sharing. Any other score
        // shows the after-submit row. The load callback adjusts these rows again from the server
        // state.
        if (score.equals("100")) {
            // 全对，显示分享
            share_tv.setVisibility(View.VISIBLE);
            chapterName_tv.setVisibility(View.VISIBLE);
            after_submit_ll.setVisibility(View.GONE);

            clear_tv.setVisibility(View.GONE);
            mindmap_title_ll2.setVisibility(View.GONE);
        } else {
            share_tv.setVisibility(View.GONE);
            after_submit_ll.setVisibility(View.VISIBLE);
            chapterName_tv.setVisibility(View.VISIBLE);
            mindmap_title_ll2.setVisibility(View.GONE);
        }

        int xSpace = DensityUtils.dip2px(getApplicationContext(), 100.0f);
        int ySpace = DensityUtils.dip2px(getApplicationContext(), 15.0f);
        //两兄弟节点的水平距离
        int brotherLength = DensityUtils.dip2px(getApplicationContext(), 10.0f);
        // BookMindMapLayout gets the horizontal spacing between levels, the vertical spacing, and
        // the gap between sibling nodes, all converted from dp to pixels.
        editMapBookTreeView.setTreeLayoutManager(new BookMindMapLayout(this, xSpace, ySpace, brotherLength));

        // The load callback calls mEditMapPresenter.addNode, so the presenter must exist before
        // the request is sent.
        initPresenter();

        requestMindMapData();
    }

    @Override
    protected void setListener() {
        //分享
        share_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_rl.setVisibility(View.GONE);
                mindmap_title.setVisibility(View.VISIBLE);
            }
        });

        save_times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (st_tips_ll.getVisibility() == View.VISIBLE) {
                    st_tips_ll.setVisibility(View.GONE);
                } else {
                    st_tips_ll.setVisibility(View.VISIBLE);
                    // The text is built at tap time, so it shows the current counts, including
                    // changes from submits or the member-center event.
                    save_time_tips.setText("你今天共有" + totalTimes + "次提交机会，当前还剩" + hasTimes + "次机会。");
                }
            }
        });

        st_tips_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                st_tips_ll.setVisibility(View.GONE);
            }
        });

        mindmap_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backCheckSave();
            }
        });

        check_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting isSeeError and re-adding the root to the presenter redraws the tree with
                // errors marked. The button then stays disabled until change_answer enables it
                // again.
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Togerther_BookMindMap_LookErrorBtn_Click");
                isSeeError = true;
                mEditMapPresenter.addNode(mNodeModel);
                check_error.setText("错题已显示");
                check_error.setBackgroundColor(Color.parseColor("#4d000000"));
                check_error.setClickable(false);//已显示之后，按钮设为不可点击
            }
        });

        clear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Togerther_BookMindMap_ClearBtn_Click");
                // Clearing turns off the one-time centring, so layout passes after this do not
                // move the tree back to its starting position.
                isFirstAalive = false;
                // The dialog is kept in a field so onResume can close it if it is still showing.
                saveDialog = new NormalButtonDialog(BookMapActivity.this, "是否清空你已填写的全部内容", null, null, "取消", new NormalButtonDialog.LeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        saveDialog.dismiss();
                    }
                }, "立即清空", new NormalButtonDialog.RightClickListener() {
                    @Override
                    public void onRightClick() {
                        // Confirming empties every blank and redraws the tree through clearNodel.
                        clearNodel(mNodeModel);
                        saveDialog.dismiss();
                    }
                });
                saveDialog.show();
            }
        });

        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Togerther_BookMindMap_SubmitBtn_Click");
                submitNode();
            }
        });

        change_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the result view to edit mode. Errors are hidden and redrawn only if
                // they were shown, and clearing isSubmited makes a later back press offer a draft
                // again.
                if (isSeeError) {
                    isSeeError = false;
                    check_error.setText("显示错题");
                    mEditMapPresenter.addNode(mNodeModel);
                }
                check_error.setClickable(true);
                isSubmited = false;
                check_error.setBackgroundColor(Color.parseColor("#cc000000"));
                after_submit_ll.setVisibility(View.GONE);
                mindmap_title_ll2.setVisibility(View.VISIBLE);
                chapterName_tv.setVisibility(View.GONE);
            }
        });

        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Togerther_BookMindMap_ShareMyProduct_Click");
                //开始缩小，然后复位
                if (!isShared) {
                    treeScaleAndMoveCenter();
                    shareBitmap = AppCommonUtils.captureView(mind_map_fl);
                    isShared = true;
                }
                share_rl.setVisibility(View.VISIBLE);
                mindmap_title.setVisibility(View.GONE);
                share_Image.setImageBitmap(shareBitmap);

                UserInfo uInfo = UserSession.loadUserInfo();
                // The share link carries the mind map id and the logged-in user's id after the
                // base address from DateGuard.getLegacyKey.
                shareUrl = DateGuard.getLegacyKey() + "/share/bookMind/v2?mindId=" + mindId + "&userId=" + uInfo.getId();
                String shareIcon = DateGuard.getLegacyKey() + "/static/images/jsmind/share.png";

                AppLike.getAppLike().getCurrentUser().getName();

                share_title_tv.setText("思维导图分享");
                ShareUtils shareUtils = new ShareUtils();
                // Wires the four share targets to share this link, with the user's name and the
                // title shown in chapterName_tv in the share text.
                shareUtils.shareWeb(circle_ll, weichat_ll, qq_ll, qq_zone_ll, share_rl, BookMapActivity.this, BookMapActivity.class.getName(), null, shareUrl, "我用了更有趣的方式做读书笔记，快来看！", shareIcon, AppLike.getAppLike().getCurrentUser().getName() + "创作了《" + chapterName_tv.getText() + "》的思维导图", "", "", null);

                ImageLoadUtils.loadAvatar(BookMapActivity.this, uInfo.getAvatar(), head_iv);
                user_name.setText(TextUtils.isEmpty(uInfo.getName()) ? "未填写" : uInfo.getName());
                curr_time.setText(DateUtils.getCurrentTime("yyyy-MM-dd"));

                // Refreshes membership and loads the headwear image into the share card's hd_iv.
                getMemberInfo();
            }
        });

        //草稿
        save_caogao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        //开通会员
        sign_in_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Togerther_BookMindMap_OpenMemberBtnForSubmit_Click");

                Bundle bundle = new Bundle();
                // Opens the member center with isNeedFinsh set. When the member center sends its
                // event back, onEventMainThread adds attempts.
                bundle.putBoolean("isNeedFinsh", true);
                bundle.putString("whichPage", "思维导图");
                gotoSubActivity(MemberCenterActivity.class,bundle);
            }
        });

        book_mind_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit_dialog_rl.setVisibility(View.GONE);

            }
        });

        // Fires on every layout pass. The first pass that finds the root's view centres it once,
        // and focusMidLocation then clears isFirstAalive. Tapping clear before that, or calling
        // setIsFirstAlive(false), stops the centring.
        editMapBookTreeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirstAalive) {
                    focusMidLocation();
                }
            }
        });
    }

    /**
     * Does nothing until the map has loaded. On a successful save, requestSaveMind closes the
     * activity.
     */
    private void save() {
        MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Togerther_BookMindMap_SaveDraftBtnForSubmit_Click");
        if (mindMapDataStrResult != null) {
            String json = new Gson().toJson(mindMapDataStrResult);

            requestSaveMind(json);

        }
    }

    /**
     * Lets code outside the instance switch the one-time centring on or off.
     */
    public static void setIsFirstAlive(boolean alive) {
        isFirstAalive = alive;
    }

    /**
     * 检查保存
     */
    public void backCheckSave() {
        if (isSubmited || mindMapDataStrResult == null) {
            finish();
        } else {
            CustomerDialog.Builder builder = new CustomerDialog.Builder(this);
            builder.setContent("保存本次填写的内容？")
                    .setOnebtnName("保存为草稿").setButton2Text("不保存").setButton2Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDraftDialog.dismiss();
                    finish();
                }
            }).setOnebtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDraftDialog.dismiss();
                    if (mindMapDataStrResult != null) {
                        String json = new Gson().toJson(mindMapDataStrResult);

                        requestSaveMind(json);
                    }

                }
            });
            saveDraftDialog = builder.build();
            saveDraftDialog.show();
        }
    }

    //提交
    public void submitNode() {
        // With no attempts left, the VIP dialog is shown instead of submitting. initDialog builds
        // it in the getMemberInfoflush callback, or here while that call has not succeeded. For
        // members, the sign-in link is hidden.
        if (hasTimes <= 0) {
            submit_dialog_rl.setVisibility(View.GONE);
            book_mind_dialog_close.setVisibility(View.GONE);

            if (isMenber) {
                sign_in_member.setVisibility(View.GONE);
                book_mind_dialog_close.setVisibility(View.GONE);
            }

            if (mIsVipDialog == null) {
                initDialog();
            }
            mIsVipDialog.show();
        } else {
            // With attempts left, a confirmation is shown first if any blank is empty. Otherwise
            // the map is submitted directly. Both paths need the map to be loaded.
            if (checkedNoWrite(mNodeModel)) {
                CustomerDialog.Builder builder = new CustomerDialog.Builder(this);
                builder.setContent("还有些空没填完，\n确定要提交吗？")
                        .setOnebtnName("确定").setOnebtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitDialog.dismiss();
                        if (mindMapDataStrResult != null) {
                            String json = new Gson().toJson(mindMapDataStrResult);

                            requestSubmitMind(json);
                        }
                    }
                });
                submitDialog = builder.build();
                submitDialog.show();
            } else {
                if (mindMapDataStrResult != null) {
                    String json = new Gson().toJson(mindMapDataStrResult);

                    requestSubmitMind(json);
                }
            }
        }
    }

    /**
     * 检查未填写的内容
     */
    private boolean checkedNoWrite(MindNode mindNode) {
        // Walks the tree depth-first. poll takes from the head and push inserts at the head, so
        // each node's children are visited right after it, last child first. A node's blank is the
        // text strictly between the first ⊰ and the first ⊱. The walk returns true at the first
        // node whose blank is empty. Until the map has loaded there is nothing to check.
        if (mindNode == null) {
            return false;
        }
        Deque<MindNode> stack = new ArrayDeque<>();
        stack.add(mindNode);

        while (!stack.isEmpty()) {
            MindNode node = stack.poll();
            // A value without both markers, or with ⊱ before ⊰, makes substring throw. Such a node
            // is skipped, but its children are still visited.
            try {
                String content = node.getValue();
                int startIndex = content.indexOf("⊰");// 起始
                int endIndex = content.indexOf("⊱");// 结束
                String choose = "";
                choose = choose + content.substring(startIndex + 1, endIndex);
                // TextUtils.isEmpty only catches a zero-length blank, so a blank holding only
                // spaces counts as filled. For example, "cat ⊰⊱" returns true, while "cat ⊰ ⊱"
                // does not.
                if (TextUtils.isEmpty(choose) || choose.equals("⊰       ⊱")) {
                    return true;
                }
            } catch (Exception e) {

            }

            LinkedList<MindNode> childNodeModels = node.getChildNodes();
            if (childNodeModels != null) {
                for (MindNode nodeModel : childNodeModels) {
                    stack.push(nodeModel);
                }
            }
        }
        return false;
    }

    private void clearNodel(MindNode mindNode) {
        // Until the map has loaded there is nothing to clear.
        if (mindNode == null) {
            return;
        }
        Deque<MindNode> stack = new ArrayDeque<>();
        stack.add(mindNode);

        while (!stack.isEmpty()) {
            // Visits nodes in the same order as checkedNoWrite. Nodes whose value cannot be split
            // at the markers are left as they are.
            MindNode node = stack.poll();
            try {
                String content = node.getValue();
                int startIndex = content.indexOf("⊰");// 起始
                int endIndex = content.indexOf("⊱");// 结束
                String choose = "";
                choose = choose + content.substring(startIndex + 1, endIndex);
                // Only the filled text between the markers is removed. For example, "cat ⊰cat⊱"
                // becomes "cat ⊰⊱". An empty blank leaves the value unchanged.
                node.setValue(content.substring(0, startIndex + 1) + content.substring(endIndex));
            } catch (Exception e) {

            }

            LinkedList<MindNode> childNodeModels = node.getChildNodes();
            if (childNodeModels != null) {
                for (MindNode nodeModel : childNodeModels) {
                    stack.push(nodeModel);
                }
            }
        }
        // Re-adding the root to the presenter redraws the tree with the emptied blanks.
        mEditMapPresenter.addNode(mindNode);
    }

    /**
     * Fetches the map by mindId and handles the reply on the UI thread. Only a reply with code 1
     * changes anything; any other reply leaves the screen as it is.
     */
    private void requestMindMapData() {

        TaskRepository.getInstance().getBookMindInfo(mindId).continueWith(new ResultCallback<BookGetMindMapResult, Object>() {
            @Override
            public Object onResult(Task<BookGetMindMapResult> task) throws Exception {
                BookGetMindMapResult mapResult = task.getResult();
                if (task != null && mapResult != null && mapResult.code == 1) {
                    BookGetMindMapDataBean data = mapResult.getData();
                    // Per the inline note, "1" means submitted and anything else is a draft. It
                    // sets isSubmited and which button row is shown.
                    String states = data.getState();  //0或者1    1己提交 0草稿

                    shareId = data.getShareId();
                    // The server style runs from 1 to 5 and becomes a 0-based index, clamped at
                    // both ends. For example, a style of 7 gives 6, which becomes 4, and a style
                    // of 0 gives -1, which becomes 0.
                    mindStyle = data.getStyle() - 1;//1 2 3 4 5
                    if (mindStyle < 0) {
                        mindStyle = 0;
                    } else if (mindStyle > 4) {
                        mindStyle = 4;
                    }
                    if (states.equals("1")) {
                        //己提交
                        isSubmited = true;

                        mindmap_title_ll2.setVisibility(View.GONE);
                        chapterName_tv.setVisibility(View.VISIBLE);
                    } else {
                        after_submit_ll.setVisibility(View.GONE);
                        mindmap_title_ll2.setVisibility(View.VISIBLE);
                        chapterName_tv.setVisibility(View.GONE);
                    }

                    // Loads the background resource for the style through Glide and sets it on the
                    // container once it is ready.
                    Glide.with(BookMapActivity.this)
                            .load(Integer.valueOf(MindMapStyles.BACKGROUNDS[mindStyle]))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> glideAnimation) {
                                    mind_map_fl.setBackground(drawable);
                                }
                            });

                    Gson gson = new Gson();
                    option = data.getOption();
                    // The content field is itself a JSON string. It is parsed into the object that
                    // save and submit later serialize back.
                    mindMapDataStrResult = gson.fromJson(data.getContent(), MindMapDataStrResult.class);
                    mNodeModel = mindMapDataStrResult.getData();  //根节点
                    // Style and option are given to the view before addNode, so the first drawing
                    // of the tree already uses them.
                    if (mNodeModel != null) {
                        editMapBookTreeView.setMindStyle(mindStyle);
                        editMapBookTreeView.setOption(option);
                        mEditMapPresenter.addNode(mNodeModel);
                    }


                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    private String option;

    /**
     * The answer string is built from the current tree before the request is sent, and it goes to
     * the server together with the serialized map.
     */
    private void requestSubmitMind(String json) {

        String answerResult = getAnswerResult(mNodeModel);

        TaskRepository.getInstance().submitMindAnswer(bookId, mindId, json, answerResult).continueWith(new ResultCallback<BookMindSubmitResult, Object>() {
            @Override
            public Object onResult(final Task<BookMindSubmitResult> task) throws Exception {

                // On success, one attempt is taken off locally, so the counter and the score
                // screen extras both show the reduced count.
                if (task.getResult().code == 1) {
                    hasTimes--;
                    save_times.setText(hasTimes + "/" + totalTimes);
                    BookMindSunbmitBean data = task.getResult().getData();
                    final int newScore = data.getNewScore();
                    final int oldScore = data.getOldScore();
                    final int newGold = data.getNewGold();
                    String hasSurprise = data.getHasSurprise();

                    isSubmited = true;
                    mindmap_title_ll2.setVisibility(View.GONE);
                    chapterName_tv.setVisibility(View.VISIBLE);
                    // A new score of 100 offers sharing. Any lower score shows the row for showing
                    // errors or changing answers.
                    if (newScore == 100) {
                        // 全对
                        share_tv.setVisibility(View.VISIBLE);
                    } else {
                        // 小于100分
                        after_submit_ll.setVisibility(View.VISIBLE);
                    }
                    SensorsEventTracker.trackBookMindMapEnd(bookId,bookTitle, mindId, bookName,newScore, hasTimes);
                    // When the server flags a surprise, the animation dialog runs first and the
                    // score screen opens only after it is dismissed. Otherwise the score screen
                    // opens at once with the same extras.
                    if ("1".equals(hasSurprise)) {
                        final GoThroughAnimationDialog goThroughAnimationDialog = new GoThroughAnimationDialog(BookMapActivity.this, mindId, "BookMapActivity");
                        goThroughAnimationDialog.show();
                        goThroughAnimationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent scoreIntent = new Intent(BookMapActivity.this, BookScoreActivity.class);
                                scoreIntent.putExtra("score", newScore);
                                scoreIntent.putExtra("submitTime", task.getResult().timestamp);
                                scoreIntent.putExtra("gold", newGold + "");
                                scoreIntent.putExtra("mindId", mindId);
                                scoreIntent.putExtra("oldScore", oldScore);
                                scoreIntent.putExtra("totalTimes", totalTimes);
                                scoreIntent.putExtra("hasTimes", hasTimes);
                                scoreIntent.putExtra("name", bookName);
                                scoreIntent.putExtra("bookId", bookId);
                                // Request code 1. If the score screen returns result code 1,
                                // onActivityResult closes this screen as well.
                                startActivityForResult(scoreIntent, 1);
                            }
                        });
                    } else {
                        Intent scoreIntent = new Intent(BookMapActivity.this, BookScoreActivity.class);
                        scoreIntent.putExtra("score", newScore);
                        scoreIntent.putExtra("submitTime", task.getResult().timestamp);
                        scoreIntent.putExtra("gold", newGold + "");
                        scoreIntent.putExtra("mindId", mindId);
                        scoreIntent.putExtra("oldScore", oldScore);
                        scoreIntent.putExtra("totalTimes", totalTimes);
                        scoreIntent.putExtra("hasTimes", hasTimes);
                        scoreIntent.putExtra("name", bookName);
                        scoreIntent.putExtra("bookId", bookId);
                        startActivityForResult(scoreIntent, 1);
                    }
                } else {
                    // Appending "" turns a null message into the text "null", so the toast always
                    // has a string.
                    ToastUtils.show(BookMapActivity.this, task.getResult().msg + "");
                }


                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Sends the serialized map as a draft. It closes the screen on success and shows the server
     * message otherwise.
     */
    private void requestSaveMind(String json) {
        TaskRepository.getInstance().submitMindDraft(mindId, json).continueWith(new ResultCallback<MindMapSubmitResult, Object>() {
            @Override
            public Object onResult(Task<MindMapSubmitResult> task) throws Exception {

                if (task.getResult().code == 1) {
                    ToastUtils.show(BookMapActivity.this, "保存成功！");
                    finish();
                } else {
                    ToastUtils.show(BookMapActivity.this, task.getResult().msg + "");
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Gives one character per node, in the same depth-first order as checkedNoWrite: "1" when the
     * filled text exactly equals the node's answer and "0" otherwise. Nodes that cannot be split
     * at the markers add nothing. For example, with root "A ⊰x⊱" (answer "x") and children c1
     * "⊰y⊱" (answer "z") and c2 "⊰⊱" (answer "w"), c2 is pushed last and so polled first, giving
     * "100".
     */
    private String getAnswerResult(MindNode rootNode) {
        Deque<MindNode> stack = new ArrayDeque<>();
        StringBuffer sb = new StringBuffer();
        stack.add(rootNode);

        while (!stack.isEmpty()) {
            final MindNode node = stack.poll();
            try {
                String content = node.getValue();
                int startIndex = content.indexOf("⊰");// 起始
                int endIndex = content.indexOf("⊱");// 结束

                String choose = "";
                choose = choose + content.substring(startIndex + 1, endIndex);

                if (node.getAnswer().equals(choose)) {
                    sb.append("1"); //答对1
                } else {
                    sb.append("0");
                }
            } catch (Exception e) {

            }

            LinkedList<MindNode> childNodeModels = node.getChildNodes();
            if (childNodeModels != null) {
                for (MindNode nodeModel : childNodeModels) {
                    stack.push(nodeModel);
                }
            }
        }
        return sb + "";
    }

    /**
     * 缩小并将根节点移到屏幕垂直中间
     */
    public void focusMidLocation() {
        MindTreeModel treeModel = editMapBookTreeView.getTreeModel();
        if (treeModel == null) {
            return;
        }
        View v = editMapBookTreeView.getNodeView(treeModel.getRootNode());
        if (v == null) {
            return;
        }
        // The flag is cleared before the transform, so the layout this method requests does not
        // run the centring again.
        isFirstAalive = false;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The target is half the display height, not half the tree view's height.
        int windowHeight = display.getHeight();
        int centerY = windowHeight / 2;

        float scale = 0.6f;
        ViewHelper.setTranslationX(editMapBookTreeView, 0);
        ViewHelper.setTranslationY(editMapBookTreeView, 0);
        // root_y is the root's vertical centre inside the tree view.
        int root_y = (int) v.getY();
        root_y += v.getMeasuredHeight() / 2;
        int gap = root_y - centerY;
        // Both branches give centerY minus root_y. For example, with a display height of 2000
        // (centerY 1000) and a root at y 1300 with height 100, root_y is 1350 and gap is -350,
        // which moves the tree up.
        if (root_y >= centerY) {
            gap = -gap;
        } else {
            gap = centerY - root_y;
        }

        ViewHelper.setTranslationY(editMapBookTreeView, gap);

        // The pivot sits at the left edge and the vertical middle, so the 0.6 scale shrinks the
        // tree toward that line rather than toward the top corner.
        ViewHelper.setPivotX(editMapBookTreeView, 0);
        ViewHelper.setPivotY(editMapBookTreeView, editMapBookTreeView.getHeight() / 2.0f);

        ViewHelper.setScaleX(editMapBookTreeView, scale);
        ViewHelper.setScaleY(editMapBookTreeView, scale);
        editMapBookTreeView.invalidate();
        editMapBookTreeView.requestLayout();
    }

    /**
     * 生成图片前缩放
     * 按照屏幕大小进行缩小
     * 居中显示
     */
    public void treeScaleAndMoveCenter() {
        float screenHeight = mind_map_fl.getMeasuredHeight();
        float screenWidth = mind_map_fl.getMeasuredWidth();
        float treeHeight = editMapBookTreeView.getHeight();
        float treeWidth = editMapBookTreeView.getWidth();
        float scaleHeight = screenHeight / treeHeight;
        float scaleWidth = screenWidth / treeWidth;
        // The smaller ratio makes both dimensions fit. For example, a 1000×1600 container and a
        // 2000×2000 tree give 0.5 across and 0.8 down, so 0.5 is used.
        float scale = scaleHeight < scaleWidth ? scaleHeight : scaleWidth;

        //开始变换
        ViewHelper.setScaleX(editMapBookTreeView, 1.0f);
        ViewHelper.setScaleY(editMapBookTreeView, 1.0f);

        ViewHelper.setTranslationX(editMapBookTreeView, 0);
        ViewHelper.setTranslationY(editMapBookTreeView, 0);

        ViewHelper.setPivotX(editMapBookTreeView, 0);
        ViewHelper.setPivotY(editMapBookTreeView, 0);

        ViewHelper.setScaleX(editMapBookTreeView, scale);
        ViewHelper.setScaleY(editMapBookTreeView, scale);
        ViewHelper.setTranslationX(editMapBookTreeView, 0);

        ViewHelper.setTranslationY(editMapBookTreeView, 0);
        // Centres vertically in the leftover height. In the example, (1600 - 2000 × 0.5) / 2 gives
        // 300. Horizontally the tree stays at the left edge.
        float y = (screenHeight - treeHeight * scale) / 2.0f;
        ViewHelper.setTranslationY(editMapBookTreeView, y);
    }

    /**
     * Handles the three VIP-dialog buttons that initDialog wires to this activity. Next_Speak
     * closes the dialog and saves a draft, which closes the screen on success. The other two only
     * close the dialog.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Next_Speak:
                if (mIsVipDialog != null) {
                    mIsVipDialog.dismiss();
                }
                save();
                break;
            case R.id.Is_VIP_Image:
                if (mIsVipDialog != null) {
                    mIsVipDialog.dismiss();
                }
                break;
            case R.id.Open_VIP_Image:
                if (mIsVipDialog != null) {
                    mIsVipDialog.dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Membership is fetched again on every resume, including a return from the member center.
     * Overlays are hidden and the counter text is refreshed from the current counts.
     */
    @Override
    public void onResume() {
        super.onResume();

        getMemberInfoflush();
        share_rl.setVisibility(View.GONE);
        st_tips_ll.setVisibility(View.GONE);
        submit_dialog_rl.setVisibility(View.GONE);
        mindmap_title.setVisibility(View.VISIBLE);
        save_times.setText(hasTimes + "/" + totalTimes);
        // A clear-confirmation dialog left open is closed here.
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears down.
        mEditMapPresenter.destroy();
        super.onDestroy();
    }


    /**
     * Static accessors for the flags, so they can be read without an instance.
     */
    public static boolean IsSubmited() {
        return isSubmited;
    }

    public static boolean IsSeeError() {
        return isSeeError;
    }

    /**
     * The presenter is built with this view and started before any node is added.
     */
    private void initPresenter() {
        mEditMapPresenter = new MindMapPresenterImpl(this);
        mEditMapPresenter.start();
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    /**
     * Only takes a presenter when none is set yet, so the one from initPresenter is not replaced.
     */
    @Override
    public void setPresenter(MindMapContract.MindMapPresenter mindMapPresenter) {
        if (mEditMapPresenter == null) {
            mEditMapPresenter = mindMapPresenter;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.book_think_map;
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    /**
     * The presenter's reply to addNode. focusMidLocation reads this model through getTreeModel, so
     * centring can only happen after the first call.
     */
    @Override
    public void setTreeViewData(MindTreeModel treeModel) {
        editMapBookTreeView.setTreeModel(treeModel);
    }

    /**
     * Used by the share handler. A state of "1" stores membership, the end date and the share
     * card's headwear image in per-user preferences. Any other state stores non-member and an
     * empty end date. Unlike getMemberInfoflush, it shows no loading dialog and leaves isMenber
     * unchanged.
     */
    private Task<Object> getMemberInfo() {

        return RemoteApi.getInstance().getMemberInfo().continueWith(new ResultCallback<MemberEntityResult, Object>() {
            @Override
            public Object onResult(Task<MemberEntityResult> task) throws Exception {
                if (task == null || task.getResult() == null) {
                    return null;
                }
                if (task.getResult().code == 1) {
                    MemberEntity memberEntity = task.getResult().getData();
                    if (memberEntity != null) {
                        if ("1".equals(memberEntity.getState())) {
                            //是会员
                            SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), true);
                            SharedPreferencesUtils.putString(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("endMemberTime"), task.getResult().getData().getEndDate());
                            AppCommonUtils.loadHdImage(memberEntity.getHeadWearId(), memberEntity.getPicUrl(), hd_iv);

                        } else {
                            //不是会员
                            SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), false);
                            SharedPreferencesUtils.putString(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("endMemberTime"), "");
                        }
                    }
                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * An open share panel is closed first. Otherwise the back press follows the same save check as
     * the back button.
     */
    @Override
    public void onBackPressed() {
        if (share_rl.getVisibility() == View.VISIBLE) {
            share_rl.setVisibility(View.GONE);
            mindmap_title.setVisibility(View.VISIBLE);
        } else {
            backCheckSave();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1, as sent back from the score screen opened with request code 1, closes
        // this screen too. Other results reload the map only while shareId is empty.
        if (resultCode == 1) {
            finish();
        } else {
            if (TextUtils.isEmpty(shareId)) {
                requestMindMapData();
            }
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);

        // After the member-center event, two attempts are added to both counts, for example 0/3
        // becomes 2/5, and membership is read again from preferences.
        if (event.getRequestCode() == 200055) {
            // 用户从会员中心页返回后，给用户增加相应提交次数
            if (event.getSendType().equals("MemberCenterPage")) {
                totalTimes = totalTimes + 2;
                hasTimes = hasTimes + 2;
                save_times.setText(hasTimes + "/" + totalTimes);
                isMenber = AppCommonUtils.isMember();
            }
        }
    }

    /**
     * Builds a new VIP dialog each time it is called, replacing the field. Its three buttons go to
     * onClick. It always shows the non-member layout and the save-style button image, whatever
     * isMenber holds.
     */
    private void initDialog() {
        mIsVipDialog = new CachedViewDialog(this, R.layout.dialog_vip_again);
        Vip_Title = (TextView) mIsVipDialog.findViewById(R.id.Vip_Title);
        Is_VIP_Text = (TextView) mIsVipDialog.findViewById(R.id.Is_VIP_Text);
        Not_VIP_Text = (TextView) mIsVipDialog.findViewById(R.id.Not_VIP_Text);
        Not_VIP_Layout = (LinearLayout) mIsVipDialog.findViewById(R.id.Not_VIP_Layout);
        Is_VIP_Image = (ImageView) mIsVipDialog.findViewById(R.id.Is_VIP_Image);
        Next_Speak = (ImageView) mIsVipDialog.findViewById(R.id.Next_Speak);
        Open_VIP_Image = (ImageView) mIsVipDialog.findViewById(R.id.Open_VIP_Image);
        Next_Speak.setOnClickListener(this);
        Is_VIP_Image.setOnClickListener(this);
        Open_VIP_Image.setOnClickListener(this);

        Not_VIP_Layout.setVisibility(View.VISIBLE);
        Not_VIP_Text.setVisibility(View.VISIBLE);
        Is_VIP_Image.setVisibility(View.GONE);
        Is_VIP_Text.setVisibility(View.GONE);
        Next_Speak.setImageResource(R.drawable.open_member_pop_up_button_preserve);
    }

    /**
     * Shows a loading dialog and closes it at the start of the callback, before any early return.
     * States "0" and "2" store non-member and "1" stores member; any other state leaves the stored
     * flag as it was. isMenber is then read again and the VIP dialog rebuilt.
     */
    private Task<Object> getMemberInfoflush() {
        showLoadingDialog("");

        return RemoteApi.getInstance().getMemberInfo().continueWith(new ResultCallback<MemberEntityResult, Object>() {
            @Override
            public Object onResult(Task<MemberEntityResult> task) throws Exception {
                dismissLoadingDialog();
                if (task == null || task.getResult() == null || task.getResult().code != 1) {
                    return null;
                }
                //是否是会员
                MemberEntity memberEntity = task.getResult().getData();
                if (memberEntity.getState().equals("0")) {
                    SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), false);
                } else if (memberEntity.getState().equals("1")) {
                    SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), true);
                } else if (memberEntity.getState().equals("2")) {
                    SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), false);
                }
                isMenber = AppCommonUtils.isMember();
                initDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


}
