/*
 * Builds progress report screens at runtime and fills in their numbers. showProgressReport picks
 * the sum table whose id matches the requested type ("modi" or "dengji"). showProgressView then
 * turns that table's report blocks into one horizontal row per component, with value cells summed
 * locally through BuildingDataProcess. For "dengji" it also calls refreshData, which opens a
 * progress dialog and posts a "homestatistics" request through QueryMobileAPITask. The task hands
 * its result list to callEntity, which writes fields into the views whose ids getDJMapping derives
 * and then dismisses that dialog.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.async.ICallUploadEntity;
import com.renmerix.mobile.async.QueryMobileAPITask;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.ComponentGroup;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileInvokeParams;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.RegimeInfo;
import com.renmerix.mobile.domain.ReportBlock;
import com.renmerix.mobile.domain.SumCondition;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.util.OrgUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ICallUploadEntity so that refreshData can pass the activity itself as the callback of
 * QueryMobileAPITask.
 */
public class LdlProgressQueryActivity extends Activity implements ICallUploadEntity {

    /**
     * Looked up from the WFApplication bean registry when the activity object is constructed. It
     * supplies the regime version in refreshData and every locally computed sum in
     * getProgressDatas.
     */
    private BuildingDataProcess process = (BuildingDataProcess) WFApplication.getBean("buildingDataProcess");
    private Button refreshBtn;
    /**
     * Width in pixels of each value cell, passed straight to LinearLayout.LayoutParams, so it does
     * not scale with screen density.
     */
    private int DEFAULT_EDITTEXT_WIDTH = 60;
    /**
     * Text sizes here and in DEFAULT_TITLE_SIZE go to setTextSize(float), which the platform reads
     * as scaled pixels.
     */
    private int DEFAULT_TEXT_SIZE = 26;
    /**
     * Next id for generated label views. Each label takes seriesId++, and the counter is not reset
     * on redraw, so ids keep rising for the life of the activity. Value cells do not use it; their
     * ids come from parseModelId2Id.
     */
    private int seriesId = 1100000000;
    private boolean isRefresh = false;
    private int DEFAULT_TITLE_SIZE = 24;
    /**
     * Current tab, "modi" at start; onMd2Dj and onDj2Md set it before redrawing.
     */
    private String typeOfProgress = "modi";
    private LinearLayout progressmodiLinearLayout;
    private LinearLayout progressdengjiLinearLayout;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldl_progress_query);

        Button backBtn = (Button) findViewById(R.id.ldlprogress_back);
        refreshBtn = (Button) findViewById(R.id.ldlprogress_refresh);
        // Two containers, one for each report type; showProgressView makes one of them visible and
        // hides the other.
        progressmodiLinearLayout = (LinearLayout) findViewById(R.id.ldlprogress_modi_place_layout);
        progressdengjiLinearLayout = (LinearLayout) findViewById(R.id.ldlprogress_dengji_place_layout);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LdlProgressQueryActivity.this.finish();
            }
        });

        // fill  data
        showProgressReport("modi");
    }

    /**
     * 得到当前登记进度配置ID和值的关系Mapping
     * @return
     */
    private Map<String, Integer> getDJMapping() {
        // Keys are the field names read from each homestatistics result map in callEntity. Values
        // are view ids built by parseModelId2Id from model ids "3" to "7" with parent -1. The
        // dengji layout keeps that same parent value in showProgressView, so these ids point at
        // value cells created for that layout. A fresh map is built on every call.
        return new HashMap<String, Integer>() {
            {
                put("reportedNum", MobileConstant.parseModelId2Id("3", -1));
                put("webReportedHomeNum", MobileConstant.parseModelId2Id("4", -1));
                put("actualBirthNum", MobileConstant.parseModelId2Id("5", -1));
                put("actualDeadNum", MobileConstant.parseModelId2Id("6", -1));
                put("emptyHomeNum", MobileConstant.parseModelId2Id("7", -1));
            }
        };

    }

    /**
     * Returns -1 when the component has no sum condition, otherwise whatever BuildingDataProcess
     * computes. showProgressView turns -1 into an empty cell, so a real sum of -1 would also show
     * blank.
     */
    private int getProgressDatas(SumCondition condition) {
        int sumProgress = -1;
        if (condition != null) {
            sumProgress = process.getProgressDatas(condition);
        }
        return sumProgress;
    }

    /**
     * Shows a progress dialog and starts the network query; the dialog stays up until callEntity
     * dismisses it once the task answers.
     */
    private void refreshData() {
        // query data by net
        progressDialog = ProgressDialog.show(this, "进度查询", "正在获取进度数据...");

        RegimeInfo versionInfo = process.getVersionByRegimeId(AppUtil.getCurrentRegimeId());
        // The village number comes from preferences and falls back to "001" when
        // MobileConstant.isValid rejects it, for example when the key is absent and the default ""
        // is returned.
        String num = getSharedPreferences("VILLAGE_NUMBER", 0).getString("V_NUMBER", "");
        if (!MobileConstant.isValid(num)) {
            num = "001";
        }

        // The activity is passed as both context and ICallUploadEntity, so the task's result
        // reaches callEntity below.
        QueryMobileAPITask task = new QueryMobileAPITask(this, this);
        MobileInvokeParams param = new MobileInvokeParams();
        param.setMethod("homestatistics");
        // orgId is the text OrgUtils.getOrgId returns for the regime's org id, with the village
        // number appended. An org part "X" with the fallback number gives "X001".
        param.setParameter("orgId", OrgUtils.getOrgId(versionInfo.getOrgid()) + num);
        param.setParameter("period", ConfigUtils.getRkcyPeriod());
        // The parameters reach the task as one fastjson JSON string.
        task.execute(JSON.toJSONString(param));
    }

    /**
     * Drops every child in one call; an already empty layout is left untouched.
     */
    private void removeView(LinearLayout upLayout) {
        int vcCount = upLayout.getChildCount();
        if (vcCount > 0) {
            upLayout.removeViewsInLayout(0, vcCount);
        }
    }

    /**
     * Only tables whose id equals one of the two literal ids are drawn: the first when type is
     * "modi", the second when type is "dengji". Any other type string, or no matching table,
     * leaves both containers as they are. Every time the "dengji" table is drawn, a new network
     * query is also started.
     */
    private void showProgressReport(String type) {
        for (Table table : AppUtil.getSumTables()) {
            MobileReport mobileReport = AppUtil.getMobileReport(table.getId());
            List<ReportBlock> mobileBlocks = new ArrayList<ReportBlock>();
            mobileBlocks.addAll(mobileReport.getGroups());
            String tid = table.getId();
            final Component ln = new Component();
            ln.setType(0);
            if (tid.equals("8600000002014102207004679") && "modi".equals(type)) {
                // Clearing first keeps repeated tab switches from stacking a second copy of the
                // rows.
                removeView(progressmodiLinearLayout);
                showProgressView(progressmodiLinearLayout, table);
            } else if (tid.equals("8600000002015012107005120")
                    && "dengji".equals(type)) {
                removeView(progressdengjiLinearLayout);
                showProgressView(progressdengjiLinearLayout, table);
                refreshData();
            }
            continue;
        }
    }

    /**
     * Draws one table's report into placeLayout. A title block is put in front of the report's own
     * blocks, and each component of each group becomes one horizontal row, added in order.
     * parentModelId is 1 for the modi container and -1 otherwise. It is folded into each value
     * cell id, which is how callEntity finds the dengji cells.
     */
    private void showProgressView(LinearLayout placeLayout, Table table) {
        MobileReport mobileReport = AppUtil.getMobileReport(table.getId());
        List<ReportBlock> mobileBlocks = new ArrayList<ReportBlock>();
        // Blocks are copied into a new list so that inserting the title block does not change the
        // report's own group list.
        mobileBlocks.addAll(mobileReport.getGroups());
        int parentModelId = -1;
        String tid = table.getId();
        final Component ln = new Component();
        ln.setType(0);
        // Which container was passed decides the mode; the title text, parentModelId and container
        // visibility follow from it.
        if (placeLayout.equals(progressmodiLinearLayout)) {
            ln.setText(getResources().getString(R.string.progress_md_title));
            parentModelId = 1;
            progressdengjiLinearLayout.setVisibility(View.GONE);
            removeView(progressmodiLinearLayout);
            progressmodiLinearLayout.setVisibility(View.VISIBLE);
        } else {
            progressdengjiLinearLayout.setVisibility(View.VISIBLE);
            progressmodiLinearLayout.setVisibility(View.GONE);
            ln.setText(getResources().getString(R.string.progress_dj_title));
        }
        // Style 1 gives the title row DEFAULT_TITLE_SIZE, white text and the ldl_progress_content
        // background, as applied in the loop below.
        ln.setSpecialStyle(1);
        Component[] comps = new Component[] { ln };
        ComponentGroup compGroup = new ComponentGroup();
        compGroup.setComponents(comps);
        ComponentGroup[] compGroups = new ComponentGroup[] { compGroup };
        ReportBlock block = new ReportBlock();
        block.setGroups(compGroups);
        // Index 0 puts the title above all report rows.
        mobileBlocks.add(0, block);

        for (ReportBlock tmpBlock : mobileBlocks) {
            for (ComponentGroup cg : tmpBlock.getGroups()) {
                // Reset per group, so only the first row of each group gets the 10-pixel top
                // margin set below.
                boolean isFirstLine = true;
                for (final Component temp : cg.getComponents()) {

                    int cssStyle = temp.getSpecialStyle();
                    LinearLayout layout_horizontal = new LinearLayout(this);
                    LinearLayout.LayoutParams textParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout_horizontal.setOrientation(LinearLayout.HORIZONTAL);

                    // Type 1 is a value row: an optional label, a fixed-width value cell and an
                    // optional suffix. Type 0 is a text-only row. Any other type yields an empty
                    // row that still gets padding and margins.
                    if (temp.getType() == 1) {
                        if (temp.getText() != null && !"".equals(temp.getText())) {
                            LinearLayout.LayoutParams textViewParams =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Weight 1 lets the label take the remaining width, pushing the value
                            // cell and suffix to the right edge.
                            textViewParams.weight = 1;
                            TextView textView = new TextView(this);
                            textView.setTextSize(DEFAULT_TEXT_SIZE);
                            textView.setText(temp.getText());
                            textView.setId(seriesId++);
                            layout_horizontal.addView(textView, textViewParams);
                        }

                        LinearLayout.LayoutParams editParams =
                                new LinearLayout.LayoutParams(DEFAULT_EDITTEXT_WIDTH,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                        TextView edit = new TextView(this, null, 16843272);
                        edit.setTextSize(DEFAULT_TEXT_SIZE);
                        // The id is derived from the component's model id and parentModelId rather
                        // than from seriesId, so callEntity can find the same cell again with
                        // findViewById.
                        edit.setId(MobileConstant.parseModelId2Id(temp.getModelId(), parentModelId));
                        edit.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        edit.setPadding(0, 0, 3, 0);

                        int sum = getProgressDatas(temp.getSumCondition());
                        if (sum == -1) {
                            edit.setText("");
                        } else {
                            edit.setText(String.valueOf(sum));
                        }

                        layout_horizontal.addView(edit, editParams);

                        if (temp.getSuffixText() != null && !"".equals(temp.getSuffixText())) {
                            // The suffix is 30 pixels wide with a 10-pixel gap after the value
                            // cell.
                            LinearLayout.LayoutParams textViewParams =
                                    new LinearLayout.LayoutParams(30, ViewGroup.LayoutParams.MATCH_PARENT);
                            textViewParams.setMargins(10, 0, 0, 0);
                            TextView textView = new TextView(this);
                            textView.setTextSize(DEFAULT_TEXT_SIZE);
                            textView.setText(temp.getSuffixText());
                            textView.setId(seriesId++);
                            textView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                            layout_horizontal.addView(textView, textViewParams);
                        }
                    } else if (temp.getType() == 0) {
                        if (temp.getText() != null && !"".equals(temp.getText())) {
                            LinearLayout.LayoutParams textViewParams =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                            TextView textView = new TextView(this);
                            // Style 1 text is drawn as a white title; every other style uses the
                            // normal size and default colour.
                            if (cssStyle == 1) {
                                textView.setTextSize(DEFAULT_TITLE_SIZE);
                                textView.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                textView.setTextSize(DEFAULT_TEXT_SIZE);
                            }
                            textView.setText(temp.getText());
                            textView.setId(seriesId++);
                            layout_horizontal.addView(textView, textViewParams);
                        }
                    }
                    layout_horizontal.setPadding(5, 10, 0, 10);
                    // Style 0 rows get the ldl_progress_title colour and style 1 rows get
                    // ldl_progress_content; other styles have no background.
                    if (cssStyle == 0) {
                        layout_horizontal.setBackgroundResource(R.color.ldl_progress_title);
                    } else if (cssStyle == 1) {
                        layout_horizontal.setBackgroundResource(R.color.ldl_progress_content);
                    }
                    int topMargin;
                    if (isFirstLine) {
                        topMargin = 10;
                        isFirstLine = false;
                    } else {
                        topMargin = 0;
                    }

                    // Every row gets 10-pixel side and bottom margins. For example, the first row
                    // of a group has margins 10, 10, 10, 10 and later rows have 10, 0, 10, 10.
                    textParams.setMargins(10, topMargin, 10, 10);

                    placeLayout.addView(layout_horizontal, textParams);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu has nothing in it.
        return true;
    }

    /**
     * Selects the "modi" tab: hides the refresh button, marks the left button selected and redraws
     * the modi report from local sums only.
     */
    public void onMd2Dj(View v) {
        typeOfProgress = "modi";
        refreshBtn.setVisibility(View.GONE);
        Button onLeftBtn = (Button) findViewById(R.id.btn_md_to_dj);
        Button onRightBtn = (Button) findViewById(R.id.view_dj_to_md);
        onLeftBtn.setBackgroundResource(R.drawable.btn_select);
        onRightBtn.setBackgroundResource(R.drawable.btn_notselect_gray);
        showProgressReport(typeOfProgress);

    }

    /**
     * Selects the "dengji" tab: shows the refresh button, marks the right button selected and
     * redraws, which through showProgressReport also starts a network query.
     */
    public void onDj2Md(View v) {
        typeOfProgress = "dengji";
        refreshBtn.setVisibility(View.VISIBLE);
        Button onLeftBtn = (Button) findViewById(R.id.btn_md_to_dj);
        Button onRightBtn = (Button) findViewById(R.id.view_dj_to_md);
        onLeftBtn.setBackgroundResource(R.drawable.btn_notselect_gray);
        onRightBtn.setBackgroundResource(R.drawable.btn_select);
        showProgressReport(typeOfProgress);

    }

    /**
     * Re-queries the server without rebuilding the rows; callEntity updates the existing dengji
     * cells in place.
     */
    public void refresh(View v) {
        isRefresh = true;
        refreshData();
    }

    /**
     * Each list element is cast to a Map from response field names to values. For each key in
     * getDJMapping, the matching view, if found, gets the value as text. A key absent from the map
     * shows "null", because null + "" yields that string. With several maps, later ones overwrite
     * earlier ones. The dialog is dismissed even when list is null.
     */
    @Override
    public void callEntity(List list) {
        try {
            // Waits one second before filling the cells; an interrupt is only printed, and the
            // update still goes ahead.
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        if (list != null) {
            for (Object obj : list) {
                Map<String, Object> retMap = (Map<String, Object>) obj;

                Map<String, Integer> mapMapings = getDJMapping();

                for (String key : mapMapings.keySet()) {
                    Integer value = mapMapings.get(key);
                    // fill data
                    if (value != null) {
                        // find view by id, and fill data
                        TextView textView = (TextView) findViewById(value);

                        // findViewById returns null when no view in the current tree has that id,
                        // and the key is then skipped.
                        if (textView != null) {
                            Object valData = retMap.get(key);
                            textView.setText(valData + "");
                        }
                    }

                }

            }
        }
        progressDialog.dismiss();

    }
}
