/*
 * Shows the details screen for one estate, identified by the "enid" string extra in the launching
 * intent. onCreate binds the views and hands empty backing lists to the image pager and the
 * apartment adapter. It then starts three independent background tasks that fetch the estate
 * fields, the estate images and the apartments on sale. Each task's onPostExecute runs on the UI
 * thread and fills only its own views or list, so the tasks may finish in any order. Only the
 * apartment task shows the loading dialog, which it hides one second after its result arrives. The
 * add-customer button passes the same enid on to AddInquiryActivity.
 */
package com.brinolix.nhams.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.db.model.Apartment;
import com.brinolix.nhams.db.model.Estate;
import com.brinolix.nhams.listener.ImageChangeListener;
import com.brinolix.nhams.service.AgencyService;
import com.brinolix.nhams.service.ImageService;
import com.brinolix.nhams.util.DateFormatUtil;
import com.brinolix.nhams.util.DialogUtil;
import com.brinolix.nhams.util.NumFormatUtil;
import com.brinolix.nhams.util.SimpleViewUtil;
import com.brinolix.nhams.view.agency.DealApartAdapter;
import com.brinolix.nhams.view.other.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 楼盘详情界面
 */
public class EstateDetailsActivity extends Activity implements View.OnClickListener{

	/**
	 * Set to this activity in onCreate and used by the background tasks as the context for
	 * services, adapters and views they create.
	 */
	private Context mContext;
	
	private ImageButton back;
	
	private ImageView addcust; //加客户
	
	private LinearLayout dealapart;		//在售户型
	
	private ViewPager imgs;
	
	private RelativeLayout imglayout;
	
	private ViewGroup circles;	//小圆点容器
	
	/**
	 * Backing list shared with pagerAdapter; it starts empty and GetEstateImgs fills it in place,
	 * so the adapter must be notified after the change.
	 */
	private ArrayList<String> imgsList;
	
	private ImagePagerAdapter pagerAdapter;
	
	/**
	 * Not part of the inflated layout; it is attached to dealapart only when GetApart returns at
	 * least one apartment.
	 */
	private ListView apartListView;
	
	/**
	 * Backing list shared with apartAdapter, filled in place by GetApart.
	 */
	private List<Apartment> apartList;
	
	private DealApartAdapter apartAdapter;
	
	private TextView estatename;		//楼盘名称
	
	private TextView developers;	//开 发 商
	
	private TextView salesoffice;	//销售地址
	
	private TextView opendate;		//开盘时间
	
	private TextView launchdate;	//入住时间
	
	private TextView ownyear;		//产权年限
	
	private TextView stall;			//车位比
	
	private TextView decoration;	//装修标准
	
	private TextView propertytype;	//物业类别
	
	private TextView mgtcompany;	//物业公司
	
	private TextView floorspace;	//占地面积
	
	private TextView square;		//建筑面积
	
	private TextView mgtprice;		//物业价格
	
	private TextView heating;		//供暖方式
	
	private TextView energy;		//供电方式
	
	private TextView plotratio;		//容 积 率
	
	private TextView averageprice;	//均 价
	
	private TextView msquare;		//主力面积
	
	/**
	 * Estate id from the intent extra; it is passed unchanged to all three queries and to the
	 * add-customer screen, and is null when the extra is absent.
	 */
	private String enid;
	
	private DialogUtil dialogUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_estate_details);
		mContext=this;
		enid=getIntent().getStringExtra("enid");
		
		back=(ImageButton) findViewById(R.id.agency_details_back);
		imgs=(ViewPager) findViewById(R.id.agency_details_imgs);
		imglayout=(RelativeLayout) findViewById(R.id.agency_details_imglayout);
		circles=(ViewGroup) findViewById(R.id.agency_details_circles);
		estatename=(TextView) findViewById(R.id.agency_details_estatename);
		developers=(TextView) findViewById(R.id.agency_details_developers);
		salesoffice=(TextView) findViewById(R.id.agency_details_salesoffice);
		opendate=(TextView) findViewById(R.id.agency_details_opendate);
		launchdate=(TextView) findViewById(R.id.agency_details_launchdate);
		ownyear=(TextView) findViewById(R.id.agency_details_ownyear);
		stall=(TextView) findViewById(R.id.agency_details_stall);
		decoration=(TextView) findViewById(R.id.agency_details_decoration);
		propertytype=(TextView) findViewById(R.id.agency_details_propertytype);
		mgtcompany=(TextView) findViewById(R.id.agency_details_mgtcompany);
		floorspace=(TextView) findViewById(R.id.agency_details_floorspace);
		square=(TextView) findViewById(R.id.agency_details_square);
		mgtprice=(TextView) findViewById(R.id.agency_details_mgtprice);
		heating=(TextView) findViewById(R.id.agency_details_heating);
		energy=(TextView) findViewById(R.id.agency_details_energy);
		plotratio=(TextView) findViewById(R.id.agency_details_plotratio);
		averageprice=(TextView) findViewById(R.id.agency_details_averageprice);
		msquare=(TextView) findViewById(R.id.agency_details_msquare);
		
		addcust=(ImageView) findViewById(R.id.agency_details_addcust);
		dealapart=(LinearLayout) findViewById(R.id.agency_details_dealapart);
		// Inflated with no parent so it can be added to dealapart later, and only when there is
		// data to show.
		apartListView = (ListView) LayoutInflater.from(mContext).inflate(R.layout.agency_estate_details_apart_list, null);
		
		
		//图片
		imgsList=new ArrayList<String>();
		// The adapter is given imgsList itself, so images reach the pager by adding to that list
		// and then calling notifyDataSetChanged.
		pagerAdapter=new ImagePagerAdapter(mContext,imgsList);
		imgs.setAdapter(pagerAdapter);
		
		//在售户型
		apartList=new ArrayList<Apartment>();
		apartAdapter=new DealApartAdapter(mContext,apartList);
		apartListView.setAdapter(apartAdapter);
		
		back.setOnClickListener(this);
		addcust.setOnClickListener(this);
		
		dialogUtil=DialogUtil.getInstance();
		
		
		// The three tasks run independently; none waits for or reads another's result.
		new GetEstateInfo().execute();
		
		new GetEstateImgs().execute();
		
		new GetApart().execute();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.agency_details_back:
			finish();
			break;
		case R.id.agency_details_addcust:
			Intent addcust=new Intent(mContext, AddInquiryActivity.class);
			// The inquiry screen receives the same estate id this screen was opened with.
			addcust.putExtra("enid", enid);
			mContext.startActivity(addcust);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 查询楼盘信息
	 */
	private class GetEstateInfo extends AsyncTask<Void,Void,Estate>{

		@Override
		protected Estate doInBackground(Void... params) {
			AgencyService ageService=new AgencyService(mContext);
			// Runs off the UI thread; the service call must not touch views here.
			Estate estate=ageService.getEstateByid(enid);
			return estate;
		}

		@Override
		protected void onPostExecute(Estate estate) {
			// A null estate leaves every text field as the layout defines it.
			if(estate!=null){
				estatename.setText(estate.getEstatename());
				developers.setText(estate.getDevelopers());
				salesoffice.setText(estate.getSalesoffice());
				// Both dates are formatted through DateFormatUtil before display.
				opendate.setText(DateFormatUtil.parseDateToLong(estate.getOpendate()));
				launchdate.setText(DateFormatUtil.parseDateToLong(estate.getLaunchdate()));
				ownyear.setText(estate.getOwnyear());
				stall.setText(estate.getStall());
				decoration.setText(estate.getDecoration());
				propertytype.setText(estate.getPropertytype());
				mgtcompany.setText(estate.getMgtcompany());
				floorspace.setText(NumFormatUtil.formatNumber(estate.getFloorspace())+"㎡");
				square.setText(NumFormatUtil.formatNumber(estate.getSquare())+"㎡");
				mgtprice.setText(NumFormatUtil.formatNumber(estate.getMgtprice()));
				heating.setText(estate.getHeating());
				energy.setText(estate.getEnergy());
				// A missing plot ratio is shown as "0" rather than left blank.
				plotratio.setText(estate.getPlotratio()==null?"0":estate.getPlotratio().toString());
				averageprice.setText(NumFormatUtil.formatNumber(estate.getAverageprice())+"/㎡");
				// Main area is shown as a range built from the minimum and maximum, for example
				// "80~120㎡" when NumFormatUtil renders them as 80 and 120.
				msquare.setText(NumFormatUtil.formatNumber(estate.getSquaremin())+"~"+NumFormatUtil.formatNumber(estate.getSquaremax())+"㎡");
			}
			super.onPostExecute(estate);
		}
		
		
		
	}
	
	/**
	 * 获取楼盘图片
	 */
	private class GetEstateImgs extends AsyncTask<Void,Void,List<String>>{

		@Override
		protected List<String> doInBackground(Void... params) {
			ImageService imgService=new ImageService(mContext);
			HashMap<String,String> map=new HashMap<String, String>();
			map.put("belongid", enid);
			List<String> list=imgService.getImages(map);
			return list;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			// A null or empty list takes the else branch, which replaces the image area with one
			// default picture.
			if(result!=null&&result.size()>0){
				imgsList.addAll(result);
				pagerAdapter.notifyDataSetChanged();
				// One dot per image, with only the first marked selected to match the pager's
				// first page; the same array goes to ImageChangeListener so it can switch the
				// marks as pages change.
				ImageView[] circleImg=new ImageView[result.size()];
				for(int i=0;i<result.size();i++){
					circleImg[i]=new ImageView(mContext);
					if(i==0){
						circleImg[i].setBackgroundResource(R.drawable.img_circle_selected);
					}else{
						circleImg[i].setBackgroundResource(R.drawable.img_circle_unselected);
					}
					circles.addView(SimpleViewUtil.createLinearLayout(mContext, circleImg[i]));
				}
				imgs.setOnPageChangeListener(new ImageChangeListener(circleImg));
			}else{
				//设置默认图片
				imglayout.removeAllViews();
				ImageView imageView=SimpleViewUtil.createImageView(mContext,ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(R.drawable.img_default_big);
				imglayout.addView(imageView);
			}
			super.onPostExecute(result);
		}
		
		
		
	}
	
	
	/**
	 * 查询在售户型
	 */
	private class GetApart extends AsyncTask<Void,Void,List<Apartment>>{
		
		
		@Override
		protected void onPreExecute() {
			// The dialog is shown on the UI thread before the query starts, and stays up until the
			// delayed dismiss below.
			dialogUtil.loadingDialog(mContext);
			dialogUtil.show();
			super.onPreExecute();
		}

		@Override
		protected List<Apartment> doInBackground(Void... params) {
			AgencyService ageService=new AgencyService(mContext);
			HashMap<String,String> map=new HashMap<String, String>();
			map.put("enid", enid);
			List<Apartment> list=ageService.getApartList(map);
			return list;
		}

		@Override
		protected void onPostExecute(List<Apartment> result) {
			if(result!=null&&result.size()>0){
				dealapart.addView(apartListView);
				apartList.addAll(result);
				apartAdapter.notifyDataSetChanged();
			}else{
				// Fallback row when no apartments come back: a centred grey text 100 pixels high
				// with a 10 pixel bottom margin, since LayoutParams sizes are in pixels.
				LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 100);
		        layoutParams.setMargins(0, 0, 0, 10);
		        TextView textView=new TextView(mContext);
		        textView.setText("暂无在售户型");
		        textView.setTextSize(20f);
		        textView.setTextColor(getResources().getColor(R.color.grey_text));
		        textView.setLayoutParams(layoutParams);
		        textView.setGravity(Gravity.CENTER);
		        dealapart.addView(textView);
			}
			// The Handler is created in onPostExecute on the UI thread, so the dismiss also runs
			// there, 1000 ms later; isShowing is checked because the dialog may already be closed
			// by then.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(dialogUtil.isShowing()){
						dialogUtil.dismiss();
					}
					
				}
			}, 1000);
			super.onPostExecute(result);
		}
		
		
		
	}

}
