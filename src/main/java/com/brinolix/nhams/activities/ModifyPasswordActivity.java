/*
 * Lets the user change the password. onClick checks the three fields in order and, only when every
 * check passes, starts ModifyPassword, which sends the new password through SettingService off the
 * UI thread and then shows a success or error dialog. isConfirm and msg carry the first failing
 * check's result to the branch that starts the task or shows a toast. The old password is compared
 * locally with the value stored through PreferenceUtil, not by the service call.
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
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.service.SettingService;
import com.brinolix.nhams.util.DialogUtil;
import com.brinolix.nhams.util.PreferenceUtil;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends Activity implements
		View.OnClickListener {
	private ImageButton back;
	private EditText oldpwd;
	private EditText newpwd;
	private EditText cnewpwd;
	private ImageButton confirm;

	private DialogUtil dialogUtil;
	private Context mContext;

	private boolean isConfirm;
	private String msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_modify_pwd);
		mContext = this;

		back = (ImageButton) findViewById(R.id.setting_pwd_back);
		oldpwd = (EditText) findViewById(R.id.setting_pwd_old);
		newpwd = (EditText) findViewById(R.id.setting_pwd_new);
		cnewpwd = (EditText) findViewById(R.id.setting_pwd_confirmnew);
		confirm = (ImageButton) findViewById(R.id.setting_pwd_confirm);

		back.setOnClickListener(this);
		confirm.setOnClickListener(this);

		dialogUtil = DialogUtil.getInstance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_pwd_back:
			finish();
			break;
		case R.id.setting_pwd_confirm:
			isConfirm = true;
			String oldText = oldpwd.getText().toString();
			String newText = newpwd.getText().toString();
			String cnewText = cnewpwd.getText().toString();

			// Each later check is guarded by isConfirm, so only the first failure sets msg; an
			// empty new password, for example, stops here even if the old one is also wrong. An
			// empty confirmation field is not caught here but fails the match check below whenever
			// the new password is non-empty.
			if (oldText.length() == 0 || newText.length() == 0) {
				isConfirm = false;
				msg = "请输入密码";
			}
			if (isConfirm && !oldText.equals(PreferenceUtil.getUserInfo(CommonConfig.Constants.PASSWORD))) {
				isConfirm = false;
				msg = "旧密码不正确";
			}
			if (isConfirm && !newText.equals(cnewText)) {
				isConfirm = false;
				msg = "两次输入的密码不匹配";
			}
			if (isConfirm) {
				new ModifyPassword().execute();
			} else {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private class ModifyPassword extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			SettingService service = new SettingService(mContext);
			// Only the new password is sent; the old one was already checked in onClick.
			String pwd = newpwd.getText().toString();

			Integer result = service.modifyPassword(pwd);
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A positive result from modifyPassword counts as success; anything else shows the
			// error dialog.
			if (result > 0) {
				dialogUtil.showSuccessDialog(mContext, "密码修改成功，将在下次登陆时生效",
						new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								// Closes the screen 500 ms after the success dialog's button is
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
				dialogUtil.showErrorDialog(mContext, "密码修改失败，请稍后再试");
			}
			super.onPostExecute(result);
		}
	}
}
