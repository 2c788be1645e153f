/*
 * Shows one customer inquiry and the estate it refers to, fetched in two chained background tasks.
 * GetInquiryInfo loads the inquiry by the id from the Intent, fills the customer, status and
 * duty-officer fields, stores the estate id in enid, and only then starts GetEstateInfo, which
 * needs that id. The estate task tries a local lookup first and falls back to a network lookup,
 * then fills the estate card or hides it. Tapping the card opens estate details using the stored
 * enid.
 */
package com.brinolix.nhams.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.db.model.Estate;
import com.brinolix.nhams.db.model.Inquiry;
import com.brinolix.nhams.service.AgencyService;
import com.brinolix.nhams.service.InquiryService;
import com.brinolix.nhams.util.DialogUtil;
import com.brinolix.nhams.util.ImageOptions;
import com.brinolix.nhams.util.NumFormatUtil;
import com.brinolix.nhams.util.SimpleViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InquiryDetailsActivity extends Activity implements View.OnClickListener {

	private ImageButton back;
	private TextView custname,custtel,status,estatename,square,averageprice,dutyofficer;
	private View estate;
	private ImageView photo;
	private LinearLayout labelView;

	private DialogUtil dialogUtil;
	private String inquiryid,enid;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_inquiry_details);
		mContext = this;
		inquiryid = getIntent().getStringExtra("inquiryid");
		back = (ImageButton) findViewById(R.id.inquiry_details_back);
		custname = (TextView) findViewById(R.id.inquiry_details_name);
		custtel = (TextView) findViewById(R.id.inquiry_details_tel);
		status = (TextView) findViewById(R.id.inquiry_details_status);
		
		estate = findViewById(R.id.inquiry_details_estate);
		photo = (ImageView) findViewById(R.id.inquiry_details_estate_photo);
		estatename = (TextView) findViewById(R.id.inquiry_details_estate_name);
		square = (TextView) findViewById(R.id.inquiry_details_estate_square);
		averageprice = (TextView) findViewById(R.id.inquiry_details_estate_averageprice);
		labelView = (LinearLayout) findViewById(R.id.inquiry_details_estate_lable);
		
		dutyofficer = (TextView) findViewById(R.id.inquiry_details_dutyofficer);

		dialogUtil = DialogUtil.getInstance();

		back.setOnClickListener(this);
		estate.setOnClickListener(this);
		
		// Only the inquiry task is started here; the estate task runs from its onPostExecute,
		// since it reads enid set there.
		new GetInquiryInfo().execute();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.inquiry_details_back:
			finish();
			break;
		case R.id.inquiry_details_estate:
			// Covers taps before the inquiry has loaded or when it has no estate id, showing an
			// error dialog instead of opening an empty details screen.
			if(enid==null || enid.length()<=0){
				dialogUtil.showErrorDialog(mContext, "没有找到楼盘");
			}else{
				Intent intent = new Intent(mContext, EstateDetailsActivity.class);
				intent.putExtra("enid", enid);
				mContext.startActivity(intent);
			}
			break;
		}
	}
	
	private class GetInquiryInfo extends AsyncTask<Void,Void,Inquiry>{

		@Override
		protected Inquiry doInBackground(Void... params) {
			InquiryService service = new InquiryService(mContext);
			Inquiry inquiry = service.getInquiryById(inquiryid);
			return inquiry;
		}

		@Override
		protected void onPostExecute(Inquiry result) {
			// A null inquiry leaves every field blank and never starts the estate lookup.
			if(result!=null){
				enid = result.getEnid();
				custname.setText(result.getCustname());
				custtel.setText(result.getCusttel());
				status.setText(result.getStatus());
				// Only two specific status strings get a colour; any other status keeps the
				// layout's default text colour.
				if("有效".equals(result.getStatus())){
					status.setTextColor(mContext.getResources().getColor(R.color.inquiry_availability));
				}else if("已购".equals(result.getStatus())){
					status.setTextColor(mContext.getResources().getColor(R.color.inquiry_deal));
				}
				// A missing duty officer name is replaced by fixed placeholder text after the same
				// label prefix.
				dutyofficer.setText("带看接待人："+(result.getDutyofficername()==null?"暂无接待人":result.getDutyofficername()));
				
				
				new GetEstateInfo().execute();
			}
			super.onPostExecute(result);
		}
		
	}
	
	private class GetEstateInfo extends AsyncTask<Void,Void,Estate>{

		@Override
		protected Estate doInBackground(Void... params) {
			AgencyService service = new AgencyService(mContext);
			// The local lookup runs first; the network call is made only when it returns null.
			Estate estate = service.getEstateByid(enid);
			if(estate==null){
				estate = service.getEstateByidForNet(enid);
			}
			return estate;
		}
		
		@Override
		protected void onPostExecute(Estate result) {
			if(result!=null){
				// Falls back to the bundled small default image when the cover photo URL is null
				// or empty.
				if(result.getCoverphoto()!=null && result.getCoverphoto().length()>0)
					ImageLoader.getInstance().displayImage(result.getCoverphoto(), photo, ImageOptions.smallPicOption);
				else
					photo.setImageResource(R.drawable.img_default_small);
				estatename.setText(result.getEstatename());
				// Renders a range such as "80~120㎡" from the minimum and maximum square values.
				square.setText(NumFormatUtil.formatNumber(result.getSquaremin()) + "~" + NumFormatUtil.formatNumber(result.getSquaremax()) + "㎡");
				averageprice.setText(NumFormatUtil.formatNumber(result.getAverageprice()) + "/㎡");
				
				if(result.getLabel()!=null && result.getLabel().length()>0){
					// Splits on the full-width comma, so labels separated by an ASCII comma stay
					// as one label.
					String[] labels = result.getLabel().split("，");
					if(labels.length>0){
						// At most three labels are shown, each coloured by the same index in
						// eColors; "a，b，c，d" shows a, b and c with eColors[0] to eColors[2].
						for(int i=0;i<(labels.length>3 ? 3 : labels.length);i++){
							labelView.addView(SimpleViewUtil.createLabelTextView(mContext, labels[i], CommonConfig.Constants.eColors[i]));
						}
					}
				}
			}else{
				// If neither lookup finds the estate, the whole estate card is removed from the
				// layout.
				estate.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
		
	}
}
