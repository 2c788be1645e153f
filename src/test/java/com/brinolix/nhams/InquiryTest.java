/*
 * Robolectric tests of the three inquiry lists and the inquiry details screen. All three lists
 * share one layout, so one set of helpers reads the title, the row ids and the last column's text
 * and colour in any of them. The lists are checked for paging, refresh, an empty reply and row
 * clicks. The details tests check that the screen loads the linked estate from the server once the
 * local Estate table is emptied, and that it hides the estate card when an inquiry has no estate.
 */
package com.brinolix.nhams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinolix.nhams.activities.DealInquiryActivity;
import com.brinolix.nhams.activities.EstateDetailsActivity;
import com.brinolix.nhams.activities.InquiryDetailsActivity;
import com.brinolix.nhams.activities.MyInquiryActivity;
import com.brinolix.nhams.activities.SeeInquiryActivity;
import com.brinolix.nhams.db.CommonDAO;
import com.brinolix.nhams.db.model.Estate;
import com.brinolix.nhams.db.model.Inquiry;
import com.brinolix.nhams.service.AgencyService;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InquiryTest extends AppTestBase {

	/**
	 * A one-argument overload that starts the activity with an empty Intent and no extras.
	 */
	private static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.inquiry_list);
	}

	private static String ids(Activity activity) {
		return ids(list(activity), Inquiry::getInquiryid);
	}

	/** The last column of a row: its text and colour. */
	private static TextView other(Activity activity, int row) {
		// Builds a new row view from the adapter, since convertView is null, so it works whether
		// or not the ListView has laid out its children.
		View view = list(activity).getAdapter().getView(row, null, list(activity));
		return (TextView) view.findViewById(R.id.inquiry_list_other);
	}

	private static int color(int id) {
		// Resolves the colour resource to the same ARGB int that getCurrentTextColor returns.
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	@Test
	public void myInquiriesAreColouredPagedAndOpenDetails() {
		MyInquiryActivity mine = open(MyInquiryActivity.class);
		assertEquals("我的客源", text(mine, R.id.inquiry_list_title));
		assertEquals("q1 q2 q3", ids(mine));
		// In my list the last column is the status: 有效 uses the availability colour and 已购 uses
		// the deal colour.
		assertEquals("有效", other(mine, 0).getText().toString());
		assertEquals(color(R.color.inquiry_availability), other(mine, 0).getCurrentTextColor());
		assertEquals("已购", other(mine, 2).getText().toString());
		assertEquals(color(R.color.inquiry_deal), other(mine, 2).getCurrentTextColor());
		scrollToEnd(list(mine));
		assertEquals("q1 q2 q3 q4 q5 q6", ids(mine));
		// Details are found by the inquiryid extra alone, started here while the list stays open.
		InquiryDetailsActivity first = start(InquiryDetailsActivity.class, new Intent().putExtra("inquiryid", "q1"));
		drain();
		assertEquals("王先生", text(first, R.id.inquiry_details_name));
		((SwipeRefreshLayout.OnRefreshListener) mine).onRefresh();
		drain();
		assertEquals("q1 q2 q3", ids(mine));
		list(mine).getAdapter().getView(1, null, list(mine)).performClick();
		// A row click passes that row's inquiryid to the details screen.
		assertEquals("q2", follow(mine, InquiryDetailsActivity.class).getIntent().getStringExtra("inquiryid"));
	}

	@Test
	public void viewingInquiriesShowTheirOfficer() {
		SeeInquiryActivity seen = open(SeeInquiryActivity.class);
		assertEquals("已带看", text(seen, R.id.inquiry_list_title));
		assertEquals("q2 q3 q5", ids(seen));
		// In the viewed list the last column shows the officer's name, in the viewing colour,
		// instead of a status.
		assertEquals("李四", other(seen, 0).getText().toString());
		assertEquals(color(R.color.inquiry_see), other(seen, 0).getCurrentTextColor());
		scrollToEnd(list(seen));
		// The second page here holds only q6, a short page.
		assertEquals("q2 q3 q5 q6", ids(seen));
	}

	@Test
	public void closedDealsOnly() {
		DealInquiryActivity deals = open(DealInquiryActivity.class);
		assertEquals("已成交", text(deals, R.id.inquiry_list_title));
		assertEquals("q3 q5 q7", ids(deals));
	}

	@Test
	public void noDealsListStopsScrollingWithoutLoading() {
		// Gson's JsonObject.add replaces the existing member of that name, so every inquiry list
		// now comes back empty.
		server.data.add("inquiries", new JsonArray());
		DealInquiryActivity deals = open(DealInquiryActivity.class);
		// Scrolling to the end of an empty list must neither fail nor add rows.
		scrollToEnd(list(deals));
		assertEquals("", ids(deals));
	}

	@Test
	public void inquiryDetailsFetchTheEstateFromServerWhenNotLocal() {
		open(MyInquiryActivity.class);
		// Opening the list first and then emptying the local Estate table means the details screen
		// has to fetch estate en2 from the server.
		new CommonDAO<Estate>(RuntimeEnvironment.getApplication(), Estate.class).deleteAll();
		InquiryDetailsActivity details = start(InquiryDetailsActivity.class, new Intent().putExtra("inquiryid", "q2"));
		drain();
		// Two drains, so work queued while the first one runs also finishes before the asserts.
		drain();
		assertEquals("李女士", text(details, R.id.inquiry_details_name));
		assertEquals("13900000002", text(details, R.id.inquiry_details_tel));
		assertEquals("有效", text(details, R.id.inquiry_details_status));
		assertEquals("带看接待人：李四", text(details, R.id.inquiry_details_dutyofficer));
		assertEquals("钱塘人家", text(details, R.id.inquiry_details_estate_name));
		// The average price carries /㎡ with no currency word, unlike the house details price.
		assertEquals("32000/㎡", text(details, R.id.inquiry_details_estate_averageprice));
		assertEquals("[江景, 地铁]", texts(details.findViewById(R.id.inquiry_details_estate_lable)).toString());
		// The estate fetched during the details load is found locally afterwards.
		assertNotNull(new AgencyService(details).getEstateByid("en2"));
		click(details, R.id.inquiry_details_estate);
		assertEquals("en2", follow(details, EstateDetailsActivity.class).getIntent().getStringExtra("enid"));
	}

	@Test
	public void inquiryWithoutEstateHidesTheCard() {
		// q4 is on the second page, so that page is loaded before its details are opened.
		scrollToEnd(list(open(MyInquiryActivity.class)));
		InquiryDetailsActivity details = start(InquiryDetailsActivity.class, new Intent().putExtra("inquiryid", "q4"));
		drain();
		drain();
		assertEquals("钱女士", text(details, R.id.inquiry_details_name));
		// An inquiry with no officer shows a placeholder name after the same prefix.
		assertEquals("带看接待人：暂无接待人", text(details, R.id.inquiry_details_dutyofficer));
		assertEquals(View.GONE, details.findViewById(R.id.inquiry_details_estate).getVisibility());
		// The card is GONE, but performClick still runs its handler, which shows a dialog and
		// starts nothing.
		click(details, R.id.inquiry_details_estate);
		assertEquals("没有找到楼盘", dialogMessage());
		assertNull(shadowOf(details).getNextStartedActivity());
	}
}
