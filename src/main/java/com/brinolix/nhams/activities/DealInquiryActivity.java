/*
 * Lists the user's inquiries that have the deal status, with pull-to-refresh and loading more on
 * scroll. GetDealInquiry sends the status, plus a lastDate cursor when one is set, to
 * InquiryService.getMyInquiryList. It then replaces or extends inquiryList according to isMore.
 * Scrolling to the end sets the cursor to the last row's registration date, and a refresh clears
 * it. Both isMore and lastDate must therefore be set before each task starts.
 */
package com.brinolix.nhams.activities;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brinolix.nhams.R;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.db.model.Inquiry;
import com.brinolix.nhams.service.InquiryService;
import com.brinolix.nhams.util.DialogUtil;
import com.brinolix.nhams.view.inquiry.InquiryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DealInquiryActivity extends Activity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private Context mContext;
	private InquiryService service;
	private List<Inquiry> inquiryList;
	private boolean isMore = false;
	private ListView listView;
	private InquiryAdapter inquiryAdapter;
	private SwipeRefreshLayout refreshLayout;
	private DialogUtil dialogUtil;
	/**
	 * Registration date of the last row shown; null asks for the first batch.
	 */
	private Long lastDate;
	private ImageButton back;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_inquiry_list);
		mContext = this;
		service = new InquiryService(mContext);
		back = (ImageButton) findViewById(R.id.inquiry_list_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.inquiry_list_title);
		title.setText(getResources().getString(R.string.inquiry_title_dealinquiry));
		listView = (ListView) findViewById(R.id.inquiry_list);
		inquiryList = new ArrayList<Inquiry>();
		inquiryAdapter = new InquiryAdapter(mContext, inquiryList);
		listView.setAdapter(inquiryAdapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load older entries, starting after the last shown date
				if (scrollState == SCROLL_STATE_IDLE) {
					// The count check stops an empty list from starting a load: with no rows the
					// last visible position is -1, which equals count minus one.
					if (view.getCount() > 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
						isMore = true;
						// Here the last visible row is the list's last item, so its date marks
						// where the next batch starts.
						lastDate = inquiryList.get(view.getLastVisiblePosition()).getRegdate();
						new GetDealInquiry().execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.inquiry_list_ref);
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light,
				android.R.color.holo_blue_light);
		refreshLayout.setOnRefreshListener(this);
		dialogUtil = DialogUtil.getInstance();
		new GetDealInquiry().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inquiry_list_back:
			finish();
			break;
		}
	}

	private class GetDealInquiry extends AsyncTask<Void, Void, List<Inquiry>> {

		@Override
		protected void onPreExecute() {
			dialogUtil.loadingDialog(mContext);
			dialogUtil.show();
			super.onPreExecute();
		}

		@Override
		protected List<Inquiry> doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			if(lastDate != null) {
				map.put("lastDate", String.valueOf(lastDate));
			}
			// Every request is limited to the deal status, for the first batch and for follow-on
			// batches alike.
			map.put("status", CommonConfig.Constants.STATUS_DEAL);
			List<Inquiry> list = service.getMyInquiryList(map);
			return list;
		}

		@Override
		protected void onPostExecute(List<Inquiry> result) {
			// A null or empty result leaves the list unchanged, so reaching the end adds nothing
			// and a refresh that returns no rows keeps the old ones.
			if (result != null && result.size() > 0) {
				if (!isMore) {
					inquiryList.clear();
				}
				inquiryList.addAll(result);
				inquiryAdapter.notifyDataSetChanged();
			}
			// Hides the spinner and the shared loading dialog one second after the result arrives.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (refreshLayout.isRefreshing()) {
						refreshLayout.setRefreshing(false);
					}
					if (dialogUtil.isShowing()) {
						dialogUtil.dismiss();
					}
				}
			}, 1000);
			super.onPostExecute(result);
		}

	}

	@Override
	public void onRefresh() {
		// Clearing both makes the next task fetch the first batch with no cursor and replace the
		// list.
		isMore = false;
		lastDate = null;
		new GetDealInquiry().execute();
	}

}
