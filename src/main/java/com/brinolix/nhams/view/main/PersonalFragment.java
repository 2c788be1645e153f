/*
 * Personal tab, built in onCreate: it inflates the layout, shows the stored employee name and head
 * image read through PreferenceUtil, and makes this fragment the click listener of four entries;
 * onCreateView returns that prebuilt view. Each click starts one activity: the user's customers,
 * customers already shown houses, customers with closed deals, or settings. The user data is read
 * only once at creation, so a later change to the stored name or head shows only in a new fragment
 * instance.
 */
package com.brinolix.nhams.view.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.activities.DealInquiryActivity;
import com.brinolix.nhams.activities.MyInquiryActivity;
import com.brinolix.nhams.activities.SeeInquiryActivity;
import com.brinolix.nhams.activities.SettingActivity;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.util.ImageOptions;
import com.brinolix.nhams.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonalFragment extends Fragment implements View.OnClickListener{
	
	private ImageView head;
	private TextView name;
	private View mycust;
	private View seehouse;
	private View dealcust;
	private View set;
	
	private Context mContext;
	
	private View mView;

	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent because onCreate has no container; onCreateView returns this
		// same view.
		mView = LayoutInflater.from(getActivity()).inflate(R.layout.personal_fragment, null);
		mContext = getActivity();
		
		head = (ImageView) mView.findViewById(R.id.personal_head);
		name = (TextView) mView.findViewById(R.id.personal_name);
		mycust = mView.findViewById(R.id.personal_mycust);
		seehouse = mView.findViewById(R.id.personal_seehouse);
		dealcust = mView.findViewById(R.id.personal_dealcust);
		set = mView.findViewById(R.id.personal_set);
		
		// 用户数据
				name.setText(PreferenceUtil.getUserInfo(CommonConfig.Constants.EMPNAME));
				// An empty stored head URL shows the bundled default head; otherwise ImageLoader
				// loads it with the head-picture options. length() is called on the stored value
				// directly, so this step relies on getUserInfo returning a string.
				if (PreferenceUtil.getUserInfo(CommonConfig.Constants.USERHEAD).length() > 0){
					ImageLoader.getInstance().displayImage(PreferenceUtil.getUserInfo(CommonConfig.Constants.USERHEAD), head, ImageOptions.headPicOption);
				} else {
					head.setImageResource(R.drawable.img_default_head);
				}
				mycust.setOnClickListener(this);
				seehouse.setOnClickListener(this);
				dealcust.setOnClickListener(this);
				set.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return mView;
	}
	
	@Override
	public void onClick(View v) {
		// A click from any other view id matches no case and does nothing.
		switch (v.getId()) {		
		//转到我的客源
		case R.id.personal_mycust:
			Intent intent1 = new Intent(mContext, MyInquiryActivity.class);
			mContext.startActivity(intent1);
			break;
		//已带看的客源
		case R.id.personal_seehouse:
			Intent intent2 = new Intent(mContext, SeeInquiryActivity.class);
			mContext.startActivity(intent2);
			break;
		//已成交的客源
		case R.id.personal_dealcust:
			Intent intent3 = new Intent(mContext, DealInquiryActivity.class);
			mContext.startActivity(intent3);
			break;
		//设置
		case R.id.personal_set:
			Intent intent4 = new Intent(mContext, SettingActivity.class);
			mContext.startActivity(intent4);
			break;
		}
	}

}
