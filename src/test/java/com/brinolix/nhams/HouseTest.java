/*
 * Robolectric tests of the house list and house details. The list part checks the first page,
 * paging, search by estate name, and the area, price, house-type and more popups. Each popup
 * choice reloads the list, and a refresh clears every filter and restores the button labels. The
 * details part checks the shown fields, the image pager with its indicator dots, and the dial and
 * SMS intents built from the agent's mobile, or a toast when there is none. Expected ids come from
 * the test data the list is loaded from.
 */
package com.brinolix.nhams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brinolix.nhams.activities.HouseDetailsActivity;
import com.brinolix.nhams.activities.IntermediaryActivity;
import com.brinolix.nhams.db.model.House;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HouseTest extends AppTestBase {

	/**
	 * A null name still puts the estatename key, with a null value, and the list then shows every
	 * house.
	 */
	private IntermediaryActivity list(String estatename) {
		return open(IntermediaryActivity.class, new Intent().putExtra("estatename", estatename));
	}

	/**
	 * The result is row ids in adapter order joined by single spaces, which is the form the
	 * asserts compare with.
	 */
	private static String ids(Activity activity) {
		return ids((ListView) activity.findViewById(R.id.intermediary_list), House::getHouseid);
	}

	private static void refresh(IntermediaryActivity houses) {
		((SwipeRefreshLayout.OnRefreshListener) houses).onRefresh();
		drain();
	}

	@Test
	public void houseListSearchesAndPages() {
		IntermediaryActivity houses = list(null);
		assertEquals("h1 h2 h3", ids(houses));
		scrollToEnd((ListView) houses.findViewById(R.id.intermediary_list));
		assertEquals("h1 h2 h3 h4 h5 h6", ids(houses));
		// h8 was not on the two loaded pages, so the name search covers all houses, not just the
		// rows shown.
		assertEquals("h1 h8", ids(list("西溪")));
	}

	@Test
	public void eachFilterReloadsAndRefreshClearsThem() {
		IntermediaryActivity houses = list(null);
		click(houses, R.id.intermediary_list_button_area);
		// pick chooses positions in the open popup: area 1 with sub-area 0 leaves h4 and h5.
		pick(1, 0);
		assertEquals("h4 h5", ids(houses));
		click(houses, R.id.intermediary_list_button_more);
		pick(0, 1);
		// More with first position 0 only reorders, and the area filter stays: the same two houses
		// in reverse.
		assertEquals("h5 h4", ids(houses));
		refresh(houses);
		assertEquals("h1 h2 h3", ids(houses));
		// After a refresh the area button shows its default string again.
		assertEquals(houses.getString(R.string.search_area), text(houses, R.id.intermediary_list_button_area));

		click(houses, R.id.intermediary_list_button_price);
		pick(8, 10);
		assertEquals("h2 h5", ids(houses));
		// Price positions 8 to 10 become the label 150~250 with a down arrow.
		assertEquals("150~250▼", text(houses, R.id.intermediary_list_button_price));
		refresh(houses);
		click(houses, R.id.intermediary_list_button_housetype);
		pick(6);
		assertEquals("h6", ids(houses));
		click(houses, R.id.intermediary_list_button_housetype);
		pick(3);
		// A second house-type pick replaces the first: h6 is gone and type 3 gives h3 and h7.
		assertEquals("h3 h7", ids(houses));
		click(houses, R.id.intermediary_list_button_more);
		pick(1, 1);
		// The more filter combines with the house type, narrowing h3 and h7 to h3.
		assertEquals("h3", ids(houses));
		refresh(houses);
		assertEquals(houses.getString(R.string.search_housetype), text(houses, R.id.intermediary_list_button_housetype));
		click(houses, R.id.intermediary_list_button_more);
		pick(2, 2);
		assertEquals("h4 h6 h8", ids(houses));
		click(houses, R.id.intermediary_list_button_more);
		pick(0, 4);
		// A sort choice keeps the earlier more filter, so the same three houses come back
		// reordered.
		assertEquals("h6 h8 h4", ids(houses));
	}

	private HouseDetailsActivity details(String estatename, int row) {
		IntermediaryActivity houses = list(estatename);
		ListView list = (ListView) houses.findViewById(R.id.intermediary_list);
		// performClick on a fresh row view from getView opens the details, so the row's click
		// handler is set inside getView and not on the ListView.
		list.getAdapter().getView(row, null, list).performClick();
		HouseDetailsActivity details = follow(houses, HouseDetailsActivity.class);
		// Drains after following so the details have loaded before fields are read.
		drain();
		return details;
	}

	@Test
	public void houseDetailsShowFieldsAndContactTheAgent() {
		HouseDetailsActivity details = details("钱塘", 0);
		// The title joins the estate name, the room count and the area.
		assertEquals("钱塘人家 4室2厅 156㎡", text(details, R.id.house_details_title));
		assertEquals("520万", text(details, R.id.house_details_sellprice));
		assertEquals("4室2厅", text(details, R.id.house_details_count));
		// 5,200,000 yuan over 156㎡ is about 33333.3, which matches the 33333 shown.
		assertEquals("33333元/㎡", text(details, R.id.house_details_sellpriceunit));
		assertEquals("25/30", text(details, R.id.house_details_floor));
		assertEquals("[满五唯一, 近地铁, 学区房]", texts(details.findViewById(R.id.house_details_label)).toString());
		assertEquals(2, ((ViewPager) details.findViewById(R.id.house_details_imgs)).getAdapter().getCount());
		// One indicator dot for each of the two images.
		assertEquals(2, ((ViewGroup) details.findViewById(R.id.house_details_circles)).getChildCount());

		click(details, R.id.house_details_call);
		Intent dial = shadowOf(details).getNextStartedActivity();
		// ACTION_DIAL only fills in the dialler, and the number is the agent's mobile.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000004", dial.getDataString());
		click(details, R.id.house_details_msg);
		Intent sms = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000004", sms.getDataString());
	}

	@Test
	public void houseWithoutMobileSaysSo() {
		// Row 1 of the 西溪 search is a house with no agent mobile.
		HouseDetailsActivity details = details("西溪", 1);
		assertEquals("西溪花园 5室2厅 198㎡", text(details, R.id.house_details_title));
		click(details, R.id.house_details_call);
		// No intent is started, and a toast says so instead.
		assertNull(shadowOf(details).getNextStartedActivity());
		assertEquals("没有找到电话号码", ShadowToast.getTextOfLatestToast());
	}
}
