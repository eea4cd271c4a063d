/*
 * Draws a vertically scrolling level map. Entities passed to setEntities are laid out bottom-up in
 * groups of six across three repeating background strips, between a bottom and a top background.
 * Each entity is shown as a node bitmap with a digit label or a chapter banner. A Timer posts a
 * tick every 50 ms to PassHandler, which advances the windmill angle and the sway offset and
 * invalidates, so onDraw repaints the animated windmills, banners and flowers. onDraw also
 * rebuilds the tap rectangles in hitRects and the node tops in entityTops, which handleTap and
 * scrollToEntity read afterwards. Dragging scrolls the view with scrollBy and pauses the animation
 * until release; a release without a drag reports the tapped entity to the listener, and release
 * cancels the timer and its task.
 */
package com.elrira.module_themethrough.customview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import com.elrira.library.utils.DeviceUtils;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.entity.ThemeGameEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Coordinates in onDraw grow upward from the screen height into negative y, so content above the
 * screen is reached by scrolling to a negative scrollY.
 */
public class ThemeScrollPassView extends View {
    private Bitmap partOne,partTwo,partThree,bgTop,bgBottom,swim,windmill;
    private Bitmap flowersWhite,flowersYellow,chapterBook,chapterNbClick,chapterNbDefault,chapterBookGray;
    private Bitmap titleAngle,titleAngleGray;
    private Paint paint;
    /**
     * Holds a copy of the entries of the list passed to setEntities; index order runs from the
     * bottom of the map to the top.
     */
    private List<ThemeGameEntity> entities = new ArrayList<>();
    /**
     * Number of complete groups of six entities; each group fills one partTwo, one partThree and
     * one partOne strip.
     */
    private int fullRows;
    /**
     * Entities left over after the full groups, 0 to 5, drawn above them by drawRemainder.
     */
    private int remainder;
    private ScrollTask scrollTask;
    private Timer timer;
    private Message refreshMessage;
    private Context context;
    private int viewWidth = 0;
    /**
     * Set to a positive total by onMeasure but to the top y of the top strip by onDraw, which is
     * negative once the content is taller than the screen; onTouchEvent therefore uses its
     * absolute value.
     */
    private int contentHeight = 0;
    /**
     * Last height seen by onDraw, compared so that requestLayout is called only when the drawn
     * height changes.
     */
    private int lastContentHeight = 0;
    /**
     * Reference width that horizontal positions are scaled from: viewWidth*185/designWidth puts a
     * point at 185/375 of the actual width, e.g. 532 px on a 1080 px wide view, multiplying before
     * dividing to keep integer precision.
     */
    private int designWidth = 375;

    /**
     * Rectangle of every drawn node, in content coordinates, mapped to its entity and rebuilt on
     * each onDraw; Rect compares by coordinates, so nodes at identical rectangles would share one
     * key.
     */
    private Map<Rect, ThemeGameEntity> hitRects = new HashMap<>();
    /**
     * Top y of each drawn node keyed by entity id, read by scrollToEntity.
     */
    private Map<Long,Integer> entityTops = new HashMap<>();
    OnItemClickListener itemClickListener;

    /**
     * Windmill rotation in degrees, advanced 10 per tick by PassHandler.
     */
    int angle = 0;
    private PassHandler handler;
    /**
     * swayOffset bobs between -20 and 20 px, one pixel per tick, shifting banners and flowers;
     * touchStartY and touchDelta hold the raw Y of the last accepted move and the movement since
     * it.
     */
    private int swayOffset = 0,touchStartY = 0,touchDelta = 0;
    /**
     * dragged marks a gesture that moved at least 2 px, which suppresses the tap on release.
     */
    private boolean swayIncreasing = true,enabled = true,dragged = false;
    /**
     * Distance dragged downward, kept as the negation of scrollY so handleTap and the drag limits
     * can convert between screen and content coordinates.
     */
    private int scrollOffset;
    /**
     * When true, PassHandler ignores ticks, freezing the animation while the Timer keeps running.
     */
    boolean paused = false;
    public ThemeScrollPassView(Context context) {
        super(context);
        init(context);
    }

    public ThemeScrollPassView(Context context , @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeScrollPassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Decodes every static bitmap once; the drawing methods use their pixel sizes directly, so
     * strip heights and node offsets are in source bitmap pixels. The handler is created with no
     * Looper, so ticks are handled on the thread constructing the view.
     */
    private void init(Context context){
        this.context = context;
        paint = new Paint();
        windmill = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_icon_windmill);
        bgBottom = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_through_bg_bottom);
        bgTop = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_through_bg_top);
        partOne = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_through_part_one);
        partTwo = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_through_part_two);
        partThree = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_through_part_three);
        chapterBook = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_pass_chapter_book);
        chapterBookGray = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_pass_chapter_book_gray);
        chapterNbClick = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_pass_chapter_nb_click);
        chapterNbDefault = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_pass_chapter_nb_default);
        titleAngle = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_pass_title_angle);
        titleAngleGray = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_pass_title_angle_gray);

        flowersWhite = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_pass_flowers_white);

        flowersYellow = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_pass_flowers_yellow);
        swim = BitmapFactory.decodeResource(context.getResources(),R.mipmap.theme_pass_swim);
        timer = new Timer();
        refreshMessage = Message.obtain();
        handler = new PassHandler();
    }

    /**
     * A null list leaves the current state unchanged. Example: 14 entities give fullRows 2 and
     * remainder 2. Any earlier ScrollTask is cancelled before a new one is scheduled, so one tick
     * source runs; since release sets timer to null, this is not called after release.
     */
    public void setEntities(List<ThemeGameEntity> list){
        if(list == null){
            return;
        }
        entities.clear();
        entities.addAll(list);
        fullRows = entities.size() / 6;
        remainder = entities.size() % 6;
        if(scrollTask!=null){
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask();
        // First tick runs at once, then every 50 ms: 36 ticks per full windmill turn and 80 per
        // sway cycle.
        timer.schedule(scrollTask,0,50);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        contentHeight = 0;
        // Width and height come from DeviceUtils on every draw rather than from the measured size,
        // so strips are stretched to that width and the bottom strip ends at that height.
        viewWidth = DeviceUtils.getScreenWidth(context);
        int viewHeight = DeviceUtils.getScreenHeight(context);
        // Cleared before drawing because drawEntity re-adds every drawn node with its current
        // rectangle.
        hitRects.clear();
        // Drawing runs bottom-up: each drawRow call takes the bottom y of a strip and returns its
        // top, which becomes the bottom of the next strip.
        int showHeight = drawRow(canvas, null, bgBottom, viewHeight);
        // Lowers the next strip by one pixel so it overlaps the bottom background by a line.
        showHeight-=1;
        if (fullRows >= 1) {
            for (int i = 0; i < fullRows; i++) {
                // Within a group the first two entities sit on partTwo, the next three on
                // partThree above it, and the sixth on partOne at the top; group 1, for example,
                // uses indices 6-7, 8-10 and 11.
                int showHeight1 = drawRow(canvas, this.entities.subList(i * 6, i * 6 + 2), partTwo, showHeight);
                int showHeight2 = drawRow(canvas, this.entities.subList(i * 6 + 2, i * 6 + 5), partThree, showHeight1);
                showHeight = drawRow(canvas, this.entities.subList(i * 6 + 5, i * 6 + 6), partOne, showHeight2);
                // showHeight is now the top of the partOne strip, so adding its height puts the
                // windmill at that strip's lower edge; the phase argument is fullRows, the same
                // for every group.
                drawSpinningWindmill(canvas,fullRows,showHeight+partOne.getHeight());
            }
        }

        if(remainder > 0){
            showHeight = drawRemainder(canvas,remainder,showHeight);
        }
        showHeight = drawRow(canvas,null,bgTop,showHeight);
        // A windmill is added at the lower edge of bgTop only when three or more entities are left
        // over.
        if(remainder > 2){
            drawSpinningWindmill(canvas,remainder,showHeight+bgTop.getHeight());
        }
        drawWindmill(canvas,showHeight);
        // Left as the top y of bgTop, usually negative; it bounds scrolling in onTouchEvent.
        contentHeight = showHeight ;
        //内容高度变化时重新测量
        if(contentHeight != lastContentHeight){
            lastContentHeight = contentHeight;
            requestLayout();
        }
    }


    /**
     * Puts the windmill's centre at 191/375 of the width and ScreenUtils.dp2px(context,135) below
     * showHeight, then rotates by angle about that same point so it spins in place.
     */
    private void drawWindmill(Canvas canvas, int showHeight) {
        int  height = windmill.getHeight();
        int width = windmill.getWidth();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        Matrix matrix = new Matrix();
        matrix.setTranslate(viewWidth*191/designWidth-width/2,showHeight+ScreenUtils.dp2px(context,135)-height/2);
        matrix.postRotate(angle,viewWidth*191/designWidth,showHeight+ScreenUtils.dp2px(context,135));
        canvas.drawBitmap(windmill,matrix,paint);

    }

    /**
     * Draws a windmill near the right edge with its top at y, rotated by angle plus 5 degrees per
     * unit of i about a point 41 px from the right edge, so windmills with different i turn out of
     * phase.
     */
    private void drawSpinningWindmill(Canvas canvas, int i, int y) {
        int  height = windmill.getHeight();
        int width = windmill.getWidth();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        Matrix matrix = new Matrix();

        matrix.setTranslate(viewWidth-41-height/2,y);
        matrix.postRotate(angle+5*i,viewWidth-41,y+  height/2);
        canvas.drawBitmap(windmill,matrix,paint);


    }

    /**
     * Picks strips for the 1 to 5 leftover entities taken from the end of the list; the layout
     * must match rowHeight, which onMeasure uses for the same cases. Remainder 5 puts two entities
     * on partTwo and three on partThree above it; remainder 4 puts two and two.
     */
    private int drawRemainder(Canvas canvas, int remainder, int showHeight) {
        List<ThemeGameEntity> subList = this.entities.subList(entities.size() - this.remainder,entities.size());
        switch (remainder){
            case 1:
                showHeight = drawRow(canvas,subList,partOne,showHeight);
                break;
            case 2:
                showHeight = drawRow(canvas,subList,partTwo,showHeight);
                break;
            case 3:
                showHeight = drawRow(canvas,subList,partThree,showHeight);
                break;
            case 4:
            case 5:
                int showHeight1 = drawRow(canvas,subList.subList(0,2),partTwo,showHeight);
                showHeight = drawRow(canvas,subList.subList(2,subList.size()),partThree,showHeight1);
                break;
        }

        return showHeight;
    }

    /**
     * Stretches image to full width with its bottom at rowEnd and its own height, places up to
     * three entities from subList according to which strip it is, and returns the strip's top y
     * for stacking. A null subList draws background only; for a part strip subList must not be
     * empty, since get(0) is read.
     */
    private int drawRow(Canvas canvas,List<ThemeGameEntity> subList, Bitmap image,int rowEnd) {
        int showHeight =  0;
        showHeight = rowEnd - image.getHeight();
        Rect rect = new Rect(0,showHeight,viewWidth,rowEnd);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        //根据位置绘图像
        canvas.drawBitmap(image, null, rect, paint);
        if(subList == null){
            return showHeight;
        }

        // partOne holds one node centred vertically in the strip at 185/375 of the width, with
        // flowers drawn first so the node paints over them.
        if(image == partOne){
            Bitmap img = pickNodeBitmap(subList.get(0));
            int lef = viewWidth*185/designWidth-img.getWidth()/2;
            int rig = img.getWidth()+lef;
            Rect imgRect = new Rect(lef,rowEnd - image.getHeight()/2-img.getHeight()/2,rig,rowEnd - image.getHeight()/2+img.getHeight()/2);
            drawFlowers(canvas, lef, rowEnd,image.getHeight());
            drawEntity(canvas,imgRect,subList.get(0));

        }else if(image == partTwo){
            // partTwo places the first node with its bottom 100 px above the strip bottom and the
            // second with its top 100 px below the strip top, giving a rising diagonal.
            Bitmap img = pickNodeBitmap(subList.get(0));
            int lef = viewWidth*162/designWidth-img.getWidth()/2;
            int rig = img.getWidth()+lef;
            Rect imgRect = new Rect(lef,rowEnd-100-img.getHeight(),rig,rowEnd-100);
            drawEntity(canvas,imgRect,subList.get(0));
            if(subList.size() > 1){
                int topAlign = (showHeight+100);
                Bitmap img1 = pickNodeBitmap(subList.get(1));
                int bottom = topAlign + img1.getHeight();
                int lef1 = viewWidth*225/designWidth-img1.getWidth()/2;
                int rig1 = img1.getWidth()+lef1;
                Rect imgRect1 = new Rect(lef1,topAlign,rig1,bottom);
                drawEntity(canvas,imgRect1,subList.get(1));
            }
        } else{

            // partThree steps its nodes up the strip: tops at 1/4, 1/2 and 3/4 of the strip height
            // above its bottom, moving right from 139 to 175 to 235 of 375. A 400 px strip ending
            // at y 0 gives tops at -100, -200 and -300.
            Bitmap img = pickNodeBitmap(subList.get(0));
            int lef = viewWidth*139/designWidth-img.getWidth()/2;
            int rig = img.getWidth()+lef;
            Rect imgRect = new Rect(lef,rowEnd - image.getHeight()/4,rig,rowEnd - image.getHeight()/4+img.getHeight());
            drawEntity(canvas,imgRect,subList.get(0));
            if(subList.size() > 1){
                Bitmap img1 = pickNodeBitmap(subList.get(1));
                int lef1 = viewWidth*175/designWidth-img1.getWidth()/2;
                int rig1 = img1.getWidth()+lef1;
                Rect imgRect1 = new Rect(lef1,rowEnd - image.getHeight()/2,rig1,rowEnd - image.getHeight()/2+img1.getHeight());
                drawEntity(canvas,imgRect1,subList.get(1));
            }
            if(subList.size() >  2){
                Bitmap img2 = pickNodeBitmap(subList.get(2));
                int lef2 = viewWidth*235/designWidth-img2.getWidth()/2;
                int rig2 = img2.getWidth()+lef2;
                Rect imgRect2 = new Rect(lef2,rowEnd - image.getHeight()*3/4,rig2,rowEnd - image.getHeight()*3/4+img2.getHeight());
                drawEntity(canvas,imgRect2,subList.get(2));
            }

        }


        return showHeight;
    }

    /**
     * Records the hit rectangle before drawing so taps and scrollToEntity see every node, then
     * draws the label over the node.
     */
    private void drawEntity(Canvas canvas, Rect imgRect, ThemeGameEntity themeGameEntity) {
        Bitmap img = pickNodeBitmap(themeGameEntity);
        recordHit(imgRect,themeGameEntity);
        canvas.drawBitmap(img,null,imgRect,paint);
        drawLevelNumber(canvas,imgRect,themeGameEntity);
    }

    private void recordHit(Rect rect, ThemeGameEntity entity) {
        if(entity == null){
            return;
        }
        hitRects.put(rect,entity);
        entityTops.put(entity.id,rect.top);

    }

    /**
     * Chapter entities (chapterType 0) get a text banner instead of digits, but still need a
     * non-empty sortNo. Each character of sortNo is mapped to a mipmap named theme_pass_digital_
     * plus that character, so every character needs a matching resource.
     */
    private void drawLevelNumber(Canvas canvas, Rect imgRect, ThemeGameEntity themeGameEntity) {
        if(themeGameEntity == null || themeGameEntity.sortNo.isEmpty()){
            return;
        }
        if(themeGameEntity.chapterType == 0){
            drawChapterTitle(canvas,imgRect,themeGameEntity);
            return;
        }
        ApplicationInfo appInfo = getContext().getApplicationInfo();
        List<Bitmap> mipmaps = new ArrayList<Bitmap>();
        int number_width_sum = 0;
        int i = 0;
        while (i < themeGameEntity.sortNo.length()) {
            int resID = getContext().getResources().getIdentifier("theme_pass_digital_" + themeGameEntity.sortNo.substring(i,i+1), "mipmap", appInfo.packageName);
            Bitmap mipmap = BitmapFactory.decodeResource(context.getResources(), resID);
            number_width_sum += mipmap.getWidth();
            i++;
            mipmaps.add(mipmap);
        }
        int left;
        //让数字整体在节点上水平居中
        if((imgRect.right - imgRect.left) < number_width_sum){
            // Both branches give left = node left + (node width - digits width)/2; a 60 px node
            // with two 20 px digits starts at left+10, a 30 px node with 40 px of digits at
            // left-5.
            left = imgRect.left - (number_width_sum-(imgRect.right - imgRect.left))/2;
        }else{
            left = imgRect.left + (imgRect.right - imgRect.left - number_width_sum)/2;
        }

        Rect rect = null;
        for (Bitmap b : mipmaps) {
            // Each digit is vertically centred on the node's top edge and placed right after the
            // previous one.
            rect = new Rect(left,imgRect.top - b.getHeight()/2,left+b.getWidth(),imgRect.top + b.getHeight()/2);
            left += b.getWidth();
            canvas.drawBitmap(b, null, rect, paint);
        }
        // Stars sit above the digits, using the top of the last digit drawn.
        if(themeGameEntity.passFlag == 1){
            drawStars(canvas,imgRect,rect.top,themeGameEntity);
        }

    }

    /**
     * Sizes the banner from the measured title bounds: the filled rounded rectangle spans the text
     * width plus 25 px each side and sits above the angle bitmap, which sits on the node top. Gray
     * colours are used when lockFlag is 0. Every vertical coordinate adds swayOffset so fill,
     * outline, pointer and text bob together; title must not be null, since its length is read.
     */
    private void drawChapterTitle(Canvas canvas, Rect imgRect, ThemeGameEntity themeGameEntity) {
        Paint titleTextPaint = new Paint();
        titleTextPaint.setTextAlign(Paint.Align.CENTER);  //这个方法是把x坐标设置为文本的中心坐标
        titleTextPaint.setStyle(Paint.Style.FILL); //设置绘制模式，例如空心，实心
        titleTextPaint.setStrokeWidth(12);//描边
        titleTextPaint.setTextSize(ScreenUtils.sp2px(context,15));
        titleTextPaint.setColor(Color.WHITE);
        Rect textRect = new Rect();
        titleTextPaint.getTextBounds(themeGameEntity.title, 0, themeGameEntity.title .length(), textRect);

        int centerX = imgRect.left + (imgRect.right - imgRect.left)/2;   //定义矩形文本的几何中心
        int left = imgRect.left + (imgRect.right - imgRect.left)/2 - titleAngle.getWidth()/2;
        int top = imgRect.top - titleAngle.getHeight();
        Paint bannerPaint = new Paint();
        bannerPaint.setStyle(Paint.Style.FILL);
        bannerPaint.setAntiAlias(true);
        int  colors[] = new int[]{Color.parseColor("#ff6800"),Color.parseColor("#ff9d0e")};
        int grayColors[] = new int[]{Color.parseColor("#bababa"),Color.parseColor("#9a9a9a")};
        // The gradient runs vertically over the banner height and clamps outside it.
        LinearGradient linearGradient = new LinearGradient(0, top-(textRect.bottom-textRect.top)-40, 0, top,themeGameEntity.lockFlag == 0 ?grayColors:colors, null, Shader.TileMode.CLAMP);
        bannerPaint.setShader(linearGradient);
        canvas.drawRoundRect(
                new RectF(centerX-textRect.width()/2-40+15,top-(textRect.bottom-textRect.top)-45+swayOffset, centerX+textRect.width()/2+40-15, top-3+swayOffset),
                20,
                20,
                bannerPaint);
        // White outline 3 px larger on every side than the fill drawn above.
        canvas.drawRoundRect(
                new RectF(centerX-textRect.width()/2-40 + 12,top-(textRect.bottom-textRect.top)-48+swayOffset, centerX+textRect.width()/2+40 - 12, top+swayOffset),
                20,
                20,
                new Paint(){
                    {
                        setStyle(Paint.Style.STROKE);
                        setColor(Color.WHITE);
                        setStrokeWidth(5);
                        setAntiAlias(true);
                    }
                });
        // Pointer bitmap starting at the fill's bottom edge, so it overlaps the outline by 3 px.
        canvas.drawBitmap(themeGameEntity.lockFlag == 0?titleAngleGray:titleAngle,null,new Rect(left,top-3+swayOffset,titleAngle.getWidth()+left,top+titleAngle.getHeight()-3+swayOffset),paint);
//获取所要绘制的文本
        canvas.drawText(themeGameEntity.title, centerX, top-24+swayOffset, titleTextPaint);
    }

    /**
     * Three stars of one width are centred over the node as the digits are in drawLevelNumber,
     * with bottoms 10 px above top and the middle one raised by half a star height. The star
     * bitmap is decoded on every call.
     */
    private void drawStars(Canvas canvas, Rect imgRect, int top, ThemeGameEntity themeGameEntity) {
        Bitmap star = BitmapFactory.decodeResource(context.getResources(), R.mipmap.theme_pass_star);
        int left ;
        if((imgRect.right - imgRect.left) < star.getWidth()*3){
            left = imgRect.left - (star.getWidth()*3-(imgRect.right - imgRect.left))/2;
        }else{
            left = imgRect.left + (imgRect.right - imgRect.left - star.getWidth()*3)/2;
        }
        Rect rect = null;
        rect = new Rect(left,top-star.getHeight()-10,left+star.getWidth(),top-10);
        canvas.drawBitmap(star, null, rect, paint);

        left += star.getWidth();
        rect = new Rect(left,top-star.getHeight()-10-star.getHeight()/2,left+star.getWidth(),top-10-star.getHeight()/2);
        canvas.drawBitmap(star, null, rect, paint);

        left += star.getWidth();
        rect = new Rect(left,top-star.getHeight()-10,left+star.getWidth(),top-10);
        canvas.drawBitmap(star, null, rect, paint);

    }

    /**
     * Draws white flowers, yellow flowers and the swim image to the left of a partOne node, each
     * shifted up and left by swayOffset so they drift diagonally as it oscillates.
     */
    private void drawFlowers(Canvas canvas, int i, int rowEnd,int imgHeight) {

        int lef1 = viewWidth*55/designWidth-flowersWhite.getWidth()/2;
        int top = rowEnd-imgHeight/2-ScreenUtils.sp2px(context,20);
        Rect imgRect2 = new Rect(lef1-swayOffset,top-swayOffset,lef1+flowersWhite.getWidth()-swayOffset,top+flowersWhite.getHeight()-swayOffset);
        canvas.drawBitmap(flowersWhite,null,imgRect2,paint);
        int lef2 = viewWidth*72/designWidth;

        Rect imgRect3 = new Rect(lef2-swayOffset,rowEnd-imgHeight/2-swayOffset,lef2+flowersYellow.getWidth()-swayOffset,rowEnd-imgHeight/2+flowersYellow.getHeight()-swayOffset);
        canvas.drawBitmap(flowersYellow,null,imgRect3,paint);


        int lef3 = viewWidth*15/designWidth;
        int top3 = rowEnd-imgHeight/2+ScreenUtils.sp2px(context,20);
        Rect imgRect4 = new Rect(lef3-swayOffset,top3-swayOffset,lef3+swim.getWidth()-swayOffset,top3+swim.getHeight()-swayOffset);
        canvas.drawBitmap(swim,null,imgRect4,paint);
    }


    /**
     * lockFlag 0 selects the gray book or the default number node; any other value selects the
     * coloured one.
     */
    private Bitmap pickNodeBitmap(ThemeGameEntity entity) {
        Bitmap target;
        if(entity.chapterType == 0){
            target =  entity.lockFlag == 0?chapterBookGray:chapterBook;
        }else{
            target =  entity.lockFlag == 0?chapterNbDefault:chapterNbClick;
        }
        return  target;
    }

    /**
     * Height is summed from strip heights for the same layout onDraw uses, unless the parent fixes
     * it exactly; 8 entities give one full group plus a partTwo strip for remainder 2, plus bgTop
     * and bgBottom. Width takes the spec size for AT_MOST or EXACTLY and 0 when unspecified.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 1-如果使用match_parent或则是精确的值设置view的宽或高
        // 2-如果使用了wrap_content来设置view的宽高
        contentHeight = 0;
        if(fullRows >= 1){
            contentHeight = partOne.getHeight() + partTwo.getHeight() + partThree.getHeight();
            contentHeight *= fullRows;
        }

        contentHeight += bgTop.getHeight();
        contentHeight += rowHeight(remainder);
        contentHeight += bgBottom.getHeight();


        int wideSpecModel = MeasureSpec.getMode(widthMeasureSpec);
        int wideSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        //如果wide是wrap_content或精确值
        if(wideSpecModel == MeasureSpec.AT_MOST || wideSpecModel == MeasureSpec.EXACTLY){
            viewWidth = wideSpecSize;
        }else{
            viewWidth = 0;
        }

        //如果height是wrap_content，使用内容高度
        if (heightSpecModel == MeasureSpec.AT_MOST || heightSpecModel == MeasureSpec.UNSPECIFIED) {
        } else {
            contentHeight = heightSpecSize;
        }
        //通知父布局view的大小
        setMeasuredDimension(viewWidth, contentHeight);

    }

    /**
     * Mirrors the strip choice in drawRemainder; remainder 0 gives 0.
     */
    private int rowHeight(int remainder) {
        int result = 0;
        switch (remainder){
            case 1:
                result = partOne.getHeight();
                break;
            case 2:
                result = partTwo.getHeight();
                break;
            case 3:
                result = partThree.getHeight();
                break;
            case 4:
            case 5:
                result = partThree.getHeight()+partTwo.getHeight();
                break;
        }
        return result;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = y;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves under 2 px are ignored without updating touchStartY, so small jitters
                // accumulate until they pass the threshold and only then count as a drag.
                touchDelta = (int) (event.getRawY() - touchStartY);
                if(Math.abs(touchDelta) < 2){
                    break;
                }
                pause();
                dragged = true;
                scrollOffset+=touchDelta;
                touchStartY = y;
                // Scrolling keeps scrollOffset between 0 and the content height; a move that would
                // leave that range is undone and the view stays put. At scrollOffset 0, an upward
                // drag of -30 gives -30, which is rejected, so the bottom of the map cannot be
                // pulled above its start.
                if(scrollOffset <= 0 || scrollOffset >= Math.abs(contentHeight)){
                    scrollOffset-=touchDelta;
                    break;
                }
                // Content follows the finger: a downward delta lowers scrollY, revealing strips
                // drawn at negative y.
                scrollBy(0,-touchDelta);
                break;
            case MotionEvent.ACTION_UP:
                // A release is tested as a tap only when no drag happened.
                if(!dragged){
                    handleTap(event);
                }
                // Animation resumes on every release, whether or not a drag happened.
                resume();
                break;
        }
        return true;
    }

    /**
     * Centres the entity's recorded top on the screen height and syncs scrollOffset to the new
     * scrollY so dragging and tapping stay consistent. It has effect only after an onDraw has
     * recorded the entity in entityTops; otherwise it just invalidates.
     */
    public void scrollToEntity(ThemeGameEntity entity) {
        int realH = DeviceUtils.getScreenHeight(context);
        for(Map.Entry<Long,Integer> entry:entityTops.entrySet()){
            if(entry.getKey() == entity.id){
                scrollTo(0,entry.getValue()-realH/2);
                scrollOffset = -getScrollY();
                break;
            }
        }
        invalidate();
    }

    private boolean handleTap(MotionEvent event) {
        boolean result = false;
        ThemeGameEntity entity = null;
        for(Map.Entry<Rect, ThemeGameEntity> entry:hitRects.entrySet()){
            Rect rect = entry.getKey();
            // Converts the tap to content coordinates: with scrollOffset equal to -scrollY, y -
            // scrollOffset equals y + scrollY. After dragging 300 px down, a tap at y 100 tests
            // content y -200.
            if(rect.contains((int) event.getX(),(int) event.getY()- scrollOffset)){
                result = true;
                entity = entry.getValue();
                Log.e("ThemeScrollPassView",scrollOffset+"  isHit = "+entity.sortNo);
                break;
            }
        }
        // The listener is called only when a node was hit.
        if(itemClickListener != null){
            if(entity != null){
                itemClickListener.onItemClick(entity);
            }

        }
        return result;
    }

    /**
     * Stops the Timer thread and the task; afterwards setEntities cannot restart the view.
     */
    public void release(){
        if(timer != null){
            timer.cancel();
        }
        timer = null;
        if(scrollTask != null){
            scrollTask.cancel();
        }
        if(handler!=null){
            handler.removeMessages(1,refreshMessage);
        }
    }

    public void pause(){
        paused = true;
    }


    public void resume(){
        paused = false;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener= itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(ThemeGameEntity entity);
    }


    /**
     * Runs on the Timer thread and only posts a message with what 1, so all state changes and
     * invalidate happen on the handler's thread.
     */
    public class ScrollTask extends TimerTask{

        @Override
        public void run() {
            Message message = new Message();
            message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }
    }
    /**
     * Each tick while not paused adds 10 degrees to angle and moves swayOffset one pixel,
     * reversing direction at ±20, then requests a redraw.
     */
    public class PassHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if(paused){
                return;
            }

            // The reset happens before the add, so angle cycles through 10 to 360.
            if(angle >= 360){
                angle = 0;
            }
            angle+=10;
            if(swayOffset >= 20){
                swayIncreasing = false;
            }else if(swayOffset <= -20){
                swayIncreasing = true;
            }
            if(swayIncreasing){
                swayOffset +=1;
            }else{
                swayOffset -=1;
            }
            invalidate();
        }
    }
}
