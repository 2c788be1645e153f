/*
 * Shows the details of one second-hand house, identified by the "houseid" string extra. onCreate
 * binds the views, gives the pager an empty image list and starts two independent background
 * tasks. One task loads the house record and fills the text fields, up to three feature labels,
 * the agent portrait and the call and message buttons. The other loads the image URLs and fills
 * the pager and its dots, or shows a default picture when none come back.
 */
package com.brinolix.nhams.activities;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.db.model.House;
import com.brinolix.nhams.listener.ImageChangeListener;
import com.brinolix.nhams.service.ImageService;
import com.brinolix.nhams.service.IntermediaryService;
import com.brinolix.nhams.util.CallMobile;
import com.brinolix.nhams.util.ImageOptions;
import com.brinolix.nhams.util.NumFormatUtil;
import com.brinolix.nhams.util.SendMessage;
import com.brinolix.nhams.util.SimpleViewUtil;
import com.brinolix.nhams.view.other.ImagePagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * House详情
 */
public class HouseDetailsActivity extends Activity implements View.OnClickListener{

	private Context mContext;
	
	private ImageButton back;
	
	private ViewPager imgs;
	
	private RelativeLayout imglayout;
	
	private ViewGroup circles;	//小圆点容器
	
	/**
	 * Backing list shared with pagerAdapter, filled in place by GetHouseImgs.
	 */
	private ArrayList<String> imgsList;
	
	private ImagePagerAdapter pagerAdapter;
	
	private TextView title;		//标题
	
	private TextView sellprice;	//售价
	
	private TextView square;	//面积
	
	private TextView count;		//户型
	
	private TextView sellpriceunit;	//单价
	
	private TextView propertydirction;//朝向
	
	private TextView floor;			//楼层
	
	private TextView estatename;	//小区
	
	private TextView completeyear;	//建造日期
	
	private TextView propertydecoration;//装修
	
	private TextView propertytax;	//唯一性
	
	private TextView propertyusage;	//住房类型
	
	private TextView hot;		//热度
	
	private TextView propdesc;	//房源描述
	
	private ImageView headportrait;	//头像
	
	private TextView topname;	//顶头名
	
	private TextView bottomname;//底头名
	
	private ImageButton call;	//打电话
	
	private ImageButton msg;	//发短信
	
	private ImageButton bespoke;	//预约看房

	private LinearLayout labelView;		//特色
	
	/**
	 * House id from the intent; it is used both as the record id and as the owner id in the image
	 * query.
	 */
	private String houseid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intermediary_house_details);
		mContext=this;
		houseid=getIntent().getStringExtra("houseid");
		back=(ImageButton) findViewById(R.id.house_details_back);
		imgs=(ViewPager) findViewById(R.id.house_details_imgs);
		imglayout=(RelativeLayout) findViewById(R.id.house_details_imglayout);
		circles=(ViewGroup) findViewById(R.id.house_details_circles);
		title=(TextView) findViewById(R.id.house_details_title);
		sellprice=(TextView) findViewById(R.id.house_details_sellprice);
		square=(TextView) findViewById(R.id.house_details_square);
		count=(TextView) findViewById(R.id.house_details_count);
		sellpriceunit=(TextView) findViewById(R.id.house_details_sellpriceunit);
		propertydirction=(TextView) findViewById(R.id.house_details_propertydirction);
		floor=(TextView) findViewById(R.id.house_details_floor);
		estatename=(TextView) findViewById(R.id.house_details_estatename);
		completeyear=(TextView) findViewById(R.id.house_details_completeyear);
		propertydecoration=(TextView) findViewById(R.id.house_details_propertydecoration);
		propertytax=(TextView) findViewById(R.id.house_details_propertytax);
		propertyusage=(TextView) findViewById(R.id.house_details_propertyusage);
		hot=(TextView) findViewById(R.id.house_details_hot);
		propdesc=(TextView) findViewById(R.id.house_details_propdesc);
		headportrait=(ImageView) findViewById(R.id.house_details_headportrait);
		topname=(TextView) findViewById(R.id.house_details_topname);
		bottomname=(TextView) findViewById(R.id.house_details_bottomname);
		call=(ImageButton) findViewById(R.id.house_details_call);
		msg=(ImageButton) findViewById(R.id.house_details_msg);
		bespoke=(ImageButton) findViewById(R.id.house_details_bespoke);
		labelView=(LinearLayout) findViewById(R.id.house_details_label);
		
		//图片
		imgsList=new ArrayList<String>();
		pagerAdapter=new ImagePagerAdapter(mContext,imgsList);
		imgs.setAdapter(pagerAdapter);
		
		
		// Only back gets a listener here; call and msg are wired in GetHouseInfo once the contact
		// number is known, so until then they do nothing.
		back.setOnClickListener(this);
		
		new GetHouseInfo().execute();
		
		new GetHouseImgs().execute();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.house_details_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 查询二手房信息
	 */
	private class GetHouseInfo extends AsyncTask<Void,Void,House>{

		@Override
		protected House doInBackground(Void... params) {
			IntermediaryService interService=new IntermediaryService(mContext);
			House house=interService.getHouseByid(houseid);
			return house;
		}

		@Override
		protected void onPostExecute(House result) {
			// A null house leaves every field as the layout defines it.
			if(result!=null){
				title.setText(result.getTitle());
				// Sell price is shown as returned with a 万 suffix, without going through
				// NumFormatUtil.
				sellprice.setText(result.getSellprice()+"万");
				square.setText(NumFormatUtil.formatNumber(result.getSquare())+"㎡");
				// A missing room or hall count shows "-", e.g. countf 3 and countt null give
				// "3室-厅".
				count.setText((result.getCountf()==null?"-":result.getCountf())+"室"+
						(result.getCountt()==null?"-":result.getCountt())+"厅");
				//标签
				labelView.removeAllViews();
				if(result.getLabel()!=null&&result.getLabel().length()>0){
					// Labels are split on the full-width comma "，", and at most the first three
					// are shown, each colored by the hColors entry at its index. For example,
					// "A，B，C，D" shows A, B and C with hColors[0] to hColors[2].
					String[] labels=result.getLabel().split("，");
					if(labels.length>0){
						for(int i=0;i<(labels.length>3?3:labels.length);i++){
							labelView.addView(SimpleViewUtil.createLabelTextView(mContext,labels[i], CommonConfig.Constants.hColors[i]));
						}
					}
				}
				sellpriceunit.setText(NumFormatUtil.formatNumber(result.getSellpriceunit())+"元/㎡");
				propertydirction.setText(result.getPropertydirction());
				propertytax.setText(result.getPropertytax());
				propertyusage.setText(result.getPropertyusage());
				// Shown as floor over total floors, e.g. "5/18".
				floor.setText(result.getFloor()+"/"+result.getFloorall());
				estatename.setText(result.getEstatename());
				completeyear.setText(result.getCompleteyear());
				propertydecoration.setText(result.getPropertydecoration());
				propertytax.setText(result.getPropertytax());
				propdesc.setText(result.getPropdesc());
				// A missing look count shows "0".
				hot.setText(result.getLookcount()==null?"0":result.getLookcount().toString());
				// The portrait is loaded only for a non-empty URL; otherwise the view keeps
				// whatever image the layout gives it.
				if(result.getHeadportrait()!=null&&result.getHeadportrait().length()>0){
					ImageLoader.getInstance().displayImage(result.getHeadportrait(), headportrait, ImageOptions.headPicOption);
				}
				topname.setText(result.getTopname());
				bottomname.setText(result.getBottomname());
				// Both listeners use the same contact mobile from the loaded record.
				call.setOnClickListener(new CallMobile(mContext, result.getContactmobile()));
				msg.setOnClickListener(new SendMessage(mContext, result.getContactmobile()));
			}
			super.onPostExecute(result);
		}
		
		
	}
	
	/**
	 * 查询二手房图片
	 */
	private class GetHouseImgs extends AsyncTask<Void,Void,List<String>>{

		@Override
		protected List<String> doInBackground(Void... params) {
			ImageService imservice=new ImageService(mContext);
			HashMap<String,String> map = new HashMap<String, String>();
			// Images are looked up by owner id, which is the house id.
			map.put("belongid", houseid);
			List<String> list = imservice.getImages(map);
			return list;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			// A null or empty list takes the else branch and shows the default picture instead of
			// the pager.
			if(result!=null&&result.size()>0){
				imgsList.addAll(result);
				pagerAdapter.notifyDataSetChanged();
				// One dot per image, with the first marked selected for page 0;
				// ImageChangeListener receives the same array to update the marks on page changes.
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
	
}
