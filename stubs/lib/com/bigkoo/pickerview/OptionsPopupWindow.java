/*
 * Stand-in for the Android-PickerView library's OptionsPopupWindow, which no registry serves.
 * Written from this app's callers (activities.SearchActivity): a popup with one or two lists as
 * wheels, a label between them and a confirm word; only the members the app calls.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Options are plain ListViews chosen by tapping a row, unlike the library's scrolling wheels. Only
 * two lists exist, so the listener's third option is always 0, while the library offers a third
 * wheel.
 */
public class OptionsPopupWindow extends PopupWindow {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Activity activity;
	private final ListView wheel1;
	private final ListView wheel2;
	private final TextView label;
	private ArrayList<ArrayList<String>> options2;
	private boolean linkage;
	private OnOptionsSelectListener listener;

	public OptionsPopupWindow(Activity activity) {
		super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		LinearLayout content = (LinearLayout) getContentView();
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		TextView confirm = new TextView(activity);
		confirm.setText("确定");
		confirm.setTextColor(Color.parseColor("#0098FF"));
		confirm.setGravity(Gravity.RIGHT);
		confirm.setPadding(24, 24, 24, 24);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && wheel1.getCount() > 0) {
					int second = wheel2.getVisibility() == View.VISIBLE ? Math.max(wheel2.getCheckedItemPosition(), 0) : 0;
					listener.onOptionsSelect(Math.max(wheel1.getCheckedItemPosition(), 0), second, 0);
				}
				dismiss();
			}
		});
		content.addView(confirm);
		LinearLayout wheels = new LinearLayout(activity);
		wheel1 = newWheel();
		wheel2 = newWheel();
		label = new TextView(activity);
		label.setTextColor(Color.BLACK);
		label.setGravity(Gravity.CENTER_VERTICAL);
		wheels.addView(wheel1, new LinearLayout.LayoutParams(0, 400, 1));
		wheels.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 400));
		wheels.addView(wheel2, new LinearLayout.LayoutParams(0, 400, 1));
		content.addView(wheels);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		wheel1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (linkage) {
					fill(wheel2, options2.get(position));
				}
			}
		});
	}

	private ListView newWheel() {
		ListView wheel = new ListView(activity);
		wheel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		return wheel;
	}

	private void fill(ListView wheel, ArrayList<String> options) {
		wheel.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_single_choice, options));
		wheel.setItemChecked(0, true);
	}

	public void setPicker(ArrayList<String> options1) {
		fill(wheel1, options1);
		wheel2.setVisibility(View.GONE);
	}

	public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
		this.options2 = options2;
		this.linkage = linkage;
		fill(wheel1, options1);
		if (!options2.isEmpty()) {
			fill(wheel2, options2.get(0));
		}
	}

	public void setLabels(String text) {
		label.setText(text);
	}

	public void setSelectOptions(int option1) {
		wheel1.setItemChecked(option1, true);
	}

	public void setSelectOptions(int option1, int option2) {
		setSelectOptions(option1);
		if (linkage && option1 < options2.size()) {
			fill(wheel2, options2.get(option1));
		}
		wheel2.setItemChecked(option2, true);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}
}
