/*
 * Shows a mind-map reading task so a student can fill it in, submit it, compare it with a
 * reference answer and share an image of it. processLogic reads the task and chapter ids from the
 * intent bundle, installs a TreeLayoutManager, creates the presenter and loads the task. The
 * loaded MindNode tree goes to the presenter through addNode and comes back to the TreeView
 * through setTreeViewData. The server response and the overdue flag decide which map is shown
 * (submitted answer, local draft or template) and which buttons appear. Unsubmitted work is cached
 * in shared preferences on destroy and read back on the next load; several flags are static, so
 * their values outlive an instance.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readTask.mindmap.core.layout.TreeLayoutManager;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindTreeModel;
import app.elrira.code.activity.subPage.readTask.mindmap.presenter.MindMapContract;
import app.elrira.code.activity.subPage.readTask.mindmap.presenter.MindMapPresenterImpl;
import app.elrira.code.activity.subPage.readTask.mindmap.config.MindMapStyles;
import app.elrira.code.entity.GetMindMapDataBean;
import app.elrira.code.entity.GetMindMapResult;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.MindMapDataStrResult;
import app.elrira.code.entity.MindMapSubmitResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.NormalButtonDialog;

import bolts.Task;

import com.common.utils.ToastUtils;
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
 * View side of the mind-map MVP contract; the presenter calls back into setTreeViewData and
 * setPresenter, while this class owns all buttons, the share panel and the network calls.
 */
public class EditMapActivity extends BaseActivity implements MindMapContract.MindMapView {


    /**
     * Static, so it is shared by every instance; while true, each global layout pass recenters the
     * tree, and it is reset to true in processLogic and set to false once the user toggles
     * answers.
     */
    private static boolean isFirstAalive = true;

    private MindMapContract.MindMapPresenter mEditMapPresenter;
    private FrameLayout mind_map_fl;
    private TextView save;
    private TreeView editMapTreeView;
    private TextView mindmap_share;
    private ImageView pass_image;
    private LinearLayout answer_share_ll;
    private ImageView share_Image;
    private String shareUrl;
    private Bitmap shareBitmap;
    private NormalButtonDialog normalButtonDialog;

    /**
     * Root of the student's own map (draft, template or submitted answer); it is the tree
     * validated on submit and restored when leaving answer view.
     */
    private MindNode mNodeModel;
    /**
     * Root parsed from the reference answer JSON each time the user switches to answer view.
     */
    private MindNode mNodeModelAnswer;
    private RelativeLayout share_rl;
    private ImageView share_back;
    private View circle_ll, weichat_ll, qq_ll, qq_zone_ll;
    /**
     * Wrapper whose data is mNodeModel; the whole object is serialised for submission and for the
     * local draft cache.
     */
    private MindMapDataStrResult mindMapDataStrResult;
    private ImageView mindmap_back;
    private TextView see_answer;
    private ImageView head_iv;
    private ImageView hd_iv;
    private TextView user_name;
    private TextView curr_time;
    private TextView share_title_tv;
    /**
     * True while the reference answer, rather than the student's map, is on screen; static and
     * readable through isAnswer().
     */
    private static boolean isAnswer;
    /**
     * Overdue flag from the intent bundle, where 1 means overdue; any other value, including the
     * default 0 when the bundle is absent, counts as not overdue.
     */
    private static int isPassTime;
    /**
     * Raw reference-answer JSON from the server, parsed lazily when the user asks to see it.
     */
    private String mindContentAnswerStr;
    /**
     * Set on the first share tap so the map bitmap is captured only once per activity; later taps
     * reuse shareBitmap.
     */
    private boolean isShared;
    /**
     * Both ids start empty and are filled from the bundle; chapterId is later replaced by the
     * server's value, and they form part of the draft cache key.
     */
    private String chapterId = "";
    private String taskId = "";
    private String studentId;
    /**
     * Id used in the share URL, set from the load response and replaced by the submit response.
     */
    private String shareId;
    /**
     * Zero-based style index into MindMapStyles.BACKGROUNDS, kept within 0 to 4.
     */
    private int mindStyle = 0;
    private ImageView first_image;
    private TextView chapterName_tv;
    /**
     * True once the server holds a student answer or a submit succeeds; it blocks draft caching in
     * onDestroy and is readable through isStudentHasAnser().
     */
    private static boolean isStudentHasAnser;

    @Override
    protected void findViewById() {
        //页面初始化
        editMapTreeView = (TreeView) findViewById(R.id.edit_map_tree_view);
        save = (TextView) findViewById(R.id.save);
        chapterName_tv = (TextView) findViewById(R.id.chapterName_tv);
        mind_map_fl = (FrameLayout) findViewById(R.id.mind_map_fl);
        see_answer = (TextView) findViewById(R.id.see_answer);
        mindmap_share = (TextView) findViewById(R.id.mindmap_share);
        pass_image = (ImageView) findViewById(R.id.pass_image);
        mindmap_back = (ImageView) findViewById(R.id.mindmap_back);
        share_Image = (ImageView) findViewById(R.id.share_Image);
        first_image = (ImageView) findViewById(R.id.first_image);
        answer_share_ll = (LinearLayout) findViewById(R.id.answer_share_ll);
        share_rl = (RelativeLayout) findViewById(R.id.share_rl);
        share_title_tv = (TextView) findViewById(R.id.share_title_tv);
        share_back = (ImageView) findViewById(R.id.share_back);
        circle_ll = findViewById(R.id.circle_ll);
        weichat_ll = findViewById(R.id.weichat_ll);
        qq_ll = findViewById(R.id.qq_ll);
        qq_zone_ll = findViewById(R.id.qq_zone_ll);
        head_iv = (ImageView) findViewById(R.id.head_iv);
        hd_iv = (ImageView) findViewById(R.id.hd_iv);
        user_name = (TextView) findViewById(R.id.user_name);
        curr_time = (TextView) findViewById(R.id.curr_time);
    }


    @Override
    protected void setListener() {
        // Closing the share overlay only hides it; the captured bitmap and isShared stay, so a
        // later share tap shows the same image.
        share_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_rl.setVisibility(View.GONE);
            }
        });

        // The first-run hint image is dismissed by tapping it; whether it is shown at all is
        // decided in requestMindMapData.
        first_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first_image.setVisibility(View.GONE);
            }
        });
        mindmap_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //点击保存按钮保存
        save.setOnClickListener(new LOnClickListener() {
            @Override
            protected String getFirstEventId(View view) {
                return null;
            }

            @Override
            public void onSingleClick(View v) {
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_R_RT_Mind_Map_Submit");
                // Blanks trigger a confirmation dialog; otherwise the map is submitted at once. In
                // both paths nothing is sent while mindMapDataStrResult is still null, for example
                // before the load has returned.
                boolean isNoWrite = checkedNoWrite(mNodeModel);
                if (isNoWrite) {
                    MobclickAgent.onEvent(AppLike.getInstance(), "kSta_R_RT_Mind_Map_Submit");
                    normalButtonDialog = new NormalButtonDialog(EditMapActivity.this, "还有些空没填完。确定要提交吗？", null, null, "取消", new NormalButtonDialog.LeftClickListener() {
                        @Override
                        public void onLeftClick() {
                            normalButtonDialog.dismiss();
                        }
                    }, "确定", new NormalButtonDialog.RightClickListener() {
                        @Override
                        public void onRightClick() {
                            normalButtonDialog.dismiss();

                            if (mindMapDataStrResult != null){
                                String mapJson = new Gson().toJson(mindMapDataStrResult);
                                MobclickAgent.onEvent(AppLike.getInstance(),"kSta_R_RT_Mind_Map_Submit_dialog_confire");
                                requestSubmitMind(mapJson);
                            }

                        }
                    });
                    normalButtonDialog.show();
                } else {
                //调用接口提交
                    if (mindMapDataStrResult != null){
                    String mapJson = new Gson().toJson(mindMapDataStrResult);

                    requestSubmitMind(mapJson);
                    }
                }

            }
        });

        mindmap_share.setOnClickListener(new LOnClickListener() {
            @Override
            protected String getFirstEventId(View view) {
                return "kSta_R_RT_Mind_Map_Share";
            }

            // Opening the panel always makes it visible, but the capture runs only on the first
            // tap: the tree is first rescaled to fit the frame, and if the reference answer is
            // showing, the student's map is restored so the shared image is the student's own
            // work.
            @Override
            public void onSingleClick(View v) {
                share_rl.setVisibility(View.VISIBLE);
                if (!isShared) {
                    isShared = true;
                    treeScaleAndMoveCenter();
                    if (isAnswer) {
                        isAnswer = false;
                        see_answer.setText("查看参考答案");
                        mEditMapPresenter.addNode(mNodeModel);
                        // The capture waits 100 ms instead of running immediately, so it runs
                        // after the node change posted by addNode rather than capturing the answer
                        // tree still on screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shareBitmap = AppCommonUtils.captureView(mind_map_fl);
                                share_Image.setImageBitmap(shareBitmap);
                            }
                        }, 100);
                    } else {
                        shareBitmap = AppCommonUtils.captureView(mind_map_fl);
                        share_Image.setImageBitmap(shareBitmap);
                    }
                }
                // The URL, icon, title and header card are rebuilt on every tap; ShareUtils
                // receives the four target views and the panel and handles the share action
                // itself.
                shareUrl = DateGuard.getLegacyKey() + "/share/mind?id=" + shareId;
                String shareIcon = DateGuard.getLegacyKey() + "/static/images/jsmind/share.png";
                String username = AppLike.getAppLike().getCurrentUser().getName();
                share_title_tv.setText(username + "的分享");

                new ShareUtils().shareWeb(circle_ll, weichat_ll, qq_ll, qq_zone_ll, share_rl, EditMapActivity.this, EditMapActivity.class.getName(), null, shareUrl, "逆天了！既好看，又能列出文章重点剧情的画，就是这个样子的", shareIcon, AppLike.getAppLike().getCurrentUser().getName() + "画出了《" + chapterName_tv.getText() + "》的思维导图", "", "", null);
                UserInfo userInfo = UserSession.loadUserInfo();
                ImageLoadUtils.loadAvatar(EditMapActivity.this, userInfo.getAvatar(), head_iv);
                // The header card falls back to a placeholder label when the stored user name is
                // empty, shows today's date as yyyy-MM-dd and then fetches membership info for the
                // head decoration.
                user_name.setText(TextUtils.isEmpty(userInfo.getName()) ? "未填写" : userInfo.getName());
                curr_time.setText(DateUtils.format("yyyy-MM-dd"));
                getMemberInfo();

            }
        });


        see_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag stops the global layout listener from recentering the tree
                // while the user flips between the two maps.
                isFirstAalive = false;
                if (mNodeModel != null) {
                    if (isAnswer) {
                        see_answer.setText("查看参考答案");
                        isAnswer = false;
                        mEditMapPresenter.addNode(mNodeModel);
                    } else {
                        MobclickAgent.onEvent(AppLike.getInstance(), "kSta_R_RT_Mind_Ma_Look_Reference_Answer");

                        // With no reference answer from the server the tap does nothing, so the
                        // label and isAnswer stay unchanged.
                        if (TextUtils.isEmpty(mindContentAnswerStr)){return;}
                        MindMapDataStrResult mindMapDataStrResult =
                                new Gson().fromJson(mindContentAnswerStr, MindMapDataStrResult.class);
                        mNodeModelAnswer = mindMapDataStrResult.getData();
                        see_answer.setText("查看我的答案");
                        isAnswer = true;
                        mEditMapPresenter.addNode(mNodeModelAnswer);
                    }
                }
            }
        });

        // This listener is never removed, so it fires on every layout pass; the isFirstAalive
        // check limits recentering to the first entry, and it also reveals the tree that
        // processLogic made invisible.
        editMapTreeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //首次进入页面时把根节点移到屏幕中部
                if (isFirstAalive) {
                    focusMidLocation();
                    editMapTreeView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Lets other code turn the automatic recentering on or off; the flag is static, so this
     * affects whichever instance is laid out next.
     */
    public static void setIsFirstAlive(boolean isFirstAalive) {
        EditMapActivity.isFirstAalive = isFirstAalive;
    }

    /**
     * Returns true when any node has empty text between the first open and first close marker, or
     * text equal to the marker pair literal; nodes whose value throws (null value, or no close
     * marker so end is -1) are skipped by the empty catch. push puts children at the head and poll
     * takes from the head, so the walk is depth-first: root with children A then B leaves the
     * deque as B, A, so B's subtree is checked before A.
     */
    private boolean checkedNoWrite(MindNode mNodeModel) {
        Deque<MindNode> deque = new ArrayDeque();
        if (mNodeModel != null) {
            deque.add(mNodeModel);
        }
        while (!deque.isEmpty()) {
            MindNode node = deque.poll();
            try {
                String value = node.getValue();
                int start = value.indexOf("⊰");
                int end = value.indexOf("⊱");
                value.indexOf("⊰");
                value.indexOf("⊱");
                // Example: value "x⊰⊱y" gives start 1 and end 2, so substring(2, 2) is empty and
                // the method returns true.
                String text = "" + value.substring(start + 1, end);
                if (!TextUtils.isEmpty(text)) {
                    if (text.equals("⊰       ⊱")) {
                        return true;
                    }
                } else {
                    return true;
                }

            } catch (Exception e) {

            }
            //将子节点入队
            LinkedList<MindNode> sons = node.getChildNodes();
            if (sons != null) {
                for (MindNode son : sons) {
                    deque.push(son);
                }
            }
        }
        return false;
    }

    @Override
    protected void processLogic() {
        // Resets the static first-entry flag that a previous instance may have cleared, and hides
        // the tree until the first layout pass has centred it.
        isFirstAalive = true; //重置，第一次进入页面
        editMapTreeView.setVisibility(View.INVISIBLE);
        studentId = AppLike.getAppLike().getCurrentUser().getId();
        isAnswer = false;
        Intent intent = getIntent();
        // Without a "bundle" extra, taskId and chapterId stay empty and isPassTime keeps its
        // previous static value.
        if (intent.hasExtra("bundle")) {
            Bundle bundle = intent.getBundleExtra("bundle");
            chapterId = bundle.getString("chapterId");
            taskId = bundle.getString("mId");
            isPassTime = bundle.getInt("isPassTime"); //是否超时
        }

        //节点宽度及节点间距
        int width = DensityUtils.dp2px(getApplicationContext(), 100);
        int pHeight = DensityUtils.dp2px(getApplicationContext(), 15);
        int cHeight = DensityUtils.dp2px(getApplicationContext(), 10);
        TreeLayoutManager layoutManager = new TreeLayoutManager(EditMapActivity.this, width, pHeight, cHeight);
        editMapTreeView.setTreeLayoutManager(layoutManager);

        // The presenter must exist before the load starts, because the load callback calls addNode
        // on it.
        initPresenter();
        requestMindMapData();

    }


    private void requestMindMapData() {
        // The callback runs on the UI thread and changes views and fields only when code is 1; any
        // other result leaves the page as first laid out, with the tree invisible and no nodes.
        TaskRepository.getInstance().getMind(taskId, chapterId).continueWith(new ResultCallback<GetMindMapResult, Object>() {

            @Override
            public Object onComplete(Task<GetMindMapResult> task) throws Exception {
                GetMindMapResult result = task.getResult();
                if (task != null && result !=null && result.code == 1) {
                    GetMindMapDataBean getMindMapData = result.getData();
                    shareId = getMindMapData.getId();
                    chapterId = getMindMapData.getChapterId();

                    // The server style is one-based; subtracting 1 and clamping maps it into 0 to
                    // 4, e.g. 0 becomes -1 then 0, and 7 becomes 6 then 4.
                    mindStyle = getMindMapData.getMindStyle() - 1;
                    if (mindStyle < 0) {
                        mindStyle = 0;
                    } else if (mindStyle > 4) {
                        mindStyle = 4;
                    }
                    mind_map_fl.setBackgroundResource(MindMapStyles.BACKGROUNDS[mindStyle]);
                    chapterName_tv.setText("" + getMindMapData.getChapterName());
                    Gson gson = new Gson();

                    mindContentAnswerStr = getMindMapData.getMindContent();
                    String stuAnswer = getMindMapData.getStudentAnswer();//学生答案
                    // Three cases: a submitted answer is shown with sharing enabled; with no
                    // answer and overdue, the template is shown with save and share hidden and the
                    // overdue image visible; otherwise a local draft is preferred over the
                    // template and save is shown.
                    if (TextUtils.isEmpty(stuAnswer)) {
                        isStudentHasAnser = false;
                        if (isPassTime == 1) {
                            save.setVisibility(View.GONE);
                            answer_share_ll.setVisibility(View.VISIBLE);
                            pass_image.setVisibility(View.VISIBLE);
                            mindmap_share.setVisibility(View.GONE);
                            mindMapDataStrResult = gson.fromJson(getMindMapData.getMindContent(), MindMapDataStrResult.class);
                        } else {
                            answer_share_ll.setVisibility(View.GONE);
                            save.setVisibility(View.VISIBLE);
                            pass_image.setVisibility(View.GONE);
                            answer_share_ll.setVisibility(View.GONE);
                            // The key uses chapterId as just replaced from the response, matching
                            // the key used by onDestroy and requestSubmitMind; an empty string or
                            // the literal "null" counts as no draft, which is how a cleared cache
                            // after submit is treated.
                            String studentContent = SharedPreferencesUtils.getString3(EditMapActivity.this, "EditMapAactivity_MindContentStudent" + studentId + taskId + chapterId);
                            if (TextUtils.isEmpty(studentContent) || studentContent.equals("null")) {
                                mindMapDataStrResult = gson.fromJson(getMindMapData.getMindContent(), MindMapDataStrResult.class);
                            } else {
                                mindMapDataStrResult = gson.fromJson(studentContent, MindMapDataStrResult.class);
                            }
                        }
                    } else {
                        save.setVisibility(View.GONE);
                        answer_share_ll.setVisibility(View.VISIBLE);
                        mindmap_share.setVisibility(View.VISIBLE);
                        isStudentHasAnser = true;
                        mindMapDataStrResult = gson.fromJson(stuAnswer, MindMapDataStrResult.class); //学生做的思维导图
                    }

                    // Every branch above assigns mindMapDataStrResult; the tree is only handed to
                    // the presenter, with the style applied first, when the parsed data has a
                    // root.
                    mNodeModel = mindMapDataStrResult.getData();
                    if (mNodeModel != null) {
                        editMapTreeView.setMindStyle(mindStyle);
                        mEditMapPresenter.addNode(mNodeModel);
                    }

                    // The hint flag is global rather than per task, so the hint image appears only
                    // on the first load that ever succeeds on this install.
                    boolean isNotFirst = SharedPreferencesUtils.getBoolean2(EditMapActivity.this, "EditMapAactivity_MindContent_isNotFirst");
                    if (!isNotFirst) {  //没有标记
                        first_image.setVisibility(View.VISIBLE);
                        SharedPreferencesUtils.putBoolean(EditMapActivity.this, "EditMapAactivity_MindContent_isNotFirst", true);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 调接口提交思维导图
     */
    private void requestSubmitMind(String mindContent) {
        // On code 1 the page switches to the submitted state: save hidden, share shown, shareId
        // taken from the response, and the draft key set to an empty string, which the load path
        // treats as no draft.
        TaskRepository.getInstance().submitMind(taskId, chapterId, mindContent).
                continueWith(new ResultCallback<MindMapSubmitResult, Object>() {
                    @Override
                    public Object onComplete(Task<MindMapSubmitResult> task) throws Exception {
                        MindMapSubmitResult result = task.getResult();
                        if (result.code == 1) {
                            ToastUtils.show(EditMapActivity.this, "提交成功！");
                            answer_share_ll.setVisibility(View.VISIBLE);
                            mindmap_share.setVisibility(View.VISIBLE);
                            save.setVisibility(View.GONE);
                            // Setting this before the activity is destroyed stops onDestroy from
                            // caching the submitted map again as a draft.
                            isStudentHasAnser = true;
                            shareId = task.getResult().getData();
                            //提交成功后置空本地缓存
                            SharedPreferencesUtils.putString(EditMapActivity.this,
                                    "EditMapAactivity_MindContentStudent" + studentId + taskId + chapterId, "");
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 把根节点移到屏幕垂直中部并缩放思维导图
     */
    public void focusMidLocation() {
        // Returns quietly until both the tree model and the root's node view exist, so early
        // layout passes before data arrives do nothing.
        MindTreeModel model = editMapTreeView.getTreeModel();
        if (model == null) {
            return;
        }
        View rootView = editMapTreeView.getNodeView(model.getRootNode());
        if (rootView == null) {
            return;
        }
        // Despite its name this holds half the display height, the vertical centre line.
        int screenHeight = ((WindowManager) EditMapActivity.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2;
        ViewHelper.setTranslationX(editMapTreeView, 0);
        ViewHelper.setTranslationY(editMapTreeView, 0);
        // Translations are cleared first, and nodeY is the root centre in tree coordinates. Both
        // branches equal screenHeight minus nodeY: with a 1920 px display the centre line is 960,
        // and a root at y 300 and 80 px tall gives nodeY 340 and a downward shift of 620.
        int nodeY = (int) rootView.getY() + rootView.getMeasuredHeight() / 2;
        int scrollY;
        if (nodeY >= screenHeight) {
            scrollY = -(nodeY - screenHeight);
        } else {
            scrollY = (screenHeight - nodeY);
        }
        //偏移量为屏幕垂直中线与根节点中心之差
        //Y-,上移;Y+.下移；X-,左移;X+,右移;
        ViewHelper.setTranslationY(editMapTreeView, scrollY);
        // Scaling to 0.9 around the left edge and the vertical middle keeps the root near the
        // centre line while shrinking the map.
        ViewHelper.setPivotX(editMapTreeView, 0);
        ViewHelper.setPivotY(editMapTreeView, editMapTreeView.getHeight() / 2f);
        ViewHelper.setScaleX(editMapTreeView, 0.9f);
        ViewHelper.setScaleY(editMapTreeView, 0.9f);
    }

    /**
     * 设置画布缩放还原，相对位置居中
     */
    public void treeScaleAndMoveCenter() {
        // Fit scale is the smaller of the two frame-to-tree ratios, so the whole tree fits.
        // Example: frame 800 by 1000 and tree 2000 by 1000 give ratios 0.4 and 1.0, so scale 0.4,
        // and the tree is shifted down by (1000 minus 400) / 2 = 300 to centre it vertically.
        float frameHeight = mind_map_fl.getMeasuredHeight();
        float frameWidth = mind_map_fl.getMeasuredWidth();
        float treeHeight = editMapTreeView.getHeight();
        float treeWidth = editMapTreeView.getWidth();
        float heightRatio = frameHeight / treeHeight;
        float widthRatio = frameWidth / treeWidth;
        float scaleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        // The previous scale and translation are reset first, and the pivot is moved to the
        // top-left corner so the scaled tree stays anchored at x 0 and only the vertical offset is
        // needed.
        ViewHelper.setScaleX(editMapTreeView, 1f);
        ViewHelper.setScaleY(editMapTreeView, 1f);
        ViewHelper.setTranslationX(editMapTreeView, 0);
        ViewHelper.setTranslationY(editMapTreeView, 0);
        ViewHelper.setPivotX(editMapTreeView, 0);
        ViewHelper.setPivotY(editMapTreeView, 0);
        ViewHelper.setScaleX(editMapTreeView, scaleSize);
        ViewHelper.setScaleY(editMapTreeView, scaleSize);
        ViewHelper.setTranslationY(editMapTreeView, (frameHeight - treeHeight * scaleSize) / 2f);
    }


    @Override
    public void onClick(View v) {
    }


    public static boolean isAnswer() {
        return isAnswer;
    }

    public static boolean isPassTime() {
        // The overdue rule is an exact match on 1, as elsewhere in this class.
        return isPassTime == 1 ? true : false;
    }

    public static boolean isStudentHasAnser() {
        return isStudentHasAnser;
    }

    private Task<Object> getMemberInfo() {
        // The callback runs on the UI thread; membership state "1" stores the member flag and end
        // date under user-prefixed keys and loads the head decoration into hd_iv, any other state
        // clears both, and a non-1 response code shows the server message.
        return RemoteApi.getInstance().getMemberInfo().continueWith(new ResultCallback<MemberEntityResult, Object>() {

            @Override
            public Object onComplete(Task<MemberEntityResult> task) throws Exception {
                if (task == null || task.getResult() == null) {
                    return null;
                }
                if (task.getResult().code == 1) {
                    MemberEntity entity = task.getResult().getData();
                    if (entity != null) {
                        if ("1".equals(entity.getState())) {
                            SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), true);
                            SharedPreferencesUtils.putString(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("endMemberTime"), task.getResult().getData().getEndDate());
                            AppCommonUtils.loadHdImage(entity.getHeadWearId(), entity.getPicUrl(), hd_iv);

                        } else {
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

    /***
     * 回到页面时隐藏分享面板
     */
    @Override
    public void onResume() {
        super.onResume();
        share_rl.setVisibility(View.GONE);
    }


    @Override
    public boolean isSystemBar() {
        return false;
    }

    /**
     * 未提交且未超时时，把当前答案缓存到本地
     */
    @Override
    public void onDestroy() {
        // The draft is written only when the work is unsubmitted and the task is not overdue, and
        // only after the map has loaded; the tree is cleared through the presenter in every case
        // before the base class tears down.
        if (!isStudentHasAnser) {
            if (isPassTime != 1) {
                if (mindMapDataStrResult != null) {
                    String mapJson = new Gson().toJson(mindMapDataStrResult);
                    if (!TextUtils.isEmpty(mapJson)) {
                        SharedPreferencesUtils
                                .putString(EditMapActivity.this,
                                        "EditMapAactivity_MindContentStudent" + studentId + taskId + chapterId,
                                        mapJson);
                    }
                }
            }
        }
        mEditMapPresenter.clearTree();
        super.onDestroy();
    }

    /**
     * 初始化MVP架构中Presenter和View的代理关系
     */
    private void initPresenter() {
        // mEditMapPresenter is assigned directly here, so a later setPresenter call leaves it
        // unchanged.
        mEditMapPresenter = new MindMapPresenterImpl(this);
        mEditMapPresenter.detach();
    }

    @Override
    public void setPresenter(MindMapContract.MindMapPresenter presenter) {
        // Only the first presenter is kept; later calls are ignored.
        if (mEditMapPresenter == null) {
            mEditMapPresenter = presenter;
        }
    }

    /**
     * 更新视图数据
     */
    @Override
    public void setTreeViewData(MindTreeModel model) {
        // Called with the model the presenter builds after addNode, so this is where both the
        // student's map and the reference answer reach the TreeView.
        editMapTreeView.setTreeModel(model);
    }

    /**
     * 分享面板打开时先关闭面板，否则退出页面
     */
    @Override
    public void onBackPressed() {
        if (share_rl.getVisibility() == View.VISIBLE) {
            share_rl.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_think_map;
    }

}
