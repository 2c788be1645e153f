/*
 * Binds Inquiry rows on the same row layout as the inquiry list, but the fourth text view shows
 * the duty officer's name in one fixed color instead of a status. Rows are inflated once and
 * reused through a tag holder, and each bound row gets a click listener built with the inquiry's
 * id.
 */
package com.brinolix.nhams.view.inquiry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.db.model.Inquiry;
import com.brinolix.nhams.listener.InquiryListClickListener;

import java.util.List;

public class SeeInquiryAdapter extends BaseAdapter {

	private Context mContext;
	private List<Inquiry> list;

	public SeeInquiryAdapter(Context mContext, List<Inquiry> list) {
		super();
		this.mContext = mContext;
		this.list = list;

	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView never indexes a null list.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.personal_inquiry_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) view
					.findViewById(R.id.inquiry_list_custname);
			holder.tel = (TextView) view.findViewById(R.id.inquiry_list_custtel);
			holder.estate = (TextView) view.findViewById(R.id.inquiry_list_estatename);
			holder.other = (TextView) view.findViewById(R.id.inquiry_list_other);
			
			view.setTag(holder);
		} else {
			// The holder was stored by setTag when this row was first inflated.
			holder = (ViewHolder) view.getTag();
		}
		Inquiry entity = list.get(position);
		// A null entry leaves a recycled row showing the earlier inquiry and its listener.
		if (entity != null) {
			holder.name.setText(entity.getCustname());
			holder.tel.setText(entity.getCusttel());
			holder.estate.setText(entity.getEstatename());
			holder.other.setText(entity.getDutyofficername());
			// The color is the same for every row, so it is set on each bind and a reused row
			// never needs it reset.
			holder.other.setTextColor(mContext.getResources().getColor(R.color.inquiry_see));
			view.setOnClickListener(new InquiryListClickListener(mContext, entity.getInquiryid()));
		}
		return view;
	}

	private class ViewHolder {
		TextView name;
		TextView tel;
		TextView estate;
		TextView other;
	}
}
