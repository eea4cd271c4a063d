/*
 * Shows a swipeable, looping deck of city cards loaded for the "cityId" extra, and lets a tapped
 * card open into a scrollable detail view with a postcard button. processLogic sets up the
 * scroll-driven toolbar fade, records the button's laid-out size and starts the request. initData
 * then fills list and cityEntity and installs the card adapter and switch listener. goAnimation
 * morphs the button into a circle and flies a BezierEvlatorView from it to circle_btn, saving both
 * screen points in from and to. backAnimation flies back between those saved points, so it depends
 * on goAnimation having run first. The back key, back_iv and the postcard controls all go through
 * onClick or onKeyDown, which either collapse the detail view or leave the screen.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.entity.CityEntity;
import app.elrira.code.entity.CityEntityResults;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.BezierEvlatorView;
import app.elrira.code.view.customerView.ObserableScrollView;
import app.elrira.code.view.customerView.card.BaseCardAdapter;
import app.elrira.code.view.customerView.card.CardSlidePanel;
import app.elrira.code.view.customerView.morphingbutton.MorphingButton;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.List;

/**
 * 城市详情页面
 */

public class CityDetailActivity extends BaseYMActivity {

    /**
     * Cities returned by the server. Cards read it modulo its size, so the adapter can report more
     * cards than the list holds.
     */
    private List<CityEntity> list;
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.image_slide_panel)
    CardSlidePanel image_slide_panel;
    @BindView(R.id.current_index_tv)
    TextView current_index_tv;
    @BindView(R.id.float_card_image_view)
    ImageView float_card_image_view;
    @BindView(R.id.float_card_item_content)
    ObserableScrollView float_card_item_content;
    @BindView(R.id.float_city_name_tv)
    TextView float_city_name_tv;
    @BindView(R.id.float_city_describe_tv)
    TextView float_city_describe_tv;
    @BindView(R.id.emit_postcard_ll)
    View emit_postcard_ll;
    @BindView(R.id.emit_postcard_view)
    MorphingButton emit_postcard_view;
    @BindView(R.id.circle_btn)
    View circle_btn;
    @BindView(R.id.root_rl)
    View root_rl;
    @BindView(R.id.tool_rl)
    View tool_rl;
    @BindView(R.id.back_iv)
    View back_iv;
    private BezierEvlatorView bezierEvlatorView;
    /**
     * City on the top card. It is set in initData and onCardSwitch, and read by goAnimation and by
     * the postcard click.
     */
    private CityEntity cityEntity;
    /**
     * Size of emit_postcard_view after its first layout; morphToSquare uses it to give the button
     * back its starting shape.
     */
    private int initial_width, initial_height;
    /**
     * Screen coordinates of the postcard button (from) and of circle_btn (to). goAnimation fills
     * them and backAnimation reuses them in reverse.
     */
    private int[] from, to;
    /**
     * Makes the intro animation play only once, on the first bind of the card at index 0.
     */
    private boolean firstIn = true;
    /**
     * Number of laps of list the adapter exposes. It grows by one each time the last card of a lap
     * is swiped, and it turns the absolute card index into a position within the current lap.
     */
    private int times = 1;
    private String picUrl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_city_detail;
    }

    @Override
    protected void processLogic() {
        // While t is between 0 and 50dp the toolbar background fades in linearly; past 50dp it
        // switches to the solid blue colour. A negative t matches no branch and leaves the colour
        // as it is.
        float_card_item_content.setScrollListener(new ObserableScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t) {
                if (t > 0) {
                    if (t > DensityUtils.dpToPx(CityDetailActivity.this, 50.0F)) {
                        tool_rl.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    } else {
                        // Example: if 50dp is 150px and t = 75, alpha is 0.5 * 255 = 127.5, which
                        // the cast truncates to 127.
                        float alpha = ((float) t / DensityUtils.dpToPx(CityDetailActivity.this, 50.0F)) * 255;
                        tool_rl.setBackgroundColor(Color.argb((int) alpha, 0, 195, 245));
                    }
                } else if (t == 0) {
                    tool_rl.setBackgroundColor(Color.argb(0, 0, 195, 245));
                }
            }
        });
        // Runs after layout so the width and height read here are the measured ones, not 0. A
        // morph with duration 0 then applies the square style at once.
        emit_postcard_view.post(new Runnable() {
            @Override
            public void run() {
                initial_width = emit_postcard_view.getWidth();
                initial_height = emit_postcard_view.getHeight();
                morphToSquare(emit_postcard_view, 0);
            }
        });
        toolbar.setTitle("城市详情");
        // The toolbar's left image reports to onClick with id iv_title_bar_left, and that case
        // finishes the activity.
        toolbar.getLeftImage().setOnClickListener(this);
        // The dialog is dismissed only in initData's callback.
        showLoadingDialog("");
        // The request starts only when the extras hold a non-empty cityId.
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("cityId"))) {
            initData();
        }
    }


    private void initData() {
        // The fetch runs as a bolts Task. The continuation runs on Task.UI_THREAD_EXECUTOR, so the
        // views can be touched directly inside it.
        WorldTaskApi.getInstance().getCityInfo(getIntent().getExtras().getString("cityId")).continueWith(new ResultCallback<CityEntityResults, Object>() {
            @Override
            public Object onResult(Task<CityEntityResults> task) throws Exception {
                // Dismissed before the result is checked, so the dialog closes on error codes as
                // well as on success.
                dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    // Code 1 counts as success. Any other code shows the server's msg as a toast.
                    if (task.getResult().code == 1) {
                        list = task.getResult().getData();
                        current_index_tv.setText(1 + "/" + list.size());
                        if (ListUtils.isEmpty(list) == false) {
                            cityEntity = list.get(0);
                            image_slide_panel.setCardSwitchListener(new CardSlidePanel.CardSwitchListener() {
                                @Override
                                public void onCardSwitch(int index) {
                                    // index keeps counting up across laps, and the modulo maps it
                                    // back into list.
                                    cityEntity = list.get(index % list.size());
                                    // With 3 cities, index 1 in lap 1 shows 1+1-0 = "2/3". Once
                                    // index 2 bumps times to 2, index 3 shows 3+1-3 = "1/3".
                                    current_index_tv.setText(index + 1 - list.size() * (times - 1) + "/" + list.size());
                                    // 每滑完一轮就扩充卡片数量，实现循环展示
                                    if ((index + 1) % (list.size()) == 0) {
                                        times++;
                                        // notifyChanged makes the panel pick up the larger
                                        // getCount, so swiping never runs out of cards.
                                        image_slide_panel.getAdapter().notifyChanged();
                                    }
                                    Log.e("show", index + "");
                                }

                                @Override
                                public void onCardSlide(int direction, int slideNum) {

                                }

                                @Override
                                public void onCardDragStart() {

                                }
                            });
                            // The adapter serves list.size() * times cards, and each card is bound
                            // from list[index % size], so the deck repeats the cities in order.
                            image_slide_panel.setAdapter(new BaseCardAdapter() {
                                @Override
                                public int getCount() {
                                    return list.size() * times;
                                }

                                @Override
                                public void bindView(View view, int index) {
                                    // The holder is cached in the view's tag, so findViewById runs
                                    // once per card view even when views are rebound.
                                    CityCardHolder holder;
                                    Object tag = view.getTag();
                                    if (tag != null) {
                                        holder = (CityCardHolder) tag;
                                    } else {
                                        holder = new CityCardHolder(view);
                                        view.setTag(holder);
                                    }
                                    holder.bind(list.get(index % list.size()));
                                    // A tap is ignored while a flight animation is still running,
                                    // so two BezierEvlatorView flights never overlap.
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (bezierEvlatorView == null || !bezierEvlatorView.isAnimating()) {
                                                goAnimation();
                                            }
                                        }
                                    });
                                    if (firstIn && index == 0) {
                                        firstIn = false;
                                        view.startAnimation(AnimationUtils.loadAnimation(CityDetailActivity.this, R.anim.left_right_raolt));
                                    }
                                }

                                @Override
                                public int getLayoutId() {
                                    return R.layout.item_card;
                                }

                                // The touch rectangle is the card's frame shrunk by the content
                                // and top-layout paddings on the left, right and top. The bottom
                                // edge is shrunk by the bottom layout's padding instead.
                                @Override
                                public Rect getCardRect(View view) {
                                    View cardItemContent = view.findViewById(R.id.card_item_content);
                                    View cardTopLayout = view.findViewById(R.id.card_top_layout);
                                    View cardBottomLayout = view.findViewById(R.id.card_bottom_layout);
                                    int left = view.getLeft() + cardItemContent.getPaddingLeft() + cardTopLayout.getPaddingLeft();
                                    int right = view.getRight() - cardItemContent.getPaddingRight() - cardTopLayout.getPaddingRight();
                                    int top = view.getTop() + cardItemContent.getPaddingTop() + cardTopLayout.getPaddingTop();
                                    int bottom = view.getBottom() - cardItemContent.getPaddingBottom() - cardBottomLayout.getPaddingBottom();
                                    return new Rect(left, top, right, bottom);
                                }
                            });
                        }
                        // The content becomes visible on any successful response, even when the
                        // list is empty.
                        root_rl.setVisibility(View.VISIBLE);
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Fills the floating detail view from cityEntity and swaps the postcard row for the morphing
     * button. cityEntity must already be set, which happens only after a non-empty list has
     * loaded.
     */
    private void goAnimation() {
        tool_rl.setVisibility(View.VISIBLE);
        float_card_item_content.setVisibility(View.VISIBLE);
        float_card_image_view.setVisibility(View.VISIBLE);
        float_city_describe_tv.setText(cityEntity.getDescription());
        float_city_name_tv.setText(cityEntity.getName());
        ImageLoadUtils.loadImageWithGrayPlaceholder(this, cityEntity.getPicUrl(), float_card_image_view);
        emit_postcard_ll.setVisibility(View.GONE);
        emit_postcard_view.setVisibility(View.VISIBLE);
        // Posted so the padding change and the morph run after the newly visible views have been
        // laid out.
        float_card_image_view.post(new Runnable() {
            @Override
            public void run() {
                float_city_name_tv.setVisibility(View.VISIBLE);
                float_city_describe_tv.setVisibility(View.VISIBLE);
                // Removing the padding lets the image fill the detail view; backAnimation puts the
                // card padding back.
                float_card_image_view.setPadding(0, 0, 0, 0);
                float_card_image_view.invalidate();
                morphToCircle(emit_postcard_view, 500);
                // The 500 ms delay matches the morph duration, so the flight starts once the
                // circle has formed.
                emit_postcard_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against the binding having been cleared before the delay runs
                        // out.
                        if (emit_postcard_view == null) return;
                        emit_postcard_view.setVisibility(View.INVISIBLE);
                        // The positions are saved in fields so backAnimation can fly the same path
                        // in reverse.
                        from = new int[2];
                        emit_postcard_view.getLocationOnScreen(from);
                        to = new int[2];
                        circle_btn.getLocationOnScreen(to);
                        bezierEvlatorView = new BezierEvlatorView(CityDetailActivity.this);
                        bezierEvlatorView.setStartPoint(new Point(from[0], from[1]));
                        bezierEvlatorView.setEndPoint(new Point(to[0], to[1]));
                        bezierEvlatorView.setListener(new BezierEvlatorView.AnimationEndListener() {
                            @Override
                            public void onEnd() {
                                // circle_btn appears only when the flight ends, and its visibility
                                // is what onClick and onKeyDown check before calling
                                // backAnimation.
                                if (circle_btn != null) {
                                    circle_btn.setVisibility(View.VISIBLE);
                                    emit_postcard_view.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                        ((ViewGroup) getWindow().getDecorView()).addView(bezierEvlatorView);
                        bezierEvlatorView.startAnimation();
                    }
                }, 500);
            }
        });
    }

    /**
     * Restores the card padding, hides the detail view and toolbar, then flies from to back to
     * from. When the flight ends the button morphs back to a square, and 500 ms later the postcard
     * row replaces it. from and to must already hold goAnimation's points.
     */
    private void backAnimation() {
        float_card_image_view.setPadding(getResources().getDimensionPixelSize(R.dimen.card_padding_left),
                getResources().getDimensionPixelSize(R.dimen.card_padding_top),
                getResources().getDimensionPixelSize(R.dimen.card_padding_left),
                0);
        circle_btn.setVisibility(View.INVISIBLE);
        float_card_item_content.setVisibility(View.GONE);
        float_card_item_content.smoothScrollBy(0, 0);
        tool_rl.setVisibility(View.GONE);
        bezierEvlatorView = new BezierEvlatorView(CityDetailActivity.this);
        bezierEvlatorView.setStartPoint(new Point(to[0], to[1]));
        bezierEvlatorView.setEndPoint(new Point(from[0], from[1]));
        bezierEvlatorView.setListener(new BezierEvlatorView.AnimationEndListener() {
            @Override
            public void onEnd() {
                if (emit_postcard_view != null) {
                    emit_postcard_view.setVisibility(View.VISIBLE);
                    morphToSquare(emit_postcard_view, 500);
                    emit_postcard_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (emit_postcard_ll != null) emit_postcard_ll.setVisibility(View.VISIBLE);
                            if (emit_postcard_view != null) emit_postcard_view.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });
        ((ViewGroup) getWindow().getDecorView()).addView(bezierEvlatorView);
        bezierEvlatorView.startAnimation();
    }

    /**
     * Returns the button to its captured size with the rounded corners and the shut text. A
     * duration of 0 makes the change instant.
     */
    private void morphToSquare(MorphingButton btnMorph, int duration) {
        MorphingButton.Params square = MorphingButton.Params.create()
                .duration(duration)
                .cornerRadius(getResources().getDimensionPixelSize(R.dimen.card_btn_corner))
                .width(initial_width)
                .height(initial_height)
                .color(getResources().getColor(R.color.c35b9fe))
                .colorPressed(getResources().getColor(R.color.c35b9fe))
                .text(getResources().getString(R.string.card_btn_shut));
        btnMorph.morph(square);
    }

    /**
     * Shrinks the button to a card_circle_btn-sided square whose corner radius equals that side,
     * so it draws as a circle with the send icon.
     */
    private void morphToCircle(MorphingButton btnMorph, int duration) {
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(duration)
                .cornerRadius(getResources().getDimensionPixelSize(R.dimen.card_circle_btn))
                .width(getResources().getDimensionPixelSize(R.dimen.card_circle_btn))
                .height(getResources().getDimensionPixelSize(R.dimen.card_circle_btn))
                .color(getResources().getColor(R.color.c35b9fe))
                .colorPressed(getResources().getColor(R.color.c35b9fe))
                .icon(R.drawable.send_);
        btnMorph.morph(circle);
    }

    @Override
    @OnClick({R.id.float_card_item_content, R.id.back_iv, R.id.emit_postcard_view, R.id.circle_btn, R.id.emit_postcard_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.back_iv:
                // The detail view collapses only when it is open and the forward flight has
                // finished (circle_btn visible). Otherwise the activity finishes.
                if (float_card_item_content.getVisibility() == View.VISIBLE && circle_btn.getVisibility() == View.VISIBLE) {
                    backAnimation();
                } else {
                    finish();
                }
                break;
            case R.id.emit_postcard_view:
            case R.id.emit_postcard_ll:
            case R.id.circle_btn:
                // All three postcard controls log the same analytics event and open
                // MakePostCardPage inside SubActivity, passing the current city as "bean".
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_T_LightedCityDetail_PostCardButton_Click");
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", cityEntity);
                if (!ListUtils.isEmpty(list)) {
                    // cityName always comes from the first entry of list, not from the card
                    // currently shown.
                    bundle.putString("cityName", list.get(0).getName());
                }
                gotoSubActivity(SubActivity.class, MakePostCardPage.class.getName(), bundle);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first ACTION_DOWN of the back key can collapse the detail view. Key repeats,
        // other actions and other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (float_card_item_content.getVisibility() == View.VISIBLE && circle_btn.getVisibility() == View.VISIBLE) {
                    backAnimation();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running flight and resets the morphing button as the activity is destroyed.
        if (bezierEvlatorView != null) {
            bezierEvlatorView.cancelAnimation();
        }
        if (emit_postcard_view != null) {
            emit_postcard_view.reset();
        }
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    /**
     * Caches the image, name and description views of one item_card view.
     */
    class CityCardHolder {
        TextView cityNameView, cityDescribeView;
        ImageView cardImageView;

        public CityCardHolder(View view) {
            cardImageView = (ImageView) view.findViewById(R.id.card_image_view);
            cityNameView = (TextView) view.findViewById(R.id.city_name_tv);
            cityDescribeView = (TextView) view.findViewById(R.id.city_describe_tv);
        }

        public void bind(final CityEntity cityEntity) {
            cardImageView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the measured width is known. Height = width * card_height_percent
                    // / card_width_percent in integer math; with dimens of 4px and 3px, a
                    // 600px-wide image becomes 800px tall.
                    cardImageView.getLayoutParams().width = cardImageView.getWidth();
                    cardImageView.getLayoutParams().height = cardImageView.getWidth() * getResources().getDimensionPixelSize(R.dimen.card_height_percent)
                            / getResources().getDimensionPixelSize(R.dimen.card_width_percent);
                }
            });
            ImageLoadUtils.loadImageWithGrayPlaceholder(CityDetailActivity.this, cityEntity.getPicUrl(), cardImageView);
            cityDescribeView.setText(cityEntity.getDescription());
            cityNameView.setText(cityEntity.getName());
        }
    }

}
