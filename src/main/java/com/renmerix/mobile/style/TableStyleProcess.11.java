package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.TableStyleObj;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class TableStyleProcess {
	private LinearLayout mainLayout;
	private TextView dataIndex_textView;
	private TextView groupId_textView;
	private Activity context = null;
	private Object mark;
	private boolean isAsyncCompleted;
	private boolean isAsyncInitCompleted;
	private int currentDataIndex;
	private int currShowDataIndex;
	private Button currentTopBtn;
	private Map<Integer,TableStyleObj> prjMap;
	private Dialog dialog;
	
	/**
	 * 初始化参数
	 *
	 */
	public static class InitialParams{
		private boolean sectionalDisplay;
		private int emptyDataIndex;
		public int getEmptyDataIndex() {
			return emptyDataIndex;
		}

		/**
		 * 是否分段显示
		 */
		public boolean isSectionalDisplay() {
			return sectionalDisplay;
		}

		public void setEmptyDataIndex(int emptyDataIndex) {
			this.emptyDataIndex = emptyDataIndex;
		}

		public void setSectionalDisplay(boolean sectionalDisplay) {
			this.sectionalDisplay = sectionalDisplay;
		}

		/**
		 * emptyDataIndex stays -1 until set, and display is not sectional by default.
		 */
		public InitialParams(){
			this.sectionalDisplay = false;
			this.emptyDataIndex = -1;
		}
	}
	
	/**
	 * 显示项名细列表的适配器参数
	 *
	 */
	class ProjectItemAdapterParams{
		private Object tag = null;
		private String blockName = null;
		private LinearLayout layout = null;
		private LinearLayout table = null;
		public String getBlockName() {
			return blockName;
		}
		public LinearLayout getLayout() {
			return layout;
		}
		public LinearLayout getTable() {
			return table;
		}
		public Object getTag() {
			return tag;
		}
		public void setBlockName(String blockName) {
			this.blockName = blockName;
		}
		public void setLayout(LinearLayout layout) {
			this.layout = layout;
		}
		public void setTable(LinearLayout table) {
			this.table = table;
		}
		public void setTag(Object tag) {
			this.tag = tag;
		}
		
	}
	
	/**
	 * 显示项名细列表的适配器
	 *
	 */
	class ProjectItemAdapter extends SimpleAdapter{
		
		private String blockName = null;
		private LinearLayout layout = null;
		private LinearLayout table = null;
		private Object tag = null;
		private boolean needHidden = true;

		private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		
		public List<Map<String, String>> getData() {
			return data;
		}

		public ProjectItemAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
		}
		
		public ProjectItemAdapter(Context context, List<Map<String, String>> data, ProjectItemAdapterParams params) {
			super(context, 
					data,
					JarAdaptor.getLayoutReportProjectItem(),
					new String[] {"itemNum", "itemCode", "itemName"},
					new int[] { JarAdaptor.getIdProjectItemNum(), JarAdaptor.getIdProjectItemCode(), JarAdaptor.getIdProjectItemName() });
			this.data = data;
			this.tag = params.getTag();
			this.blockName = params.getBlockName();
			this.layout = params.getLayout();
			this.table = params.getTable();
			init();
		}
		
		/**
		 * 隐藏小部件
		 */
		private void hiddenImageButton(){
			// After a delete, 5 or fewer remaining rows need no toggle, so both icons are hidden.
			if(data.size() <=5){
				ImageView imageExpand = (ImageView) table.findViewById(JarAdaptor.getIdProjectItemExpand());
				ImageView imageCollapse = (ImageView) table.findViewById(JarAdaptor.getIdProjectItemCollapse());
				imageExpand.setVisibility(ViewGroup.GONE);
				imageCollapse.setVisibility(ViewGroup.GONE);
			}
		}
		
		/**
		 * 显示小部件
		 */
		private void showImageButton(){
			
			if(data.size() >5){
				ImageView imageExpand = (ImageView) table.findViewById(JarAdaptor.getIdProjectItemExpand());
				ImageView imageCollapse = (ImageView) table.findViewById(JarAdaptor.getIdProjectItemCollapse());
				// Restores the expand icon only when both icons are hidden. An expanded or
				// collapsed state already shown is left alone.
				if(ViewGroup.GONE == imageExpand.getVisibility() && ViewGroup.GONE == imageCollapse.getVisibility()){
					imageCollapse.setVisibility(ViewGroup.GONE);
					imageExpand.setVisibility(ViewGroup.VISIBLE);
				}
			}
		}
		
		private void init(){
			final ImageView imageExpand = (ImageView) table.findViewById(JarAdaptor.getIdProjectItemExpand());
			final ImageView imageCollapse = (ImageView) table.findViewById(JarAdaptor.getIdProjectItemCollapse());
			imageExpand.setVisibility(ViewGroup.GONE);
			imageExpand.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ListView itemListView = (ListView) table.findViewById(JarAdaptor.getIdProjectItems());
					ProjectItemAdapter itemAdapter = (ProjectItemAdapter) itemListView.getAdapter();
					itemAdapter.setNeedHidden(false);
					itemAdapter.notifyDataSetChanged();
					// Row visibility changes alter the content height, so the list height is
					// recalculated after notifyDataSetChanged.
					CommonUtil.setListViewHeightBasedOnChildren(itemListView);
					imageExpand.setVisibility(ViewGroup.GONE);
					imageCollapse.setVisibility(ViewGroup.VISIBLE);
				}
			});
			imageCollapse.setVisibility(ViewGroup.GONE);
			imageCollapse.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ListView itemListView = (ListView) table.findViewById(JarAdaptor.getIdProjectItems());
					ProjectItemAdapter itemAdapter = (ProjectItemAdapter) itemListView.getAdapter();
					itemAdapter.setNeedHidden(true);
					itemAdapter.notifyDataSetChanged();
					CommonUtil.setListViewHeightBasedOnChildren(itemListView);
					imageCollapse.setVisibility(ViewGroup.GONE);
					imageExpand.setVisibility(ViewGroup.VISIBLE);
				}
			});
			if(data.size() > 5){
				imageCollapse.setVisibility(ViewGroup.GONE);
				imageExpand.setVisibility(ViewGroup.VISIBLE);
			}
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View result = super.getView(position, convertView, parent);
			// The tag is copied onto the row and each direct child, so a view receiving a click
			// carries the same tag.
			result.setTag(tag);
			LinearLayout linearLayout = (LinearLayout)result;
			for(int i = 0; i < linearLayout.getChildCount(); i++){
				View child = linearLayout.getChildAt(i);
				child.setTag(tag);
			}
			final int dataIndex;
			final TextView num = (TextView) result.findViewById(JarAdaptor.getIdProjectItemNum());
			num.setFocusableInTouchMode(true);
			// The row number text must be an integer, or parseInt throws NumberFormatException.
			dataIndex = Integer.parseInt(num.getText().toString());
			
			ImageView editView = (ImageView) result.findViewById(JarAdaptor.getIdProjectItemEdit());
			editView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					showProjectItems(blockName, dataIndex, getMainLayout(),num);
				}
			});
			
			ImageView delView = (ImageView) result.findViewById(JarAdaptor.getIdProjectItemDel());
			// When more than one row exists, the first row gets no delete icon and a lighter
			// background, so it cannot be deleted while other rows remain.
			if(position == 0 && data.size() > 1){
				delView.setImageDrawable(null);
				result.setBackgroundColor(context.getResources().getColor(JarAdaptor.getColorLightwhite()));
			}else{
				delView.setImageResource(JarAdaptor.getDrawableCbtnBuildingListDelBlack());
				delView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						deleteProjectItems(blockName, dataIndex, getMainLayout());
						ProjectItemAdapter.this.notifyDataSetChanged();
						hiddenImageButton();
						CommonUtil.setListViewHeightBasedOnChildren((ListView) getMainLayout().findViewById(JarAdaptor.getIdProjectItems()));
						setDataChange();
						// Only reached for the first row when it was the sole row. Deleting it
						// removes the whole table block from the main layout.
						if(position == 0){
							getMainLayout().removeView(table);
						}
					}
				});
			}
			// When collapsed, only positions 0 to 4 are shown. This matches the more-than-5
			// threshold used for the expand and collapse icons.
			if(needHidden) {
				if(position >= 5){
					result.setVisibility(View.GONE);
				}else{
					result.setVisibility(View.VISIBLE);
				}
			}else{
				result.setVisibility(View.VISIBLE);
			}
			return result;
		}

		public void setNeedHidden(boolean needHidden) {
			this.needHidden = needHidden;
		}
	}
	
	class MyGesture implements GestureDetector.OnGestureListener {
		
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// 向左滑动
			int groupId = 20000000;
			// Falls back to the default group id when the hidden group id text is not valid.
			if(MobileConstant.isValid(groupId_textView.getText().toString())) {
				groupId = Integer.parseInt(groupId_textView.getText().toString());
			}
			// A fling faster than 1500 px/s counts only when horizontal travel exceeds vertical
			// travel. Leftward moves to the next question (true), rightward to the previous
			// (false).
			if (velocityX < -1500 && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
				nextQuestion(getMainLayout(), currShowDataIndex, groupId, true);
				return true;
			}else if (velocityX > 1500 && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
				nextQuestion(getMainLayout(), currShowDataIndex, groupId, false);
				return true;
			}else{
				// Every fling is consumed, even ones that trigger no navigation.
				return true;
			}
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}
	
	class CustomOnClickListener implements View.OnClickListener {
		private int renDataIndex;
		private Button blockBtn;
		private String tableId;
		public CustomOnClickListener(int index,Button btn, String tableId) {
			this.renDataIndex = index;
			this.blockBtn = btn;
			this.tableId = tableId;
		}
		
		private void LoadLeftAndBottomBtn() {
			loadLeftAndBottomBtn(tableId,getMainLayout(),renDataIndex,false);
			ScrollView sv = (ScrollView) context.findViewById(JarAdaptor.getIdContentMainLeftSv());
			if(sv != null) {
				sv.scrollTo(0, 0);
			}
		}
		
		private void cancel() {
			if(dialog != null) {
				dialog.cancel();
			}
		}
		
		/**
		 * Moves the cached table's child views into mainLayout, then drops the cache entry. Each
		 * cached table is copied only once, and a missing entry does nothing. The entry is removed
		 * by prj.getDataIndex(), so that value must equal the map key.
		 */
		private void process() {
			TableStyleObj prj = prjMap.get(renDataIndex);
			if(prj == null){
			}else{
				LinearLayout main = (LinearLayout) prj.getMain();
				copyChildViews(main, mainLayout);
				prjMap.remove(prj.getDataIndex());
			}
		}
		@Override
		public void onClick(View v) {
			currShowDataIndex = renDataIndex;
			// Tables past the initially loaded range cannot be opened until async initialisation
			// finishes. currShowDataIndex is still updated first.
			if(renDataIndex > getInitloadtopDataindex() && !isAsyncInitCompleted){
				CommonUtil.showMessage(context, "请稍等，正在初始化表样...");
				return;
			}
			dataIndex_textView.setText(String.valueOf(renDataIndex));
			// currentTopBtn must already be set before the first click, or this throws.
			currentTopBtn.setBackgroundResource(JarAdaptor.getDrawableDefaultblocktopbtn());
			blockBtn.setBackgroundResource(JarAdaptor.getDrawableSelectedblocktopbtn());

			currentTopBtn = blockBtn;
			
			TableStyleObj prj = prjMap.get(renDataIndex);
			// Once async loading is done, nothing is waited for. An absent or incomplete entry
			// just reloads the side and bottom buttons.
			if(isAsyncCompleted) {
				if(prj != null && prj.isComplete()) {
					process();
				}
				LoadLeftAndBottomBtn();
				return;
			}
			if(prj != null) {
				if(prj != null && prj.isComplete()) {
					process();
					LoadLeftAndBottomBtn();
					return;
				}
			}
			currentDataIndex = renDataIndex;
			dialog = ProgressDialog.show(context, "请等待...","正在打开表样...");
			
			// Created inside onClick, so it runs on the UI thread. handleMessage can therefore
			// touch views and cancel the dialog, which the worker thread must not do.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					process();
					LoadLeftAndBottomBtn();
					cancel();
				}
			};
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Blocks this worker thread until another thread calls notify on mark. Only
					// then is the handler asked to finish opening the table. If mark is never
					// notified, the progress dialog stays open.
					synchronized (mark) {
						try{
							mark.wait();
						}catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(0);	
				}
			}).start();
		}
		
	}

}
