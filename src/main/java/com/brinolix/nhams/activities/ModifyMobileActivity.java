/*
 * Lets the user change the account's mobile number. onClick validates the typed number on the UI
 * thread and, if it passes, starts ModifyMobile, which sends the number through SettingService in
 * the background and then shows a success or error dialog. The isConfirm and msg fields carry the
 * validation outcome from the checks to the branch that either starts the task or shows a toast.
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
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinolix.nhams.R;
import com.brinolix.nhams.service.SettingService;
import com.brinolix.nhams.util.DialogUtil;

/**
 * 修改手机号码
 */
public class ModifyMobileActivity extends Activity implements View.OnClickListener {
	private ImageButton back;
	private EditText newmobile;
	private ImageButton confirm;

	private DialogUtil dialogUtil;
	private Context mContext;

	/**
	 * Reset to true on each confirm click and cleared by a failing check; msg then holds the toast
	 * text for that check.
	 */
	private boolean isConfirm;
	private String msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_modify_mobile);
		mContext = this;

		back = (ImageButton) findViewById(R.id.setting_mobile_back);
		newmobile = (EditText) findViewById(R.id.setting_mobile_new);
		confirm = (ImageButton) findViewById(R.id.setting_mobile_confirm);

		back.setOnClickListener(this);
		confirm.setOnClickListener(this);

		dialogUtil = DialogUtil.getInstance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_mobile_back:
			finish();
			break;
		case R.id.setting_mobile_confirm:
			isConfirm = true;
			String mobileText = newmobile.getText().toString();

			// An empty field and a 1 to 10 character field are rejected with different messages,
			// while 11 or more characters pass; a 12-character entry, for example, reaches the
			// task.
			if (mobileText.length() == 0) {
				isConfirm = false;
				msg = "请输入手机号";
			}
			if (mobileText.length() > 0 && mobileText.length() < 11) {
				isConfirm = false;
				msg = "请输入11位的手机号";
			}

			if (isConfirm) {
				new ModifyMobile().execute();
			} else {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private class ModifyMobile extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			SettingService service = new SettingService(mContext);
			// The field is read again here rather than reusing the text validated in onClick.
			String mobile = newmobile.getText().toString();

			Integer result = service.modifyMobile(mobile);
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A positive count from modifyMobile is treated as success; zero or a negative value
			// shows the error dialog.
			if (result > 0) {
				dialogUtil.showSuccessDialog(mContext, "手机修改成功，将在下次登陆时生效",
						new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								// The screen closes 500 ms after the success dialog's button is
								// tapped.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								}, 500);
							}
						});
			} else {
				dialogUtil.showErrorDialog(mContext, "手机修改失败，请稍后再试");
			}
			super.onPostExecute(result);
		}
	}
}
