/*
 * Robolectric tests of the settings screen. They cover its links to the password, mobile and about
 * screens, the feedback toast, and the back buttons. They also cover the password and mobile
 * forms, whose input checks answer with toasts and whose server results answer with dialogs. A
 * success is proved by logging in again through LoginService and reading the values it stores in
 * PreferenceUtil.
 */
package com.brinolix.nhams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brinolix.nhams.activities.AboutActivity;
import com.brinolix.nhams.activities.ModifyMobileActivity;
import com.brinolix.nhams.activities.ModifyPasswordActivity;
import com.brinolix.nhams.activities.SettingActivity;
import com.brinolix.nhams.service.LoginService;
import com.brinolix.nhams.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {

	@Test
	public void settingsOpenTheirScreensAndClose() {
		loggedIn();
		SettingActivity settings = start(SettingActivity.class, new Intent());
		click(settings, R.id.setting_pwd);
		follow(settings, ModifyPasswordActivity.class);
		click(settings, R.id.setting_mobile);
		follow(settings, ModifyMobileActivity.class);
		click(settings, R.id.setting_feedback);
		// Feedback opens no screen and only shows a toast.
		assertEquals("意见反馈", ShadowToast.getTextOfLatestToast());
		click(settings, R.id.setting_about);
		AboutActivity about = follow(settings, AboutActivity.class);
		assertEquals("1.0.0", text(about, R.id.about_version));
		click(about, R.id.about_back);
		assertTrue(about.isFinishing());
		click(settings, R.id.setting_back);
		assertTrue(settings.isFinishing());
	}

	private static ModifyPasswordActivity password(String old, String new1, String new2) {
		ModifyPasswordActivity screen = start(ModifyPasswordActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.setting_pwd_old)).setText(old);
		((EditText) screen.findViewById(R.id.setting_pwd_new)).setText(new1);
		((EditText) screen.findViewById(R.id.setting_pwd_confirmnew)).setText(new2);
		click(screen, R.id.setting_pwd_confirm);
		// Drains after the confirm click so a server reply has produced its dialog before the
		// caller checks it.
		drain();
		return screen;
	}

	@Test
	public void changedPasswordLogsIn() {
		loggedIn();
		password("123456", "abc789", "abc789");
		assertEquals("密码修改成功，将在下次登陆时生效", dialogMessage());
		LoginService login = new LoginService(RuntimeEnvironment.getApplication());
		// userLogin's first element is 1 on success and 0 on refusal: the new password works and
		// the old one no longer does.
		assertEquals(1, login.userLogin("zhangsan", "abc789")[0]);
		assertEquals(0, login.userLogin("zhangsan", "123456")[0]);
	}

	@Test
	public void passwordChecksAndFailure() {
		loggedIn();
		// The checks run in order: empty old password, wrong old password, then new passwords that
		// differ. Each of these answers with a toast, not a dialog.
		password("", "abc789", "abc789");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		password("000000", "abc789", "abc789");
		assertEquals("旧密码不正确", ShadowToast.getTextOfLatestToast());
		password("123456", "abc789", "abc780");
		assertEquals("两次输入的密码不匹配", ShadowToast.getTextOfLatestToast());
		// With uid replaced by an id the test data lacks, the change request itself fails and a
		// dialog reports it.
		PreferenceUtil.setUserInfo("uid", "gone");
		password("123456", "abc789", "abc789");
		assertEquals("密码修改失败，请稍后再试", dialogMessage());
	}

	private static void mobile(String mobile) {
		ModifyMobileActivity screen = start(ModifyMobileActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.setting_mobile_new)).setText(mobile);
		click(screen, R.id.setting_mobile_confirm);
		drain();
	}

	@Test
	public void mobileIsCheckedAndChanged() {
		loggedIn();
		mobile("");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// Seven digits fail the length check, which requires exactly 11.
		mobile("1391234");
		assertEquals("请输入11位的手机号", ShadowToast.getTextOfLatestToast());
		mobile("13912345678");
		assertEquals("手机修改成功，将在下次登陆时生效", dialogMessage());
		// Logging in again stores the server's copy of the mobile in preferences, proving the
		// change reached the server.
		new LoginService(RuntimeEnvironment.getApplication()).userLogin("zhangsan", "123456");
		assertEquals("13912345678", PreferenceUtil.getUserInfo("mobile"));
		// Changing empid, not uid, is what makes the mobile request fail.
		PreferenceUtil.setUserInfo("empid", "gone");
		mobile("13912345679");
		assertEquals("手机修改失败，请稍后再试", dialogMessage());
	}
}
