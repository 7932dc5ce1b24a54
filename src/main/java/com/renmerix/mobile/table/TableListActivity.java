/*
 * Lists the tables of one project for the current canton and a report period, and opens the
 * survey-object list for a tapped table. onCreate picks the project from the intent's
 * IntentParams, the smallest period type among that project's tables and the first matching period
 * in descending order. fetchData then loads the rows through the DAO into the shared mData and
 * binds a new MyAdapter. A tap stores the position in the adapter, disables the list and starts
 * the next activity. onRestart reloads the data, which enables the list again.
 */
package com.renmerix.mobile.table;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renmerix.mobile.R;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.dao.IPuChaQuDao;
import com.renmerix.mobile.dao.PuChaQuDao;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.SurveyObject;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.util.BString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableListActivity extends Activity {

    /**
     * Shows each Table's number and name in a row and remembers one selected position, where -1
     * means none.
     */
    public class MyAdapter extends BaseAdapter {
        private boolean isItemClick = true;

        private List<Table> mData;

        private LayoutInflater mInflater;

        private int selectedPosition;

        /**
         * The list is kept by reference, so the adapter shows the same mData that fetchData fills.
         */
        public MyAdapter(Context context, List<Table> data) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
            this.setSelectedPosition(-1);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns null when nothing is selected; any other position must lie within mData.
         */
        public Table getSelectedData() {
            int curSeldPos = this.selectedPosition;
            return curSeldPos == -1 ? null : mData.get(curSeldPos);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new row inflates the layout and caches its two text views in a
            // ViewHolder tag, and a reused row reads them back, so the view lookups run once per
            // row view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.tablelist_obj_item, null);
                holder.objName = (TextView) convertView.findViewById(R.id.tablelist_obj_name);

                holder.keyInfo = (TextView) convertView.findViewById(R.id.tablelist_obj_key_info);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Table table = mData.get(position);
            // The table number goes in the name view and the table name goes in the key-info view.
            holder.objName.setText(table.getNum());
            holder.keyInfo.setText(table.getName());

            return convertView;
        }

        public void setIsItemClick(final boolean isItemClickable) {
            this.isItemClick = isItemClickable;
        }

        public void setSelectedPosition(final int position) {
            this.selectedPosition = position;
        }

    }

    public final class ViewHolder {
        public TextView checkStatus;

        public ImageView focusImage;

        public TextView keyInfo;

        public TextView objName;
        public TextView objType;
        public ImageView statusImage;
    }

    /**
     * The activity clears and refills this list, and every MyAdapter it creates reads it.
     */
    private List<Table> mData = new ArrayList<Table>();

    private ListView listView = null;
    private MyAdapter adapter = null;

    private String surveyObjTableId;
    private String prjId;
    /**
     * Both are set once in onCreate and stay null when the project has no tables or no period
     * matches the type.
     */
    private String selectedPeriodType = null;
    private String selectedPeriod = null;
    private IPuChaQuDao puChaQuDao = null;
    private boolean isLatestPeriod = false;

    private boolean isDCTable = false;

    /**
     * Asks the DAO for rows that match the collected table IDs, the selected period type and
     * period, and the current canton's code, and replaces mData with them. The new adapter starts
     * with no selection, and the list is enabled again after a tap has disabled it.
     */
    private void fetchData() {
        listView.setEnabled(true);
        // 根据筛选的时点获取所有的表数据
        List<String> handledTableId = new ArrayList<String>();
        List<Table> tables = AppUtil.getTablesByPrjId(prjId);
        for (Table t : tables) {
            if (!handledTableId.contains(t.getSoTableId())) {
                handledTableId.add(t.getId());
            }
        }

        mData.clear();
        mData.addAll(this.puChaQuDao.getTableDatas(handledTableId, selectedPeriodType, selectedPeriod,
                AppUtil.getCurrentCanton().getCode()));

        adapter = new MyAdapter(TableListActivity.this, mData);
        listView.setAdapter(adapter);
    }

    /**
     * Check status of the first survey object, or "-2" when the table has none.
     */
    private String getCheckstatus(Table table) {
        return table.getSurveyObjects().size() == 0 ? "-2" : table.getSurveyObjects().get(0).getCheckstatus();
    }

    /**
     * Returns the distinct timeFreq values of all tables, parsed as integers and sorted ascending;
     * timeFreq values 3, 1, 3 give [1, 3]. A non-numeric value throws NumberFormatException.
     */
    public static List<Integer> getPeriodTypes() {
        List<Table> list = AppUtil.getTables();
        List<Integer> periodTypes = new ArrayList<Integer>();
        for (Table t : list) {
            int ptype = Integer.parseInt(t.getTimeFreq());
            if (!periodTypes.contains(ptype)) {
                periodTypes.add(ptype);
            }
        }
        Collections.sort(periodTypes);
        return periodTypes;
    }

    /**
     * Same as getPeriodTypes, but limited to the tables of one project.
     */
    public static List<Integer> getPeriodTypesByPrjId(String prjId) {
        List<Table> list = AppUtil.getTablesByPrjId(prjId);
        List<Integer> periodTypes = new ArrayList<Integer>();
        for (Table t : list) {
            int ptype = Integer.parseInt(t.getTimeFreq());
            if (!periodTypes.contains(ptype)) {
                periodTypes.add(ptype);
            }
        }
        Collections.sort(periodTypes);
        return periodTypes;
    }

    /**
     * A valid configured period is the only one returned. Otherwise it gathers the distinct
     * non-null report periods of the current canton's survey objects, skipping null entries.
     */
    public static List<String> getPeriods() {
        List<String> periods = new ArrayList<String>();
        if (MobileConstant.isValid(ConfigUtils.getRkcyPeriod())) {
            periods.add(ConfigUtils.getRkcyPeriod());
        } else {
            List<SurveyObject> tables = ((PuChaQuDao) BeanFactory.getBean("puChaQuDao"))
                    .getGxgyKeysbyCantoncode(AppUtil.getCurrentCanton().getCode());
            for (SurveyObject so : tables) {
                if (so != null) {
                    if (so.getReportperiod() != null && !periods.contains(so.getReportperiod())) {
                        periods.add(so.getReportperiod());
                    }
                }
            }
        }
        // Descending string order puts the greatest period first, which onCreate relies on when it
        // takes element 0.
        Collections.sort(periods, Collections.reverseOrder());
        return periods;
    }

    /**
     * Keeps the periods whose frequency, as BString.getTimeFreq derives it, equals the type
     * ignoring case, in the descending order of getPeriods. A null type matches nothing, because
     * equalsIgnoreCase(null) returns false, so the result is empty.
     */
    private List<String> getPeriodsByType(String periodType) {
        List<String> list = new ArrayList<String>();
        List<String> periods = getPeriods();
        for (int i = 0; i < periods.size(); i++) {
            if (BString.getTimeFreq(periods.get(i)).equalsIgnoreCase(periodType)) {
                list.add(periods.get(i));
            }
        }
        return list;
    }

    /**
     * Report status of the first survey object, or "-1" when the table has none.
     */
    private String getReportstatus(Table table) {
        return table.getSurveyObjects().size() == 0 ? "-1" : table.getSurveyObjects().get(0).getReportstatus();
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Disabling the list blocks further taps until fetchData enables it again on
                // return.
                listView.setEnabled(false);
                if (adapter.getSelectedPosition() == position) {
                    adapter.setSelectedPosition(-1);
                } else {
                    adapter.setSelectedPosition(position);
                }
                // startSelectActivity reads the selection set just above, so it must run after it.
                startSelectActivity();
                adapter.notifyDataSetInvalidated();
            }
        });

        Button backButton = (Button) findViewById(R.id.tablelist_obj_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                // The screen closes only for the back button's own ID.
                switch (clickedView.getId()) {
                case R.id.tablelist_obj_back:
                    finish();
                    break;
                }
            }
        });
    }

    /**
     * Passes the selected table's ID, the table-kind flag and the selected period to the
     * survey-object list; the last argument is null.
     */
    private void startSelectActivity() {
        surveyObjTableId = adapter.getSelectedData().getId();
        SessionManagerUtils.getInstance().getSessionUser();
        AppUtil.startSurveyObjListActivity(this, isDCTable, surveyObjTableId, selectedPeriod, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_list);
        CommonUtil.setSoftInputMode(this);

        puChaQuDao = (PuChaQuDao) BeanFactory.getBean("puChaQuDao");

        // The launching intent must carry an IntentParams extra named "params".
        IntentParams params = (IntentParams) getIntent().getSerializableExtra("params");
        isDCTable = params.isMd();
        // The flag from the intent decides which configured project ID the screen lists.
        if (isDCTable) {
            prjId = ConfigUtils.getDjPrjId();
        } else {
            prjId = ConfigUtils.getMdPrjId();
        }

        Spinner periodTypeSpinner = (Spinner) findViewById(R.id.table_period_type);
        pSpinner = (Spinner) findViewById(R.id.table_period);

        /*----------------------------- 设置periodtype -----------------------------------*/
        List<Integer> freq = getPeriodTypesByPrjId(prjId);
        if (freq != null && !freq.isEmpty()) {
            // freq is sorted ascending, so the smallest period type becomes the default.
            selectedPeriodType = String.valueOf(freq.get(0));
        }

        /*----------------------------- 设置period -----------------------------------*/
        List<String> pts = getPeriodsByType(selectedPeriodType);
        if (pts != null && !pts.isEmpty())
            selectedPeriod = pts.get(0);

        listView = (ListView) findViewById(R.id.tableObjList);
        // fetchData needs listView, puChaQuDao, prjId and the selections set first; setListener
        // then wires the list and the back button.
        fetchData();
        setListener();
    }

    @Override
    protected void onRestart() {
        // Runs when the activity restarts after being stopped, such as on return from the list it
        // launched, so the rows are reloaded and the list is enabled again.
        fetchData();
        super.onRestart();
    }

    private Spinner pSpinner;
}
