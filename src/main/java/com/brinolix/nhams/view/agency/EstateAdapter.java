/*
 * Fills list rows from Estate records, each showing a cover picture, name, area range, average
 * price and up to three coloured labels. getView reuses recycled rows through a ViewHolder kept in
 * the view's tag and overwrites every part for the current record. Tapping any row opens
 * EstateDetailsActivity for that record's enid.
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
import com.brinolix.nhams.activities.EstateDetailsActivity;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.db.model.Estate;
import com.brinolix.nhams.util.ImageOptions;
import com.brinolix.nhams.util.NumFormatUtil;
import com.brinolix.nhams.util.SimpleViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <pre>
 * desc: 楼盘列表
 * </pre>
 */
public class EstateAdapter extends BaseAdapter {
	private Context mContext;
	private List<Estate> list;

	public EstateAdapter(Context context, List<Estate> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.agency_estate_list_item, null);
			holder = new ViewHolder();
			holder.coverphoto = (ImageView) convertView.findViewById(R.id.agency_list_coverphoto);
			holder.estatename = (TextView) convertView.findViewById(R.id.agency_list_estatename);
			holder.square = (TextView) convertView.findViewById(R.id.agency_list_square);
			holder.averageprice = (TextView) convertView.findViewById(R.id.agency_list_averageprice);
			holder.labelView = (LinearLayout) convertView.findViewById(R.id.agency_list_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Estate model = list.get(position);
		if (model != null) {
			// A missing or empty cover URL shows the default small image instead of loading one.
			if (model.getCoverphoto() != null && model.getCoverphoto().length() > 0) {
				ImageLoader.getInstance().displayImage(model.getCoverphoto(), holder.coverphoto, ImageOptions.smallPicOption);
			} else {
				holder.coverphoto.setImageResource(R.drawable.img_default_small);
			}
			// Every row with a record gets a new listener, replacing any left on the recycled
			// view.
			convertView.setOnClickListener(new ClickListener(model));
			holder.estatename.setText(model.getEstatename());
			// Shows the range as "min~max㎡" using the formatted minimum and maximum areas.
			holder.square.setText(NumFormatUtil.formatNumber(model.getSquaremin()) + "~" + NumFormatUtil.formatNumber(model.getSquaremax()) + "㎡");
			holder.averageprice.setText(NumFormatUtil.formatNumber(model.getAverageprice()) + "/㎡");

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
		ImageView coverphoto; //封面照
		TextView estatename; //楼盘名称
		TextView square; //面积
		TextView averageprice; //均价
		LinearLayout labelView;
	}

	/**
	 * 点击事件
	 */
	private class ClickListener implements View.OnClickListener {
		private Estate estate;

		public ClickListener(Estate estate) {
			this.estate = estate;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, EstateDetailsActivity.class);
			// The details screen receives the record's id under the key "enid".
			intent.putExtra("enid", estate.getEnid());
			mContext.startActivity(intent);
		}
	}

}
