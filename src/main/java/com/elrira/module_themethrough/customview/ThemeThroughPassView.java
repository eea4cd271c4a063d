/*
 * Draws a tall level map as one custom view. Background slices are stacked top to bottom, level
 * entities are placed on them at positions scaled from a 375-wide design, and each draw records
 * every entity's bounds for tap hit-testing and scroll offsets. setEntities splits the list into a
 * leading remainder of fewer than six and full groups of six, and onMeasure and onDraw both derive
 * the view height from those two counts. A java.util.Timer fires every 100 ms and posts a message
 * to a Handler bound to the constructing thread, which advances the windmill, flower, swim, ribbon
 * and star animation state and then invalidates. startPassAnimation reads the rectangles left by
 * the previous draw, so it only works for an entity that has already been drawn.
 */
package com.elrira.module_themethrough.customview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.elrira.framework.utils.ScreenUtils;
import com.elrira.library.utils.DisplayUtils;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.entity.ThemeGameEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 主题闯关pass
 */
public class ThemeThroughPassView extends View {
    public ThemeThroughPassView(Context context) {
        super(context);
        initBitmaps(context);
    }


    public ThemeThroughPassView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBitmaps(context);

    }

    public ThemeThroughPassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmaps(context);
    }

    //风车旋转角度
    int ANGLE = 0;
    //黄花和游泳图片的偏移值
    private int WINDMILL_INCREASEX = 0;
    //标题上下浮动值
    private int WINDMILL_LEFTTOP = 0;
    //游泳图片透明值
    private int ALPHA = 255;
    //闯关飞行星星的起始Y偏移
    private int FLY_STEP_X = 0;
    //闯关飞行星星当前Y偏移
    private int PASS_TRANSLATE_Y = 0;
    /**
     * Current left limit for the passed entity's stars. It starts at 0 and grows by PASS_STEP_X
     * each tick, so the stars slide in from the left edge until this passes their resting left.
     */
    private int PASS_TRANSLATE_X = 0;
    /**
     * Per-tick horizontal step, the entity's left edge divided by MOVE_STEP_DIVISOR; e.g. left 300
     * gives 10 px per tick.
     */
    private int PASS_STEP_X = 0;
    private int PASS_OFFSET_X = 0;
    private int PASS_STEP_Y = 0;
    //动画步数
    private int MOVE_STEP_DIVISOR = 30;

    /**
     * Direction flags for the oscillations in advanceAnimation: each flips when its value reaches
     * an end of its range and decides whether the next tick adds or subtracts.
     */
    private boolean ALPHA_INCREASE = true;
    private boolean WINDMILL_INCREASE = true;
    private boolean WINDMILL_RIGHT = true;
    private boolean WINDMILL_SCALE_INCREASE = true;
    /**
     * Entity whose stars fly in. startPassAnimation sets it even when the entity is not on screen,
     * and drawMutipliedStar compares it by id.
     */
    private ThemeGameEntity mPassedEntity = null;
    private PassTimerTask timerTask;
    private long mAnimStartTime;
    /**
     * Created in initBitmaps on the constructing thread; Timer ticks reach the view only through
     * it.
     */
    private Handler handler;
    private Message message;
    /**
     * Background thread that fires PassTimerTask; it is null after stop(), which also keeps
     * setEntities from scheduling again.
     */
    private Timer timer;


    private Paint paint;
    private Bitmap partOne;
    private Bitmap partTwo;
    private Bitmap partThree;
    private Bitmap bgTop;
    private Bitmap bgBottom;
    //风车
    private Bitmap windmill;
    private Bitmap chapterNbDefault;
    private Bitmap chapterNbClick;


    private Bitmap chapterBook;
    private Bitmap chapterBookGray;
    private Bitmap titleAngle;
    private Bitmap titleAngleGray;
    private Bitmap flowersWhite;
    private Bitmap flowersYellow;
    private Bitmap swim;

    /**
     * Own copy of the caller's list; the first remainderCount items fill the top slices and the
     * rest are read in groups of six.
     */
    private List<ThemeGameEntity> entities = new ArrayList<>();
    private Context mContext;
    /**
     * Width used for all horizontal scaling; set from the width spec in onMeasure and overwritten
     * at the start of every onDraw by DisplayUtils.getScreenWidth.
     */
    private int screenWidth = 0;
    private int measuredHeight = 0;
    /**
     * Height where the previous draw ended; onDraw calls requestLayout only when a new draw ends
     * at a different height.
     */
    private int lastHeight = 0;
    /**
     * Both start at 1, so before setEntities the view measures and draws bgTop, a partOne slice,
     * one group of three slices and bgBottom, all without entities.
     */
    private int rowCount = 1;
    private int remainderCount = 1;
    /**
     * Reference width the hard-coded x positions are written in; a position p becomes p *
     * screenWidth / 375, e.g. 185 at 1080 px gives 532 (532.8 truncated).
     */
    private int designWidth = 375;
    /**
     * Hit rectangles from the last draw, cleared at the start of each onDraw. Rect compares by
     * value, so two entities with equal bounds keep only the later one.
     */
    private Map<Rect, ThemeGameEntity> mEntityRects = new HashMap<>();
    /**
     * Maps an entity id to the top of the slice it was drawn in, not the entity's own top; it is
     * never cleared, so ids from an earlier list remain.
     */
    private Map<Long, Integer> mEntityTops = new HashMap<>();

    /**
     * Copies the list and splits it into full groups of six plus a leading remainder, e.g. 14
     * entities give rowCount 2 and remainderCount 2. A null list is ignored and the current one is
     * kept.
     */
    public void setEntities(List<ThemeGameEntity> entities) {
        if (entities == null) return;
        this.entities.clear();
        this.entities.addAll(entities);
        rowCount = this.entities.size() / 6;
        remainderCount = this.entities.size() % 6;

        Log.i("hpt", entities.size() + "  updateView result : " + rowCount + " --  " + remainderCount);
        // A cancelled TimerTask cannot be scheduled again, so each call drops the old task and
        // makes a new one. The first tick at 0 ms invalidates, and that draw triggers a relayout
        // if the height changed.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = new PassTimerTask();
        // After stop() the timer is null, so the new task is created but never runs.
        if (timer != null)
            timer.schedule(timerTask, 0, 100);
    }

    /**
     * 开始闯关完成的动画
     *
     * @param passedEntity
     */
    public void startPassAnimation(ThemeGameEntity passedEntity) {
        // Finds the passed entity's rectangle from the last draw by id. If the entity was not
        // drawn, the method returns after storing it and no animation starts.
        mPassedEntity = passedEntity;
        Rect rect = null;
        Iterator<Map.Entry<Rect, ThemeGameEntity>> iterator = mEntityRects.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Rect, ThemeGameEntity> next = iterator.next();
            if (next.getValue().id == passedEntity.id) {
                rect = next.getKey();
                break;
            }
        }
        if (rect == null) return;//未展示在屏幕中

        // The stars start shifted up by the entity's top and each tick moves them down by top /
        // MOVE_STEP_DIVISOR. E.g. top 900 starts at -900 and moves 30 px per tick, reaching 0
        // after 30 ticks, about 3 s. FLY_STEP_X keeps the start value so the step stays constant.
        FLY_STEP_X = -rect.top;
        PASS_TRANSLATE_Y = -rect.top;
        PASS_TRANSLATE_X = 0;
        // The stars' left is clamped to PASS_TRANSLATE_X, which starts at 0 and gains left / 30
        // per tick.
        PASS_STEP_X = rect.left / MOVE_STEP_DIVISOR;
        PASS_STEP_Y = (screenWidth - rect.right) / MOVE_STEP_DIVISOR;
        // Clearing the flag lets advanceAnimation move the offsets; drawMutipliedStar sets it back
        // once PASS_TRANSLATE_Y is no longer negative.
        isCompletePassOverAnim = false;
        Log.e("hpt", " isCompletePassOverAnim  " + PASS_TRANSLATE_Y);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resets per-draw state: the width is re-read and the hit map is rebuilt by the drawEntity
        // calls below.
        measuredHeight = 0;
        screenWidth = DisplayUtils.getScreenWidth(mContext);
        mEntityRects.clear();

        int currPartTop;
        // Each drawPart returns the bottom of the slice it drew, which becomes the top of the next
        // one.
        currPartTop = drawPart(canvas, null, bgTop, 0);
        drawTopWindmill(canvas);//第一个风车
        // The leading remainder entities go on the slices right under the top background.
        currPartTop = drawPartsByCount(canvas, remainderCount, currPartTop);
        if (rowCount >= 1) {
            // Each group of six spans three slices: item 0 on partOne, items 1 to 3 on partThree,
            // and items 4 and 5 on partTwo. With remainder 2, group 0 uses index 2, then 3..5,
            // then 6..7.
            for (int i = 0; i < rowCount; i++) {
                List<ThemeGameEntity> subList = null;
                // With no entities the slices are drawn without any entities on them.
                if (!entities.isEmpty())
                    subList = this.entities.subList(remainderCount + i * 6, remainderCount + i * 6 + 1);
                currPartTop = drawPart(canvas, subList, partOne, currPartTop);

                subList = null;
                if (!entities.isEmpty())
                    subList = this.entities.subList(remainderCount + i * 6 + 1, remainderCount + i * 6 + 4);
                currPartTop = drawPart(canvas, subList, partThree, currPartTop);

                subList = null;
                if (!entities.isEmpty())
                    subList = this.entities.subList(remainderCount + i * 6 + 4, remainderCount + i * 6 + 6);
                currPartTop = drawPart(canvas, subList, partTwo, currPartTop);
                // Subtracting the two slice heights puts the windmill at the top of this group's
                // partThree slice.
                drawWindmill(canvas, rowCount, currPartTop - partTwo.getHeight() - partThree.getHeight());
            }

        }
        // The bottom background's end is the content height; a change from the last draw asks for
        // a new measure, so onMeasure can resize the view.
        measuredHeight = drawPart(canvas, null, bgBottom, currPartTop);
        if (measuredHeight != lastHeight) {
            lastHeight = measuredHeight;
            requestLayout();
        }
    }

    private void drawWindmill(Canvas canvas, int rowCount, int currPartTop) {
        int windH = windmill.getHeight();
        int windW = windmill.getWidth();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        Matrix matrix = new Matrix();
        // Offsets are design units scaled to the screen; at 1080 px, 5 and 15 become 14 and 43.
        int windMillOffset = 5 * screenWidth / designWidth;
        int windMillLeftOffset = 15 * screenWidth / designWidth;
        // The bitmap is first moved, then rotated by ANGLE about a point windH/2 - 5 px right of
        // its left edge and windH/2 below its top, so it spins near its middle each tick.
        matrix.setTranslate(screenWidth - windMillLeftOffset - windH / 2, currPartTop - windMillOffset);
        matrix.postRotate(ANGLE, screenWidth - windMillLeftOffset - 5, currPartTop - windMillOffset + windH / 2);
        canvas.drawBitmap(windmill, matrix, paint);
    }

    /**
     * 画第一个风车
     *
     * @param canvas
     */
    private void drawTopWindmill(Canvas canvas) {
        int windH = windmill.getHeight();
        int windW = windmill.getWidth();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        Matrix matrix = new Matrix();
        // Centers the windmill at 191 design units across and 135 dp down and rotates it about
        // that center, so it turns in place; 191 units is 550 px at a 1080 px width.
        int windMillLeftOffset = 191 * screenWidth / designWidth;
        matrix.setTranslate(windMillLeftOffset - windW / 2, ScreenUtils.dp2px(mContext, 135F) - windH / 2);
        matrix.postRotate(ANGLE, windMillLeftOffset, ScreenUtils.dp2px(mContext, 135F));
        canvas.drawBitmap(windmill, matrix, paint);
    }

    /**
     * Draws the remainder entities, taken from the start of the list, on slices matching their
     * count: 1 on partOne, 2 on partTwo, 3 on partThree, and 4 or 5 as three on partThree then the
     * rest on partTwo. A count of 0 draws nothing and returns top, matching getPartHeight so
     * onMeasure and onDraw agree on height.
     */
    private int drawPartsByCount(Canvas canvas, int count, int top) {
        List<ThemeGameEntity> subList = null;
        if (!entities.isEmpty()) {
            subList = entities.subList(0, count);
        }
        switch (count) {
            case 1:
                return drawPart(canvas, subList, partOne, top);
            case 2:
                return drawPart(canvas, subList, partTwo, top);
            case 3:
                int currDrawPartTop = drawPart(canvas, subList, partThree, top);
                // The windmill goes at the top of the partThree slice, as in the full groups.
                drawWindmill(canvas, rowCount, currDrawPartTop - partThree.getHeight());
                return currDrawPartTop;
            case 4:
            case 5:
                currDrawPartTop = drawPart(canvas, subList.subList(0, 3), partThree, top);
                currDrawPartTop = drawPart(canvas, subList.subList(3, subList.size()), partTwo, currDrawPartTop);
                drawWindmill(canvas, rowCount, currDrawPartTop - partThree.getHeight() - partTwo.getHeight());
                return currDrawPartTop;
            default:
                return top;
        }

    }

    /**
     * Stretches the slice bitmap to the full width at its own height and returns its bottom.
     * partOne centers one entity at 185 design units with the flowers. partTwo puts one entity 36
     * units below the top at 222 and one 20 units above the bottom at 162. Any other slice places
     * up to three entities at a quarter, a half and three quarters of its height, stepping left
     * from 235 to 175 to 139. A null list draws only the background.
     */
    private int drawPart(Canvas canvas, List<ThemeGameEntity> entities, Bitmap partBg, int top) {
        int partHeight = partBg.getHeight();
        int bottom = top + partHeight;
        Rect rect = new Rect(0, top, screenWidth, bottom);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        canvas.drawBitmap(partBg, null, rect, paint);
        if (entities == null) {
            return bottom;
        }
        // This compares bitmap object identity against the bitmaps decoded in initBitmaps, not
        // their contents.
        if (partBg == partOne) {
            //画花
            Bitmap entityBitmap = getEntityBitmap(entities.get(0));
            int halfHeight = partHeight / 2;
            // Design x positions are centers, so half the bitmap width is subtracted from the
            // scaled x.
            int left = 185 * screenWidth / designWidth - entityBitmap.getWidth() / 2;
            int right = left + entityBitmap.getWidth();
            int top1 = top + halfHeight - entityBitmap.getHeight() / 2;
            int bottom1 = top + halfHeight + entityBitmap.getHeight() / 2;
            Rect entityRect = new Rect(left, top1, right, bottom1);
            drawFlowers(canvas, left, top, partHeight);
            drawEntity(canvas, entityRect, top, entities.get(0));
        } else if (partBg == partTwo) {
            //生成entity区域
            Bitmap entityBitmap;
            entityBitmap = getEntityBitmap(entities.get(0));
            int left = 222 * screenWidth / designWidth - entityBitmap.getWidth() / 2;
            int right = left + entityBitmap.getWidth();
            int itemTop = top + 36 * screenWidth / designWidth;
            int bottom1 = top + entityBitmap.getHeight() + 36 * screenWidth / designWidth;
            drawEntity(canvas, new Rect(left, itemTop, right, bottom1), top, entities.get(0));
            if (entities.size() > 1) {
                entityBitmap = getEntityBitmap(entities.get(1));
                left = 162 * screenWidth / designWidth - entityBitmap.getWidth() / 2;
                right = left + entityBitmap.getWidth();
                int bottomOffset = 20 * screenWidth / designWidth;
                bottom1 = bottom - bottomOffset;
                int top1 = bottom - entityBitmap.getHeight() - bottomOffset;
                drawEntity(canvas, new Rect(left, top1, right, bottom1), top, entities.get(1));
            }

        } else {
            Bitmap entityBitmap;
            entityBitmap = getEntityBitmap(entities.get(0));
            int left = 235 * screenWidth / designWidth - entityBitmap.getWidth() / 2;
            int right = left + entityBitmap.getWidth();
            int quarterHeight = partHeight / 4;
            int top1 = top + quarterHeight;
            int bottom1 = top + entityBitmap.getHeight() + quarterHeight;
            drawEntity(canvas, new Rect(left, top1, right, bottom1), top, entities.get(0));
            if (entities.size() > 1) {
                entityBitmap = getEntityBitmap(entities.get(1));
                left = 175 * screenWidth / designWidth - entityBitmap.getWidth() / 2;
                right = left + entityBitmap.getWidth();
                int halfHeight = partHeight / 2;
                top1 = top + halfHeight;
                bottom1 = top + entityBitmap.getHeight() + halfHeight;
                drawEntity(canvas, new Rect(left, top1, right, bottom1), top, entities.get(1));

            }

            if (entities.size() > 2) {
                entityBitmap = getEntityBitmap(entities.get(2));
                left = 139 * screenWidth / designWidth - entityBitmap.getWidth() / 2;
                right = left + entityBitmap.getWidth();
                int eightBitmapHeightOffset = partHeight * 3 / 4;
                top1 = top + eightBitmapHeightOffset;
                bottom1 = top + entityBitmap.getHeight() + eightBitmapHeightOffset;
                drawEntity(canvas, new Rect(left, top1, right, bottom1), top, entities.get(2));
            }
        }

        return bottom;
    }

    /**
     * Records the hit rectangle and the slice top before drawing, so taps and getEntityOffset
     * match what this draw shows. The bitmap is stretched to entityRect, then its number or ribbon
     * is drawn over it.
     */
    private void drawEntity(Canvas canvas, Rect entityRect, int top, ThemeGameEntity entity) {
        Bitmap entityBitmap = getEntityBitmap(entity);
        recordHitRect(entityRect, entity);
        if (entity != null)
            mEntityTops.put(entity.id, top);
        canvas.drawBitmap(entityBitmap, null, entityRect, paint);
        drawEntityNumber(canvas, entityRect, entity);

    }

    private void recordHitRect(Rect entityRect, ThemeGameEntity entity) {
        if (entity != null)
            mEntityRects.put(entityRect, entity);
    }

    /**
     * Does nothing for an empty sortNo. chapterType 0 gets a title ribbon. Other types get sortNo
     * drawn digit by digit from mipmaps named theme_pass_digital_ plus each character, looked up
     * at run time with getIdentifier in the app's package.
     */
    private void drawEntityNumber(Canvas canvas, Rect rect, ThemeGameEntity entity) {
        if (entity != null && !entity.sortNo.isEmpty()) {
            if (entity.chapterType == 0) {
                drawTitleRibbon(canvas, rect, entity);
            } else {
                ApplicationInfo appInfo = getContext().getApplicationInfo();
                int left = 0;
                int right = 0;
                int top = 0;
                int bottom = 0;
                List<Bitmap> bitmapList = new ArrayList<>();
                int totalWidth = 0;
                for (int i = 0; i < entity.sortNo.length(); i++) {
                    Resources resources = getContext().getResources();
                    int resId = resources.getIdentifier("theme_pass_digital_" + entity.sortNo.substring(i, i + 1), "mipmap", appInfo.packageName);
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
                    totalWidth = totalWidth + bitmap.getWidth();
                    bitmapList.add(bitmap);
                }
                // Centers the digit row on the entity. Both branches give rect.left plus half the
                // width difference, so a row wider than the entity overhangs equally; e.g. a 100
                // px entity at left 100 with two 30 px digits starts at 120.
                if (rect.right - rect.left < totalWidth) {
                    left = rect.left - (totalWidth - (rect.right - rect.left)) / 2;//起始点
                } else {
                    left = rect.left + (rect.right - rect.left - totalWidth) / 2;//起始点
                }
                Rect digitRect = null;
                for (Bitmap bitmap : bitmapList) {
                    // Each digit is vertically centered on the entity's top edge and placed right
                    // after the previous one.
                    top = rect.top - (bitmap.getHeight() / 2);
                    right = left + bitmap.getWidth();
                    bottom = rect.top + (bitmap.getHeight() / 2);
                    digitRect = new Rect(left, top, right, bottom);
                    left = left + bitmap.getWidth();
                    canvas.drawBitmap(bitmap, null, digitRect, paint);
                }
                // digitRect is the last digit's rect; it is non-null because sortNo is non-empty. The
                // stars sit above it.
                if (entity.passFlag == 1) {
                    drawMutipliedStar(canvas, rect, digitRect.top, entity);
                }

            }
        }
    }

    /**
     * 绘制图章题目
     *
     * @param canvas
     * @param rect
     * @param entity
     */
    private void drawTitleRibbon(Canvas canvas, Rect rect, ThemeGameEntity entity) {
        // Layout from the bottom up: the angle bitmap's height is reserved above the entity, the
        // ribbon ends 3 px above that line and is the text height plus 34 px tall, and the text
        // baseline sits 24 px above the line.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(12);
        paint.setTextSize(ScreenUtils.sp2px(mContext, 15f));
        paint.setColor(Color.WHITE);
        Rect textBounds = new Rect();
        paint.getTextBounds(entity.title, 0, entity.title.length(), textBounds);
        int centerX = rect.left + (rect.right - rect.left) / 2;
        int left = rect.left + (rect.right - rect.left) / 2 - titleAngle.getWidth() / 2;
        int top = rect.top - titleAngle.getHeight();
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        LinearGradient shader;
        int[] drawable_ints = {Color.parseColor("#ff6800"), Color.parseColor("#ff9d0e")};
        int[] drawable_disable_ints = {Color.parseColor("#bababa"), Color.parseColor("#9a9a9a")};
        // lockFlag 0 picks the gray gradient and any other value the orange one; the gradient
        // spans the ribbon's unshifted position.
        shader = new LinearGradient(0f, top - textBounds.height() - 40, 0, top, entity.lockFlag == 0 ? drawable_disable_ints : drawable_ints, null, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        int paddingTop;
        int paddingBottom;
        int ribbonBottom;
        int ribbonTop = top - textBounds.height() - 32;
        paddingBottom = top - 3;
        // Only lockFlag 1 makes the ribbon, angle and text bob down by WINDMILL_LEFTTOP, which
        // advanceAnimation moves between 0 and 25 px.
        if (entity.lockFlag == 1) {
            paddingTop = WINDMILL_LEFTTOP;
            ribbonTop = ribbonTop + paddingTop;
            paddingBottom = paddingBottom + paddingTop;
            top = top + paddingTop;
        }
        ribbonTop = ribbonTop - 5;
        ribbonBottom = paddingBottom + 0;
        paddingBottom = ribbonBottom;
        ribbonTop = ribbonTop + 0;
        // The ribbon is the text width plus 28 px on each side, filled with the gradient and then
        // outlined with a 5 px white stroke.
        canvas.drawRoundRect(new RectF(centerX - textBounds.width() / 2 - 28, ribbonTop, textBounds.width() / 2 + centerX + 28, paddingBottom), 20, 20, fillPaint);

        RectF rectF = new RectF(centerX - textBounds.width() / 2 - 28, ribbonTop, textBounds.width() / 2 + centerX + 28, paddingBottom);
        Paint strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(5);
        strokePaint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, 20, 20, strokePaint);

        // The angle bitmap starts 3 px above the ribbon's bottom so the two overlap, and it is
        // centered on the entity.
        int rectTop = paddingBottom - 3;
        canvas.drawBitmap(entity.lockFlag == 0 ? titleAngleGray : titleAngle, null, new RectF(left, rectTop, left + titleAngle.getWidth(), titleAngle.getHeight() + rectTop), this.paint);
        canvas.drawText(entity.title, centerX, top - 24, paint);

    }

    /**
     * Draws three stars centered over the entity, with the middle one raised by half a star, and
     * their bottom 10 px above bottom2, the top of the digits.
     */
    private void drawMutipliedStar(Canvas canvas, Rect rect, int bottom2, ThemeGameEntity entity) {
        //画星星
        Bitmap starBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.theme_pass_star);
        int left = 0;
        // Uses the same centering as the digits, so a three-star row wider than the entity
        // overhangs it equally.
        if (rect.right - rect.left < starBitmap.getWidth() * 3) {
            left = rect.left - (starBitmap.getWidth() * 3 - (rect.right - rect.left)) / 2;//起始点
        } else {
            left = rect.left + (rect.right - rect.left - starBitmap.getWidth() * 3) / 2;//起始点
        }
        int top = bottom2 - starBitmap.getHeight() - 10;
        int bottom = bottom2 - 10;
        // While a pass animation runs, only the passed entity's stars move: they shift by
        // PASS_TRANSLATE_Y, which is negative until the end, and their left goes no further right
        // than PASS_TRANSLATE_X. The draw where PASS_TRANSLATE_Y is no longer negative ends the
        // animation.
        if (!isCompletePassOverAnim) {
            if (mPassedEntity != null && entity.id == mPassedEntity.id) {
                Log.e("hpt", "passOverTranslateY +" + PASS_TRANSLATE_Y + " ---- passOverTranslateLeft " + PASS_TRANSLATE_X);
                top += PASS_TRANSLATE_Y;
                bottom += PASS_TRANSLATE_Y;
                if (left > PASS_TRANSLATE_X) {
                    left = PASS_TRANSLATE_X;
                }
                if (PASS_TRANSLATE_Y >= 0) {
                    isCompletePassOverAnim = true;
                }
            }
        }
        int right = left + starBitmap.getWidth();

        canvas.drawBitmap(starBitmap, null, new Rect(left, top, right, bottom), paint);

        left = right;
        right = right + starBitmap.getWidth();
        canvas.drawBitmap(starBitmap, null, new Rect(left, top - starBitmap.getHeight() / 2, right, bottom - starBitmap.getHeight() / 2), paint);

        left = right;
        right = right + starBitmap.getWidth();
        canvas.drawBitmap(starBitmap, null, new Rect(left, top, right, bottom), paint);

    }

    /**
     * Draws three decorations left of a partOne slice's middle: white flowers at 55 design units,
     * 20 sp above the middle, scaled by scale; yellow flowers at 75 units; and the swim image at
     * 15 units, 20 sp below the middle, faded with ALPHA.
     */
    private void drawFlowers(Canvas canvas, int left, int top, int partHeight) {
        int white_left = 55 * screenWidth / designWidth - flowersWhite.getWidth() / 2;
        int white_top = Float.valueOf(top + partHeight / 2 - ScreenUtils.sp2px(mContext, 20F)).intValue();
        // scale runs between about 0.6 and 1.4, so the white flowers grow and shrink with their
        // top-left corner fixed.
        int white_right = Float.valueOf(white_left + flowersWhite.getWidth() * scale).intValue();
        int white_bottom = Float.valueOf(white_top + flowersWhite.getHeight() * scale).intValue();
        canvas.drawBitmap(flowersWhite, null, new Rect(white_left, white_top, white_right, white_bottom), paint);


        int yellow_left = 75 * screenWidth / designWidth;
        int yellow_top = Float.valueOf(top + partHeight / 2).intValue();
        int yellow_right = yellow_left + flowersYellow.getWidth();
        int yellow_bottom = yellow_top + flowersYellow.getHeight();
        // WINDMILL_INCREASEX swings between -25 and 25, so the flowers sway up to 25 px either
        // way.
        canvas.drawBitmap(flowersYellow, null, new Rect(yellow_left - WINDMILL_INCREASEX, yellow_top, yellow_right - WINDMILL_INCREASEX, yellow_bottom), paint);

        Paint alphaPaint = new Paint();
        alphaPaint.setAlpha(ALPHA);
        alphaPaint.setAntiAlias(true);


        int swim_left = 15 * screenWidth / designWidth;
        int swim_top = Float.valueOf(top + partHeight / 2 + ScreenUtils.sp2px(mContext, 20F)).intValue();
        int swim_right = swim_left + swim.getWidth();
        int swim_bottom = swim_top + swim.getHeight();
        // The swim image moves on both axes at once, giving a diagonal drift.
        canvas.drawBitmap(swim, null, new Rect(swim_left - WINDMILL_INCREASEX, swim_top - WINDMILL_INCREASEX, swim_right - WINDMILL_INCREASEX, swim_bottom - WINDMILL_INCREASEX), alphaPaint);
    }

    /**
     * Ends the animation: the timer thread is cancelled and cleared, so later setEntities calls do
     * not restart it.
     */
    public void stop() {
        if (timer != null)
            timer.cancel();
        timer = null;
        if (timerTask != null)
            timerTask.cancel();
        if (handler != null)
            handler.removeMessages(1, message);
    }

    boolean paused;

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Every constructor calls this to decode each bitmap once and create the Timer and Handler.
     * The no-argument Handler attaches to the calling thread's Looper, so advanceAnimation runs on
     * the thread that built the view, normally the main thread.
     */
    private void initBitmaps(Context context) {
        mContext = context;
        paint = new Paint();
        windmill = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_icon_windmill);
        bgBottom = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_through_bg_bottom);
        bgTop = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_through_bg_top);
        partOne = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_through_part_one);
        partTwo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_through_part_two);
        partThree = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_through_part_three);
        chapterBook = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_pass_chapter_book);
        chapterBookGray = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_pass_chapter_book_gray);
        chapterNbClick = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_pass_chapter_nb_click);
        chapterNbDefault = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_pass_chapter_nb_default);
        titleAngle = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_pass_title_angle);
        titleAngleGray = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_pass_title_angle_gray);
        flowersWhite = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_pass_flowers_white);
        flowersYellow = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_pass_flowers_yellow);
        swim = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_pass_swim);
        timer = new Timer();
        message = Message.obtain();
        handler = new RefreshHandler();
    }

    /**
     * chapterType 0 shows a book and any other type the numbered icon; lockFlag 0 picks the gray
     * or default variant, and any other value the colored or clicked one.
     */
    private Bitmap getEntityBitmap(ThemeGameEntity entity) {
        if (entity.chapterType == 0) {
            return entity.lockFlag == 0 ? chapterBookGray : chapterBook;
        } else {
            return entity.lockFlag == 0 ? chapterNbDefault : chapterNbClick;
        }
    }

    /**
     * Computes the content height from the counts alone, without drawing; e.g. rowCount 2 and
     * remainder 2 give 2 * (partOne + partTwo + partThree) + bgTop + partTwo + bgBottom.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredHeight = 0;
        if (rowCount >= 1) {
            measuredHeight = partOne.getHeight() + partTwo.getHeight() + partThree.getHeight();
            measuredHeight = measuredHeight * rowCount;
        }

        measuredHeight = measuredHeight + bgTop.getHeight() + getPartHeight(remainderCount) + bgBottom.getHeight();
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // An unspecified width measures as 0.
        if (specModeWidth == MeasureSpec.EXACTLY || specModeWidth == MeasureSpec.AT_MOST) {
            screenWidth = specSizeWidth;
        } else {
            screenWidth = 0;
        }
        // AT_MOST and UNSPECIFIED both take the full content height, even above an AT_MOST limit;
        // only EXACTLY uses the given size.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            // 高度由内容决定
        } else {
            measuredHeight = heightSpecSize;

        }
        Log.i("hpt", heightSpecSize + " onMeasure  " + heightMeasureSpec + " heightSpecMode : " + measuredHeight);
        setMeasuredDimension(screenWidth, measuredHeight);
    }

    /**
     * Must match the slices drawPartsByCount draws for each remainder, or the measured height
     * differs from what is drawn.
     */
    private int getPartHeight(int remainderCount) {
        switch (remainderCount) {
            case 1:
                return partOne.getHeight();
            case 2:
                return partTwo.getHeight();
            case 3:
                return partThree.getHeight();
            case 4:
            case 5:
                return partThree.getHeight() + partTwo.getHeight();
            default:
                return 0;
        }
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to tell a tap from a drag.
     */
    float downX = 0;
    float downY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture counts as a drag once the finger moves more than 5 px on either axis from the
        // down point. ACTION_UP after a drag is swallowed; otherwise it is handled as a tap.
        // Returning true for every event keeps the rest of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                isScrolling = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX();
                float moveY = event.getRawY();
                Log.e("hpt", "x : " + downX + "y : " + downY + "onTouchEvent : " + moveX + " y " + moveY);

                if (Math.abs(moveX - downX) > 5 || Math.abs(moveY - downY) > 5) {

                    isScrolling = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isScrolling) {
                    isScrolling = false;
                    return true;
                } else {
                    handleClick(event);
                }
                break;
            default:
        }
        return true;
    }

    /**
     * Returns the top of the slice the entity was last drawn in minus half the DisplayUtils screen
     * height; e.g. slice top 2400 and height 1920 give 1440. Returns 0 for null or for an entity
     * never drawn.
     */
    public int getEntityOffset(ThemeGameEntity entity) {
        if (entity == null) return 0;
        long id = entity.id;
        if (mEntityTops.containsKey(id)) {
            return mEntityTops.get(id) - DisplayUtils.getScreenHeight(mContext) / 2;
        }
        return 0;
    }

    /**
     * Runs on the Timer thread and does no drawing; it only posts a what 1 message, so the update
     * happens on the handler's thread.
     */
    public class PassTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    public class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Each what 1 message becomes exactly one animation step.
            if (msg.what == 1) {
                advanceAnimation();
            }
        }
    }

    /**
     * Advances every oscillating value by one step per tick and then invalidates. Each value
     * bounces between limits: its direction flips on reaching a limit, then the step is applied.
     */
    void advanceAnimation() {
        // The reset comes before the add, so ANGLE takes values 10 to 360 and a full turn takes 36
        // ticks, about 3.6 s.
        if (ANGLE >= 360) {
            ANGLE = 0;
        }
        ANGLE += 10;

        // WINDMILL_LEFTTOP goes from 0 to 25 and back at 1 px per tick, a 50-tick cycle.
        if (WINDMILL_LEFTTOP >= 25) {
            WINDMILL_RIGHT = false;
        } else if (WINDMILL_LEFTTOP <= 0) {
            WINDMILL_RIGHT = true;
        }
        if (WINDMILL_RIGHT) {
            WINDMILL_LEFTTOP++;
        } else {
            WINDMILL_LEFTTOP--;
        }

        // WINDMILL_INCREASEX swings between -25 and 25, a 100-tick cycle.
        if (WINDMILL_INCREASEX >= 25) {
            WINDMILL_INCREASE = false;
        } else if (WINDMILL_INCREASEX <= -25) {
            WINDMILL_INCREASE = true;
        }
        if (WINDMILL_INCREASE) {
            WINDMILL_INCREASEX++;
        } else {
            WINDMILL_INCREASEX--;
        }

        // scale moves by 0.01 between about 0.6 and 1.4, about 80 ticks each way.
        if (scale >= 1.4f) {
            WINDMILL_SCALE_INCREASE = false;
        } else if (scale <= 0.6f) {
            WINDMILL_SCALE_INCREASE = true;
        }
        if (WINDMILL_SCALE_INCREASE) {
            scale += 0.01f;
        } else {
            scale -= 0.01f;
        }

        //透明判断
        if (ALPHA >= 255) {
            ALPHA_INCREASE = false;
        } else if (ALPHA <= 0) {
            ALPHA_INCREASE = true;
        }

        // ALPHA starts at 255, so the first tick fades. Because 255 is a multiple of 5, the value
        // lands exactly on 0 and 255.
        if (ALPHA_INCREASE) {
            ALPHA += 5;
        } else {
            ALPHA -= 5;
        }

        //当前闯关完成，且未执行动画
        if (!isCompletePassOverAnim) {
            // Subtracting the negative start divided by MOVE_STEP_DIVISOR moves the stars down by
            // the same amount each tick; drawMutipliedStar decides when this stops.
            PASS_TRANSLATE_Y -= FLY_STEP_X / MOVE_STEP_DIVISOR;
            PASS_TRANSLATE_X += PASS_STEP_X;
            PASS_OFFSET_X -= PASS_STEP_Y;
        }

        invalidate();
    }

    //白花缩放比例
    float scale = 1f;
    /**
     * true means no pass animation is running; startPassAnimation clears it and drawMutipliedStar
     * sets it.
     */
    private boolean isCompletePassOverAnim = true;

    /**
     * Ignored when isDoubleClick finds the previous tap too recent. Otherwise the view-local tap
     * point is tested against the hit rectangles from the last draw. HashMap order is unspecified,
     * so where rectangles overlap, any one may win. The listener is called only when one is hit.
     */
    private void handleClick(MotionEvent event) {
        if (isDoubleClick()) {
            return;
        }
        boolean isHit = false;
        ThemeGameEntity clickedEntity = null;
        Iterator<Map.Entry<Rect, ThemeGameEntity>> iterator = mEntityRects.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Rect, ThemeGameEntity> next = iterator.next();
            if (next.getKey().contains((int) event.getX(), (int) event.getY())) {
                isHit = true;
                clickedEntity = next.getValue();
                break;
            }
        }
        if (listener != null && clickedEntity != null) {
            listener.onItemClick(clickedEntity);
        }
        Log.e("hpt", "isHit = " + isHit);

    }

    OnItemClickListener listener;
    private final int FAST_CLICK_DELAY_TIME = 500;  //快速点击间隔
    /**
     * Static, so the 500 ms window is shared by all instances of this view.
     */
    private static long lastClickTime;
    private boolean isScrolling = false;

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ThemeGameEntity entity);
    }

    /**
     * The click time is updated even when a click is rejected, so steady fast tapping stays
     * blocked: taps at 0, 300 and 700 ms pass, block and block, since 700 is within 500 of 300.
     */
    public boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        boolean isDoubleClick = time - lastClickTime <= FAST_CLICK_DELAY_TIME;
        lastClickTime = time;
        return isDoubleClick;
    }
}
