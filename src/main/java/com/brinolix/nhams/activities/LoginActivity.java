/*
 * Handles sign-in: pre-fills the username and, when "remember password" is on, the stored
 * password, then on button press checks connectivity and runs UserLogin in the background. A
 * successful login opens MainActivity and closes this screen; a failure shows the message returned
 * by LoginService. Separately, AutoUpdate asks the service for the latest app info on start and
 * offers an update when the installed version code is lower.
 */
package com.brinolix.nhams.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.db.model.AppInfo;
import com.brinolix.nhams.service.LoginService;
import com.brinolix.nhams.util.DialogUtil;
import com.brinolix.nhams.util.NetworkUtil;
import com.brinolix.nhams.util.PreferenceUtil;
import com.brinolix.nhams.util.UpdateManager;
import com.brinolix.nhams.util.VersionUtil;

public class LoginActivity extends Activity {

    private Context mContext;

    private EditText username, password;
    private ImageView loginBtn;
    private CheckBox rememberBtn;

    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        mContext = this;
        username = (EditText) findViewById(R.id.login_username);
        password = (EditText) findViewById(R.id.login_password);
        loginBtn = (ImageView) findViewById(R.id.login_btn);
        rememberBtn = (CheckBox) findViewById(R.id.login_remember_checkbox);
        // The username is always restored; the password only when the remember setting is on.
        username.setText(PreferenceUtil.getUserInfo(CommonConfig.Constants.USERNAME));
        boolean rbChecked = PreferenceUtil.getSystemSettingBtn(CommonConfig.SystemSettings.REMEMBERPWD);
        if (rbChecked) {
            rememberBtn.setChecked(true);
            password.setText(PreferenceUtil.getUserInfo(CommonConfig.Constants.PASSWORD));
        }

        dialogUtil = DialogUtil.getInstance();

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection the login task is not started and an error dialog
                // is shown instead.
                if (NetworkUtil.isConnected(mContext)) {
                    new UserLogin().execute();
                } else {
                    dialogUtil.showErrorDialog(mContext, "网络不可用");
                }
            }
        });
        rememberBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is saved to preferences straight away, so the choice holds even if
                // login is never attempted.
                PreferenceUtil.setSystemSettingBtn(CommonConfig.SystemSettings.REMEMBERPWD, isChecked);
            }
        });

        new AutoUpdate().execute();
    }

    /**
     * 自动更新
     */
    private class AutoUpdate extends AsyncTask<Void, Void, AppInfo> {

        @Override
        protected AppInfo doInBackground(Void... params) {
            LoginService service = new LoginService(mContext);
            AppInfo appInfo = service.getAppInfo();
            return appInfo;
        }

        @Override
        protected void onPostExecute(AppInfo result) {
            // A null result, such as a failed lookup, skips the version check without notice.
            if (null != result) {
                int nowVersion = VersionUtil.getVersionCode(mContext);
                // Only a strictly lower installed version code prompts; equal codes do nothing, so
                // 5 against a server value of 6 shows the dialog.
                if (nowVersion < result.getVercode()) {
                    UpdateManager manager = new UpdateManager(mContext, result);
                    manager.showNoticeDialog();
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 用户登录
     */
    private class UserLogin extends AsyncTask<Void, Void, Object[]> {

        @Override
        protected Object[] doInBackground(Void... params) {
            LoginService loginService = new LoginService(mContext);
            String usernameText = username.getText().toString();
            String passwordText = password.getText().toString();
            // Returns a pair: element 0 is an Integer status and element 1 an error message.
            Object[] result = loginService.userLogin(usernameText, passwordText);
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            int ret = (Integer) result[0];
            // Any positive status counts as success; zero or negative shows result[1] as the error
            // text.
            if (ret > 0) {
                // 跳转
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                // Finishing here keeps the login screen off the back stack after a successful
                // login.
                finish();
            } else {
                // 显示错误信息
                dialogUtil.showErrorDialog(mContext, result[1].toString());
            }
            super.onPostExecute(result);
        }

    }

}
