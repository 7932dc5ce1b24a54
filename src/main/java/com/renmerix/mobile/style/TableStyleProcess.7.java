package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.application.DisplayUtil;
import com.renmerix.mobile.domain.CodeItem;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.ComponentGroup;
import com.renmerix.mobile.domain.GrpSet;
import com.renmerix.mobile.domain.Item;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PageGroup;
import com.renmerix.mobile.domain.ReportBlock;
import com.renmerix.mobile.domain.TableStyleParams;
import com.renmerix.mobile.util.OrgUtils;
import com.renmerix.mobile.widget.TitleBar;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class TableStyleProcess {
    // 默认编辑框的宽度
    private int DEFAULT_EDITTEXT_WIDTH;
    // 缺省文本大小
    private float DEFAULT_TEXT_SIZE;
    // 缺省图片宽度
    private int DEFAULT_IMAGE_WIDTH;
    private int FOLD_COUNT;
    private boolean isShowStyleByBlock;
    private Activity context = null;

    private TableStyleParams styleParams;
    private MobileReport mr;
    private Map<Integer, List<PageGroup>> idGroupsMap = null; // 数据索引,组题列表

    private TextView groupId_textView;
    private Button currentBtn;
    private String focusOnInitBlockName;
    private String focusOnInitGroupName;
    private String focusOninitPrjGroupName;
    private List<Integer> dataIndexList;
    private LinearLayout mainLayout;
    private String BIAOWEI_NAME;
    /**
     * This cache is static, so it is shared by all instances and keyed only by code name.
     */
    private static Map<String, List<Item>> itemMap = new HashMap<String, List<Item>>();
    private String[] gpsModelId;

    private Map<Integer, Set<Integer>> needDisabledGroupIdsMap;
    private boolean isAsyncCompleted;
    private boolean isAsyncInitCompleted;

    private Set<Integer> getNeedDisabledGroupIds(int dataIndex) {
        // The set is created lazily and stored in the map, so changes made by the caller persist.
        // needDisabledGroupIdsMap must already be initialized.
        Set<Integer> set = needDisabledGroupIdsMap.get(dataIndex);
        if (set == null) {
            set = new HashSet<Integer>();
            needDisabledGroupIdsMap.put(dataIndex, set);
        }
        return set;
    }

    // 根据代码名称获取Item集合
    private List<Item> getItemList(String codeName) {
        List<Item> itemList = itemMap.get(codeName);
        // An empty cached list counts as a miss, so a code table with no items is queried again on
        // every call.
        if (itemList == null || itemList.size() == 0) {
            itemList = new ArrayList<Item>();
            List<CodeItem> codeItemList = WFApplication.getCodeItems(codeName);
            for (CodeItem codeItem : codeItemList) {// 遍历： 代码ID对应名称加入 代码名称的item列表
                Item item = new Item();
                item.setShowValue(false);
                item.setValue(codeItem.getCode());
                item.setText(codeItem.getName());
                itemList.add(item);
            }
            itemMap.put(codeName, itemList);
        }
        return itemList;
    }

    // 获取组题中的GPS指标，存入数组 gpsModelId[0, 1] 中
    private String getLastGpsCompModelId(ComponentGroup pGroup) {
        String gpsModelId = "";
        Component[] comps = pGroup.getComponents();
        for (int i = 0; i < comps.length; i++) {// 遍历指标
            Component comp = comps[i];
            if (comp.getGisInfoDef() != null) {
                gpsModelId = comp.getModelId();
                if (1 == comp.getGisInfoDef().getType())
                    this.gpsModelId[0] = gpsModelId;
                else if (2 == comp.getGisInfoDef().getType())
                    this.gpsModelId[1] = gpsModelId;
            }
        }
        return gpsModelId;
    }

    /**
     * For init data, callers get a new detached LinearLayout unless both isAsyncInitCompleted and
     * isAsyncCompleted are true. Only then, or when isInitData is false, is mainLayout returned.
     */
    private LinearLayout getLayout(boolean isInitData) {
        if (isInitData) {
            if (!isAsyncInitCompleted) {
                return new LinearLayout(context);
            } else {
                if (isAsyncCompleted) {
                    return this.mainLayout;
                } else {
                    return new LinearLayout(context);
                }
            }
        } else {
            return this.mainLayout;
        }
    }

    private LinearLayout getMainLayout() {
        return getLayout(false);
    }

    /**
     * Returns one more than the largest index, and gaps are not reused. For example, [0, 2, 5]
     * gives 6, and an empty list gives 0.
     */
    private int getNewDataIndex() {
        int max = -1;
        for (int dataIndex : this.dataIndexList) {
            if (dataIndex > max) {
                max = dataIndex;
            }
        }
        return max + 1;
    }

    /**
     * Returns the entry that follows currentDataIndex in list order. The result is -1 when the
     * list has fewer than two entries, when the value is absent, or when it is the last entry.
     * With duplicates, the last matching position wins.
     */
    private int getNextDataIndex(int currentDataIndex) {
        int size = this.dataIndexList.size();
        if (size <= 1) {
            return -1;
        }
        int retIndex = -1;
        for (int i = 0; i < size - 1; i++) {
            if (currentDataIndex == this.dataIndexList.get(i)) {
                retIndex = this.dataIndexList.get(i + 1);
            }
        }
        return retIndex;
    }

    /**
     * This mirrors getNextDataIndex. The first entry has no predecessor. With duplicates, the
     * earliest matching position wins because the scan runs backwards.
     */
    private int getPreviousDataIndex(int currentDataIndex) {
        int size = this.dataIndexList.size();
        if (size <= 1) {
            return -1;
        }
        int retIndex = -1;
        for (int i = size - 1; i > 0; i--) {
            if (currentDataIndex == this.dataIndexList.get(i)) {
                retIndex = this.dataIndexList.get(i - 1);
            }
        }
        return retIndex;
    }

    // 获取户名称跟人口名称
    public static String[] getPrjTbBlockItemNames(List<ReportBlock> list) {
        // Slot 0 takes the last non-project block's item name and slot 1 the last project block's,
        // falling back to "户" and "人" when invalid.
        String[] prjItemNames = new String[2];
        for (ReportBlock b : list) {
            if (!b.isProject()) {
                prjItemNames[0] = b.getItemName();
            } else if (b.isProject()) {
                prjItemNames[1] = b.getItemName();
            }
        }
        if (!MobileConstant.isValid(prjItemNames[0]))
            prjItemNames[0] = "户";
        if (!MobileConstant.isValid(prjItemNames[1]))
            prjItemNames[1] = "人";
        return prjItemNames;
    }

    private List<Integer> getRenDataIndexList(Map<Integer, String> map) {
        List<Integer> dataIndexList = new ArrayList<Integer>();
        // The set removes repeated data indexes before sorting in ascending order. Keys that are
        // not model ids, or that parse to -1, are ignored.
        Set<Integer> dataIndexSet = new HashSet<Integer>();
        Set<Integer> keys = map.keySet();
        Iterator<Integer> ite = keys.iterator();
        while (ite.hasNext()) {
            int key = ite.next();
            if (MobileConstant.isModelId(key)) {
                int dataIndex = MobileConstant.parseId2DataIndex(key);
                if (dataIndex != -1) {
                    dataIndexSet.add(dataIndex);
                }
            }
        }

        dataIndexList.addAll(dataIndexSet);
        Collections.sort(dataIndexList);
        return dataIndexList;

    }

    private List<String> getRenNameList(Map<Integer, String> map, Component c) {

        List<Integer> dataIndexList = getRenDataIndexList(map);
        List<String> list = new ArrayList<String>();
        // There is one entry per data index in ascending order. An entry is null when map has no
        // value for c's source model at that index.
        for (int dataIndex : dataIndexList) {
            int id = MobileConstant.parseModelId2Id(c.getSourceModel(), dataIndex);
            list.add(map.get(id));
        }
        return list;
    }

    /**
     * 获取人口数量
     *
     * @param fatherLayout 父布局
     * @param c            指标
     * @param set          人口指标的modelId集合
     * @return 人口数量
     */
    private int getRencount(LinearLayout fatherLayout, Component c, Set<String> set) {
        // Only set entries equal to c's own modelId count, and since set holds distinct strings,
        // the result is that one field's value or 0. Empty text counts as 0, and non-numeric text
        // throws NumberFormatException. The EditText is looked up with data index -1 and must
        // exist in fatherLayout.
        int count = 0;
        for (String modelId : set) {
            if (MobileConstant.isValid(modelId) && modelId.equals(c.getModelId())) {
                int id = MobileConstant.parseModelId2Id(modelId, -1);
                EditText et = (EditText) fatherLayout.findViewById(id);
                String value = et.getText().toString();
                if (value == null || "".equals(value))
                    value = "0";
                count += Integer.parseInt(value);
            }
        }
        return count;
    }

    // 获取spinner的选中位置
    private int getSelectionPosition(List<GrpSet> mGp, int dim,
                                     String codeEntry) {
        int position = 0;
        if (MobileConstant.isValid(codeEntry)) {
            int retDim = dim + 1;
            StringBuffer codeEntryShownVal = new StringBuffer();
            if (codeEntry.length() > 2) {
                // For entries longer than two characters, the org id at level dim + 1 is taken,
                // its first two characters are dropped, and zeros are padded on the right up to
                // the entry's own length. Entries of two characters or fewer are compared
                // unchanged.
                codeEntryShownVal.append(OrgUtils.getOrgIdbyLevel(retDim,
                        codeEntry).substring(2));

                while (codeEntryShownVal.length() < codeEntry.length()) {
                    codeEntryShownVal.append("0");// 后面补零，例如:09变成0900
                }
            } else
                codeEntryShownVal.append(codeEntry);

            position = -1;
            for (int i = 0; i < mGp.size(); i++) {
                GrpSet grpSet = mGp.get(i);
                if (MobileConstant.isValid(grpSet.getCode())) {
                    if (codeEntryShownVal.length() == grpSet.getCode().length() && grpSet.getCode().equals(codeEntryShownVal.toString())
                            || (codeEntryShownVal.length() < grpSet.getCode().length() && codeEntryShownVal.toString()
                            .startsWith(OrgUtils.getOrgIdbyLevel(retDim,
                                    grpSet.getCode()).substring(2)))) {
                        return i;
                    }
                }
            }
        }
        return position;
    }

    // 隐藏工程选项列表:
    private void hiddenProjectItems(String blockName, int index, LinearLayout mainLayout, View view) {
        String show_ItemName = blockName;
        int childs = mainLayout.getChildCount();
        for (int i = 0; i < childs; i++) {
            View v = mainLayout.getChildAt(i);
            boolean isShow = false;
            // Disabled or untagged children always end up GONE. An enabled child is shown only
            // when its tag's block name differs from blockName, and the tag must be a PageGroup.
            if (v.isEnabled() && v.getTag() != null) {
                String itemName = ((PageGroup) v.getTag()).getBlockName();
                if (show_ItemName.equals(itemName)) {
                    isShow = false;
                } else {
                    isShow = true;
                }
            }
            if (isShow) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
        LinearLayout liBot = (LinearLayout) context
                .findViewById(JarAdaptor.getIdUnprojectBottomBar());
        liBot.setVisibility(View.VISIBLE);
        LinearLayout bottomBar = (LinearLayout) context
                .findViewById(JarAdaptor.getIdProjectBottombar());
        bottomBar.setVisibility(View.GONE);
        ListView lv = (ListView) context.findViewById(JarAdaptor.getIdListCheck());
        TitleBar titlebar = (TitleBar) context
                .findViewById(JarAdaptor.getIdDatafillguiTitle());
        LinearLayout mainLayoutLeft = (LinearLayout) context
                .findViewById(JarAdaptor.getIdContentMainLeft());
        // The left column is shown only while the check list is GONE, and the title is reset in
        // that case as well.
        if (lv.getVisibility() == View.GONE) {
            titlebar.setTitle("录入报表");
            mainLayoutLeft.setVisibility(View.VISIBLE);
        } else {
            mainLayoutLeft.setVisibility(View.GONE);
        }
        view.requestFocus();
    }

    private void highlightCurrentGroup() {
        // The stored text must parse as an int. currentBtn must be non-null whenever a matching
        // button exists.
        final TextView groupIdTxtView = (TextView) this.context.findViewById(1000000023);
        if (null != groupIdTxtView
                && MobileConstant.isValid(groupIdTxtView.getText().toString())) {
            int currentGroupId = Integer.parseInt(groupIdTxtView.getText().toString());
            final Button currentGroupButton = (Button) this.context.findViewById(currentGroupId);

            if (null != currentGroupButton) {
                currentBtn.setBackgroundResource(JarAdaptor
                        .getDrawableDefaultGroupbtn());
                currentGroupButton.setBackgroundResource(JarAdaptor
                        .getDrawableSelectedGroupbtn());
                currentBtn = currentGroupButton;
            }
        }
    }

    /**
     * 初始化行业代码。
     *
     * @param fatherLayout
     * @param component
     * @param autoAdptv
     * @param dataIndex
     */
    private void industryCodeInitial(LinearLayout fatherLayout,
                                     Component component, AutoCompleteTextView autoAdptv, int dataIndex) {
        // The autocomplete takes its text from another field's code. If the adapter's filter
        // yields no matches, the text is cleared again. The adapter must be a WFArrayAdapter.
        // Field "15" is looked up with data index -1, while "95" uses the current dataIndex.
        String jarId = (String) ((TextView) this.getMainLayout().findViewById(1000000000)).getText();
        if ("8600000002013101107003164".equals(jarId)) {
            if ("4".equals(component.getModelId())) {
                EditText leadingCode = (EditText) fatherLayout.findViewById(MobileConstant.parseModelId2Id("15", -1));
                autoAdptv.setText(leadingCode.getText());
                WFArrayAdapter adpter = (WFArrayAdapter) autoAdptv.getAdapter();
                if (adpter.getFilterCount() == 0)
                    autoAdptv.setText("");
            } else if ("96".equals(component.getModelId())) {
                EditText subLeadingCode = (EditText) fatherLayout.findViewById(MobileConstant.parseModelId2Id("95", dataIndex));
                autoAdptv.setText(subLeadingCode.getText());
                WFArrayAdapter adpter = (WFArrayAdapter) autoAdptv.getAdapter();
                if (adpter.getFilterCount() == 0)
                    autoAdptv.setText("");
            }
        } else if ("8600000002013101107003165".equals(jarId)) {
            if ("17".equals(component.getModelId())) {
                EditText leadingCode = (EditText) fatherLayout.findViewById(MobileConstant.parseModelId2Id("16", -1));
                autoAdptv.setText(leadingCode.getText());
                WFArrayAdapter adpter = (WFArrayAdapter) autoAdptv.getAdapter();
                if (adpter.getFilterCount() == 0)
                    autoAdptv.setText("");
            }
        }
    }

    // 初始化题组
    private void initBlock(String jarId, LinearLayout layout, int dataIndex, final Activity context) {
        // A placeholder button means click handlers can reset currentBtn's background before any
        // real button has been selected.
        if (null == currentBtn)
            currentBtn = new Button(context);
        LinearLayout leftlayout = (LinearLayout) context
                .findViewById(JarAdaptor.getIdContentMainLeft());
        List<ReportBlock> listblock = WFApplication.getMobileReport(jarId)
                .getGroups();
        for (int i = 0; i < listblock.size(); i++) {
            boolean isProject = listblock.get(i).isProject();
            if (isProject)
                continue;
            final String blockName = listblock.get(i).getName();
            String formatName = formatName(blockName);
            final Button blockBtn = new Button(
                    context);
            blockBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            StringBuffer sb = new StringBuffer();
            // Each character is put on its own line to stack the name vertically, and the trailing
            // newline is then removed. An empty formatted name would make deleteCharAt(-1) throw.
            for (int l = 0; l < formatName.length(); l++) {
                sb.append(formatName.charAt(l) + "\n");
            }
            sb.deleteCharAt(sb.length() - 1);
            blockBtn.setText(sb.toString());
            blockBtn.setTextColor(Color.WHITE);
            blockBtn.setGravity(Gravity.CENTER_HORIZONTAL);
            blockBtn.setPadding(0, 10, 0, 10);
            blockBtn.setTypeface(null, Typeface.BOLD);
            blockBtn.setBackgroundResource(JarAdaptor
                    .getDrawableDefaultGroupbtn());
            // The block matching focusOnInitBlockName starts selected, and its name is written
            // into groupId_textView.
            if (blockName.equals(focusOnInitBlockName)) {
                groupId_textView.setText(String.valueOf(String
                        .valueOf(blockName)));
                blockBtn.setBackgroundResource(JarAdaptor
                        .getDrawableSelectedGroupbtn());
                currentBtn = blockBtn;
            } else {
                blockBtn.setBackgroundResource(JarAdaptor
                        .getDrawableDefaultGroupbtn());
            }
            // 设置题组按钮使题组名称生效
            blockBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    groupId_textView.setText(String.valueOf(blockName));
                    currentBtn
                            .setBackgroundResource(JarAdaptor
                                    .getDrawableDefaultGroupbtn());
                    blockBtn.setBackgroundResource(JarAdaptor
                            .getDrawableSelectedGroupbtn());
                    currentBtn = blockBtn;
                    showComponentByQuestionName(blockName, -1);
                    ScrollView sv = (ScrollView) context
                            .findViewById(JarAdaptor.getIdViewStyle());
                    if (sv != null) {
                        sv.scrollTo(0, 0);
                    }
                }
            });
            leftlayout.addView(blockBtn);

        }
        this.showComponentByQuestionName(focusOnInitBlockName, -1);
    }

    private void initGroup(String jarId, LinearLayout leftlayout, int dataIndex, final Activity context,
                           boolean isBiaowei) {
        if (null == currentBtn)
            currentBtn = new Button(context);
        LinearLayout layoutLeft = (LinearLayout) context
                .findViewById(JarAdaptor.getIdContentMainLeft());
        List<ReportBlock> listblock = WFApplication.getMobileReport(jarId)
                .getGroups();
        // The left column is cleared and the focused group is shown before any buttons are built.
        // With dataIndex -1 only non-project blocks are used, and otherwise only project blocks.
        layoutLeft.removeAllViews();
        if (dataIndex == -1) {

            if (isBiaowei) {// 如果包含表尾
                showComponentByQuestionName(BIAOWEI_NAME, dataIndex);
            } else {// 如果不包含表尾
                showComponentByQuestionName(focusOnInitGroupName, dataIndex);
            }
        } else {
            showComponentByQuestionName(focusOninitPrjGroupName, dataIndex);
        }
        for (int i = 0; i < listblock.size(); i++) {
            boolean isProject = listblock.get(i).isProject();
            if ((dataIndex != -1 && !isProject)
                    || (dataIndex == -1 && isProject))
                continue;
            List<PageGroup> gp = new ArrayList<PageGroup>();
            // idGroupsMap must hold a list for dataIndex, or the loop throws. The list is copied
            // before iterating.
            for (PageGroup group : idGroupsMap.get(dataIndex)) {
                gp.add(group);
            }
            if (null == gp || gp.size() == 0)
                continue;
            // 遍历当前 题组 中的组题
            for (final PageGroup group : gp) {
                final int groupId = group.getGroupId();
                final String groupName = group.getGroupName();
                // In isBiaowei mode only the BIAOWEI_NAME group gets a button, and in the other
                // mode that group is left out.
                if (isBiaowei != BIAOWEI_NAME.equals(groupName)) {
                    continue;
                }
                final Button groupBtn = new Button(context);
                // The button id equals the group id, which lets highlightCurrentGroup find it with
                // findViewById after parsing the stored id.
                groupBtn.setId(groupId);
                groupBtn.setTextSize(DisplayUtil.dib2sp(context, 18));
                groupBtn.setText(groupName);
                groupBtn.setTextColor(Color.WHITE);
                groupBtn.setPadding(-1, 0, 0, 0);
                groupBtn.setTypeface(null, Typeface.BOLD);
                groupBtn.setBackgroundResource(JarAdaptor
                        .getDrawableDefaultGroupbtn());

                if ((dataIndex == -1 && (groupName
                        .equals(focusOnInitGroupName) || (BIAOWEI_NAME
                        .equals(groupName))))
                        || (dataIndex != -1 && groupName
                        .equals(focusOninitPrjGroupName))) {
                    groupId_textView.setText(String.valueOf(group.getGroupId()));
                    groupBtn.setBackgroundResource(JarAdaptor
                            .getDrawableSelectedGroupbtn());
                    currentBtn = groupBtn;

                } else {
                    groupBtn.setBackgroundResource(JarAdaptor
                            .getDrawableDefaultGroupbtn());
                }
                // 题组按钮设置题组名称生效
                groupBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        groupId_textView.setText(String.valueOf(groupId));
                        currentBtn
                                .setBackgroundResource(JarAdaptor
                                        .getDrawableDefaultGroupbtn());
                        groupBtn.setBackgroundResource(JarAdaptor
                                .getDrawableSelectedGroupbtn());
                        currentBtn = groupBtn;
                        showComponentByQuestionName(groupName, dataIndex);
                        ScrollView sv = (ScrollView) context
                                .findViewById(JarAdaptor.getIdViewStyle());
                        if (sv != null) {
                            sv.scrollTo(0, 0);
                        }
                    }
                });

                layoutLeft.addView(groupBtn);
            }
        }
    }

    private void initGroupByLocation(LinearLayout layout, int dataIndex, Activity context) {
        LinearLayout leftLayout = (LinearLayout) context.findViewById(JarAdaptor.getIdContentMainLeft());
        leftLayout.removeAllViews();
        this.showComponentByQuestionName(null, dataIndex);
        List<ReportBlock> blockList = mr.getGroups();
        for (int i = 0; i < blockList.size(); i++) {
            ReportBlock block = blockList.get(i);
            boolean isProject = block.isProject();
            if ((dataIndex != -1 && !isProject)
                    || (dataIndex == -1 && isProject))
                continue;

            ComponentGroup[] list = block.getGroups();
            if (list == null || list.length == 0)
                continue;
            // 遍历当前 题组 中的组题
            for (int j = 0; j < list.length; j++) {
                final String groupName = list[j].getName();
                Button bt = new Button(context);
                bt.setTextSize(DisplayUtil.dib2sp(context, 18));
                bt.setText(groupName);
                bt.setTextColor(Color.WHITE);
                bt.setPadding(-1, 0, 0, 0);
                bt.setTypeface(null, Typeface.BOLD);
                char[] namechars = groupName.toCharArray();
                if (namechars.length > 8) {
                    bt.setBackgroundResource(JarAdaptor.getDrawableDatafillLeftbtnBgSelector3());
                    if (namechars.length > 12) {
                        // The height is set in pixels at 22 per character, so a 13-character name
                        // gives 286. Names of 5 to 8 characters and names of 4 or fewer get
                        // smaller backgrounds without a height change.
                        bt.setHeight(22 * groupName.length());
                    }
                } else if (namechars.length > 4) {
                    bt.setBackgroundResource(JarAdaptor.getDrawableDatafillLeftbtnBgSelector2());
                } else {
                    bt.setBackgroundResource(JarAdaptor.getDrawableDatafillLeftbtnBgSelector());
                }

                // 点击按钮定位到该组题
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking here calls location for the group, whereas the buttons built in
                        // initGroup switch the shown group.
                        location(groupName, dataIndex);
                    }
                });

                ((LinearLayout) context.findViewById(JarAdaptor.getIdContentMainLeft())).addView(bt);
            }
        }

    }

    private void initParams() {
        // Outside block style these fields keep their zero defaults.
        if (isShowStyleByBlock) {
            this.DEFAULT_EDITTEXT_WIDTH = 525;
            this.DEFAULT_TEXT_SIZE = 25;
            this.DEFAULT_IMAGE_WIDTH = 15;
            this.FOLD_COUNT = 20;
        }
    }

    private boolean isContainBiaoweiGroup(int dataIndex) {
        List<ReportBlock> listblock = mr.getGroups();
        for (ReportBlock block : listblock) {
            // Any dataIndex other than -1 returns false. block.getGroups() must not be null for
            // the non-project blocks scanned.
            if (dataIndex != -1 || block.isProject())
                continue;
            ComponentGroup[] list = block.getGroups();

            for (ComponentGroup group : list) {
                final String groupName = group.getName();
                if (BIAOWEI_NAME.equals(groupName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取控件是否包含
     *
     * @param modeIDList 标记id列表
     * @param view       布局
     * @return 获取控件是否包含某标记
     */
    private boolean isContainMarkId(Set<Integer> modeIDList, View view) {
        // RadioGroup and Spinner are treated as leaves and matched by their own id, so their
        // children are never inspected. Every child is still visited after a match is found.
        if (view instanceof ViewGroup && !(view instanceof RadioGroup) && !(view instanceof Spinner)) {// 如果是组，且不匹配RadioGroup和Spinner
            ViewGroup layout = (ViewGroup) view;
            boolean ret = false;
            for (int i = 0; i < layout.getChildCount(); i++) {
                boolean result = isContainMarkId(modeIDList, layout.getChildAt(i));
                if (!ret)
                    ret = result;
            }
            return ret;
        } else {// 如果非组，或者匹配了 RadioGroup 或 Spinner
            if (modeIDList.contains(view.getId()))// 如果标记modeIDList中存在该视图ID，返回true
                return true;
            return false;
        }
    }

    // 是否创建“人”指标
    private boolean isCreateRenComponent(Component c, Set<String> set) {
        for (String modelId : set) {
            if (MobileConstant.isValid(modelId) && modelId.equals(c.getModelId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否需要显示标题（组题标题、工程标题）
     */
    private boolean isShowGroupInfo() {
        // Block style always shows the info. Otherwise only the value "0" hides it.
        if (isShowStyleByBlock) {
            return true;
        }
        String info = this.styleParams.getShowGroupInfo();
        if (!MobileConstant.isValid(info) || !"0".equals(info)) {// info = null 或者info=1时返回true
            return true;
        } else {// info = 0时，返回false
            return false;
        }
    }

}
