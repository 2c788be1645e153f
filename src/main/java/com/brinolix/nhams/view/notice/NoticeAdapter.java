/*
 * Supplies a list of Notice records to a list view, one row per notice, showing the title, the
 * content and the formatted creation date. Each row is inflated once and then reused. A ViewHolder
 * kept in the row's tag holds its three TextViews, so recycled rows skip findViewById.
 */
package com.brinolix.nhams.view.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.db.model.Notice;
import com.brinolix.nhams.util.DateFormatUtil;

import java.util.List;

/**
 * Lists notices with title, content and date.
 */
public class NoticeAdapter extends BaseAdapter {

	private Context mContext;
	private List<Notice> list;

	public NoticeAdapter(Context mContext, List<Notice> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.notice_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.notice_item_title);
			holder.content = (TextView) view.findViewById(R.id.notice_item_content);
			holder.createtime = (TextView) view.findViewById(R.id.notice_item_createtime);
			view.setTag(holder);
		} else {
			// A recycled row already carries the ViewHolder set when it was first inflated.
			holder = (ViewHolder) view.getTag();
		}
		Notice entity = list.get(position);
		// A null entry leaves a recycled row showing the texts of whichever notice used it before.
		if (entity != null) {
			holder.title.setText(entity.getTitle());
			holder.content.setText(entity.getContent());
			// A null createtime shows an empty string instead of a date.
			holder.createtime.setText(DateFormatUtil.parseDateToLong(entity.getCreatetime()));
		}
		return view;
	}

	private class ViewHolder {
		TextView title;
		TextView content;
		TextView createtime;
	}
}
