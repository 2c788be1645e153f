/*
 * Collects a customer name and mobile number for the estate whose id arrives in the launching
 * intent's "enid" extra, and saves them as an inquiry. Tapping confirm checks that both fields are
 * non-empty. SaveInquiry then builds a request map that adds the user's stored ids and calls
 * InquiryService.saveInquiry off the UI thread. Its result chooses a success or error dialog, and
 * confirming the success dialog closes the screen after a short delay.
 */
package com.brinolix.nhams.activities;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinolix.nhams.R;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.service.InquiryService;
import com.brinolix.nhams.util.DialogUtil;
import com.brinolix.nhams.util.PreferenceUtil;

import java.util.HashMap;

public class AddInquiryActivity extends Activity implements View.OnClickListener {
	private Context mContext;
	private String enid;
	private ImageButton back;
	private EditText name, mobile;
	private ImageButton confirm;
	private DialogUtil dialogUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_addinquiry);
		mContext = this;
		// May be null if the launching intent carries no such extra; it is put into the request
		// map as it is.
		enid = getIntent().getStringExtra("enid");
		back = (ImageButton) findViewById(R.id.add_inquiry_back);
		name = (EditText) findViewById(R.id.add_inquiry_name);
		mobile = (EditText) findViewById(R.id.add_inquiry_mobile);
		confirm = (ImageButton) findViewById(R.id.add_inquiry_confirm);
		back.setOnClickListener(this);
		confirm.setOnClickListener(this);
		dialogUtil = DialogUtil.getInstance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_inquiry_back:
			finish();
			break;
		case R.id.add_inquiry_confirm:
			// Both fields only need to be non-empty, so a value made only of spaces passes this
			// check.
			if (name.getText().toString().length() == 0
					|| mobile.getText().length() == 0) {
				dialogUtil.showErrorDialog(mContext, "请输入姓名和手机号");
			} else {
				new SaveInquiry().execute();
			}
			break;
		}
	}

	private class SaveInquiry extends AsyncTask<Void, Void, Object[]> {

		@Override
		protected Object[] doInBackground(Void... params) {
			InquiryService service = new InquiryService(mContext);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("enid", enid);
			map.put("custname", name.getText().toString());
			map.put("custtel", mobile.getText().toString());
			// The registering person and company come from saved user info, so that info must have
			// been stored before this screen saves anything.
			map.put("regperson", PreferenceUtil.getUserInfo(CommonConfig.Constants.EMPID));
			map.put("regdeptid", PreferenceUtil.getUserInfo(CommonConfig.Constants.COMID));
			map.put("comid", PreferenceUtil.getUserInfo(CommonConfig.Constants.COMID));
			Object[] result = service.saveInquiry(map);
			return result;
		}

		@Override
		protected void onPostExecute(Object[] result) {
			// A null result shows no dialog. Otherwise result[0] is read as an integer: above zero
			// (for example 1) shows result[1] as a success message, while 0 or less shows
			// result[1] as an error.
			if (result != null) {
				if (Integer.parseInt(result[0].toString()) > 0) {
					dialogUtil.showSuccessDialog(mContext, result[1].toString(),
							onSweetClickListener);
				} else {
					dialogUtil.showErrorDialog(mContext, result[1].toString());
				}
			}
			super.onPostExecute(result);
		}
	}

	private SweetAlertDialog.OnSweetClickListener onSweetClickListener = new SweetAlertDialog.OnSweetClickListener() {

		@Override
		public void onClick(SweetAlertDialog sweetAlertDialog) {
			if (sweetAlertDialog.isShowing()) {
				sweetAlertDialog.dismiss();
			}
			// Waits 500 ms after dismissing the dialog before finishing the activity.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					AddInquiryActivity.this.finish();
				}
			}, 500);
		}
	};
}
