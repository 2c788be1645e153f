/*
 * Drives the estate screens end to end through AppTestBase: the estate list with search, paging
 * and filter pickers, the details screen with photos and apartment rows, the image viewer, and the
 * add-inquiry form. Every test except the image viewer test signs in first. Each test starts an
 * activity, waits out background loads with drain and settle, then asserts on row ids, texts,
 * dialogs and started intents. Failure cases either route requests through answering, which
 * replies with an empty body, or through a proxy port where nothing listens. Server data is reset
 * before every test, so seeded counts hold per test.
 */
package com.brinolix.nhams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.brinolix.nhams.activities.AddInquiryActivity;
import com.brinolix.nhams.activities.AgencyActivity;
import com.brinolix.nhams.activities.EstateDetailsActivity;
import com.brinolix.nhams.activities.ImgViewActivity;
import com.brinolix.nhams.db.model.Estate;
import com.google.gson.JsonElement;

import org.junit.Test;

public class EstateTest extends AppTestBase {

	/**
	 * Opens the estate list with a name search; with null, the unfiltered first page is shown.
	 */
	private AgencyActivity list(String estatename) {
		return open(AgencyActivity.class, new Intent().putExtra("estatename", estatename));
	}

	/**
	 * Joins the enid of every loaded row with spaces, for example "en1 en2 en3"; an empty list
	 * gives "".
	 */
	private static String ids(Activity activity) {
		return ids((ListView) activity.findViewById(R.id.agency_list), Estate::getEnid);
	}

	@Test
	public void estateListSearchesAndPages() {
		AgencyActivity agency = list(null);
		assertEquals("en1 en2 en3", ids(agency));
		// Reaching the last row loads the next page of three and appends it, giving six rows.
		scrollToEnd((ListView) agency.findViewById(R.id.agency_list));
		assertEquals("en1 en2 en3 en4 en5 en6", ids(agency));
		// A name search narrows the list to the single matching estate.
		assertEquals("en1", ids(list("西溪")));
	}

	@Test
	public void emptyReplyLeavesListEmptyAndScrollLoadsFirstPage() throws Exception {
		// Signs in before answering, so the login request still reaches the normal server.
		loggedIn();
		// Only the first list load runs while every request gets an empty 200 reply.
		AgencyActivity agency = answering("", () -> {
			AgencyActivity empty = start(AgencyActivity.class, new Intent());
			drain();
			return empty;
		});
		// The empty reply leaves the list with no rows instead of failing the screen.
		assertEquals("", ids(agency));
		scrollToEnd((ListView) agency.findViewById(R.id.agency_list));
		// With the normal server back, scrolling loads the first page, so the failed load did not
		// advance paging.
		assertEquals("en1 en2 en3", ids(agency));
	}

	@Test
	public void eachFilterReloadsAndRefreshClearsThem() {
		AgencyActivity agency = list(null);
		click(agency, R.id.agency_list_button_area);
		// The second row of the first wheel and the third of the second select the area labelled
		// 西兴, which leaves only en5.
		pick(1, 2);
		assertEquals("en5", ids(agency));
		assertEquals("西兴▼", text(agency, R.id.agency_list_button_area));
		click(agency, R.id.agency_list_button_area);
		// The first row of the second wheel widens the area, returning en2 and en5.
		pick(1, 0);
		assertEquals("en2 en5", ids(agency));
		click(agency, R.id.agency_list_button_sort);
		// The sort picker has one wheel; its second row reverses the order to en5 en2.
		pick(1);
		assertEquals("en5 en2", ids(agency));
		click(agency, R.id.agency_list_button_price);
		// Row 14 of the first price wheel and row 1 of the second give 30000~不限, leaving en2 while
		// the area filter and sort still apply.
		pick(13, 0);
		assertEquals("en2", ids(agency));
		assertEquals("30000~不限▼", text(agency, R.id.agency_list_button_price));

		((SwipeRefreshLayout.OnRefreshListener) agency).onRefresh();
		drain();
		// Refresh reloads the first page and resets the area and price buttons to their default
		// labels.
		assertEquals("en1 en2 en3", ids(agency));
		assertEquals(agency.getString(R.string.search_area), text(agency, R.id.agency_list_button_area));
		assertEquals(agency.getString(R.string.search_unitprice), text(agency, R.id.agency_list_button_price));
		click(agency, R.id.agency_list_button_sort);
		pick(2);
		// After the refresh no area or price filter applies, so the third sort row gives en6 en2
		// en7.
		assertEquals("en6 en2 en7", ids(agency));
	}

	/**
	 * Clicks a newly built row view, which works only if that view has its own click listener. It
	 * then waits for the details load and the closing of the loading dialog.
	 */
	private EstateDetailsActivity details(AgencyActivity agency, int row) {
		ListView list = (ListView) agency.findViewById(R.id.agency_list);
		list.getAdapter().getView(row, null, list).performClick();
		EstateDetailsActivity details = follow(agency, EstateDetailsActivity.class);
		drain();
		settle();
		return details;
	}

	@Test
	public void estateDetailsShowFieldsPhotosAndApartments() {
		AgencyActivity agency = list(null);
		EstateDetailsActivity details = details(agency, 0);
		assertEquals("西溪花园", text(details, R.id.agency_details_estatename));
		assertEquals("西溪置业有限公司", text(details, R.id.agency_details_developers));
		// Price gets a /㎡ suffix, the area range gets ㎡, and the opening date is shown as
		// yyyy-MM-dd.
		assertEquals("28000/㎡", text(details, R.id.agency_details_averageprice));
		assertEquals("70~140㎡", text(details, R.id.agency_details_msquare));
		assertEquals("2025-10-07", text(details, R.id.agency_details_opendate));

		ViewPager pager = (ViewPager) details.findViewById(R.id.agency_details_imgs);
		ViewGroup dots = (ViewGroup) details.findViewById(R.id.agency_details_circles);
		// Three photos give three pages and three indicator dots.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		pager.setCurrentItem(1);
		View dot = ((ViewGroup) dots.getChildAt(1)).getChildAt(0);
		// Selecting page 1 gives the second dot's inner view the selected-circle drawable.
		assertEquals(R.drawable.img_circle_selected, shadowOf(dot.getBackground()).getCreatedFromResId());
		// Tapping a photo page asks for the viewer with the tapped index and all three photo URLs.
		pager.getChildAt(1).performClick();
		Intent viewer = shadowOf(details).getNextStartedActivity();
		assertEquals(ImgViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("position", -1));
		assertEquals(3, viewer.getStringArrayListExtra("imgs").size());

		// The apartment list is the first child of the dealapart container.
		ListView aparts = (ListView) ((ViewGroup) details.findViewById(R.id.agency_details_dealapart)).getChildAt(0);
		assertEquals(3, aparts.getAdapter().getCount());
		View apart = aparts.getAdapter().getView(0, null, aparts);
		assertTrue(texts(apart).contains("2房1厅1卫78㎡(南北)"));
		// Tapping an apartment opens the viewer with only that apartment's layout picture.
		apart.performClick();
		assertEquals("[http://img.example/pics/en1_layout1.png]",
				follow(details, ImgViewActivity.class).getIntent().getStringArrayListExtra("imgs").toString());

		click(details, R.id.agency_details_addcust);
		// The add-customer button passes the estate's enid to the inquiry form.
		assertEquals("en1", follow(details, AddInquiryActivity.class).getIntent().getStringExtra("enid"));
	}

	@Test
	public void estateWithoutPhotosOrApartmentsShowsDefaults() {
		AgencyActivity agency = list("西兴");
		EstateDetailsActivity details = details(agency, 0);
		ViewGroup photos = (ViewGroup) details.findViewById(R.id.agency_details_imglayout);
		// With no photos, the image area holds one view showing the default big picture.
		assertEquals(1, photos.getChildCount());
		assertEquals(R.drawable.img_default_big, shadowOf(((ImageView) photos.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// With no apartments, the apartment area's only text is the 暂无在售户型 message.
		assertEquals("[暂无在售户型]", texts(details.findViewById(R.id.agency_details_dealapart)).toString());
	}

	@Test
	public void imageViewerPagesZoomsAndCloses() {
		java.util.ArrayList<String> imgs = new java.util.ArrayList<>();
		for (int i = 1; i <= 3; i++) {
			imgs.add("http://img.example/pics/en1_" + i + ".png");
		}
		ImgViewActivity viewer = start(ImgViewActivity.class,
				new Intent().putStringArrayListExtra("imgs", imgs).putExtra("position", 1));
		// The counter starts from 1, so start position 1 of 3 shows 2/3.
		assertEquals("2/3", text(viewer, R.id.images_view_title));
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.images_view_pager);
		pager.setCurrentItem(2);
		assertEquals("3/3", text(viewer, R.id.images_view_title));

		ImageView page = (ImageView) pager.getChildAt(0);
		// Copied so the comparison uses the state before the pinch, not a matrix object the pinch
		// may change.
		Matrix before = new Matrix(page.getImageMatrix());
		pinch(page);
		assertNotEquals(before, page.getImageMatrix());
		page.performClick();
		// A single tap on a page closes the viewer.
		assertTrue(viewer.isFinishing());
	}

	/**
	 * Sends a two-finger spread. The fingers start at x 100 and 120, 20 px apart. Five moves push
	 * each finger 30 px outward per step, ending at -50 and 270, 320 px apart, so the scale factor
	 * is above 1.
	 */
	private static void pinch(View view) {
		long down = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 100 + i * 20;
			coords[i].y = 100;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		// The second finger joins as pointer index 1, placed in the action's pointer-index bits.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		for (int step = 1; step <= 5; step++) {
			coords[0].x = 100 - step * 30;
			coords[1].x = 120 + step * 30;
			// Each move event comes 20 ms after the previous one and carries both pointers.
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 + step * 20, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		}
	}

	/**
	 * Signs in, opens the form for the given enid, fills in the name and mobile, confirms, and
	 * waits for the submit task to finish.
	 */
	private AddInquiryActivity addInquiry(String enid, String name, String mobile) {
		loggedIn();
		AddInquiryActivity add = start(AddInquiryActivity.class, new Intent().putExtra("enid", enid));
		((EditText) add.findViewById(R.id.add_inquiry_name)).setText(name);
		((EditText) add.findViewById(R.id.add_inquiry_mobile)).setText(mobile);
		click(add, R.id.add_inquiry_confirm);
		drain();
		return add;
	}

	@Test
	public void addedInquiryIsSavedOnServerAndScreenCloses() {
		AddInquiryActivity add = addInquiry("en1", "陈先生", "13911112222");
		assertEquals("客户添加成功", dialogMessage());
		// Nine inquiries exist before any add, as the refusal test confirms, so the new inquiry
		// lands at index 9.
		JsonElement saved = server.data.getAsJsonArray("inquiries").get(9);
		assertEquals("陈先生", saved.getAsJsonObject().get("custname").getAsString());
		// e1 is not typed on the form; the test expects it as the registering person for the user
		// signed in by loggedIn.
		assertEquals("e1", saved.getAsJsonObject().get("regperson").getAsString());
		Dialog dialog = latestDialog();
		dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		settle();
		// Confirming the alert and letting delayed work run closes the form.
		assertTrue(add.isFinishing());
	}

	@Test
	public void addInquiryNeedsBothFieldsAndShowsRefusal() throws Exception {
		AddInquiryActivity add = addInquiry("en1", "陈先生", "");
		assertEquals("请输入姓名和手机号", dialogMessage());
		add = addInquiry("en404", "陈先生", "13911112222");
		// An unknown estate id is refused with the message 楼盘不存在.
		assertEquals("楼盘不存在", dialogMessage());
		// Neither refused add stored anything, so the count stays at nine.
		assertEquals(9, server.data.getAsJsonArray("inquiries").size());
		assertFalse(add.isFinishing());
		answering("", () -> addInquiry("en1", "陈先生", "13911112222"));
		// An empty 200 reply is shown as the generic service error.
		assertEquals(add.getString(R.string.service_error), dialogMessage());

		int closed;
		// Binds a free port and releases it at once, so nothing listens there and proxied requests
		// fail to connect.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		throughProxy(closed, () -> addInquiry("en1", "陈先生", "13911112222"));
		// The failed connection shows the same service error text as the empty reply.
		assertEquals(add.getString(R.string.service_error), dialogMessage());
	}
}
