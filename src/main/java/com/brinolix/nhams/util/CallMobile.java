/*
 * Click listener that opens the phone dialer with the stored number filled in. ACTION_DIAL only
 * shows the number, so the user still places the call.
 */
package com.brinolix.nhams.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class CallMobile implements View.OnClickListener {
	private Context mContext;
	private String mobile;

	public CallMobile(Context context, String mobile) {
		super();
		mContext = context;
		this.mobile = mobile;
	}

	@Override
	public void onClick(View v) {
		// A null or empty number shows a short toast instead of starting the dialer.
		if (mobile != null && mobile.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + mobile));
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, "没有找到电话号码", Toast.LENGTH_SHORT).show();
		}

	}
}
