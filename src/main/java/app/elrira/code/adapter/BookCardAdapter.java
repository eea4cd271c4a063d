/*
 * Feeds a list with an optional idiom-story card followed by the book cards. The idiom row exists
 * only while idiomStory is non-null, and idiomRows() gives that 0-or-1 offset. getCount, getItem,
 * getItemViewType and getView all use it to map a list index onto the books list. setData replaces
 * both the books and the story, while addData only appends books and keeps the story. Each card's
 * click builds a Bundle and opens a page through the activity cast to BaseActivity, so the
 * activity passed in must be one.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.KnowNewDetailPage;
import app.elrira.code.activity.subPage.readSpace.idiom.IdiomEveryActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.IdiomStoryEntity;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The book cards of one read-together tab (position is the tab), led by the idiom story card when
 * there is one.
 */
public class BookCardAdapter extends BaseAdapter {

    /**
     * getItemViewType returns these, and ListView keeps one pool of recycled views per type, so
     * they must stay within 0..getViewTypeCount()-1. This way an idiom row's convertView is never
     * handed to a book row.
     */
    private static final int TYPE_IDIOM = 0;
    private static final int TYPE_BOOK = 1;

    private final Activity activity;
    private final int position;
    /**
     * The adapter's own list: setData clears and refills it and addData appends to it, so later
     * adds or removals on the caller's list do not show here.
     */
    private final List<ActivityListEntity> books = new ArrayList<ActivityListEntity>();
    /**
     * null means no idiom card; then each index maps straight onto books.
     */
    private IdiomStoryEntity idiomStory;

    public BookCardAdapter(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * A null or empty list leaves no books. The story is replaced even when null, which removes
     * the idiom row.
     */
    public void setData(List<ActivityListEntity> list, IdiomStoryEntity idiomStory) {
        books.clear();
        if (!ListUtils.isEmpty(list)) {
            books.addAll(list);
        }
        this.idiomStory = idiomStory;
        notifyDataSetChanged();
    }

    /**
     * Appends to the books already shown and leaves the idiom story untouched.
     * notifyDataSetChanged runs even when nothing was added.
     */
    public void addData(List<ActivityListEntity> list) {
        if (!ListUtils.isEmpty(list)) {
            books.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The number of rows ahead of the first book. Example: with a story and 3 books, getCount is
     * 4, index 0 is the story and index 2 is books.get(1).
     */
    private int idiomRows() {
        return idiomStory == null ? 0 : 1;
    }

    @Override
    public int getCount() {
        return idiomRows() + books.size();
    }

    @Override
    public Object getItem(int index) {
        return index < idiomRows() ? idiomStory : books.get(index - idiomRows());
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * Two layouts, matching TYPE_IDIOM and TYPE_BOOK.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int index) {
        return index < idiomRows() ? TYPE_IDIOM : TYPE_BOOK;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (getItemViewType(index) == TYPE_IDIOM) {
            // A non-null convertView here came from the idiom pool, so it already has
            // item_idiom_card's children.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_idiom_card, null);
            }
            ((TextView) ViewHolder.findChildView(convertView, R.id.idiom_name)).setText(idiomStory.getName());
            ((TextView) ViewHolder.findChildView(convertView, R.id.idiom_message)).setText(idiomStory.getSummary());
            // the idiom card opens the day's idiom, as the home page's card does
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle idiomBundle = new Bundle();
                    // The id travels as text under "id".
                    idiomBundle.putString("id", idiomStory.getId() + "");
                    idiomBundle.putBoolean("isFromNewerTaskAct", false);
                    ((BaseActivity) activity).gotoSubActivity(IdiomEveryActivity.class, idiomBundle);
                }
            });
            return convertView;
        }
        // A reused view here is from the book pool, so it is an item_all_book layout.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_all_book, null);
        }
        // Subtract the idiom offset: with a story present, list index 1 is books.get(0).
        final ActivityListEntity book = books.get(index - idiomRows());
        ((TextView) ViewHolder.findChildView(convertView, R.id.book_name_tv)).setText(book.getBookName());
        ((TextView) ViewHolder.findChildView(convertView, R.id.author_name_tv)).setText(TextUtils.isEmpty(book.getAuthor()) ? "" : book.getAuthor());
        ((TextView) ViewHolder.findChildView(convertView, R.id.people_sum_tv)).setText(book.getCommentCount() + "人参与");
        ImageLoadUtils.loadImage(activity, book.getPicUrl(), (ImageView) ViewHolder.findChildView(convertView, R.id.img_iv));
        // a running or ended book opens its read space, one not started yet its introduction (as the home page's cards)
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind and reads the captured book, so a recycled
                // row always opens the book it currently shows.
                Bundle b = new Bundle();
                b.putString("activityId", book.getId() + "");
                b.putString("bookId", book.getBookId() + "");
                b.putString("type", "1");
                b.putString("From", "首页读书闯关");
                // "0" or "1" opens ReadSpaceActivity and "2" opens KnowNewDetailPage inside
                // SubActivity. Any other type does nothing, including null, since the literal is
                // on the left.
                if ("0".equals(book.getType()) || "1".equals(book.getType())) {
                    ((BaseActivity) activity).gotoSubActivity(ReadSpaceActivity.class, b);
                } else if ("2".equals(book.getType())) {
                    ((BaseActivity) activity).gotoSubActivity(SubActivity.class, KnowNewDetailPage.class.getName(), b);
                }
            }
        });
        return convertView;
    }
}
