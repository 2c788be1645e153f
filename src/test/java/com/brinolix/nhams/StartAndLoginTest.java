/*
 * Robolectric tests of app start and login. Launching loads districts, sub-areas and directions
 * from the server into SearchData's static lists and creates the user storage folder. The tests
 * check login success, refusals showing the server's message, a missing network, and a remembered
 * password. They also check the update offer, which appears only when the server reports a newer
 * version code, with its download and install intent.
 */
package com.brinolix.nhams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.EditText;

import com.brinolix.nhams.activities.LoginActivity;
import com.brinolix.nhams.activities.MainActivity;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.common.HamsApplication;
import com.brinolix.nhams.util.PreferenceUtil;
import com.brinolix.nhams.util.SearchData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class StartAndLoginTest extends AppTestBase {

	private void noUpdate() {
		// Version code 1 brings no offer while 2 does, as the last test shows, so 1 here means no
		// newer version.
		server.data.getAsJsonObject("appinfo").addProperty("vercode", 1);
	}

	private static void login(Activity login, String username, String password) {
		((EditText) login.findViewById(R.id.login_username)).setText(username);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		click(login, R.id.login_btn);
		drain();
	}

	@Test
	public void appStartsAtLoginWithAreasFromServer() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof HamsApplication);
		Activity login = launch();
		assertTrue(login instanceof LoginActivity);
		drain();
		// Without noUpdate the update check also runs, but these lists are filled regardless.
		assertEquals("[西湖区, 滨江区, 上城区]", SearchData.dsList.toString());
		// Each district's sub-area list starts with 不限 (no limit), as does the direction list.
		assertEquals("[不限, 文三路, 古荡]", SearchData.piceList.get(0).toString());
		assertEquals("[不限, 南北, 东西, 南, 东]", SearchData.directionList.toString());
		assertTrue(new File(CommonConfig.LocalStorage.APP_USER_PATH).isDirectory());
		// Prints the login screen's texts as output only; nothing asserts on it.
		System.out.println("Screen: " + texts(login.getWindow().getDecorView()));
	}

	@Test
	public void goodLoginSavesUserAndOpensMain() throws Exception {
		noUpdate();
		Activity login = launch();
		login(login, "zhangsan", "123456");
		assertEquals("e1", PreferenceUtil.getUserInfo("empid"));
		assertEquals("张三", PreferenceUtil.getUserInfo("empname"));
		assertEquals("13800000001", PreferenceUtil.getUserInfo("mobile"));
		follow(login, MainActivity.class);
		// A successful login closes the login screen after starting MainActivity.
		assertTrue(login.isFinishing());
	}

	@Test
	public void refusedLoginShowsServerMessageAndNoNetworkIsTold() throws Exception {
		noUpdate();
		Activity login = launch();
		login(login, "zhangsan", "wrong");
		// Refusals show the server's own message, and no screen is started.
		assertEquals("密码错误", dialogMessage());
		login(login, "nobody", "123456");
		assertEquals("用户名不存在", dialogMessage());
		assertNull(shadowOf(login).getNextStartedActivity());

		ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app refuse the login locally with its own message.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		login(login, "zhangsan", "123456");
		assertEquals("网络不可用", dialogMessage());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void rememberedPasswordIsRestoredNextTime() throws Exception {
		noUpdate();
		Activity login = launch();
		// The remember box is checked before logging in, so the next launch restores both fields.
		click(login, R.id.login_remember_checkbox);
		login(login, "lisi", "654321");
		Activity again = launch();
		assertEquals("lisi", text(again, R.id.login_username));
		assertEquals("654321", text(again, R.id.login_password));
		// Unchecking it on the restored screen, without logging in, is enough to clear the saved
		// password at the next launch.
		click(again, R.id.login_remember_checkbox);
		assertEquals("", text(launch(), R.id.login_password));
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		// Download needs mounted external storage, so the state is set before launching.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity login = launch();
		drain();
		Dialog offer = latestDialog();
		assertTrue(offer.isShowing());
		// The offer shows the installed version, 1.0.0, and the server's 1.1.0.
		assertEquals("1.0.0", ((android.widget.TextView) offer.findViewById(R.id.update_now_version)).getText().toString());
		assertEquals("1.1.0", ((android.widget.TextView) offer.findViewById(R.id.update_new_version)).getText().toString());
		offer.findViewById(R.id.update_button_confirm).performClick();
		Dialog progress = latestDialog();
		assertTrue(progress.findViewById(R.id.update_progress) != null);
		// The download runs in the background, so waitFor polls until the install intent is
		// started.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(CommonConfig.LocalStorage.APP_DOWNLOAD_PATH, "nhams-1.1.0.apk");
		assertEquals("file://" + apk, install.getData().toString());
		// The file is named after the new version and must exceed 64 × 1024 = 65,536 bytes.
		assertTrue(apk.length() > 64 * 1024);
		// Progress reads 100 once the install intent has been sent, and the dialog then closes.
		assertEquals("100", ((android.widget.TextView) progress.findViewById(R.id.update_progress_text)).getText().toString());
		waitFor(() -> !progress.isShowing());
	}

	@Test
	public void updateIsOfferedOnlyForNewerVersionAndCancelCloses() throws Exception {
		noUpdate();
		launch();
		drain();
		// A null latestDialog means no dialog was shown at all.
		assertNull(latestDialog());
		server.data.getAsJsonObject("appinfo").addProperty("vercode", 2);
		launch();
		drain();
		Dialog offer = latestDialog();
		offer.findViewById(R.id.update_button_cancel).performClick();
		assertFalse(offer.isShowing());
	}
}
