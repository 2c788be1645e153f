/*
 * Shows the user's viewing-request inquiries in a list with pull-to-refresh and load-more paging.
 * onCreate builds the list and starts a first GetSeeInquiry fetch. Scrolling to the last row sets
 * isMore and takes that row's regdate as lastDate, so the next fetch appends, while a pull refresh
 * clears both so the fetch replaces the list. GetSeeInquiry shows a loading dialog, queries
 * InquiryService on a background thread, and hides the dialog and refresh spinner one second after
 * results arrive.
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
import com.brinolix.nhams.view.inquiry.SeeInquiryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 求看房
 *
 */
public class SeeInquiryActivity extends Activity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
	
	private Context mContext;
	
	private ImageButton back;
	private TextView title;
	private ListView listView;
	private SeeInquiryAdapter inquiryAdapter;
	private List<Inquiry> inquiryList; 
	
	/**
	 * isMore decides whether onPostExecute appends (true) or replaces (false); lastDate, when
	 * non-null, is sent as the paging cursor.
	 */
	private boolean isMore = false;
	private Long lastDate;
	
	private SwipeRefreshLayout refreshLayout;
	private InquiryService service;
	
	private DialogUtil dialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_inquiry_list);
		mContext = this;
		//初始化服务
		service = new InquiryService(mContext);
		//初始化标题
		back = (ImageButton) findViewById(R.id.inquiry_list_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.inquiry_list_title);
		title.setText(getResources().getString(R.string.inquiry_title_seeinquiry));
		//初始化列表
		listView = (ListView) findViewById(R.id.inquiry_list);
		inquiryList = new ArrayList<Inquiry>();
		inquiryAdapter = new SeeInquiryAdapter(mContext,inquiryList);
		listView.setAdapter(inquiryAdapter);
		//列表滚动监听
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					// Fires only once scrolling stops with the last row visible; the count check
					// keeps an empty list from being indexed.
					if(listView.getCount() > 0 && listView.getLastVisiblePosition() == (listView.getCount() - 1) ){
						isMore = true;
						//更新时间戳
						lastDate = inquiryList.get(listView.getLastVisiblePosition()).getRegdate();
						new GetSeeInquiry().execute();
		            }
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		//刷新控件的初始化
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.inquiry_list_ref);
		refreshLayout.setColorSchemeResources(android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, android.R.color.holo_red_light,android.R.color.holo_blue_light);
		//刷新监听
		refreshLayout.setOnRefreshListener(this);
		//获取DialogUtil实例
		dialogUtil = DialogUtil.getInstance();
		//首先填充数据
		new GetSeeInquiry().execute();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.inquiry_list_back:
			finish();
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// Clearing both makes the next fetch a first page that replaces the list instead of
		// extending it.
		isMore = false;
		lastDate = null;
		new GetSeeInquiry().execute();
	}
	
	/**
	 * 异步线程
	 *
	 */
	private class GetSeeInquiry extends AsyncTask<Void,Void,List<Inquiry>>{

		@Override
		protected void onPreExecute() {
			dialogUtil.loadingDialog(mContext);
			dialogUtil.show();
			super.onPreExecute();
		}

		@Override
		protected List<Inquiry> doInBackground(Void... params) {
			HashMap<String,String> paramMap = new HashMap<String,String>();
			// Without lastDate no cursor is sent, as for the first page.
			if(lastDate != null)
				paramMap.put("lastDate",String.valueOf(lastDate));
			//设置看房求租标识
			paramMap.put("seeflag", "true");
			List<Inquiry> list = service.getMyInquiryList(paramMap);
			return list;
		}
		@Override
		protected void onPostExecute(List<Inquiry> result) {
			// A null or empty result leaves the list untouched, even after a refresh, and nothing
			// here resets isMore.
			if(result!= null && result.size() > 0){
				if(!isMore){
					inquiryList.clear();
				}
				//追加数据
				inquiryList.addAll(result);
				
				inquiryAdapter.notifyDataSetChanged();
			}
			//列表刷新控件中止
			new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	if(refreshLayout.isRefreshing()){
	            		refreshLayout.setRefreshing(false);
	                }
	                if(dialogUtil.isShowing()){
	    				dialogUtil.dismiss();
	    			}
	            }
	        }, 1000);
			super.onPostExecute(result);
		}
	}
}
