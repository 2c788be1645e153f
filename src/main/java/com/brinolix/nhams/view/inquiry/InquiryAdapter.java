/*
 * Fills list rows with one Inquiry each, from a list the caller passes in and keeps, so the rows
 * change when that list changes and the adapter is notified. A row layout is inflated only when no
 * recycled view is offered, and its four text views are cached in a tag holder. Each bind writes
 * the customer name, phone, estate name and status, colors the status, and attaches a click
 * listener built with the inquiry's id.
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

public class InquiryAdapter extends BaseAdapter {

	private Context mContext;
	private List<Inquiry> list;

	public InquiryAdapter(Context mContext, List<Inquiry> list) {
		super();
		this.mContext = mContext;
		this.list = list;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows, and getView, which
		// indexes list without a null check, is not reached.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, and stable ids are not declared.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view already carries its holder from setTag, so the findViewById lookups run
		// once per inflated row.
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
			holder = (ViewHolder) view.getTag();
		}
		Inquiry entity = list.get(position);
		// A null entry leaves the row untouched, so a recycled view keeps the previous inquiry's
		// text and click listener.
		if (entity != null) {
			holder.name.setText(entity.getCustname());
			holder.tel.setText(entity.getCusttel());
			holder.estate.setText(entity.getEstatename());
			holder.other.setText(entity.getStatus());
			// The status text picks the color: "有效" and "已购" each get their own, and any other
			// status gets the plain color of the name, also on a recycled row.
			if ("有效".equals(entity.getStatus())){
				holder.other.setTextColor(mContext.getResources().getColor(R.color.inquiry_availability));
			} else if ("已购".equals(entity.getStatus())){
				holder.other.setTextColor(mContext.getResources().getColor(R.color.inquiry_deal));
			} else {
				holder.other.setTextColor(holder.name.getTextColors());
			}

			// A new listener replaces the one from the row's earlier use, so a click opens the
			// inquiry now shown.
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
