/*
 * Shows the notice center list with pull-to-refresh and loading of later pages when scrolled to
 * the end. onCreate, onRefresh and the scroll listener each start GetNotice, which uses the shared
 * isMore and lastDate fields to choose the request and whether its rows replace or extend
 * noticeList. A bottom scroll uses the last notice's createtime as the cursor, while a refresh
 * clears the cursor and replaces the rows. noticeList is the adapter's own backing list, so it is
 * changed in place and followed by notifyDataSetChanged.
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

import com.brinolix.nhams.R;
import com.brinolix.nhams.db.model.Notice;
import com.brinolix.nhams.service.NoticeService;
import com.brinolix.nhams.util.DialogUtil;
import com.brinolix.nhams.view.notice.NoticeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通知中心
 */
public class NoticeCenterActivity extends Activity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	private ImageButton back;
	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private NoticeAdapter noticeAdapter;
	private List<Notice> noticeList;

	private NoticeService service;
	private Context mContext;

	private DialogUtil dialogUtil;

	/**
	 * Read in onPostExecute to decide whether new rows are appended (true) or replace the list
	 * (false).
	 */
	private boolean isMore = false;
	/**
	 * The createtime of the last loaded notice, sent as "lastDate"; null requests the first page.
	 */
	private Long lastDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_list);
		mContext = this;
		service = new NoticeService(mContext);

		back = (ImageButton) findViewById(R.id.notice_list_back);
		back.setOnClickListener(this);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.notice_list_ref);
		refreshLayout.setColorSchemeResources(android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light,
				android.R.color.holo_blue_light);
		refreshLayout.setOnRefreshListener(this);

		listView = (ListView) findViewById(R.id.notice_list);
		noticeList = new ArrayList<Notice>();
		noticeAdapter = new NoticeAdapter(mContext, noticeList);
		listView.setAdapter(noticeAdapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// scrolled to the last item: load the next page after its date
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
					isMore = true;
					lastDate = noticeList.get(view.getLastVisiblePosition()).getCreatetime();
					new GetNotice().execute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		dialogUtil = DialogUtil.getInstance();
		new GetNotice().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notice_list_back:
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
		new GetNotice().execute();
	}

	private class GetNotice extends AsyncTask<Void, Void, List<Notice>> {

		@Override
		protected void onPreExecute() {
			dialogUtil.loadingDialog(mContext);
			dialogUtil.show();
			super.onPreExecute();
		}

		@Override
		protected List<Notice> doInBackground(Void... params) {
			// The map carries only the cursor; when lastDate is null it is sent empty.
			HashMap<String,String> map = new HashMap<String,String>();
			if(lastDate!=null) {
				map.put("lastDate", String.valueOf(lastDate));
			}
			List<Notice> list = service.getNoticeList(map);
			return list;
		}

		@Override
		protected void onPostExecute(List<Notice> result) {
			// Nothing is cleared or added when the result is null or empty, so a refresh that
			// returns no rows keeps the notices already shown.
			if (result != null && result.size() > 0) {
				if (!isMore) {
					noticeList.clear();
				}
				noticeList.addAll(result);
				noticeAdapter.notifyDataSetChanged();
			}
			// Hides both the refresh spinner and the loading dialog after a one-second delay, on
			// every completion.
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
