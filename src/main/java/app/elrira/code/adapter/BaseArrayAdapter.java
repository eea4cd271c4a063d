/*
 * Generic list adapter base that binds an ArrayList through a single layout. getView obtains a
 * ViewHolder for the recycled or new row from ViewHolder.obtain, then hands it to the subclass's
 * convertItem for positions inside the list, or to convertPlaceholder for any position past its
 * end.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseArrayAdapter<T> extends BaseAdapter {

    protected final int layoutRes;
    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Stored by reference from the constructor; getCount reads its size on each call, so it must
     * be non-null before the adapter is used.
     */
    protected ArrayList<T> items;

    public BaseArrayAdapter(Context context,
                            ArrayList<T> items,
                            int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = createViewHolder(position, convertView, parent);
        // With the base getCount every position is below items.size(); the placeholder path is
        // reached only if a subclass overrides getCount to report extra rows.
        if (position < items.size()) {
            convertItem(holder, getItem(position), position);
        } else {
            convertPlaceholder(holder, position);
        }
        return holder.getConvertView();
    }

    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(context, convertView, parent, layoutRes, position);
    }

    public abstract void convertItem(final ViewHolder holder, T item, int position);

    /**
     * Does nothing by default; override it to bind rows beyond the end of items.
     */
    public void convertPlaceholder(final ViewHolder holder, int position) {
    }

}
