/*
 * Binds House records to rows showing a cover image, title, room count, area, price and up to
 * three colored labels; a click opens HouseDetailsActivity with the house id as the "houseid"
 * extra. The list comes from the caller and is kept by reference, so the caller refills it and
 * calls notifyDataSetChanged, as BusinessFragment does. Rows are inflated once and their views
 * cached in a tag holder.
 */
package com.brinolix.nhams.view.intermediary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.activities.HouseDetailsActivity;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.db.model.House;
import com.brinolix.nhams.util.ImageOptions;
import com.brinolix.nhams.util.NumFormatUtil;
import com.brinolix.nhams.util.SimpleViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HouseAdapter extends BaseAdapter {

	private Context mContext;
	private List<House> list;

	public HouseAdapter(Context mContext, List<House> list) {
		super();
		this.mContext = mContext;
		this.list = list;

	}

	@Override
	public int getCount() {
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
					R.layout.intermediary_house_list_item, null);
			holder = new ViewHolder();
			holder.coverphoto = (ImageView) view
					.findViewById(R.id.intermediary_list_coverphoto);
			holder.title = (TextView) view
					.findViewById(R.id.intermediary_list_title);
			holder.count = (TextView) view
					.findViewById(R.id.intermediary_list_count);
			holder.square = (TextView) view
					.findViewById(R.id.intermediary_list_square);
			holder.sellprice = (TextView) view
					.findViewById(R.id.intermediary_list_sellprice);
			holder.labelView = (LinearLayout) view
					.findViewById(R.id.intermediary_list_label);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		House entity = list.get(position);
		if (entity != null) {
			// A null or empty cover URL shows the bundled small default image; otherwise
			// ImageLoader loads the URL into the reused image view with the small-picture options.
			if (entity.getCoverphoto() != null && entity.getCoverphoto().length() > 0) {
				ImageLoader.getInstance().displayImage(entity.getCoverphoto(), holder.coverphoto, ImageOptions.smallPicOption);
			} else {
				holder.coverphoto.setImageResource(R.drawable.img_default_small);
			}
			holder.title.setText(entity.getTitle());
			// A missing room count shows "-", so countf 3 with countt null gives "3室-厅".
			holder.count.setText((entity.getCountf() == null ? "-" : entity.getCountf())+"室"+(entity.getCountt() == null ? "-" : entity.getCountt())+"厅");
			holder.square.setText(NumFormatUtil.formatNumber(entity.getSquare()) + "㎡");
			holder.sellprice.setText(NumFormatUtil.formatNumber(entity.getSellprice()) + "万");
			// Cleared first because a recycled row still holds the label views of the house it
			// showed before.
			holder.labelView.removeAllViews();
			if (entity.getLabel() != null && entity.getLabel().length() > 0){
				// Labels are split only on the full-width comma "，", so text joined with an ASCII
				// comma stays one label.
				String[] label = entity.getLabel().split("，");
				if (label.length > 0) {
					// At most three labels are drawn, and label i takes color hColors[i]; for
					// "a，b，c，d" only a, b and c appear, with the first three colors.
					for (int i = 0; i < (label.length <= 3 ? label.length : 3); i++) {
						holder.labelView.addView(SimpleViewUtil.createLabelTextView(mContext, label[i], CommonConfig.Constants.hColors[i]));
					}
				}
			}
			view.setOnClickListener(new ClickListener(entity));
		}
		return view;
	}
	
	private class ViewHolder {
		ImageView coverphoto;
		TextView title;
		TextView count;
		TextView square;
		TextView sellprice;
		LinearLayout labelView;
	}
	/**
	 * Holds the bound House so the click reads its id; a fresh listener is attached on every bind.
	 */
	private class ClickListener implements View.OnClickListener{
		private House house;
		public ClickListener(House house) {
			this.house = house;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, HouseDetailsActivity.class);
			intent.putExtra("houseid", house.getHouseid());
			mContext.startActivity(intent);			
		}
		
	}
}
