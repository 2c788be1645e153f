/*
 * Fills list rows from Apartment records, each showing its picture, a rooms and area line and up
 * to three coloured labels. getView reuses recycled rows through a ViewHolder stored in the view's
 * tag and rewrites each part for the current record. A row with a picture gets a ClickListener
 * that opens ImgViewActivity with that single image URL.
 */
package com.brinolix.nhams.view.agency;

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
import com.brinolix.nhams.activities.ImgViewActivity;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.db.model.Apartment;
import com.brinolix.nhams.util.ImageOptions;
import com.brinolix.nhams.util.NumFormatUtil;
import com.brinolix.nhams.util.SimpleViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc: 户型列表
 * </pre>
 */
public class DealApartAdapter extends BaseAdapter {

	private Context mContext;
	private List<Apartment> list;

	public DealApartAdapter(Context context, List<Apartment> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for any position.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered; its child views are looked
		// up once and kept in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.agency_estate_details_apart_item, null);
			holder = new ViewHolder();
			holder.layoutchart = (ImageView) convertView.findViewById(R.id.estate_apart_layoutchart);
			holder.info = (TextView) convertView.findViewById(R.id.estate_apart_info);
			holder.labelView = (LinearLayout) convertView.findViewById(R.id.estate_apart_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Apartment model = list.get(position);
		if (model != null) {
			// Rows without a picture show the default image and have their click listener cleared,
			// since a recycled row could still carry the previous record's listener.
			if (model.getLayoutchart() != null && model.getLayoutchart().length() > 0) {
				ImageLoader.getInstance().displayImage(model.getLayoutchart(), holder.layoutchart, ImageOptions.smallPicOption);
				convertView.setOnClickListener(new ClickListener(model.getLayoutchart()));
			} else {
				holder.layoutchart.setImageResource(R.drawable.img_default_small);
				convertView.setOnClickListener(null);
			}
			// Missing room counts show as "-", e.g. counts 3, 2 and null give "3房2厅-卫" followed by
			// the formatted area and "㎡"; the orientation is added in brackets only when present.
			holder.info.setText((model.getCountf() == null ? "-" : model.getCountf()) + "房" + (model.getCountt() == null ? "-" : model.getCountt()) + "厅" + (model.getCountw() == null ? "-" : model.getCountw()) + "卫" +
					NumFormatUtil.formatNumber(model.getStructarea()) + "㎡" + (model.getOrientation() == null ? "" : "(" + model.getOrientation() + ")"));

			// Labels left from the recycled row are removed before this record's labels are added.
			holder.labelView.removeAllViews();
			if (model.getLabel() != null && model.getLabel().length() > 0) {
				// Labels are split only on the full-width comma "，", and at most the first three
				// are shown, each coloured by its index into eColors.
				String[] label = model.getLabel().split("，");
				if (label.length > 0) {
					int labelCount = label.length <= 3 ? label.length : 3;
					for (int i = 0; i < labelCount; i++) {
						holder.labelView.addView(SimpleViewUtil.createLabelTextView(mContext, label[i], CommonConfig.Constants.eColors[i]));
					}
				}
			}
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView layoutchart; //户型图
		TextView info; //信息
		LinearLayout labelView;
	}

	/**
	 * 点击事件
	 */
	private class ClickListener implements View.OnClickListener {
		private String layoutchart;

		public ClickListener(String layoutchart) {
			this.layoutchart = layoutchart;
		}

		@Override
		public void onClick(View v) {
			// The viewer receives a one-element list under the key "imgs".
			ArrayList<String> imgs = new ArrayList<String>();
			imgs.add(layoutchart);
			Intent intent = new Intent(mContext, ImgViewActivity.class);
			intent.putStringArrayListExtra("imgs", imgs);
			mContext.startActivity(intent);
		}
	}

}
