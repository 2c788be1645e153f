/*
 * Click listener that opens an SMS compose screen addressed to the stored number, using an
 * ACTION_SENDTO intent with an smsto: URI.
 */
package com.brinolix.nhams.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class SendMessage implements View.OnClickListener {
	private Context mContext;
	private String mobile;
	public SendMessage(Context context, String mobile) {
		super();
		mContext = context;
		this.mobile = mobile;
	}

	@Override
	public void onClick(View v) {
		// A null or empty number shows a short toast and starts nothing.
		if (mobile != null && mobile.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+ this.mobile));   
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, "没有找到电话号码", Toast.LENGTH_SHORT).show();
		}
	}
}
