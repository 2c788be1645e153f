/*
 * Settings screen that routes taps on its rows: back closes it, the password, mobile and about
 * rows open their own activities, and feedback only shows a short toast.
 */
package com.brinolix.nhams.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brinolix.nhams.R;

/**
 * 设置
 *
 */
public class SettingActivity extends Activity implements View.OnClickListener{
	
	private Context mContext;

	private ImageButton back;
	private View pwd,mobile;
	private View feedback;
	private View about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		mContext = this;
		back = (ImageButton) findViewById(R.id.setting_back);
		pwd = findViewById(R.id.setting_pwd);
		mobile = findViewById(R.id.setting_mobile);
		feedback = findViewById(R.id.setting_feedback);
		about = findViewById(R.id.setting_about);
		
		back.setOnClickListener(this);
		pwd.setOnClickListener(this);
		mobile.setOnClickListener(this);
		feedback.setOnClickListener(this);
		about.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Intents are built on mContext, which is this activity, so the new screens open above
		// settings and back returns here.
		switch (view.getId()) {
			case R.id.setting_back :
				finish();
				break;
			case R.id.setting_pwd :
				Intent intent = new Intent(mContext,ModifyPasswordActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.setting_mobile :
				Intent mintent = new Intent(mContext,ModifyMobileActivity.class);
				mContext.startActivity(mintent);
				break;
			case R.id.setting_feedback :
				// No screen opens for feedback; only the toast text appears.
				Toast.makeText(mContext, "意见反馈", Toast.LENGTH_SHORT).show();
				break;
			case R.id.setting_about :
				Intent aboutintent = new Intent(mContext,AboutActivity.class);
				mContext.startActivity(aboutintent);
				break;
		}
	}

}
