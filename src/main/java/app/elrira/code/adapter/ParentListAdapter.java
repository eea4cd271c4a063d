/*
 * Shows a list of bound parents, each row with a name and a head image loaded from the entity's
 * URL. The caller supplies the data through setParents, which redraws the list; getView then binds
 * rows by position and reuses recycled row views.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.entity.BindParentInforEntity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ImageUtils;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class ParentListAdapter extends BaseAdapter {
	private Context context;
	private List<BindParentInforEntity> parents;

	public ParentListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null or empty list leaves the current data in place, but the list is still redrawn.
	 */
	public void setParents(List<BindParentInforEntity> parentList) {
		if(!ListUtils.isEmpty(parentList)) {
			this.parents = parentList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ListUtils.isEmpty(parents) ? 0 : parents.size();
	}

	@Override
	public Object getItem(int position) {
		return getParent(position);
	}

	/**
	 * Needs setParents to have been given a non-empty list first; otherwise parents is null.
	 */
	public BindParentInforEntity getParent(int position) {
		return parents.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused as it is. The title and the image are both set on every
		// bind, so no text or image from an earlier row stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_parent_list, null, false);
		}

		BindParentInforEntity bindParentInforEntity = parents.get(position);
		RoundedImageView head = (RoundedImageView) ViewHolder.findChildView(convertView, R.id.head);
		TextView  title = (TextView) ViewHolder.findChildView(convertView, R.id.title);
		title.setText(bindParentInforEntity.getName());
		ImageUtils.loadImage(context,bindParentInforEntity.getHeadImgUrl(), head);

		return convertView;
	}
}
