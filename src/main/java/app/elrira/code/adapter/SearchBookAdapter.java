/*
 * Shows book search results in a list, each row with a cover image loaded from the book's picture
 * URL, the book name and an author line. Callers replace the data with setBooks or append a
 * further page with addBooks, and both refresh the list. getItem and getBook return the BookInfo
 * at a row.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.BookInfo;
import app.elrira.code.utils.ImageLoadUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchBookAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts null; addBooks creates a list before appending to it.
     */
    private List<BookInfo> books = null;

    @Override
    public Object getItem(int position) {
        return getBook(position);
    }

    public SearchBookAdapter(Context context) {
        this.context = context;
    }

    /**
     * When ListUtils.isEmpty reports the new list empty, the current books stay as they were. The
     * view is refreshed either way.
     */
    public void setBooks(List<BookInfo> data) {
        if (!ListUtils.isEmpty(data)) {
            books = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page to the existing books, creating a new list first when the current one is
     * reported empty. An empty page only triggers a refresh.
     */
    public void addBooks(ArrayList<BookInfo> data) {
        if (ListUtils.isEmpty(books)) {
            books = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(data)) {
            books.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(books)) {
            return books.size();
        }
        return 0;
    }

    public BookInfo getBook(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated without a parent and reused when convertView is passed back. Child
            // views are looked up through ViewHolder.findChildView on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_book, null);
        }
        BookInfo info = books.get(position);
        ImageView icon = ViewHolder.findChildView(convertView, R.id.add_book_iv);
        TextView name = ViewHolder.findChildView(convertView, R.id.book_name_tv);
        TextView author = ViewHolder.findChildView(convertView, R.id.book_author_tv);
        ImageLoadUtils.loadImageAuto(context, info.getPicUrl(), icon);
        name.setText(info.getName());
        // The label always starts with 作者：, so an empty author leaves just that prefix.
        author.setText("作者：" + (TextUtils.isEmpty(info.getAuthor()) ? "" : info.getAuthor()));
        return convertView;
    }


}
