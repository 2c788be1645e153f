/*
 * Base list screen that turns taps on filter buttons into bottom picker popups and picker choices
 * into filter strings for a subclass. onClick maps each button id to an init method. That method
 * builds an OptionsPopupWindow from SearchData lists, restores the last selected indices, shows it
 * at the bottom and dims the window, and DismissListener restores full opacity on close. Each
 * select listener stores its indices and filter values in fields, updates the button label, then
 * sends a CANREF message to the subclass's handler so it can reload. initSearch puts filters,
 * indices and labels back to their defaults.
 */
package com.brinolix.nhams.activities;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.brinolix.nhams.R;
import com.brinolix.nhams.common.CommonConfig;
import com.brinolix.nhams.util.SearchData;

/**
 *列表页搜索器 
 *
 *
 */
public class SearchActivity extends Activity implements View.OnClickListener{

	/**
	 * Filter buttons that subclasses assign. initSearch skips any that are left null, so a screen
	 * may wire up only some of them.
	 */
	protected RadioButton area,price,housetype,unitprice,more;
	protected RadioButton sort;
	
	/**
	 * Subclasses must set this before any picker choice. Every selection listener sends it a
	 * message with what = CANREF so the list can be searched again.
	 */
	protected Handler handler;
	private int areaLeftIndex = 0; //区域左侧列表索引
	private int areaRightIndex = 0; //区域右侧列表索引
	private int priceLeftIndex = 0; //总价左侧列表索引
	private int priceRightIndex = 0; //总价右侧列表索引
	private int houseIndex = 0; //户型列表索引
	private int sortIndex = 0; //经纪人排序列表索引
	/**
	 * Selected rows of the more picker: moreLeft picks the category (0 sort, 1 direction, 2 floor
	 * in MoreSelect) and moreRight the row inside it; initMore reopens on both.
	 */
	private int moreLeft = 0;
	private int moreRight = 0;
	
	/**
	 * The subclass reads these filter values when it handles the message. initSearch sets them
	 * back to null to clear the filters.
	 */
	protected String picename,minPrice,maxPrice,house,sorttype;
	protected String direction; //朝向
	protected String floortype; //楼层
	/**
	 * Left-column area name from AreaSelect; picename holds the right-column name chosen under it.
	 */
	protected String dsname;
	
	

	@Override
	public void onClick(View view) {
		// Back and filter buttons of both the intermediary and agency layouts share this handler,
		// and ids not listed are ignored. Both area buttons open the same picker, but the
		// intermediary price button picks total price while the agency one picks reference unit
		// price.
		switch (view.getId()){
			case R.id.intermediary_list_back:
			case R.id.agency_list_back:
				finish();
				break;
			
			case R.id.intermediary_list_button_area:
			case R.id.agency_list_button_area:
				initArea(view);
				break;
				
			case R.id.intermediary_list_button_price:
				initPrice(view);
				break;
			
			case R.id.agency_list_button_price:
				initUnitPrice(view);
				break;
				
			case R.id.intermediary_list_button_housetype:
				initHouse(view);
				break;
			
			case R.id.intermediary_list_button_more:
				initMore(view);
				break;
				
			case R.id.agency_list_button_sort:
				initSort(view);
				break;
		}
	}
	
	/**
	 * 初始化区域选择框
	 */
	private void initArea(View view){
		OptionsPopupWindow pwOptions = new OptionsPopupWindow(SearchActivity.this);
		// The right column depends on the left row: AreaSelect reads
		// piceList.get(option1).get(option2), so piceList needs one sublist per entry of dsList.
		pwOptions.setPicker(SearchData.dsList, SearchData.piceList, true);
		//初始化选中项
		pwOptions.setSelectOptions(areaLeftIndex, areaRightIndex);
		// The window is dimmed right after showing and DismissListener undoes it, so each popup
		// here is given that listener.
		pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		//设置背景逐渐变暗
		setWindowAlpha(0.7f);
		//配置回调方法
		pwOptions.setOnoptionsSelectListener(new AreaSelect(view));
		//设置popwindow消失监听
		pwOptions.setOnDismissListener(new DismissListener());
	}
	
	/**
	 * 初始化价格选择框
	 */
	private void initPrice(View view){
		OptionsPopupWindow pwOptions = new OptionsPopupWindow(SearchActivity.this);
		// The two columns come from separate left and right lists; the stored indices applied next
		// make a reopened picker show the last range.
		pwOptions.setPicker(SearchData.priceLeftList, SearchData.priceRightList, false);
		//设置标签
		pwOptions.setLabels("~");
		//设置价格初始值
		pwOptions.setSelectOptions(priceLeftIndex,priceRightIndex);
		//显示
		pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		//设置背景逐渐变暗
		setWindowAlpha(0.7f);
		//配置回调方法
		pwOptions.setOnoptionsSelectListener(new PriceSelect(view));
		//设置popwindow消失监听
		pwOptions.setOnDismissListener(new DismissListener());
	}
	
	/**
	 * 初始化参考单价
	 * @param view
	 */
	private void initUnitPrice(View view){
		OptionsPopupWindow pwOptions = new OptionsPopupWindow(SearchActivity.this);
		pwOptions.setPicker(SearchData.unitPriceLeftList, SearchData.unitPriceRightList, false);
		//设置标签
		pwOptions.setLabels("~");
		//设置价格初始值
		pwOptions.setSelectOptions(priceLeftIndex,priceRightIndex);
		//显示
		pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		//设置背景逐渐变暗
		setWindowAlpha(0.7f);
		//配置回调方法
		pwOptions.setOnoptionsSelectListener(new UnitPriceSelect(view));
		//设置popwindow消失监听
		pwOptions.setOnDismissListener(new DismissListener());
	}
	
	/**
	 * 初始化户型选择框
	 */
	private void initHouse(View view){
		OptionsPopupWindow pwOptions = new OptionsPopupWindow(SearchActivity.this);
		// Single-column picker; HouseSelect reads only option1.
		pwOptions.setPicker(SearchData.houseList);
		pwOptions.setSelectOptions(houseIndex);
		pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		//设置背景逐渐变暗
		setWindowAlpha(0.7f);
		//配置回调方法
		pwOptions.setOnoptionsSelectListener(new HouseSelect(view));
		//设置popwindow消失监听
		pwOptions.setOnDismissListener(new DismissListener());
	}
	
	/**
	 * 更多选项选择框初始化
	 */
	private void initMore(View view){
		OptionsPopupWindow pwOptions = new OptionsPopupWindow(SearchActivity.this);
		// MoreSelect treats the left index as a category and the right index as a row within it.
		pwOptions.setPicker(SearchData.moreLeftList, SearchData.moreRightList, true);
		pwOptions.setSelectOptions(moreLeft,moreRight);
		pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		//设置背景逐渐变暗
		setWindowAlpha(0.7f);
		//配置回调方法
		pwOptions.setOnoptionsSelectListener(new MoreSelect());
		//设置popwindow消失监听
		pwOptions.setOnDismissListener(new DismissListener());
	}
	
	/**
	 * 经纪人排序列表初始化
	 * @param view
	 */
	private void initSort(View view){
		OptionsPopupWindow pwOptions = new OptionsPopupWindow(SearchActivity.this);
		// Single column; SortSelect turns the row into a 1-based sort code.
		pwOptions.setPicker(SearchData.agencySortList);
		pwOptions.setSelectOptions(sortIndex);
		pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		//设置背景逐渐变暗
		setWindowAlpha(0.7f);
		//配置回调方法
		pwOptions.setOnoptionsSelectListener(new SortSelect());
		//设置popwindow消失监听
		pwOptions.setOnDismissListener(new DismissListener());
	}
	
	/**
	 * 设置窗口透明度
	 * @param alpha
	 */
	private void setWindowAlpha(float alpha){
		// Alpha is set on the activity's own window attributes, so the whole screen behind the
		// popup fades: 0.7f while a picker is open, 1f after dismiss.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}
	
	/**
	 * Subclasses call this to clear the search. Afterwards all eight filter strings are null and
	 * each picker reopens on its first row. Only the buttons the subclass assigned get their
	 * default label back.
	 */
	protected void initSearch(){
		//过滤条件置空
		picename = null;
		minPrice = null;
		maxPrice = null;
		house = null;
		sorttype = null;
		dsname = null;
		direction = null;
		floortype = null;
		//选中条目索引置0
		areaLeftIndex = 0;
		areaRightIndex = 0;
		priceLeftIndex = 0;
		priceRightIndex = 0;
		houseIndex = 0;
		sortIndex = 0;
		moreLeft = 0;
		moreRight = 0;
		//搜索按钮文本重置
		if(this.area != null)
			this.area.setText(getResources().getString(R.string.search_area));
		if(this.price != null)
			this.price.setText(getResources().getString(R.string.search_price));
		if(this.unitprice != null)
			this.unitprice.setText(getResources().getString(R.string.search_unitprice));
		if(this.housetype != null)
			this.housetype.setText(getResources().getString(R.string.search_housetype));
	}
	
	
	
	/**
	 * 弹出窗消失监听实现类
	 *
	 */
	private class DismissListener implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
        	// Undoes the 0.7f dim applied when the popup opened.
        	setWindowAlpha(1f);
        }
    }
	
	/**
	 * Called with run() directly, not on a new thread, so the message is sent from the picker
	 * callback's thread; handler must be set by then.
	 */
	private class RefreshNotifier implements Runnable{
		@Override
		public void run() {
			// The message carries only what; the subclass reads the filter values from the fields,
			// so they are assigned before this runs.
			Message msg = new Message();
			msg.what = CommonConfig.Constants.CANREF;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 区域列表选择监听实现类
	 *
	 */
	private class AreaSelect implements OptionsPopupWindow.OnOptionsSelectListener {
		
		private View view;
		
		public AreaSelect(View view){
			this.view = view;
		}

		@Override
		public void onOptionsSelect(int option1, int option2, int option3) {
			//返回的分别是三个级别的选中位置
			String lname = SearchData.dsList.get(option1);
			// Example: option1 = 2, option2 = 0 takes the first name in the third area group. The
			// button shows that name followed by ▼, and dsname and picename get the group name and
			// the area name.
			String sname = SearchData.piceList.get(option1).get(option2);
			//设置按钮上的信息
			RadioButton rb = (RadioButton)view;
			rb.setText(sname + "▼");
			//保存选中的索引，防止重新打开时索引重置
			areaLeftIndex = option1;
			areaRightIndex = option2;
			
			dsname = lname;
			picename = sname;
			new RefreshNotifier().run();
		}
    }
	
	/**
	 * 价格列表选择监听实现类
	 *
	 */
	private class PriceSelect implements OptionsPopupWindow.OnOptionsSelectListener {
		private View view;
		
		public PriceSelect(View view){
			this.view = view;
		}

		@Override
		public void onOptionsSelect(int option1, int option2, int option3) {
			//返回的分别是三个级别的选中的位置
			String priceName = SearchData.priceLeftList.get(option1) + 
					"~" + SearchData.priceLeftList.get(option2);
			//重置文本内容
			RadioButton rb = (RadioButton)view;
			rb.setText(priceName + "▼");
			//存储选中索引，防止重新打开时索引重置
			priceLeftIndex = option1;
			priceRightIndex = option2;
			//存放最小和最大价格
			minPrice = SearchData.priceLeftList.get(option1);
			maxPrice = SearchData.priceLeftList.get(option2);
			
			new RefreshNotifier().run();
		}
    }
	
	/**
	 * 户型列表选择监听实现类
	 *
	 */
	private class HouseSelect implements OptionsPopupWindow.OnOptionsSelectListener {
		private View view;
		
		public HouseSelect(View view){
			this.view = view;
		}

		@Override
		public void onOptionsSelect(int option1, int option2, int option3) {
			//户型设置
			String type = SearchData.houseList.get(option1);
			//设置按钮上的信息
			RadioButton rb = (RadioButton)view;
			rb.setText(type + "▼");
			//保存选中的索引，防止重新打开时索引重置
			houseIndex = option1;
			// house holds the row index as text, not the label; the third row gives "2".
			house = String.valueOf(option1);
			new RefreshNotifier().run();
		}
    }
	
	/**
	 * 更多条件选择监听实现类
	 *
	 */
	private class MoreSelect implements OptionsPopupWindow.OnOptionsSelectListener {
		@Override
		public void onOptionsSelect(int option1, int option2, int option3) {
			// Only the chosen category's filter changes and the others keep earlier values. Sort
			// and floor are stored 1-based (option2 = 0 gives "1"), while direction stores the
			// list text. A left index outside 0..2 sets no filter but still saves the indices and
			// refreshes.
			switch (option1) {
			//排序
			case 0:
				sorttype = String.valueOf((option2+1));
				break;
			//朝向
			case 1:
				direction = SearchData.directionList.get(option2);
				break;
			//楼层
			case 2:
				floortype = String.valueOf(option2+1);
				break;
			}
			//索引
			moreLeft = option1;
			moreRight = option2;
			//回调
			new RefreshNotifier().run();
		}
    }
	
	/**
	 * 经纪人排序条件选择监听实现类
	 *
	 */
	private class SortSelect implements OptionsPopupWindow.OnOptionsSelectListener {
		@Override
		public void onOptionsSelect(int option1, int option2, int option3) {
			sortIndex = option1;
			// Stored 1-based in the same field as the sort category of MoreSelect, so whichever
			// picker was used last decides the sort.
			sorttype = String.valueOf(option1+1);
			new RefreshNotifier().run();
		}
    }
	
	
	/**
	 * 参考单价列表选择监听实现类
	 *
	 */
	private class UnitPriceSelect implements OptionsPopupWindow.OnOptionsSelectListener {
		private View view;
		
		public UnitPriceSelect(View view){
			this.view = view;
		}

		@Override
		public void onOptionsSelect(int option1, int option2, int option3) {
			//返回的分别是三个级别的选中的位置
			String priceName = SearchData.unitPriceLeftList.get(option1) + 
					"~" + SearchData.unitPriceLeftList.get(option2);
			//重置文本内容
			RadioButton rb = (RadioButton)view;
			rb.setText(priceName + "▼");
			//存储选中索引，防止重新打开时索引重置
			priceLeftIndex = option1;
			priceRightIndex = option2;
			//存放最小和最大价格
			minPrice = SearchData.unitPriceLeftList.get(option1);
			maxPrice = SearchData.unitPriceLeftList.get(option2);
			
			new RefreshNotifier().run();
		}
    }
	
}
