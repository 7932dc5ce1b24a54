/*
 * Shows the check results for one area whose code and name arrive as intent extras. initData sorts
 * base and reported records into unreported, reported, new and moved-in lists, onCreate appends
 * their sizes to the category buttons, and one CustomAdapter shows whichever list the highlighted
 * button picked, narrowed by the search box. Tapping a row opens a detail dialog, while the mark
 * button on unreported rows runs markMemoInfo, which saves the chosen status through
 * BuildingDataProcess, using the extra markChongFu picker for status "9", and then refreshes that
 * row through CallBackImpl. currentButton must be set before the list binds, and currentItem must
 * point at the row before a mark starts.
 */
package com.renmerix.mobile.pcq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerix.mobile.R;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.HcData;
import com.renmerix.mobile.style.EnHanceSimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsInfoActivity extends Activity {
	/**
	 * Keys and view ids pair by index, so "status" fills ItemSoMarkInfo; the value under "status"
	 * is display text, not a raw status code.
	 */
	private final String[] soItems = {"code", "name", "status"};
	private final int[] soItemIds = {R.id.ItemSoCode, R.id.ItemSoName, R.id.ItemSoMarkInfo};
	/**
	 * Set from the intent in onCreate before initData runs, and it scopes every area-wide query.
	 */
	private String pcqCode = null;
	private String pcqName = null;

	
	/**
	 * Refreshes the row in currentItem after a mark is saved, writing the new display text both
	 * into the row's tag map and onto its visible label so the two agree; onMarkMemo makes
	 * currentItem that row before the dialog opens.
	 */
	public class CallBackImpl implements ICallBack{
		@SuppressWarnings("unchecked")
		@Override
		public void callBack(String code, String status, String chongfuCode) {
			String statusCH = HcData.getStatusCH(status);
			((Map<String, String>)currentItem.getTag()).put(soItems[2], statusCH);
			TextView tv = (TextView) currentItem.findViewById(R.id.ItemSoMarkInfo);
			tv.setText(statusCH);
		}
	}
	
	// 重复单位
	private static void markChongFu(final BuildingDataProcess bdp,final Activity activity, final String pcqCode, final String code, final String name, final ICallBack callBack) {
		// Only reported units whose status is "1", "7" or "8" are offered as duplicate targets.
		// The picked code travels through the search box's tag: ChongfuAdapter sets it on a row
		// touch and clears it on any data change, and the OK handler reads it back. Cancelling
		// writes nothing, so the unit keeps its old status.
		final List <Map<String, String>> mapSoinpcq = getReportedSoList(bdp, pcqCode);
		
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.dialoglistview_selectchongfu, null);
		final EditText et = (EditText) dialoglayout.findViewById(R.id.editTextSearchSo_chongfu);
		final ChongfuAdapter adapter = new ChongfuAdapter(activity, mapSoinpcq, R.layout.listitem_select_chongfu, new String[] {"code", "name"},
                new int[] { R.id.ItemSoCodeChongfu, R.id.ItemSoNameChongfu }, et);
		final ListView listView = (ListView) dialoglayout.findViewById(R.id.listViewSoInPcq_chongfu);
		listView.setAdapter(adapter);
		et.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				// Typed text narrows the candidate list through the adapter's filter.
				adapter.getFilter().filter(s);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
        });
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(dialoglayout)
		.setTitle("请选择重复的企业")
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				// single select
				final String chongfuCode = (String)et.getTag();
				// A null or empty tag means no row was touched or a data change cleared the
				// choice, so the mark is refused with an alert.
				if(chongfuCode  == null || chongfuCode.length() == 0) {
					DialogUtil.showAlertDialogOnlyPositive(activity, "没有选择重复的单位,标记失败");
				}else {
					// mark database
					bdp.updateHCStatus(code, "9", chongfuCode);
					
					if(callBack != null) {
						callBack.callBack(code, "9", chongfuCode);
					}
				}
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// cancel
			}
		});
		builder.create().show();
	}
	/**
	 * Offers four outcomes whose labels in items and codes in itemsStatus pair by index; for
	 * example, picking the third label yields "9". The choice lives in itemDialog because the
	 * anonymous listeners can only reach effectively final locals. Its preset itemsStatus[0] must
	 * match the preselected index 0 given to setSingleChoiceItems, or pressing OK without touching
	 * the list would save an outcome that was never shown as checked.
	 */
	public static void markMemoInfo(final Activity activity,final String pcqCode, final String code, final String name, final ICallBack callBack) {
		final String [] items         = {"确认迁出", "确认消亡", "重复单位", "未找到"};
		final String [] itemsStatus   = {"QC",     "XW",     "9", "0"};
		final Map<String, String> itemDialog = new HashMap<String, String>();
		
		itemDialog.put("status", itemsStatus[0]);
		final BuildingDataProcess bdp = new BuildingDataProcess();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setSingleChoiceItems(items, 0, 
			new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					itemDialog.put("status", itemsStatus[which]);
				}
		}).setTitle("标注核查情况")
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				String status = itemDialog.get("status");
				
				// 重复单位操作稍微特殊一点
				if("9".equals(status)) {
					markChongFu(bdp, activity, pcqCode, code, name, callBack);
				}else {
					// mark database
					bdp.updateHCStatus(code, status);
					
					if(callBack != null) {
						// Statuses other than "9" carry no duplicate code, so an empty string is
						// passed.
						callBack.callBack(code, status, "");
					}
				}
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// cancel
			}
		});
		builder.create().show();
	}
	
	/**
	 * Invoked after a status has been written, with the unit code, the raw status and the
	 * duplicate code, which is empty unless the status is "9".
	 */
	public interface ICallBack{
		void callBack(String code, String status, String chongfuCode);
	}
	
	private List <Map<String, String>> unReportList = new ArrayList<Map<String, String>>();				 //经营户未上报
	private List <Map<String, String>> reportedList = new ArrayList<Map<String, String>>();				 //经营户已上报
    private List <Map<String, String>> newAddList = new ArrayList<Map<String, String>>();         //新增经营户
   private List <Map<String, String>> inmigrationList = new ArrayList<Map<String, String>>();          //迁入经营户
    private int selfEmployedCount = 0;
    /**
     * A single adapter serves every category; updateEditAndListView swaps its data.
     */
    private CustomAdapter adapter = null;
    /**
     * The highlighted category button. Besides styling, getView and showSoBasicInfo branch on its
     * id, so onCreate sets it before any row binds.
     */
    private View currentButton = null;
    /**
     * The row last tapped or being marked; CallBackImpl writes into it.
     */
    private View currentItem = null;
    private BuildingDataProcess bdp = new BuildingDataProcess();
    private List <Map<String, String>> selfEmployedList = new ArrayList<Map<String, String>>();
// 将HCData数据转为可在界面显示的数据
    private Map<String, String> convert2Map(HcData dsod) {
		// Fills the soItems keys, with the status stored as its display text from getStatusCH.
		Map<String, String> soMap = new HashMap<String, String>();

		soMap.put(soItems[0], dsod.getOrgCode());
		soMap.put(soItems[1], dsod.getOrgName());
		soMap.put(soItems[2], dsod.getStatusCH());
		return soMap;
	}
    
    // 获取已上报编码及名称
    private static List <Map<String, String>> getReportedSoList(final BuildingDataProcess bdp, final String pcqCode) {
    	List <Map<String, String>> mapSo = new ArrayList<Map<String, String>>();
    	// Kept records are added in the iteration order of the map returned here.
    	Map<String, HcData> mapReported = bdp.getReportedSODatas(pcqCode);
    	for(HcData dsod : mapReported.values()) {
    		if( "1".equals(dsod.getStatus())
    		 || "7".equals(dsod.getStatus())
    		 || "8".equals(dsod.getStatus())) {
    			Map<String, String> map = new HashMap<String, String>();
    			map.put("code", dsod.getOrgCode());
    			map.put("name", dsod.getOrgName());
    			mapSo.add(map);
    		}
    	}
    	return mapSo;
    }
    
// 初始化数据
	private void initData() {
    	// Walks the base records and removes each one's match from the reported map, so that map
    	// ends up holding only reported units with no base record. For example, base {A, B} and
    	// reported {A:"1", B:"QC", C:"7", D:"8"} give reported [A], unreported [B, built from its
    	// reported record], new [C] and moved-in [D]. Without the remove, A and B would also land
    	// in the second loop.
    	Map<String, HcData> mapSO = bdp.getHcDatas(pcqCode); 
		Map<String, HcData> mapReported = bdp.getReportedSODatas(pcqCode);

		for(Map.Entry<String, HcData> entry : mapSO.entrySet()) { // 迭代基础表单
    		String code = entry.getKey();
    		HcData dsod = entry.getValue();
    		HcData reportedDsod = mapReported.remove(code);
    		if(reportedDsod == null) {
    			unReportList.add(convert2Map(dsod));
    		}else {
    			// 此时已上报中，如果有标记信息，应当按标记信息显示
    			if("1".equals(reportedDsod.getStatus())) {
    				reportedList.add(convert2Map(reportedDsod));
    			}else {
    				unReportList.add(convert2Map(reportedDsod));
    			}
    		}
    	}
		// 剩余上报数据中状态为7的当成新增单位，其他当迁入单位
    	for(Map.Entry<String, HcData> entry : mapReported.entrySet()) { // 迭代上报表单
    		HcData dsod = entry.getValue();
    		if("7".equals(dsod.getStatus())) {
    			newAddList.add(convert2Map(dsod));
    		}else {
    			inmigrationList.add(convert2Map(dsod));
    		}
    	}
	}
    
    private boolean changeButtonStatus(View touchButton) {
    	// A second tap on the active button returns false, so the caller skips reloading the list
    	// and clearing the search text.
    	if(touchButton == currentButton) {
    		return false;
    	}else {
    		// The old button first takes the touched button's still-unhighlighted background, and
    		// only then is the highlight applied; swapping the steps would copy the highlight
    		// back.
    		currentButton.setBackgroundDrawable(touchButton.getBackground());
    		currentButton = touchButton;
    		currentButton.setBackgroundResource(17170451);
    		return true;
    	}
    }
    
    /**
     * Re-enables the self-employed category button whenever any message arrives.
     */
    class HandlerExtension extends Handler {
    	@Override
    	public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Button statisticinfo23View = (Button)findViewById(R.id.buttonstatisticsinfo23);
	    	statisticinfo23View.setEnabled(true);
    	}
    }
    private Handler mHandler = null;
    private Thread mThread = null;
    
    /**
     * 显示单位或个体户基本信息
     */
    private void showSoBasicInfo(final String orgCode, final String orgName, final String status, String dataIndex) {
    	// The self-employed tab shows the single record fetched by area code, so the row's own
    	// code is not used.
    	if(currentButton.getId() == R.id.buttonstatisticsinfo23) {
    		HcData dsod = bdp.getReportedSODataGth(pcqCode);
    		
    		LayoutInflater inflater = getLayoutInflater();
        	final View dialoglayout = inflater.inflate(R.layout.pcq_so_basicinfo, null);
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setView(dialoglayout).setTitle("个体户基本信息")
            .setNegativeButton("返回", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int which) {
        			// cancel
        		}
            });
        	AlertDialog dialog = builder.create();
        	dialog.show();
        	
        	// Lookups go through the dialog after show(), once the inflated layout is installed as
        	// its content.
        	TextView textView = (TextView)dialog.findViewById(R.id.text_basicinfo_soname);
        	textView.setText("经营户名称 : " + HcData.null2QuoteString(dsod.getOrgName()));
            
       	 	textView = (TextView)dialog.findViewById(R.id.text_basicinfo_contactname);
       	 	textView.setText("经营户主 : " + HcData.null2QuoteString(dsod.getOrgMan()));
       	 	
       	 	textView = (TextView)dialog.findViewById(R.id.text_basicinfo_contactcode);
       	 	textView.setText("联系方式 : " + HcData.null2QuoteString(dsod.getPhone()));
       	 	
       	 	textView = (TextView)dialog.findViewById(R.id.text_basicinfo_address);
       	 	textView.setText("地址 : " + HcData.null2QuoteString(dsod.getOrgAdress()));
       	 	
       	 	textView = (TextView)dialog.findViewById(R.id.text_basicinfo_universe);
       	 	textView.setText("行业代码 : " + HcData.null2QuoteString(dsod.getUniverse()));
    		return;
    	}
    	
    	HcData dsod = null;
    	// 有核查情况时取上报数据，否则取基础数据
		if(status != null && status.length() != 0) {
    		dsod = bdp.getReportedSOData(orgCode);
		}else {
			dsod = bdp.getHcData(orgCode);
		}
    	
    	LayoutInflater inflater = getLayoutInflater();
    	final View dialoglayout = inflater.inflate(R.layout.pcq_so_basicinfo, null);
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setView(dialoglayout).setTitle("单位基本信息")
        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			// cancel
    		}
        });
    	AlertDialog dialog = builder.create();
    	dialog.show();
    	
    	TextView textView = (TextView)dialog.findViewById(R.id.text_basicinfo_socode);
    	textView.setText("组织机构代码 : " + HcData.null2QuoteString(dsod.getOrgCode()));
        
        textView = (TextView)dialog.findViewById(R.id.text_basicinfo_soname);
   	 	textView.setText("单位名称 : " + HcData.null2QuoteString(dsod.getOrgName()));
   	 	
   	 	textView = (TextView)dialog.findViewById(R.id.text_basicinfo_universe);
   	 	textView.setText("行业代码 : " + HcData.null2QuoteString(dsod.getUniverse()));
   	 	
   	 	textView = (TextView)dialog.findViewById(R.id.text_basicinfo_contactname);
   	 	textView.setText("联系人 : " + HcData.null2QuoteString(dsod.getOrgMan()));
   	 	
   	 	textView = (TextView)dialog.findViewById(R.id.text_basicinfo_contactcode);
   	 	textView.setText("联系方式 : " + HcData.null2QuoteString(dsod.getPhone()));
   	 	
   	 	textView = (TextView)dialog.findViewById(R.id.text_basicinfo_address);
   	 	textView.setText("地址 : " + HcData.null2QuoteString(dsod.getOrgAdress()));
   	 	
		textView = (TextView)dialog.findViewById(R.id.text_basicinfo_markinfo);
		textView.setText("核查情况 : " + dsod.getStatusCH());
		
		TextView memoTextView = (TextView)dialog.findViewById(R.id.text_basicinfo_memo);
		// A null memo shows as empty text.
		memoTextView.setText("备注 : " + ((dsod.getMemo() == null) ? "" : dsod.getMemo()));
    }
    
    /**
     * Each category handler ignores a tap on the already active button; otherwise it highlights
     * that button and loads its list.
     */
    public void onReportedInfo(View v) {
    	// 避免无效点击
    	if(!changeButtonStatus(v)) return;
    	updateEditAndListView(reportedList);
    }
    
    public void onUnreportedInfo(View v) {
    	// 避免无效点击
    	if(!changeButtonStatus(v)) return;
    	updateEditAndListView(unReportList);
    }
    
    public void onNewAddInfo(View v) {
    }
    
    public void onMaybeNewAdd(View v) {
    	// 避免无效点击
    	if(!changeButtonStatus(v)) return;
    	updateEditAndListView(newAddList);
    }
    
    public void onMaybeInmigration(View v) {
    	// 避免无效点击
    	if(!changeButtonStatus(v)) return;
    	updateEditAndListView(inmigrationList);
    }
    
    public void onSelfEmployedInfo(View v) {
    	// 避免无效点击
    	if(!changeButtonStatus(v)) return;
    	updateEditAndListView(selfEmployedList);
    }
    
    private boolean needFilter = true;
    /**
     * 更新列表及画面元素
     * @param soListNew 新的列表数据
     */
    private void updateEditAndListView(List <Map<String, String>> soListNew) {
    	// needFilter stays false while the search box is cleared, so afterTextChanged does not run
    	// a filter on the outgoing list; the adapter then gets the new list and the flag is
    	// restored.
    	needFilter = false; // 列表更新时不需要触发监听器
    	// 清除已有数据，会触发监听器各种东东
    	EditText et = (EditText) findViewById(R.id.editTextSearchSo);
    	et.setText("");
    	
    	// 更新适配器
    	adapter.setData(soListNew);
    	adapter.notifyDataSetChanged();
    	
    	needFilter = true;
    }

    /**
     * 核查内容醒目表示
     */
    class CustomAdapter extends EnHanceSimpleAdapter  {
		public CustomAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}
		
		public void setItemClickDownBackgroundColor(View view) {
			view.setBackgroundResource(17170432);
	    }
		
		public void setItemBackgroundColor(View view) {
			view.setBackgroundResource(17170447);
	    }
		
		@SuppressWarnings("unchecked")
		private void clickItem(final View view) {
			// Reads the row's tag map, records the row in currentItem and opens its detail dialog.
			Map<String, String> mapSO = (Map<String, String>)view.getTag();
    		String orgCode = mapSO.get(soItems[0]);
    		String orgName = mapSO.get(soItems[1]);
    		String status = mapSO.get(soItems[2]);
    		String dataIndex = mapSO.get("dataIndex");
    		currentItem = view;
    		showSoBasicInfo(orgCode, orgName, status, dataIndex);
		}
		
	    @Override
		public View getView(int position, View convertView, ViewGroup parent) {
	    	View view = super.getView(position, convertView, parent);
	    	if(view == null) return view;
	    	// 未上报可以标注，其他的则不必标注
	    	if(currentButton.getId() == R.id.buttonstatisticsinfo11) { // 未上报
	    		((TextView)view.findViewById(R.id.text_socode)).setText(R.string.Text_so_code);
		    	((TextView)view.findViewById(R.id.text_soname)).setText(R.string.Text_so_name);
	    		view.findViewById(R.id.text_somarkinfo).setVisibility(View.VISIBLE);
	    		view.findViewById(R.id.ItemSoMarkInfo).setVisibility(View.VISIBLE);
	    		view.findViewById(R.id.markMemoButton).setVisibility(View.VISIBLE);
	    	}
	    	else if(currentButton.getId() == R.id.buttonstatisticsinfo23) { // 个体户
	    		view.findViewById(R.id.text_somarkinfo).setVisibility(View.INVISIBLE);
	    		view.findViewById(R.id.ItemSoMarkInfo).setVisibility(View.INVISIBLE);
	    		view.findViewById(R.id.markMemoButton).setVisibility(View.INVISIBLE);
	    		((TextView)view.findViewById(R.id.text_socode)).setText("经营户名称:");
		    	((TextView)view.findViewById(R.id.text_soname)).setText("经营户主:");
	    	
	    	}else { // 其他默认不标记
	    		((TextView)view.findViewById(R.id.text_socode)).setText(R.string.Text_so_code);
		    	((TextView)view.findViewById(R.id.text_soname)).setText(R.string.Text_so_name);
	    		view.findViewById(R.id.text_somarkinfo).setVisibility(View.INVISIBLE);
	    		view.findViewById(R.id.ItemSoMarkInfo).setVisibility(View.INVISIBLE);
	    		view.findViewById(R.id.markMemoButton).setVisibility(View.INVISIBLE);
	    	}
	    	
	    	// clickItem, onMarkMemo and CallBackImpl all read this item map back from the tag.
	    	view.setTag(this.getItem(position));
	        // A press shades the row, and a release opens the details and restores the colour; a
	        // move, cancel or outside event restores the colour without a click.
	        view.setOnTouchListener(new View.OnTouchListener() {
	        	private boolean down = false;
	        	public boolean onTouch(View v, MotionEvent event) {
	            	switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						down = true;
						setItemClickDownBackgroundColor(v);
						return true;
					case MotionEvent.ACTION_UP:
						if(down) {
							down = false;
							clickItem(v);
							setItemBackgroundColor(v);
							return true;
						}else {
							return true;
						}
					
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_OUTSIDE:
						if(down) {
							down = false;
							setItemBackgroundColor(v);
						}
						return false;
					default:
						break;
					}
	            	
		            return true;
		        }
	         });
	    	
	    	return view;
	    }

	}
    
    // 标注备注信息
    @SuppressWarnings("unchecked")
    public void onMarkMemo(View v) {
    	// 获取组织机构代码列表项
    	View view = (View)v.getParent();
    	// The mark button is taken to sit directly in the row layout, so its parent carries the
    	// row's tag map; that row becomes currentItem for CallBackImpl.
    	currentItem = view;
    	Map<String, String> map = (Map<String, String>)view.getTag();
    	String code = map.get("code");
    	String name = map.get("name");
    	markMemoInfo(this, pcqCode, code, name, new CallBackImpl());
    }
    
    public void onHcdcInfo(View v) {
    }
    
    @Override
    protected void onDestroy() {
    	if(mThread != null && mThread.isAlive()) {
    		mThread.interrupt();
    	}
    	super.onDestroy();
    }
    
    
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	// Extras are read and initData run before the layout is set, since initData only fills the
    	// lists.
    	Intent intent = getIntent();
    	pcqCode = intent.getStringExtra("pcqCode");
    	pcqName = intent.getStringExtra("pcqName");
    	initData();
    	setContentView(R.layout.activity_statisticsinfo);

    	// 事先有按钮就先录进去
    	Button buttonTotal = (Button)findViewById(R.id.buttonstatisticsinfo1);
    	// Counts are appended to the button labels; for example, 3 unreported plus 5 reported
    	// makes the first button's text end in 8.
    	buttonTotal.setText(buttonTotal.getText() + String.valueOf(unReportList.size() + reportedList.size()));
    	
    	Button buttonTotalNew = (Button)findViewById(R.id.buttonstatisticsinfo2);
    	buttonTotalNew.setText(buttonTotalNew.getText() + String.valueOf(newAddList.size() + inmigrationList.size() + selfEmployedCount));
    	
    	// 未上报单位
    	Button buttonUnreported = (Button)findViewById(R.id.buttonstatisticsinfo11);
    	buttonUnreported.setText(buttonUnreported.getText() + String.valueOf(unReportList.size()));
    	// Unreported is the starting category; currentButton must be set here before the adapter
    	// is attached, because getView and changeButtonStatus dereference it.
    	currentButton = buttonUnreported;
    	currentButton.setBackgroundColor(getResources().getColor(17170451));
    	
    	// 已上报单位
    	Button buttonReported = (Button)findViewById(R.id.buttonstatisticsinfo12);
    	buttonReported.setText(buttonReported.getText() + String.valueOf(reportedList.size()));
    	
    	Button buttonNewAdd = (Button)findViewById(R.id.buttonstatisticsinfo21);
    	buttonNewAdd.setText(buttonNewAdd.getText() + String.valueOf(newAddList.size()));
    	
    	Button buttonInmigration = (Button)findViewById(R.id.buttonstatisticsinfo22);
    	buttonInmigration.setText(buttonInmigration.getText() + String.valueOf(inmigrationList.size()));
    	
    	Button buttonSelfEmployed = (Button)findViewById(R.id.buttonstatisticsinfo23);
    	buttonSelfEmployed.setText(buttonSelfEmployed.getText() + String.valueOf(selfEmployedCount));

		ListView listView = (ListView) findViewById(R.id.listViewSoInPcq);
        // Starts on unReportList to match the highlighted button.
        adapter = new CustomAdapter(this, unReportList, R.layout.listitem_pcq_so, soItems,
                soItemIds);
        listView.setAdapter(adapter);
        
        
        EditText et = (EditText) findViewById(R.id.editTextSearchSo);
        et.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				// Skipped while updateEditAndListView clears the box.
				if(needFilter) {
					adapter.getFilter().filter(s);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
        });
        
    }
    

}
