/*
 * Shows the user's own inquiries in a list that supports pull-to-refresh and loading further pages
 * when scrolled to the bottom. The initial load in onCreate, a refresh and a bottom scroll each
 * run GetMyInquiry, which reads the shared isMore and lastDate fields to decide what to request
 * and whether to replace or extend inquiryList. A refresh clears lastDate so the first page
 * replaces the rows, while a bottom scroll sets lastDate to the last row's regdate so the next
 * page is appended. The adapter wraps inquiryList itself, so changes appear only after
 * notifyDataSetChanged.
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
import com.brinolix.nhams.db.model.Inquiry;
import com.brinolix.nhams.service.InquiryService;
import com.brinolix.nhams.util.DialogUtil;
import com.brinolix.nhams.view.inquiry.InquiryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的预约
 */
public class MyInquiryActivity extends Activity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private ImageButton back;
	private TextView title;
	private ListView listView;
	private SwipeRefreshLayout refreshLayout;

	private InquiryAdapter inquiryAdapter;
	private List<Inquiry> inquiryList;

	private DialogUtil dialogUtil;
	private InquiryService service;

	private Context mContext;

	/**
	 * When true, the next result is appended; when false, it replaces the list.
	 */
	private boolean isMore = false;
	/**
	 * Paging cursor sent as "lastDate"; null asks the service for the first page.
	 */
	private Long lastDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_inquiry_list);
		mContext = this;
		service = new InquiryService(mContext);

		back = (ImageButton) findViewById(R.id.inquiry_list_back);
		back.setOnClickListener(this);

		title = (TextView) findViewById(R.id.inquiry_list_title);
		title.setText(getResources()
				.getString(R.string.inquiry_title_myinquiry));

		listView = (ListView) findViewById(R.id.inquiry_list);
		// The adapter holds this same list instance, so it is modified in place and never
		// reassigned.
		inquiryList = new ArrayList<Inquiry>();
		inquiryAdapter = new InquiryAdapter(mContext, inquiryList);
		listView.setAdapter(inquiryAdapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// scrolled to the last item: load the next page after its date
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
					isMore = true;
					// With 20 rows loaded and position 19 visible, for example, the regdate of
					// item 19 becomes the cursor for the next request.
					lastDate = inquiryList.get(view.getLastVisiblePosition()).getRegdate();
					new GetMyInquiry().execute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.inquiry_list_ref);
		refreshLayout.setColorSchemeResources(android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light,
				android.R.color.holo_blue_light);
		refreshLayout.setOnRefreshListener(this);

		dialogUtil = DialogUtil.getInstance();
		new GetMyInquiry().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inquiry_list_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		isMore = false;
		lastDate = null;
		new GetMyInquiry().execute();
	}

	private class GetMyInquiry extends AsyncTask<Void, Void, List<Inquiry>> {

		@Override
		protected void onPreExecute() {
			dialogUtil.loadingDialog(mContext);
			dialogUtil.show();
			super.onPreExecute();
		}

		@Override
		protected List<Inquiry> doInBackground(Void... params) {
			HashMap<String,String> map = new HashMap<String,String>();
			// Without a cursor the map is sent empty.
			if(lastDate!=null) {
				map.put("lastDate", String.valueOf(lastDate));
			}
			List<Inquiry> list = service.getMyInquiryList(map);
			return list;
		}

		@Override
		protected void onPostExecute(List<Inquiry> result) {
			// A null or empty result leaves the list untouched, so a refresh returning nothing
			// keeps the old rows and a page past the end adds nothing.
			if (result != null && result.size() > 0) {
				if (!isMore) {
					inquiryList.clear();
				}
				inquiryList.addAll(result);
				inquiryAdapter.notifyDataSetChanged();
			}
			// The spinner and loading dialog are dismissed one second after the task finishes,
			// whether or not any rows came back.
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
}
