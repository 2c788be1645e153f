/*
 * Home business screen, built entirely in onCreate; onCreateView hands back that same view, so the
 * layout and its listeners last as long as the fragment instance. A spinner picks new houses
 * (position 0, AgencyActivity) or second-hand houses (position 1, IntermediaryActivity) for the
 * search, with the typed text sent as the "estatename" extra. Image buttons open those screens or
 * the notice center without search text. At creation an AsyncTask fetches the top houses off the
 * UI thread behind a loading dialog and copies the result into the list that backs HouseAdapter.
 */
package com.brinolix.nhams.view.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.brinolix.nhams.R;
import com.brinolix.nhams.activities.AgencyActivity;
import com.brinolix.nhams.activities.IntermediaryActivity;
import com.brinolix.nhams.activities.NoticeCenterActivity;
import com.brinolix.nhams.db.model.House;
import com.brinolix.nhams.service.IntermediaryService;
import com.brinolix.nhams.util.DialogUtil;
import com.brinolix.nhams.view.intermediary.HouseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessFragment extends Fragment implements View.OnClickListener {

	private Spinner spinner;
	private EditText searchtext;
	private ImageButton search;
	private ImageView intermediary;
	private ImageView agency;
	private ImageView notice;
	private ImageView more;
	private ListView housetop;
	private ArrayAdapter<String> arrayAdapter;
	private DialogUtil dialogUtil;

	private Context mContext;
	private List<House> houseList;
	private HouseAdapter houseAdapter;
	
	private View mView;

	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent because onCreate has no container yet; the view is kept in
		// mView for onCreateView.
		mView = LayoutInflater.from(getActivity()).inflate(R.layout.business_fragment, null);
		mContext = getActivity();

		spinner = (Spinner) mView.findViewById(R.id.business_spinnner);
		arrayAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_checked_text, new String[] {"新房", "二手房"});
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayAdapter);

		searchtext = (EditText) mView.findViewById(R.id.business_search_text);
		search = (ImageButton) mView.findViewById(R.id.business_search_button);
		intermediary = (ImageView) mView
				.findViewById(R.id.business_skip_intermediary);
		agency = (ImageView) mView.findViewById(R.id.business_skip_agency);
		notice = (ImageView) mView.findViewById(R.id.business_skip_notice);
		more = (ImageView) mView.findViewById(R.id.business_list_more);
		housetop = (ListView) mView.findViewById(R.id.business_housetop_list);
		// 初始化
		houseList = new ArrayList<House>();
		houseAdapter = new HouseAdapter(getActivity(), houseList);
		housetop.setAdapter(houseAdapter);

		search.setOnClickListener(this);
		intermediary.setOnClickListener(this);
		agency.setOnClickListener(this);
		notice.setOnClickListener(this);
		more.setOnClickListener(this);

		// 加载进度框
		dialogUtil = DialogUtil.getInstance();

		// Started once per fragment instance; redisplaying the view through onCreateView does not
		// fetch again.
		new HouseTopList()
				.execute();

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 开始搜索
		case R.id.business_search_button:
			// The position follows the order of the array given to arrayAdapter, so 0 is the first
			// entry and 1 the second; with text "abc" and position 1, IntermediaryActivity opens
			// with estatename "abc".
			int position = spinner.getSelectedItemPosition();
			switch (position) {
			case 0:
				Intent intent2 = new Intent(mContext, AgencyActivity.class);
				intent2.putExtra("estatename", searchtext
						.getText().toString());
				mContext.startActivity(intent2);
				break;
			case 1:
				Intent intent1 = new Intent(mContext, IntermediaryActivity.class);
				intent1.putExtra("estatename", searchtext
						.getText().toString());
				mContext.startActivity(intent1);
				break;

			default:
				break;
			}
			break;
		// 转到二手房
		case R.id.business_skip_intermediary:
			Intent intent1 = new Intent(mContext, IntermediaryActivity.class);
			mContext.startActivity(intent1);
			break;
		// 转到新房
		case R.id.business_skip_agency:
			Intent intent2 = new Intent(mContext, AgencyActivity.class);
			mContext.startActivity(intent2);
			break;
		// 转到消息中心
		case R.id.business_skip_notice:
			Intent intent3 = new Intent(mContext, NoticeCenterActivity.class);
			mContext.startActivity(intent3);
			break;
		// 转到二手房
		case R.id.business_list_more:
			// Same target as the intermediary button, also with no search text.
			Intent intent4 = new Intent(mContext, IntermediaryActivity.class);
			mContext.startActivity(intent4);
			break;
		}

	}

	// 线程
	private class HouseTopList extends AsyncTask<Void, Void, List<House>> {
		@Override
		protected void onPreExecute() {
			// The dialog is shown on the UI thread before doInBackground starts.
			dialogUtil.loadingDialog(mContext);
			dialogUtil.show();
			super.onPreExecute();
		}

		@Override
		protected List<House> doInBackground(Void... params) {
			// Runs on a background thread; the list it returns is handed to onPostExecute on the
			// UI thread.
			IntermediaryService service = new IntermediaryService(mContext);
			List<House> list = service.getHouseTopList();
			return list;
		}

		@Override
		protected void onPostExecute(final List<House> list) {
			// A null or empty result keeps whatever the list already held, which on the first load
			// is nothing.
			if (list != null && list.size() > 0) {
				houseList.clear();
				houseList.addAll(list);
				houseAdapter.notifyDataSetChanged();
			}

			// The dialog is closed one second after the result is applied, and the isShowing check
			// skips dismiss if it is already gone.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (dialogUtil.isShowing()) {
						dialogUtil.dismiss();
					}
				}
			}, 1000);
			super.onPostExecute(list);
		}
	}

}
