/*
 * Draws a vertically scrolling level map: a certificate badge at the top and a zig-zag column of
 * level nodes below it, joined by dashed quadratic curves, with titles, remaining/total counts and
 * scores beside or on the nodes. bindData reverses the level list, picks the current level, lays
 * out one Rect per node and builds the curves, and onDraw paints from those rects and paths. Touch
 * moves go through scrollBy, which shifts every rect and rebuilds the paths. Taps open dialogs,
 * navigate to a test screen or call the certificate callback. Two Timers drive a bobbing offset
 * and a rotation angle, and onDetachedFromWindow recycles the bitmaps and cancels both timers.
 */
package com.elrira.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.elrira.code.activity.base.BaseActivity;

import com.elrira.framework.common.RouterUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.video.R;
import com.elrira.video.activity.VideoPassTestActivity;
import com.elrira.video.entity.VideoPassSubjectInfo;
import com.elrira.video.view.dialog.VideoPassCommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 微视频闯关
 */
public class VideoPassView extends View implements Runnable {

    /**
     * 所在页面
     *  */
    private BaseActivity activity;
    /**
     * 测评试卷条目数据
     *  */
    private List<VideoPassSubjectInfo> subjects;

    /**
     * 关卡点的坐标
     */
    private List<Rect> nodeRects = new ArrayList<Rect>();

    /**
     * 完成关卡的点
     */
    private Bitmap finishBitmap;

    /**
     * 上锁关卡的点
     */
    private Bitmap lockBitmap;
    /**
     * 解锁小图标
     */
    private Bitmap unlockedIconBitmap;
    /**
     * 上锁小图标
     */
    private Bitmap lockedIconBitmap;

    /**
     * 胶卷bitmap
     */
    private Bitmap filmBitmap;

    /**
     * 胶卷胶水bitmap
     */
    private Bitmap filmCorseBitmap;

    /**
     * 上锁的关卡的曲线
     */
    private Path lockedPath;
    /**
     * 完成的关卡的曲线
     */
    private Path passedPath;
    /**
     * 点关卡的坐标x
     */
    private int[] columnX;
    /**
     * 记录列表内容高度
     */
    private int contentHeight = 0;
    /**
     * 关卡之间的距离
     */
    private int rowSpacing;
    /**
     * 是否需要滚动到当前关卡
     */
    private boolean needRedraw = false;
    /**
     * 移动的位移
     */
    private int scrollDelta;
    /**
     * 移动总量
     */
    private int scrollOffset;
    /**
     * 算上关卡总数是否是偶数
     */
    private boolean evenLayout = false;
    /**
     * 上一个关卡的范围，用于画线
     *  */
    private Rect previousRect = null;
    /**
     * 关卡点的回调
     *  */
    private OnPassItemListener passListener;
    /**
     * 证书点击的回调
     */
    private CertificateCallback viewCallback;
    /**
     * 画线的画笔
     */
    private Paint lockedPathPaint;
    /**
     * Strokes the segments that end at nodes at or after currentIndex; it shares the dash effect
     * of lockedPathPaint but has its own colour.
     */
    private Paint passedPathPaint;
    /**
     * 关卡的点的画笔
     */
    private Paint bitmapPaint;
    /**
     * 画关卡文字的画笔
     */
    private Paint titlePaint;
    /**
     * 画未闯关的文字画笔
     */
    private Paint hintPaint;
    /**
     * 画关卡题目数量的画笔
     *  */
    private Paint countTextPaint;

    /**
     * Large bold paint for the score drawn on a passed node.
     */
    private Paint scorePaint;

    /**
     * Index, in the reversed list, of the highest level that is open and not yet passed; -1 when
     * there is none or when every level is passed. Greater indices draw as finished and smaller
     * ones as locked.
     */
    private int currentIndex = -1;
    /**
     * Y of the last touch event that ran to the end of onTouchEvent; each move's delta is measured
     * from it.
     */
    private int lastTouchY;
    /**
     * Y at ACTION_DOWN, compared with the ACTION_UP Y to tell a tap (at most 5 px of travel) from
     * a drag.
     */
    private int touchDownY;

    /**
     * 证书的范围
     */
    private Rect certRect;

    /**
     * Hit area of the earned certificate; it is created on each draw while passStatus is 1 and
     * read by onTouchEvent, so it stays null until the first such draw.
     */
    private Rect certDrawRect;

    /**
     * Anchor of the not-yet-earned certificate, moved by scrollBy like certRect; in the odd layout
     * it is also where the first curve starts.
     */
    private Rect unpassCertRect;

    /**
     * Hit area and draw rect of the not-yet-earned certificate, rebuilt on each draw while
     * passStatus is not 1.
     */
    private Rect unpassCertDrawRect;

    /**
     * Canvas of the current onDraw call, kept so the draw helpers can reach it; it is only
     * meaningful during that call.
     */
    private Canvas canvas;

    //初始化资源
    private Bitmap certBgBitmap;
    /**
     * Badge drawn when all levels are passed; its height also sets the height of certRect.
     */
    private Bitmap certBitmap;
    private Bitmap unpassCertBitmap;
    private Rect lockBounds;
    private Rect finishBounds;
    private Rect filmRect;
    private Rect filmCorseRect;
    private Rect lockedIconRect;
    private Rect unlockedIconRect;
    /**
     * Set to four fifths of the film width, so a film drawn at rect.right - filmOffsetX sticks out
     * one fifth of its width past the node's right edge.
     */
    private int filmOffsetX;//胶卷离右边的偏移量
    //float添加偏移量
    private float waveOffset;
    /**
     * Rotation in degrees for the current node's film and the certificate background; each
     * rotate-timer tick advances it by one, keeping it in 1..360.
     */
    private float rotateAngle;
    /**
     * Created once by startWave; the null check there keeps a single wave task per view.
     */
    private Timer floatTimer;
    private Timer rotateTimer;

    /**
     * When true, the rotate timer stops calling postInvalidate, but both timers keep changing
     * their values.
     */
    private boolean animationPaused;

    /**
     * Wave direction: true while waveOffset climbs toward +20, false while it falls toward -20.
     */
    private boolean waveRising = true;

    /**
     * Replaces any earlier callback; null is allowed because onTouchEvent checks for it before
     * calling.
     */
    public void setOnViewHandleCallBack(CertificateCallback callback) {
        this.viewCallback = callback;
    }
    /**
     * Called from onTouchEvent only when the certificate's hit area is tapped while passStatus is
     * 1.
     */
    public interface CertificateCallback {
        void onGetCertificate();
    }
    /**
     * 曲线开始X坐标
     */
    private float curveStartX;
    /**
     * 曲线开始Y坐标
     */
    private float curveStartY;
    /**
     * 曲线控制点X坐标
     */
    private float controlX;
    /**
     * 曲线控制点Y坐标
     */
    private float controlY;
    /**
     * 曲线结束X坐标
     */
    private float curveEndX;
    /**
     * 曲线结束Y坐标
     */
    private float curveEndY;

    private int unitType;
    /**
     * 1 when every level is passed; then currentIndex is forced to -1 and the rotating certificate
     * is drawn, otherwise the static one.
     */
    private int passStatus;
    private String unitTitle;
    private String unitSubtitle;
    //大关是否是锁住的
    private boolean lockedByVideo;

    /**
     * The context must be a BaseActivity because each constructor casts it; initResources then
     * decodes every bitmap and builds the paints.
     */
    public VideoPassView(Context context) {
        super(context);
        activity = (BaseActivity) context;
        initResources();
    }

    public VideoPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
        initResources();
    }

    public VideoPassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (BaseActivity) context;
        initResources();
    }

    /**
     * Paints the two curve paths first, so nodes, films and labels are drawn over them. Nothing is
     * drawn until bindData has supplied a non-empty list. The first draw after bindData posts this
     * view as a Runnable 50 ms later, so run scrolls to the current level once the new layout has
     * been drawn. startWave and startRotate create their timers only once, so calling them on
     * every frame adds no timers.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        if (ListUtils.isEmpty(subjects) || this.getVisibility() == GONE) {
            return;
        }
        //画上锁状态曲线
        canvas.drawPath(lockedPath, lockedPathPaint);
        //画完成状态曲线
        canvas.drawPath(passedPath, passedPathPaint);
        //画点和画证书
        drawNodes();
        //画关卡标题和分数
        drawLabels();
        if (needRedraw) {
            needRedraw = false;
            this.postDelayed(this, 50);
        }
        startWave();
        startRotate();
    }

    private void initResources() {
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Column x positions come from the screen width, not the view width. For a 1080 px screen
        // they are 540, 720, 648 and 108. bindData uses index 3 for the left column, 2 for
        // right-hand nodes at or after currentIndex and 1 for right-hand locked nodes.
        columnX = new int[]{ScreenUtils.getScreenWidth((Context) activity) / 2, ScreenUtils.getScreenWidth((Context) activity) * 2 / 3, ScreenUtils.getScreenWidth((Context) activity) * 3 / 5, ScreenUtils.getScreenWidth((Context) activity) / 10};

        lockBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.video_pass_lock);

        finishBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.video_pass_finish);

        certBgBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.video_pass_certificate_bg);

        certBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.video_pass_certificate);

        unpassCertBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.video_unpass_certificate);

        lockedIconBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.video_pass_locked_icon);

        unlockedIconBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.video_pass_unlocked_icon);

        filmBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.video_pass_film);

        filmCorseBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.video_pass_film_corses);

        filmOffsetX = filmBitmap.getWidth() * 4 / 5;

        // Vertical step between node tops: the node height minus 20 dp, so consecutive rects
        // overlap by 20 dp vertically. For a 300 px bitmap at density 3 the step is 300 - 60 = 240
        // px.
        rowSpacing = finishBitmap.getHeight() - DensityUtils.dp2px(activity, 20);

        // Source rects that cover the whole bitmaps, so each bitmap is stretched into the node
        // rect it is drawn to.
        lockBounds = new Rect(0, 0, lockBitmap.getWidth(), lockBitmap.getHeight());

        finishBounds = new Rect(0, 0, finishBitmap.getWidth(), finishBitmap.getHeight());

        filmCorseRect = new Rect();

        filmRect = new Rect();

        lockedIconRect = new Rect();

        unlockedIconRect = new Rect();

        lockedPathPaint = new Paint();
        lockedPathPaint.setAntiAlias(true);
        lockedPathPaint.setDither(true);
        lockedPathPaint.setStyle(Paint.Style.STROKE);
        lockedPathPaint.setColor(getResources().getColor(R.color.c70ffffff));
        lockedPathPaint.setStrokeWidth(6);

        // Dash pattern of 4 dp drawn and 5 dp gap, repeated; both path paints share it.
        DashPathEffect dp = new DashPathEffect(new float[]{DensityUtils.dp2px(activity, 4), DensityUtils.dp2px(activity, 5), DensityUtils.dp2px(activity, 4), DensityUtils.dp2px(activity, 5)}, 0);
        lockedPathPaint.setPathEffect(dp);

        passedPathPaint = new Paint();
        passedPathPaint.setAntiAlias(true);
        passedPathPaint.setDither(true);
        passedPathPaint.setStyle(Paint.Style.STROKE);
        passedPathPaint.setColor(getResources().getColor(R.color.c4fe1e6));
        passedPathPaint.setStrokeWidth(6);

        passedPathPaint.setPathEffect(dp);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setColor(getResources().getColor(R.color.white));
        bitmapPaint.setStyle(Paint.Style.STROKE);

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setTextSize(DensityUtils.sp2px(activity, 16));
        hintPaint.setColor(Color.rgb(100, 102, 135));

        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setTextSize(DensityUtils.sp2px(activity, 25));
        scorePaint.setColor(getResources().getColor(R.color.c287182));
        scorePaint.setFakeBoldText(true);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(DensityUtils.sp2px(activity, 15));
        titlePaint.setColor(getResources().getColor(R.color.c78fff));

        countTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countTextPaint.setTextSize(DensityUtils.sp2px(activity, 15));
        countTextPaint.setColor(getResources().getColor(R.color.c78fff));
    }

    private void initCertRects() {
        certRect = new Rect();
        // Left and right are equal, so the rect has zero width. It marks a vertical line at 2/5 of
        // the screen width, 107 dp from the top, and the draw rects are centred on that x. Its
        // height is the badge height.
        certRect.left = ScreenUtils.getScreenWidth((Context) activity) * 2 / 5;
        certRect.right = certRect.left;
        certRect.top = DensityUtils.dp2px(activity, 107);
        certRect.bottom = certRect.top + certBitmap.getHeight();

        // Same anchor as certRect but sized to the not-passed badge; each layout starts its first
        // curve from one of the two.
        unpassCertRect = new Rect();
        unpassCertRect.left = ScreenUtils.getScreenWidth((Context) activity) * 2 / 5;
        unpassCertRect.right = unpassCertRect.left;
        unpassCertRect.top = DensityUtils.dp2px(activity, 107);
        unpassCertRect.bottom = unpassCertRect.top + unpassCertBitmap.getHeight();

    }

    /**
     * 画亮点
     */
    private void drawNodes() {

        // Each node gets one of three styles by its position relative to currentIndex. The current
        // node bobs by waveOffset and its film spins. Nodes with a greater index draw a still film
        // and the finished bitmap. Nodes with a smaller index draw the lock bitmap and the lock
        // icon. With currentIndex -1 every node takes the second branch.
        for (int i = 0; i < nodeRects.size(); i++) {

            if (i == currentIndex) {
                // Save and restore keep the wave translation to the current node only.
                this.canvas.save();
                //显示浮标动画
                this.canvas.translate(0, waveOffset);
                filmCorseRect.left = nodeRects.get(i).right - DensityUtils.dp2px(activity, 10);
                filmCorseRect.top = nodeRects.get(i).top + DensityUtils.dp2px(activity, 55);
                filmCorseRect.right = filmCorseRect.left + filmCorseBitmap.getWidth();
                filmCorseRect.bottom = filmCorseRect.top + filmCorseBitmap.getHeight();
                canvas.drawBitmap(filmCorseBitmap, null, filmCorseRect, bitmapPaint);

                Matrix unlockMatrix = new Matrix();
                // Translating first and then rotating about the translated bitmap's centre makes
                // the film spin in place; the added 20 degrees sets its angle apart from the
                // certificate's.
                unlockMatrix.postTranslate(nodeRects.get(i).right - filmOffsetX, nodeRects.get(i).top + DensityUtils.dp2px(activity, 5));
                unlockMatrix.postRotate(rotateAngle + 20, nodeRects.get(i).right - filmOffsetX + filmBitmap.getWidth() / 2, nodeRects.get(i).top + DensityUtils.dp2px(activity, 5) + filmBitmap.getHeight() / 2);
                canvas.drawBitmap(filmBitmap, unlockMatrix, bitmapPaint);

                // The node bitmap is drawn after the glue and film, so it covers the parts where
                // they overlap.
                canvas.drawBitmap(finishBitmap, finishBounds, nodeRects.get(i), bitmapPaint);

                // Centres the icon horizontally in the node and places it 16 dp below the node's
                // top.
                unlockedIconRect.left = nodeRects.get(i).left + nodeRects.get(i).width() / 2 - unlockedIconBitmap.getWidth() / 2;
                unlockedIconRect.right = unlockedIconRect.left + unlockedIconBitmap.getWidth();
                unlockedIconRect.top = nodeRects.get(i).top + DensityUtils.dp2px(activity, 16);
                unlockedIconRect.bottom = unlockedIconRect.top + unlockedIconBitmap.getHeight();
                canvas.drawBitmap(unlockedIconBitmap, null, unlockedIconRect, bitmapPaint);
                this.canvas.restore();
            } else if (i > currentIndex) {//已完成的关卡
                // Here the glue sits 15 dp inside the right edge, against 10 dp for the current
                // node.
                filmCorseRect.left = nodeRects.get(i).right - DensityUtils.dp2px(activity, 15);
                filmCorseRect.top = nodeRects.get(i).top + DensityUtils.dp2px(activity, 55);
                filmCorseRect.right = filmCorseRect.left + filmCorseBitmap.getWidth();
                filmCorseRect.bottom = filmCorseRect.top + filmCorseBitmap.getHeight();
                canvas.drawBitmap(filmCorseBitmap, null, filmCorseRect, bitmapPaint);

                filmRect.left = nodeRects.get(i).right - filmOffsetX;
                filmRect.top = nodeRects.get(i).top + DensityUtils.dp2px(activity, 5);
                filmRect.right = filmRect.left + filmBitmap.getWidth();
                filmRect.bottom = filmRect.top + filmBitmap.getHeight();
                canvas.drawBitmap(filmBitmap, null, filmRect, bitmapPaint);
                canvas.drawBitmap(finishBitmap, finishBounds, nodeRects.get(i), bitmapPaint);
            } else if (i < currentIndex) {//未解锁的关卡
                canvas.drawBitmap(lockBitmap, lockBounds, nodeRects.get(i), bitmapPaint);
                //添加上锁标志
                lockedIconRect.left = nodeRects.get(i).left + nodeRects.get(i).width() / 2 - lockedIconBitmap.getWidth() / 2;
                lockedIconRect.right = lockedIconRect.left + lockedIconBitmap.getWidth();
                lockedIconRect.top = nodeRects.get(i).top + DensityUtils.dp2px(activity, 16);
                lockedIconRect.bottom = lockedIconRect.top + lockedIconBitmap.getHeight();
                canvas.drawBitmap(lockedIconBitmap, null, lockedIconRect, bitmapPaint);
            }
        }

        // Drawn after the nodes, so the certificate is painted over them wherever they meet.
        drawCertificate();

    }

    /**
     * 画证书获取icon
     */
    private void drawCertificate() {
        //pass_certificate_bg
        if (passStatus == 1) {
            // The wave translation moves the whole certificate group, while the rotation spins
            // only the background about a point on certRect's vertical line, 35 dp below its top.
            this.canvas.save();
            this.canvas.translate(0, waveOffset);
            Matrix matrix = new Matrix();
            // Places the background so its centre lands on the pivot used by the next line; for a
            // 200 px background and a pivot at (432, 500) it is drawn from (332, 400).
            matrix.postTranslate(certRect.left + certRect.width() / 2 - certBgBitmap.getWidth() / 2, certRect.top + DensityUtils.dp2px(activity, 35) - certBgBitmap.getHeight() / 2);
            matrix.postRotate(rotateAngle, certRect.left + certRect.width() / 2, certRect.top + DensityUtils.dp2px(activity, 35));
            canvas.drawBitmap(certBgBitmap, matrix, bitmapPaint);
            // The hit area is rebuilt each frame from certRect, so it follows scrolling but not
            // the wave offset.
            certDrawRect = new Rect();
            certDrawRect.left = (certRect.left + certRect.right) / 2 - certBitmap.getWidth() / 2;
            certDrawRect.top = (certRect.top + certRect.bottom) / 2 - certBitmap.getHeight() / 2;
            certDrawRect.right = certDrawRect.left + certBitmap.getWidth();
            certDrawRect.bottom = certDrawRect.top + certBitmap.getHeight();
            canvas.drawBitmap(certBitmap, null, certDrawRect, bitmapPaint);
            this.canvas.restore();
        } else {
            // Centred on the same anchor line as certRect; it is the tap target for the not-passed
            // message.
            unpassCertDrawRect = new Rect();
            unpassCertDrawRect. left = (unpassCertRect.left + unpassCertRect.right) / 2 - unpassCertBitmap.getWidth() / 2;
            unpassCertDrawRect.top = (unpassCertRect.top + unpassCertRect.bottom) / 2 - unpassCertBitmap.getHeight() / 2;
            unpassCertDrawRect.right = unpassCertDrawRect.left + unpassCertBitmap.getWidth();
            unpassCertDrawRect.bottom = unpassCertDrawRect.top + unpassCertBitmap.getHeight();

           canvas.drawBitmap(unpassCertBitmap, null, unpassCertDrawRect, bitmapPaint);
        }
    }

    /**
     * 画关卡标题，题目数量，得分；
     */
    private void drawLabels() {

        // Looks up nodeRects by subject position, which relies on bindData building one rect per
        // subject in the same order.
        for (int i = 0; i < subjects.size(); i++) {
            Rect rect = nodeRects.get(i);
            VideoPassSubjectInfo videoPassSubjectInfo = subjects.get(i);
            float x;
            float y;
            Rect titleRect = new Rect();
            String title;

            // Titles longer than 10 characters keep the first 10 and gain an ellipsis.
            if (videoPassSubjectInfo.getTitle().length() > 10) {
                title = videoPassSubjectInfo.getTitle().substring(0, 10) + "…";
            } else {
                title = videoPassSubjectInfo.getTitle();
            }
            //点的偏向标题
            titlePaint.getTextBounds(title, 0, title.length(), titleRect);
            boolean isLeft = false; //点是否偏向左边
            y = rect.top + DensityUtils.dp2px(activity, 48);
            //获取偏移后标题的位置
            if (evenLayout) {
                // Labels go on the side away from the node's column: a left-column node gets its
                // title 15 dp to its right, and a right-column node gets a title that ends 25 dp
                // to its left. The parity rule matches the column choice in bindData.
                if (i % 2 == 0) {
                    x = rect.right + DensityUtils.dp2px(activity, 15);
                    isLeft = true;
                } else {
                    x = rect.left - DensityUtils.dp2px(activity, 25) - titleRect.width();
                }
            } else {
                if (i % 2 == 0) {
                    x = rect.left - DensityUtils.dp2px(activity, 25) - titleRect.width();
                } else {
                    x = rect.right + DensityUtils.dp2px(activity, 15);
                    isLeft = true;
                }
            }
            //获取添加胶卷偏移后的标题位置
            if(i >= currentIndex && isLeft){
                // A film sticks out past the right edge of nodes at or after currentIndex, so
                // titles to their right move by film width minus filmOffsetX. With a 100 px film,
                // filmOffsetX is 80 and the title moves 20 px.
                x = x + filmBitmap.getWidth() - filmOffsetX;
            }

            //绘制标题，按当前关卡的位置设置其颜色
            if (i >= currentIndex) {
                // titlePaint is shared by all nodes, so its colour is set again for each one
                // before drawing.
                titlePaint.setColor(activity.getResources().getColor(R.color.white));
            } else {
                titlePaint.setColor(activity.getResources().getColor(R.color.c78fff));
            }
            this.canvas.drawText(title, x, y, titlePaint);
            //绘制关卡题目数量并在标题下
            String countText;
            if (i >= currentIndex) {
                // Counts are drawn only for nodes at or after currentIndex, with titlePaint,
                // centred under the title and 9 dp below it.
                countText = videoPassSubjectInfo.getSurplusNum() + " / " + videoPassSubjectInfo.getTotalNum();
                Rect countRect = new Rect();
                titlePaint.getTextBounds(countText, 0, countText.length(), countRect);
                this.canvas.drawText(countText, x + titleRect.width() / 2 - countRect.width() / 2, y + titleRect.height() + DensityUtils.dp2px(activity, 9), titlePaint);
            }

            //绘制已完成关卡的成绩并在点上
            if (videoPassSubjectInfo.getIsPass() == 1) {

                // The score is turned into text by string concatenation; it is drawn only for
                // subjects whose isPass is 1.
                String score = videoPassSubjectInfo.getScore() + "";

                if (!TextUtils.isEmpty(score)) {
                    Rect rangeRect = new Rect();
                    this.scorePaint.getTextBounds(score, 0, score.length(), rangeRect);
                    // Centred horizontally on the node and shifted 1 dp left, with its baseline a
                    // quarter of the node height below the top: 50 px for a 200 px node.
                    x = rect.left + rect.width() / 2 - rangeRect.width() / 2 - ScreenUtils.dp2px(activity, 1);
                    y = rect.top + rect.height() * 5 / 20;
                    this.canvas.drawText(score, x, y, scorePaint);
                }
            }
        }
    }

    /**
     * 绑定闯关数据
     * @param passStatus 是否全部通关，1 为全部通关
     * @param lockedByVideo 大关是否是锁住的
     * @param termBeen 关卡数据
     * @param unitTitle 大关名称
     * @param unitSubtitle   副标题
     */
    public void bindData(int passStatus, boolean lockedByVideo, List<VideoPassSubjectInfo> termBeen, String unitTitle, String unitSubtitle) {
        this.passListener = passListener;
        this.passStatus = passStatus;
        this.lockedByVideo = lockedByVideo;
        this.unitTitle = unitTitle;
        this.unitSubtitle = unitSubtitle;
        // Makes the next onDraw post the scroll to the current level.
        needRedraw = true;
        // The rects below are rebuilt from absolute positions, so the scroll total starts again at
        // zero.
        scrollOffset = 0;
        nodeRects.clear();

        // Reverses the caller's list in place. Index 0 is then the last level of the original
        // order and is laid out first, directly under the certificate.
        Collections.reverse(termBeen);

        // Must run before the node loop, because the first node's top and the first curve are
        // taken from the certificate rects.
        initCertRects();

        // The last match wins, so currentIndex becomes the highest open, unpassed index. If
        // nothing matches, it stays -1.
        currentIndex = -1;
        for (int i = 0; i < termBeen.size(); i++) {
            VideoPassSubjectInfo termBean = termBeen.get(i);
            if (termBean.getIsOpen() == 1 && termBean.getIsPass() != 1) {
                currentIndex = i;
            }
        }

        if (passStatus == 1) {
            currentIndex = -1;
        }
        // The parity of the count picks the column for index 0, so the last node always lands in
        // the right column. With 4 levels, index 3 is odd and goes right; with 5, index 4 is even
        // and goes right.
        if (termBeen.size() % 2 == 0) {
            evenLayout = true;
        } else {
            evenLayout = false;
        }
        // Fresh paths replace the old ones; updateCurve appends one segment per node to them.
        lockedPath = new Path();
        passedPath = new Path();
        // An empty list leaves nodeRects empty and contentHeight unchanged, and onDraw then draws
        // nothing.
        if (!ListUtils.isEmpty(termBeen)) {
            int y = 0;
            for (int i = 0; i < termBeen.size(); i++) {
                Rect rect = new Rect();
                if (evenLayout) {
                    switch (i % 2) {
                        case 0://左右偏移
                            rect.left = columnX[3];
                            // Nodes at or after currentIndex are sized by the finished bitmap and
                            // locked nodes by the lock bitmap, so the two bitmaps may differ in
                            // size.
                            if (i >= currentIndex) {
                                rect.right = rect.left + finishBitmap.getWidth();
                            } else {
                                rect.right = rect.left + lockBitmap.getWidth();
                            }
                            break;
                        case 1:
                            if (i >= currentIndex) {//向右偏移
                                rect.left = columnX[2];
                                rect.right = rect.left + finishBitmap.getWidth();
                            } else {
                                rect.left = columnX[1];
                                rect.right = rect.left + lockBitmap.getWidth();
                            }
                            break;
                    }
                } else {
                    switch (i % 2) {
                        case 0:
                            if (i >= currentIndex) {
                                rect.left = columnX[2];
                                rect.right = rect.left + finishBitmap.getWidth();
                            } else {
                                rect.left = columnX[1];
                                rect.right = rect.left + lockBitmap.getWidth();
                            }
                            break;
                        case 1:
                            rect.left = columnX[3];
                            if (i >= currentIndex) {
                                rect.right = rect.left + finishBitmap.getWidth();
                            } else {
                                rect.right = rect.left + lockBitmap.getWidth();
                            }
                            break;
                    }
                }

                // The first node starts 32 dp below the certificate's bottom, and each later node
                // starts rowSpacing lower.
                if (i == 0) {
                    y = y + certRect.bottom + DensityUtils.dp2px(activity, 32);
                } else {
                    y = y + rowSpacing;
                }
                rect.top = y;

                if (i >= currentIndex) {
                    rect.bottom = rect.top + finishBitmap.getHeight();
                } else {
                    rect.bottom = rect.top + lockBitmap.getHeight();
                }

                nodeRects.add(rect);

                // Must be called in index order, since each segment starts from the previousRect
                // left by the call before it.
                updateCurve(rect, i);
            }

            // Content height is the last node's bottom plus 70 dp, measured at scroll offset zero;
            // touch scrolling and scrollToNode clamp against it.
            contentHeight = nodeRects.get(nodeRects.size() - 1).bottom + DensityUtils.dp2px(activity, 70);
        }
        // Assigned last, so onDraw only sees the list once the rects and paths exist.
        subjects = termBeen;
        invalidate();
    }

    /**
     * 点击屏幕
     *  */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Event coordinates are view-relative and scrollBy moves the node rects, so hit tests
        // compare against the rects as they are currently drawn.
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // scrollOffset is the sum of the accepted deltas and stays negative while content
                // is moved up. A delta is tried and undone if the offset would reach 0 or pass the
                // bottom. With 3000 px of content on a 2000 px screen, only offsets strictly
                // between -1000 and 0 are kept.
                scrollDelta = y - lastTouchY;
                scrollOffset += scrollDelta;
                if (scrollOffset >= 0) {
                    scrollOffset -= scrollDelta;
                    // Returning here skips the lastTouchY update, so the next move is measured
                    // from the last accepted position.
                    return true;
                } else if (Math.abs(scrollOffset) >= contentHeight - ScreenUtils.getScreenHeight(activity)) {
                    scrollOffset -= scrollDelta;
                    return true;
                }
                // Moves every rect by the delta and rebuilds the paths; this one-argument overload
                // does not change View's own scroll position.
                scrollBy(scrollDelta);
                break;
            case MotionEvent.ACTION_UP:
                // Counted as a tap when the finger moved at most 5 px between down and up.
                if (Math.abs(touchDownY - y) <= 5) {
                    if (certDrawRect != null && certDrawRect.contains((int) event.getX(), (int) event.getY())) {
                        if (passStatus == 1) {
                            if(viewCallback!=null){
                                viewCallback.onGetCertificate();
                            }
                        } else {
                            ToastUtils.showText(activity, "全部通关后才能打开哦");
                        }
                    }

                    //未完成证书的点击事件
                    if (unpassCertDrawRect != null && unpassCertDrawRect.contains((int) event.getX(), (int) event.getY())) {
                        ToastUtils.showText(activity, "全部通关后才能打开哦");
                    }

                    // subjects.get(i) relies on subjects and nodeRects having the same size, as
                    // bindData builds them.
                    for (int i = 0; !ListUtils.isEmpty(nodeRects) && i < nodeRects.size(); i++) {
                        VideoPassSubjectInfo videoPassSubjectInfo = subjects.get(i);
                        if (videoPassSubjectInfo == null)
                            continue;
                        if (nodeRects.get(i).contains((int) event.getX(), (int) event.getY())) {

                            // While the unit is locked, tapping any node shows the unlock dialog
                            // and nothing else.
                            if(lockedByVideo){
                                VideoPassCommonDialog dialog = new VideoPassCommonDialog(activity);
                                dialog.setHeadBg(R.drawable.video_dialog_unlock_bg).setAlertContent("解锁视频后才能参与闯关哦").show();
                                return true;
                            }

                            //已经过关点的点击事件
                            if (i >= currentIndex) {
                                // isValid 0 shows the updating dialog; otherwise the remaining
                                // count decides between opening the test screen and showing the
                                // no-chances dialog.
                                if (videoPassSubjectInfo.getIsValid() == 0) {
                                    VideoPassCommonDialog dialog = new VideoPassCommonDialog(activity);
                                    dialog.setHeadBg(R.mipmap.video_pass_updating).setAlertContent("该关卡正在更新，敬请期待！").show();
                                } else {
                                    int num = Integer.valueOf(videoPassSubjectInfo.getSurplusNum());
                                    if (num > 0) {
                                        // Opens the test route with the album id, video id, title
                                        // and chapter name of the tapped level.
                                        RouterUtils.navigate(activity, "/video/pass_test_url", VideoPassTestActivity.buildBundle("" + videoPassSubjectInfo.getAlbumId(), "" + videoPassSubjectInfo.getVideoId(), videoPassSubjectInfo.getTitle(), videoPassSubjectInfo.getChapterName(), false));
                                    } else {
                                        VideoPassCommonDialog dialog = new VideoPassCommonDialog(activity);
                                        dialog.setHeadBg(R.drawable.video_dialog_no_chance).setAlertContent("今日机会已用尽，明日再来吧").show();
                                    }
                                }
                            } else {        //点击通关后未开放的关卡 待解锁dialog
                                VideoPassCommonDialog dialog = new VideoPassCommonDialog(activity);
                                dialog.setHeadBg(R.drawable.video_dialog_wait_bg).setAlertContent("不要心急，\n还未解锁到这个关卡哦").show();
                            }
                            // Stops at the first node that contains the point, so where rects
                            // overlap the lower index wins.
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Updated for every action that reaches this line, including ACTION_DOWN, so the first
        // move's delta starts from the down position.
        lastTouchY = y;
        return true;
    }

    /**
     * 滚动回第x个关卡
     */
    public void scrollToNode(int index) {
        // Index 0 is already at the top and -1 means there is no current level, so neither one
        // scrolls.
        if (index == 0 || index == -1) {
            return;
        }
        // Nothing scrolls when all content fits on the screen.
        if (contentHeight <= ScreenUtils.getScreenHeight(activity))
            return;
        int transHeight;
        // The last node is scrolled to the very bottom of the content.
        if (index == subjects.size() - 1) {
            transHeight = ScreenUtils.getScreenHeight(activity) - contentHeight;
        } else {
            Rect rect = nodeRects.get(index);
            // Aims to put the node's vertical centre at mid-screen. With a 2000 px screen,
            // rect.bottom 1600 and a 200 px finished bitmap: 1000 - 1600 + 100 = -500.
            transHeight = ScreenUtils.getScreenHeight(activity) / 2 - rect.bottom;
            transHeight = transHeight + finishBitmap.getHeight() / 2;
        }
        // Clamps to the same range as touch scrolling: never positive, and no lower than screen
        // height minus content height (-1000 for 3000 px of content on a 2000 px screen).
        if (transHeight > 0) {
            transHeight = 0;
        } else if (Math.abs(transHeight) >= contentHeight - ScreenUtils.getScreenHeight(activity)) {
            transHeight = ScreenUtils.getScreenHeight(activity) - contentHeight;
        }
        scrollBy(transHeight);
        scrollDelta = transHeight;
        // The offset is assigned rather than added, which assumes the rects are still at offset
        // zero, as they are after bindData.
        scrollOffset = scrollDelta;
        invalidate();
    }

    /**
     * 按位移更新证书、关卡和关卡线的位置
     */
    public void scrollBy(int y) {
        // Both paths are rebuilt from scratch because their points are absolute; only the rects
        // carry the scroll state.
        lockedPath = new Path();
        passedPath = new Path();

        // The null checks cover calls before the first bindData, when the certificate rects do not
        // exist yet.
        if (certRect != null) {
            certRect.top += y;
            certRect.bottom += y;
        }

        if(unpassCertRect != null){
            unpassCertRect.top +=y;
            unpassCertRect.bottom += y;
        }

        for (int i = 0; i < nodeRects.size(); i++) {
            Rect rect = nodeRects.get(i);
            rect.top += y;
            rect.bottom += y;
            // Rebuilt in index order so that each segment's previousRect is the node above it.
            updateCurve(nodeRects.get(i), i);
        }
        invalidate();
    }

    /**
     * 更新关卡线的绘制
     *  */
    private void updateCurve(Rect rect, int i) {
        // Appends the segment that ends at node i. It starts on previousRect, 100 dp below its
        // top, at its right edge minus 10 dp when it is on the left or at its left edge when it is
        // on the right. It ends 15 dp outside the edge of rect that faces it, 20 dp below rect's
        // top. The control point lies 2/5 of the way across and 4/5 of the way down, so for start
        // (100, 500) and end (600, 700) it is (300, 660).
        if (evenLayout) {
            if (i == 0) {//第一元素起点 右侧圆点
                setLineStartCor(rect);
            } else {
                switch (i % 2) {
                    case 1:
                        curveStartX = previousRect.right - DensityUtils.dp2px(activity, 10);
                        curveStartY = previousRect.top + DensityUtils.dp2px(activity, 100);
                        curveEndX = rect.left - DensityUtils.dp2px(activity, 15);
                        curveEndY = rect.top + DensityUtils.dp2px(activity, 20);
                        controlX = curveStartX + Math.abs(curveEndX - curveStartX) * 2 / 5;
                        controlY = curveStartY + Math.abs(curveEndY - curveStartY) * 4 / 5;
                        break;
                    case 0:
                        curveStartX = previousRect.left;
                        curveStartY = previousRect.top + DensityUtils.dp2px(activity, 100);
                        curveEndX = rect.right + DensityUtils.dp2px(activity, 15);
                        curveEndY = rect.top + DensityUtils.dp2px(activity, 20);
                        controlX = curveStartX - Math.abs(curveEndX - curveStartX) * 2 / 5;
                        controlY = curveStartY + Math.abs(curveEndY - curveStartY) * 4 / 5;
                        break;
                }
            }
        } else {
            if (i == 0) {//第一次直接从第一个圆点的左侧开始
                setLineStartCor(rect);
            } else {
                switch (i % 2) {
                    case 1:
                        curveStartX = previousRect.left;
                        curveStartY = previousRect.top + DensityUtils.dp2px(activity, 100);
                        curveEndX = rect.right + DensityUtils.dp2px(activity, 15);
                        curveEndY = rect.top + DensityUtils.dp2px(activity, 20);
                        controlX = curveStartX - Math.abs(curveEndX - curveStartX) * 2 / 5;
                        controlY = curveStartY + Math.abs(curveEndY - curveStartY) * 4 / 5;
                        break;
                    case 0:
                        curveStartX = previousRect.right - DensityUtils.dp2px(activity, 10);
                        curveStartY = previousRect.top + DensityUtils.dp2px(activity, 100);
                        curveEndX = rect.left - DensityUtils.dp2px(activity, 15);
                        curveEndY = rect.top + DensityUtils.dp2px(activity, 20);
                        controlX = curveStartX + Math.abs(curveEndX - curveStartX) * 2 / 5;
                        controlY = curveStartY + Math.abs(curveEndY - curveStartY) * 4 / 5;
                        break;
                }
            }
        }
        // Stored before the path is chosen, so the next call starts from this node.
        previousRect = rect;
        // A segment takes the style of the node it ends at: passed for i at or after currentIndex,
        // locked otherwise.
        if (i >= currentIndex) {//绘制已完成状态的曲线
            this.passedPath.moveTo(curveStartX, curveStartY);
            this.passedPath.quadTo(controlX, controlY, curveEndX, curveEndY);
        } else {
            this.lockedPath.moveTo(curveStartX, curveStartY);
            this.lockedPath.quadTo(controlX, controlY, curveEndX, curveEndY);
        }
    }

    /**
     * 画第一条线
     */
    private void setLineStartCor(Rect rect) {
        // Fills the curve fields for the first segment, from beside the certificate to 10 dp above
        // the top centre of node 0. The even layout starts left of certRect, 90 dp below its top,
        // and the odd layout starts right of unpassCertRect, 80 dp above its bottom, matching node
        // 0's column in each. The control x is shifted from the end's x by 1/5 of the horizontal
        // gap (left when even, right when odd) and lies 3/5 of the way down.
        if (evenLayout) {
            curveStartX = certRect.left - certBitmap.getWidth() / 2 - DensityUtils.dp2px(activity, 14);
            curveStartY = certRect.top + DensityUtils.dp2px(activity, 90);
            curveEndX = rect.left + rect.width() / 2;
            curveEndY = rect.top - DensityUtils.dp2px(activity, 10);
            controlX = curveEndX - Math.abs(curveEndX - curveStartX) * 1 / 5;
            controlY = curveStartY + Math.abs(curveEndY - curveStartY) * 3 / 5;
        } else {
            curveStartX = unpassCertRect.right + unpassCertBitmap.getWidth() / 2 - DensityUtils.dp2px(activity, 14);
            curveStartY = unpassCertRect.bottom - DensityUtils.dp2px(activity, 80);
            curveEndX = rect.left + rect.width() / 2;
            curveEndY = rect.top - DensityUtils.dp2px(activity, 10);
            controlX = curveEndX + Math.abs(curveEndX - curveStartX) * 1 / 5;
            controlY = curveStartY + Math.abs(curveEndY - curveStartY) * 3 / 5;
        }
    }


    /**
     * Posted by onDraw after each bindData, so the scroll to the current level happens once the
     * new layout has been drawn.
     */
    @Override
    public void run() {
        scrollToNode(currentIndex);
    }

    /**
     * The task only changes waveOffset; the redraws that show it come from the rotate timer. Every
     * 50 ms the offset moves by 1 while its size is under 10 and by 1.5 beyond that, turning at 20
     * or more going up and at -20 or less going down. From 0 it climbs 1, ..., 10, 11.5, ...,
     * 20.5, then falls to -21 and climbs back, swinging between -21 and 20.5 px.
     */
    public void startWave() {
        if (floatTimer == null) {
            floatTimer = new Timer();
            floatTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (waveRising) {
                        if (waveOffset >= 20) {
                            waveRising = false;
                        } else if (waveOffset >= 0 && waveOffset < 10) {
                            waveOffset = waveOffset + 1;
                        } else if (waveOffset >= 10) {
                            waveOffset = waveOffset + 1.5F;
                        } else if (waveOffset <= 0 && waveOffset > -10) {
                            waveOffset = waveOffset + 1;
                        } else if (waveOffset <= -10) {
                            waveOffset = waveOffset + 1.5F;
                        }
                    } else {
                        if (waveOffset >= 0 && waveOffset < 10) {
                            waveOffset = waveOffset - 1;
                        } else if (waveOffset >= 10) {
                            waveOffset = waveOffset - 1.5F;
                        } else if (waveOffset <= 0 && waveOffset > -10) {
                            waveOffset = waveOffset - 1;
                        } else if (waveOffset <= -20) {
                            waveRising = true;
                        } else if (waveOffset <= -10) {
                            waveOffset = waveOffset - 1.5F;
                        }
                    }
                }
            }, 1, 50);
        }
    }

    /**
     * 开始旋转动画
     */
    public void startRotate() {
        // Advances rotateAngle by one degree every 50 ms and, unless paused, asks for a redraw
        // from the timer thread through postInvalidate; a full turn takes 360 × 50 ms = 18 s.
        if (rotateTimer == null) {
            rotateTimer = new Timer();
            rotateTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (rotateAngle >= 360) {
                        rotateAngle = 0;
                    }
                    rotateAngle++;
                    if (!animationPaused)
                        postInvalidate();
                }
            }, 0, 50);
        }
    }

    /**
     * Only the redraw requests stop; the angle and the wave offset keep changing, so drawing picks
     * up at their current values.
     */
    public void pauseAnimation() {
        animationPaused = true;
    }

    public void resumeAnimation() {
        animationPaused = false;
    }

    /**
     * Recycles the decoded bitmaps, drops the subject list and node rects, and cancels both timers
     * when the view leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap(lockBitmap);
        recycleBitmap(finishBitmap);
        recycleBitmap(lockedIconBitmap);
        recycleBitmap(unlockedIconBitmap);
        recycleBitmap(filmBitmap);
        recycleBitmap(filmCorseBitmap);
        recycleBitmap(certBgBitmap);
        recycleBitmap(certBitmap);
        subjects = null;
        nodeRects = null;
        cancelTimer(floatTimer);
        cancelTimer(rotateTimer);
    }

    /**
     * Skips null and already recycled bitmaps, so a second call on the same bitmap does nothing.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * cancel stops further runs of the scheduled task, and purge then removes cancelled tasks from
     * the timer's queue.
     */
    private void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    public interface OnPassItemListener {
        void onItemSelected(int position);
    }

}
