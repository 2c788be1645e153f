package com.brinolix.nhams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brinolix.nhams.activities.LoginActivity;
import com.brinolix.nhams.common.HamsApplication;
import com.brinolix.nhams.util.SearchData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartAndLoginTest extends AppTestBase {

	@Test
	public void appStartsAtLoginWithAreasFromServer() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof HamsApplication);
		Activity login = launch();
		assertTrue(login instanceof LoginActivity);
		waitFor(() -> SearchData.dsList.size() == 3 && SearchData.directionList.size() == 5);
		assertEquals("西湖区", SearchData.dsList.get(0));
		assertEquals("[不限, 文三路, 古荡]", SearchData.piceList.get(0).toString());
		System.out.println("Screen: " + texts(login.getWindow().getDecorView()));
	}
}
