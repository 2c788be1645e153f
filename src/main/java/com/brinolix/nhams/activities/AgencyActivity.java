/*
 * Shows a pageable, filterable list of estates. Each load runs GetAgencyList, which builds a query
 * from the search box and from filter values held by the SearchActivity superclass, fetches
 * through AgencyService, and then replaces or extends estateList according to isMore. A load
 * starts on creation, on pull-to-refresh, on a CANREF handler message, and when scrolling stops at
 * the last row. The shared isMore flag and pagenum counter must be set before each task starts,
 * because the task reads them in the background.
 */
package com.brinolix.nhams.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brinolix.nhams.R;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.db.model.Estate;
import com.brinolix.nhams.service.AgencyService;
import com.brinolix.nhams.util.DialogUtil;
import com.brinolix.nhams.view.agency.EstateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgencyActivity extends SearchActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	private Context mContext;
	private List<Estate> estateList;
	private EstateAdapter estateAdapter;
	private ListView listView;
	private SwipeRefreshLayout refreshLayout;
	private EditText searchText;
	private ImageButton back;
	private DialogUtil dialogUtil;
	/**
	 * True means the next load appends the following page; false means a page-1 load replaces the
	 * list.
	 */
	private boolean isMore = false;
	/**
	 * Page number last reported by the service; it stays null until the first load finishes.
	 */
	private Integer pagenum;
	private String estatename;
	private AgencyService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_estate_list);
		mContext = this;
		service = new AgencyService(mContext);
		// An estate name from the launching intent pre-fills the search box, so the very first
		// load is already filtered by it.
		estatename = getIntent().getStringExtra("estatename");
		searchText = (EditText) findViewById(R.id.agency_list_search);
		if (estatename != null && estatename.length() > 0) {
			searchText.setText(estatename);
		}
		back = (ImageButton) findViewById(R.id.agency_list_back);
		back.setOnClickListener(this);
		// area, unitprice and sort are fields of the superclass, which also receives their clicks
		// through this activity's listener.
		area = (RadioButton) findViewById(R.id.agency_list_button_area);
		area.setOnClickListener(this);
		unitprice = (RadioButton) findViewById(R.id.agency_list_button_price);
		unitprice.setOnClickListener(this);
		sort = (RadioButton) findViewById(R.id.agency_list_button_sort);
		sort.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.agency_list);
		estateList = new ArrayList<Estate>();
		estateAdapter = new EstateAdapter(mContext, estateList);
		listView.setAdapter(estateAdapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next page once scrolling stops at the last item
				if (scrollState == SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						isMore = true;
						new GetAgencyList().execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.agency_list_ref);
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light,
				android.R.color.holo_blue_light);
		refreshLayout.setOnRefreshListener(this);
		dialogUtil = DialogUtil.getInstance();
		initHandler();
		new GetAgencyList().execute();
	}

	@Override
	public void onRefresh() {
		isMore = false;
		initSearch();
		new GetAgencyList().execute();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// A message with what == CANREF reloads page 1 with the current filters. Other what values
		// are ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case CommonConfig.Constants.CANREF:
					isMore = false;
					new GetAgencyList().execute();
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	private class GetAgencyList extends AsyncTask<Void, Void, List<Estate>> {

		@Override
		protected void onPreExecute() {
			dialogUtil.loadingDialog(mContext);
			dialogUtil.show();
			super.onPreExecute();
		}

		@Override
		protected List<Estate> doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			if (isMore) {
				// Asks for the page after the last one loaded: if the service last reported 3,
				// page 4 is requested.
				map.put("pagenum", String.valueOf((pagenum + 1)));
			} else {
				map.put("pagenum", String.valueOf(1));
			}
			if (searchText.getText().toString().length() > 0) {
				map.put("estatename", searchText.getText().toString());
			}
			if (dsname != null) {
				map.put("dsname", dsname);
			}
			// Null filter values are left out of the query, and so are values equal to the literal
			// 不限.
			if (picename != null && !"不限".equals(picename)) {
				map.put("picename", picename);
			}
			if (minPrice != null && !"不限".equals(minPrice)) {
				map.put("minPrice", minPrice);
			}
			if (maxPrice != null && !"不限".equals(maxPrice)) {
				map.put("maxPrice", maxPrice);
			}
			if (sorttype != null) {
				map.put("sort", sorttype);
			}
			// isMore is passed along so the service can tell a follow-on page from a fresh load.
			List<Estate> list = service.getEstateList(map, isMore);
			// Read right after the fetch so the next scroll-triggered load can add one to it.
			pagenum = service.getPagenum();
			return list;
		}

		@Override
		protected void onPostExecute(List<Estate> result) {
			if (result != null) {
				// A null result keeps the current rows. Otherwise a fresh load clears them first,
				// and a follow-on page is appended.
				if (!isMore) {
					estateList.clear();
				}
				estateList.addAll(result);
				estateAdapter.notifyDataSetChanged();
			}
			// Waits one second before stopping the refresh spinner and hiding the shared loading
			// dialog.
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
