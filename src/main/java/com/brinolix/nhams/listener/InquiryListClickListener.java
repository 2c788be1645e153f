/*
 * Opens the inquiry detail screen when a view is clicked, passing the id given at construction as
 * the "inquiryid" intent extra.
 */
package com.brinolix.nhams.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinolix.nhams.activities.InquiryDetailsActivity;

public class InquiryListClickListener implements View.OnClickListener {

	private Context mContext;
	private String inquiryid;

	public InquiryListClickListener(Context mContext, String inquiryid) {
		this.mContext = mContext;
		this.inquiryid = inquiryid;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mContext, InquiryDetailsActivity.class);
		intent.putExtra("inquiryid", inquiryid);
		mContext.startActivity(intent);
	}
}
