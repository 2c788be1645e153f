/*
 * Robolectric tests of the main screen. They cover switching between the business and personal
 * tabs, the recommended-house list, including an empty reply, and the search box routing by
 * spinner choice. They also cover the shortcut and personal entries that start other activities,
 * and the notice centre's paging and refresh. Each test gets its activity through the inherited
 * open or start helpers and runs queued background work with drain or settle before asserting, so
 * assertions see loaded data rather than the first empty frame.
 */
package com.brinolix.nhams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.brinolix.nhams.activities.AgencyActivity;
import com.brinolix.nhams.activities.DealInquiryActivity;
import com.brinolix.nhams.activities.IntermediaryActivity;
import com.brinolix.nhams.activities.MainActivity;
import com.brinolix.nhams.activities.MyInquiryActivity;
import com.brinolix.nhams.activities.NoticeCenterActivity;
import com.brinolix.nhams.activities.SeeInquiryActivity;
import com.brinolix.nhams.activities.SettingActivity;
import com.brinolix.nhams.db.model.House;
import com.brinolix.nhams.db.model.Notice;

import org.junit.Test;

public class HomeTest extends AppTestBase {

	private MainActivity main() {
		return open(MainActivity.class, new Intent());
	}

	/**
	 * findFragmentById gives null when no fragment has that id, so a renamed id shows up as a
	 * NullPointerException in the asserts rather than a failed assertion.
	 */
	private static Fragment fragment(FragmentActivity activity, int id) {
		return activity.getSupportFragmentManager().findFragmentById(id);
	}

	@Test
	public void tabsShowOnePageAtATime() {
		MainActivity main = main();
		// Business is the first tab. Each button hides the other fragment instead of removing it,
		// so both lookups still find a fragment after every switch.
		assertFalse(fragment(main, R.id.main_fragement_business).isHidden());
		assertTrue(fragment(main, R.id.main_fragement_personal).isHidden());
		click(main, R.id.main_button_personal);
		assertTrue(fragment(main, R.id.main_fragement_business).isHidden());
		assertFalse(fragment(main, R.id.main_fragement_personal).isHidden());
		click(main, R.id.main_button_business);
		assertFalse(fragment(main, R.id.main_fragement_business).isHidden());
		assertTrue(fragment(main, R.id.main_fragement_personal).isHidden());
	}

	@Test
	public void emptyReplyLeavesHomePageEmptyAndClosesLoading() throws Exception {
		loggedIn();
		// The start, drain and settle all run inside the block given to answering with an empty
		// reply, so the page's load sees that reply. The asserts after it check for zero rows and
		// a closed loading dialog.
		MainActivity main = answering("", () -> {
			MainActivity empty = start(MainActivity.class, new Intent());
			drain();
			settle();
			return empty;
		});
		assertEquals(0, ((ListView) main.findViewById(R.id.business_housetop_list)).getAdapter().getCount());
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void homePageListsRecommendedHousesAndOpensLists() {
		MainActivity main = main();
		ListView top = (ListView) main.findViewById(R.id.business_housetop_list);
		// Three houses, the third being h4, so the list shows what the reply holds rather than a
		// run of consecutive ids.
		assertEquals(3, top.getAdapter().getCount());
		assertEquals("h1", ((House) top.getAdapter().getItem(0)).getHouseid());
		assertEquals("h4", ((House) top.getAdapter().getItem(2)).getHouseid());
		// The loading dialog must also be closed on the successful path, not only on the empty
		// one.
		assertFalse(latestDialog().isShowing());

		((EditText) main.findViewById(R.id.business_search_text)).setText("西溪");
		// With the spinner at its first position the search opens AgencyActivity, and at position
		// 1 it opens IntermediaryActivity. Both carry the typed text as the estatename extra.
		click(main, R.id.business_search_button);
		// getNextStartedActivity consumes the intent, so the follow calls below each see only the
		// activity started by the click just before them.
		Intent estates = shadowOf(main).getNextStartedActivity();
		assertEquals(AgencyActivity.class.getName(), estates.getComponent().getClassName());
		assertEquals("西溪", estates.getStringExtra("estatename"));
		((Spinner) main.findViewById(R.id.business_spinnner)).setSelection(1);
		click(main, R.id.business_search_button);
		assertEquals("西溪", follow(main, IntermediaryActivity.class).getIntent().getStringExtra("estatename"));

		click(main, R.id.business_skip_intermediary);
		follow(main, IntermediaryActivity.class);
		click(main, R.id.business_skip_agency);
		follow(main, AgencyActivity.class);
		click(main, R.id.business_skip_notice);
		follow(main, NoticeCenterActivity.class);
		// The list's more link opens the full house list.
		click(main, R.id.business_list_more);
		follow(main, IntermediaryActivity.class);
	}

	@Test
	public void personalPageShowsEmployeeAndEntries() {
		MainActivity main = main();
		click(main, R.id.main_button_personal);
		assertEquals("张三", text(main, R.id.personal_name));
		ImageView head = (ImageView) main.findViewById(R.id.personal_head);
		// The head image appears some time after the name, so waitFor polls until a drawable is
		// set.
		waitFor(() -> head.getDrawable() != null);
		click(main, R.id.personal_mycust);
		follow(main, MyInquiryActivity.class);
		click(main, R.id.personal_seehouse);
		follow(main, SeeInquiryActivity.class);
		click(main, R.id.personal_dealcust);
		follow(main, DealInquiryActivity.class);
		click(main, R.id.personal_set);
		follow(main, SettingActivity.class);
	}

	@Test
	public void noticeCenterListsNewestFirstAndPagesByDate() {
		Activity notices = start(NoticeCenterActivity.class, new Intent());
		drain();
		ListView list = (ListView) notices.findViewById(R.id.notice_list);
		// The first page holds three notices, newest first, and a row shows both title and date.
		assertEquals("n1 n2 n3", ids(list, Notice::getNoticeid));
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(texts(row).contains("年终业绩冲刺"));
		assertTrue(texts(row).contains("2025-12-06"));
		// Reaching the list's end appends the next page, n4 to n6, after the first three.
		scrollToEnd(list);
		assertEquals("n1 n2 n3 n4 n5 n6", ids(list, Notice::getNoticeid));
		((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) notices).onRefresh();
		drain();
		assertEquals("n1 n2 n3", ids(list, Notice::getNoticeid));
		// Settling before the back click lets the refresh finish, so isFinishing reflects only the
		// back button.
		settle();
		click(notices, R.id.notice_list_back);
		assertTrue(notices.isFinishing());
	}
}
