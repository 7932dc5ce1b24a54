/*
 * Lets the user pick one code item from the group named by the itemGroupId extra and returns it to
 * the caller with result code 20. The list starts with every item from AppUtil.getCodeItems.
 * Typing rebuilds searchLists from the items whose toString contains the text and installs a new
 * IndustryAdapter over it. A row click stores the chosen item in codeItem and highlights the row.
 * The OK button returns its code and name with the caller's modelId and nameVId extras, or shows
 * an alert if the code is null.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.domain.CodeItem;

import java.util.ArrayList;
import java.util.List;

//行业选择界面
public class IndustrySelectedActivity extends Activity {

	IndustryAdapter adapter;
	public ListView listView;
	public Context context;
	/**
	 * Full item list for the group, loaded once in onCreate.
	 */
	private List<CodeItem> mdatas = new ArrayList<CodeItem>();
	/**
	 * The OK handler treats a null code here as no selection.
	 */
	private CodeItem codeItem = new CodeItem();
	private EditText searchEdit;
	/**
	 * Items matching the current search text. When it is empty, clicks index into mdatas instead.
	 */
	private List<CodeItem> searchLists = new ArrayList<CodeItem>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_industryselected);

		

		Button button_return_back = (Button) findViewById(R.id.industry_sel_return);
		Button button_ok = (Button) findViewById(R.id.industry_sel_ok);
		
		searchEdit = (EditText) findViewById(R.id.industry_search_Text);
		listView = (ListView) this.findViewById(R.id.IndustryList);
		
		Intent intent = getIntent();
		String group = intent.getStringExtra("itemGroupId");
		mdatas = AppUtil.getCodeItems(group);
		
		adapter = new IndustryAdapter(this, mdatas);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An empty searchLists means no search has run yet, or the search matched nothing
				// and left no rows to click, so the position maps into mdatas.
				if (searchLists.size() == 0) {
					codeItem = mdatas.get(position);
				} else {
					codeItem = searchLists.get(position);
				}
				// selectItem is set on the adapter currently installed, so the highlight follows
				// the list being shown. Invalidating rebinds every row.
				adapter.setSelectItem(position);
				adapter.notifyDataSetInvalidated();
				
			}
		});
		
		OnClickListener oc = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				switch (v.getId()) {
				case R.id.industry_sel_return:
					finish();
					break;
				case R.id.industry_sel_ok:
					if (codeItem.getCode() != null) {
						intent = new Intent();
						intent.putExtra("value", codeItem.getCode());
						intent.putExtra("name", codeItem.getName());
						intent.putExtra("modelId", getIntent().getStringExtra("modelId"));
						// nameVId defaults to 0 if the caller did not send it. Both caller
						// identifiers are sent back unchanged.
						intent.putExtra("nameVId", getIntent().getIntExtra("nameVId", 0));
						// Result code 20 is returned only here; the return button finishes without
						// setting a result.
						setResult(20, intent);
						finish();
					} else {
						new AlertDialog.Builder(IndustrySelectedActivity.this)
						.setMessage("请选择一个行业！")
						.setPositiveButton("确定",null)
						.show();
					}
					break;
				default:
					break;
				}

			}
		};
		button_return_back.setOnClickListener(oc);
		button_ok.setOnClickListener(oc);
		
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Cleared before every edit and refilled in afterTextChanged, so matches reflect
				// the whole current text instead of accumulating.
				searchLists.clear();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					for (int i = 0; i < mdatas.size(); i++) {
						// Matches against CodeItem.toString(), so an empty text matches every item
						// and restores the full list.
						if (mdatas.get(i).toString().contains(s))
							searchLists.add(mdatas.get(i));
					}
				}
				if (searchEdit.getText() != null) {
					// A new adapter starts with selectItem at -1, so the highlight disappears
					// while codeItem keeps the last choice.
					adapter = new IndustryAdapter(getApplicationContext(), searchLists);
					listView.setAdapter(adapter);
				}				
			}
		});
	}

	public class IndustryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<CodeItem> mdatas;
		private int selectItem = -1;

		public IndustryAdapter(Context context, List<CodeItem> mdata) {

			mInflater = LayoutInflater.from(context);
			this.mdatas = mdata;

		}

		@Override
		public int getCount() {
			return mdatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mdatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.industry_list_item,
						null);
				holder.name = (TextView) convertView
						.findViewById(R.id.name_text);
				holder.num = (TextView) convertView.findViewById(R.id.num_text);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are recycled, so the background is set on every bind: the selected row gets the
			// click colour and the others alternate odd and even selectors.
			if (position == selectItem) {
				convertView.setBackgroundResource(R.color.list_click_bg);
			} else {
				if (position % 2 == 1) {// 奇数
					convertView
							.setBackgroundResource(R.drawable.bg_odd_list_selector);
				} else {// 偶数
					convertView
							.setBackgroundResource(R.drawable.bg_even_list_selector);
				}
			}
			CodeItem codeItem = mdatas.get(position);
			holder.name.setText(codeItem.getName());
			holder.num.setText(codeItem.getCode());
			holder.name.setSelected(true);
			return convertView;
		}
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
	}

	public class ViewHolder {
		public TextView name, num;
	}
}
