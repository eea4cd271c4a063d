/*
 * Shows book search results as list rows with cover, name, author, score, comment count,
 * want-to-read count, recommended grades, activity state, and tags for guide, e-book and audio
 * content. Results arrive through setBooks and appendBooks and are dropped by clearBooks.
 * setKeyword stores the search word so getView highlights it in book names. Each of these calls
 * notifyDataSetChanged, and getView rebuilds the row from the shared books list, caching child
 * views through ViewHolder.findChildView.
 */
package app.elrira.code.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 搜索的所有图书列表
 */
public class SearchAllBookAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<ActivityListEntity> books;
    private String keyword; //搜索关键字，需要高亮
    public SearchAllBookAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置数据
     * @param books
     */
    public void setBooks(List<ActivityListEntity> books) {
        // Only a non-empty result replaces the list, so an empty page leaves earlier rows in
        // place. clearBooks is the way to empty it.
        if (!ListUtils.isEmpty(books)) {
            this.books = books;
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     * @param books
     */
    public void appendBooks(List<ActivityListEntity> books) {
        // Starts a fresh list when none is held or it is empty. Otherwise the page is added to the
        // stored list, which may be the one passed to setBooks.
        if (ListUtils.isEmpty(this.books)) {
            this.books = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(books)) {
            this.books.addAll(books);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the list to null, so getCount returns 0 and a later appendBooks starts a new list.
     */
    public void clearBooks() {
        this.books = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(books)) {
            return books.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getBook(position);
    }

    /**
     * Position must be below getCount. After clearBooks there is no list to read from.
     */
    public ActivityListEntity getBook(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_search_all_book, null);
        }
        ActivityListEntity book = books.get(position);
        TextView bookNameTv = ViewHolder.findChildView(convertView,R.id.book_name_tv);
        TextView authorNameTv = ViewHolder.findChildView(convertView,R.id.author_name_tv);
        TextView pepoleSumTv = ViewHolder.findChildView(convertView,R.id.people_sum_tv);
        ImageView imgIv = ViewHolder.findChildView(convertView,R.id.img_iv);
        TextView recommendTv = ViewHolder.findChildView(convertView,R.id.recommend_tv);
        TextView totalEvaluateTv = ViewHolder.findChildView(convertView, R.id.total_evaluate_tv);
        TextView evaluateTv = ViewHolder.findChildView(convertView, R.id.evaluate_tv);

        TextView activityStateTv = ViewHolder.findChildView(convertView, R.id.activity_state_tv);

        TextView guideTagTv = ViewHolder.findChildView(convertView, R.id.guide_tag_tv);
        TextView ebookTagTv = ViewHolder.findChildView(convertView, R.id.ebook_tag_tv);
        TextView audioTagTv = ViewHolder.findChildView(convertView, R.id.audio_tag_tv);


        // Each content tag is removed with GONE when absent, so it takes no space and the
        // remaining tags close up.
        guideTagTv.setVisibility(book.isHasGuide() ? View.VISIBLE : View.GONE);
        ebookTagTv.setVisibility(book.isHasEbook() ? View.VISIBLE : View.GONE);
        audioTagTv.setVisibility(book.isHasSound() ? View.VISIBLE : View.GONE);

        // The comment label is the formatted score count followed by 人评论.
        totalEvaluateTv.setText(AppCommonUtils.formatCount(book.getScoreCount()) + "人评论");

        // Blank average scores display as 0.
        if (!TextUtils.isEmpty(book.getBookAvagScore())) {
            evaluateTv.setText(book.getBookAvagScore());
        } else {
            evaluateTv.setText("0");
        }

        // A non-empty keyword switches the name to text with the matches highlighted. An empty one
        // shows the plain name.
        if (!TextUtils.isEmpty(keyword)) {
            bookNameTv.setText(AppCommonUtils.highlightMatches(activity.getResources().getColor(com.elrira.video.R.color.c35b9ff), book.getBookName(), keyword));
        } else {
            bookNameTv.setText(book.getBookName());
        }
        // Without an author, the author template is filled with 暂无.
        if(TextUtils.isEmpty(book.getAuthor())){
            authorNameTv.setText(activity.getString(com.elrira.video.R.string.author_x_text,"暂无"));
        }else{
            authorNameTv.setText(activity.getString(com.elrira.video.R.string.author_x_text,book.getAuthor()));
        }
        // The want count goes through Long.valueOf before formatting and is followed by the 人想读
        // suffix.
        pepoleSumTv.setText(AppCommonUtils.formatLongObjectCount(Long.valueOf(book.getWantCount()))+"人想读");

        ImageLoadUtils.loadImageAuto(activity,book.getPicUrl(),imgIv);

        // The tag is hidden with INVISIBLE, keeping its space, both when grades are missing and
        // when the grade text is only 年级. Otherwise it reads 推荐 plus the grades.
        if (TextUtils.isEmpty(book.getGradeNames())) {
            recommendTv.setVisibility(View.INVISIBLE);
        } else {
            String grade = book.getGradeNames();
            if ("年级".equals(grade)){
                recommendTv.setVisibility(View.INVISIBLE);
            }else{
                recommendTv.setVisibility(View.VISIBLE);
                recommendTv.setText("推荐"+book.getGradeNames());
            }

        }

        // Type 2 means not yet started and hides the want count, type 1 means in progress, and
        // other values clear the state text. The count is made VISIBLE in the other branches
        // because a recycled row may keep GONE from a type 2 book.
        if ("2".equals(book.getType())){
            activityStateTv.setText("即将开始");
            pepoleSumTv.setVisibility(View.GONE);
        }else if ("1".equals(book.getType())){
            activityStateTv.setText("正在进行");
            pepoleSumTv.setVisibility(View.VISIBLE);
        }else{
            activityStateTv.setText("");
            pepoleSumTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 设置搜索高亮字段
     * @param keyword
     */
    public void setKeyword(String keyword) {
        // A null or empty keyword turns highlighting off at the next redraw.
        this.keyword = keyword;
        notifyDataSetChanged();
    }
}
