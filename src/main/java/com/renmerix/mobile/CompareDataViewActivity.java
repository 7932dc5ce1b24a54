/*
 * Shows a table with one row per household record returned by CompareDataViewTask for the intent's
 * period, keeping only records whose hCode starts with this device's village code. onCreate builds
 * that code from the current regime's orgid plus the saved V_NUMBER preference, then starts the
 * task with this activity as its callback target. callEntity filters the returned maps into result
 * and calls init, which rebuilds every table row. Clicking a row's third cell opens a dialog
 * listing its existDeadPersonList, and clicking the fourth starts SurveyObjOmissionListActivity
 * with the household's counts and existing person codes.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.async.CompareDataViewTask;
import com.renmerix.mobile.async.ICallUploadEntity;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.IntentParams;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.RegimeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompareDataViewActivity extends Activity implements ICallUploadEntity {

    /**
     * Table that init clears and refills; onCreate must look it up before any init call.
     */
    private TableLayout dataviewLayout;
    private IntentParams intentParams;

    /**
     * Filtered records, one map per table row after the header. It starts empty, so init shows
     * only the header until callEntity replaces it. Click listeners read it at click time.
     */
    private List<Map> result;
    /**
     * Prefix an hCode must start with to be shown. It stays null when the regime's orgid is not
     * valid, and then callEntity keeps no record.
     */
    private String villageCode;

    public CompareDataViewActivity() {
        this.result = new ArrayList<Map>();
        this.villageCode = null;
    }

    /**
     * Rebuilds the whole table from result. Row 0 holds the four header strings and row i holds
     * result.get(i - 1). Every row gets background styling, and each row below the header gets
     * click handlers on its last two cells.
     */
    private void init() {
        final List<String[]> rows = new ArrayList<String[]>();
        // Clearing first keeps a repeated callEntity from stacking new rows under the old ones.
        if (this.dataviewLayout.getChildCount() > 0) {
            (CompareDataViewActivity.this.dataviewLayout)
                    .removeAllViews();
        }
        // One extra row for the header, so 3 records give rownum 4.
        int rownum = 1 + this.result.size();
        for (int rowid = 0; rowid < rownum; ++rowid) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    -1, -2);
            final TableRow row = new TableRow(CompareDataViewActivity.this);
            row.setPadding(0, 1, 0, 0);
            CompareDataViewActivity.this.dataviewLayout.addView(row, rowParams);
            if (rowid == 0) {
                // rows.size() equals rowid at this point, so add(rowid, ...) appends.
                rows.add(rowid, new String[]{CompareDataViewActivity.this
                        .getResources().getString(R.string.dataview_hucode),
                        CompareDataViewActivity.this.getResources().getString(
                                R.string.yingbaoren),
                        CompareDataViewActivity.this.getResources().getString(
                                R.string.shibaoren),
                        CompareDataViewActivity.this.getResources().getString(
                                R.string.btn_missing_submit)});
            } else {
                // hCode and totalDeadPersonNum are cast to String, so the task must store them as
                // strings; currentDeadPersonNum only needs toString().
                final Map resultMap = this.result.get(rowid - 1);
                rows.add(
                        rowid,
                        new String[]{(String) resultMap.get("hCode"),
                                (String) resultMap.get("totalDeadPersonNum"),
                                resultMap.get("currentDeadPersonNum")
                                        .toString(),
                                CompareDataViewActivity.this.getResources()
                                        .getString(R.string.btn_missing_submit)});
            }

            // 表格背景色
            int drawable = R.color.ghostwhite;
            // The header is blue, odd data rows are mintcream and even ones keep ghostwhite, so
            // rowid 1 is mintcream, 2 ghostwhite and 3 mintcream.
            if (rowid == 0) {
                drawable = R.color.system_blue;
            } else if (rowid % 2 != 0) {
                drawable = R.color.mintcream;
            }

            // 单元格的布局控制LayoutParams
            final String[] columnStr = rows.get(rowid);
            for (int j = 0, columnnum = columnStr.length; j < columnnum; ++j) {
                final TextView tv = new TextView(CompareDataViewActivity.this);
                tv.setBackgroundResource(drawable);
                final TableRow.LayoutParams lp = new TableRow.LayoutParams(-2,
                        -1);
                // A 1-pixel right margin between cells and a 1-pixel bottom margin under the last
                // row leave gaps between the cell backgrounds.
                if (j < columnnum - 1) {
                    lp.rightMargin = 1;
                } else {
                    lp.rightMargin = -1;
                }
                if (rowid == rownum - 1) {
                    lp.bottomMargin = 1;
                }
                tv.setPadding(2, 8, 2, 8);
                tv.setTextSize(20.0f);
                if (rowid == 0) {
                    // Style 1 is Typeface.BOLD, so only header text is bold.
                    tv.setTypeface(Typeface.defaultFromStyle(1));
                }
                tv.setText(columnStr[j]);
                // 17 is Gravity.CENTER.
                tv.setGravity(17);
                row.addView(tv, lp);

                if (rowid != 0) {

                    // 上报漏登单元格事件
                    if (j == 3) {
                        // Copies the loop index into a final local so the anonymous listener can
                        // use it; it maps back to result index currRow - 1.
                        final int currRow = rowid;
                        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG and -16776961 is opaque blue
                        // (0xFF0000FF), so the cell is drawn as underlined blue link text.
                        tv.getPaint().setFlags(8);
                        tv.setTextColor(-16776961);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {

                                final Intent intent = new Intent(
                                        CompareDataViewActivity.this,
                                        SurveyObjOmissionListActivity.class);
                                final Bundle b = new Bundle();

                                final Map rowMap = result.get(currRow - 1);
                                final String hCode = rowMap.get("hCode")
                                        .toString();
                                int jcrks = Integer.parseInt(rowMap.get(
                                        "totalDeadPersonNum").toString());
                                final int edrks = Integer.parseInt(rowMap.get(
                                        "currentDeadPersonNum").toString());
                                // jcrks becomes total minus current, and the bundle later gets
                                // edrks + jcrks, which equals totalDeadPersonNum again: total 5
                                // and current 3 give jcrks 2, and 3 + 2 = 5.
                                jcrks -= edrks;
                                final List existDeadPersonList = (List) rowMap.get("existDeadPersonList");
                                final List existDeadPersonCodes = new ArrayList();
                                for (int ii = 0; ii < existDeadPersonList.size(); ++ii) {
                                    // Each entry of existDeadPersonList must be a Map with a
                                    // non-null "code"; the code's string form is collected.
                                    existDeadPersonCodes.add(((Map) existDeadPersonList.get(ii)).get("code").toString());
                                }

                                // 取最大的已存在编码
                                String maxCode = "";
                                // maxCode stays "" when there is no code. Otherwise it is the
                                // largest code by String.compareTo, which compares character by
                                // character, so "010" beats "003" but "9" beats "10".
                                // cdejPersonCodes receives every code in its original order.
                                List<String> cdejPersonCodes = new ArrayList<String>();
                                if ((existDeadPersonCodes != null)
                                        && (existDeadPersonCodes.size() != 0)) {
                                    maxCode = (String) existDeadPersonCodes.get(0);
                                    for (int jj = 0; jj < existDeadPersonCodes.size(); ++jj) {
                                        final String code = (String) existDeadPersonCodes.get(jj);
                                        if ((jj != 0) && (code.compareTo(maxCode) > 0)) {
                                            maxCode = code;
                                        }
                                        cdejPersonCodes.add((String) existDeadPersonCodes.get(jj));
                                    }
                                }

                                // Forwards the IntentParams this activity received, under the same
                                // "params" key.
                                b.putSerializable(
                                        "params",
                                        CompareDataViewActivity.this.intentParams);
                                b.putInt("totalDeadPersonNum", (edrks + jcrks));
                                b.putString("hCode", hCode);
                                b.putString("maxCode", maxCode);
                                b.putStringArrayList("existDeadPersonCodes",
                                        (ArrayList) cdejPersonCodes);
                                intent.putExtras(b);
                                CompareDataViewActivity.this
                                        .startActivity(intent);

                            }
                        });
                    }

                    if (j == 2) {
                        final int rowNumber = rowid;
                        tv.getPaint().setFlags(8);
                        tv.setTextColor(-16776961);
                        tv.setOnClickListener(new View.OnClickListener() {

                            // Builds a dialog whose list view is backed by shibInfoAdapter over
                            // this row's existDeadPersonList; the close button only dismisses it.
                            private void actionAlertDialog() {

                                final AlertDialog.Builder builder = new AlertDialog.Builder(
                                        CompareDataViewActivity.this);
                                builder.setTitle("实报死亡人口信息");

                                final LinearLayout ll = (LinearLayout) CompareDataViewActivity.this
                                        .getLayoutInflater().inflate(
                                                R.layout.activity_yb_listview,
                                                null);
                                final ListView ybJsonView = (ListView) ll
                                        .findViewById(R.id.yb_Listview);
                                // Reads result when the cell is clicked, not when the table is
                                // built.
                                final Map rowMap = result.get(rowNumber - 1);
                                final List shibList = (List) rowMap.get("existDeadPersonList");
                                ybJsonView.setAdapter(new shibInfoAdapter(
                                        CompareDataViewActivity.this, shibList));

                                builder.setView(ll);
                                (builder).setNegativeButton("关闭",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    final DialogInterface dialog,
                                                    final int which) {

                                                dialog.dismiss();
                                            }
                                        });
                                final AlertDialog dialog = builder.create();
                                dialog.show();
                            }

                            @Override
                            public void onClick(final View v) {

                                actionAlertDialog();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Replaces result with a fresh list holding only the maps whose hCode is valid and starts with
     * villageCode, then rebuilds the table. With villageCode "1234", an hCode "12340007" is kept
     * and "12350001" is dropped.
     */
    @Override
    public void callEntity(final List result) {

        this.result = new ArrayList();
        for (final Object obj : result) {
            final Map map = (Map) obj;
            // Checked for each element, so if villageCode is not valid every map is skipped and
            // the table shows only the header.
            if (MobileConstant.isValid(this.villageCode)) {
                final String hCode = (String) map.get("hCode");
                if (MobileConstant.isValid(hCode) && hCode.startsWith(this.villageCode)) {
                    this.result.add(map);
                }
            }
        }
        this.init();
    }

    /**
     * Sets dataviewLayout, intentParams and villageCode before starting the task, because the
     * callback path and the click handlers read all three.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_comparedata_view);
        this.dataviewLayout = (TableLayout) this
                .findViewById(R.id.compare_dataview_tablelayout);

        // 自动填充列
        this.dataviewLayout.setStretchAllColumns(true);
        this.intentParams = (IntentParams) this.getIntent().getSerializableExtra(
                "params");
        this.dataviewLayout.setPadding(1, 0, 1, 0);

        String orgid = null;
        // Looks up the version record for the current regime id through the application's
        // buildingDataProcess bean; a null record leaves orgid null.
        RegimeInfo regimeInfo = ((BuildingDataProcess) (WFApplication.getBean("buildingDataProcess"))).getVersionByRegimeId(AppUtil.getCurrentRegimeId());
        if (regimeInfo != null) {
            orgid = regimeInfo.getOrgid();
        }
        if (MobileConstant.isValid(orgid)) {
            SharedPreferences sp = this.getSharedPreferences("VILLAGE_NUMBER", MODE_PRIVATE);
            // The village code is orgid followed by the stored V_NUMBER, or orgid alone when none
            // is stored.
            this.villageCode = orgid + sp.getString("V_NUMBER", "");
        }
        // The only task argument is the period from intentParams, so the intent must carry
        // "params".
        new CompareDataViewTask(this, this).execute(new String[]{this.intentParams
                .getPeriod()});
    }

    /**
     * Finishes the activity; it is public with a View parameter so a layout can bind it as a click
     * handler.
     */
    public void onback(final View view) {

        finish();
    }
}
