/*
 * Draws a scrolling map of a book's rounds as nodes joined by a dashed path, with a certificate
 * image at the top, chests between nodes, and each round's player count, remaining attempts and
 * score. setData reverses the round list and lays out one rect per round in a six-column zigzag.
 * It also places chests between neighbouring nodes and requests a draw; the first draw after new
 * data posts run(), which scrolls to the current round. Scrolling moves every stored rect in place
 * through translateBy, so the rects, the path and transY must stay in step. On release, a tap
 * opens the result page, the test page, a dialog or a chest request whose callback marks the chest
 * opened. Two timers started from onDraw animate the marker bounce and the certificate glow until
 * the view is detached.
 */
package app.elrira.code.view.customerView;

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
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.goThrough.GameGoThroughResultPage;
import app.elrira.code.activity.subPage.readSpace.goThrough.GoThroughTestPage;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.BoxEntity;
import app.elrira.code.entity.BoxEntityWarper;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.CustomerDialog;
import app.elrira.code.view.dialog.NormalButtonDialog;
import app.elrira.code.view.dialog.openBoxDialog;

import bolts.Task;

import com.common.widget.CachedViewDialog;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameGoThroughView2 extends View implements Runnable{

    /**
     * Hosting activity, used for screen size, resources, dialogs and page navigation.
     */
    private BaseActivity activity;
    /**
     * Rounds in reversed order, top node first; index i always pairs with NodeRects.get(i). Set
     * last in setData and cleared on detach.
     */
    private List<BookRoundEntity> rounds;
    /**
     * Chests from the last setData; their rects are shifted together with the nodes when the map
     * scrolls.
     */
    private List<BoxEntity> boxes;

    private Bitmap lockBitmap;
    private Bitmap finishBitmap;
    private Bitmap peopleIcon;
    private Bitmap locationIcon;
    private Bitmap tiliIcon;

    private Bitmap chestBitmap;
    private Bitmap chestOpenBitmap;

    private Bitmap coinBitmap;

    private Bitmap finishAllBitmap;
    private Bitmap finishAllShineBitmap;
    /**
     * Screen rect of the certificate, rebuilt on every draw and used for tap hit-testing; null
     * until the first draw.
     */
    private Rect diplomaRect;

    /**
     * Source rect spanning the whole lock image, also used as the source when the finish image is
     * drawn into a node.
     */
    private Rect lockRect;
    private Rect peopleRect;
    private Rect tiliRect;
    private Rect locationRect;
    private Rect iconRect;

    /**
     * Left edges of the six node columns as fractions of screen width; on a 1080 px screen they
     * are 540, 180, 648, 216 plus 10 dp, 617 and 154.
     */
    int[] columnLefts;
    /**
     * One rect per round in current screen coordinates, already including the scroll offset, in
     * the same order as rounds.
     */
    private List<Rect> NodeRects = new ArrayList<>();
    /**
     * Unscrolled map height: bottom of the last node plus one row. It bounds scrolling in
     * scrollToCurrent and onTouchEvent.
     */
    private int totalHeight = 0;
    /**
     * Zero-width rect at the top where the path starts and where the certificate and its glow are
     * centred.
     */
    private Rect startRect;
    private Path path;
    private Paint linePaint;
    /**
     * Index in the reversed list: nodes at or after it are drawn unlocked, and the node before it
     * carries the marker when isReversed is set.
     */
    private int currentIndex;
    /**
     * Vertical bounce of the location marker in pixels, cycled from 0 to 15 by the shake timer.
     */
    private int shakeOffset;
    /**
     * Glow rotation in degrees, stepped through 1 to 360 by the rotate timer.
     */
    private float rotateAngle;
    private Paint textPaint;
    private Paint smallPaint;
    private Paint scorePaint;
    private Paint peoplePaint;
    private Paint conchPaint;
    private Paint surplusPaint;

    /**
     * Chooses the marker node and the first scroll target: node currentIndex-1 when true, the
     * bottom node when false.
     */
    private boolean isReversed = false;
    /**
     * Set by setData and before opening a test page; the next onDraw clears it and posts run() to
     * scroll to the current node.
     */
    private boolean notifyData = false;

    /**
     * While true the rotate timer keeps turning the glow but stops requesting redraws.
     */
    private boolean paused = false;

    private Timer mTimer;
    private Timer mRotateTimer;

    private int rowHeight;

    /**
     * Canvas of the draw in progress, kept so the drawing helpers can reach it; only meaningful
     * during onDraw.
     */
    private Canvas canvas;
    // 控制滑动的变量
    private int lastY, downY;
    /**
     * Last scroll step in pixels, shared by touch moves and scrollToCurrent.
     */
    private int deltaY;
    /**
     * Current scroll offset already applied to all rects; kept at or below zero and, while
     * dragging, above minus (totalHeight minus screen height).
     */
    private int transY = 0;

    /**
     * Built on the first tap on a chest whose round is not passed, then reused.
     */
    private CustomerDialog boxLockedDialog;

    /**
     * Bounds of the score label text, measured once because the label never changes.
     */
    private Rect scoreLabelRect;
    private NormalButtonDialog buttonDialog;
    /**
     * Dialog for rounds with no attempts left, built on first use and cached.
     */
    private CachedViewDialog vipDialog;

    private OnRoundSelectListener onRoundSelectListener;
    private String bookName;
    private String bookId;
    private String bookAuthor;
    private String bookLevel;
    private String bookClassify;
    public GameGoThroughView2(Context context) {
        super(context);
        // Each constructor casts the context to BaseActivity, so any other context throws
        // ClassCastException, and initResources needs activity already set.
        this.activity = (BaseActivity) context;
        initResources();
    }
    public GameGoThroughView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (BaseActivity) context;
        initResources();
    }
    public GameGoThroughView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (BaseActivity) context;
        initResources();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stored so drawNodesAndBoxes and drawRoundInfo can draw without taking the canvas as a
        // parameter.
        this.canvas = canvas;
        //判断是否有数据
        if(ListUtils.isEmpty(rounds) || getVisibility() == View.GONE){
            return;
        }
        // The dashed path is drawn first so node, chest and text images paint over it.
        canvas.drawPath(path,linePaint);
        drawNodesAndBoxes();
        drawRoundInfo();
        // Only the first draw after new data schedules the scroll; run() executes 50 ms later on
        // the UI thread and calls scrollToCurrent.
        if(notifyData){
            notifyData = false;
            //再绘制一次
            postDelayed(this,50);
        }
        // Both starters create their timer only when the field is null, so later draws leave
        // running timers alone.
        startShakeTimer();
        startRotateTimer();
    }

    /**
     * Decodes every bitmap and sets up every paint once per construction; columnLefts and the
     * paints read activity, which the constructors set first.
     */
    private void initResources() {
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        //默认设置点行高
        rowHeight = DensityUtils.dip2px(AppLike.getInstance(), 130f);
        //设置每列距离
        columnLefts = new int[]{
                ScreenUtils.getScreenWidth(activity)/2,
                ScreenUtils.getScreenWidth(activity)/6,
                ScreenUtils.getScreenWidth(activity)*3/5,
                ScreenUtils.getScreenWidth(activity)/5 + DensityUtils.dip2px(AppLike.getInstance(), 10f) ,
                ScreenUtils.getScreenWidth(activity)*4/7,
                ScreenUtils.getScreenWidth(activity)*1/7};
        //加载背景图片
        lockBitmap = BitmapFactory.decodeResource(activity.getResources(),com.student.yuwen.elrira.R.drawable.chuangguan_lock_button);
        finishBitmap = BitmapFactory.decodeResource(activity.getResources(),com.student.yuwen.elrira.R.drawable.chuangguan_finish_bautton);
        locationIcon = BitmapFactory.decodeResource(activity.getResources(),com.student.yuwen.elrira.R.drawable.chuangguan_location_icon);
        peopleIcon = BitmapFactory.decodeResource(activity.getResources(),com.student.yuwen.elrira.R.drawable.chuangguan_people_playing_icon);
        tiliIcon = BitmapFactory.decodeResource(activity.getResources(),com.student.yuwen.elrira.R.drawable.chuangguan_tili_icon);
        finishAllShineBitmap = BitmapFactory.decodeResource(activity.getResources(),com.student.yuwen.elrira.R.drawable.chuangguan_finish_all_picture_shine);
        finishAllBitmap = BitmapFactory.decodeResource(activity.getResources(),com.student.yuwen.elrira.R.drawable.chuangguan_finish_all_picture);
        chestBitmap = BitmapFactory.decodeResource(activity.getResources(),com.student.yuwen.elrira.R.drawable.chuangguan_chest_picture);
        chestOpenBitmap = BitmapFactory.decodeResource(activity.getResources(),com.student.yuwen.elrira.R.drawable.chuangguan_chest_open_picture);
        coinBitmap = BitmapFactory.decodeResource(activity.getResources(),com.student.yuwen.elrira.R.drawable.chuangguan_cion_m);

        // Source rects span each whole bitmap, so drawBitmap scales the full image into the
        // destination rect.
        lockRect = new Rect(0,0,lockBitmap.getWidth(),lockBitmap.getHeight());
        peopleRect = new Rect(0,0,peopleIcon.getWidth(),peopleIcon.getHeight());
        tiliRect = new Rect(0,0,tiliIcon.getWidth(),tiliIcon.getHeight());
        locationRect = new Rect(0,0,locationIcon.getWidth(),locationIcon.getHeight());

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(getResources().getColor(com.elrira.video.R.color.cedD660));
        linePaint.setStyle(Paint.Style.STROKE);//不填充
        linePaint.setStrokeWidth(6);//线的宽度
        // 虚线的长度和间隔值
        DashPathEffect dahLineEffect = new DashPathEffect(new float[] {
                DensityUtils.dip2px(activity,8), DensityUtils.dip2px(activity,2),DensityUtils.dip2px(activity,8), DensityUtils.dip2px(activity,2) }, 0); // 第二个参数为偏移量
        // 将虚线取出值 添加到画笔中
        linePaint.setPathEffect(dahLineEffect);
        textPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.sp2px(activity,16));
        textPaint.setColor(Color.rgb(100,102,135));
        scorePaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setTextSize(DensityUtils.sp2px(activity,19));
        scorePaint.setColor(getResources().getColor(com.elrira.video.R.color.cedD660));

        smallPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        smallPaint.setTextSize(DensityUtils.sp2px(activity,12));
        smallPaint.setColor(getResources().getColor(com.elrira.video.R.color.cedD660));
        peoplePaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        peoplePaint.setTextSize(DensityUtils.sp2px(activity,14));
        peoplePaint.setColor(getResources().getColor(com.elrira.video.R.color.cbae2f7));
        conchPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        conchPaint.setTextSize(DensityUtils.sp2px(activity,14));
        conchPaint.setColor(getResources().getColor(com.elrira.video.R.color.ffd45f));
        surplusPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        surplusPaint.setTextSize(DensityUtils.sp2px(activity,16));
        surplusPaint.setColor(getResources().getColor(com.elrira.video.R.color.ffd45f));
    }

    /**
     * Draws nodes, the marker, the glowing certificate and the chests, in that order, from rects
     * built by setData and moved by translateBy; startRect must already be set.
     */
    private void  drawNodesAndBoxes(){

        for (int i = 0; i < NodeRects.size(); i++) {
            // The marker node gets the finish image plus the bouncing location icon. Example: 10
            // rounds with caller index 3 give currentIndex 6, so with isReversed node 5 carries
            // the marker and nodes 6 to 9 show finished; without it the bottom node, the first
            // round, carries it.
            if( (i == currentIndex-1 && isReversed) || (i == NodeRects.size()-1 && !isReversed)){
                canvas.drawBitmap(finishBitmap, lockRect, NodeRects.get(i), linePaint);
                //定位图标
                iconRect = new Rect();
                iconRect.left = NodeRects.get(i).left + DensityUtils.dip2px(activity, 2f);
                iconRect.right = iconRect.left + locationIcon.getWidth();
                // The icon sits 10 dp above the node top and rises by shakeOffset, so it bounces
                // by up to 15 px.
                iconRect.top = NodeRects.get(i).top - DensityUtils.dip2px(activity, 10f) - shakeOffset;
                iconRect.bottom = iconRect.top + locationIcon.getHeight();

                canvas.drawBitmap(locationIcon,locationRect,iconRect,linePaint);
            } else if(i >= currentIndex){
                canvas.drawBitmap(finishBitmap, lockRect, NodeRects.get(i), linePaint);
            }else if(i < currentIndex){
                canvas.drawBitmap(lockBitmap, lockRect, NodeRects.get(i), linePaint);
            }

        }
        //旋转的光芒背景
        Matrix matrix = new Matrix();
        // The glow is moved so its centre lands on startRect's centre and then rotated about that
        // same point; rotating first would swing it around the wrong pivot.
        matrix.postTranslate((startRect.left+startRect.right)/2 - finishAllShineBitmap.getWidth()/2,(startRect.top+startRect.bottom)/2 - finishAllShineBitmap.getHeight()/2);
        matrix.postRotate(rotateAngle,(startRect.left+startRect.right)/2,(startRect.top+startRect.bottom)/2);
        canvas.drawBitmap(finishAllShineBitmap,matrix,linePaint);

        //通关证书图片
        diplomaRect = new Rect();
        // The certificate is centred on the same point as the glow, at its natural size.
        diplomaRect.left = (startRect.left+startRect.right)/2 - finishAllBitmap.getWidth()/2;
        diplomaRect.top = (startRect.top+startRect.bottom)/2 - finishAllBitmap.getHeight()/2;
        diplomaRect.right = diplomaRect.left + finishAllBitmap.getWidth();
        diplomaRect.bottom = diplomaRect.top + finishAllBitmap.getHeight();
        canvas.drawBitmap(finishAllBitmap, null, diplomaRect, linePaint);




        //绘制宝箱
        if(!ListUtils.isEmpty(boxes)) {
            for (BoxEntity box : boxes) {
                // Opened chests show the open image with the coin count beside it; other chests
                // show the closed image only if setData gave them a rect.
                if (box.getOpened() == 1) {
                    Rect boxRect ;
                    //已打开
                    if(box.getOpenedRect() != null){
                        boxRect = box.getOpenedRect();
                    }else{
                        boxRect = new Rect();
                        boxRect.left = box.getOpenRect().left + (chestBitmap.getWidth()/2 - chestOpenBitmap.getWidth()/2);
                        boxRect.right = boxRect.left + chestOpenBitmap.getWidth();
                        boxRect.top = box.getOpenRect().top + (chestBitmap.getHeight()/2 - chestOpenBitmap.getHeight()/2);
                        boxRect.bottom = boxRect.top + chestOpenBitmap.getHeight();
                    }
                    canvas.drawBitmap(chestOpenBitmap, null, boxRect, linePaint);

                    String conchNum = "+"+box.getConch();
                    Rect conchRect = new Rect();
                    conchPaint.getTextBounds(conchNum,0,conchNum.length(),conchRect);
                    // The count starts 10 dp right of the chest with its baseline 2 dp below the
                    // chest's vertical centre.
                    canvas.drawText(conchNum,boxRect.right+DensityUtils.dip2px(activity,10f),(boxRect.top+boxRect.bottom)/2+DensityUtils.dip2px(activity,2),conchPaint);

                    Rect coinRect = new Rect();
                    // The coin is placed after the measured text width plus 6 dp, vertically
                    // centred on the chest.
                    coinRect.left = boxRect.right + conchRect.width() + DensityUtils.dip2px(activity,6f);
                    coinRect.top = (boxRect.top+boxRect.bottom)/2 - coinBitmap.getHeight()/2;
                    coinRect.right = coinRect.left + coinBitmap.getWidth();
                    coinRect.bottom = coinRect.top + coinBitmap.getHeight();
                    canvas.drawBitmap(coinBitmap, null, coinRect, linePaint);
                }else {
                    if(box.getOpenRect() != null){
                        canvas.drawBitmap(chestBitmap, null, box.getOpenRect(), linePaint);
                    }
                }

            }
        }

    }


    /**
     * For every round, writes the player count beside its node, the remaining attempts for
     * unlocked rounds and the score inside passed rounds; it relies on rounds and NodeRects having
     * equal length, which setData ensures.
     */
    private void drawRoundInfo(){
        for (int i = 0; i < rounds.size(); i++) {
            Rect nodeRect = NodeRects.get(i);
            BookRoundEntity round = rounds.get(i);
            RoundStatusEntity roundStatusEntity = round.getRoundStatusEntity();
            //画同时进行闯关的人数
            Rect textRect = new Rect();

            String textPlaying = round.getDonePeopleCount() + "人在玩";
            peoplePaint.getTextBounds(textPlaying,0,textPlaying.length(),textRect);
            Rect iconRect = new Rect();

            // getTextBounds returns a negative top, so adding -textRect.top to a y puts the text's
            // top edge at that y. The label goes 14 dp above the node centre when the round below
            // is passed or this is the bottom node, otherwise 8 dp, with the icon at 14 or 9 dp.
            int textTop = 0;
            if(i != rounds.size()-1){
                //不是最后一个
                if(rounds.get(i+1).getRoundStatusEntity() != null && rounds.get(i+1).getRoundStatusEntity().getIsPass()){//下一关已通过
                    textTop = -textRect.top +(nodeRect.top + nodeRect.bottom)/2 - DensityUtils.dip2px(activity, 14f);
                    iconRect.top = (nodeRect.top + nodeRect.bottom)/2- DensityUtils.dip2px(activity, 14f);
                }else{
                    textTop = -textRect.top +(nodeRect.top + nodeRect.bottom)/2- DensityUtils.dip2px(activity, 8f);
                    iconRect.top = (nodeRect.top + nodeRect.bottom)/2- DensityUtils.dip2px(activity, 9f);
                }
            }else{
                textTop = -textRect.top +(nodeRect.top + nodeRect.bottom)/2- DensityUtils.dip2px(activity, 14f);
                iconRect.top = (nodeRect.top + nodeRect.bottom)/2- DensityUtils.dip2px(activity, 14f);
            }

            // Node i uses column (i+1)%6 because setData gives step 0 to the start point, so odd
            // nodes sit in columns 0, 2 and 4 at or right of the middle and get the label on the
            // left; even nodes sit in columns 1, 3 and 5 and get it on the right.
            if(i%2 !=0){
                //奇数在左边
                canvas.drawText(textPlaying,nodeRect.left - textRect.width()-DensityUtils.dip2px(activity,6f),textTop,peoplePaint);
                iconRect.right = nodeRect.left - textRect.width() - DensityUtils.dip2px(activity, 10f);
                iconRect.left = iconRect.right - peopleIcon.getWidth();
                iconRect.bottom = iconRect.top + peopleIcon.getHeight() ;
                canvas.drawBitmap(peopleIcon, peopleRect, iconRect, linePaint);
            }else {
                //偶数在右边
                iconRect.left = nodeRect.right + DensityUtils.dip2px(activity,6f);
                iconRect.right = iconRect.left +peopleIcon.getWidth();
                iconRect.bottom = iconRect.top + peopleIcon.getHeight();
                canvas.drawBitmap(peopleIcon, peopleRect, iconRect, linePaint);
                canvas.drawText(textPlaying,iconRect.right + DensityUtils.dip2px(activity,4f),textTop,peoplePaint);
            }

            //绘制剩余次数
            Rect tiliImageRect = new Rect();
            // Same unlocked test as the node images: rounds at or after currentIndex, plus the
            // marker round when isReversed is set.
            if((i >= currentIndex) || (i == currentIndex - 1 && isReversed)){
                //画剩余次数
                tiliImageRect.left = iconRect.left;
                tiliImageRect.right = iconRect.right;
                tiliImageRect.top = iconRect.bottom + DensityUtils.dip2px(activity, 4f);
                tiliImageRect.bottom = tiliImageRect.top + tiliIcon.getHeight();
                canvas.drawBitmap(tiliIcon, tiliRect, tiliImageRect, linePaint);
                //画剩余次数
                Rect textRectSur = new Rect();
                // The remaining count is text; the "/total" part is placed after its measured
                // width.
                surplusPaint.getTextBounds(round.getSurplusTimes(),0,round.getSurplusTimes().length(),textRectSur);
                canvas.drawText(round.getSurplusTimes(),tiliImageRect.right + DensityUtils.dip2px(activity,4f),textTop + textRectSur.height()+DensityUtils.dip2px(activity,7f),surplusPaint);

                String textSurplusTimes = "/"+round.getTotalTimes();
                canvas.drawText(textSurplusTimes,textRectSur.width()+tiliImageRect.right + DensityUtils.dip2px(activity,6f),textTop+textRect.height() +DensityUtils.dip2px(activity,5f),peoplePaint);
            }



            // Scores show only for passed rounds: the number is centred horizontally just below
            // the node centre and the label just above it.
            if(roundStatusEntity!=null && roundStatusEntity.getIsPass()){

                //画分数
                String roundScore = roundStatusEntity.getScore()+"";

                if(!TextUtils.isEmpty(roundScore)){
                    Rect scoreRect = new Rect();
                    scorePaint.getTextBounds(roundScore,0,roundScore.length(),scoreRect);
                    canvas.drawText(roundScore,(-scoreRect.width()/2) + (nodeRect.left + nodeRect.right)/2,(nodeRect.top + nodeRect.bottom)/2+scoreRect.height()-DensityUtils.dip2px(activity,2f),scorePaint);
                    //画文字分数
                    if(scoreLabelRect == null){
                        scoreLabelRect = new Rect();
                        smallPaint.getTextBounds("分数",0,"分数".length(),scoreLabelRect);
                    }

                    canvas.drawText("分数",(-scoreLabelRect.width()/2) + (nodeRect.left + nodeRect.right)/2,(nodeRect.top + nodeRect.bottom)/2-scoreLabelRect.height()+DensityUtils.dip2px(activity,6f),smallPaint);
                }
            }
        }
    }

    /**
     * Rebuilds the whole layout. It reverses roundEntities in place, which also reorders the
     * caller's list, so index 0 becomes the top node. It converts currentIndex to that order (10
     * rounds with index 3 give 6), resets the scroll to zero and starts a new path. When
     * roundEntities is not empty, boxEntityWarper must not be null.
     */
    public void setData(List<BookRoundEntity> roundEntities, BoxEntityWarper boxEntityWarper, int currentIndex, boolean isReversed, String bookName, String bookId
            , String bookAuthor, String bookLevel, String bookClassify, OnRoundSelectListener onRoundSelectListener) {
        this.onRoundSelectListener = onRoundSelectListener;
        notifyData = true;

        //倒序
        Collections.reverse(roundEntities);
        this.currentIndex = roundEntities.size()-1-currentIndex;
        NodeRects.clear();
        transY = 0;
        this.isReversed = isReversed;
        this.bookName = bookName;
        this.bookId = bookId;
        this.bookAuthor = bookAuthor;
        this.bookLevel = bookLevel;
        this.bookClassify = bookClassify;
        int rectX = 0;
        int rectY = 0;

        path = new Path();

        //计算各关卡位置
        if(!ListUtils.isEmpty(roundEntities)){
            // Runs size+1 times: step 0 makes the start point and steps 1 to size make the nodes,
            // so node k's top is (k+2) rows down. Example with rowHeight 390: start top 390, node
            // 0 top 780, node 1 top 1170.
            for (int i = 0; i <= roundEntities.size(); i++) {
                Rect rect = new Rect();
                //按6列循环取横坐标
                switch (i%6){
                    case 0:
                        rectX = columnLefts[0];
                        break;
                    case 1:
                        rectX = columnLefts[1];
                        break;
                    case 2:
                        rectX = columnLefts[2];
                        break;
                    case 3:
                        rectX = columnLefts[3];
                        break;
                    case 4:
                        rectX = columnLefts[4];
                        break;
                    case 5:
                        rectX = columnLefts[5];
                        break;
                }
                rectY += rowHeight;


                rect.left = rectX;
                rect.top = rectY;
                // Nodes take the lock image's size, which is also the size the finish image is
                // drawn into.
                rect.right = rect.left + lockBitmap.getWidth();
                rect.bottom = rect.top + lockBitmap.getHeight();

                if(i == 0){
                    //第一个路标起点
                    startRect = new Rect();
                    // The start point has zero width at the screen's horizontal centre, one row
                    // from the top.
                    startRect.left = ScreenUtils.getScreenWidth(activity)/2;
                    startRect.right = startRect.left ;
                    startRect.top = rectY;
                    startRect.bottom = startRect.top + lockBitmap.getHeight();
                    path.moveTo((startRect.right+startRect.left)/2,(startRect.bottom+startRect.top)/2);
                }else{
                    NodeRects.add(rect);
                    path.lineTo((rect.right+rect.left)/2,(rect.bottom+rect.top)/2);
                }

            }

            //处理宝箱位置
            boxes = boxEntityWarper.getBoxes();
            if(!ListUtils.isEmpty(boxes)){
                for (BoxEntity box : boxes) {
                // Box N lies between nodes size-N and size-N-1, which are rounds N and N+1 counted
                // from the bottom, the same numbering as the position sent to the result and test
                // pages. Example: 10 nodes and box 3 give nodes 7 and 6. Box numbers above size-1
                // get no rect and are never drawn.
                if(NodeRects.size() >= box.getBoxNo()+1){
                    int boxPosition = NodeRects.size() - box.getBoxNo();
                    Rect boxRect = new Rect();
                    Rect prevRect = NodeRects.get(boxPosition);
                    Rect afterRect = NodeRects.get(boxPosition-1);
                        if(box.getOpened() == 0){
                            // The chest is centred on the midpoint of the two node centres, sized
                            // by the closed image when unopened and by the open image when opened;
                            // opened values other than 0 or 1 get no rect.
                            boxRect.left = ( prevRect.left + prevRect.width()/2 + afterRect.left + afterRect.width()/2)/2 - (chestBitmap.getWidth()/2);
                            boxRect.top = ( prevRect.top + prevRect.height()/2 + afterRect.top + afterRect.height()/2)/2 - (chestBitmap.getHeight()/2);
                            boxRect.right = boxRect.left + chestBitmap.getWidth();
                            boxRect.bottom = boxRect.top + chestBitmap.getHeight();
                            box.setOpenRect(boxRect);
                        }else if( box.getOpened() == 1){
                            //已经打开
                            boxRect.left = ( prevRect.left + prevRect.width()/2 + afterRect.left + afterRect.width()/2)/2 - (chestOpenBitmap.getWidth()/2);
                            boxRect.top = ( prevRect.top + prevRect.height()/2 + afterRect.top + afterRect.height()/2)/2 - (chestOpenBitmap.getHeight()/2);
                            boxRect.right = boxRect.left + chestOpenBitmap.getWidth();
                            boxRect.bottom = boxRect.top + chestOpenBitmap.getHeight();

                            box.setOpenedRect(boxRect);
                        }
                    }
                }
            }


            // Measured right after layout, while transY is zero, so it is the unscrolled content
            // height.
            totalHeight = NodeRects.get(NodeRects.size()-1).bottom + rowHeight;
        }

        // Assigned after the layout so the following draw sees rounds and rects that match.
        this.rounds = roundEntities;
        invalidate();
    }


    /**
     * Posted from onDraw after new data; scrolls to the current node.
     */
    @Override
    public void run() {
        scrollToCurrent(currentIndex);
    }

    /**
     * Moves the map to an absolute offset: the marker node centred when isReversed is set,
     * otherwise the bottom. Does nothing when the converted index is 0 or the map fits on the
     * screen.
     */
    public void scrollToCurrent(int currentIndex){
        if(currentIndex ==0){
           return;
        }

        if(totalHeight <= ScreenUtils.getScreenHeight(activity)){
            return;
        }
        int translate;
        if(isReversed){
            Rect currentRect = NodeRects.get(currentIndex-1);

            // The rects are already shifted by transY; the node's own bottom is taken.
            translate = (ScreenUtils.getScreenHeight(activity)/2 - (currentRect.bottom - transY) ) ;
        } else {
            // Scrolls to the very bottom, where the first round is.
            translate = ScreenUtils.getScreenHeight(activity) - totalHeight;
        }
        // Clamps into the range from screen height minus totalHeight up to 0; in the example an
        // unscrolled bottom of 4800 gives -3800, which becomes -3000.
        if (translate > 0) {
            translate = 0;
        } else if (Math.abs(translate) >= totalHeight -ScreenUtils.getScreenHeight(activity)) {
            translate = ScreenUtils.getScreenHeight(activity) - totalHeight;
        }

        Log.i("Offset=====","初始translatet---=="+(translate));
        Log.i("Offset=====","初始imgBitMapHeight---=="+(totalHeight));
        //做一个位移，把要显示的课程放在布局的中间
        deltaY = translate - transY;
        transY = translate;
        translateBy(deltaY);
        invalidate();
    }

    /**
     * Shifts the start rect, every node and both chest rects vertically in place and rebuilds the
     * path from the shifted centres. It does not touch transY; callers keep it in step.
     */
    public void translateBy(int dy){
        path = new Path();
        if(startRect != null){
            startRect.top += dy;
            startRect.bottom += dy;
            path.moveTo((startRect.right+startRect.left)/2,(startRect.bottom+startRect.top)/2);
        }
        for (int i = 0; i < NodeRects.size(); i++) {
            Rect rect = NodeRects.get(i);
            rect.top += dy;
            rect.bottom += dy;
            path.lineTo((rect.right+rect.left)/2,(rect.bottom+rect.top)/2);
        }

        if(!ListUtils.isEmpty(boxes)){
            for (BoxEntity box : boxes) {
                // Both rects move because a chest opened during this session keeps its openRect
                // for drawing and hit-testing.
                if(box.getOpenRect() != null){
                    box.getOpenRect().top+=dy;
                    box.getOpenRect().bottom += dy;
                }
                if(box.getOpenedRect() != null){
                    box.getOpenedRect().top+=dy;
                    box.getOpenedRect().bottom += dy;
                }

            }
        }
        invalidate();
    }

    /**
     * Dragging scrolls the map, and a release within 5 px vertically of the press counts as a tap.
     * Every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int touchY = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The step is measured from the previous event's y, stored at the end of this
                // method.
                deltaY = touchY - lastY;
                transY = transY + deltaY;
                // Upper bound: any offset at or above zero is undone, so the map cannot be pulled
                // below its starting place. Returning here skips the lastY update, so the next
                // move measures from the last accepted position.
                if (transY >= 0) {
                    // 上限
                    transY = transY - deltaY;
                    Log.i("Offset=====","transy------大于0--="+(transY));
                    return true;
                } else if (Math.abs(transY) >= totalHeight - ScreenUtils.getScreenHeight(activity)) {
                    //下限
                    Log.i("Offset=====","imgBitMapHeight--------="+(totalHeight));
                    transY = transY - deltaY;
                    return true;
                } else {
                    Log.i("Offset=====","tempy---="+(touchY));
                    Log.i("Offset=====","movey---="+(lastY));
                    Log.i("Offset=====","transy---="+(transY));
                    translateBy(deltaY);
                }
                break;
            case MotionEvent.ACTION_UP:
                //用户松手的时候判断用户是滑动还是点击
                    if(Math.abs(downY-touchY)<=5){
                        // The certificate opens only when rounds.get(0), the top and last round,
                        // is passed; it then reports 1 to the listener and logs an analytics
                        // event. The tap still goes on to the node and chest checks.
                        if(diplomaRect != null && diplomaRect.contains((int) event.getX(),(int)event.getY())) {
                            // A true result from the login check ends the handling with the event
                            // consumed.
                            if (AppCommonUtils.checkLoginOrRegister(activity)) return true;
                            if(ListUtils.isEmpty(rounds) || rounds.get(0).getRoundStatusEntity() == null || !rounds.get(0).getRoundStatusEntity().getIsPass()){
                                ToastUtils.showText(AppLike.getInstance(),"通关后才能打开");
                            } else{
                                if(onRoundSelectListener !=null){
                                    onRoundSelectListener.call(1);
                                }
                                MobclickAgent.onEvent(AppLike.getInstance(),"kSta_R_ReadTogether_RoundChoose_Diploma_Click");
                            }
                        }
                        for (int i = 0; !ListUtils.isEmpty(NodeRects) && i < NodeRects.size(); i++) {
                            Rect rect = NodeRects.get(i);
                            if(rect.contains((int) event.getX(),(int)event.getY())){
                                // 前往测试页
                                if(AppCommonUtils.checkLoginOrRegister(activity)) return true;
                                // A passed round, or one with a non-zero score, opens the result
                                // page. position is rounds.size()-i, so the bottom node is 1 and
                                // the top node equals the round count.
                                if ((rounds.get(i).getRoundStatusEntity() != null && rounds.get(i).getRoundStatusEntity().getIsPass())
                                    || (rounds.get(i).getRoundStatusEntity() != null && rounds.get(i).getRoundStatusEntity().getScore() !=0)) {
                                    //点击回放
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", rounds.size()-i);
                                    bundle.putSerializable("bean",  rounds.get(i));
                                    bundle.putString("bookName",bookName);
                                    bundle.putString("bookId",bookId);
                                    bundle.putString("bookClassify",bookClassify);
                                    bundle.putString("bookAuthor",bookAuthor);
                                    activity.gotoSubActivity(SubActivity.class, GameGoThroughResultPage.class.getName(), bundle);
                                } else {
                                    // No attempts left and no status shows the dialog, built once
                                    // with only its VIP views visible and closed by tapping its
                                    // image.
                                    if("0".equals(rounds.get(i).getSurplusTimes()) && rounds.get(i).getRoundStatusEntity()==null){
                                        if(vipDialog==null) {
                                            vipDialog = new CachedViewDialog(activity, com.student.yuwen.elrira.R.layout.dialog_vip_again);
                                            View isVipText = vipDialog.findViewById(com.student.yuwen.elrira.R.id.Is_VIP_Text);
                                            View notVipText = vipDialog.findViewById(com.student.yuwen.elrira.R.id.Not_VIP_Text);
                                            View notVipLayout = vipDialog.findViewById(com.student.yuwen.elrira.R.id.Not_VIP_Layout);
                                            View isVipLayout = vipDialog.findViewById(com.student.yuwen.elrira.R.id.Is_VIP_Image);
                                            isVipLayout.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    vipDialog.dismiss();
                                                }
                                            });
                                            notVipLayout.setVisibility(GONE);
                                            notVipText.setVisibility(GONE);
                                            isVipLayout.setVisibility(VISIBLE);
                                            isVipText.setVisibility(VISIBLE);
                                        }
                                        vipDialog.show();
                                    } else{
                                        //没打开过，前往测试
                                        if(i != NodeRects.size()-1 && (rounds.get(i+1).getRoundStatusEntity() ==null || !rounds.get(i+1).getRoundStatusEntity().getIsPass())){
                                            //上一关未通过
                                            ToastUtils.showText(AppLike.getInstance(),"还未解锁到这个关卡");
                                            // Reached when the round below, which comes before
                                            // this one, is not passed; the bottom node skips this
                                            // check.
                                            return true;
                                        }

                                        //进入答题页
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("position", rounds.size()-i);
                                        bundle.putSerializable("bean",  rounds.get(i));
                                        bundle.putString("bookName",bookName);
                                        bundle.putString("bookId",bookId);
                                        bundle.putString("bookClassify",bookClassify);
                                        bundle.putString("bookAuthor",bookAuthor);
                                        // Makes the next onDraw post run() again and scroll back
                                        // to the current node.
                                        notifyData = true;
                                        activity.gotoSubActivity(SubActivity.class, GoThroughTestPage.class.getName(), bundle);
                                        if(rounds.get(i) != null){
                                            BookRoundEntity r = rounds.get(i);
                                            // The tracker gets the same bottom-based numbering:
                                            // this round's position and the one before it.
                                            SensorsEventTracker.trackReadBookBeginPass(NodeRects.size(),bookId,bookClassify,bookLevel,bookName,bookAuthor,rounds.size()-i,r.getSurplusTimes(),rounds.size()-i-1);
                                        }
                                    }
                                }
                                return true;
                            }
                        }
                        // Only chests with an openRect can be tapped, so chests already opened in
                        // setData never reach this code.
                        for (int j = 0; !ListUtils.isEmpty(boxes) && j < boxes.size(); j++) {
                            BoxEntity box = boxes.get(j);
                            if(box!=null && box.getOpenRect()!=null && box.getOpenRect().contains((int) event.getX(),(int)event.getY())){
                                if (AppCommonUtils.checkLoginOrRegister(activity)) return true;
                                MobclickAgent.onEvent(AppLike.getInstance(),"kSta_R_ReadTogether_RoundChoose_Box_Click");
                                // Index size-boxNo is round boxNo from the bottom, the one just
                                // below the chest; it must be passed first.
                                if(rounds.get(rounds.size() - box.getBoxNo()).getRoundStatusEntity() == null || !rounds.get(rounds.size() - box.getBoxNo()).getRoundStatusEntity().getIsPass()){
                                    //卡在上一个关卡前
                                    if(boxLockedDialog ==null){
                                        CustomerDialog.Builder b = new CustomerDialog.Builder(activity);
                                        b.setOnebtnName("知道了");
                                        b.setContent("解锁上一关卡后才能打开宝箱哦～～");
                                        b.setOnebtnListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                boxLockedDialog.dismiss();
                                            }
                                        });
                                        boxLockedDialog = b.build();
                                    }
                                    boxLockedDialog.show();
                                    return true;
                                }
                                if(box.getOpened() == 1){
                                    ToastUtils.showText(AppLike.getInstance(),"宝箱已经打开过了");
                                }else {
                                    // The loading dialog stays until the request's continuation
                                    // runs.
                                    activity.showLoadingDialog("");
                                    BookRoundApi.getInstance().openBox(bookId,""+box.getBoxNo()).continueWith(new ResultCallback<OrderInfoResult, Object>() {
                                        @Override
                                        public Object onResult(Task<OrderInfoResult> task) throws Exception {
                                            activity.dismissLoadingDialog();
                                            // code 1 means opened: the reward is shown, stored as
                                            // the chest's coin count with an empty value read as
                                            // 0, and the chest is marked opened so the next draw
                                            // shows the open image. Text that is not a decimal
                                            // integer makes Integer.valueOf throw inside the
                                            // continuation.
                                            if(task!=null && task.getResult()!=null && task.getResult().code == 1){
                                                //打开成功
                                                new openBoxDialog(activity,task.getResult().getData()).show();
                                                box.setConch(Integer.valueOf(TextUtils.isEmpty(task.getResult().getData())?"0":task.getResult().getData()));
                                                box.setOpened(1);
                                                GameGoThroughView2.this.invalidate();
                                            }else if(task!=null && task.getResult()!=null){
                                                // A null result was already reported by the request's error callback.
                                                ToastUtils.showText(AppLike.getInstance(),task.getResult().msg);
                                            }
                                            return null;
                                        }
                                    },Task.UI_THREAD_EXECUTOR);

                                }
                                return true;
                            }
                        }
                    }
                break;
            case MotionEvent.ACTION_DOWN:
                downY = touchY;
                break;
            default:
                break;
        }
        lastY = (int) event.getY(); // Remember this touch position for the next move event
        return true;
    }

    /**
     * Every 50 ms on the Timer's thread the offset goes 0, 2, 4, 6, 8, 10, then 11 to 15, then
     * back to 0. It never requests a redraw; the rotate timer's repaint carries the bounce.
     */
    public void startShakeTimer() {
        if(mTimer == null){
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (shakeOffset >= 15) {
                        shakeOffset = 0;
                    } else if (shakeOffset >= 0 && shakeOffset < 10) {
                        shakeOffset += 2;
                    } else if (shakeOffset >= 6 ){
                        shakeOffset ++;
                    }
                }
            }, 1,50); // 延时1ms
        }

    }



    /**
     * Every 50 ms the glow turns one degree, a full turn in 18 s, and unless paused postInvalidate
     * requests a redraw from the Timer's thread.
     */
    public void startRotateTimer(){
        if(mRotateTimer == null){
            mRotateTimer = new Timer();
            mRotateTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (rotateAngle >= 360) {
                        rotateAngle = 0;
                    }
                    rotateAngle++;
                    if(!paused) {
                        postInvalidate();
                    }
                }
            }, 0,50);
        }
    }

    /**暂停旋转刷新**/
    public void pauseRotate(){
        paused = true;
    }

    /**恢复旋转刷新**/
    public void resumeRotate(){
        paused = false;
    }

    /**
     * Recycles the bitmaps, closes open dialogs, drops the round data and stops both timers.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap(lockBitmap);
        recycleBitmap(lockBitmap);
        recycleBitmap(finishBitmap);
        recycleBitmap(locationIcon);
        recycleBitmap(peopleIcon);
        recycleBitmap(chestBitmap);
        recycleBitmap(chestOpenBitmap);
        recycleBitmap(finishAllBitmap);
        recycleBitmap(finishAllShineBitmap);
        recycleBitmap(coinBitmap);


        if(buttonDialog != null && buttonDialog.isShowing()){
            buttonDialog.dismiss();
        }
        if(vipDialog != null && vipDialog.isShowing()){
            vipDialog.dismiss();
        }
        //清空数据
        rounds = null;
        NodeRects.clear();
        cancelTimer(mTimer);
        cancelTimer(mRotateTimer);
    }

    /**
     * Skips null or already recycled bitmaps, so repeated calls for the same bitmap do nothing
     * more.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if(bitmap !=null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * cancel stops future runs and purge removes the cancelled tasks from the timer's queue.
     */
    private void cancelTimer(Timer timer){
        if(timer !=null){
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * The view calls it only with 1, from a certificate tap once the last round is passed.
     */
    public interface OnRoundSelectListener{
        public void call(int roundOrBook);
    }

}
