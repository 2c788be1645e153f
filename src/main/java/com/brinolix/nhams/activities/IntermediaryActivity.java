/*
 * Lists houses for sale in a ListView, with pull-to-refresh, page-by-page loading when the list is
 * scrolled to its end, and filters taken from fields inherited from SearchActivity. Each load runs
 * GetIntermediaryList, which builds a query map from the search text and filters, asks
 * IntermediaryService for one page and records the page number it reports. The shared isMore flag
 * decides whether the next result is appended (next page) or replaces the list (page 1);
 * scroll-end loads set it true, while refresh, the initial load and CANREF messages set it false.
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
import com.brinolix.nhams.db.model.House;
import com.brinolix.nhams.service.IntermediaryService;
import com.brinolix.nhams.util.DialogUtil;
import com.brinolix.nhams.view.intermediary.HouseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntermediaryActivity extends SearchActivity implements SwipeRefreshLayout.OnRefreshListener{

	private ImageButton back;
	private EditText searchText;
	private ListView listView;
	private SwipeRefreshLayout refreshLayout;

	private IntermediaryService service;
	private Context mContext;
	private String estatename;
	private DialogUtil dialogUtil;
	
	/**
	 * Set just before a task starts and read by that task in both doInBackground and
	 * onPostExecute, so it must not change while a load runs.
	 */
	private boolean isMore = false;
	/**
	 * Holds the page number the service reported after the last fetch; a next-page request asks
	 * for this plus one.
	 */
	private Integer pagenum;
	
	private List<House> houseList;
	private HouseAdapter houseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intermediary_house_list);
		mContext = this;
		service = new IntermediaryService(mContext);
		estatename = getIntent().getStringExtra("estatename");

		searchText = (EditText) findViewById(R.id.intermediary_list_search);
		// Prefills the search box with an estate name passed in the Intent so the first load is
		// already filtered by it.
		if (estatename != null && estatename.length() > 0)
			searchText.setText(estatename);
		back = (ImageButton) findViewById(R.id.intermediary_list_back);
		back.setOnClickListener(this);

		// These filter buttons are fields inherited from SearchActivity, and the activity itself
		// is their click listener.
		area = (RadioButton) findViewById(R.id.intermediary_list_button_area);
		area.setOnClickListener(this);
		price = (RadioButton) findViewById(R.id.intermediary_list_button_price);
		price.setOnClickListener(this);
		housetype = (RadioButton) findViewById(R.id.intermediary_list_button_housetype);
		housetype.setOnClickListener(this);
		more = (RadioButton) findViewById(R.id.intermediary_list_button_more);
		more.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.intermediary_list);
		houseList = new ArrayList<House>();
		houseAdapter = new HouseAdapter(mContext,houseList);
		listView.setAdapter(houseAdapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling has stopped with the last row visible, then appends
				// the next page.
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					isMore = true;
					new GetIntermediaryList().execute();
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.intermediary_list_ref);
		refreshLayout.setColorSchemeResources(android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light,
				android.R.color.holo_blue_light);
		refreshLayout.setOnRefreshListener(this);

		dialogUtil = DialogUtil.getInstance();
		initHandler();
		new GetIntermediaryList().execute();
	}

	@Override
	public void onRefresh() {
		isMore = false;
		// Called before reloading page 1 so the refresh starts from the inherited search state.
		initSearch();
		new GetIntermediaryList().execute();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Assigns the handler field inherited from SearchActivity, which receives the CANREF
		// message handled below.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// A CANREF message reloads from page 1, replacing the current rows.
				case CommonConfig.Constants.CANREF:
					isMore = false;
					new GetIntermediaryList().execute();
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	
	private class GetIntermediaryList extends AsyncTask<Void,Void,List<House>>{

		@Override
		protected void onPreExecute() {
			dialogUtil.loadingDialog(mContext);
			dialogUtil.show();
			super.onPreExecute();
		}
		
		@Override
		protected List<House> doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			if (isMore) {
				// Example: if the service reported page 2 after the last fetch, the next-page
				// request sends "3".
				map.put("pagenum", String.valueOf(pagenum+1));
			} else {
				map.put("pagenum", String.valueOf(1));
			}
			// Each filter is sent only when set; the placeholder "不限" and a house value of "0"
			// mean no filter and are left out.
			if (searchText.getText().toString().length() > 0)
				map.put("estatename", searchText.getText().toString());
			if (dsname != null)
				map.put("dsname", dsname);
			if (picename != null && !"不限".equals(picename))
				map.put("picename", picename);
			if (minPrice != null && !"不限".equals(minPrice))
				map.put("minPrice", minPrice);
			if (maxPrice != null && !"不限".equals(maxPrice))
				map.put("maxPrice", maxPrice);
			if (house != null && !"0".equals(house))
				map.put("house", house);
			if (sorttype != null)
				map.put("sort", sorttype);
			if (direction != null && !"不限".equals(direction))
				map.put("direction", direction);
			if (floortype != null)
				map.put("floortype", floortype);
			
			// isMore is passed on as well, so the service knows whether this is a follow-up page.
			List<House> list = service.getHouseList(map,isMore);
			pagenum = service.getPagenum();
			return list;
		}
		
		@Override
		protected void onPostExecute(List<House> result) {
			if(result!=null){
				if(!isMore)
					houseList.clear();
				houseList.addAll(result);
			}else{
				// A null result empties the list, even on a next-page load.
				houseList.clear();
			}
			houseAdapter.notifyDataSetChanged();
			// Waits one second before stopping the refresh spinner and closing the loading dialog
			// opened in onPreExecute.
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
