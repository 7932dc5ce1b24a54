/*
 * Lists the businesses returned by process.getSurveyObjectsGth and lets the user filter them by
 * name or owner, delete one after a confirmation dialog, or open ReportDisplayActivity to add or
 * edit one. After a change, the list is rebuilt from getData and either a fresh MyAdapter is
 * installed or the adapter's own list is replaced. onActivityResult does this whenever a report
 * started with request code 0 returns. The danwei button switches to SurveyObjListActivity with
 * this activity's original extras and finishes this screen.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.HcData;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.SurveyObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GthObjListActivity extends Activity {

	
	ListView listView; 
	EditText editInput; 
	MyAdapter adapter;
	Intent intent;
	/**
	 * The list currently shown. Refreshes replace it with a new list from getData. The search
	 * handler then removes non-matching entries from that fresh copy.
	 */
	private List<HcData> mData ;
	private BuildingDataProcess process = new BuildingDataProcess();
	private String cantonCode;
	/**
	 * REQ_CODE is 0. Both startActivityForResult calls pass a literal 0, which matches it, so
	 * their returns trigger the reload in onActivityResult.
	 */
	protected final int REQ_CODE = 0;
	/**
	 * Prefix joined with process.getGthSeriesCode() to form the report key for a new record in the
	 * add button's handler.
	 */
	private String temp = "11111111111111";
	
	/**
	 * The reported gth objects, keyed by their report key (the code deleteGth takes).
	 */
	private List<HcData> getData() {
		// Builds a new list on every call. From each survey object it copies only hcCode, org name
		// and owner, and hcCode goes into orgCode. That orgCode is the value later passed to both
		// deleteGth and reportIntent.
		List<HcData> list = new ArrayList<HcData>();
		for (SurveyObject so : process.getSurveyObjectsGth(null, null)) {
			HcData hc = new HcData();
			hc.setOrgCode(so.getHcCode());
			hc.setOrgName(so.getOrgName());
			hc.setOrgMan(so.getOrgMan());
			list.add(hc);
		}
		return list;
	}

	/** ReportDisplayActivity reads its table, period and key from "params". */
	private Intent reportIntent(String key) {
		IntentParams params = new IntentParams();
		// Table id and period are fixed; only the key differs between the add and edit paths.
		params.setTableId("8600000002013101107003165");
		params.setPeriod("20130000");
		params.setKey(key);
		Intent intent = new Intent(this, ReportDisplayActivity.class);
		intent.putExtra("params", params);
		return intent;
	}

	private void showDialogMess(String message){
		Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked and resultCode is ignored, so the list is reloaded
		// whatever the report screen returned.
		if (requestCode == REQ_CODE) {
			mData = getData();
			adapter = new MyAdapter(getApplicationContext(), mData);
			listView.setAdapter(adapter);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gth_obj_list);
		
		
		// Kept so the danwei button can pass these extras on to SurveyObjListActivity.
		intent = this.getIntent();	
		mData = getData();
		
		listView = (ListView) findViewById(R.id.gthObjList);
		adapter = new MyAdapter(GthObjListActivity.this, mData);
		listView.setAdapter(adapter);
		
		//查询个体户按钮
		editInput = (EditText) findViewById(R.id.searchGth);
		Button button = (Button) findViewById(R.id.searchGthByInfo);
		//增加个体户按钮
		Button button2 = (Button) findViewById(R.id.addGth);
		
		Button button3 = (Button) findViewById(R.id.danwei);
		
		button2.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The new record's key is temp followed by whatever series code the process
				// returns.
				startActivityForResult(reportIntent(temp+process.getGthSeriesCode()), 0);
				
			}
		});
		button.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Empty input only shows a toast, and the list stays as it is.
				if ("".equals(editInput.getText().toString())) {
					showDialogMess("请输入要查询的个体户或户主");
				} else {
					if (mData == null) {
						mData = new ArrayList<HcData>();
					}
					// Each query starts from the whole list and keeps the businesses whose name or
					// owner (户主) contains the typed text.
					mData = getData();
					String text = editInput.getText().toString();
					Iterator<HcData> it = mData.iterator();
					while (it.hasNext()) {
						HcData hc = it.next();
						// String.valueOf turns a null name or owner into "null", so contains is
						// never called on null. A row is dropped only when neither field contains
						// the text; for example, "Li" keeps a row whose owner contains "Li" even
						// if the name does not.
						if (!String.valueOf(hc.getOrgName()).contains(text) && !String.valueOf(hc.getOrgMan()).contains(text)) {
							it.remove();
						}
					}
					// The empty result is still installed below, so the view clears rather than
					// keeping the old rows.
					if (mData.size() == 0) {
						showDialogMess("没有查到满足条件的个体户");
					}
					adapter = new MyAdapter(getApplicationContext(), mData);
					listView.setAdapter(adapter);
				}
			}
		});
		button3.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GthObjListActivity.this, SurveyObjListActivity.class);
				// SurveyObjListActivity gets the same extras this activity was started with.
				// finish removes this screen, so back does not return to it.
				intent.putExtras(GthObjListActivity.this.intent.getExtras());
				startActivity(intent);
				GthObjListActivity.this.finish();
			}
		});
	}

	/**
	 * Keeps its own reference to the list it was given. The delete handler replaces that
	 * reference, not the activity's mData.
	 */
	public class MyAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		private List<HcData> mData;
		
		public MyAdapter(Context context,List<HcData> list){
			this.mInflater = LayoutInflater.from(context);
			this.mData = list;
		}
		
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int i) {
			return mData.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row reuses the ViewHolder stored in its tag instead of inflating and
			// looking up its views again.
			if(convertView == null){
				holder = new ViewHolder();				
				
				convertView = mInflater.inflate(R.layout.gth_obj_item, null);
				
				holder.infoText = (TextView) convertView.findViewById(R.id.gthObjInfo);
				
				holder.del = (Button) convertView.findViewById(R.id.gth_del);
				
				holder.pc = (Button) convertView.findViewById(R.id.gth_pc);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final HcData hcdata = mData.get(position);
			
			// Row text is the name followed by the owner in parentheses, for example "A(B)".
			holder.infoText.setText(hcdata.getOrgName() + "(" + hcdata.getOrgMan() +")");
			// Listeners are reattached on every bind, so a recycled row acts on the record now at
			// this position, captured in the final hcdata.
			holder.del.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(GthObjListActivity.this);
					builder.setTitle("确认信息");
					builder.setMessage("确认要删除个体户吗？");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Deletes by orgCode, reloads this adapter's list and
									// invalidates it so every row rebinds against the new data.
									process.deleteGth(hcdata.getOrgCode());
									mData = getData();								
									notifyDataSetInvalidated();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

								}
							});
					builder.create().show();
				}
			});
			
			holder.pc.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An existing row opens the same report form as the add button, keyed by its
					// org code.
					startActivityForResult(reportIntent(hcdata.getOrgCode()), 0);
				}
			});
			
			return convertView;
		}
		
	}
	
	public final class ViewHolder{
		public TextView infoText;
		public Button del;
		public Button pc;
	}

}
