/*
 * Shows one plan card: a RelativeLayout whose look is chosen by a string type code. Each
 * setPlanType call inflates a fresh copy of plan_view_layout. That copy picks the background,
 * title art, hint text and extra panels for the code, and reads values stored earlier by
 * setTaskName, setContentWithKeyword and setmShuangshiContent. setContent and setStartButton write
 * straight into the current child views. They only work once setPlanType has bound those views,
 * and a later setPlanType wipes what they wrote. The start-button icon's frame animation is kept
 * in a field so the same instance can be started and stopped across calls.
 */
package app.elrira.code.activity.subPage.readTask.taskhome.uis;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SpanUtils;

public class PlanVIew extends RelativeLayout {
    private ImageView imageBg;
    private ImageView titleIcon;
    private ImageView contentIv3;
    private TextView contentText;
    private View langduHanjiaView;
    private View tongbuHanjiaView;
    private TextView titleText;
    private TextView contentTv3;

    private String endTime;
    private String startTime;
    private String content;
    /**
     * Text shown for type "10" in place of the placeholder; it is only read when updatePlanView
     * runs.
     */
    private String shuangshiContent;
    private String taskName;
    /**
     * Substring of content that type "14" colors yellow; its start comes from
     * content.indexOf(keyword).
     */
    private String keyword;
    /**
     * Code that selects the card variant; null or empty leaves the freshly inflated layout with
     * only the blank placeholder text.
     */
    private String planType;

    private View content3Layout;
    /**
     * Animation taken from contentIv3's drawable on first use and reused by later setStartButton
     * calls.
     */
    private AnimationDrawable animation;


    public PlanVIew(Context context) {
        super(context);
    }

    public PlanVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void updatePlanView() {
        // Replaces any earlier copy of the layout and rebinds every field to the new children.
        removeAllViews();
        // The cached animation belongs to the image view being discarded, so it is dropped and
        // fetched again from the new view.
        animation = null;
        // Inflating with this as root attaches the layout to this view, so the lookups below find
        // the new children.
        View view = View.inflate(getContext(), R.layout.plan_view_layout, this);
        imageBg = (ImageView) view.findViewById(R.id.plan_image_bg);
        titleIcon = (ImageView) view.findViewById(R.id.plan_title_iv);
        contentText = (TextView) view.findViewById(R.id.plan_content_tv);
        langduHanjiaView = view.findViewById(R.id.langdu_hanjia_view);
        tongbuHanjiaView = view.findViewById(R.id.tongbu_hanjia_view);
        titleText = (TextView) view.findViewById(R.id.title_tv);
        content3Layout = view.findViewById(R.id.content3_ll);
        contentTv3 = (TextView) view.findViewById(R.id.content_tv3);
        contentIv3 = (ImageView) view.findViewById(R.id.content_iv3);
        // Both holiday badges start hidden; only types "7"/"11" and "8"/"12" show one again.
        langduHanjiaView.setVisibility(View.GONE);
        tongbuHanjiaView.setVisibility(View.GONE);
        // Blank two-line text clears anything left over; types that set no text keep this
        // placeholder.
        contentText.setText("  \n  ");
        if (TextUtils.isEmpty(planType)) {
            return;
        }
        // String switch compares with equals; any code not listed, such as "15", falls to the
        // default card.
        switch (planType) {
            case "-1":
                imageBg.setImageResource(R.drawable.star_more_resources);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("更多学习资源");
                contentText.setText("敬请期待");
                titleText.setTextColor(Color.parseColor("#99A8D6"));
                contentText.setTextColor(Color.parseColor("#99A8D6"));
                break;
            case "0":
                imageBg.setImageResource(R.drawable.star_good_book);
                titleIcon.setImageResource(R.drawable.star_good_book_text);
                contentText.setText("去感受阅读的快乐吧～");
                break;
            case "1":
            case "13":
                imageBg.setImageResource(R.drawable.star_theme_learn);
                titleIcon.setImageResource(R.drawable.star_theme_learn_text);
                break;
            case "2":
                imageBg.setImageResource(R.drawable.star_read);
                titleIcon.setImageResource(R.drawable.star_read_text);
                break;
            case "3":
                imageBg.setImageResource(R.drawable.star_exercise);
                titleIcon.setImageResource(R.drawable.star_exercise_text);
                break;
            case "4":
                imageBg.setImageResource(R.drawable.star_whole_book);
                titleIcon.setImageResource(R.drawable.star_whole_book_text);
                break;
            case "5":
                imageBg.setImageResource(R.drawable.star_rread_program);
                titleIcon.setImageResource(R.drawable.star_read_program_text);
                break;
            case "6":
                imageBg.setImageResource(R.drawable.star_final_review);
                titleIcon.setImageResource(R.drawable.star_final_review_text);
                break;
            case "7":
            case "11":
                imageBg.setImageResource(R.drawable.star_read);
                titleIcon.setImageResource(R.drawable.star_read_text);
                langduHanjiaView.setVisibility(View.VISIBLE);
                break;
            case "8":
            case "12":
                imageBg.setImageResource(R.drawable.star_exercise);
                titleIcon.setImageResource(R.drawable.star_exercise_text);
                tongbuHanjiaView.setVisibility(View.VISIBLE);
                break;
            case "9":
                imageBg.setImageResource(R.drawable.star_read);
                titleIcon.setImageResource(R.drawable.star_read_text);
                break;
            // Two types here share the same art as another one, e.g. "1" and "13" both get the
            // theme-learn images.
            case "10":
                //双师计划
                imageBg.setImageResource(R.drawable.star_xuetang);
                titleIcon.setImageResource(R.drawable.star_zhibo_program_text);
                // This panel is only made visible for this type; for other types it keeps the
                // visibility given in the layout file.
                content3Layout.setVisibility(View.VISIBLE);
                // With no shuangshiContent set, the blank placeholder stays.
                if (!TextUtils.isEmpty(shuangshiContent)) {
                    contentText.setText(shuangshiContent);
                }
                break;
            case "14":
                imageBg.setImageResource(R.drawable.star_pk);
                if (!TextUtils.isEmpty(taskName)) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(taskName);
                    // TextView.setTextSize(float) takes scaled pixels, so this is 30sp.
                    titleText.setTextSize(30);
                    titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                try {
                    // Colors keyword inside content starting at its index, e.g. content "abc" and
                    // keyword "b" give start 1. A null content or keyword throws here, and any
                    // exception from SpanUtils, such as for an index of -1, lands in the catch and
                    // falls back to plain content.
                    contentText.setText(SpanUtils.colorRange(content, Color.parseColor("#FAEF00"), content.indexOf(keyword), keyword));
                } catch (Exception e) {
                    //parse error
                    contentText.setText(content);
                }
                break;
            // Unknown codes get a grey "mystery task" card asking the user to update.
            default:
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("神秘任务");
                imageBg.setImageResource(R.drawable.star_more_resources);
                contentText.setText("点击更新版本去完成吧！");
                titleText.setTextColor(Color.parseColor("#99A8D6"));
                contentText.setTextColor(Color.parseColor("#99A8D6"));
                break;
        }
    }

    public String getmEndTime() {
        return endTime;
    }

    public void setmEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPlanType() {
        return planType;
    }

    /**
     * Needs contentText, which only exists after setPlanType; any later setPlanType resets the
     * text to the placeholder.
     */
    public void setContent(String content) {
        this.content = content;
        try{
            // Passes the pattern \d to SpanUtils with yellow #FAEF00; if that throws, the plain
            // text is shown instead.
            contentText.setText(SpanUtils.highlight(Color.parseColor("#FAEF00"), content, "\\d"));
        }catch (Exception e){//parse error
            contentText.setText(content);
        }
    }

    public String getmContent() {
        return this.content;
    }

    /**
     * Only stores the values; type "14" reads them in updatePlanView, so call this before
     * setPlanType.
     */
    public void setContentWithKeyword(String content, String keyword) {
        this.content = content;
        this.keyword = keyword;
    }

    /**
     * Each call rebuilds the whole card from the stored fields.
     */
    public void setPlanType(String planType) {
        this.planType = planType;
        updatePlanView();
    }

    public String getmShuangshiContent() {
        return shuangshiContent;
    }

    /**
     * Stored only; it shows up on the next setPlanType with type "10".
     */
    public void setmShuangshiContent(String shuangshiContent) {
        this.shuangshiContent = shuangshiContent;
    }

    /**
     * Stored only; type "14" uses it as the bold 30sp title on the next setPlanType.
     */
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getmStartTime() {
        return startTime;
    }

    public void setmStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Writes the start-button text with "开始" passed to SpanUtils in white, then shows and animates
     * the icon when josnTag is true, or hides it and stops the animation otherwise.
     */
    public void setStartButton(String content, boolean josnTag) {
        try{
            contentTv3.setText(SpanUtils.highlight(Color.parseColor("#ffffff"), content, "开始"));
        }catch (Exception e){//parse error
            contentTv3.setText(content);
        }
        if (josnTag) {
            contentIv3.setVisibility(View.VISIBLE);
            if (animation == null) {
                // contentIv3's drawable must be an AnimationDrawable or this cast throws; the
                // result is cached until the next re-inflate.
                animation = (AnimationDrawable) contentIv3.getDrawable();
            }
            animation.start();
        } else {
            contentIv3.setVisibility(View.GONE);
            // Stops only if an animation was fetched since the last inflate; otherwise there is
            // nothing to stop.
            if(animation!=null)
            animation.stop();
        }
    }
}
