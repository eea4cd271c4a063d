/*
 * Draws a scrollable vertical map of a book's game rounds and turns taps on it into navigation.
 * setRounds reverses the round list and lays each round out at 100dp steps down a six-column
 * zigzag. It joins the round centres with a dashed path and sizes an off-screen bitmap to the
 * whole content height. onDraw paints the path, round icons and labels into that bitmap and copies
 * it to the screen, shifted by scrollOffset; the first draw after setRounds, or after a round page
 * is opened, posts this view as a Runnable that scrolls to the current round. Vertical drags move
 * scrollOffset within the content bounds, and a tap on a round opens its result or test page, a
 * dialog or a toast, depending on the round's status.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.MemberCenterActivity;
import app.elrira.code.activity.subPage.readSpace.goThrough.GoThroughTestPage;
import app.elrira.code.activity.subPage.readSpace.goThrough.GameGoThroughResultPage;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.CommonDialog;

import com.common.utils.DensityUtils;
import com.common.utils.ListUtils;
import com.common.utils.SPUtils;
import com.common.utils.ToastUtils;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 游戏闯关
 */
public class GameGoThroughView extends View implements Runnable {
    /**
     * 游戏闯关的关卡
     */
    private List<BookRoundEntity> roundEntities;
    /**
     * 当前所在的索引，默认第0关
     */
    private int currentIndex;
    /**
     * 存放关卡
     */
    private List<Rect> roundRects = new ArrayList<>();

    /**
     * Decoded once in initView and recycled in onDetachedFromWindow.
     */
    private Bitmap lockIcon;
    private Bitmap finishIcon;
    private Bitmap hereIcon;
    private Bitmap doingIcon;
    private Bitmap peopleIcon;
    private Bitmap chanceIcon;

    /**
     * Source rects covering each whole bitmap; lockIconRect is also the source rect when the
     * finish and doing icons are drawn.
     */
    private Rect lockIconRect;
    private Rect peopleIconRect;
    private Rect chanceIconRect;
    private Rect hereIconRect;

    /**
     * 画闯关路线
     */
    private Paint strokePaint;
    /**
     * 灰色字
     */
    private Paint grayTextPaint;
    private Paint scoreTextPaint;
    private Paint whiteTextPaint;

    /**
     * bufferCanvas draws into bufferBitmap; screenCanvas is whatever canvas the last onDraw
     * received, kept so that scrolling can translate it.
     */
    private Canvas bufferCanvas;
    private Canvas screenCanvas;


    /**
     * Left x of a round, chosen by its index modulo 6, so the map repeats a zigzag every six
     * rounds. On a 1080px-wide screen the entries are 540, 216, 540, 216 plus 10dp, 540 plus 10dp
     * and 308. Even indices sit near the middle, which is why drawRoundLabels puts their labels on
     * the left and those of odd indices on the right.
     */
    int[] columnX = {
            AppLike.getScreenWidth() / 2,
            AppLike.getScreenWidth() / 5,
            AppLike.getScreenWidth() / 2,
            AppLike.getScreenWidth() / 5 + DensityUtils.dp2px(AppLike.getInstance(), 10),
            AppLike.getScreenWidth() / 2 + DensityUtils.dp2px(AppLike.getInstance(), 10),
            AppLike.getScreenWidth() * 2 / 7,
    };

    /**
     * Position of the "here" marker, recomputed for the in-progress round on every draw.
     */
    private Rect hereRect;
    /**
     * 闯关间隔
     */
    private int roundSpacing = DensityUtils.dp2px(AppLike.getInstance(), 100);
    /**
     * 内容高度
     */
    private int contentHeight = 0;

    /**
     * 顺序
     */
    private boolean reverseOrder = false;

    /**
     * Set by setRounds and before a round page is opened; onDraw clears it and schedules one run()
     * 50 ms later, so the map scrolls to the current round after it has been drawn.
     */
    private boolean needRedraw = false;

    /**
     * Off-screen image of the whole map, screen width by contentHeight; all drawing goes here, and
     * onDraw copies it to the screen at scrollOffset.
     */
    private Bitmap bufferBitmap;

    /**
     * Line through the centres of all round rects in list order, rebuilt by each setRounds.
     */
    private Path routePath;



    /**
     * Created lazily on the first out-of-chances tap and reused after that; dismissed when the
     * view is detached.
     */
    private CommonDialog tipDialog;
    private CommonDialog memberDialog;
    private String bookName;
    private String bookId;
    private BaseActivity activity;


    //手势滑动支持
    /**
     * 手指按下时的Y坐标
     */
    private int touchDownY = 0;
    /**
     * 手势松开后的滚动位置，此值不大于0
     */
    private int scrollBase = 0;
    /**
     * 手势移动时控件应该滚动的距离，此值不大于0
     */
    private int scrollOffset;

    /**
     * Each constructor casts the context to BaseActivity, so the view must be created in one; any
     * other context makes the cast throw ClassCastException.
     */
    public GameGoThroughView(Context context) {
        super(context);
        activity = (BaseActivity) context;
        initView();
    }

    public GameGoThroughView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
        initView();
    }

    public GameGoThroughView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (BaseActivity) context;
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Kept for scrollToRound and onTouchEvent, which translate it.
        this.screenCanvas = canvas;
        // Nothing is drawn before setRounds has supplied rounds, since bufferCanvas may not exist
        // yet.
        if (ListUtils.isEmpty(roundEntities) || getVisibility() == GONE) {
            return;
        }

        // The route is drawn before the icons so that they lie on top of the line.
        bufferCanvas.drawPath(routePath, strokePaint);
        //画关卡
        drawRoundIcons();
        //画文字
        drawRoundLabels();
        //缓存画布bufferBitmap的内容绘制到屏幕画布上
        canvas.drawBitmap(bufferBitmap, 0, scrollOffset, strokePaint);
        // Runs the delayed scroll once per needRedraw request; run() calls scrollToRound with the
        // mirrored current index.
        if (needRedraw) {
            needRedraw = false;
            postDelayed(this, 50);
        }
    }

    private void initView() {
        // Renders this view through a software layer instead of the hardware pipeline.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        lockIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.chuangguan_lock_guan_icon);
        finishIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.chuangguan_finish_guan_icon);
        hereIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.chuangguan_i_am_here_icon);
        doingIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.chuangguan_doing_guan_icon);
        peopleIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.chuangguan_information_people_number_icon);
        chanceIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.chuangguan_information_chance_icon);

        lockIconRect = new Rect(0, 0, lockIcon.getWidth(), lockIcon.getHeight());
        peopleIconRect = new Rect(0, 0, peopleIcon.getWidth(), peopleIcon.getHeight());
        chanceIconRect = new Rect(0, 0, chanceIcon.getWidth(), chanceIcon.getHeight());
        hereIconRect = new Rect(0, 0, hereIcon.getWidth(), hereIcon.getHeight());

        // contentHeight is still 0 here, so this returns without creating a buffer; setRounds
        // creates it.
        recreateBufferCanvas();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);
        // Dash pattern of 5px on and 20px off, repeated along the route.
        DashPathEffect effect = new DashPathEffect(new float[]{5, 20, 5, 20}, 0);
        strokePaint.setPathEffect(effect);

        grayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayTextPaint.setTextSize(DensityUtils.sp2px(activity, 16));
        grayTextPaint.setColor(Color.rgb(100, 102, 135));

        scoreTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scoreTextPaint.setTextSize(DensityUtils.sp2px(activity, 24));
        scoreTextPaint.setColor(Color.WHITE);

        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setTextSize(DensityUtils.sp2px(activity, 16));
        whiteTextPaint.setColor(Color.WHITE);

    }

    /**
     * 按内容高度重建缓存画布
     */
    private void recreateBufferCanvas() {
        // Bitmap.createBitmap rejects a zero height, and an empty round list leaves contentHeight
        // unchanged.
        if (contentHeight == 0) {
            return;
        }

        // Frees the previous buffer's pixels before the new one is allocated.
        if (bufferBitmap != null && !bufferBitmap.isRecycled()) {
            bufferBitmap.recycle();
            bufferBitmap = null;
        }
        //新建一块bitmap作为缓存画布
        bufferBitmap = Bitmap.createBitmap(AppLike.getScreenWidth(), contentHeight, Bitmap.Config.ARGB_8888);
        // The buffer uses 4 bytes per pixel: a 1080px-wide screen with 3000px of content needs
        // 12,960,000 bytes.
        bufferCanvas = new Canvas(bufferBitmap);
    }

    /**
     * Picks each round's icon from its index alone. The in-progress round is index currentIndex -
     * 1 when reverseOrder is set, otherwise the last index; it gets the doing icon plus the "here"
     * marker, placed 12dp in from its left edge. Other indices from currentIndex up get the finish
     * icon, and lower ones get the lock icon. With 5 rounds, currentIndex 3 and reverse order,
     * index 2 is in progress, 3 and 4 are finished, and 0 and 1 are locked.
     */
    private void drawRoundIcons() {
        for (int i = 0; i < roundRects.size(); i++) {
            if ((i == currentIndex - 1 && reverseOrder) || (i == roundRects.size() - 1 && !reverseOrder)) {
                //画正在做的关卡
                bufferCanvas.drawBitmap(doingIcon, lockIconRect, roundRects.get(i), strokePaint);
                hereRect = new Rect();
                hereRect.left = roundRects.get(i).left + DensityUtils.dp2px(activity, 12);
                hereRect.right = hereRect.left + hereIcon.getWidth();
                hereRect.top = roundRects.get(i).top;
                hereRect.bottom = hereRect.top + hereIcon.getHeight();
                bufferCanvas.drawBitmap(hereIcon, hereIconRect, hereRect, strokePaint);

            } else if (i >= currentIndex) {
                bufferCanvas.drawBitmap(finishIcon, lockIconRect, roundRects.get(i), strokePaint);
            } else if (i < currentIndex) {
                bufferCanvas.drawBitmap(lockIcon, lockIconRect, roundRects.get(i), strokePaint);
            }
        }
    }

    /**
     * 绘制文字
     */
    private void drawRoundLabels() {
        // For each round, draws a player count with a people icon beside it. Finished and
        // in-progress rounds also get a chance icon and a remaining-attempts count below that.
        // Every round except the in-progress one gets a score or round number at its centre.
        for (int i = 0; i < roundEntities.size(); i++) {

            Rect roundRect = roundRects.get(i);
            BookRoundEntity entity = roundEntities.get(i);
            RoundStatusEntity roundStatusEntity = entity.getRoundStatusEntity();

            Rect labelRect = new Rect();
            String peopleLabel = entity.getDonePeopleCount() + "人在玩";
            // Text bounds are relative to the baseline, so labelRect.top is negative, and
            // -labelRect.top moves the baseline down until the top of the text sits at the
            // intended y.
            whiteTextPaint.getTextBounds(peopleLabel, 0, peopleLabel.length(), labelRect);

            Rect rect = new Rect();
            Rect lastRect = new Rect();

            int y;
            //画"m人在玩"
            if ((roundStatusEntity != null && roundStatusEntity.getIsPass())
                    || (i == currentIndex - 1 && reverseOrder) || (i == roundRects.size() - 1 && !reverseOrder)) {
                // Passed and in-progress rounds raise the label 14dp above the round's centre;
                // others use 8dp for the text and 7dp for the icon.
                y = -labelRect.top + (roundRect.top + roundRect.bottom) / 2 - DensityUtils.dp2px(activity, 14);
                rect.top = (roundRect.top + roundRect.bottom) / 2 - DensityUtils.dp2px(activity, 14);
            } else {
                y = -labelRect.top + (roundRect.top + roundRect.bottom) / 2 - DensityUtils.dp2px(activity, 8);
                rect.top = (roundRect.top + roundRect.bottom) / 2 - DensityUtils.dp2px(activity, 7);
            }
            // At even indices the text goes left of the round, with the icon further left; at odd
            // indices the icon goes right of the round, then the text.
            if (i % 2 == 0) {
                bufferCanvas.drawText(peopleLabel, roundRect.left - labelRect.width() - DensityUtils.dp2px(activity, 6), y, whiteTextPaint);
                rect.right = roundRect.left - labelRect.width() - DensityUtils.dp2px(activity, 10);
                rect.left = rect.right - peopleIcon.getWidth();
                rect.bottom = rect.top + peopleIcon.getHeight();
                bufferCanvas.drawBitmap(peopleIcon, peopleIconRect, rect, strokePaint);

            } else {
                rect.left = roundRect.right + DensityUtils.dp2px(activity, 6);
                rect.right = rect.left + peopleIcon.getWidth();
                rect.bottom = rect.top + peopleIcon.getHeight();
                bufferCanvas.drawBitmap(peopleIcon, peopleIconRect, rect, strokePaint);
                bufferCanvas.drawText(peopleLabel, rect.right + DensityUtils.dp2px(activity, 6), y, whiteTextPaint);
            }
            //画机会图标和次数
            if (i >= currentIndex || i == currentIndex - 1 && reverseOrder) {

                // The chance icon spans the same width as the people icon and sits 4dp below it.
                lastRect.left = rect.left;
                lastRect.right = rect.right;
                lastRect.top = rect.bottom + DensityUtils.dp2px(activity, 4);
                lastRect.bottom = lastRect.top + chanceIcon.getHeight();
                bufferCanvas.drawBitmap(chanceIcon, chanceIconRect, lastRect, strokePaint);

                // The denominator is 5 when the user-scoped isMember flag in shared preferences is
                // true, else 3; with 2 attempts left a member sees "2/5".
                String timeLabel = entity.getSurplusTimes() + "/" + (SPUtils.getBoolean(activity, AppCommonUtils.prefixWithUserId("isMember")) ? "5" : "3");
                Rect timeLabelRect = new Rect();
                whiteTextPaint.getTextBounds(timeLabel, 0, timeLabel.length(), timeLabelRect);
                // The baseline is one label height plus 2dp below the player-count baseline.
                bufferCanvas.drawText(timeLabel, lastRect.right + DensityUtils.dp2px(activity, 4),
                        y + labelRect.height() + DensityUtils.dp2px(activity, 2), whiteTextPaint);
            }
            //画成绩或者关卡数字
            if ((i != currentIndex - 1 || !reverseOrder)
                    && (i != roundRects.size() - 1 || reverseOrder)) {
                // Reached for every round except the in-progress one, whose centre holds the doing
                // icon.
                String text;
                Paint paint;
                int xOffset;
                int yOffset;
                if (roundStatusEntity != null && roundStatusEntity.getIsPass()) {
                    //画成绩
                    text = roundStatusEntity.getScore() + "";
                    paint = scoreTextPaint;
                    // A score of 100 has three digits, so it is shifted 20dp left instead of 12dp.
                    if (Integer.valueOf(text) == 100) {
                        xOffset = DensityUtils.dp2px(activity, 20);
                    } else {
                        xOffset = DensityUtils.dp2px(activity, 12);
                    }
                    yOffset = 0;
                } else {//画关卡
                    // Converts the reversed index back to a 1-based round number: with 5 rounds,
                    // index 0 shows 5 and index 4 shows 1.
                    text = (roundEntities.size() - i) + "";
                    paint = grayTextPaint;
                    // Two-digit numbers shift 8dp left, single digits 4dp.
                    if (Integer.valueOf(text) < 10) {
                        xOffset = DensityUtils.dp2px(activity, 4);
                    } else {
                        xOffset = DensityUtils.dp2px(activity, 8);
                    }
                    yOffset = DensityUtils.dp2px(activity, 2);
                }
                if (!TextUtils.isEmpty(text)) {
                    Rect levelRect = new Rect();
                    // Subtracting the measured left and top turns the bounds into a drawing
                    // origin, so the text starts at the round's centre before the offsets move it.
                    grayTextPaint.getTextBounds(text, 0, text.length(), levelRect);
                    bufferCanvas.drawText(text,
                            -levelRect.left + (roundRect.left + roundRect.right) / 2 - xOffset,
                            -levelRect.top + (roundRect.top + roundRect.bottom) / 2 - yOffset,
                            paint);
                }
            }
        }
    }

    /**
     * Lays out the rounds and triggers a redraw and a scroll. The caller's list is reversed in
     * place and kept, so index 0 becomes the last round, drawn at the top. currentIndex is
     * mirrored the same way: with 5 rounds and currentIndex 1, the stored value is 5 - 1 - 1 = 3.
     */
    public void setRounds(List<BookRoundEntity> rounds, int currentIndex, boolean isReverse, String name, String id) {
        this.needRedraw = true;

        Collections.reverse(rounds);
        this.currentIndex = rounds.size() - 1 - currentIndex;
        roundRects.clear();
        reverseOrder = isReverse;

        bookName = name;
        bookId = id;

        routePath = new Path();

        if (!ListUtils.isEmpty(rounds)) {
            int marginTop = 0;
            for (int i = 0; i < rounds.size(); i++) {
                Rect rect = new Rect();
                // The column cycles every six rounds; index 7, for example, takes columnX[1].
                switch (i % 6) {
                    case 0:
                        rect.left = columnX[0];
                        break;
                    case 1:
                        rect.left = columnX[1];
                        break;
                    case 2:
                        rect.left = columnX[2];
                        break;
                    case 3:
                        rect.left = columnX[3];
                        break;
                    case 4:
                        rect.left = columnX[4];
                        break;
                    case 5:
                        rect.left = columnX[5];
                        break;
                }
                // Tops advance by roundSpacing, so round i's top is (i + 1) times roundSpacing;
                // every rect takes the lock icon's size.
                marginTop += roundSpacing;
                rect.top += marginTop;
                rect.right = rect.left + lockIcon.getWidth();
                rect.bottom = rect.top + lockIcon.getHeight();
                roundRects.add(rect);

                // The route starts at the first centre and then joins each following centre in
                // index order.
                if (i == 0) {
                    routePath.moveTo((rect.right + rect.left) / 2, (rect.top + rect.bottom) / 2);
                } else {
                    routePath.lineTo((rect.right + rect.left) / 2, (rect.top + rect.bottom) / 2);
                }
            }
            // One extra roundSpacing leaves space under the last round: with 10 rounds at 100dp,
            // content ends at 1000dp plus the icon height plus 100dp.
            contentHeight = roundRects.get(roundRects.size() - 1).bottom + roundSpacing;
        }
        // Done before invalidate, so the next draw targets a buffer sized for the new content.
        recreateBufferCanvas();
        roundEntities = rounds;
        invalidate();
    }

    /**
     * 滚动相应页面
     */
    public void scrollToRound(int position) {
        // Nothing scrolls when position is 0 or the content fits on screen. The method relies on
        // screenCanvas having been set by an earlier onDraw.
        if (position == 0 || contentHeight <= AppLike.getScreenHeight()) {
            return;
        }

        int dy = 0;
        if (reverseOrder) {
            // In reverse order the target is the in-progress round at position - 1, which is moved
            // so its bottom sits at mid-screen. dy is clamped between screenHeight - contentHeight
            // and 0: with a 1920px screen, 3000px of content and a bottom at 2500, dy = 960 - 2500
            // = -1540, which is clamped to -1080.
            Rect currentRect = roundRects.get(position - 1);
            dy = AppLike.getScreenHeight() / 2 - currentRect.bottom;
            if (dy > 0) {
                dy = 0;
            } else if (Math.abs(dy) >= contentHeight - AppLike.getScreenHeight()) {
                dy = AppLike.getScreenHeight() - contentHeight;
            }
        } else {
            // Otherwise the in-progress round is the last index, at the bottom of the content, so
            // the map scrolls fully down.
            dy = AppLike.getScreenHeight() - contentHeight;
        }
        // Both are set so that the next drag continues from this position.
        scrollBase = dy;
        scrollOffset = dy;
        screenCanvas.translate(0, dy);
        invalidate();
    }

    @Override
    public void run() {
        // Posted by onDraw 50 ms after a draw that had needRedraw set.
        scrollToRound(currentIndex);
    }

    /**
     * 控件根据手势进行移动，并处理关卡点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true on every path, so the view keeps receiving the MOVE and UP events of a
        // gesture it started.
        int nowY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = nowY;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag distance is added to where the previous gesture ended. The result is
                // clamped to 0 at the top and to screenHeight - contentHeight at the bottom, for
                // example -1080 for 3000px of content on a 1920px screen; when the content fits,
                // no scrolling happens.
                scrollOffset = nowY - touchDownY + scrollBase;
                if (scrollOffset >= 0 || contentHeight <= AppLike.getScreenHeight()) {
                    scrollOffset = 0;
                }
                if (contentHeight > AppLike.getScreenHeight()) {
                    if (Math.abs(scrollOffset) >= contentHeight - AppLike.getScreenHeight()) {
                        scrollOffset = AppLike.getScreenHeight() - contentHeight;
                    }
                    screenCanvas.translate(0, scrollOffset);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Remembers where this gesture stopped, for the next drag.
                scrollBase = scrollOffset;
                //点击事件
                if (touchDownY == nowY) {
                    // Only a release at exactly the touch-down y counts as a tap. Adding
                    // |scrollOffset| converts screen y to content y, since scrollOffset is never
                    // positive. The first round containing the point is handled and the loop
                    // stops.
                    for (int i = 0; !ListUtils.isEmpty(roundRects) && i < roundRects.size(); i++) {
                        if (roundRects.get(i).contains((int) event.getX(), (int) event.getY() + Math.abs(scrollOffset))) {
                            // A passed round, or one with a nonzero score, opens its result page;
                            // position is the 1-based round number.
                            if ((roundEntities.get(i).getRoundStatusEntity() != null && roundEntities.get(i).getRoundStatusEntity().getIsPass())
                                    || (roundEntities.get(i).getRoundStatusEntity() != null && roundEntities.get(i).getRoundStatusEntity().getScore() != 0)) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", roundEntities.size() - i);
                                bundle.putSerializable("bean", roundEntities.get(i));
                                bundle.putString("bookName", bookName);
                                bundle.putString("bookId", bookId);
                                // Makes the next draw schedule a scroll back to the current round.
                                needRedraw = true;
                                activity.gotoSubActivity(SubActivity.class, GameGoThroughResultPage.class.getName(), bundle);
                            } else if ("0".equals(roundEntities.get(i).getSurplusTimes()) && roundEntities.get(i).getRoundStatusEntity() == null) {
                                if (AppCommonUtils.isMember()) {
                                    if (tipDialog == null) {
                                        tipDialog = new CommonDialog(activity, "今日闯关机会用尽，\n明日再来吧", "好的，我知道了", new CommonDialog.OkListener() {
                                            @Override
                                            public void onClick() {
                                                tipDialog.dismiss();
                                            }
                                        }, "", null, "", null);
                                    }
                                    tipDialog.show();
                                    tipDialog.setCancelOnTouchOutside(true);
                                } else {
                                    if (memberDialog == null) {
                                        memberDialog = new CommonDialog(activity, "今日闯关机会用尽\n开通会员服务，每日增加2次机会", "", null, "取消", new CommonDialog.CancelListener() {
                                            @Override
                                            public void onClick() {
                                                memberDialog.dismiss();
                                            }
                                        }, "立即开通", new CommonDialog.ConfirmListener() {
                                            @Override
                                            public void onClick() {
                                                activity.gotoSubActivity(MemberCenterActivity.class, null);
                                            }
                                        });
                                    }
                                    memberDialog.show();
                                }
                            } else {
                                // Only the in-progress round opens the test page; any other
                                // unplayed round shows a "not unlocked yet" toast.
                                if ((i == currentIndex - 1 && reverseOrder) || (i == roundRects.size() - 1 && !reverseOrder)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", roundEntities.size() - i);
                                    bundle.putSerializable("bean", roundEntities.get(i));
                                    bundle.putString("bookName", bookName);
                                    bundle.putString("bookId", bookId);
                                    needRedraw = true;
                                    activity.gotoSubActivity(SubActivity.class, GoThroughTestPage.class.getName(), bundle);
                                } else {
                                    ToastUtils.show(activity, "还未解锁到这个关卡");
                                }
                            }
                            break;
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees every decoded icon and the buffer, then dismisses any dialog that is showing.
        recycleBitmap(lockIcon);
        recycleBitmap(chanceIcon);
        recycleBitmap(finishIcon);
        recycleBitmap(hereIcon);
        recycleBitmap(peopleIcon);
        recycleBitmap(doingIcon);
        recycleBitmap(bufferBitmap);


        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (memberDialog != null && memberDialog.isShowing()) {
            memberDialog.dismiss();
        }
    }

    /**
     * Skips null or already recycled bitmaps, so calling it twice on one bitmap does nothing the
     * second time.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


}
