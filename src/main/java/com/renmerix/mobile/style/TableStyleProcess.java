package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.renmerix.mobile.IndustrySelectedActivity;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.application.DisplayUtil;
import com.renmerix.mobile.async.ExportSignatureTask;
import com.renmerix.mobile.async.ShowTableStyleTask;
import com.renmerix.mobile.check.CalResultData;
import com.renmerix.mobile.check.DynLoadManager;
import com.renmerix.mobile.check.ILogicJavaFormulaMobile;
import com.renmerix.mobile.check.IReportDataProvider;
import com.renmerix.mobile.check.InputControlAllReportDataProvider;
import com.renmerix.mobile.check.InputControlReportDataProvider;
import com.renmerix.mobile.check.ItemStatus;
import com.renmerix.mobile.check.ModelInputControl;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.DialogListener;
import com.renmerix.mobile.common.InfoInputDialog;
import com.renmerix.mobile.common.ShengXiao;
import com.renmerix.mobile.common.WritePadDialog;
import com.renmerix.mobile.constants.RkcyCustom;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.data.MetaDataProcess;
import com.renmerix.mobile.data.UserDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.AttachmentComp;
import com.renmerix.mobile.domain.AttachmentGroup;
import com.renmerix.mobile.domain.BtnTag;
import com.renmerix.mobile.domain.Canton;
import com.renmerix.mobile.domain.CodeItem;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.ComponentGroup;
import com.renmerix.mobile.domain.DrReportBinLanCell;
import com.renmerix.mobile.domain.DrReportComp;
import com.renmerix.mobile.domain.DrReportGridItem;
import com.renmerix.mobile.domain.ExportParam;
import com.renmerix.mobile.domain.Gps;
import com.renmerix.mobile.domain.GrpSet;
import com.renmerix.mobile.domain.Item;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.MobileAttachment;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PageGroup;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.ReportBlock;
import com.renmerix.mobile.domain.TableStyleObj;
import com.renmerix.mobile.domain.TableStyleParams;
import com.renmerix.mobile.util.OrgUtils;
import com.renmerix.mobile.widget.CheckBoxGroup;
import com.renmerix.mobile.widget.CommandButton;
import com.renmerix.mobile.widget.TitleBar;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lint's sparse-array hint is suppressed because the class keys many HashMaps by int view ids and
 * data indexes.
 */
@SuppressLint("UseSparseArrays")
public class TableStyleProcess {
	
	/**表尾名称*/
	private String BIAOWEI_NAME = "表尾";
	
    /**
     * Private copy of the values passed to the constructor, keyed by view id. addProjectItems and
     * the project add button read the item code and name from it for each new item number.
     */
    private Map<Integer, String> originalDatas = new HashMap<Integer, String>();
    /**
	 * 录入数据的dataIndex
   */
    private List<Integer> dataIndexList = new ArrayList<Integer>();
    
     /**
      * When true, builders attach no edit listeners, the GPS button is disabled, and
      * executeModelInputControl neither disables nor enables anything. showReportAllReadOnly sets
      * it only for the length of one build.
      */
     private boolean readOnly;
     /**
      * 文本框显示长度
     */
  private int DEFAULT_EDITTEXT_WIDTH = 200;
  /**
   * 文本框显示高度
   */
  private int DEFAULT_EDITTEXT_HEIGHT = 40;
  /**
   * 分组名称显示高度
	 */
  private int DEFAULT_GROUPNAME_HEIGHT = 40;
  /**
   * 文本框与其他图片的水平空隙
   */
  private int DEFAULT_IMAGE_MARGIN_H = 5;
  /**
   * 图片与文本框上下间距
   */
  private int DEFAULT_IMAGE_MARGIN_V = 15;
 
  /**
   * Larger vertical gap: used below separator lines in block style and above the group info block
   * when the report has a project block.
   */
  private int DEFAULT_BIG_IMAGE_MARGIN_V = 60;

  /**
   * Width reserved for the trailing help image. initParams lowers it to 15 in block style, which
   * changes later right margins such as the group title's, from 5*2+30=40 to 5*2+15=25.
   * DR_FIGHT_MARGIN is computed when the field is initialised, so it stays 40.
   */
  private int DEFAULT_IMAGE_WIDTH = 30;
  
  /**
   * A radio group is used only when a component has fewer items than this, so the default of 2
   * allows at most one radio button; block style raises it to 20, which allows up to 19.
   */
  private int FOLD_COUNT = 2;
  
  /**
   * Total pixel width that parseDR divides among the columns of a grid table by percentage.
   */
  private int DR_WIDTH = 525;
  /**水平间距*2 + image width*/
  private int DR_FIGHT_MARGIN = DEFAULT_IMAGE_MARGIN_H*2 + DEFAULT_IMAGE_WIDTH;
  /**
   * 默认字体大小
   */
  private float DEFAULT_TEXT_SIZE=20;
  
  /**
   * Activity used both to create views and to find views outside the form, such as the title bar,
   * the navigation bars and the hidden id holders.
   */
  private Activity context=null;

  /**
   * Id source for views that are not bound to a model. Each such view takes the current value and
   * advances it, so ids are unique only for the life of this object.
   */
  private int seriesId = 1100000000;
  
  /**
   * PageGroups built by showReportAll, one list per data index. Navigation, location() and
   * executeModelInputControl read it; removeIdGroup drops an index.
   */
  private Map<Integer, List<PageGroup>> idGroupsMap = null;
  
  /**
   * Report definition: blocks, groups, components and table-level settings such as the table id
   * and the auto-increment and key model ids.
   */
  private MobileReport mr = null;
  
  /**
   * Model whose value is the count of project items. For the fixed table id it gets an add button,
   * and disabling or enabling it hides or shows the project list placeholder.
   */
  private String PROJECT_ITEM_COUNT_MODELID="88";
  
  /**
   * Model holding a project item's code, looked up at each item number to fill the list row;
   * orgCodeValidate also checks its value.
   */
  private String PROJECT_ITEM_CODE_MODELID="90";
  
  /**
   * Model holding a project item's name, looked up at each item number to fill the list row.
   */
  private String PROJECT_ITEM_NAME_MODELID="91";
  
  /**
   * One of the three model ids whose values orgCodeValidate checks.
   */
  private String MODELID_ORGCODE_GS_711="70";
  
  /**
   * Service taken from BeanFactory; supplies GPS state and position, canton lookups and the
   * running project code used by generateKey.
   */
  private BuildingDataProcess buildingDataProcess=null;
  /**711报表组织机构代码是否改变<br>*/
  private boolean isIndustryCodeChange711=true;
  
  /**
   * When true, executeModelInputControl returns at once and showReportAll disables each row whose
   * model is not in its local org-code set.
   */
  private boolean isDRUnit = false;
  
  /**
   * Labels for the top buttons: [0] for the main table, [1] for each repeated item, with defaults
   * "户" and "人" filled in by getPrjTbBlockItemNames.
   */
  private String[] prjTbBlockItemNames = new String[2];
  
  /**
   * Block style: rows are vertical, sizes are larger, every group gets a header, and the left bar
   * shows one button per group with swipe navigation between them.
   */
  private boolean isShowStyleByBlock = false;
  
  /**
   * True when the report has repeated project blocks; this turns on group-based navigation and the
   * group enable and disable step in executeModelInputControl.
   */
  private boolean hasPrjBlock = false;
  
	/**
     * 可以定位的表页的组 名称 
		 */
	private String focusOnInitGroupName=null;
  /**
   * Name of the first group to show for a repeated item; set by focusOnInitQuestionNameSet.
   */
  private String focusOninitPrjGroupName=null;
  /**
   * Name of the block to show first when the report has no project block; set by
   * focusOnInitQuestionNameSet.
   */
  private String focusOnInitBlockName=null;
  
  /**
   * Top button drawn as selected; each click resets its background before the clicked button takes
   * its place.
   */
  private Button currentTopBtn = null;
  
	/**
	 * Left group or block button drawn as selected; replaced in the same way when another is
	 * chosen.
	 */
	private Button currentBtn = null;
	
  /**
   * Activity view whose text holds the data index now shown; the top buttons write it.
   */
  private TextView dataIndex_textView = null;
  /**
   * Activity view whose text holds the current group id, or the block name when blocks are
   * navigated; MyGesture and highlightCurrentGroup read it back.
   */
  private TextView groupId_textView = null;
	
	/**
	 * Index from "modelId_dataIndex" to every view id that input control must treat as that model,
	 * such as the field itself plus its sign, memo, picker or zodiac buttons. Example: model "12"
	 * at data index 3 uses key "12_3".
	 */
	private Map<String, Set<Integer>> modelId2IdMap = new HashMap<String, Set<Integer>>();
	
	/**
	 * Every model-bound id created so far, across all calls to showReportAll. Each build re-adds
	 * all of them to modelId2IdMap.
	 */
	private Set<Integer> idSet = new HashSet<Integer>();
	
	/**
	 * Ids of groups to disable, per data index. executeModelInputControl adds to and removes from
	 * these sets in place, and controlGroup applies them.
	 */
	private Map<Integer, Set<Integer>> needDisabledGroupIdsMap = new HashMap<Integer, Set<Integer>>();
	
	/**
	 * Auto-increment code already given to each data index. createRenCode skips codes in here, and
	 * showReportAll loads the stored codes before building.
	 */
	private Map<Integer, String> existRenCodesMap = new HashMap<Integer, String>();
	
	/**
	 * Per data index, a map from a container layout id to the view ids it depends on. Address rows
	 * map to their hidden value field, and project control rows map to all their control model
	 * ids.
	 */
	private Map<Integer, Map<Integer, List<Integer>> > linkageMapMap = new HashMap<Integer, Map<Integer, List<Integer>> >();
	
	/**
	 * Database access used for code items and for deleting an item's stored rows.
	 */
	private DatabaseManager manager = null;
	
	/**
	 * Starts true and becomes false once createRenBlock has run. While true, the create button
	 * builds the items; after that it only checks the count and reports.
	 */
	private boolean isCalledCreateRenBlockMethod = true;
	
	/**
	 * [0] is the longitude model and [1] the latitude model, taken from GIS types 1 and 2 by
	 * getLastGpsCompModelId. The GPS button writes into both at data index -1.
	 */
	private String[] gpsModelId = new String[2];
	
	/**
	 * Model ids of attachment components, collected when the main table is built. When not empty,
	 * input control also sets the take-picture button's state and tag.
	 */
	private Set<String> attachModelIds = new HashSet<String>();
	
	/**
	 * Maps "modelId_dataIndex" to the id of the TextView that shows the name for a typed code, so
	 * that the focus listener and the picker can update it.
	 */
	private Map<String, Integer> codeItemMap = new HashMap<String, Integer>();
	
	/**
	 * Last dialog shown by a help image or a waiting top button; CustomOnClickListener.cancel
	 * closes it.
	 */
	private Dialog dialog;
	
	/**
	 * Progress dialog of the GPS button, shown and dismissed within one click.
	 */
	private ProgressDialog pd;
  
   /**
    * Static and keyed by table id, so every instance for the same table shares one changed flag.
    */
   private static Map<String, Boolean> dataChangeStatusMap = new HashMap<String, Boolean>();
   
   /**
    * Display options returned by getParams; isShowGroupInfo reads its show-group-info value.
    */
   private TableStyleParams styleParams = new TableStyleParams();
   
   /**
    * Static cache of Items per code group, shared by all instances. getItemList rebuilds an entry
    * when it is missing or empty.
    */
   private static Map<String, List<Item>> itemMap = new HashMap<String, List<Item>>();
   
   private static final float disableAlpha = 1.0f;
   
   /**
    * Plain holder for two start-up options; sectional display defaults to false and the empty data
    * index to -1.
    */
   public static class InitialParams
	{ //初始化参数
		private boolean sectionalDisplay = false;
		private int emptyDataIndex = -1;
		public void setEmptyDataIndex(int emptyDataIndex) {
			this.emptyDataIndex = emptyDataIndex;
		}
		public void setSectionalDisplay(boolean sectionalDisplay) {
			this.sectionalDisplay = sectionalDisplay;
		}
		public int getEmptyDataIndex() {
			return emptyDataIndex;
		}
		public boolean isSectionalDisplay() {
			return sectionalDisplay;
		}
		
	}
	
  /**主层布局*/
	private LinearLayout mainLayout;
  /**
   * Full month list of the month spinner, saved before filtering so that getDeadMonthItemsUtil can
   * build a new list from it when the year changes.
   */
  private List<Item> monthLists =new ArrayList<Item>();
  
  /**
   * Item layouts built off-screen while an asynchronous load runs, by data index.
   * copyMapToMainLayout or a top button click moves their rows into the main layout and removes
   * the entry.
   */
  private Map<Integer,TableStyleObj> prjMap = new HashMap<Integer, TableStyleObj>();
  
  /**同步对象**/
  private Object mark=new Object();
  
  /**
   * Data index a top button is waiting for while the asynchronous load runs.
   */
  private int currentDataIndex = 0;
  
  /**同步标志**/
  private boolean isAsyncCompleted = true;
 
  /**
   * Create-person button under key 0 and its count field under key 1. Each count component built
   * overwrites both, so setViewsEnabled affects only the latest pair.
   */
  private Map<Integer,View> enableViews = new HashMap<Integer,View>();
  
  /**
   * Data index of the last top button clicked; MyGesture passes it to nextQuestion.
   */
  private int currShowDataIndex = -1;
  
  /**
   * Code length per address level: level 0 is 2 digits, then 4, 6, 9 and 12. Used to cut a code to
   * one level and to pad a code to the full depth.
   */
  private int[] lengths = new int[] { 2, 4, 6, 9, 12 };
  
  /**
   * Formula engine for the table; showReportAll loads it again on every call.
   */
  private ILogicJavaFormulaMobile engine = null;
  /**公式检测时需要的DataProvider**/
  private IReportDataProvider inputControlReportDataProvider = null;
  
  /**
   * Provider over all data indexes, passed to the engine for item status, calculation and input
   * control.
   */
  private IReportDataProvider inputControlAllReportDataProvider = null;
  /**
   * 录入期间
   */
  private String period = null;
  
  /**
   * False while the first asynchronous build of the items is running. Top buttons beyond
   * initloadtopDataindex refuse clicks until it is true again.
   */
  private boolean isAsyncInitCompleted = true;
  /**第一次加载的dataindex**/
  private int initloadtopDataindex = 0;
  
  /**
   * Layout that the current build writes into: the main layout, or a detached one while an
   * asynchronous load runs.
   */
  private LinearLayout currLayout = null;
  
  /**
   * Source of PageGroup ids, one per group built. MyGesture falls back to the same starting value
   * when no group id is shown.
   */
  private int questionId = 20000000;
	
	/**********************************************************   Construction   ********************************************************/
  public TableStyleProcess(Activity context,
			Map<Integer, List<PageGroup>> idGroupsMap,
			InitialParams intialParams, MobileReport mr,
			Map<Integer, String> originalDatas, LinearLayout mainLayout)
	{
		// Rows built when no asynchronous load is running go straight into this layout, and
		// pending layouts are merged into it later.
		this.mainLayout = mainLayout;
		this.context = context;
		// A null map becomes an empty one, so later get and put calls on it need no null checks.
		if(idGroupsMap==null)
			this.idGroupsMap = new HashMap<Integer, List<PageGroup>>();
		else
			this.idGroupsMap = idGroupsMap;
		this.mr = mr;
		// Copied with putAll, so later changes to the caller's map are not seen here.
		if(originalDatas!=null)
			this.originalDatas.putAll(originalDatas);
		
		// Computed once; the top buttons use these labels for the whole life of the object.
		this.prjTbBlockItemNames = getPrjTbBlockItemNames(this.mr.getGroups());
		// Resolved by bean name through JarAdaptor; the GPS, canton and project code features
		// depend on it.
		this.buildingDataProcess = (BuildingDataProcess) BeanFactory.getBean(JarAdaptor.getBeanBuildingDataProcess());
        // Read before initParams, which depends on this flag.
        this.isShowStyleByBlock  = mr.isShowStyleByBlock();
		
		// Decides whether groups are navigated per data index and whether executeModelInputControl
		// updates group states.
		this.hasPrjBlock         = mr.isHasPrjBlock();

		// These two views must exist in the activity's layout; navigation code writes them without
		// null checks.
		this.dataIndex_textView = (TextView)context.findViewById(MobileConstant.DATAINDEX_ID);
		this.groupId_textView = (TextView)context.findViewById(MobileConstant.GROUPID_ID);

		// Looked up by name from the application.
		manager = (DatabaseManager) WFApplication.getBean("databaseManager");

		// Must run last: it enlarges field width, text size and fold count only when block style
		// is on.
		this.initParams();
		
			
	}
/*************************************************   INPUT DATA PROCESS     ***************************************************************************************/	
	  /**
		 * 输入框
	  */
	private void addAutoCompleteTextCoponent(Map<Integer, String> dListMap,
			LinearLayout model2idmap, int dataIndex, String modelId,
			String xMLPath, ILogicJavaFormulaMobile engine2,
			IReportDataProvider inputControlReportDataProvider2,
			IReportDataProvider inputControlAllReportDataProvider2,
			Map<String, Component> modelId2Component, String signKey,
			int finalDataIndex, int i, Set<String> modelIdSet,
			String stringSuffix, Component component, PageGroup pageGroup,
			LinearLayout linearLayout, boolean tag,
			Set<String> needCalModelIds)
	{
		// Builds one auto-complete row. The label is stringSuffix (the group name when the group
		// header is hidden) followed by the component text.
		TextView textView020 = new TextView(context);
		textView020.setTextSize(DEFAULT_TEXT_SIZE);
		textView020.setText(stringSuffix+component.getText());
		textView020.setId(this.seriesId++);
		LinearLayout.LayoutParams layoutParams021 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams021.weight = 1;
		textView020.setTag(pageGroup);
		// When a signature component is linked to this model, the label goes into a row with a
		// sign button; otherwise it is added with weight 1 so it takes the width the field leaves.
		if(modelId2Component.get(component.getModelId())!=null){
			addSignIcon(dataIndex, modelId, xMLPath, signKey, modelId2Component, finalDataIndex, component, pageGroup, linearLayout, textView020, layoutParams021);
			
		} else {
			linearLayout.addView(textView020, layoutParams021);
		}
		
		// The view id combines the component's model id with the data index, so the same component
		// shown for two items gets two ids.
		final String str = component.getModelId();
		final int localDataIndex = finalDataIndex;  
		String s = "";
         int id = MobileConstant.parseModelId2Id(str, localDataIndex);

         {
		// The options come from one of three sources, in this order: the source model's values
		// across items, then a code group, then the component's own items.
		String itemGroupId = component.getItemGroupId(); 
		// A source model counts as present only when it is non-null and non-empty.
		boolean isHasSourceModel = component.getSourceModel()==null||"".equals(component.getSourceModel())?false:true;
		List<CodeItem> codeItems = new ArrayList<CodeItem>();
		// Source-model options carry only a name, taken from the stored value of the source field
		// at each repeated data index found in dListMap.
		if(isHasSourceModel)
		{
			List<String> names = getRenNameList(dListMap, component);
			if(names!=null)
				for(String name : names)
				{
					CodeItem item = new CodeItem();
					item.setName(name);
					codeItems.add(item);
				}
		}
		else if(itemGroupId!=null&&!"".equals(itemGroupId))
		{
			
			// Code group items come from the application's code cache; the stored value is
			// compared with their codes.
			codeItems.addAll(WFApplication.getCodeItems(component.getItemGroupId()));
		}
		else
		{
			// Inline items become CodeItems with both code and name, so the code is what gets
			// compared with the stored value.
			Item[] items = component.getItems();
		    for(int j=0;j<items.length;j++)
		    {
		    	CodeItem ci = new CodeItem();
		    	ci.setCode(items[j].getValue());
		    	ci.setName(items[j].getText());
		    	codeItems.add(ci);
		    }
		}
		    
	    // Stored value for this view, or null when none was saved.
	    s = dListMap.get(id);
		final List<CodeItem> codes = codeItems;
	    // enoughToFilter always returns true so the drop-down opens even with empty text;
	    // setThreshold(0) below works with it.
	    final AutoCompleteTextView autoCompleteTextView020 = new AutoCompleteTextView(context){

			@Override
			public boolean enoughToFilter() {
				return true;
			}
			
		};
		autoCompleteTextView020.setId(id);
		autoCompleteTextView020.setTextSize(20);
		autoCompleteTextView020.setBackgroundResource(JarAdaptor.getDrawableSpinnerBg());
		autoCompleteTextView020.setPadding(10, 0, 0, 0);
		autoCompleteTextView020.setMinimumHeight(30);
        
		final WFArrayAdapter<CodeItem> autoAdapter = new WFArrayAdapter<CodeItem>(
		context, JarAdaptor.getLayoutStyleSpinner(), codeItems,
				autoCompleteTextView020);
		autoCompleteTextView020.setAdapter(autoAdapter);
		
		autoCompleteTextView020.setThreshold(0);
		// Preselects the first option that matches the stored value. Source-model options compare
		// by toString and others by code, and with no match the text stays empty.
		for(int j=0;j<codes.size();j++)
		{
			
			String value= "";
			if(isHasSourceModel)
			{
				value = codes.get(j)==null?"":codes.get(j).toString();
			}
			else
				value = codes.get(j).getCode();
			if(s != null && s.equals(value)){
				autoCompleteTextView020.setText(value);
				break;
			}
		
		}
		// Picking an option only raises isIndustryCodeChange711 for a fixed table id and model
		// "4"; the spinner for model "8" then rebuilds its list on its next touch.
		autoCompleteTextView020.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
				//711report & organization code(if change click)
				if("8600000002013101107003164".equals(mr.getTableId()) && "4".equals(component.getModelId()))
				{
					isIndustryCodeChange711 =true;
				}
			}
		});

		// The tag argument is the editable flag: editable boxes get a focus listener, others are
		// disabled and not focusable.
		if(tag)
		{
			// Any focus change, gained or lost, marks the report as changed.
			autoCompleteTextView020.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	
				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					setDataChange();
					// On losing focus, non-empty text that equals no option's toString brings up a
					// warning dialog; the text is kept as typed and the checks still run.
					if(!arg1)
					{	
						String str = ((AutoCompleteTextView)arg0).getText().toString();
						if(str!=null&&!"".equals(str))
						{
							// 输入值不在列表中时提示
							boolean exists = false;
							for(int i=0;i<codes.size();i++)
							{
								if(str.equals(codes.get(i).toString()))
								{
									exists = true;
									break;
								}
							}
							if(!exists)
							{
								AlertDialog dialog = new AlertDialog.Builder(context)
								.setTitle("请选择列表中存在的条目。")
								.setMessage("请选择列表中存在的条目。")
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create();
								dialog.show();
							}
						} 
						
						displayCheckResultAndExecuteModelInputControl(xMLPath, engine2,
								inputControlReportDataProvider2, finalDataIndex,
								modelIdSet, component.getModelId(), 
								inputControlAllReportDataProvider2, needCalModelIds);
						
					}
					else{
						// On gaining focus, source-model options are rebuilt from the current
						// form, some fields are prefilled from another code, and the list is
						// shown.
						final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView)arg0;
						if(isHasSourceModel)
							dynAdapter(getMainLayout(), autoAdapter, component);
						industryCodeInitial(getMainLayout(), component, autoCompleteTextView,
							finalDataIndex);
						autoCompleteTextView.showDropDown();
					}
				}
			});
		}
		else
		{
			// Not editable: the box stays visible but takes no input or focus.
			cannotEditView(autoCompleteTextView020);
		}
		
		LinearLayout.LayoutParams layoutParams0209 = new LinearLayout.LayoutParams(
				DEFAULT_EDITTEXT_WIDTH, DEFAULT_EDITTEXT_HEIGHT);
		// For a fixed id passed in as modelId and two JP3 model ids that also have a code group,
		// the box is 430 wide and followed by a memo button inside its own horizontal row.
		boolean isFit = "8600000002013022207240002".equals(
				modelId)&&(JP3Constant.MODELID_F21_4_203().equals((component.getModelId()))||JP3Constant.MODELID_F22_2_203().equals((component.getModelId()))) && itemGroupId!=null && !"".equals(itemGroupId);
		if(isFit)
		{
			LinearLayout ll=new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setId(this.seriesId++);
			ll.setVerticalGravity(Gravity.CENTER_VERTICAL);
			ll.setTag(pageGroup);
			linearLayout.addView(ll, layoutParams0209);
			LinearLayout.LayoutParams aculLayoutParams = new LinearLayout.LayoutParams(430,
					LayoutParams.FILL_PARENT);
			aculLayoutParams.setMargins(0, 0, 10, 0);
			autoCompleteTextView020.setTag(pageGroup);
			ll.addView(autoCompleteTextView020,aculLayoutParams);
		
			Button btnginfo = new Button(context);
			btnginfo.setId(this.seriesId++);
			// Registering the memo button under the component's model means input control disables
			// and enables it with the box.
			getIdList(component.getModelId(), dataIndex).add(btnginfo.getId());
			btnginfo.setText("备注");
			btnginfo.setTextColor(Color.WHITE);
			btnginfo.setTextSize(22);
			btnginfo.setWidth(80);
			btnginfo.setPadding(0, -2, 0, 0);
			btnginfo.setBackgroundResource(JarAdaptor.getDrawableBtnGroupinfoShape());
			
			btnginfo.setTag(pageGroup);
			addComment(btnginfo, autoCompleteTextView020, itemGroupId);
			
			ll.addView(btnginfo);
		}
		else
		{
			// Default case: the box alone at the standard field size.
			autoCompleteTextView020.setTag(pageGroup);
			linearLayout.addView(autoCompleteTextView020, layoutParams0209);
		}
       }
	}
	/**
	 * Adds check boxes for a component in one of two forms. When the first item's model id is
	 * "-1", all boxes form one CheckBoxGroup whose value is stored under the component's own
	 * model; otherwise each item is its own model with its own id and value.
	 */
	private void addCheckBoxComponent(Map<Integer, String> dataMap,LinearLayout view,
			String period,
			ILogicJavaFormulaMobile engine,
			Set<String> modelIdSet, Set<String> needCalModelIds, 
			IReportDataProvider inputControlReportDataProvider2,
			IReportDataProvider inputControlAllReportDataProvider2, int finalDataIndex,
			int i, List<Integer> modelIdList,
			Component component, PageGroup pageGroup, LinearLayout linearLayout,
			boolean tag)
	{
		// Vertical, so the label sits above the boxes.
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		TextView textView020 = new TextView(context);
		textView020.setTextSize(DEFAULT_TEXT_SIZE);
		textView020.setText(component.getText());
		textView020.setId(this.seriesId++);
		// The label's id goes into the group's id list (dataIds in showReportAll), as do the ids
		// of the grouped boxes below.
		modelIdList.add(textView020.getId());
		LinearLayout.LayoutParams layoutParams021 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout.addView(textView020, layoutParams021);
		Item[] items = component.getItems();
		boolean isSelectAll = false;
		// "-1" as the first item's model id is what marks the single-value, multi-select form.
		if(items!=null&&items.length>0&&"-1".equals(items[0].getModelId())){
			isSelectAll = true;
		}
		if(isSelectAll){
				String itemLinkStr ="";
				if(MobileConstant.isValid(component.getItemLinkStr())){
					itemLinkStr = component.getItemLinkStr();
				}
				// The link string is kept on the PageGroup, where the stored value can be split
				// and joined with it.
				pageGroup.setItemLinkStr(itemLinkStr);
			
			    String modelId = component.getModelId();
				int id = MobileConstant.parseModelId2Id(modelId,finalDataIndex);
				CheckBoxGroup checkBoxGroup = new CheckBoxGroup(context);
				checkBoxGroup.setId(id);
				checkBoxGroup.setTag(pageGroup);
				List<String> values = new ArrayList<String>();
				// The stored value is split by the link string when one is set, else into
				// fixed-length pieces. Example: "010305" with length 2 gives "01", "03", "05"; a
				// trailing partial piece is dropped, and length 0 gives no values.
				final String originalValue = dataMap.get(id);
				if(MobileConstant.isValid(originalValue)){
					if(MobileConstant.isValid(itemLinkStr)){
						values = Arrays.asList(originalValue.split(itemLinkStr));
					}else{
						//按长度分割
						int length = component.getItemValueLength();
						// Zero length means the value cannot be split, so no box starts checked.
						if(length!=0){
							for (int j = 0; j < originalValue.length()/length; j++) {
								values.add(originalValue.substring(j*length, length*(j+1)));
							}
						}
					}
				}
				for (int j = 0; j < items.length; j++) {
					Item itemDetail = items[j];
					// Each box's content description holds its item value, and its id comes from
					// seriesId because the group, not the box, carries the model id.
					CheckBox child = new CheckBox(context);
					child.setId(this.seriesId++);
					child.setTextSize(DEFAULT_TEXT_SIZE);
					child.setContentDescription(itemDetail.getValue());
					child.setPadding(child.getPaddingLeft() + 5, 2, 0, 3);
					child.setButtonDrawable(JarAdaptor.getDrawableCheckBtnStyle());
					modelIdList.add(child.getId());
					child.setText(itemDetail.getText());
					// A box starts checked only when its item has a value and that value is one of
					// the split pieces.
					if (MobileConstant.isValid(itemDetail.getValue())){
						if(values!=null&&values.size()!=0&&values.contains(itemDetail.getValue())){
							child.setChecked(true);
						}
					}
					// Editable boxes rerun checks on every click; all boxes in the group report
					// the component's model id.
					if(tag){
						child.setOnClickListener(new View.OnClickListener() {
			
							@Override
							public void onClick(View arg0) {
								arg0.requestFocusFromTouch();
								setDataChange();
								displayCheckResultAndExecuteModelInputControl(period, engine,
										inputControlReportDataProvider2, finalDataIndex,
										modelIdSet, modelId, 
										inputControlAllReportDataProvider2, needCalModelIds);
								
							}
						});
					}
					else
					{
						cannotEditView(child);
					}
					LinearLayout.LayoutParams layoutParams025 = new LinearLayout.LayoutParams(-1,-2);
					checkBoxGroup.addView(child, layoutParams025);
				}// end for
				LinearLayout.LayoutParams layoutParams026 = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				 linearLayout.addView(checkBoxGroup, layoutParams026);
		}
		else
		for (int j = 0; j < items.length; j++) {
			// Separate form: each box's id comes from its own item model, and it starts checked
			// when the stored value equals the item's value.
			Item item = items[j];
			final String finalStr2 = item.getModelId();
			final int id = MobileConstant.parseModelId2Id(finalStr2,finalDataIndex);

			CheckBox checkBox = new CheckBox(context);
			checkBox.setId(id);
			checkBox.setTag(pageGroup);
			checkBox.setTextSize(DEFAULT_TEXT_SIZE);
			checkBox.setContentDescription(item.getValue());
			checkBox.setPadding(checkBox.getPaddingLeft() + 5, 2, 0, 3);
			checkBox.setButtonDrawable(JarAdaptor.getDrawableCheckBtnStyle());
			modelIdList.add(id);
			checkBox.setText(item.getText());

			String tempStr = dataMap.get(id);

			if (MobileConstant.isValid(item.getValue())
					&& item.getValue().equals(tempStr)) {
				checkBox.setChecked(true);
			}
			if(tag){
				final String finalModelId = item.getModelId();
				checkBox.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View arg0) {
						arg0.requestFocusFromTouch();
						setDataChange();
						displayCheckResultAndExecuteModelInputControl(period, engine,
								inputControlReportDataProvider2, finalDataIndex,
								modelIdSet, finalModelId, 
								inputControlAllReportDataProvider2, needCalModelIds);
						
					}
					
				});
			}
			else
			{
				cannotEditView(checkBox);
			}
			LinearLayout.LayoutParams layoutParams025 = new LinearLayout.LayoutParams(-1,-2);
			linearLayout.addView(checkBox, layoutParams025);
		}// end for
	}


	/**
	 * Ignores -1 and values already present, and appends in call order, so the list is sorted only
	 * if callers add indexes in rising order.
	 */
	private  void addDataIndex(int dataIndex) {
		if(dataIndex!=-1&&!dataIndexList.contains(dataIndex)){
			dataIndexList.add(dataIndex);
		}
	}


	/**
	 * Wires the memo button of a code box. On click, the code is the text before the first space
	 * (for example "123 abc" gives "123"); empty text shows a toast, otherwise a dialog edits that
	 * code item's memo.
	 */
	private void addComment(final Button but,final AutoCompleteTextView component,final String groupId){
		but.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final MetaDataProcess process = new MetaDataProcess();
				String itemCode = component.getText().toString();
				String code = itemCode.indexOf(" ")!=-1?itemCode.substring(0, itemCode.indexOf(" ")):itemCode;
				if(code==null||"".equals(code)){
					Toast.makeText(context, "请先选择条目！", Toast.LENGTH_LONG).show();
				}else{
					final CodeItem item = process.getCodeItem(groupId, code);
					String memoStr = null==item?null:item.getMemo();
					final String itemId = code;
					// On confirm, the memo is saved through MetaDataProcess, set on the item, and
					// the box text is redrawn from the item's toString. Any failure shows an error
					// toast.
					InfoInputDialog.createDialog(context, "添加备注", new DialogListener(){
						public void dialogConfirm(Object object) {
							try{
								String memoStr = (String) object;
								process.updateCodeItem(groupId, itemId, memoStr);
								item.setMemo(memoStr);
								component.setText(item.toString());
							}catch(Exception e){
								Toast.makeText(context, "添加备注出错！", Toast.LENGTH_LONG).show();
								e.printStackTrace();
							}
						}
					},memoStr).show();
				}
			}
		});
	}


	/** 添加文本输入控件 */
	private void addEditTextComponent(Map<Integer, String> dateMap,
			LinearLayout layout,int componentNum,String topId,String pid,String code,
			ILogicJavaFormulaMobile jb,
			IReportDataProvider curr,
			IReportDataProvider data,
			Map<String, Component> button_codeTable,
			final int finalDataIndex , int j, Set<String> set,
			String widthPrefix,
			Component component2,
			PageGroup page,
			LinearLayout li,boolean enable,Set<String> sets,final Set<String> countModelIdSet,boolean flag) {
		 // Builds one text-entry row: an optional label, an EditText whose id comes from model and
		 // data index, then at most one of a zodiac button, a create-person button or a code-name
		 // view with a picker, plus an optional GPS button. From showReportAll, componentNum and
		 // finalDataIndex both receive the data index, and pid receives the period.
		 String modelLabel= widthPrefix + component2.getText();
		int i = componentNum;
		final Component component = component2;
		if(modelLabel!=null&&!"".equals(modelLabel)){
			LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(-1, -2);
			textLP.weight = 1;
			
			TextView text = new TextView(context);
			text.setTextSize(DEFAULT_TEXT_SIZE);
			text.setText(modelLabel);
			text.setId(seriesId++);
			text.setTag(page);
			
			Map<String, Component> buttomComponentMap = button_codeTable;
			if(null!=button_codeTable.get(component2.getModelId())){
				// With a linked signature component the label shares its row with a sign button
				// whose path is built from topId, pid and code.
				addSignIcon(i, topId, pid, code, buttomComponentMap, finalDataIndex, component2, page, li, text, textLP);
			}else{
				li.addView(text, textLP);
			}
		}
		
		LinearLayout.LayoutParams editLP = new LinearLayout.LayoutParams(DEFAULT_EDITTEXT_WIDTH, DEFAULT_EDITTEXT_HEIGHT);
		// Same id scheme as the other builders, so input control and the data providers find this
		// field by model and data index.
		int id = MobileConstant.parseModelId2Id(component2.getModelId(), finalDataIndex);
		final EditText edit = new EditText(context);
		edit.setPadding(2, 2, 0, 0);
		edit.setTextSize(DEFAULT_TEXT_SIZE);
		edit.setId(id);
		// Input is capped at the component's configured length.
		InputFilter[] filters = {new InputFilter.LengthFilter(component2.getLength())};
		edit.setFilters(filters);
		// A stored value always wins. Only an empty auto-increment field gets a new two-digit
		// code, which is also recorded for data index i.
		if(MobileConstant.isValid(dateMap.get(id))){
			String value = dateMap.get(id);
			edit.setText(value);
		}else{
			//自动编号的控件生成编号
			if(mr.getAutoincrementModelId().equals(component2.getModelId())){
				edit.setText(createRenCode(i));
			}
		}
		edit.setBackgroundResource(JarAdaptor.getDrawableEditviewBgSelector());
		if(enable){
			// Value type 0 takes signed decimal numbers; any other type takes plain text.
			if(component2.getValueType()==0){
				edit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
			}else{
				edit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			
			// Focus gain or loss both mark data as changed; the rest of the work runs only on
			// focus loss.
			edit.setOnFocusChangeListener(new OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					//只要焦点有改动，就提示有数据改动
					setDataChange();
					if(!hasFocus){
						String itemCode = ((TextView)v).getText().toString();
						// Code fields with a picker refresh the name beside them: "（name）" when
						// the code is found, "（无此代码）" when it is not, and nothing when the field
						// is empty.
						if(component2.getAutoCompType()==1){
							if(codeItemMap.get(component2.getModelId() + "_" + finalDataIndex) != null){
								TextView view = (TextView)getMainLayout().findViewById(codeItemMap.get(component2.getModelId() + "_" + finalDataIndex));
								if(MobileConstant.isValid(itemCode)){
									CodeItem codeItem = manager.getCodeItem(component2.getItemGroupId(),itemCode);
									if(null!=codeItem){
										view.setText("（"+codeItem.getName()+"）");
									}else{
										view.setText("（无此代码）");
									}
								}else{
									view.setText(null);
								}
							}
						}
						// After the name, these steps run in order: calculation and input control,
						// canton fill-in, project list refresh, org code check and person rebuild.
						// Each later step returns early unless its table and model match.
						displayCheckResultAndExecuteModelInputControl(pid,jb, curr, finalDataIndex, set, component2.getModelId(), data,sets);
						cantonInitial(component2, itemCode);
						//更新项目代码和名称
						refreshProjectCodeAndName(getMainLayout(),finalDataIndex,component2,itemCode);
						//校验组织机构代码
						orgCodeValidate(getMainLayout(),component2,itemCode,finalDataIndex);
						//更新自动创建的人
						createRenBlock(getMainLayout(),component2,itemCode,finalDataIndex,countModelIdSet,(EditText)v);
					}
				}
			});
			// Typing in a count field greys out both navigation bars until createRenBlock rebuilds
			// the items and enables them again.
			edit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// Only fields whose model is a block's count model trigger this.
					if(isCreateRenComponent(component, countModelIdSet)){
						//屏蔽掉底部按钮显示
						setEnableNaviBar(false, false);
					}
				}
			});
		}else{
			// Read-only fields wrap their height so long text is not cut off.
			editLP.height = -2;
			cannotEditView(edit);
		}
		// Places the caret after any preset text.
		edit.setSelection(edit.getText().length(), edit.getText().length());
		edit.setTag(page);
		//是否是显示按生肖选择的控件
		Set yearPromptModelId = mr.getYearPromptModelId();
		boolean createRen = isCreateRenComponent(component, countModelIdSet);
		// The zodiac case is checked first, so a model that is both a zodiac and a count model
		// gets only the zodiac button.
		if(yearPromptModelId.contains(component2.getModelId())){
			LinearLayout shengXiaoLayout = new LinearLayout(context);
			shengXiaoLayout.setOrientation(LinearLayout.HORIZONTAL);
			shengXiaoLayout.setId(seriesId++);
			shengXiaoLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
			shengXiaoLayout.setTag(page);
			li.addView(shengXiaoLayout,editLP);
			// The field is 400 wide in block style and 80 otherwise, and the button takes what it
			// needs next to it.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(isShowStyleByBlock?400:80, -1);
			lp.setMargins(0, 0, 10, 0);
			shengXiaoLayout.addView(edit, lp);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
			Button shengXiaoBtn = new Button(context);
			shengXiaoBtn.setId(seriesId++);
			getIdList(component2.getModelId(),i).add(shengXiaoBtn.getId());
			shengXiaoBtn.setText("按生肖选择");
			shengXiaoBtn.setTag(page);
			shengXiaoBtn.setTextColor(Color.WHITE);
			shengXiaoBtn.setTextSize(DisplayUtil.dib2sp(context,20));
			shengXiaoBtn.setPadding(0, -2, 0, 0);
			shengXiaoBtn.setBackgroundResource(JarAdaptor.getDrawableBtnGroupinfoShape());
			if(enable){
				// Only editable rows get the zodiac picker attached; others show a disabled
				// button.
				new ShengXiao(context, shengXiaoBtn, edit,this).append();
			}else{
				cannotEditView(shengXiaoBtn);
			}
			shengXiaoLayout.addView(shengXiaoBtn, lp1);
		}else if(createRen){
			LinearLayout shengXiaoLayout = new LinearLayout(context);
			shengXiaoLayout.setOrientation(LinearLayout.HORIZONTAL);
			shengXiaoLayout.setId(seriesId++);
			shengXiaoLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
			shengXiaoLayout.setTag(page);
			li.addView(shengXiaoLayout,editLP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(isShowStyleByBlock?400:80, -1);
			lp.setMargins(0, 0, 10, 0);
			shengXiaoLayout.addView(edit, lp);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-2, -2);
			Button shengXiaoBtn = new Button(context);
			// Kept so createRenBlock can disable this button and field while items are rebuilt.
			enableViews.put(0, shengXiaoBtn);
			enableViews.put(1, edit);
			shengXiaoBtn.setId(seriesId++);
			getIdList(component2.getModelId(),i).add(shengXiaoBtn.getId());
			shengXiaoBtn.setText("生成人标签");
			shengXiaoBtn.setTag(page);
			shengXiaoBtn.setTextColor(Color.WHITE);
			shengXiaoBtn.setTextSize(DisplayUtil.dib2sp(context,20));
			shengXiaoBtn.setPadding(0, -2, 0, 0);
			shengXiaoBtn.setBackgroundResource(JarAdaptor.getDrawableBtnGroupinfoShape());
			if(enable){
				// Captured at build time, but createRenBlock reads the count from the field
				// itself, so this text does not change the result.
				final String upperText = edit.getText().toString();
				shengXiaoBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.requestFocusFromTouch();
						// First click builds the items. Later clicks only repeat the checks: a
						// count of 0 or less and a count over 45 are refused, and any other count
						// gives the "done" message.
						if(isCalledCreateRenBlockMethod){
							//已生成过则重新生成
							createRenBlock(getMainLayout(),component,upperText,finalDataIndex,countModelIdSet,edit);
						}else{
							// Same limits as createRenBlock: at least 1 and at most 45.
							int renCount = getRencount(layout, component, countModelIdSet);
							if(renCount<=0){
								CommonUtil.showMessage(context, "请输入大于0的整数！");
							}else if(renCount>45){
								CommonUtil.showMessage(context, "每户人口不多于45人");
							}else{
								CommonUtil.showMessage(context, "人标签已生成！");
							}
						}
					}
				});
			}else{
				cannotEditView(shengXiaoBtn);
			}
			shengXiaoLayout.addView(shengXiaoBtn, lp1);
		}else{
			// Code fields with a picker: a 120-wide field, a 310-wide scrolling name and a "选择"
			// button, all in one horizontal row.
			if(component2.getAutoCompType()==1){
				LinearLayout codeL = new LinearLayout(context);
				codeL.setOrientation(LinearLayout.HORIZONTAL);
				codeL.setId(seriesId++);
				codeL.setVerticalGravity(Gravity.CENTER_VERTICAL);
				codeL.setTag(page);
				li.addView(codeL,editLP);
				// Fixed widths keep the code field narrow so the name beside it has room.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(120, -1);
				codeL.addView(edit, lp);
				HorizontalScrollView scroll = new HorizontalScrollView(context);
				scroll.setId(seriesId++);
				scroll.setPadding(10, 0, 10, 0);
				TextView textViews = new TextView(context);
				String itemCode = ((TextView)edit).getText().toString();
				if(MobileConstant.isValid(itemCode)){
					CodeItem codeItem = manager.getCodeItem(component2.getItemGroupId(),itemCode);
					if(null!=codeItem){
						textViews.setText("（"+codeItem.getName()+"）");
					}else{
						textViews.setText("（无此代码）");
					}
				}
				textViews.setId(seriesId++);
				textViews.setTextSize(DEFAULT_TEXT_SIZE);
				scroll.addView(textViews);
				codeL.addView(scroll,new LinearLayout.LayoutParams(310,-1));
				// Lets the focus listener and the picker activity find the name view for this
				// model and data index.
				codeItemMap.put(component2.getModelId() + "_" + finalDataIndex, textViews.getId());
				// Picker button; registered under the model so input control disables it with the
				// field.
				Button popBtn = new Button(context);
				popBtn.setId(seriesId++);
				popBtn.setText("选择");
				popBtn.setTag(page);
				popBtn.setTextColor(Color.WHITE);
				popBtn.setTextSize(DisplayUtil.dib2sp(context,20));
				popBtn.setPadding(0, -2, 0, 0);
				popBtn.setBackgroundResource(JarAdaptor.getDrawableBtnGroupinfoShape());
				getIdList(component2.getModelId(),i).add(popBtn.getId());
				if(enable){
					popBtn.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// The picker receives the code group, the model id and the id of the
							// name view, and is started for a result with request code 16.
							Intent intent = new Intent(context,IndustrySelectedActivity.class);
							intent.putExtra("itemGroupId", component2.getItemGroupId());
							intent.putExtra("modelId", component2.getModelId());
							intent.putExtra("nameVId", codeItemMap.get(component2.getModelId() + "_" + finalDataIndex));
							context.startActivityForResult(intent, 16);
						}
					});
				}else{
					cannotEditView(popBtn);
				}
				codeL.addView(popBtn);
			}else{
				li.addView(edit, editLP);
			}
		}
		// flag is true only for the component that is the last GIS component in its group, so each
		// group gets at most one GPS button.
		if(flag){
			Button gpsBtn = new Button(context);
			gpsBtn.setText("GPS定位");
			gpsBtn.setTag(page);
			gpsBtn.setTextColor(Color.WHITE);
			gpsBtn.setTextSize(DisplayUtil.dib2sp(context,20));
			gpsBtn.setPadding(0, -2, 0, 0);
			gpsBtn.setBackgroundResource(JarAdaptor.getDrawableBtnGroupinfoShape());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
			lp.topMargin = 20;
			lp.rightMargin = 30;
			lp.gravity = Gravity.RIGHT;
			li.addView(gpsBtn, lp);
			// Read-only forms show the GPS button disabled.
			if(!readOnly){
				gpsBtn.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						// 判断GPS是否打开
						if (!buildingDataProcess.isGPSOpen()) {
							CommonUtil.showMessage(context, "GPS没有打开");
							return;
						}
						Gps gps = buildingDataProcess.getGps();
						if (gps.getLongitude() == -1) {
							CommonUtil.showMessage(context, "无法获取GPS信息");
							return;
						}
						//GPS对话框
						pd = new ProgressDialog(context);
						pd.setMessage("正在获取GPS信息");
						pd.show();
						// 设置GPS信息
						EditText orgNameEdit = (EditText) context.findViewById(MobileConstant.parseModelId2Id(gpsModelId[0], -1));
						orgNameEdit.setText(String.valueOf(gps.getLongitude()));
						EditText orgCodeEdit = (EditText) context.findViewById(MobileConstant.parseModelId2Id(gpsModelId[1], -1));
						orgCodeEdit.setText(String.valueOf(gps.getLatitude()));
						CommonUtil.showMessage(context, "GPS定位成功");
						pd.dismiss();
					}
				});
			}else{
				cannotEditView(gpsBtn);
			}
		}
		
		// Adds the add-project-items button only for the fixed table id and the project count
		// model; otherwise nothing happens.
		showAddProjectItemsButton(getMainLayout(), finalDataIndex, page, component, li, edit);
	}

	
	/**
	 * Adds a collapsible instructions block under a group. One TextView shows a short header and
	 * another the full text; a click on either swaps which one is visible.
	 */
	private void addGroupInfo(LinearLayout element,boolean isNewStyle,
			ComponentGroup group,boolean noSignAble,PageGroup page,List<Integer> blockViewIds) {
		LinearLayout li = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DEFAULT_EDITTEXT_WIDTH,-2);
		// Extra top gap when the report has a project block.
		if(hasPrjBlock){
			lp.topMargin = DEFAULT_BIG_IMAGE_MARGIN_V;
		}
		// The row is tagged, hidden by the flags and given a seriesId that joins the group's id
		// list.
		setRowParams(isNewStyle, noSignAble, page, blockViewIds, li);
		element.addView(li);
		// Both TextViews reuse this one id, so findViewById finds the first.
		final int index = seriesId++;
		final TextView expand = new TextView(context);
		expand.setId(index);
		expand.setPadding(5, 0, 5, 0);
		expand.setBackgroundColor(context.getResources().getColor(JarAdaptor.getColorGroupinfoBg()));
		expand.setText("\t\b\b填写说明（点击展开说明信息）：\t.  .  .  .  .  .\n");
		expand.setTextSize(20);
		expand.setBackgroundResource(JarAdaptor.getDrawableGroupinfoBgLayer());
		expand.setTag(page);
		li.addView(expand,lp);
		final TextView hidden = new TextView(context);
		hidden.setId(index);
		hidden.setPadding(5, 0, 5, 0);
		hidden.setBackgroundColor(context.getResources().getColor(JarAdaptor.getColorGroupinfoBg()));
		hidden.setText("\t\b\b填写说明（点击隐藏说明信息）：\n"
				+group.getGroupInfo());
		hidden.setTextSize(20);
		hidden.setBackgroundResource(JarAdaptor.getDrawableGroupinfoBgLayer());
		hidden.setTag(page);
		hidden.setVisibility(View.GONE);
		li.addView(hidden,lp);
		// Each view hides itself and shows the other, so exactly one is visible at a time.
		expand.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				expand.setVisibility(View.GONE);
				hidden.setVisibility(View.VISIBLE);
			}
		});
		hidden.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				expand.setVisibility(View.VISIBLE);
				hidden.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * 添加分组说明按钮，点击后弹出指标解释对话框
	 * @param body
	 * @param groupInfo
	 */
	private void addGroupInfoImage(LinearLayout body, final String groupInfo) {
		// 设置按钮属性
		LinearLayout.LayoutParams layoutparams_image = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Same horizontal gap as the other images beside a field.
		layoutparams_image.leftMargin = DEFAULT_IMAGE_MARGIN_H;
		layoutparams_image.rightMargin = DEFAULT_IMAGE_MARGIN_H;
		ImageButton ivHelp = new ImageButton(this.context);
		ivHelp.setId(seriesId++);
		ivHelp.setBackgroundResource(JarAdaptor.getDrawableImageHelpGroup()); // 点击项目帮助按钮
		// Each click builds a new dialog with the group's explanation and keeps it in the shared
		// dialog field, which its close image dismisses.
		ivHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LayoutInflater mLiLayoutInflater = context
						.getLayoutInflater();
				final View dialogView = mLiLayoutInflater.inflate(
						JarAdaptor.getLayoutDialogReportdisplayGroupinfo(),
						null);

				dialog = new Dialog(context,
								JarAdaptor.getStyleDialog());
				dialog.setContentView(dialogView);

				TextView title = (TextView) dialogView
						.findViewById(JarAdaptor.getIdTitle());
				ImageView cancel = (ImageView) dialogView
						.findViewById(JarAdaptor.getIdCloseBtn());
				TextView message = (TextView) dialogView
						.findViewById(JarAdaptor.getIdMessage());

				title.setText("指标解释");
				message.setText(groupInfo);

				// 自定义dialog的关闭按钮不需要监听和显示错误信息,默认只是关闭自定义dialog
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		body.addView(ivHelp, layoutparams_image);
	}


	/**
	 * 获取动态显示分组区件名称
	 * 
	 * @param layout
	 * @param _editOnFlag
	 * @param componentGroup
	 * @param _defaultCollapse
	 * @param pageGrp
	 * @param _collapseExcept
	 */
	private LinearLayout addGroupInfoTitle(LinearLayout layout,
			boolean _editOnFlag, ComponentGroup componentGroup,
			boolean _defaultCollapse, PageGroup pageGrp,
			List<Integer> _collapseExcept) {
		// 表格行布局
		LinearLayout layout_grpName = new LinearLayout(context);
		// Fixed-height title row that spans the width, with a bottom gap before the group's first
		// row.
		LinearLayout.LayoutParams layoutParam_grpName = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DEFAULT_GROUPNAME_HEIGHT);
		layoutParam_grpName.bottomMargin = DEFAULT_IMAGE_MARGIN_V;
		// Leaves room for the help image column: 5*2+30=40 by default and 25 in block style.
		layoutParam_grpName.rightMargin = DEFAULT_IMAGE_MARGIN_H * 2
				+ DEFAULT_IMAGE_WIDTH;
		layout_grpName.setOrientation(LinearLayout.HORIZONTAL);
		layout_grpName.setVerticalGravity(Gravity.CENTER_VERTICAL);

		// 设置行属性
		setRowParams(_editOnFlag, _defaultCollapse, pageGrp, _collapseExcept,
				layout_grpName);
		
		// The title background colour marks the start of a group.
		layout_grpName.setBackgroundColor(context.getResources().getColor(
				JarAdaptor.getColorGroupnameBg()));
		
		layout.addView(layout_grpName, layoutParam_grpName);

		// 文本框
		LinearLayout.LayoutParams layoutParam_textView = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
		textView.setTextSize(this.DEFAULT_TEXT_SIZE);
		textView.setText(componentGroup.getName());
		textView.setId(seriesId++);
		textView.setTag(pageGrp);
		layout_grpName.addView(textView, layoutParam_textView);

		return layout_grpName;
	}


	/**
	 * 添加label文本信息
	 * @param component
	 * @param componentGroup
	 * @param layout_row
	 */
	private void addLabel(Component component, PageGroup componentGroup,
			LinearLayout layout_row) {
		// Type 0 components show only text; empty or null text adds nothing, though the row layout
		// itself was already added.
		String label = component.getText();
		// 加载表格行中左侧的的字符串[带序号的字符串作为前缀]
		if (label != null && !"".equals(label)) {
			LinearLayout.LayoutParams layoutparams_label = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutparams_label.weight = 1;
			TextView textView_label = new TextView(context);
			textView_label.setTextSize(this.DEFAULT_TEXT_SIZE);
			textView_label.setText(label);
			textView_label.setId(seriesId++);
			textView_label.setTag(componentGroup);
			layout_row.addView(textView_label, layoutparams_label);
		}
	}


	/**
	 * 增加地址联动组合控件组件
	 * @param dataIndex
	 * @param component
	 * @param compGrp
	 * @param table_layout
	 * @param _editOnFlag
	 * @param prefix
	 */
	private void addLinkageSpinnerComponent(Map<Integer, String> originData,
			String countryModelId, ILogicJavaFormulaMobile logicJavaFormulaMobile, Set<String> warningModelIds,
			Set<String> itemShouldBeQueried, IReportDataProvider provider, IReportDataProvider otherProvider,
			int dataIndex, int VArrangedIndex, List<Integer> list,
			Component component, PageGroup compGrp,
			LinearLayout table_layout, boolean _editOnFlag, String prefix,
			Map<Integer, List<Integer>> associationComps) {

		// String.valueOf turns a null prefix into "null", so the label is never empty and is
		// always added.
		String label = new StringBuilder(String.valueOf(prefix)).append(component.getText())
				.toString();

		// 加载表格行中左侧的的字符串[带序号的字符串作为前缀]
		if (label != null && !"".equals(label)) {
			LinearLayout.LayoutParams layoutparams_label = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutparams_label.weight = 1;
			TextView textView_label = new TextView(context);
			textView_label.setTextSize(this.DEFAULT_TEXT_SIZE);
			textView_label.setText(label);
			textView_label.setId(seriesId++);
			textView_label.setTag(compGrp.clone());
			table_layout.addView(textView_label,
					layoutparams_label);
		}

		/** 作为地址控件的唯一标志ModelId */
		int compId = MobileConstant.parseModelId2Id(component.getModelId(),
				dataIndex);
		// 隐藏的输入框，保存地址控件的值
		EditText editText = new EditText(context);
		// Hidden, disabled field that holds the address code under the component's model id. The
		// spinners write into it, and data collection and the engine read it.
		editText.setId(compId);

		// 加载原始值
		if (originData.get(compId) != null) {
			// A stored value preloads the hidden field so the spinners can select from it.
			editText.setText(originData.get(compId));
		}

		editText.setTag(compGrp.clone());
		editText.setVisibility(View.GONE);
		editText.setEnabled(false);
		table_layout.addView(editText);

		// The only id the spinner row depends on is the hidden field's.
		List<Integer> cancelCompIds = new ArrayList<Integer>();
		cancelCompIds.add(compId);

		LinearLayout linearLayout_subitemLayout = new LinearLayout(context);
		LinearLayout.LayoutParams androidLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DEFAULT_EDITTEXT_HEIGHT + 2);
		androidLayoutParams.rightMargin = 10;
		linearLayout_subitemLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout_subitemLayout.setId(seriesId++);
		linearLayout_subitemLayout.setTag(compGrp.clone());
		table_layout.addView(linearLayout_subitemLayout,
				androidLayoutParams);
		// Entry in the linkage map: spinner row id maps to the hidden field id. Input control
		// disables the row when that field is disabled, and setAreaCompShowLevel finds the row
		// through it.
		associationComps
				.put(linearLayout_subitemLayout.getId(), cancelCompIds);

		// 加载地址码表
		List<GrpSet> grpList = new ArrayList<GrpSet>();
		// A blank first entry lets a spinner show no choice.
		grpList.add(new GrpSet());
		// Top-level options come from a fixed root id plus the component's extra items.
		List<GrpSet> provinceGrpSets = JarAdaptor.getGrpSets(
				"8600000002015011530000000", component.getAreaCompAddItems());
		grpList.addAll(provinceGrpSets);

		androidLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DEFAULT_EDITTEXT_HEIGHT);
		androidLayoutParams.setMargins(0, 0, 15, 0);
		androidLayoutParams.weight = 1;
		
		// Current stored code, used to preselect each level.
		String modelValue = editText.getText().toString();

		// 生成省、市、县或区Spinner控件
		Spinner spinner = null;
		// One spinner per level with consecutive seriesId ids. buildLinkageMethod depends on this,
		// finding the parent spinner at id-1 and the child at id+1.
		for (int i = 0; i < component.getAreaCompLevel(); i++) {
			spinner = new Spinner(context);
			spinner.setId(seriesId++);
			spinner.setBackgroundResource(JarAdaptor.getDrawableSpinnerBg());
			spinner.setMinimumHeight(30);
			spinner.setTag(compGrp.clone());
			// Only the first spinner is wired here; each later level is filled when the level
			// above it fires a selection.
			if(i == 0){
				if (provinceGrpSets == null) {
					CommonUtil
							.showMessage(context,"没有获取到初始数据，请联系客服人员！");
				} else{
					/* 组件获取时触发 */
					buildLinkageMethod(originData, countryModelId, logicJavaFormulaMobile, warningModelIds,
							itemShouldBeQueried, provider, otherProvider, dataIndex, VArrangedIndex, list,
							component, compGrp, table_layout, _editOnFlag,
							linearLayout_subitemLayout, grpList, spinner, i,
							modelValue);
				}
			}
			// Each spinner gets weight 1, so all levels share the row width equally.
			linearLayout_subitemLayout.addView(spinner,
					androidLayoutParams);
		}
	}


	/**
	 * 生成项目标题及增加、删除项目控制项的按钮
	 * @param originData
	 * @param body
	 * @param dataIndex
	 * @param collapseExceptIds
	 * @param component
	 * @param pageGrp
	 * @param layout
	 * @param _editOnFlag
	 * @param simulateComps
	 */
	private void addPrjcontrolComponent(Map<Integer, String> originData, LinearLayout body, final int dataIndex, List<Integer> collapseExceptIds,
			 Component component, PageGroup pageGrp, final LinearLayout layout,
			boolean _editOnFlag, final Map<Integer, List<Integer>> simulateComps) {

		// -------------------------生成项目标题begin---------------------------------
		TextView prjlabel = new TextView(context);
		// The title goes into the group's id list, like the other project control views.
		prjlabel.setTextSize(22.0F);
		prjlabel.setText(component.getText());
		prjlabel.setId(seriesId++);
		collapseExceptIds.add(prjlabel.getId());
		layout.addView(prjlabel, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// -----------------------生成项目标题end-------------------------------------

		// -----------------------生成项目控制部分begin-----------------------------
		// 控制button所在的布局
		LinearLayout linearlayout_prjcontrol = new LinearLayout(context);
		LinearLayout.LayoutParams layoutparams_linearlayout_prjcontrol = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutparams_linearlayout_prjcontrol.bottomMargin = DEFAULT_IMAGE_MARGIN_V;
		layoutparams_linearlayout_prjcontrol.rightMargin = 30;
		layoutparams_linearlayout_prjcontrol.topMargin = 20;
		linearlayout_prjcontrol.setId(seriesId++);
		linearlayout_prjcontrol.setHorizontalGravity(Gravity.RIGHT);
		linearlayout_prjcontrol.setVerticalGravity(Gravity.CENTER_VERTICAL);
		linearlayout_prjcontrol.setTag(pageGrp);
		layout.addView(linearlayout_prjcontrol,
				layoutparams_linearlayout_prjcontrol);
		// Entry in the linkage map: the control row id maps to every control model id, filled in
		// by the loop below.
		simulateComps.put(linearlayout_prjcontrol.getId(),
				new ArrayList<Integer>());

		/* ------------------判断模拟项目是否应该隐藏--------------------------------- */
		final List<String[]> projectAvailable = new ArrayList<String[]>();

		final List<String[]> projectUnavailable = new ArrayList<String[]>();

		String[][] projectModel = component.getPrjControlModels();
		// -----------判断该项目各控制项是否应该显示--------------------------------
		Map<Integer, String> originalData = originData;

		// Each control entry is a set of model ids. A set counts as shown when any of its models
		// has a stored value, and both lists keep configuration order.
		for (int i = 0; i < projectModel.length; i++) {// 对每个控制项进行处理
			String[] prjcontrol = projectModel[i];
			boolean show = false;
			for (int modelId = 0; modelId < prjcontrol.length; modelId++) {// 只要有一个modeId
																			// 有值，就进行显示
				int tempId = MobileConstant.parseModelId2Id(prjcontrol[modelId],
						dataIndex);

				simulateComps.get(linearlayout_prjcontrol.getId()).add(
						tempId);

				// The first model with a value is enough, so the loop breaks early.
				if (MobileConstant.isValid(originalData.get(tempId))) {
					show = true;
					break;
				}
			}
			if (!show) {
				projectUnavailable.add(projectModel[i]);

			} else {
				projectAvailable.add(projectModel[i]);
			}
		}

		// -----------------------判断项目各控制项是否应该显示end--------------------------------
		final Button btn_lessprj = new Button(context);
		final Button btn_addprj = new Button(context);

		/* 增加按钮 */
		btn_addprj.setId(seriesId++);
		btn_addprj.setText("增加");
		btn_addprj.setTextColor(Color.WHITE);
		btn_addprj.setTextSize(22.0F);
		// 设置背景后，上下空格会很大，故清空上下空格
		btn_addprj.setPadding(0, -2, 0, 0);
		btn_addprj.setBackgroundResource(JarAdaptor.getDrawableBtnAtttchBg());
		btn_addprj.setTag(pageGrp);

		/* 记录该按钮需要保持的状态 */
		if (projectUnavailable.size() <= 0) {
			// With nothing hidden there is nothing to add, so the add button starts disabled.
			btn_addprj.setEnabled(false);
			btn_addprj
					.setBackgroundResource(JarAdaptor.getDrawableBtnAttachDisabledBg());
		}
		collapseExceptIds.add(btn_addprj.getId());

		// Read-only forms get both buttons disabled.
		if (_editOnFlag) {
			btn_addprj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Add reveals the first hidden set. Every top-level row of the main layout
					// holding any of its ids is shown, enabled and re-enabled child by child.
					if (projectUnavailable.size() > 0) {
						String[] prjstr_tag_array = projectUnavailable.remove(0);

						Set<Integer> prjControlIds = new HashSet<Integer>();

						// 生成id
						for (int i = 0; i < prjstr_tag_array.length; i++) {
							prjControlIds.add(MobileConstant.parseModelId2Id(
									prjstr_tag_array[i], dataIndex));
						}

						// 主布局中控件项个数
						int mainlayoutChildCount = getMainLayout()
								.getChildCount();
						LinearLayout tempChildLayout_other;
						for (int k = 0; k < mainlayoutChildCount; k++) {
							// Each direct child of the main layout is cast to LinearLayout, so the
							// builders must add only LinearLayouts there.
							tempChildLayout_other = (LinearLayout) getMainLayout()
									.getChildAt(k);
							if (isContainMarkId(prjControlIds,
									tempChildLayout_other)) {
								// 如果主布局中的控件项存在模拟配置区id中，显示该项
								tempChildLayout_other.setVisibility(View.VISIBLE);
								tempChildLayout_other.setEnabled(true);
								enableByParent(tempChildLayout_other);
							}
						}
						// 将移除的控制项添加到可显示控制项中
						projectAvailable.add(prjstr_tag_array);

						// Something is now shown, so delete becomes possible.
						btn_lessprj.setEnabled(true);
						btn_lessprj
								.setBackgroundResource(JarAdaptor.getDrawableBtnAtttchBg());
					}
					// Add disables itself once the hidden list is empty.
					if (projectUnavailable.size() <= 0) {
						btn_addprj.setEnabled(false);
						btn_addprj
								.setBackgroundResource(JarAdaptor.getDrawableBtnAttachDisabledBg());
					}
				}
			});
		} else {
			cannotEditView(btn_addprj);
		}
		LinearLayout.LayoutParams prjButtonLayoutParams = new LinearLayout.LayoutParams(
				DEFAULT_EDITTEXT_HEIGHT * 2, DEFAULT_EDITTEXT_HEIGHT);
		prjButtonLayoutParams.rightMargin = 10;
		prjButtonLayoutParams.leftMargin = 10;
		linearlayout_prjcontrol.addView(btn_addprj, prjButtonLayoutParams);

		/* 删除按钮 */
		btn_lessprj.setId(seriesId++);
		btn_lessprj.setText("删除");
		btn_lessprj.setTextColor(Color.WHITE);
		btn_lessprj.setTextSize(22.0F);

		// 设置背景后，上下空格会很大，故清空上下空格
		btn_lessprj.setPadding(0, -2, 0, 0);
		btn_lessprj.setBackgroundResource(JarAdaptor.getDrawableBtnAtttchBg());
		btn_lessprj.setTag(pageGrp);

		/* 记录该按钮需要保持的状态 */
		if (projectAvailable.size() <= 0) {
			btn_lessprj.setEnabled(false);
			btn_lessprj
					.setBackgroundResource(JarAdaptor.getDrawableBtnAttachDisabledBg());
		}
		collapseExceptIds.add(btn_lessprj.getId());

		if (_editOnFlag) {
			btn_lessprj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Delete hides the last shown set, clears its values and puts it at the front
					// of the hidden list. Example: shown [A, B] and hidden [C]; delete gives shown
					// [A] and hidden [B, C], and the next add brings B back first.
					if (projectAvailable.size() > 0) {
						String[] prjstr_tag_array = projectAvailable
								.remove(projectAvailable.size() - 1);

						Set<Integer> prjControlIds = new HashSet<Integer>();

						// 生成id
						for (int i = 0; i < prjstr_tag_array.length; i++) {
							int tempId = MobileConstant.parseModelId2Id(
									prjstr_tag_array[i], dataIndex);
							// Values are cleared before hiding, so a hidden set saves nothing.
							View tempView = getMainLayout().findViewById(
									tempId);
							StyleUtils.clearViewValue(tempView);
							prjControlIds.add(tempId);
						}

						// 主布局中控件项个数
						int mainlayoutChildCount = getMainLayout()
								.getChildCount();
						LinearLayout tempChildLayout_other;
						for (int k = 0; k < mainlayoutChildCount; k++) {
							tempChildLayout_other = (LinearLayout) getMainLayout()
									.getChildAt(k);

							// 如果主布局中的控件项存在模拟配置区id中，隐藏该项
							if (isContainMarkId(prjControlIds,
									tempChildLayout_other)) {
								// Hidden rows are also disabled, so showComponentByQuestionName
								// does not show them again.
								tempChildLayout_other
										.setVisibility(View.GONE);
								tempChildLayout_other.setEnabled(false);
								disableByParent(tempChildLayout_other);
							}
						}
						// 将移除的控制项添加到隐藏控制项的开头
						projectUnavailable.add(0, prjstr_tag_array);

						// Something is hidden again, so add becomes possible.
						btn_addprj.setEnabled(true);
						btn_addprj
								.setBackgroundResource(JarAdaptor.getDrawableBtnAtttchBg());
					}
					if (projectAvailable.size() <= 0) {
						btn_lessprj.setEnabled(false);
						btn_lessprj
								.setBackgroundResource(JarAdaptor.getDrawableBtnAttachDisabledBg());
					}
				}
			});
		} else {
			cannotEditView(btn_lessprj);
		}
		linearlayout_prjcontrol.addView(btn_lessprj, prjButtonLayoutParams);
		// -----------------------生成项目控制部分end-----------------------------

	}

	
	/**
	 * Bundle of the block name, form layout, placeholder and view tag handed to
	 * ProjectItemAdapter.
	 */
	class ProjectItemAdapterParams{
		private String blockName = null;
		private LinearLayout layout = null;
		private LinearLayout table = null;
		private Object tag = null;
		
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
	 * 增加项目明细
	 * @param table
	 * @param dataIndex
	 * @param refModelId
	 */
	private void addProjectItems(LinearLayout table,
			int dataIndex, String refModelId) {
		/* 生成N个项目单位 */
		View view = table.findViewById(MobileConstant.parseModelId2Id(refModelId, dataIndex));
		// New list rows are inserted just after the row holding the count field.
		int insertIndex = table.indexOfChild((View) view.getParent()) + 1;
		// The count comes from the field's current text, not from stored data.
		String projectCount = StyleUtils.getViewValue(view);
		if (MobileConstant.isValid(projectCount)) {
			int count = Integer.parseInt(projectCount);
			// A count of 1 needs no item list; a message explains this.
			if (count > 1) {
				
				// The placeholder is inflated and inserted once, then reused on later calls.
				LinearLayout placeholder2 = (LinearLayout) table
						.findViewById(JarAdaptor.getIdProjectPlaceholder2());
				
				// 初次增加项目单位
				if (placeholder2 == null) {
					// Inflated placeholders take the count field's tag, so they show and hide with
					// its group.
					placeholder2 = (LinearLayout) View.inflate(context,
							JarAdaptor.getLayoutProjectPlaceholder2(), null);
					placeholder2.setTag(view.getTag());
					table.addView(placeholder2, insertIndex);

					TextView label = (TextView) placeholder2
							.findViewById(JarAdaptor.getIdProjectPlaceholder2Label());
					label.setText("多产业法人所属产业单位情况");
					label.setTag(view.getTag());

					placeholder2.setTag(view.getTag());
				}
				placeholder2.setVisibility(View.VISIBLE);

				ListView projectItems = (ListView) table.findViewById(JarAdaptor.getIdProjectItems());
				// New rows start after those already listed. Example: 2 rows listed and a count of
				// 4 add rows 3 and 4; a count at or below the listed number adds none.
				int prjSeriNum = projectItems.getCount() + 1;
				List<Map<String, String>> items = new ArrayList<Map<String, String>>();
				// Each new item gets a list row with its code and name from originalDatas, and
				// also its own form block built with edit state kept.
				for (int i = prjSeriNum; i <= count; i++) {
					Map<String, String> subItem = new HashMap<String, String>();
					subItem.put("itemNum", String.valueOf(i));
					
					int codeModelId = MobileConstant.parseModelId2Id(PROJECT_ITEM_CODE_MODELID, i);
					subItem.put("itemCode", originalDatas.get(codeModelId));
					
					int nameModelId = MobileConstant.parseModelId2Id(PROJECT_ITEM_NAME_MODELID, i);
					subItem.put("itemName", originalDatas.get(nameModelId));
					
					items.add(subItem);
					
					//多产业复写汇总
					this.showReportAll(originalDatas, i, true);

					// Called once per new item.
					setDataChange();
				}
				
				ProjectItemAdapterParams params = new ProjectItemAdapterParams();
				params.setBlockName("多产业法人所属产业单位情况");
				params.setLayout(table);
				params.setTag(view.getTag());
				params.setTable(placeholder2);
				// First call creates the adapter; later calls append to its list and may show the
				// expand image.
				if(projectItems.getAdapter() == null){
					ProjectItemAdapter adapter = new ProjectItemAdapter(context,
							items, params);
					projectItems.setAdapter(adapter);	
				}else{
					ProjectItemAdapter mAdapter = (ProjectItemAdapter) projectItems.getAdapter();
					List<Map<String, String>> mList = mAdapter.getData();
					mList.addAll(items);
					mAdapter.notifyDataSetChanged();
					mAdapter.showImageButton();
				}

				// The list sits inside a scroll view, so its height is set to fit all rows.
				CommonUtil.setListViewHeightBasedOnChildren(projectItems);
			} else {
				Toast.makeText(context,
						"产业活动单位数量大于 1 时,才需要新增单位。", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(context, "请先录入产业活动单位数量。", Toast.LENGTH_LONG)
					.show();
		}
	}


	/**
	 * 向页面中添加一个单选框控件
	 * 
	 * @param componentCount
	 * @param prefix
	 * @param component
	 * @param group
	 * @param isEditting
	 * @param needCalModelIds
	 */
	private void addRadioButtonComponent(final Map<Integer, String> map,
			LinearLayout mainLayout_p, final String period,
			final ILogicJavaFormulaMobile engine,
			final IReportDataProvider inputControlReportDataProvider,
			final IReportDataProvider inputControlAllReportDataProvider,
			final int finalDataIndex, final int finalInstantDataIndex,
			final Set<String> modelIdSet, final int componentCount,
			final int currentGroupId, String prefix,
			final Component component, final PageGroup group,
			LinearLayout mainLayout,
			final boolean isEditting, final Set<String> needCalModelIds) {
		// 1. 显示标题
		TextView tView = new TextView(context);
		// The label comes first; radio buttons or a spinner follow in the same row.
		tView.setTextSize(DEFAULT_TEXT_SIZE);
		tView.setText(prefix + component.getText());
		tView.setId(seriesId++);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		// 设置分组信息
		tView.setTag(group);
		mainLayout.addView(tView, layoutParams);

		// The radio group or the spinner takes the model id, so input control and data reads find
		// it by model.
		final int id = MobileConstant.parseModelId2Id(component.getModelId(),
				finalDataIndex);

		Item[] items = component.getItems();
		int itemSize = items.length;
		// 选项少、无选项组且非类型7时用单选框，否则用下拉框
		if (itemSize < FOLD_COUNT && !MobileConstant
				.isValid(component.getItemGroupId())
				&& component.getType() != 7) {
			// Radio buttons are used only with fewer items than FOLD_COUNT, no code group and a
			// type other than 7. Example: with the default of 2, one inline item gives a radio
			// button and two give a spinner.
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			RadioGroup radioGroup = new RadioGroup(context);
			radioGroup.setId(id);
			for (int i = 0; i < itemSize; i++) {
				RadioButton rb = new RadioButton(context);
				rb.setText(items[i].getText()
						+ ((MobileConstant.isValid(items[i].getSuffixText())) ? (" " + items[i].getSuffixText())
								: ""));
				rb.setTextSize(DEFAULT_TEXT_SIZE);
				rb.setContentDescription(items[i].getValue());
				rb.setId(seriesId++);
				rb.setPadding(0 + rb.getPaddingLeft(), 10, 0, 10);
				radioGroup.addView(rb);
			}
			
			// The engine decides per item whether it starts checked, enabled and visible.
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
				Item item = items[i];
				ItemStatus status = engine.getItemStatus(component.getModelId(), finalDataIndex,
                        inputControlAllReportDataProvider, item);
				if (status.isChecked()) {
					rb.setChecked(true);
				}
				if (!status.isEnable()) {
					// 设置不可用
					disableView(rb);
				}
                if (!status.isVisible()) {
                    rb.setVisibility(View.GONE);
                }
				
			}
			
			// A stored value then checks the matching button by item value, on top of the engine's
			// choice.
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
				if (rb.getContentDescription().equals(map.get(id))) {
					rb.setChecked(true);
					break;
				}
			}
			

			// 3.设置单选框监听
			if (isEditting) {
				radioGroup
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group_r,
									int checkedId) {
								// Any change marks data as changed, and the checked button takes
								// focus.
								setDataChange();
								for (int i = 0; i < group_r.getChildCount(); i++) {
									RadioButton rb = (RadioButton) group_r
											.getChildAt(i);
									if (rb.isChecked()) {
										rb.getContentDescription().toString();
										// 将焦点放在选中按钮上
										rb.requestFocusFromTouch();
										String value = rb
												.getContentDescription()
												.toString();
										// 指标TZ_DCGZ选"1"时按报告期生成键
										String tzDcgz = JP3Constant
												.MODELID_TZ_METAID_TZ_DCGZ(mr
														.getTableId());
										// For the table's TZ_DCGZ model, choosing "1" makes a key
										// from characters 2 to 4 of the period, for example
										// "201503" gives "15". The period must be longer than 4
										// characters.
										if (MobileConstant.isValid(tzDcgz)
												&& tzDcgz.equals(component
														.getModelId())
												&& "1".equals(value)
												&& MobileConstant.isValid(period)
												&& period.length() > 4) {
											generateKey(getMainLayout(),
													finalInstantDataIndex,
													period.substring(2, 4));
										}
										break;
									}
								}
								displayCheckResultAndExecuteModelInputControl(
										period, engine,
										inputControlReportDataProvider,
										finalDataIndex, modelIdSet,
										component.getModelId(),
										inputControlAllReportDataProvider,
										needCalModelIds);

								// 组内只有一题且可用时，跳到下一题
								if (componentCount == 1 && group_r.isEnabled()) {
									// A group with one question and an enabled radio group moves
									// on to the next group, which nextQuestion does only in block
									// style.
									nextQuestion(getMainLayout(),
											finalDataIndex, currentGroupId,
											true);
								}
							}
						});
			}
			else {
				// Read-only: every button is disabled and not focusable.
				for (int i = 0; i < radioGroup.getChildCount(); i++) {
					RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
					cannotEditView(rb);
				}
			}
			LayoutParams layoutParams2 = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 设置分组信息
			radioGroup.setTag(group);
			mainLayout.addView(radioGroup, layoutParams2);
		}
		else {
			// Spinner form. The list always starts with a blank Item so that no choice can be
			// shown.
			String valueOfTopLevel_p = map.get(id);

			List<Item> list = new ArrayList<>();
			list.add(new Item());
			String itemGroupId = component.getItemGroupId();
			// Inline items are all listed; with a code group only the item equal to the stored
			// value is added, so until rebuilt the spinner offers just blank and that value.
			if (itemGroupId == null || "".equals(itemGroupId)) {
				for (int i = 0; i < items.length; i++) {
					list.add(items[i]);
				}
			}
			else {
				if (MobileConstant.isValid(valueOfTopLevel_p)) {
					List<Item> gitems = getItemList(itemGroupId);
					for (Item item: gitems) {
						if (valueOfTopLevel_p.equals(item.getValue())) {
							list.add(item);
							break;
						}
					}
				}
			}

			// The spinner takes the model id.
			final Spinner spinner = new Spinner(context);
			spinner.setId(id);
			spinner.setBackgroundResource(JarAdaptor.getDrawableSpinnerBg());
			spinner.setMinimumHeight(30);
			// 定制化开发 月(剔除死亡)
            if("8600000002015011907005118".equals(mr.getTableId()) 
            		//查询月
            		&& component.getModelId().equals(RkcyCustom.MODELID_MONTH_DEAD())
            		) {
            	// For one fixed table and month model, the full list is saved first and the
            	// spinner then offers only the months allowed for the year chosen at this data
            	// index.
            	monthLists = list;
            	list = getDeadMonthItems(finalDataIndex);
			}
			// Position -1 is kept when no entry matches the stored value.
			int pos = -1;
			if (MobileConstant.isValid(valueOfTopLevel_p)) {
				for (int i = 0; i < list.size(); i++) {
					if (valueOfTopLevel_p.equals(list.get(i).getValue())) {
						pos = i;
						break;
					}
				}
			}

			ArrayAdapter<Item> adapter = new ArrayAdapter<>(
					context, JarAdaptor.getLayoutStyleSpinner(),
					list.toArray(new Item[0]));
			if (isEditting) {
	            //　定制化开发
				spinner.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// 行业代码改为711时，按行业代码重新筛选选项
						if((isIndustryCodeChange711 && "8600000002013101107003164".equals(mr.getTableId()) && "8".equals(component.getModelId()))) {
							// For a fixed table, model "8", and only after model "4" changed, the
							// options become blank plus the code group items whose value has at
							// least 17 characters and whose characters 3 to 6 equal model "4"'s
							// value.
							List<Item> tyList = new ArrayList<Item>(); 
							tyList.add(new Item());
							String biaozhiId2 = "4";
							String industyCode = StyleUtils.getViewValue(getMainLayout().findViewById(MobileConstant.parseModelId2Id(biaozhiId2, -1)));
							if (MobileConstant.isValid(industyCode)) {
								List<Item> gitems = getItemList(component.getItemGroupId());
								for (Item gitem : gitems) {
									String value = gitem.getValue();
									if (MobileConstant.isValid(value) && value.length() >= 17) {
										if(industyCode.equals(value.substring(3, 7))) {
											tyList.add(gitem);
										}
									}
								}
							}
				            ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(
									context, JarAdaptor.getLayoutStyleSpinner(),
									tyList.toArray(new Item[0]));
				            spinner.setAdapter(adapter);
				            
				            // Clearing the flag means the list is rebuilt once per change of model
				            // "4", not on every touch.
				            isIndustryCodeChange711 = false;
						}
						return false;
					}
				});
				// The listener is set before the adapter, so the first callback from setting the
				// adapter and the selection is skipped.
				spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					// 首次一定会响应,须过滤掉
					private boolean isFirst = true;

					@Override
					public void onItemSelected(AdapterView<?> parent_si,
							View view, int position, long id) {
						if (isFirst) {
							isFirst = false;
							return;
						}
						parent_si.requestFocusFromTouch();
						setDataChange();

						Item seleteItem = (Item) parent_si.getSelectedItem();
						String selectedValue = seleteItem.getValue();

						// 定制化开发, 查询年联动
						if("8600000002015011907005118".equals(mr.getTableId()) 
	                    		&& component.getModelId().equals(RkcyCustom.MODELID_YEAR_DEAD())
	                    		) {
							// A new year for the fixed table refills the month spinner at this
							// data index.
							setDeadMonthItems(finalDataIndex, selectedValue);
						}
				        
						final String tzKaigong = JP3Constant.MODELID_TZ_KAIGONG_YEAR(mr.getTableId());
						// 找对应的开工时间(年)
						if (MobileConstant.isValid(tzKaigong)
								&& tzKaigong.equals(component.getModelId())
								&& MobileConstant.isValid(selectedValue)) {
							// 取年份后两位生成键
							if (selectedValue.length() >= 4) {
								// For the table's start-year model, the key uses the last two
								// digits of a 4-character year, for example "2014" gives "14"; a
								// 2-character value is used as is.
								generateKey(getMainLayout(), finalInstantDataIndex,
										selectedValue.substring(2, 4));
							}
							else if (selectedValue.length() == 2) {
								generateKey(getMainLayout(), finalInstantDataIndex,
										selectedValue);
							}
						}
						displayCheckResultAndExecuteModelInputControl(period,
								engine, inputControlReportDataProvider,
								finalDataIndex, modelIdSet,
								component.getModelId(),
								inputControlAllReportDataProvider, needCalModelIds);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				// The adapter is set after the listeners in both branches.
				spinner.setAdapter(adapter);
			}
			else {
				cannotEditView(spinner);
				spinner.setAdapter(adapter);
			}
			// Applies the matched position, or -1 when nothing matched.
			spinner.setSelection(pos);
			LayoutParams spinnerLayoutParams = new LayoutParams(
					DEFAULT_EDITTEXT_WIDTH, LayoutParams.WRAP_CONTENT);
			
			// 设置分组信息
			spinner.setTag(group);
			mainLayout.addView(spinner, spinnerLayoutParams);
		}
	}

    
	/**
	 * 画图片分隔符
	 */
	private void addSeparateLine(LinearLayout mainLayout_p, boolean first,
			boolean last, PageGroup bigGroup, List<Integer> rowNumOfBigGroup) {
		// 0.新建一行视图
		LinearLayout subLayout = new LinearLayout(context);
		LayoutParams subLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 块样式时上下都留边距，下边距更大
		if (isShowStyleByBlock) {
			// Block style leaves a gap above and a larger one below.
			subLayoutParams.topMargin = DEFAULT_IMAGE_MARGIN_V;
			subLayoutParams.bottomMargin = DEFAULT_BIG_IMAGE_MARGIN_V;
		} else {
			subLayoutParams.bottomMargin = DEFAULT_IMAGE_MARGIN_V;
		}
		// Right margin lines the separator up with the rows above it: 40 by default and 25 in
		// block style.
		subLayoutParams.rightMargin = 2 * DEFAULT_IMAGE_MARGIN_H
				+ DEFAULT_IMAGE_WIDTH;
		// 设置分组信息
		setRowParams(first,last,bigGroup,rowNumOfBigGroup,subLayout);
		mainLayout_p.addView(subLayout, subLayoutParams);
		// 1.画图片
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		View view;
		// A 2-pixel coloured line serves as the separator.
		view = new View(context);
		view.setBackgroundColor(context.getResources().getColor(JarAdaptor.getColorGroupnameBg()));
		view.setId(seriesId++);
		// 设置分组信息
		view.setTag(bigGroup);
		subLayout.addView(view, layoutParams);
		// 设置分组信息
		subLayout.setTag(bigGroup);

	}


	/**
	 * 添加签名图标
	 * 
	 * @param ptNumber_p
	 * @param reportName_p
	 * @param stagecode_p
	 * @param endReportId_p
	 * @param componentMap_p
	 * @param dataIndex_p
	 * @param component_p
	 * @param currentGroup_p
	 * @param mainLayout_p
	 */
	private void addSignIcon(final int ptNumber_p, final String reportName_p,
			final String stagecode_p, String endReportId_p,
			Map<String, Component> componentMap_p, final int dataIndex_p,
			final Component component_p, final PageGroup currentGroup_p,
			LinearLayout mainLayout_p, TextView signText_p,
			LayoutParams layoutParams_p) {
		// The signature component linked to this field's model supplies the sign button's model
		// and the file name.
		final Component component = componentMap_p.get(component_p.getModelId());
		LinearLayout subLayout = new LinearLayout(context);
		subLayout.setOrientation(LinearLayout.HORIZONTAL);
		subLayout.setId(seriesId++);
		subLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
		// 设置分组信息
		subLayout.setTag(currentGroup_p);
		mainLayout_p.addView(subLayout, layoutParams_p);
		LayoutParams layoutParams_text = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subLayout.addView(signText_p, layoutParams_text);
		ImageButton imageBtn;
		imageBtn = new ImageButton(context);
		// The sign button's id comes from the signature component's model, so its value is read by
		// id like any field.
		final int id = MobileConstant.parseModelId2Id(component.getModelId(),
				dataIndex_p);
		imageBtn.setId(id);
		// 对于有索引管理的，必须得给控件加上ID。
		// 这里等同于处于相同分组中的第ptNumber个
		getIdList(component_p.getModelId(), ptNumber_p).add(imageBtn.getId());
		final String reportId = component.getModelId();
		
		TextView tv = (TextView) context.findViewById(MobileConstant.TIMESEQUENCE_ID);
		if (tv != null && tv.getText() != null) {
			tv.getText().toString();
		}
		// Signature file path, built from the report, period, key and signature model ids.
		final String path = JarAdaptor.getSignatureFileName(reportName_p,
				stagecode_p, endReportId_p, reportId);
		imageBtn.setBackgroundResource(JarAdaptor.getDrawableSign());
		// 设置分组信息
		imageBtn.setTag(currentGroup_p);
		// Clicking opens the writing pad for this path.
		addSign(imageBtn, path);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subLayout.addView(imageBtn, layoutParams);
	}


	/**
	 * 画顶层按钮
	 * 
	 * @param dataIndexList
	 * @param tableId_p
	 */
	private void addTopBlockBtn(final List<Integer> dataIndexList,
			final String tableId_p) {
		// Placeholder so the first reset of currentTopBtn never finds null.
		if (currentTopBtn == null) {
			currentTopBtn = new Button(context);
		}
		LinearLayout topBlockLayout = (LinearLayout) context
				.findViewById(JarAdaptor.getIdContentMainHuRen());
		// The title bar is hidden when a "表尾" group exists, shown when the list is exactly [-1],
		// and hidden in every other case.
		TitleBar bar = (TitleBar) context.findViewById(JarAdaptor.getIdContentMainHu());
		bar.setTitle(prjTbBlockItemNames[0]);
		if (isContainBiaoweiGroup(-1)) {
			bar.setVisibility(View.GONE);
		} else if(dataIndexList.size() == 1 && dataIndexList.contains(-1)){
			bar.setVisibility(View.VISIBLE);
		} else {
			bar.setVisibility(View.GONE);
		}
		// An empty list adds no buttons and leaves the index text as it was.
		if (dataIndexList == null || dataIndexList.size() == 0) {
			return;
		} 
		else {
			// The first entry becomes the current data index.
			dataIndex_textView.setText(String.valueOf(dataIndexList.get(0)));
		}
		for (int i = 0; i < dataIndexList.size(); i++) {
			final Button btnDataIndex = new Button(context);
			// A button's id is its position in the list, not its data index.
			btnDataIndex.setId(i);
			btnDataIndex.setTextSize(DisplayUtil.dib2sp(context, 18.0f));
			// The first button uses the main label; the others use the item label plus their data
			// index, for example "人3".
			if (0 == i) {
				if (!MobileConstant.isValid(prjTbBlockItemNames[0])) {
					btnDataIndex.setText("户");
				} else {
					btnDataIndex.setText(prjTbBlockItemNames[0]);
				}
			}
			else {
				if (!MobileConstant.isValid(prjTbBlockItemNames[1])) {
					btnDataIndex.setText("人" + (dataIndexList.get(i)));
				} else {
					btnDataIndex.setText(prjTbBlockItemNames[1] + (dataIndexList.get(i)));
				}
			}
			// The data index captured by this button's listener.
			final int dataIndex = (dataIndexList.get(i));
			btnDataIndex.setTextColor(Color.WHITE);
			btnDataIndex.setPadding(-1, 0, 0, 0);
			btnDataIndex.setTypeface(null, Typeface.BOLD);
			// The first button starts selected and loads its navigation at once.
			if (i == 0) {
				btnDataIndex
						.setBackgroundResource(JarAdaptor.getDrawableSelectedblocktopbtn());
				currentTopBtn = btnDataIndex;
				loadLeftAndBottomBtn(tableId_p, null, dataIndex,false);
			} else {
				btnDataIndex
						.setBackgroundResource(JarAdaptor.getDrawableDefaultblocktopbtn());
			}
			// The listener switches to this data index, waiting for an asynchronous build when
			// needed.
			btnDataIndex
					.setOnClickListener(new CustomOnClickListener(dataIndex, btnDataIndex, tableId_p));

			topBlockLayout.addView(btnDataIndex);
		}
		// 一旦确定有多少块，就给添加上标位的数据索引
		if (isContainBiaoweiGroup(-1)) {
			// The tail button's id is the largest data index plus one, so it does not clash with
			// the position-based ids before it.
			int biaoweiDataIndex = getNewDataIndex();
			final Button biaoweiDataIndexBtn = new Button(context);
			biaoweiDataIndexBtn.setId(biaoweiDataIndex);
			biaoweiDataIndexBtn.setTextSize(DisplayUtil.dib2sp(context,
					18.0f));
			biaoweiDataIndexBtn.setText(BIAOWEI_NAME);
			biaoweiDataIndexBtn.setTextColor(Color.WHITE);
			biaoweiDataIndexBtn.setPadding(-1, 0, 0, 0);
			biaoweiDataIndexBtn.setTypeface(null, Typeface.BOLD);
			biaoweiDataIndexBtn
					.setBackgroundResource(JarAdaptor.getDrawableDefaultblocktopbtn());
			// 设置监听
			biaoweiDataIndexBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tail button always selects data index -1 and loads only the "表尾" group.
					dataIndex_textView.setText(String.valueOf(-1));
					currentTopBtn
							.setBackgroundResource(JarAdaptor.getDrawableDefaultblocktopbtn());
					biaoweiDataIndexBtn
							.setBackgroundResource(JarAdaptor.getDrawableSelectedblocktopbtn());
					currentTopBtn = biaoweiDataIndexBtn;
					// The true flag makes initGroup show only the tail group.
					loadLeftAndBottomBtn(tableId_p, getMainLayout(), -1,true);
					final ScrollView sv = (ScrollView)(context.findViewById(JarAdaptor.getIdContentMainLeftSv()));
					if (sv != null) {
						sv.scrollTo(0, 0);				
					}
				}
			});
			topBlockLayout.addView(biaoweiDataIndexBtn);
		}
	}


	/**
	 * 添加电子签名
	 * 
	 * @param imageBtn
	 * @param path
	 */
	private void addSign(final ImageButton imageBtn, final String path) {
		// Each click marks data as changed, even when the pad is dismissed without saving.
		imageBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setDataChange();
				WritePadDialog writeTabletDialog = new WritePadDialog(
						readOnly, path, context, new DialogListener() {
							@Override
							public void dialogConfirm(Object data) {
								// On confirm the drawn bitmap is written to the path by
								// ExportSignatureTask in the background.
								Bitmap bmp = (Bitmap) data;

								ExportParam param = new ExportParam();
								param.setFileName(path);
								param.setSignaturePicture(bmp);

								ExportSignatureTask taskExport = new ExportSignatureTask(
										context);
								taskExport.execute(param);
							}

						});
				writeTabletDialog.show();

			}
		});

	}

	
	/**
	 * 构造级联下拉框，并在选中项变化时递归构造下一级。
	 * @param addressCodes 每个控件级联层最新选中的code
	 * @param versionId
	 * @param engine LogicJavaFormulaMobile 计算引擎的实例
	 * @param taskUseModels 任务中使用码表的集合
	 * @param calCompModels 计算型控件码表集合
	 * @param dataProvider
	 * @param allpdp 此IReportDataProvider实例使用的是全部数据表名称
	 * @param finalDataIndex 数据索引
	 * @param finalInstantDataIndex
	 * @param dataIndexList
	 * @param component 访问的{@link Component}实例，用来实现级联操作
	 * @param mTag 页面视图元素
	 * @param rl mTag的内容布局
	 * @param isEdit 是否可编辑
	 * @param ls 级联下拉框所在的父级布局
	 * @param list1 本级下拉框的选项集合
	 * @param spinner 级联对应的下拉列表
	 * @param level 级联层级
	 * @param selectedCode
	 */
	private void buildLinkageMethod(Map<Integer, String> addressCodes, final String versionId, final ILogicJavaFormulaMobile engine,
			final Set<String> taskUseModels, final Set<String> calCompModels, final IReportDataProvider dataProvider,
			final IReportDataProvider allpdp, final int finalDataIndex, final int finalInstantDataIndex, List<Integer> dataIndexList,
			final Component component, final PageGroup mTag, final LinearLayout rl,
			final boolean isEdit, final LinearLayout ls, final List<GrpSet> list1, final Spinner spinner, final int level, String selectedCode) {
		// Each call replaces the spinner's adapter with one over list1.
		final ArrayAdapter a1 = new ArrayAdapter(context, JarAdaptor.getLayoutStyleLinkageSpinner(), list1);
		spinner.setAdapter(a1);
		// Enabled spinners below the top are filled from their parent's choice; the top level uses
		// list1. Both then select the entry that matches selectedCode.
		if (spinner.isEnabled()) {
			//默认可编辑的下拉框
			if (level > 0) {
				//下级控件数据填充
				List<GrpSet> currList = getCurrGrpSet(component.getAreaCompAddItems(), ls, level, spinner);
				a1.clear();
				a1.addAll(currList);
				a1.notifyDataSetChanged();
				int pos = getSelectionPosition(currList, level, selectedCode);
				spinner.setSelection(pos);
			} else {
				//第一级下拉框
				int pos = getSelectionPosition(list1, level, selectedCode);
				spinner.setSelection(pos);
			}
		} else if (level > 0) {
			//默认不可编辑的下拉框
			Spinner prev = (Spinner)ls.findViewById(spinner.getId()-1);
			if (!prev.isEnabled()) {
				//上一级下拉框也是不可编辑状态，就直接赋值
				List<GrpSet> currList = getCurrGrpSet(component.getAreaCompAddItems(), ls, level, spinner);
				a1.clear();
				a1.addAll(currList);
				a1.notifyDataSetChanged();
				// It then selects the entry equal to the current canton's code at this level,
				// padded to 12 digits.
				for (int i = 0; i < currList.size(); i++) {
					GrpSet gs = currList.get(i);
					String grpCode = getGrpCodeByLevel(level);
					if (grpCode.equals(gs.getCode())) {
						spinner.setSelection(i);
						break;
					}
				}
			}
		}
		// Every touch below the top refills the options from the parent's current choice, so a
		// changed parent is reflected.
		spinner.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setDataChange();
				// The top level keeps its fixed list.
				if (level > 0) {
					Spinner sp = (Spinner) v;
					List<GrpSet> currList = getCurrGrpSet(component.getAreaCompAddItems(), ls, level, sp);
					ArrayAdapter aa = (ArrayAdapter)sp.getAdapter();
					aa.clear();
					aa.addAll(currList);
					aa.notifyDataSetChanged();
				}
				return false;
			}
		});
		// A selection writes a code into the hidden field, reruns checks when it did, and then
		// rebuilds the next level.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				Spinner spin = (Spinner) parent;
				GrpSet selectIt = (GrpSet) spin.getItemAtPosition(position);
				EditText et = (EditText) getMainLayout().findViewById(MobileConstant.parseModelId2Id(component.getModelId(),finalDataIndex));
				String etstr = et.getText().toString();
				// Blank entries have no name and possibly no code.
				String code = selectIt.getCode();
				boolean needExecute = false;
				// Below the top, or for a named top-level entry, only a 2-character code is
				// written here; a blank top-level entry writes its own empty code.
				if (level != 0 || MobileConstant.isValid(selectIt.getName())) {
					if (MobileConstant.isValid(code) && code.length() == 2) {
						et.setText(code);
						needExecute = true;
					}
				} else {
					// Choosing the blank top entry clears the hidden field.
					et.setText(code);
					needExecute = true;
				}
				// A named entry with a longer code is stored as the org id at the component's
				// depth, without its first two characters.
				if (MobileConstant.isValid(selectIt.getName()) && code.length() > 2) {
					et.setText(OrgUtils.getOrgIdbyLevel(component.getAreaCompLevel(), code).substring(2));
					needExecute = true;
				} else if (!MobileConstant.isValid(selectIt.getName()) && MobileConstant.isValid(etstr) && etstr.length() > 2) {
					// A blank entry below the top cuts the existing longer code back to this
					// level, padded to full length.
					et.setText(getAddressCodeByLevelAndTotalLevel(level, component.getAreaCompLevel(), etstr));
					needExecute = true;
				}
				String currentCode = et.getText().toString();
				// Checks run only when the hidden value was rewritten.
				if (needExecute) {
					displayCheckResultAndExecuteModelInputControl(versionId, engine, dataProvider, finalDataIndex, taskUseModels, component.getModelId(), allpdp, calCompModels);
				}
				List<GrpSet> emptyList = new ArrayList<GrpSet>();
				emptyList.add(new GrpSet());
				// The next level is the spinner with the following id; the last level finds none
				// and the chain stops.
				Spinner nextLevel = (Spinner) ls.findViewById(spin.getId()+1);
				if (nextLevel != null) {
					// When this level is editable and the next is not, the code is cut to this
					// level's length, for example 4 characters at level 1.
					if (spin.isEnabled() && !nextLevel.isEnabled()
							&& MobileConstant.isValid(currentCode) && currentCode.length() >= lengths[level]) {
						//1)本级下拉框控件可编辑；2)下一级下拉框不可编辑；且当前代码项有值，且该值的长度满足预期时
						//则把当前代码截取为本级长度
						et.setText(currentCode.substring(0, lengths[level]));
					}
					// The next level starts from a blank-only list, which buildLinkageMethod
					// replaces with the children of this choice.
					buildLinkageMethod(addressCodes, versionId, engine, taskUseModels, calCompModels, dataProvider, allpdp, finalDataIndex, finalInstantDataIndex, dataIndexList, component, mTag, rl, isEdit, ls, emptyList, nextLevel, 1+level,selectedCode);
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}



	/**
	 * 设置视图不可编辑、不可获取焦点
	 * 
	 * @param v
	 */
	private void cannotEditView(View v) {
		// Disabled and not focusable, but the visible look is left unchanged.
		if (null != v) {
			v.setEnabled(false);
			v.setFocusable(false);
		}
	}


	/**
	 * 城区进行联动
	 * 
	 * @param component
	 * @param selectedCode
	 */
	private void cantonInitial(Component component, String selectedCode) {
		// Only for a fixed table id and model "6": the canton found for the typed code fills the
		// address fields of models 25, 26, 27 and 31 at data index -1.
		if ("8600000002013101107003164".equals((String) ((TextView) context.findViewById(MobileConstant.TABLEID_ID)).getText())
				&& "6".equals(component.getModelId())) {
			// An unknown code returns null and changes nothing.
			Canton canton = buildingDataProcess.getCanton(selectedCode);
			if (null != canton) {
				String province = canton.getProvince();
				if (MobileConstant.isValid(province)) {
					EditText etProvince = (EditText) getMainLayout()
							.findViewById(MobileConstant.parseModelId2Id("25",-1));
					etProvince.setText(province);
				}
				String city = canton.getCity();
				if (MobileConstant.isValid(city)) {
					EditText etCity = (EditText) getMainLayout().findViewById(
							MobileConstant.parseModelId2Id("26",-1));
					etCity.setText(city);
				}
				String county = canton.getCounty();
				if (MobileConstant.isValid(county)) {
					EditText etCounty = (EditText) getMainLayout().findViewById(
							MobileConstant.parseModelId2Id("27",-1));
					etCounty.setText(county);
				}

				String village = canton.getVillage();
				if (MobileConstant.isValid(village)) {
					EditText etVillage = (EditText) getMainLayout().findViewById(
							MobileConstant.parseModelId2Id("31",-1));
					etVillage.setText(village);
				}
				String town = canton.getTown();
				if (MobileConstant.isValid(town)) {
					EditText etTown = null;
					// The town goes to model 28 when the code's 7th character is 1, 2 or 3, and to
					// model 30 when it is 0, 4 or 5. The code must have at least 7 characters.
					if ("123".indexOf(selectedCode.substring(6, 7)) > -1) {
						// 城区乡镇
						etTown = (EditText) getMainLayout().findViewById(
								MobileConstant.parseModelId2Id("28",-1));
					} else if ("045".indexOf(selectedCode.substring(6, 7)) > -1) {
						// 农村乡镇
						etTown = (EditText) getMainLayout().findViewById(
								MobileConstant.parseModelId2Id("30",-1));
					}
					if (null != etTown) {
						etTown.setText(town);
					}
				}
			}
		}
	}

	
	/**
	 * 根据附件列表给附件文件加上或去掉删除标识（.del）
	 */
	private void changeAttachFormat(LinearLayout taskBody,String prjName,List<String>noDelAttachs,List<String>delAttachs){
		// The attachment folder is found from the project name, the text in PERIOD_ID and the
		// report id.
		String deptId = ((TextView) context.findViewById(MobileConstant.PERIOD_ID)).getText().toString();
		TextView tvReportid = (TextView) context.findViewById(MobileConstant.TIMESEQUENCE_ID);
		if (tvReportid != null) {
			// With no folder there is nothing to rename.
			File attachDir = new File(PathConstant.getAttachmentPath(prjName,deptId, tvReportid.getText().toString()));
			if (attachDir.exists()) {
				File[] allAttach = attachDir.listFiles();
				String absAttach;
				for (int i = 0; i < allAttach.length; i++) {
					absAttach = allAttach[i].getAbsolutePath();
					// Files already marked for deletion end in ".del".
					boolean isDelFile = absAttach.endsWith(".del");
					// The search for the extension's dot starts before any ".del" suffix.
					int suffixIndex = absAttach.length() - 1;
					if (isDelFile) {
						suffixIndex = absAttach.length() - ".del".length() - 1;
					}
					int subIndex = absAttach.lastIndexOf("/");
					// Title is the name after the last "/" minus its first character, up to the
					// extension. Example: "/a/Xphoto.jpg" and "/a/Xphoto.jpg.del" both give
					// "photo".
					String attachTitle = absAttach.substring(subIndex + 2	,absAttach.lastIndexOf(".", suffixIndex));
					// Files of disabled models get ".del" appended, and files of enabled models
					// that carry ".del" lose it.
					if (noDelAttachs.contains(attachTitle) && !isDelFile) {
						//删除标识（.del）
						File delAttach = new File(absAttach + ".del");
						allAttach[i].renameTo(delAttach);
					} else if (delAttachs.contains(attachTitle) && isDelFile) {
						// Strips everything from the first ".del" on.
						File q = new File(absAttach.substring(0,absAttach.indexOf(".del")));
						allAttach[i].renameTo(q);
					}
				}
			}
		}
	}

	/**
	 * 清空视图的值<br />
	 * 1）普通布局逐个清空子视图 2)其余（含RadioGroup、Spinner）直接清空
	 */
	private void clearAttachViewDatas(final View v) {
		// Recurses through plain groups only; RadioGroup and Spinner are cleared as single values.
		if (v instanceof ViewGroup && !(v instanceof RadioGroup) && !(v instanceof Spinner)) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				View childView = vg.getChildAt(i);
				clearAttachViewDatas(childView);
			}
		} else {
			StyleUtils.clearViewValue(v);
		}
	}

	/**
	 * 清空某人的所有的采集数据：视图 + 数据库
	 */
	private void clearProjectItems(int zh){
		// Clears one item's values on screen and in the database, and keeps its views.
		LinearLayout taskBody = getMainLayout();
		//先清空视图显示
		Map<Integer,List<Integer>> modelInfoMap = linkageMapMap.get(zh);
		// A container is cleared when any of its dependent ids belongs to this data index.
		for (final Integer textViewId : modelInfoMap.keySet()) {
			List<Integer> list0 = modelInfoMap.get(textViewId);
			for (Integer last_cs : list0) {
				int index = MobileConstant.parseId2DataIndex(last_cs);
				if (zh == index) {
					clearAttachViewDatas(taskBody.findViewById(textViewId));
					break;
				}
			}
		}
		//再清空数据
		StyleUtils.clearUserDatas(taskBody, zh);
		// The database key is looked up from the table id, key and period views.
		String prjName = ((TextView) taskBody.findViewById(MobileConstant.TABLEID_ID)).getText().toString();
		String deptId = ((TextView) taskBody.findViewById(MobileConstant.KEY_ID)).getText().toString();
		String census_date = ((TextView) taskBody.findViewById(MobileConstant.PERIOD_ID)).getText().toString();
		// All stored rows of this item under that key are deleted.
		int keyId = manager.getKeyId(prjName, deptId, census_date);
		manager.deleteItems(keyId, zh);
	}

	/**
	 * 清空某一人的所有数据
	 * @param zh : 人标签
	 * @param button : ”清空按钮“
	 */
	private void clearProjectItems(final int zh,CommandButton button){
		// Clearing needs confirmation because it cannot be undone.
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("清空数据后不可恢复，是否清空当前人的所有数据？").setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							int which) {
								// Clears the item; its views and data index stay.
								clearProjectItems(zh);
								dialog.dismiss();
								CommonUtil.showMessage(context, "人" + zh + "的数据已被清空");
							}
						}).setNegativeButton("取消",	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alert.create().show(); 
			}
		});
	}

	/**
	 * 清除附件报表不显示的标识
	 * @param v
	 */
	private void clearReportFlag(View v) {
		// The view stays in the form but is marked as not to be reported.
		setReportFlag(v, false);
	}


	/**
	 * 分块显示时，禁用集合中的分组按钮，启用其余分组按钮
	 * @param disabledIds 需要禁用的分组按钮ID
	 * @param zh
	 * @param resetBackground 是否重置启用按钮的背景并高亮当前按钮
	 */
	private void controlGroup(Set<Integer> disabledIds, int zh, boolean resetBackground) {
		// Only block style has per-group buttons to control.
		if (mr.isShowStyleByBlock()) {
			LinearLayout groupLayout = (LinearLayout) context.findViewById(JarAdaptor.getIdContentMainLeft());
			for (int i = 0; i < groupLayout.getChildCount(); i++) {
				View child = groupLayout.getChildAt(i);
				// Buttons whose id is in the set are disabled and greyed; all others are enabled.
				if (disabledIds.contains(child.getId())) {
					child.setEnabled(false);
					child.setBackgroundResource(JarAdaptor.getDrawableDisableGroupbtn());
				} else {
					child.setEnabled(true);
					if (resetBackground) {
						child.setBackgroundResource(JarAdaptor.getDrawableDefaultGroupbtn());
						// With resetBackground, enabled buttons get the default look and the
						// current group button is highlighted again.
						currentBtn.setBackgroundResource(JarAdaptor.getDrawableSelectedGroupbtn());
					}
				}
			}
		}
	}


	/**
	 * 把源布局的子视图全部移到目标布局中
	 */
	private void copyChildViews(LinearLayout from, LinearLayout to) {
		// Always takes the first child, because removing it moves the next child to index 0.
		while (from.getChildCount() > 0) {
			View child = from.getChildAt(0);
			from.removeView(child);
			to.addView(child);
		}
	}


	/**
	 * 下一个人的数据索引：当前最后一个索引加1，没有人时为1
	 */
	private int createNextDataIndex() {
		// No items yet means the first item is 1.
		if (dataIndexList.size() == 0) {
			return 1;
		}
		// Uses the last entry, not the largest. Example: [1, 2, 5] gives 6, and [3, 1] gives 2.
		return dataIndexList.get(dataIndexList.size() - 1) + 1;
	}


	/**
	 * 通过按钮增加或删除一个人
	 * @return 包含-1（主表）在内的人数据索引列表
	 */
	private List<Integer> createPrjItemByBtn(boolean isAdd, int zh, LinearLayout taskBody) {
		// Returned list starts with -1 for the main table, followed by every item index.
		List<Integer> tmp = new ArrayList<Integer>();
		tmp.add(-1);
		tmp.addAll(dataIndexList);
		// Adding builds the next item's form at once and appends its index.
		if (isAdd) {
			int next = createNextDataIndex();
			addDataIndex(next);
			tmp.add(next);
			showReportAll(null, next, true);
		} else {
			// Deleting removes the item's views and index without renumbering the rest, then drops
			// its groups.
			deleteProjectItems(null, zh, taskBody, false);
			deleteDataIndex(zh);
			removeIdGroup(zh);
			// The returned list no longer contains the removed index.
			if (zh != -1 && tmp.contains(zh)) {
				Iterator<Integer> it = tmp.iterator();
				while (it.hasNext()) {
					if (zh == it.next()) {
						it.remove();
						break;
					}
				}
			}
		}
		return tmp;
	}


	/**
	 * 按人数增加或删除人：增加时第一个直接显示，其余异步加载；删除时只删除空的人
	 * @return 包含-1（主表）在内的人数据索引列表
	 */
	private List<Integer> createRen(int renCount, LinearLayout taskBody) {
		// The returned list starts with -1 and then the item indexes, adjusted to the new count.
		List<Integer> tmp = new ArrayList<Integer>();
		tmp.add(-1);
		tmp.addAll(dataIndexList);
		int currCount = getDataIndexListSize();
		// Growing builds the first new item now and the rest in a background task. Example: items
		// [1, 2] and a count of 5 add 3, 4 and 5; 3 is built now and 4 and 5 later.
		if (renCount > currCount) {
			int addCount = renCount - currCount;
			List<Integer> asyncList = new ArrayList<Integer>();
			for (int i = 0; i < addCount; i++) {
				int next = createNextDataIndex();
				addDataIndex(next);
				tmp.add(next);
				// Building one item synchronously lets its rows appear at once.
				if (i == 0) {
					showReportAll(null, next, true);
				} else {
					asyncList.add(next);
				}
			}
			// The flag stays false until the task reports completion, which keeps later builds off
			// the screen.
			if (asyncList.size() != 0) {
				isAsyncCompleted = false;
				ShowTableStyleTask task = new ShowTableStyleTask();
				task.execute(new Object[] { asyncList, true, this, null });
			}
		} else if (renCount < currCount) {
			// Shrinking removes only items with no entered data, starting from the last. If too
			// few are empty, more items remain than requested.
			List<Integer> emptyList = getEmptyDataIndexList(taskBody);
			int removeCount = currCount - renCount;
			Set<Integer> removed = new HashSet<Integer>();
			// Example: 5 items, a count of 3 and empty items [2, 5] remove 5 and then 2.
			for (int i = emptyList.size() - 1; i >= 0; i--) {
				int index = emptyList.get(i);
				existRenCodesMap.remove(index);
				prjMap.remove(index);
				removeIdGroup(index);
				deleteProjectItems(null, index, taskBody, false);
				removed.add(index);
				if (--removeCount == 0) {
					break;
				}
			}
			// Drops the removed indexes from the returned list.
			Iterator<Integer> it = tmp.iterator();
			while (it.hasNext()) {
				if (removed.contains(it.next())) {
					it.remove();
				}
			}
		}
		return tmp;
	}


	/**
	 * 根据人数控件的值生成人标签
	 */
	private void createRenBlock(LinearLayout taskBody, Component component, String selectedCode, int zh, Set<String> taskUseModels,
			EditText et) {
		// From now on the create button only checks the count.
		isCalledCreateRenBlockMethod = false;
		String tableId = (String) ((TextView) getMainLayout().findViewById(MobileConstant.TABLEID_ID)).getText();
		// Runs only for a block's count field.
		if (isCreateRenComponent(component, taskUseModels)) {
			// Disables the create button and its field while the items change.
			setViewsEnabled(false);
			int renCount = getRencount(taskBody, component, taskUseModels);
			if (renCount > 0) {
				// More than 45 is refused and the form stays as it was.
				if (renCount > 45) {
					setViewsEnabled(true);
					CommonUtil.showMessage(context, "每户人口不多于45人");
					return;
				}
				// Adds or removes items to match the count and returns -1 followed by the item
				// indexes.
				List<Integer> renList = createRen(renCount, taskBody);
				LinearLayout huRenLayout = (LinearLayout) context.findViewById(JarAdaptor.getIdContentMainHuRen());
				int childCount = huRenLayout.getChildCount();
				int size = renList.size();
				// The tail button is one more top button than the index list.
				if (isContainBiaoweiGroup(-1)) {
					size++;
				}
				// The top buttons are rebuilt only when their number differs from the new list.
				if (childCount != size) {
					if (childCount > 0) {
						huRenLayout.removeViews(0, childCount);
					}
					addTopBlockBtn(renList, tableId);
				}
				setEnableNaviBar(true, true);
				// When a background task is still building items, the views stay disabled for now.
				if (isAsyncCompleted) {
					setViewsEnabled(true);
				}
				CommonUtil.showMessage(context, "人标签已生成！");
				return;
			}
			// A count of 0 or less ends here with a message.
			setViewsEnabled(true);
			CommonUtil.showMessage(context, "请输入大于0的整数！");
		}
	}


	/**
	 * 生成一个未使用的两位人代码（01-99）并登记
	 */
	private String createRenCode(int zh) {
		// Returns the smallest unused code from "01" to "99" and records it for zh.
		String code = null;
		for (int i = 1; i < 100; i++) {
			// Adding 100 and dropping the first digit pads to two digits, for example 7 becomes
			// "107" and then "07".
			code = String.valueOf(i + 100).substring(1);
			if (!existRenCodesMap.values().contains(code)) {
				existRenCodesMap.put(zh, code);
				return code;
			}
		}
		// With all 99 codes taken, "99" is returned without being recorded.
		return code;
	}


	/**
	 * 删除某一人：先清空数据，再删除人块
	 * @param zh : 人标签
	 * @param button : ”删除按钮“
	 */
	private void delProjectItems(final int zh, CommandButton button) {
		// Deleting first clears the item's data and then removes its views, index and top button.
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("删除后数据不可恢复，确定删除？").setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The data is cleared before the views are removed, since clearing
								// finds the views in the main layout.
								clearProjectItems(zh);
								createRenBlockByBtn(getMainLayout(), zh, false);
								dialog.dismiss();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alert.create().show();
			}
		});
	}


	/**
	 * 从人数据索引列表中移除指定的人
	 */
	private void deleteDataIndex(int zh) {
		// -1 is never removed; only the first occurrence of zh is.
		if (zh != -1 && dataIndexList.contains(zh)) {
			Iterator<Integer> it = dataIndexList.iterator();
			while (it.hasNext()) {
				if (zh == it.next()) {
					it.remove();
					return;
				}
			}
		}
	}


	/**
	 * Removes a whole item and renumbers the rest afterwards.
	 */
	private void deleteProjectItems(String s, int zh, LinearLayout taskBody) {
		deleteProjectItems(s, zh, taskBody, true);
	}

	/**
	 * The engine is loaded by table name through DynLoadManager.
	 */
	public static ILogicJavaFormulaMobile getFormulaEngine(String dllName, Context ctx){
	  return 	  DynLoadManager.getInstance(ctx).getFormulaEngine(dllName);
	}


	/**
	 * Once no asynchronous build is running, currLayout is reset to the main layout; until then it
	 * returns the layout being built.
	 */
	private LinearLayout getCurrLayout(){
		if(isAsyncInitCompleted&&isAsyncCompleted){
			currLayout = getMainLayout();
		}
		return currLayout;
	}

	
	/**
	 * Removes the top-level rows of one item, optionally limited to one block name. Every tagged
	 * child must carry a PageGroup.
	 */
	private void deleteProjectItems(String prjBlockName, int dataIndex, LinearLayout ll,boolean isAutoIndex){
		for (int i = 0; i < ll.getChildCount(); i++) {
			View currView = ll.getChildAt(i);
			boolean isValidToRemove = false;
			if(currView.getTag()!=null){
			   PageGroup group = (PageGroup)currView.getTag();
			   //如果是需要删除对应数据dataindex的项目板块
			   if(group.getDataIndex()==dataIndex){
				    // Matching on data index alone is enough when no block name is given.
				    isValidToRemove = true; //现根据dataindex判断，如果是则标记为删除
				    if(MobileConstant.isValid(prjBlockName)){
				    	 isValidToRemove = prjBlockName.equals(group.getBlockName());    //再根据指定要删除的板块名字
				    }
			   }
			}
			// The index steps back so the child that moved into this slot is checked as well.
			if(isValidToRemove){
			    ll.removeView(currView);
			    i--;
			}
		}
		// With isAutoIndex the remaining items are renumbered; otherwise only the index is dropped
		// from the list.
		if(isAutoIndex){
			normal(ll); //整理
		}else{
			deleteDataIndex(dataIndex);
		}
	}


	/**
	 * 设置控件的无效状态
	 * 
	 * @param view
	 */
	private void disableView(View view) {
		// Null is ignored, so callers can pass an unresolved lookup.
		if (view == null) {
			return;
		}
		// Alpha stays at 1, so disabled views do not fade; the disabled backgrounds show the state
		// instead.
		view.setAlpha(1.0F);
		view.setEnabled(false);
		if (view instanceof RadioGroup) {
			RadioGroup rg = (RadioGroup) view;
			for (int i = 0; i < rg.getChildCount(); i++) {
				rg.getChildAt(i).setEnabled(false);
			}
		} else if (view instanceof CheckBoxGroup) {
			CheckBoxGroup cbg = (CheckBoxGroup) view;
			for (int i = 0; i < cbg.getChildCount(); i++) {
				cbg.getChildAt(i).setEnabled(false);
			}
		} else if (view instanceof Spinner) {
			view.setBackgroundResource(JarAdaptor.getDrawableSpinnerBgDisabled());
		} else if (view instanceof EditText) {
			view.setFocusable(false);
			view.setBackgroundResource(JarAdaptor.getDrawableEditviewBgDisabled());
		} else if (view instanceof LinearLayout) {
			// Layouts pass the disable down to every child.
			LinearLayout ll = (LinearLayout) view;
			for (int i = 0; i < ll.getChildCount(); i++) {
				disableView(ll.getChildAt(i));
			}
		}
	}

	/**
	 * Acts only when the parent is already disabled, which pushes its state down to the children.
	 */
	private void disableByParent(LinearLayout currLayout) {
		if (!currLayout.isEnabled()) {
			for (int i = 0; i < currLayout.getChildCount(); i++) {
				disableView(currLayout.getChildAt(i));
			}
		}

	}


	/**
	 * Acts only when the parent is enabled; children disabled by the program still stay disabled.
	 */
	private void enableByParent(LinearLayout currLayout) {
		if (currLayout.isEnabled()) {
			for (int i = 0; i < currLayout.getChildCount(); i++) {
				enableView(currLayout.getChildAt(i));
			}
		}
	}

	
	private void enableView(View v) {
		if(v==null){
			return ;
		}
		// A tag, when present, must be a PageGroup. Views disabled by the program stay
		// disabled, and so do their children, since recursion stops here.
		PageGroup pg = (PageGroup)v.getTag();
		if(pg!=null && pg.isDisabledByProgram()){
			return ;
		}
		// Undoes disableView piece by piece: alpha, enabled, children and backgrounds.
		v.setAlpha(1.0F);
		v.setEnabled(true);
		if (v instanceof RadioGroup) {
			RadioGroup rg = (RadioGroup) v;
			for (int i = 0; i < rg.getChildCount(); i++) {
				rg.getChildAt(i).setEnabled(true);
			}
		} else if (v instanceof Spinner) {
			v.setBackgroundResource(JarAdaptor.getDrawableSpinnerBg());
		} else if (v instanceof CheckBoxGroup) {
			CheckBoxGroup cbg = (CheckBoxGroup) v;
			for (int i = 0; i < cbg.getChildCount(); i++) {
				cbg.getChildAt(i).setEnabled(true);
			}
		} else if (v instanceof EditText) {
			// Edit fields become focusable by touch again, which disableView turned off.
			v.setFocusableInTouchMode(true);
			v.setBackgroundResource(JarAdaptor.getDrawableEditviewBgSelector());
		} else if (v instanceof LinearLayout) {
			LinearLayout ll = (LinearLayout) v;
			for (int i = 0; i < ll.getChildCount(); i++) {
				enableView(ll.getChildAt(i));
			}
		}
	}


	/**
	 * 动态设置组合框的值列表
	 * 
	 * @param ll 组合框所在的GroupView的父组件
	 * @param adapter 需要重新设置的组合框的适配器
	 * @param jc 重新设置对应的组合框
	 */
	private void dynAdapter(LinearLayout ll, WFArrayAdapter<CodeItem> adapter, Component jc) {
		// Refills the options from the source field's current values at each item, not from stored
		// data.
		adapter.clear(); // 清除已存在的值
		List<String> rows = getDynRenNames(ll, jc);
		for (int i = 0; i < rows.size(); i++) {
			CodeItem item = new CodeItem();
			item.setName(rows.get(i));
			adapter.add(item);
		}
		adapter.notifyDataSetChanged();
	}


	/**
	 * Empty values are skipped, so the list is shorter than the item count when some items have no
	 * name.
	 */
	private List<String> getDynRenNames(LinearLayout currLayout,Component jc) {
		List<String> rows = new ArrayList<String>();
		// Order follows dataIndexList.
		for(int i:dataIndexList){
		 // 生成的动态被调查单位控件内容跟使用数据序号对应的二级模板的源模板ID对应的值相同
			EditText tf = (EditText) currLayout.findViewById(
					MobileConstant.parseModelId2Id(jc.getSourceModel(), i));
			// Items whose field is not on the screen are skipped.
			if (tf != null) {
				String currname = tf.getText().toString();
				if (!"".equals(currname) && currname != null) {
					rows.add(currname); // 将该对应的被调查单位名称控件的值（被调查单位名称）加入出参数组
				}
			}
		}
		return rows;
	}


	/** 根据年份手动初始化月份 */
	private List<Item> getDeadMonthItems(int dataIndex) {
		// With no year spinner or no year chosen, the month list is empty.
		Spinner yearSp = ((Spinner) context.findViewById(MobileConstant
				.parseModelId2Id(RkcyCustom.MODELID_YEAR_DEAD(), dataIndex)));
		List<Item> items = new ArrayList<Item>();
		if (yearSp != null) {
			Item item = (Item) yearSp.getSelectedItem();
			if (item != null) {
				String year = item.getValue();
				items = getDeadMonthItemsUtil(dataIndex, year);
			}
		}
		return items;
	}


	/**
	 * Filters the saved month list by year.
	 */
	private List<Item> getDeadMonthItemsUtil(int dataIndex, String year) {
		List<Item> items = new ArrayList<Item>();
		String itemKey = "";
		// For "2013", only month "12" and blank entries are kept.
		if (MobileConstant.isValid(year) && "2013".equals(year)) {
			itemKey = "12";
			for (Item item : monthLists) {
				String key = item.getValue();
				if (itemKey.equals(key) || !MobileConstant.isValid(key)) {
					items.add(item);
				}
			}
		} else if (MobileConstant.isValid(year) && "2014".equals(year)) {
			// For "2014", months "1" to "3" are dropped.
			for (Item item : monthLists) {
				String key = item.getValue();
				if ("1".equals(key) || "2".equals(key) || "3".equals(key)) {
					continue;
				}
				items.add(item);
			}
		} else if (MobileConstant.isValid(year) && "2015".equals(year)) {
			// For "2015", only blank entries and months "1" to "3" are kept.
			for (Item item : monthLists) {
				String key = item.getValue();
				boolean bl = (MobileConstant.isValid(key)) && (!"1".equals(key))&& (!"2".equals(key)) && (!"3".equals(key));
				if (bl) {
					continue;
				}
				items.add(item);
				}
		} else {
			// Any other year gets the full saved list itself, not a copy.
			return monthLists;
		}
		return items;
	}


	/**
	 * Returns the item indexes that have no entered values.
	 */
	private List<Integer> getEmptyDataIndexList(LinearLayout currLayout) {
		List<Integer> list = new ArrayList<Integer>();
		Set<Integer> notEmptyDataIndexSet = new HashSet<Integer>();
		// Values are read from the views now on screen.
		Map<Integer, String> resultmap = new UserDataProcess(currLayout, context).fetchUserDatas();
		Set<Integer> ids = resultmap.keySet();
		Iterator<Integer> it = ids.iterator();
		while (it.hasNext()) {
			int displayId = it.next();
			// Ids that do not encode a model and data index are skipped.
			if(!MobileConstant.isModelId(displayId)){ //不是数据ID
				continue;
			}
			//如果id代表的数据序号等于1或者不是autoincrement
			if(MobileConstant.parseId2DataIndex(displayId)==1 || !mr.getAutoincrementModelId().equals(MobileConstant.parseId2ModelId(displayId))){
				// The auto-increment code counts as data only for item 1, so another item holding
				// just its generated code still counts as empty.
				if(MobileConstant.isValid(resultmap.get(displayId))){
					notEmptyDataIndexSet.add(MobileConstant.parseId2DataIndex(displayId));
				}
			}
		}

		// Items in list order that were never marked as having data.
		for (int dataIndex:dataIndexList) {
			if (!notEmptyDataIndexSet.contains(dataIndex)) {
				list.add(dataIndex);
			}
		}
		return list;
	}


	private int getDataIndexListSize() {
		return dataIndexList.size();
	}


	/**
	 * Collects the non-empty count model ids of every block.
	 */
	private Set<String> getCountModelIdSet(MobileReport report) {
		Set<String> countModelIdSet = new HashSet<String>();
		List<ReportBlock> rbList = report.getGroups();
		for (int i = 0; i < rbList.size(); i++) {
			String[] countModelIds = rbList.get(i).getCountModelId();
			for (int j = 0; j < countModelIds.length; j++) {
				if (MobileConstant.isValid(countModelIds[j])) {
					countModelIdSet.add(countModelIds[j]);
				}
			}
		}
		return countModelIdSet;
	}


	/**
	 * The current canton's code cut to level+1, without its first two characters, then padded with
	 * zeros to 12.
	 */
	private String getGrpCodeByLevel(int level){
		String orgId = AppUtil.getCurrentCanton().getCode();
		StringBuffer grpCode = new StringBuffer();
		// The prefix is skipped when it is blank or one character long, which leaves only zeros.
		String codePrix = OrgUtils.getOrgIdbyLevel(level + 1,orgId);
		if (MobileConstant.isValid(codePrix)  && codePrix.length()>1) {
			grpCode.append(OrgUtils.getOrgIdbyLevel(level + 1,orgId).substring(2));
		}

		// Pads to 12 characters.
		while (grpCode.length() < 12) {
			grpCode.append("0");
		}
		return grpCode.toString();
	}


	/**
	 * Code for one level, padded to the length of the deepest level.
	 */
	private String getAddressCodeByLevelAndTotalLevel(int level, int totalLevel, String orgId){
		StringBuffer addCode = new StringBuffer();
		String grpCodePrx = orgId.substring(0,4);
		// For two fixed four-character prefixes, levels from 2 up move one level deeper.
		if(level>=2){
			if(("4419".equals(grpCodePrx)||"4420".equals(grpCodePrx))){
				level++;
			}
		}
		// The org id cut to the level, without its first two characters.
		addCode.append(OrgUtils.getOrgIdbyLevel(level,orgId).substring(2));
		// Example: a total of 3 levels pads to lengths[2], which is 6 characters.
		int addressLen = lengths[totalLevel-1];
		while(addCode.length()<addressLen){
			addCode.append("0");
		}
		return addCode.toString();
	}


	/**
	 * Writes a key only when the key view is empty, so an existing key is never replaced.
	 */
	private void generateKey(LinearLayout currLayout,int order, String organization) {
		TextView tvKey = (TextView) currLayout.findViewById(MobileConstant.KEY_ID);
		if(tvKey==null) return ;
		String currValue = tvKey.getText().toString();
		if(!MobileConstant.isValid(currValue)){
			// The key is the canton code plus the two-character organisation part plus the next
			// free code from buildingDataProcess.
			String prjCode = AppUtil.getCurrentCanton().getCode()+organization;
			//根据行政区划编码和单位，加上当前最大编码生成
			String maxCode = buildingDataProcess.getMaxProjectCodeByPJCode(prjCode);
			prjCode = prjCode+maxCode;
			// The key field is found at data index order; callers pass -1 or 1 here.
			EditText keyValue = (EditText) currLayout.findViewById(MobileConstant.parseModelId2Id(mr.getKeyModelId(),order));
			keyValue.setText(prjCode);
			tvKey = (TextView) currLayout.findViewById(MobileConstant.KEY_ID);
			tvKey.setText(prjCode);
		}
	}

	
	/**
	 * Writes each engine result into the view for its model and data index; results with no view
	 * are skipped.
	 */
	private void executeCal(LinearLayout currLayout, List<CalResultData> list){
		for(CalResultData resultData: list){
			View view = currLayout.findViewById(MobileConstant.parseModelId2Id(resultData.getModelId(), resultData.getDataIndex()));
			// Edit fields take the value as text.
			if(view instanceof EditText){
				EditText et = (EditText)view;
				et.setText(resultData.getValue());
			} else if(view instanceof CheckBox){
				// A check box is checked for any non-empty value, and its description takes the
				// value.
				CheckBox cb = (CheckBox)view;
				if(MobileConstant.isValid(resultData.getValue())){
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
				cb.setContentDescription(resultData.getValue());
			} else if(view instanceof RadioGroup){
				// A radio group checks the button whose item value matches and unchecks the rest;
				// an empty value changes no button.
				RadioGroup rgp = (RadioGroup) view;
				if(MobileConstant.isValid(resultData.getValue())){
					for(int i=0;i<rgp.getChildCount();i++){
						RadioButton rb = (RadioButton)rgp.getChildAt(i);
						if(resultData.getValue().equals(rb.getContentDescription())){
							rb.setChecked(true);
						} else {
							rb.setChecked(false);
						}
					}
				}
				rgp.setContentDescription(resultData.getValue());
			}
		}
	}

	

	/**
	 * Applies one input control result in order: disable models, set the attachment button,
	 * disable linked containers, enable models, enable linked containers, rename attachments, then
	 * update group buttons.
	 */
	private void executeModelInputControl(LinearLayout currLayout, int dataIndex, String modelId, ModelInputControl modelInputControl, boolean isAutoSum) {
		// This mode skips input control entirely.
		if(isDRUnit){
			return ;
		}
		String tableId = mr.getTableId();
		//先禁用
		List<Integer> isDisabledIdList = new ArrayList<Integer>();
		// Models the engine says must not be filled.
		List<String> disableModels = modelInputControl.getDisableModels();
		// Read-only forms skip both disabling and enabling.
		if(!readOnly){ //如果只是查看，则不处理禁用
			for(String dm: disableModels){
				int currId = MobileConstant.parseModelId2Id(dm, dataIndex);
				isDisabledIdList.add(currId);
				//禁用控件
				Set<Integer> idSet = getIdList(dm, dataIndex);
				// Models with no views at this data index are skipped.
				if (idSet == null || idSet.size() == 0) {
					continue;
				}

				for (Integer id : idSet) {
					View disableView = currLayout.findViewById(id);
					disableView(disableView);
					// Same as dataIndex == -1 || isAutoSum: the main table and engine-triggered
					// calls clear the value. Building an item with isAutoSum false keeps its
					// stored values.
					if((dataIndex==-1 && !isAutoSum)||isAutoSum){ //如果不允许录入，则同时将之前的录入值清除
						StyleUtils.clearViewValue(disableView);
					}
					// Disabled views are also dropped from the report.
					clearReportFlag(disableView);
				}
				
				// For the fixed table, disabling the project count hides the project list
				// placeholder and marks its PageGroup disabled.
				if("8600000002013101107003164".equals(tableId)&&PROJECT_ITEM_COUNT_MODELID.equals(dm)){
					LinearLayout groupView = (LinearLayout)currLayout.findViewById(JarAdaptor.getIdProjectPlaceholder2());
					if(groupView!=null){
					   groupView.setVisibility(View.GONE);
					   
					   PageGroup pgGroup = (PageGroup)groupView.getTag();   //项目管理信息panel必须禁用， 不然enable的时候，可能不会启用子控件
					   		pgGroup.setDisabled(true);
					}
				}	
			}
			
		}

		// The take-picture button is disabled when every attachment model is disabled, and enabled
		// when only some are; its tag records the disabled set.
		if(attachModelIds.size()!=0){   //执行控件控制时
				Set<String> enableModelSet = new HashSet<String>(disableModels);//转换为set集合方便使用containsAll方法
				CommandButton reportTakePicture = (CommandButton)context.findViewById(JarAdaptor.getIdButtonReportTakepicture());
				if(attachModelIds.size() == enableModelSet.size() && attachModelIds.containsAll(enableModelSet)){
					reportTakePicture.setEnabled(false);
				}else if(attachModelIds.size() > enableModelSet.size() && attachModelIds.containsAll(enableModelSet)){
					reportTakePicture.setEnabled(true);
				}

				BtnTag bt = new BtnTag();
				bt.setIsctrlbytag(true);
				bt.setDms(enableModelSet);
				reportTakePicture.setTag(bt);
		}

		//先禁用连锁控件
		Map<Integer, List<Integer>> linkageMap =  linkageMapMap.get(dataIndex);
		// Every data index needs a linkage map here; showReportAll stores one before its first
		// call.
		if(!readOnly)
		for (int keyValue : linkageMap.keySet()) {    //被管理控件keys
			// A container is disabled only when all the ids it depends on were disabled in this
			// pass.
			if (isDisabledIdList.containsAll(linkageMap.get(keyValue))) {   //所有连接控件都已经被禁用，则禁用需要控制的控件
				View disableView = currLayout.findViewById(keyValue);
				disableView(disableView);

				// Same value rule as for disabled models.
				if((dataIndex==-1 && !isAutoSum)||isAutoSum){ //单次录入或自动计算时，同时清除之前的录入值
					StyleUtils.clearViewValue(disableView);
				}
				clearReportFlag(disableView);
			}
		}
		List<Integer> isEnabledIdList = new ArrayList<Integer>();
		//再启用
		List<String> enabledModels = modelInputControl.getEnableModels();
		// Enabling also marks the views for reporting again.
		if(!readOnly){
		for(String em: enabledModels){
			int currId = MobileConstant.parseModelId2Id(em, dataIndex);
			isEnabledIdList.add(currId);
			//启用控件
			Set<Integer> idSet = getIdList(em, dataIndex);
			if (idSet == null || idSet.size() == 0) {
				continue;
			}
			
			// enableView still leaves alone views whose PageGroup says they were disabled by the
			// program.
			if(!readOnly)
			for (Integer id : idSet) {
				View enableView = currLayout.findViewById(id);
				if (enableView != null) {
					enableView(enableView);
					setReportFlag(enableView);
				}
			}
			
			// Enabling the project count brings the placeholder back and clears its disabled mark.
			if("8600000002013101107003164".equals(tableId)&&PROJECT_ITEM_COUNT_MODELID.equals(em)){
				LinearLayout groupView = (LinearLayout)currLayout.findViewById(JarAdaptor.getIdProjectPlaceholder2());
				if(groupView!=null){
				   groupView.setVisibility(View.VISIBLE);
				   PageGroup pgGroup = (PageGroup)groupView.getTag();
		   			pgGroup.setDisabled(false);
				}
			}

		}
		}
		//再启用连锁控件
		if(!readOnly)
			for (int keyValue : linkageMap.keySet()) {    //被管理控件keys
				// A container is enabled when any one of its ids was enabled.
				for (int unableKeyValue : linkageMap.get(keyValue)) {
					if (isEnabledIdList.contains(unableKeyValue)) {
						View enableView = currLayout.findViewById(keyValue);
						enableView(enableView);
						setReportFlag(enableView);
						break;
					}
				}
			}
		// Attachment files follow the same disable and enable lists.
		changeAttachFormat(currLayout, tableId, disableModels, enabledModels);
		
		// Group-level disabling applies only to reports with project blocks.
		if(!hasPrjBlock){
			return ;
		}
		
		//禁用项目板块组
		Set<Integer> disableGrpIdSet = getNeedDisabledGroupIds(dataIndex);
		// The groups for this data index must already be stored.
		List<PageGroup> groups = idGroupsMap.get(dataIndex);
		// A group is disabled when all of its models, ignoring "-1", are disabled, and enabled
		// again when any of its models is enabled. A group with no models counts as disabled.
		for(PageGroup group: groups){
			List<String> enableGroupModels = group.getModelIds(); 
			 boolean isDisableGroup = true;
			 for(String groupModel:enableGroupModels){
				 if("-1".equals(groupModel)){   //如果是“-1”则忽略
					 continue;
				 }
				 // One model outside the disable list keeps the group enabled.
				 if(!disableModels.contains(groupModel)){  //该界面组有模型ID不在disableModels列表中时，不禁用该界面组
					 isDisableGroup = false;
					 break;
				 }
			 }
			 // The set is kept across calls, so disables add up until a later enable removes them.
			 if(isDisableGroup){   //禁用该界面组
				 disableGrpIdSet.add(group.getGroupId());
			 }
			 isDisableGroup = false;
			 // The flag is reused here with the opposite meaning: true means enable.
			 for(String groupModel:enableGroupModels){
				 if(enabledModels.contains(groupModel)){  //该界面组有模型ID在enabledModels列表中存在时，启用该界面组
					 isDisableGroup = true;
					 break;
				 }
			 }
			 // An enable overrides a disable from the same pass.
			 if(isDisableGroup){   //启用该界面组
				 disableGrpIdSet.remove(group.getGroupId());
			 }
		}
		
		// The main table and engine-triggered calls apply the group state now; item builds only
		// record it.
		if((dataIndex==-1&& !isAutoSum)||isAutoSum){ //单次录入执行时或者是被自动计算时，需要执行实际的禁用逻辑
			controlGroup(disableGrpIdSet, dataIndex, isAutoSum);
		}
		
	}



	/**
	 * Creates and stores an empty set on first use, so callers can add ids to the result.
	 */
	private Set<Integer> getIdList(String modelId, int dataIndex) {
		Set<Integer> idSet = modelId2IdMap.get(modelId + "_" + dataIndex);
		if (idSet == null) {
			idSet = new HashSet<Integer>();
			modelId2IdMap.put(modelId + "_" + dataIndex, idSet);
		}
		return idSet;
	}

	
	/**
	 * Replaces each '-' with 'I', for example "A-B" becomes "AIB".
	 */
	private String formatName(String s) {
		StringBuffer b = new StringBuffer();
		char[] arr = s.toCharArray();
		for (int i = 0; i < arr.length; i++) {
			b.append(arr[i] == '-' ? 'I' : arr[i]);
		}
		return b.toString();
	}


	/**
	 * Chooses the first group or block to show. An item marked focus-on-init wins, otherwise the
	 * first one; when several qualify, the last assignment wins.
	 */
	private void focusOnInitQuestionNameSet(){
		List<ReportBlock> rbList = mr.getGroups();
		// Invisible groups are never chosen.
		for(int i=0;i<rbList.size();i++){
			 ReportBlock rb = rbList.get(i);
			 if(hasPrjBlock){
			   ComponentGroup[] componentGroupList = rb.getGroups();
			   for (int j=0;j<componentGroupList.length;j++){
				   ComponentGroup cg = componentGroupList[j];
				   if(cg.isInvisible()){
					   continue;
				   }
				   // Main and project blocks fill separate names.
				   if(!rb.isProject()){
						  if(cg.isFocusOnInit()){
							    focusOnInitGroupName = cg.getName();
						   }else{
							   if(j==0){
							      focusOnInitGroupName = cg.getName();
							   }
						   }
				   }else{
					   if(cg.isFocusOnInit()){
						    focusOninitPrjGroupName = cg.getName();
					   }else{
						   if(j==0){
							   focusOninitPrjGroupName = cg.getName();
						   }
					   }
					   
				   }
			   }
			 }else{
				 // Without project blocks, whole blocks are chosen instead of groups.
				 if(rb.isFocusOnInit()){
					 focusOnInitBlockName = rb.getName();
				 }else{
					 if(i==0){
						 focusOnInitBlockName = rb.getName();
					 }
				 }
			 }
		 }
	}

	

	/**
	 * The parent spinner is the one with the previous id; its selected GrpSet gives the parent id.
	 */
	private List<GrpSet> getCurrGrpSet(String[][] grpSetData, LinearLayout ll, int dataIndex, Spinner currSper){
		Spinner superiorSper = (Spinner)ll.findViewById(currSper.getId()-1);
		GrpSet superior = (GrpSet)superiorSper.getSelectedItem();
		List<GrpSet> grpSets = new ArrayList<GrpSet>();
		// The blank first entry stays, so the child can be left unset.
		grpSets.add(new GrpSet());  //默认添加一个空元素，用来标识此次获取数据时需要填写的元素，使用改元素动态设置下级元素列表
		// A blank parent yields only the blank entry.
		if(MobileConstant.isValid(superior.getId())){   //不是第一个组合框的时候，获得对应的值填充对应的下级组合框
			grpSets.addAll(JarAdaptor.getGrpSets(superior.getId(), grpSetData));   ///获得直接下级组合框的值集合
		}
		return grpSets;
	}


    /**
     * Creates and stores an empty set on first use, so later updates change the stored set.
     */
    private Set<Integer> getNeedDisabledGroupIds(int dataIndex) {
        Set<Integer> set = needDisabledGroupIdsMap.get(dataIndex);
        if (set == null) {
            set = new HashSet<Integer>();
            needDisabledGroupIdsMap.put(dataIndex, set);
        }
        return set;
    }


    // 根据代码名称获取Item集合
    private List<Item> getItemList(String codeName) {
        // Shared cache across instances; an empty cached list is rebuilt.
        List<Item> itemList = itemMap.get(codeName);
        if (itemList == null || itemList.size() == 0) {
            itemList = new ArrayList<Item>();
            List<CodeItem> codeItemList = WFApplication.getCodeItems(codeName);
            for (CodeItem codeItem : codeItemList) {// 遍历： 代码ID对应名称加入 代码名称的item列表
                Item item = new Item();
                // Cached items hide their code and show only the name.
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
        // Returns the model of the last component with GIS data, or "" when there is none, and
        // records the longitude and latitude models.
        String gpsModelId = "";
        Component[] comps = pGroup.getComponents();
        for (int i = 0; i < comps.length; i++) {// 遍历指标
            Component comp = comps[i];
            if (comp.getGisInfoDef() != null) {
                gpsModelId = comp.getModelId();
                // Types 1 and 2 set longitude and latitude; other types set neither.
                if (1 == comp.getGisInfoDef().getType())
                    this.gpsModelId[0] = gpsModelId;
                else if (2 == comp.getGisInfoDef().getType())
                    this.gpsModelId[1] = gpsModelId;
            }
        }
        return gpsModelId;
    }


    /**
     * While an asynchronous build runs, new rows go into a detached layout so the screen is not
     * changed from the build.
     */
    private LinearLayout getLayout(boolean isInitData) {
        // Only callers asking for a build target get the detached layout.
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


    /**
     * Always the main layout, whatever the async state.
     */
    private LinearLayout getMainLayout() {
        return getLayout(false);
    }


    /**
     * Largest index plus one, so [1, 2, 5] gives 6; an empty list gives 0.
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
     * The entry after currentDataIndex in list order; -1 when it is last, missing, or the list has
     * at most one entry. Example: [1, 3, 4] and 3 give 4.
     */
    private int getNextDataIndex(int currentDataIndex) {
        int size = this.dataIndexList.size();
        if (size <= 1) {
            return -1;
        }
        int retIndex = -1;
        // The last entry is never matched, so it yields -1.
        for (int i = 0; i < size - 1; i++) {
            if (currentDataIndex == this.dataIndexList.get(i)) {
                retIndex = this.dataIndexList.get(i + 1);
            }
        }
        return retIndex;
    }


    /**
     * Mirror of getNextDataIndex: [1, 3, 4] and 3 give 1, and the first entry yields -1.
     */
    private int getPreviousDataIndex(int currentDataIndex) {
        int size = this.dataIndexList.size();
        if (size <= 1) {
            return -1;
        }
        int retIndex = -1;
        // Stops before index 0, so the first entry yields -1.
        for (int i = size - 1; i > 0; i--) {
            if (currentDataIndex == this.dataIndexList.get(i)) {
                retIndex = this.dataIndexList.get(i - 1);
            }
        }
        return retIndex;
    }


    // 获取户名称跟人口名称
    public static String[] getPrjTbBlockItemNames(List<ReportBlock> list) {
        // The last main block and the last project block supply the two names.
        String[] prjItemNames = new String[2];
        // Blocks without a name leave the slot for the default.
        for (ReportBlock b : list) {
            if (!b.isProject()) {
                prjItemNames[0] = b.getItemName();
            } else if (b.isProject()) {
                prjItemNames[1] = b.getItemName();
            }
        }
        // Defaults "户" and "人" fill missing names.
        if (!MobileConstant.isValid(prjItemNames[0]))
            prjItemNames[0] = "户";
        if (!MobileConstant.isValid(prjItemNames[1]))
            prjItemNames[1] = "人";
        return prjItemNames;
    }


    /**
     * Distinct item indexes found in the data keys, sorted ascending, excluding -1.
     */
    private List<Integer> getRenDataIndexList(Map<Integer, String> map) {
        List<Integer> dataIndexList = new ArrayList<Integer>();
        Set<Integer> dataIndexSet = new HashSet<Integer>();
        Set<Integer> keys = map.keySet();
        Iterator<Integer> ite = keys.iterator();
        while (ite.hasNext()) {
            int key = ite.next();
            if (MobileConstant.isModelId(key)) {
                int dataIndex = MobileConstant.parseId2DataIndex(key);
                // The main table's -1 is left out.
                if (dataIndex != -1) {
                    dataIndexSet.add(dataIndex);
                }
            }
        }

        dataIndexList.addAll(dataIndexSet);
        // Sorted so the name list follows item order.
        Collections.sort(dataIndexList);
        return dataIndexList;

    }


    /**
     * One entry per item index, in order; an item with no source value adds a null entry.
     */
    private List<String> getRenNameList(Map<Integer, String> map, Component c) {

        List<Integer> dataIndexList = getRenDataIndexList(map);
        List<String> list = new ArrayList<String>();
        for (int dataIndex : dataIndexList) {
            int id = MobileConstant.parseModelId2Id(c.getSourceModel(), dataIndex);
            // The source model's value at each item index.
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
        // the result is that one field's value or 0. Empty text counts as 0, and so does text
        // that is not an integer. The EditText is looked up with data index -1 and must
        // exist in fatherLayout.
        int count = 0;
        for (String modelId : set) {
            if (MobileConstant.isValid(modelId) && modelId.equals(c.getModelId())) {
                int id = MobileConstant.parseModelId2Id(modelId, -1);
                EditText et = (EditText) fatherLayout.findViewById(id);
                String value = et.getText().toString();
                if (value == null || "".equals(value))
                    value = "0";
                try {
                    count += Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    // not an integer, counts as 0
                }
            }
        }
        return count;
    }


    // 获取spinner的选中位置
    private int getSelectionPosition(List<GrpSet> mGp, int dim,
                                     String codeEntry) {
        // No code means position 0, the blank entry; a code with no match returns -1.
        int position = 0;
        // Longer codes are cut to level dim+1 and padded back to their own length before
        // comparing.
        if (MobileConstant.isValid(codeEntry)) {
            int retDim = dim + 1;
            StringBuffer codeEntryShownVal = new StringBuffer();
            // Codes of two characters or fewer are compared as they are.
            if (codeEntry.length() > 2) {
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
                    // A match is an equal code of the same length, or a longer option code whose
                    // level prefix starts the shortened code.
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
        // Leaves the project item view. Enabled, tagged rows outside the block are shown, and
        // everything else is hidden.
        String show_ItemName = blockName;
        int childs = mainLayout.getChildCount();
        for (int i = 0; i < childs; i++) {
            View v = mainLayout.getChildAt(i);
            boolean isShow = false;
            // Untagged or disabled rows stay hidden.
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
        // The general bottom bar comes back and the project bar is hidden.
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
        // The title and left bar return only while the check list is hidden.
        if (lv.getVisibility() == View.GONE) {
            titlebar.setTitle("录入报表");
            mainLayoutLeft.setVisibility(View.VISIBLE);
        } else {
            mainLayoutLeft.setVisibility(View.GONE);
        }
        // Focus goes back to the view that opened the item.
        view.requestFocus();
    }


    /**
     * Highlights the left button whose id equals the stored group id.
     */
    private void highlightCurrentGroup() {
        final TextView groupIdTxtView = (TextView) this.context.findViewById(MobileConstant.GROUPID_ID);
        if (null != groupIdTxtView
                && MobileConstant.isValid(groupIdTxtView.getText().toString())) {
            // The stored text must be a number here.
            int currentGroupId = Integer.parseInt(groupIdTxtView.getText().toString());
            final Button currentGroupButton = (Button) this.context.findViewById(currentGroupId);

            // No such button means nothing changes.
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
        // Prefills the code box from another field for fixed table ids.
        String jarId = (String) ((TextView) this.getMainLayout().findViewById(MobileConstant.TABLEID_ID)).getText();
        if ("8600000002013101107003164".equals(jarId)) {
            // Model "4" takes model "15"'s value at -1, and model "96" takes model "95"'s value at
            // this item.
            if ("4".equals(component.getModelId())) {
                EditText leadingCode = (EditText) fatherLayout.findViewById(MobileConstant.parseModelId2Id("15", -1));
                autoAdptv.setText(leadingCode.getText());
                WFArrayAdapter adpter = (WFArrayAdapter) autoAdptv.getAdapter();
                if (adpter.getFilterCount() == 0)
                    autoAdptv.setText("");
            } else if ("96".equals(component.getModelId())) {
                // Text that matches no option is cleared, so only codes from the list remain.
                EditText subLeadingCode = (EditText) fatherLayout.findViewById(MobileConstant.parseModelId2Id("95", dataIndex));
                autoAdptv.setText(subLeadingCode.getText());
                WFArrayAdapter adpter = (WFArrayAdapter) autoAdptv.getAdapter();
                if (adpter.getFilterCount() == 0)
                    autoAdptv.setText("");
            }
        } else if ("8600000002013101107003165".equals(jarId)) {
            // For the second fixed table, model "17" takes model "16"'s value.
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
        // Placeholder so resetting the highlight works on the first click.
        if (null == currentBtn)
            currentBtn = new Button(context);
        LinearLayout leftlayout = (LinearLayout) context
                .findViewById(JarAdaptor.getIdContentMainLeft());
        List<ReportBlock> listblock = WFApplication.getMobileReport(jarId)
                .getGroups();
        // One button per non-project block, labelled with its name.
        for (int i = 0; i < listblock.size(); i++) {
            boolean isProject = listblock.get(i).isProject();
            if (isProject)
                continue;
            final String blockName = listblock.get(i).getName();
            String formatName = formatName(blockName);
            final Button blockBtn = new Button(
                    context);
            blockBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            // Characters are stacked one per line for a narrow vertical button, for example "AB"
            // becomes "A\nB".
            StringBuffer sb = new StringBuffer();
            for (int l = 0; l < formatName.length(); l++) {
                sb.append(formatName.charAt(l) + "\n");
            }
            // Removes the last line break.
            sb.deleteCharAt(sb.length() - 1);
            blockBtn.setText(sb.toString());
            blockBtn.setTextColor(Color.WHITE);
            blockBtn.setGravity(Gravity.CENTER_HORIZONTAL);
            blockBtn.setPadding(0, 10, 0, 10);
            blockBtn.setTypeface(null, Typeface.BOLD);
            blockBtn.setBackgroundResource(JarAdaptor
                    .getDrawableDefaultGroupbtn());
            // The focus block starts highlighted and its name goes into the group id view.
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
                    // The block name, not a numeric id, is stored here.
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
        // Shows the focus block's rows once all buttons exist.
        this.showComponentByQuestionName(focusOnInitBlockName, -1);
    }


    /**
     * Rebuilds the left bar for one data index and shows its first group.
     */
    private void initGroup(String jarId, LinearLayout leftlayout, int dataIndex, final Activity context,
                           boolean isBiaowei) {
        if (null == currentBtn)
            currentBtn = new Button(context);
        LinearLayout layoutLeft = (LinearLayout) context
                .findViewById(JarAdaptor.getIdContentMainLeft());
        List<ReportBlock> listblock = WFApplication.getMobileReport(jarId)
                .getGroups();
        // The left bar is cleared before each rebuild.
        layoutLeft.removeAllViews();
        // For the main table, isBiaowei shows the tail group; otherwise the focus group. Items
        // show their project focus group.
        if (dataIndex == -1) {

            if (isBiaowei) {// 如果包含表尾
                showComponentByQuestionName(BIAOWEI_NAME, dataIndex);
            } else {// 如果不包含表尾
                showComponentByQuestionName(focusOnInitGroupName, dataIndex);
            }
        } else {
            showComponentByQuestionName(focusOninitPrjGroupName, dataIndex);
        }
        // Only blocks of the matching kind count: main blocks for -1, project blocks for items.
        for (int i = 0; i < listblock.size(); i++) {
            boolean isProject = listblock.get(i).isProject();
            if ((dataIndex != -1 && !isProject)
                    || (dataIndex == -1 && isProject))
                continue;
            List<PageGroup> gp = new ArrayList<PageGroup>();
            // Groups for this data index must already be stored.
            for (PageGroup group : idGroupsMap.get(dataIndex)) {
                gp.add(group);
            }
            if (null == gp || gp.size() == 0)
                continue;
            // 遍历当前 题组 中的组题
            for (final PageGroup group : gp) {
                final int groupId = group.getGroupId();
                final String groupName = group.getGroupName();
                // With isBiaowei only the tail group gets a button; without it every group except
                // the tail does.
                if (isBiaowei != BIAOWEI_NAME.equals(groupName)) {
                    continue;
                }
                final Button groupBtn = new Button(context);
                // The button id is the group id, so controlGroup and highlightCurrentGroup find it
                // by group.
                groupBtn.setId(groupId);
                groupBtn.setTextSize(DisplayUtil.dib2sp(context, 18));
                groupBtn.setText(groupName);
                groupBtn.setTextColor(Color.WHITE);
                groupBtn.setPadding(-1, 0, 0, 0);
                groupBtn.setTypeface(null, Typeface.BOLD);
                groupBtn.setBackgroundResource(JarAdaptor
                        .getDrawableDefaultGroupbtn());

                // Main-table focus groups, the tail group and item focus groups start highlighted.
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


    /**
     * Scroll-style navigation: all rows of this data index stay visible, and each left button
     * scrolls to its group.
     */
    private void initGroupByLocation(LinearLayout layout, int dataIndex, Activity context) {
        LinearLayout leftLayout = (LinearLayout) context.findViewById(JarAdaptor.getIdContentMainLeft());
        leftLayout.removeAllViews();
        // A null name shows every row of the data index, but only in reports with project blocks.
        this.showComponentByQuestionName(null, dataIndex);
        List<ReportBlock> blockList = mr.getGroups();
        for (int i = 0; i < blockList.size(); i++) {
            ReportBlock block = blockList.get(i);
            boolean isProject = block.isProject();
            // Only blocks of the matching kind.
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
                // Longer names get taller backgrounds: over 4, over 8 and over 12 characters, the
                // last at 22 pixels per character.
                char[] namechars = groupName.toCharArray();
                if (namechars.length > 8) {
                    bt.setBackgroundResource(JarAdaptor.getDrawableDatafillLeftbtnBgSelector3());
                    if (namechars.length > 12) {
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
                        // Scrolls to the group rather than hiding other rows.
                        location(groupName, dataIndex);
                    }
                });

                ((LinearLayout) context.findViewById(JarAdaptor.getIdContentMainLeft())).addView(bt);
            }
        }

    }


    /**
     * Block style uses a wider field, larger text, a narrower image column and up to 19 radio
     * buttons.
     */
    private void initParams() {
        if (isShowStyleByBlock) {
            this.DEFAULT_EDITTEXT_WIDTH = 525;
            this.DEFAULT_TEXT_SIZE = 25;
            this.DEFAULT_IMAGE_WIDTH = 15;
            this.FOLD_COUNT = 20;
        }
    }


    /**
     * Only -1 is searched; any other data index returns false.
     */
    private boolean isContainBiaoweiGroup(int dataIndex) {
        List<ReportBlock> listblock = mr.getGroups();
        for (ReportBlock block : listblock) {
            // Project blocks never hold the tail group.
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
        // Walks the whole tree; RadioGroup and Spinner are treated as leaves because their own ids
        // are the model ids.
        if (view instanceof ViewGroup && !(view instanceof RadioGroup) && !(view instanceof Spinner)) {// 如果是组，且不匹配RadioGroup和Spinner
            ViewGroup layout = (ViewGroup) view;
            boolean ret = false;
            for (int i = 0; i < layout.getChildCount(); i++) {
                // Every child is visited even after a match.
                boolean result = isContainMarkId(modeIDList, layout.getChildAt(i));
                if (!ret)
                    ret = result;
            }
            return ret;
        } else {// 如果非组，或者匹配了 RadioGroup 或 Spinner
            // A leaf matches when its id is in the set.
            if (modeIDList.contains(view.getId()))// 如果标记modeIDList中存在该视图ID，返回true
                return true;
            return false;
        }
    }


    // 是否创建“人”指标
    private boolean isCreateRenComponent(Component c, Set<String> set) {
        // True when the component is one of the blocks' count models.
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
        // Block style always shows group info.
        if (isShowStyleByBlock) {
            return true;
        }
        String info = this.styleParams.getShowGroupInfo();
        // Otherwise it is hidden only when the setting is exactly "0".
        if (!MobileConstant.isValid(info) || !"0".equals(info)) {// info = null 或者info=1时返回true
            return true;
        } else {// info = 0时，返回false
            return false;
        }
    }

	
	/**
	 * Rebuilds the left bar for the chosen data index, then applies stored group disables and the
	 * item buttons.
	 */
	private void loadLeftAndBottomBtn(String curray_question, LinearLayout container, int index, boolean flag) {
		if (mr.isShowStyleByBlock()) {
			initGroup(curray_question, container, index, context, flag);
		} else {
			initGroupByLocation(container, index, context);
		}
		// Stored group disables for this index are applied without changing backgrounds.
		controlGroup(getNeedDisabledGroupIds(index), index, false);
		// The clear, add and delete buttons follow the data index.
		showOrHiddenBtn(index);
	}


	/**
	 * Scrolls the content to the first view of the named group.
	 */
	private void location(String questionName, int index) {
		List<ReportBlock> blocks = this.mr.getGroups();
		ScrollView contentMainSc = (ScrollView) context.findViewById(JarAdaptor.getIdViewStyle());
		for (ReportBlock block : blocks) {
			boolean isProject = block.isProject();
			// Only blocks of the matching kind.
			if (index == -1 ? !isProject : isProject) {
				for (PageGroup pageGroup : this.idGroupsMap.get(index)) {
					if (pageGroup.getGroupName().equals(questionName)) {
						int[] ids = pageGroup.getIds();
						// The first id is the group's first registered row: its title when it has
						// one.
						View menuView = context.findViewById(ids[0]);
						contentMainSc.scrollTo(menuView.getLeft(), menuView.getTop());
						break;
					}
				}
			}
		}
	}


	/**
	 * Moves to the next or previous enabled group button in block style and shows that group.
	 */
	private void nextQuestion(LinearLayout rightView, int index, int currentGroupBtnId, boolean direction) {
		// Scroll-style navigation has no single current group.
		if (!this.isShowStyleByBlock) {
			return;
		}
		String leftBtnTxt = null;
		LinearLayout contentMainLeft = (LinearLayout) context.findViewById(JarAdaptor.getIdContentMainLeft());
		// Disabled groups are skipped when moving.
		List<Button> lefts = new ArrayList<Button>();
		for (int index_left = 0; index_left < contentMainLeft.getChildCount(); index_left++) {
			Button leftButton = (Button) contentMainLeft.getChildAt(index_left);
			if (leftButton.isEnabled()) {
				lefts.add(leftButton);
			}
		}
		ScrollView contentMainSc;
		Button leftButton;
		// direction true moves forward, false moves back.
		if (direction) {
			Iterator<Button> it = lefts.iterator();
			while (it.hasNext()) {
				leftButton = it.next();
				if (leftButton.getId() == currentGroupBtnId) {
					if (it.hasNext()) {
						leftButton = it.next();
						leftBtnTxt = (String) leftButton.getText();
					}
					if (leftBtnTxt != null) {
						this.currentBtn.setBackgroundResource(JarAdaptor.getDrawableDefaultGroupbtn());
						leftButton.setBackgroundResource(JarAdaptor.getDrawableSelectedGroupbtn());
						this.groupId_textView.setText(String.valueOf(leftButton.getId()));
						currentBtn = leftButton;
						contentMainSc = (ScrollView) context.findViewById(JarAdaptor.getIdContentMainLeftSv());
						// Scrolls the left bar so the chosen button sits 142 pixels below the top.
						contentMainSc.scrollTo(0, leftButton.getTop() - 142);
						break;
					}
				}
			}
		} else {
			// Walks back from the end to find the current button.
			int size = lefts.size() - 1;
			int position = size;
			while (position >= 0) {
				leftButton = lefts.get(position);
				if (leftButton.getId() == currentGroupBtnId) {
					if (position != 0) {
						leftButton = lefts.get(position - 1);
						leftBtnTxt = (String) leftButton.getText();
					}
					if (leftBtnTxt != null) {
						this.currentBtn.setBackgroundResource(JarAdaptor.getDrawableDefaultGroupbtn());
						leftButton.setBackgroundResource(JarAdaptor.getDrawableSelectedGroupbtn());
						this.groupId_textView.setText(String.valueOf(leftButton.getId()));
						currentBtn = leftButton;
						contentMainSc = (ScrollView) context.findViewById(JarAdaptor.getIdContentMainLeftSv());
						contentMainSc.scrollTo(0, leftButton.getTop() - 142);
						break;
					}
				}
				position--;
			}
		}
		// At either end nothing moves; the current button is highlighted again.
		if (leftBtnTxt == null) {
			highlightCurrentGroup();
			return;
		}
		showComponentByQuestionName(leftBtnTxt, index);
	}


	// Compacts the data indexes in use and renumbers view ids, group tags and project items to match.
	private void normal(LinearLayout mainTable) {
		// Renumbers items to 1..n after a deletion: view ids, PageGroup data indexes, the index
		// list and the project list rows.
		List<Integer> idList = new ArrayList();
		Set<Integer> dataIndexSet = new HashSet();
		Set<Integer> keySet = StyleUtils.fetchUserDatas(mainTable).keySet();
		for (Iterator keyIterator = keySet.iterator(); keyIterator.hasNext();) {
			Integer id = (Integer) keyIterator.next();
			if (MobileConstant.isModelId(id.intValue())) {
				int dataIndex = MobileConstant.parseId2DataIndex(id.intValue());
				// Only item ids count; -1 and 0 are skipped.
				if (dataIndex > 0) {
					dataIndexSet.add(Integer.valueOf(dataIndex));
					idList.add(id);
				}
			}
		}
		List<Integer> dataIndexList = new ArrayList(dataIndexSet);
		Collections.sort(dataIndexList);
		Collections.sort(idList);
		Map<Integer, Integer> diffMap = new HashMap<Integer, Integer>();
		// The new index is the rank in sorted order. Example: [1, 3, 4] maps 1→1, 3→2, 4→3.
		for (int i = 0; i < dataIndexList.size(); i++) {
			int id = dataIndexList.get(i).intValue();
			// The three branches give i+1 in every case the sorted rank allows.
			if (id - i > 1) {
				diffMap.put(Integer.valueOf(id), Integer.valueOf(i + 1));
			} else if (id - i == 1) {
				diffMap.put(Integer.valueOf(id), Integer.valueOf(id));
			} else {
				diffMap.put(Integer.valueOf(id), Integer.valueOf(id));
			}
		}
		// Every model-bound view of a moved item gets the id for its new index.
		for (Iterator idIterator = idList.iterator(); idIterator.hasNext();) {
			int id = ((Integer) idIterator.next()).intValue();
			int dataIndex = MobileConstant.parseId2DataIndex(id);
			
			int newDataIndex = diffMap.get(Integer.valueOf(dataIndex)).intValue();
			// Views already at their index are left alone.
			if (dataIndex != newDataIndex) {
				View changeView = mainTable.findViewById(id);
				int newId = MobileConstant.parseModelId2Id(MobileConstant.parseId2ModelId(id), newDataIndex);
				changeView.setId(newId);
			}
		}
		// PageGroups shared by several views are updated once, tracked by memory id.
		Set<String> hadUsedIds = new HashSet<String>();
		List<View> views = StyleUtils.fetchViews(mainTable);
		for (View view : views) {
			if ((view != null) && (view.getTag() != null)) {
				PageGroup group = (PageGroup) view.getTag();
				// Groups of items with no data have no entry and are left as they are.
				if ((group.getDataIndex() >= 1) && (!hadUsedIds.contains(group.getMemoryId()))
						&& (diffMap.get(Integer.valueOf(group.getDataIndex())) != null)) {
					hadUsedIds.add(group.getMemoryId());
					group.setDataIndex(diffMap.get(Integer.valueOf(group.getDataIndex())).intValue());
				}
			}
		}
		// Indexes with no entered data are dropped from the list.
		for (int i = 0; i < this.dataIndexList.size(); i++) {
			int id = this.dataIndexList.get(i).intValue();
			if (diffMap.get(Integer.valueOf(id)) != null) {
				this.dataIndexList.set(i, diffMap.get(Integer.valueOf(id)));
			} else {
				// The index steps back after a removal so the next entry is not skipped.
				this.dataIndexList.remove(i);
				i--;
			}
		}
		// Reports without a project list stop here.
		ListView itemListView = (ListView) mainTable.findViewById(JarAdaptor.getIdProjectItems());
		if (itemListView == null) {
			return;
		}
		ProjectItemAdapter pia = (ProjectItemAdapter) itemListView.getAdapter();
		List<Map<String, String>> itemListDatas = pia.getData();
		// List rows are renumbered the same way, and rows for dropped indexes are removed.
		for (Iterator<Map<String, String>> it = itemListDatas.iterator(); it.hasNext();) {
			Map<String, String> item = it.next();
			int index = Integer.parseInt(item.get("itemNum"));
			if (diffMap.get(Integer.valueOf(index)) != null) {
				item.put("itemNum", String.valueOf(diffMap.get(Integer.valueOf(index))));
			} else {
				it.remove();
			}
		}
	}


	/**
	 * For the fixed table only, checks org code fields for illegal characters and warns; the value
	 * is kept.
	 */
	private void orgCodeValidate(final LinearLayout container, Component component, String value, int dataIndex) {
		LinearLayout mainTable = getMainLayout();
		TextView valueText = (TextView) mainTable.findViewById(MobileConstant.TABLEID_ID);
		String reportId = (String) valueText.getText();
		if (!"8600000002013101107003164".equals(reportId)) {
			return;
		}
		String modelId = component.getModelId();
		// Three models are checked: "10", the org code model and the project item code model.
		if (("10".equals(modelId)) || (MODELID_ORGCODE_GS_711.equals(modelId))
				|| (PROJECT_ITEM_CODE_MODELID.equals(modelId))) {
			if (!MobileConstant.isValid(value)) {
				return;
			}
			// Empty values are not checked.
			boolean orgIsValid = CommonUtil.isOrgCodeValid(value);
			String msg = null;
			if (!orgIsValid) {
				msg = "组织机构代码包含非法字符，请重新录入。";
			}
			if (msg != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.context).setTitle("提示：").setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				Dialog alertDialog = builder.create();
				alertDialog.show();
				return;
			}
		}
	}


	/**
	 * Adds grid report components of a group: an optional title, header and code rows, then a grid
	 * of text and input cells sized from column percentages.
	 */
	private void parseDR(Map<Integer, String> userdatas, LinearLayout linearLayout_r, boolean firstBottom,
			String varCondition, ILogicJavaFormulaMobile logicJavaStandardFormulaMobile,
			IReportDataProvider inputControlReportDataProvider,
			IReportDataProvider inputControlAllReportDataProvider, int dataIndex, int modelId,
			Set<String> hitControlInputs, ComponentGroup componentGroup, boolean lastBottom, PageGroup pagegroup,
			List<Integer> dataIndexes, Set<String> needCalcControlInputGroupStr) {
		// Groups without grid components add nothing.
		DrReportComp[] drReportComps = componentGroup.getDrReportComps();
		if (drReportComps == null) {
			return;
		}
		for (int i = 0; i < drReportComps.length; i++) {
			DrReportComp drReportComp = drReportComps[i];

			LinearLayout innerLinearLayout = new LinearLayout(this.context);
			LinearLayout.LayoutParams innerLinearLayoutLP = new LinearLayout.LayoutParams(-1, -2);
			
			// Each grid container joins the group's id list and follows its visibility flags.
			setRowParams(firstBottom, lastBottom, pagegroup.clone(), dataIndexes, innerLinearLayout);
			
			// 1 is vertical: the title, header table and grid table are stacked.
			innerLinearLayout.setOrientation(1);
			linearLayout_r.addView(innerLinearLayout, innerLinearLayoutLP);
	
			if (MobileConstant.isValid(drReportComp.getDrReportTitle())) {
				LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(-1, -2);
				textLP.weight = 1.0F;
				
				TextView titlett = new TextView(this.context);
				titlett.setTextSize(DEFAULT_TEXT_SIZE);
				titlett.setText(drReportComp.getDrReportTitle());
				titlett.setId(this.seriesId++);
				titlett.setTag(pagegroup.clone());
				innerLinearLayout.addView(titlett, textLP);
			}
			if ((drReportComp.getBinLan() != null) && (drReportComp.getBinLan().getBinLanCells() != null)) {
				// Split DR_WIDTH by the column percentages; the last column takes the remainder.
				int fixedWidth = this.DR_WIDTH;
				// Example: widths [30, 30, 40] of 525 give 158, 158 and the remainder 209.
				int[] lastColColumnWids = new int[drReportComp.getColWids().length];
				for (int j = 0; j < drReportComp.getColWids().length; j++) {
					int widths = drReportComp.getColWids()[j];
					// Rounded to the nearest pixel, so 157.5 becomes 158.
					int aa = (int) Math.round(widths / 100.0D * this.DR_WIDTH);
					if (j < drReportComp.getColWids().length - 1) {
						lastColColumnWids[j] = aa;
						fixedWidth -= aa;
					} else {
						lastColColumnWids[j] = fixedWidth;
					}
				}
				

				TableLayout.LayoutParams tableLayoutLP = new TableLayout.LayoutParams(-1, -2);
				
				TableLayout table = new TableLayout(this.context);
				
				tableLayoutLP.topMargin = 5;
				// Same right margin as other rows: 5*2+30=40.
				tableLayoutLP.rightMargin = this.DR_FIGHT_MARGIN;  
				
				table.setId(this.seriesId++);
				table.setTag(pagegroup.clone());
				// A black background with 2-pixel padding and 1-pixel cell margins shows as grid
				// lines.
				table.setBackgroundResource(JarAdaptor.getColorBlack());
				table.setPadding(2, 2, 2, 0);
				
				innerLinearLayout.addView(table, tableLayoutLP);
	
				if (drReportComp.getBinLan() != null) {
					LinearLayout.LayoutParams trLp = new LinearLayout.LayoutParams(-1, -2);
					
					
					TableRow tr = new TableRow(this.context);
					tr.setId(this.seriesId++);
					tr.setTag(pagegroup.clone());
					tr.setPadding(0, 0, 0, 0);
					table.addView(tr, trLp);
	
					TableRow.LayoutParams tdLayoutLP;
					for (int z1 = 0; z1 < drReportComp.getBinLan().getBinLanCells().length; z1++) {				
						DrReportBinLanCell binLanCell = drReportComp.getBinLan().getBinLanCells()[z1];
						
						// Each row needs no more cells than there are column widths.
						tdLayoutLP = new TableRow.LayoutParams(lastColColumnWids[z1], -1);
						
						if (z1 < drReportComp.getBinLan().getBinLanCells().length - 1) {
							tdLayoutLP.rightMargin = 1;
						}
						// Weight 1 lets the cells stretch when the row is wider than the widths
						// add up to.
						tdLayoutLP.weight = 1.0F;
						TextView textView = new TextView(this.context);
						textView.setId(this.seriesId++);
						textView.setText(binLanCell.getText());
						textView.setTextSize(DEFAULT_TEXT_SIZE);
						// 17 is Gravity.CENTER.
						textView.setGravity(17);
						textView.setBackgroundResource(JarAdaptor.getColorLightgrey());
						textView.setTag(pagegroup.clone());
						tr.addView(textView, tdLayoutLP);
					}
				}
				// The code row uses the same column widths as the header row.
				if (drReportComp.getCodeLine() != null) {
					LinearLayout.LayoutParams trLp = new LinearLayout.LayoutParams(-1, -2);
					
					TableRow tr = new TableRow(this.context);
					tr.setId(this.seriesId++);
					tr.setTag(pagegroup.clone());
					tr.setPadding(0, 1, 0, 0);
					table.addView(tr, trLp);
	
					TableRow.LayoutParams tdLayoutLP;
					
					for (int z1 = 0; z1 < drReportComp.getCodeLine().getCodes().length; z1++) {
						String code = drReportComp.getCodeLine().getCodes()[z1];
						
						tdLayoutLP = new TableRow.LayoutParams(lastColColumnWids[z1], -1);
						
						if (z1 < drReportComp.getCodeLine().getCodes().length - 1) {
							tdLayoutLP.rightMargin = 1;
						}
						tdLayoutLP.weight = 1.0F;
						TextView textView = new TextView(this.context);
						textView.setId(this.seriesId++);
						textView.setText(code);
						textView.setTextSize(DEFAULT_TEXT_SIZE);
						textView.setGravity(17);
						textView.setBackgroundResource(JarAdaptor.getColorLightgrey());
						textView.setTag(pagegroup.clone());
						tr.addView(textView, tdLayoutLP);
					
					}
				}
				// The grid's bottom margin sets it apart from the next row.
				if (drReportComp.getDrReportGrid() != null) {			
					TableLayout.LayoutParams tableLayoutLP1 = new TableLayout.LayoutParams(-1, -2);
					
					tableLayoutLP1.bottomMargin = 15; 
					tableLayoutLP1.rightMargin = this.DR_FIGHT_MARGIN;  

					TableLayout gridTable = new TableLayout(this.context);
					gridTable.setId(this.seriesId++);
					gridTable.setTag(pagegroup.clone());
					gridTable.setBackgroundResource(JarAdaptor.getColorBlack());
					gridTable.setPadding(2, 0, 2, 2);
					innerLinearLayout.addView(gridTable, tableLayoutLP1);
	
					// Each inner array is one table row.
					DrReportGridItem[][] items = drReportComp.getDrReportGrid().getItems();
					for (int tr_i = 0; tr_i < items.length; tr_i++) {					
						LinearLayout.LayoutParams trLp = new LinearLayout.LayoutParams(-1, -2);
						
						TableRow tr = new TableRow(this.context);
						tr.setId(this.seriesId++);
						tr.setTag(pagegroup.clone());
						tr.setPadding(0, 1, 0, 0);
						gridTable.addView(tr, trLp);
	
						int bg_color_id = JarAdaptor.getColorGhostwhite();
						// Odd rows use a second colour for contrast.
						if (tr_i % 2 != 0) {
							bg_color_id = JarAdaptor.getColorMintcream();
						}

						DrReportGridItem[] tds = items[tr_i];
						
						for (int td_i = 0; td_i < tds.length; td_i++) {					
							DrReportGridItem drReportGridItem = tds[td_i];
							int itemType = drReportGridItem.getItemType();
							TableRow.LayoutParams tdLayoutLP = new TableRow.LayoutParams(lastColColumnWids[td_i], -1);
							
							if (td_i < tds.length - 1) {
								tdLayoutLP.rightMargin = 1;
							}
							tdLayoutLP.weight = 1.0F;
						
							// Item type 1 is an input cell; any other type is a text cell.
							if (itemType == 1) {
								// Input cells use the same id scheme as other fields, so the
								// engine reads them by model and data index.
								int viewId = MobileConstant.parseModelId2Id(drReportGridItem.getModelId(), dataIndex);
								
								final PageGroup pageGroup = pagegroup.clone();						
								// The cloned PageGroup marks the cell as part of a grid.
								pageGroup.setDrComponent(true);
								
								EditText edittext = new EditText(this.context);
								
								edittext.setPadding(2, 0, 2, 0);
								edittext.setTextSize(DEFAULT_TEXT_SIZE);
								edittext.setId(viewId);				
								edittext.setBackgroundResource(JarAdaptor.getDrawableDREditviewBgSelector());							
								
								edittext.setTag(pageGroup);
								if (userdatas.get(Integer.valueOf(viewId)) != null) {
									edittext.setText((CharSequence) userdatas.get(Integer.valueOf(viewId)));
								}							
								
								// 19 is left and centred vertically; number cells use 21, right
								// and centred vertically.
								int gravity = 19;
								if (drReportGridItem.getValueType() == 0) {
									gravity = 21;
								}
								edittext.setGravity(gravity);
								// Read-only forms show the cells disabled.
								boolean editable = true;
								if (this.readOnly) {
									editable = false;
								}
								if (editable) {
									
									if (drReportGridItem.getValueType() == 0) {
										// 12290 is the number class with the signed and decimal
										// flags, and 1 is plain text.
										edittext.setInputType(12290);
									} else {
										edittext.setInputType(1);
									}
								
									final String modelID = drReportGridItem.getModelId();
									
									// Like other fields: any focus change marks data as changed,
									// and focus loss reruns checks.
									edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
										public void onFocusChange(View v, boolean hasFocus) {
											TableStyleProcess.this.setDataChange();
											if (!hasFocus) {
												TableStyleProcess.this
														.displayCheckResultAndExecuteModelInputControl(varCondition,
																logicJavaStandardFormulaMobile,
																inputControlReportDataProvider, dataIndex,
																hitControlInputs, modelID,
																inputControlAllReportDataProvider,
																needCalcControlInputGroupStr);
											}
										}
									});
								} else {
									cannotEditView(edittext);
								}
								tr.addView(edittext, tdLayoutLP);
							} else {
								// Text cells are centred, except the first column, which is
								// left-aligned.
								int gravity = 17;
								if (td_i == 0) {
									gravity = 19;
								}
								TextView aTextView = new TextView(this.context);
								aTextView.setId(this.seriesId++);
								aTextView.setText(drReportGridItem.getText());
								aTextView.setTextSize(DEFAULT_TEXT_SIZE);
								aTextView.setPadding(2, 8, 2, 8);
								aTextView.setGravity(gravity);
								aTextView.setBackgroundResource(bg_color_id);
								aTextView.setTag(pagegroup.clone());
								tr.addView(aTextView, tdLayoutLP);
							}
						}
					}
				}
			}
			// Pushes a disabled container's state down to its cells.
			disableByParent(innerLinearLayout);
		}
	}



	/**
	 * For the fixed table, copies a typed project code or name into the list row with the same
	 * item number.
	 */
	private void refreshProjectCodeAndName(LinearLayout mainLayout, int itemNum, Component component, String inputIntegerVal) {
		TextView tableIdEdittext = (TextView) getMainLayout()
				.findViewById(MobileConstant.TABLEID_ID);
		String tableId = (String) tableIdEdittext.getText();
		if ("8600000002013101107003164".equals(tableId)) {
			// The project code model updates the code column.
			if (PROJECT_ITEM_CODE_MODELID.equals(component.getModelId())) {
				ListView prjItems = (ListView) mainLayout
						.findViewById(JarAdaptor.getIdProjectItems());
				// Only the list rows now drawn are searched.
				for (int i = 0; i < prjItems.getChildCount(); i++) {
					LinearLayout toreachlayout = (LinearLayout) prjItems
							.getChildAt(i);
					TextView tv = (TextView) toreachlayout
							.findViewById(JarAdaptor.getIdProjectItemNum());
					String itemNumStr = tv.getText().toString();
					if (Integer.parseInt(itemNumStr)==itemNum) {
						TextView tvItemCode = (TextView) toreachlayout
								.findViewById(JarAdaptor.getIdProjectItemCode());
						tvItemCode.setText(inputIntegerVal);
					}
				}
			}
			// The project name model updates the name column.
			if (PROJECT_ITEM_NAME_MODELID.equals(component.getModelId())) {
				ListView prjItems = (ListView) mainLayout
						.findViewById(JarAdaptor.getIdProjectItems());
				for (int i = 0; i < prjItems.getChildCount(); i++) {
					LinearLayout toreachlayout = (LinearLayout) prjItems
							.getChildAt(i);
					TextView tv = (TextView) toreachlayout
							.findViewById(JarAdaptor.getIdProjectItemNum());
					String itemNumStr = tv.getText().toString();
					if (Integer.parseInt(itemNumStr)==itemNum) {
						TextView tvItemName =(TextView) toreachlayout
								.findViewById(JarAdaptor.getIdProjectItemName());
						tvItemName.setText(inputIntegerVal);
					}
				}
			}
		}
	}



	/**
	 * The item's groups are forgotten, so navigation no longer finds them.
	 */
	private void removeIdGroup(int itemNum) {
		idGroupsMap.remove(itemNum);
	}


	/**
	 * Refills the month spinner at this data index for the chosen year; a missing spinner is
	 * skipped.
	 */
	private void setDeadMonthItems(int itemNum, String genPeriod) {
		Spinner deadMonSpinner = (Spinner) context
				.findViewById(MobileConstant.parseModelId2Id(
						RkcyCustom.MODELID_MONTH_DEAD(), itemNum));
		if (deadMonSpinner == null) {
			return;
		}
		// Months allowed for this year, taken from the saved full list.
		List<Item> deadMonList = getDeadMonthItemsUtil(itemNum, genPeriod);

		ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(context,
				JarAdaptor.getLayoutStyleSpinner(),
				deadMonList.toArray(new Item[] {}));
		deadMonSpinner.setAdapter(adapter);
	}


	/**
	 * hideUnReport hides and disables; hideNotExisted only hides.
	 */
	private void setEnableAndVisibility(View layout, boolean hideUnReport,
			boolean hideNotExisted) {
		if (hideUnReport) {
			layout.setEnabled(false);
			layout.setVisibility(View.GONE);
		}
		if (hideNotExisted) {
			layout.setVisibility(View.GONE);
		}
	}


	/**
	 * Greys out the left bar to 40% alpha and makes its buttons unclickable, or restores both;
	 * every child must be a Button.
	 */
	private void setEnableLeftNaviBar(boolean enable) {
		LinearLayout contentMainLeft = (LinearLayout) context
				.findViewById(JarAdaptor.getIdContentMainLeft());
		if (enable) {
			contentMainLeft.setAlpha(1f);
		} else {
			contentMainLeft.setAlpha(0.4f);
		}
		for (int i = 0; i < contentMainLeft.getChildCount(); i++) {
			Button b = (Button) contentMainLeft.getChildAt(i);
			b.setClickable(enable);
		}
	}


	/**
	 * The first flag controls the top bar and the second the left bar.
	 */
	private void setEnableNaviBar(boolean killFirst, boolean killLate) {
		setEnableTopNaviBar(killFirst);
		setEnableLeftNaviBar(killLate);
	}


	/**
	 * Greys out the top bar to 40% alpha and makes its buttons unclickable, or restores both.
	 */
	private void setEnableTopNaviBar(boolean enable) {
		LinearLayout contentMainHuren = (LinearLayout) context.findViewById(JarAdaptor
				.getIdContentMainHuRen());
		if (enable) {
			contentMainHuren.setAlpha(1f);
		} else {
			contentMainHuren.setAlpha(0.4f);
		}
		for (int i = 0; i < contentMainHuren.getChildCount(); i++) {
			Button b = (Button) contentMainHuren.getChildAt(i);
			b.setClickable(enable);
		}
	}



	// Adds or removes the chosen level0 items in the spinner's adapter.
	private void setLevel0Items(Spinner level0Spinner, String op,
			String[][] chooseval) {
		// Spinners without an adapter are left alone.
		ArrayAdapter<GrpSet> arrayAdapter = (ArrayAdapter<GrpSet>) level0Spinner
				.getAdapter();
		if (arrayAdapter == null) {
			return;
		}
		List<GrpSet> origin = new ArrayList<GrpSet>();
		int spcount = arrayAdapter.getCount();
		for (int i = 0; i < spcount; i++) {
			GrpSet gs = arrayAdapter.getItem(i);
			origin.add(gs);
		}
		// Without chosen values the list is not changed.
		if (chooseval != null) {
			List<GrpSet> target = new ArrayList<GrpSet>();
			List<GrpSet> choosed = new ArrayList<GrpSet>();
			for (int j = 0; j < chooseval.length; j++) {
				String[] choose = chooseval[j];
				// choose item
				GrpSet item = new GrpSet();
				// Each chosen pair is code then name, and gets id "-1".
				item.setCode(choose[0]);
				item.setName(choose[1]);
				item.setId("-1");
				choosed.add(item);
				// Existing entries with the same code are preferred over the new pairs.
				for (GrpSet gs : origin) {
					if (choose[0].equals(gs.getCode())) {
						target.add(gs);
					}
				}
			}
			// When none of the chosen codes exist, the new pairs themselves are added or removed.
			if (target.size() == 0) {
				// no matching items in the adapter, fall back to the chosen ones
				target.addAll(choosed);
			}
			// "add" appends entries not present; "del" removes entries that are present.
			for (GrpSet chooselevel0 : target) {
				if ("add".equals(op)) {
					if (!origin.contains(chooselevel0)) {
						origin.add(chooselevel0);
					}
				} else if ("del".equals(op)) {
					if (origin.contains(chooselevel0)) {
						origin.remove(chooselevel0);
					}
				}
			}

			// The adapter gets the new list.
			arrayAdapter.clear();
			arrayAdapter.addAll(origin);
			arrayAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Marks the view to be reported.
	 */
	private void setReportFlag(View inputJs) {
		setReportFlag(inputJs, true);
	}


	/**
	 * Null is ignored.
	 */
	private void setReportFlag(View inputJs, boolean reportFlag) {
		if (inputJs == null) {
			return;
		}
		// Views without a tag get a new PageGroup, so the flag is always stored.
		if (inputJs.getTag() == null) {
			inputJs.setTag(new PageGroup());
		}
		PageGroup pageGroup = (PageGroup) inputJs.getTag();
		pageGroup.setNeedReport(reportFlag);
	}


	/**
	 * Hides and tags a row, then gives it the next seriesId and adds that id to the group's id
	 * list.
	 */
	private void setRowParams(boolean hideNotExisted, boolean hideUnReport,
			PageGroup tag, List<Integer> viewIDList, LinearLayout rowLayout) {
		// Callers pass isKeepEditState as the first flag, so rows built for an added item start
		// hidden.
		setEnableAndVisibility(rowLayout, hideUnReport, hideNotExisted);
		rowLayout.setTag(tag);

		// generate view ID for it for later reuse
		rowLayout.setId(seriesId);
		// The list is the group's ids, used for locating and for the ids stored on its PageGroup.
		viewIDList.add(seriesId);
		seriesId++;
	}


	private void showAddProjectItemsButton(LinearLayout mainLayout,
			final int initloadtopDataindex, PageGroup pageGroup,
			final Component component, final LinearLayout verticalL,
			EditText proInputView) {
		// table main,[相关产业活动单位数]
		if (("8600000002013101107003164".equals(mr.getTableId()))
				&& PROJECT_ITEM_COUNT_MODELID.equals(
						component.getModelId())) {
			// The button is two thirds of the field width minus 10: 200/3*2-10=122 by default and
			// 340 in block style.
			LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(
					DEFAULT_EDITTEXT_WIDTH / 3 * 2 - 10, DEFAULT_EDITTEXT_HEIGHT);
			buttonLayoutParam.setMargins(10, 0, 0, 0);

			Button addItemBtn = new Button(context);
			addItemBtn.setTextSize(18);
			addItemBtn.setTextColor(Color.WHITE);
			addItemBtn.setText("新增产业单位");
			addItemBtn.setGravity(Gravity.CENTER);
			addItemBtn.setPadding(0, -2, 0, 0);
			addItemBtn.setBackgroundResource(JarAdaptor
					.getDrawableButtonBgSelector());

			addItemBtn.setId(seriesId);
			seriesId++;
			addItemBtn.setTag(pageGroup);
			// Each click adds rows up to the count now in the field.
			addItemBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					addProjectItems(getMainLayout(), initloadtopDataindex,
							component.getModelId());
				}
			});
			verticalL.addView(addItemBtn, buttonLayoutParam);
			// When the field already holds more than 1, the rows are added at build time.
			String inputIntegerVal = proInputView.getText().toString();
			if ((MobileConstant.isValid(inputIntegerVal))
					&& (Integer.parseInt(inputIntegerVal) > 1)) {
				addProjectItems(getMainLayout(), initloadtopDataindex,
						component.getModelId());
			}
		}
	}


	/**
	 * Shows or hides the clear, add and delete buttons for a data index; a button tagged "true"
	 * keeps its state.
	 */
	private void showOrHiddenBtn(int initloadtopDataindex) {
		CommandButton clearBtn = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbDatafillClearrendata());
		CommandButton addBtn = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbDatafillAddrendata());
		CommandButton delBtn = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbDatafillDelrendata());

		String clearTag = "false";
		if (clearBtn.getTag() != null) {
			clearTag = clearBtn.getTag().toString();
		}
		// A tag of "true" pins the clear button.
		boolean disClear = "true".equals(clearTag);

		String addTag = "false";
		if (addBtn.getTag() != null) {
			addTag = addBtn.getTag().toString();
		}

		boolean disAdd = "true".equals(addTag);

		String delTag = "false";
		if (delBtn.getTag() != null) {
			delTag = delBtn.getTag().toString();
		}

		boolean disDel = "true".equals(delTag);

		// 清除按钮
		if (disClear == false) {
			// Clear and delete are hidden for the main table and item 1, so the first item cannot
			// be removed.
			if ((initloadtopDataindex == -1) || (initloadtopDataindex == 1)) {
				clearBtn.setVisibility(View.GONE);
			} else {
				clearBtn.setVisibility(View.VISIBLE);
				clearProjectItems(initloadtopDataindex, clearBtn);
			}
		}

		// 新增按钮
		if (disAdd == false) {
			// Add is shown only for the main table.
			if (initloadtopDataindex == -1) {
				addBtn.setVisibility(View.VISIBLE);
			} else {
				addBtn.setVisibility(View.GONE);
			}
		}
		// 删除按钮
		if (disDel == false) {
			// Delete also rebinds its handler to the current item.
			if ((initloadtopDataindex == -1) || (initloadtopDataindex == 1)) {
				delBtn.setVisibility(View.GONE);
			} else {
				delBtn.setVisibility(View.VISIBLE);
				delProjectItems(initloadtopDataindex, delBtn);
			}
		}
	}


	/**
	 * Shows only the rows of one project item, switches to the project bottom bar and wires its
	 * back, previous, next and add buttons.
	 */
	private void showProjectItems(final String blockName,
			final int initloadtopDataindex, LinearLayout mainLayout,
			final View returnFocusView) {
		for (int i = 0, layoutChildCount = mainLayout.getChildCount(); i < layoutChildCount; i++) {
			View child = mainLayout.getChildAt(i);
			boolean show = false;
			// Disabled or untagged rows stay hidden.
			if (child.isEnabled()) {
				Object tagObj = child.getTag();
				if (tagObj != null) {
					PageGroup pageGroup = (PageGroup) child.getTag();
					// Rows must belong to the block and the data index.
					if (blockName.equals(pageGroup.getBlockName())) {
						if (pageGroup.getDataIndex() == initloadtopDataindex) {
							show = true;
						}
					}
				}
			}
			if (show) {
				child.setVisibility(View.VISIBLE);
			} else {
				child.setVisibility(View.GONE);
			}
		}


		// Setup bottom navi bar
		LinearLayout unprojectBottomBar = (LinearLayout) context
				.findViewById(JarAdaptor.getIdUnprojectBottomBar());
		// The general bar is hidden and the project bar shown.
		unprojectBottomBar.setVisibility(View.GONE);
		LinearLayout projectbottombar = (LinearLayout) context
				.findViewById(JarAdaptor.getIdProjectBottombar());
		projectbottombar.setVisibility(View.VISIBLE);

		TitleBar titleBar = (TitleBar) context
				.findViewById(JarAdaptor.getIdDatafillguiTitle());
		ListView listCheck = (ListView) context
				.findViewById(JarAdaptor.getIdListCheck());
		// Only change the title while the check list is hidden
		if(listCheck.getVisibility()==View.GONE){
			String tablenameItemTxt = "录入产业活动单位";
			titleBar.setTitle(tablenameItemTxt);		
		}
		
		LinearLayout leftNaviBar = (LinearLayout) context
				.findViewById(JarAdaptor.getIdContentMainLeft());
		leftNaviBar.setVisibility(View.GONE);

		// handle bottombar event;
		CommandButton projectBack = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbProjectBack());
		// Back copies each item's current code and name into its list row, then shows the other
		// blocks again.
		projectBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The code and name fields of every listed item must exist.
				ListView prjItems = (ListView) getMainLayout()
						.findViewById(JarAdaptor.getIdProjectItems());
				ProjectItemAdapter projectItemAdapter = (ProjectItemAdapter) prjItems
						.getAdapter();
				List<Map<String, String>> projectItems = projectItemAdapter
						.getData();
				for (Iterator<Map<String, String>> iterator = projectItems
						.iterator(); iterator.hasNext();) {
					Map<String, String> item = iterator.next();
					// keep data
					int tmpItemNum = Integer.parseInt(item.get("itemNum"));
					// Reads the item's code field by model and item number.
					int codeT = MobileConstant.parseModelId2Id(
							TableStyleProcess.this.PROJECT_ITEM_CODE_MODELID,
							tmpItemNum);
					EditText tv = (EditText) getMainLayout()
							.findViewById(codeT);
					item.put("itemCode", tv.getText().toString());
					codeT = MobileConstant.parseModelId2Id(
							TableStyleProcess.this.PROJECT_ITEM_NAME_MODELID,
							tmpItemNum);
					tv = (EditText) getMainLayout().findViewById(codeT);
					item.put("itemName", tv.getText().toString());
				}
				// Redraws the list with the copied values.
				projectItemAdapter.notifyDataSetChanged();
				hiddenProjectItems(blockName, initloadtopDataindex,
						getMainLayout(), returnFocusView);
			}
		});

		CommandButton projectPrevious = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbProjectPrevious());
		projectPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Previous and next follow dataIndexList order, not list row order.
				int predataindex = getPreviousDataIndex(initloadtopDataindex);
				if (predataindex == -1) {
					Toast.makeText(context, "当前已经到达第一个产业活动单位。", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// show project items
				showProjectItems(blockName, predataindex, getMainLayout(),
						returnFocusView);
			}
		});

		CommandButton projectNext = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbProjectNext());
		projectNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// -1 means the last item is already shown.
				int nexitdataindex = getNextDataIndex(initloadtopDataindex);
				if (nexitdataindex == -1) {
					Toast.makeText(context, "当前已经到达最后一个产业活动单位。", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// show project items
				showProjectItems(blockName, nexitdataindex, getMainLayout(),
						returnFocusView);
			}
		});

		CommandButton projectAdd = (CommandButton) context
				.findViewById(JarAdaptor.getIdCbProjectAdd());
		projectAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The new item number follows the last index in the list.
				int itemNum = createNextDataIndex();
				// add one record
				List<Map<String, String>> newProjectItems = new ArrayList<Map<String, String>>();
				Map<String, String> pitem = new HashMap<String, String>();
				pitem.put("itemNum", String.valueOf(itemNum));
				int codeT = MobileConstant.parseModelId2Id(
						TableStyleProcess.this.PROJECT_ITEM_CODE_MODELID,
						itemNum);
				// The code and name are prefilled from originalDatas when present.
				pitem.put("itemCode", originalDatas.get(codeT));
				codeT = MobileConstant.parseModelId2Id(
						TableStyleProcess.this.PROJECT_ITEM_NAME_MODELID,
						itemNum);
				pitem.put("itemName", originalDatas.get(codeT));
				newProjectItems.add(pitem);

				// add new item
				ListView prjItems = (ListView) getMainLayout()
						.findViewById(JarAdaptor.getIdProjectItems());
				ProjectItemAdapter projectItemAdapewr = (ProjectItemAdapter) prjItems
						.getAdapter();
				List<Map<String, String>> data = projectItemAdapewr.getData();
				data.addAll(newProjectItems);
				projectItemAdapewr.notifyDataSetChanged();
				CommonUtil.setListViewHeightBasedOnChildren(prjItems);

				// The new item's form is built with edit state kept, and then shown.
				showReportAll(originalDatas, itemNum, true);
				showProjectItems(blockName, itemNum, getMainLayout(),
						returnFocusView);

				setDataChange();
			}
		});

	}


	/**
	 * Builds with readOnly forced true and restores the previous value after.
	 */
	private void showReportAllReadOnly(Map<Integer, String> datas,
			LinearLayout mainLayout, int initloadtopDataindex) {
		// The old value is saved before the build.
		boolean oriValue = this.readOnly;
		this.readOnly = true;
		showReportAll(datas, initloadtopDataindex, false);
		// The previous mode returns once the build ends.
		this.readOnly = oriValue;
	}


	/**
	 * Clears the changed flag for this table in the shared static map.
	 */
	public void cancelDataChange() {
		TableStyleProcess.dataChangeStatusMap.put(mr.getTableId(), false);
	}


	/**
	 * Moves every pending item layout into the main layout and empties prjMap.
	 */
	public void copyMapToMainLayout() {
		for (Iterator<Integer> iterator = prjMap.keySet().iterator(); iterator
				.hasNext();) {
			int index = iterator.next();
			TableStyleObj o = prjMap.get(index);
			if (o != null) {
				copyChildViews(o.getMain(), mainLayout);
			}
			// Entries are removed even when their object is null.
			iterator.remove();
		}
	}


	/**
	 * Adds or deletes one item by button, then rebuilds the top buttons and reports the change.
	 */
	public void createRenBlockByBtn(LinearLayout rootlayout,
			int initloaddataindex, boolean isAddBtn2Create) {
		TextView tableIdEdittext = (TextView) getMainLayout()
				.findViewById(MobileConstant.TABLEID_ID);
		String tableId = (String) tableIdEdittext.getText();
		
		// The returned list starts with -1 and then the item indexes.
		List<Integer> huIdGroups = createPrjItemByBtn(isAddBtn2Create,
				initloaddataindex, rootlayout);

		LinearLayout contentTable = (LinearLayout) context
				.findViewById(JarAdaptor.getIdContentMainHuRen());
		int childAddedCount = contentTable.getChildCount();
		// The top buttons are rebuilt only when their number no longer matches.
		if (childAddedCount != huIdGroups.size()) {
			// remove all first
			if (childAddedCount > 0) {
				contentTable.removeViews(0, childAddedCount);
			}
			addTopBlockBtn(huIdGroups, tableId);
		}
		// The message names the item label, and the index when deleting.
		if (isAddBtn2Create) {
			String info = prjTbBlockItemNames[1] + "标签已生成！";
			CommonUtil.showMessage(context, info);
		} else {
			String info = prjTbBlockItemNames[1] + (initloaddataindex) + "标签已删除！";
			CommonUtil.showMessage(context, info);
		}
	}


	/**
	 * Runs after one field changes: calculations first, then input control for the same model.
	 */
	public void displayCheckResultAndExecuteModelInputControl(String period,
			ILogicJavaFormulaMobile engine,
			IReportDataProvider inputControlReportDataProvider,
			int currentDataIndex, Set<String> reportInputControlModelids,
			String logicJavaFormulaMobilekey,
			IReportDataProvider inputControlAllReportDataProvider,
			Set<String> reportCharSet) {
		// Calculations run only for models the engine lists as triggering them.
		if (reportCharSet.contains(logicJavaFormulaMobilekey)) {
			List calResultDatas = engine.execModelCal(
					logicJavaFormulaMobilekey, currentDataIndex,
					inputControlAllReportDataProvider);
			executeCal(getMainLayout(), calResultDatas);
		}
		// Input control runs with isAutoSum true, so disabled views are cleared for any data
		// index.
		if (reportInputControlModelids.contains(logicJavaFormulaMobilekey)) {
			ModelInputControl modelInputControl = engine
					.genModelInputControl(inputControlReportDataProvider,
							period, logicJavaFormulaMobilekey,
							currentDataIndex, inputControlAllReportDataProvider);
			executeModelInputControl(getMainLayout(), currentDataIndex,
					logicJavaFormulaMobilekey, modelInputControl, true);
		}
	}


	// execute the model input control for the whole report
	public void executeModelInputControl() {
		// get modelid input control result
		ModelInputControl modelInputControl = engine.genModelInputControl(
				inputControlReportDataProvider, period, null, -1,
				inputControlAllReportDataProvider);
		// Whole-report input control for the main table. engine and the providers must already be
		// set by showReportAll.
		executeModelInputControl(getMainLayout(), -1, null, modelInputControl,
				false);
	}


	public int getCurrentDataIndex() {
		return currentDataIndex;
	}


	public int getInitloadtopDataindex() {
		return initloadtopDataindex;
	}


	/**
	 * Lock object; the thread started by a waiting top button blocks on it until it is notified.
	 */
	public Object getMark() {
		return mark;
	}


	public TableStyleParams getParams() {
		return styleParams;
	}


	public void initHuGroups(List<Integer> huIdGroups, String tableId) {
		addTopBlockBtn(huIdGroups, tableId);
	}


	public boolean isAsyncCompleted() {
		return isAsyncCompleted;
	}


	public boolean isAsyncInitCompleted() {
		return isAsyncInitCompleted;
	}


	/**
	 * A table never marked reads as unchanged.
	 */
	public boolean isDataChange() {
		if (dataChangeStatusMap.get(mr.getTableId()) == null) {
			return false;
		} else {
			return dataChangeStatusMap.get(mr.getTableId());
		}
	}


	/**
	 * Block navigation for the main table, then stored group disables applied.
	 */
	public void loadLeftBlocks(String blockName, LinearLayout mainLayout) {
		initBlock(blockName, mainLayout, -1, context);

		// disable the groups that do not apply
		Set<Integer> needDisableBlockSet = getNeedDisabledGroupIds(-1);
		// Backgrounds are left as they are.
		controlGroup(needDisableBlockSet, -1, false);
	}


	/**
	 * Shows only the address levels marked "1" in levelArray, for example ["1", "1", "0"] shows
	 * the first two spinners, then adjusts the stored code and the top level's options.
	 */
	public void setAreaCompShowLevel(String modelId, int dataIndex, String[] levelArray, String defaultValue, String[][] defaultCodeNames) {
		// With no level marked "1", every spinner stays disabled.
		boolean isDisableSpinner = true;
		for (int i = 0; i < levelArray.length; i++) {
			if ("1".equals(levelArray[i])) {
				isDisableSpinner = false;
				break;
			}
		}
		// Data indexes without linkage entries are skipped.
		Map<Integer, List<Integer>> tmpLinkageMap = linkageMapMap.get(dataIndex);
		if (tmpLinkageMap == null || tmpLinkageMap.size() == 0) {
			return;
		}

		// Finds the address row whose linkage list holds this model's hidden field.
		for (int idLevel : tmpLinkageMap.keySet()) {
			int id = MobileConstant.parseModelId2Id(modelId, dataIndex);
			if (tmpLinkageMap.get(idLevel).contains(id)) {
				// Lookups go to the layout being built while an asynchronous build runs.
				LinearLayout areaLayout = (LinearLayout) getCurrLayout().findViewById(idLevel);
				View levelView = getCurrLayout().findViewById(id);

				if (levelView != null && levelView instanceof EditText) {
					EditText levelText = (EditText) levelView;
					// When any level is shown, the field and its parent row are reported again.
					if (!isDisableSpinner) {
						ViewParent vp = levelText.getParent();
						if (vp != null && vp instanceof LinearLayout) {
							PageGroup pg = (PageGroup) ((LinearLayout) vp).getTag();
							pg.setNeedReport(true);
						}
						PageGroup pg = (PageGroup) levelText.getTag();
						pg.setNeedReport(true);
					}

					String textOrgCode = levelText.getText().toString();
					// When the first level is shown and the last hidden, the stored code is cut to
					// the deepest shown level.
					if (MobileConstant.isValid(textOrgCode) && "1".equals(levelArray[0]) && "0".equals(levelArray[levelArray.length - 1])) {
						for (int i = levelArray.length - 1; i >= 0; i--) {
							if ("1".equals(levelArray[i])) {
								String newOrgCode = OrgUtils.getOrgIdbyLevel(i + 1, textOrgCode);
								levelText.setText(newOrgCode.substring(2));
								break;
							}
						}
					}

				}

				// Without the spinner row nothing more can be done.
				if (areaLayout == null) {
					return;
				}

				// The row's parent is enabled first so the levels can be set one by one.
				enableView((LinearLayout) areaLayout.getParent());

				// Spinner i follows levelArray[i], so the array needs an entry for every spinner.
				for (int i = 0; i < areaLayout.getChildCount(); i++) {
					View component = areaLayout.getChildAt(i);
					if ("1".equals(levelArray[i])) {
						enableView(component);
					} else {
						if ("1".equals(levelArray[0]) && "0".equals(levelArray[levelArray.length - 1]) && component instanceof Spinner) {
							((Spinner) component).setSelection(0);
						}
						disableView(component);
					}
				}
				// 判断当前是否存在分店
				if ("0".equals(levelArray[0]) && "1".equals(levelArray[levelArray.length - 1])) {
					// When the first level is hidden and the last shown, the top spinner selects
					// the current canton's top-level entry before its options are adjusted.
					Spinner spinner = (Spinner) areaLayout.getChildAt(0);
					@SuppressWarnings("unchecked")
					ArrayAdapter<GrpSet> spinnerAdapter = (ArrayAdapter<GrpSet>) spinner.getAdapter();
					if (spinnerAdapter == null) {
						continue;
					}
					// The adapter is searched for the current canton's code.
					for (int i = 0, j = spinnerAdapter.getCount(); i < j; i++) {
						GrpSet grpSet = spinnerAdapter.getItem(i);
						if (getGrpCodeByLevel(0).equals(grpSet.getCode())) {
							((Spinner) areaLayout.getChildAt(0)).setSelection(i);
							setLevel0Items((Spinner) areaLayout.getChildAt(0), defaultValue, defaultCodeNames);
							return;
						}
					}
				}

				// The top-level options are then adjusted by defaultValue, "add" or "del", with
				// the given pairs.
				setLevel0Items((Spinner) areaLayout.getChildAt(0), defaultValue, defaultCodeNames);
				return;
			}
		}
	}


	public void setAsyncCompleted(boolean isAsyncCompleted) {
		this.isAsyncCompleted = isAsyncCompleted;
	}


	public void setAsyncInitCompleted(boolean isAsyncInitCompleted) {
		this.isAsyncInitCompleted = isAsyncInitCompleted;
	}


	/***
	 * 
	 * 设置report的数据发生变化了
	 * 
	 */
	public void setDataChange() {
		// Sets the flag for this table in the shared static map, so every instance for the table
		// sees it.
		dataChangeStatusMap.put(mr.getTableId(), true);
	}


	/**
	 * true enables and false disables.
	 */
	public void setEnable(boolean flag, View component) {
		if (flag) {
			enableView(component);
		} else {
			disableView(component);
		}
	}


	public void setInitloadtopDataindex(int initloadtopDataindex) {
		this.initloadtopDataindex = initloadtopDataindex;
	}


	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}


	/**
	 * Does nothing before a count field has been built.
	 */
	public void setViewsEnabled(boolean isEnableOperator) {

		if (enableViews == null || enableViews.size() == 0) {
			return;
		}
		for (View view : enableViews.values()) {
			view.setEnabled(isEnableOperator);
		}
	}


	/**
	 * Shows only the rows that match and hides all others, including untagged or disabled ones.
	 */
	public void showComponentByQuestionName(String questionName, int targetDataIndex) {
		LinearLayout layout = getMainLayout();
		int childCount = layout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			boolean isVisiableFlag = false;
			View v = layout.getChildAt(i);
			if (null != v) {
				// Every tagged child must carry a PageGroup.
				if (v.isEnabled() && null != v.getTag()) {
					PageGroup pg = (PageGroup) v.getTag();
					// With project blocks a row must be in the data index; block style also needs
					// the group name to match.
					if (hasPrjBlock) {
						if (pg.getDataIndex() == targetDataIndex) {
							if (mr.isShowStyleByBlock()) {
								isVisiableFlag = questionName.equals(pg.getGroupName());
							} else {
								isVisiableFlag = true;
							}
						}
					} else {
						// Without project blocks, rows are matched by block name.
						isVisiableFlag = questionName.equals(pg.getBlockName());
					}
				}

				if (isVisiableFlag) {
					v.setVisibility(View.VISIBLE);
				} else {
					v.setVisibility(View.GONE);
				}
			}
		}
	}


	/**
	 * 表格展示
	 * 
	 * @param data
	 *            key is MobileConstant.parseModelId2Id(componentVO.modelId)
	 *            value is componentVO.modelValue
	 */
	public void showReportAll(Map<Integer, String> data) {
		// Main table only, without keeping edit state.
		showReportAll(data, -1, false);
	}


	/**
	 * 表格展示
	 * 
	 * @param data
	 *            key is MobileConstant.parseModelId2Id(componentVO.modelId)
	 *            value is componentVO.modelValue
	 * @param dataIndex
	 * @param isKeepEditState
	 */
	public void showReportAll(Map<Integer, String> data, int dataIndex, boolean isKeepEditState) {
		// Null data builds an empty form.
		if (null == data) {
			data = new HashMap<Integer, String>();
		}
		String tableId = mr.getTableId();
		// Registers this data index on first build.
		if (!dataIndexList.contains(dataIndex)) {
			addDataIndex(dataIndex);
		}
		// view ids of the period and currency unit fields
		period = ((TextView) getMainLayout().findViewById(MobileConstant.PERIOD_ID)).getText().toString();
		// The key view's text is passed to the builders as the currency unit.
		String currencyUnit = ((TextView) getMainLayout().findViewById(MobileConstant.KEY_ID)).getText().toString();

		// The engine is loaded again on every call.
		engine = getFormulaEngine(tableId, context);

		// 执行对应可操作模型
		Set<String> modelIdSRet = engine.getCanInvokeInputControlModelIds();
		// Models whose change triggers calculations.
		Set<String> calInputCanModelIds = engine.getCanInvokeCalModelIds();
		// Providers for listeners read values from the main layout.
		inputControlReportDataProvider = new InputControlReportDataProvider(getMainLayout(), getMainLayout());
		inputControlAllReportDataProvider = new InputControlAllReportDataProvider(getMainLayout(), getMainLayout(), dataIndexList);

		// Count models of all blocks, used to find the fields that create items.
		Set<String> countModelIdSet = getCountModelIdSet(mr);

		// Read once per build.
		boolean isShowGroupInfoImg = isShowGroupInfo();
		List<PageGroup> groups = new ArrayList<PageGroup>();
		Map<Integer, List<Integer>> linkageMap = new HashMap<Integer, List<Integer>>();

		// A detached layout is used while an asynchronous build runs.
		currLayout = getLayout(true);
		TableStyleObj tableStyleObj = new TableStyleObj();
		tableStyleObj.setDataIndex(dataIndex);
		tableStyleObj.setComplete(false);
		tableStyleObj.setMain(currLayout);

		// An unfinished build is listed as pending so a top button can wait for it or move it in
		// later.
		if (!isAsyncCompleted) {
			prjMap.put(dataIndex, tableStyleObj);
		}

		if (!isAsyncInitCompleted) {
			prjMap.put(dataIndex, tableStyleObj);
		}

		// Bottom padding keeps the last rows clear of the bottom bar.
		currLayout.setPadding(0, 0, 0, 220);

		Set<String> tmpOrgCodeSet = new HashSet<String>();
		Map<String, Component> signatureLInkedCompMap = new HashMap<String, Component>();
		// Stored auto-increment codes are recorded, so new codes skip them.
		for (int id : data.keySet()) {
			String modelId = MobileConstant.parseId2ModelId(id);
			if (mr.getAutoincrementModelId().equals(modelId)) {
				int tmpDataIndex = MobileConstant.parseId2DataIndex(id);
				existRenCodesMap.put(tmpDataIndex, data.get(id));
			}
		}

		// Only the main table builds the hidden attachment holder.
		if (dataIndex == -1) {
			LinearLayout attachLayout = new LinearLayout(context); // 添加的附件
			attachLayout.setId(MobileConstant.ATTACHMENT_LAYOUT_ID);
			PageGroup pgAttachment = new PageGroup();
			pgAttachment.setDataIndex(dataIndex);
			pgAttachment.setDisabled(false);
			attachLayout.setTag(pgAttachment);
			currLayout.addView(attachLayout);

			// Attachment models come from the report's attachment groups.
			MobileAttachment mobileAttach = mr.getMobileAttach();
			if (mobileAttach != null) {
				for (AttachmentGroup attachGroup : mobileAttach.getGroups()) {
					for (AttachmentComp attachComp : attachGroup.getComps()) {
						attachModelIds.add(attachComp.getModelId());
					}
				}
			}
			// Each attachment model gets a hidden, disabled TextView holding its stored value.
			for (String attachModel : attachModelIds) {
				TextView textView = new TextView(context);
				idSet.add(MobileConstant.parseModelId2Id(attachModel, dataIndex));
				int textViewId = MobileConstant.parseModelId2Id(attachModel, dataIndex);

				textView.setText(data.get(textViewId));
				textView.setId(textViewId);
				textView.setVisibility(View.GONE);
				textView.setEnabled(false);
				textView.setTag(pgAttachment.clone());
				attachLayout.addView(textView);
			}
		}
		// The report's blocks drive the whole build.
		List<ReportBlock> reportBlocks = mr.getGroups();

		// Chooses the first group or block to show before navigation is built.
		focusOnInitQuestionNameSet();

		// collect the signature components by the model they are linked to
		for (ReportBlock block : reportBlocks) {
			// Only blocks of the kind this build handles.
			if (dataIndex == -1 ? block.isProject() : !block.isProject()) {
				continue;
			}
			for (ComponentGroup group : block.getGroups()) {
				for (Component com : group.getComponents()) {
					// Type 5 with attach type 0 is a signature linked to another model.
					if (com.getType() == 5 && com.getAttachType() == 0) {
						signatureLInkedCompMap.put(com.getSignatureLinkedModel(), com);
					}
				}
			}
		}

		// Main blocks for -1, project blocks for items.
		for (ReportBlock component : reportBlocks) {
			boolean isMain = true;
			if (dataIndex == -1) {
				isMain = component.isProject() == false;
			} else {
				isMain = component.isProject() == true;
			}
			if (!isMain) {
				continue;
			}
			// 1 for project blocks and -1 otherwise. It reaches the radio builder as the data
			// index for generateKey, so keys land at -1 or 1.
			int prjTitleNeedShow = -1;
			if (component.isProject()) {
				prjTitleNeedShow = 1;
			}
			ComponentGroup[] groupArray = component.getGroups();
			for (int i = 0; i < groupArray.length; i++) {
				ComponentGroup group = groupArray[i];
				String tmpSinImgGrpModelId = null;
				// Visible groups record their GPS models; the last one gets the GPS button.
				if (!group.isInvisible()) {
					tmpSinImgGrpModelId = getLastGpsCompModelId(group);
				}

				boolean isAuthGroup = group.isInvisible();

				// Each group built gets a new id.
				int ruid = questionId++;
				PageGroup pg = new PageGroup();
				pg.setBlockName(component.getName());
				pg.setGroupName(group.getName());
				pg.setGroupInfo(group.getGroupInfo());
				pg.setGroupId(ruid);
				pg.setDataIndex(dataIndex);
				// Invisible groups are marked disabled on their PageGroup.
				pg.setDisabled(isAuthGroup);

				List<String> modelIdIList = new ArrayList<String>();

				List<Integer> dataIds = new ArrayList<Integer>();
				Component[] componentArray = group.getComponents();
				String groupNameTem = "";
				boolean groupNeedShow = true;

				boolean needShowGroupHeader = false;
				// A header is shown in block style, for groups with more than one component, or
				// for groups with grid components.
				if (isShowStyleByBlock || (!isShowStyleByBlock && (componentArray.length > 1) || group.getDrReportComps().length > 0)) {
					needShowGroupHeader = true;
				}

				// The help image goes into the header when there is one.
				if (needShowGroupHeader) {
					LinearLayout groupLayout = addGroupInfoTitle(currLayout, isKeepEditState, group, isAuthGroup, pg, dataIds);
					if (!isShowStyleByBlock && isShowGroupInfoImg) {
						addGroupInfoImage(groupLayout, group.getGroupInfo());
					}
				} else {
					// Without a header, the group name is put before each label instead.
					groupNameTem = group.getName();
					groupNeedShow = false;
				}
				// One row layout per component.
				for (int k = 0; k < componentArray.length; k++) {
					Component com = componentArray[k];
					// True only for the group's last GPS component.
					boolean isSingleImage = MobileConstant.isValid(tmpSinImgGrpModelId) ? tmpSinImgGrpModelId.equals(com.getModelId()) : false;

					String viewModelId = com.getModelId();
					// Every model-bound id is recorded for input control.
					idSet.add(MobileConstant.parseModelId2Id(viewModelId, dataIndex));
					modelIdIList.add(viewModelId);
					PageGroup pg2 = pg.clone();
					// Every component gets its own row, tagged with a copy of the group's
					// PageGroup.
					LinearLayout layout = new LinearLayout(context);
					android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					// Same vertical gap as the other rows.
					lp.bottomMargin = DEFAULT_IMAGE_MARGIN_V;
					if (isShowStyleByBlock) {
						layout.setOrientation(LinearLayout.VERTICAL);
					} else {
						if (groupNeedShow) {
							// Rows of groups with headers leave room for the help image column:
							// 5*2+30=40.
							lp.rightMargin = DEFAULT_IMAGE_MARGIN_H * 2 + 30;
						}
						layout.setOrientation(LinearLayout.HORIZONTAL);
					}
					layout.setVerticalGravity(Gravity.CENTER_VERTICAL);

					// The tag ties the row to its group for visibility and deletion.
					layout.setTag(pg2);

					boolean isInvisible = false;
					// A row is hidden and disabled when its group is invisible, or when the
					// component is invisible and has no stored value.
					if (isAuthGroup || (com.isInvisible() && !MobileConstant.isValid(data.get(MobileConstant.parseModelId2Id(com.getModelId(), dataIndex))))) {
						isInvisible = true;
					}
					// The row joins the group's id list.
					setRowParams(isKeepEditState, isInvisible, pg2, dataIds, layout);
					// In this mode each row whose model is not in the local set is disabled.
					if (isDRUnit && !tmpOrgCodeSet.contains(com.getModelId())) {
						disableView(layout);
					}
					currLayout.addView(layout, lp);

					boolean isEdit = false;

					// Editable only when the form is not read-only and the component allows edits.
					if (!readOnly && com.isCanEdit()) {
						isEdit = true;
					}
					int type = com.getType();
					// Type dispatch: 1, 5 with attach type 1, and 4 with auto-complete type 1
					// become edit fields; the rest are handled below.
					if (type == 1 || (type == 5 && com.getAttachType() == 1)
							|| (type == 4 && com.getAutoCompType() == 1)) {
						addEditTextComponent(data, currLayout, dataIndex, tableId, period, currencyUnit, engine, inputControlReportDataProvider,
								inputControlAllReportDataProvider, signatureLInkedCompMap, dataIndex, prjTitleNeedShow, modelIdSRet, groupNameTem, com, pg2, layout,
								isEdit, calInputCanModelIds, countModelIdSet, isSingleImage);

					} else if (type == 4 && com.getAutoCompType() != 1) {
						// Other type 4 components become auto-complete boxes.
						addAutoCompleteTextCoponent(data, currLayout, dataIndex, tableId, period, engine, inputControlReportDataProvider,
								inputControlAllReportDataProvider, signatureLInkedCompMap, currencyUnit, dataIndex, prjTitleNeedShow, modelIdSRet, groupNameTem, com,
								pg2, layout, isEdit, calInputCanModelIds);
					} else if (type == 3) {
						addCheckBoxComponent(data, currLayout, period, engine, modelIdSRet, calInputCanModelIds, inputControlReportDataProvider,
								inputControlAllReportDataProvider, dataIndex, prjTitleNeedShow, dataIds, com, pg2, layout, isEdit);
					} else if (type == 2 || type == 7) {
						addRadioButtonComponent(data, currLayout, period, engine, inputControlReportDataProvider, inputControlAllReportDataProvider, dataIndex,
								prjTitleNeedShow, modelIdSRet, componentArray.length, ruid, groupNameTem, com, pg2, layout, isEdit, calInputCanModelIds);
					} else if (type == 0) {
						addLabel(com, pg2, layout);
					} else if (type == 8) {
						addLinkageSpinnerComponent(data, period, engine, modelIdSRet, calInputCanModelIds, inputControlReportDataProvider,
								inputControlAllReportDataProvider, dataIndex, prjTitleNeedShow, dataIds, com, pg2, layout, isEdit, groupNameTem, linkageMap);
					} else if (type == 9) {
						addPrjcontrolComponent(data, currLayout, dataIndex, dataIds, com, pg2, layout, isEdit, linkageMap);
					}
					// Groups without a header get the help image in each row.
					if (!isShowStyleByBlock && !groupNeedShow && isShowGroupInfoImg) {
						addGroupInfoImage(layout, group.getGroupInfo());
					}
					// Pushes a disabled row's state down to its controls.
					disableByParent(layout);
				}

				// Grid components follow the group's normal rows.
				parseDR(data, currLayout, isKeepEditState, period, engine, inputControlReportDataProvider, inputControlAllReportDataProvider, dataIndex,
						prjTitleNeedShow, modelIdSRet, group, isAuthGroup, pg, dataIds, calInputCanModelIds);
				// Block style adds the collapsible instructions when the group has any.
				if (isShowStyleByBlock && group.getGroupInfo() != null && !"".equals(group.getGroupInfo())) {
					addGroupInfo(currLayout, isKeepEditState, group, isAuthGroup, pg, dataIds);
				}

				// The separator closes groups that had a header.
				if (needShowGroupHeader) {
					addSeparateLine(currLayout, isKeepEditState, isAuthGroup, pg, dataIds);
				}
				// Invisible groups are not registered, so navigation never offers them.
				if (!isAuthGroup) {
					int[] idss = new int[dataIds.size()];
					for (int j = 0; j < idss.length; j++) {
						idss[j] = dataIds.get(j);
					}
					pg.setIds(idss);
					pg.getModelIds().addAll(modelIdIList);
					groups.add(pg);
				}
			}
		}

		// Stored now, since executeModelInputControl below reads it.
		linkageMapMap.put(dataIndex, linkageMap);
		idGroupsMap.put(dataIndex, groups);

		// Every id created so far, from all builds, is added to modelId2IdMap by its model and
		// data index.
		for (int idInit : idSet) {
			if (MobileConstant.isModelId(idInit)) {
				Set<Integer> lst = getIdList(MobileConstant.parseId2ModelId(idInit), MobileConstant.parseId2DataIndex(idInit));
				lst.add(idInit);
			}
		}

		// These providers read from the layout just built, which may still be detached.
		InputControlReportDataProvider reportDataProvider = new InputControlReportDataProvider(getMainLayout(), currLayout);
		InputControlAllReportDataProvider reportAllDataProvider = new InputControlAllReportDataProvider(getMainLayout(), currLayout, dataIndexList);
		// Initial input control for this data index, with isAutoSum false.
		ModelInputControl modelInputControl = engine.genModelInputControl(reportDataProvider, period, null, dataIndex, reportAllDataProvider);
		executeModelInputControl(currLayout, dataIndex, null, modelInputControl, false);

		// Whole-report calculations, written into the layout just built.
		List cals2 = engine.execTotalCal(reportAllDataProvider);
		executeCal(currLayout, cals2);

		// Marks the build done, so top buttons move it in without waiting.
		tableStyleObj.setComplete(true);
	}


	/**
	 * 表格展示
	 * 
	 * @param data
	 *            key is MobileConstant.parseModelId2Id(componentVO.modelId)
	 *            value is componentVO.modelValue
	 */
	public void showReportAllReadOnly(Map<Integer, String> data, LinearLayout mainLayout) {
		// Main table in read-only mode.
		showReportAllReadOnly(data, mainLayout, -1);
	}

	
	/**
	 * 显示项名细列表的适配器
	 *
	 */
	class ProjectItemAdapter extends SimpleAdapter{
		
		/**
		 * Block name used when a row's edit or delete button is pressed.
		 */
		private String blockName = null;
		private LinearLayout layout = null;
		private LinearLayout table = null;
		private Object tag = null;
		/**
		 * Collapsed by default: only the first 5 rows are shown.
		 */
		private boolean needHidden = true;

		/**
		 * List rows, each a map with itemNum, itemCode and itemName.
		 */
		private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		
		public List<Map<String, String>> getData() {
			return data;
		}

		public ProjectItemAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
		}
		
		/**
		 * Maps itemNum, itemCode and itemName onto the three TextViews of each row.
		 */
		public ProjectItemAdapter(Context context, List<Map<String, String>> data, ProjectItemAdapterParams params) {
			super(context, 
					data,
					JarAdaptor.getLayoutReportProjectItem(),
					new String[] {"itemNum", "itemCode", "itemName"},
					new int[] { JarAdaptor.getIdProjectItemNum(), JarAdaptor.getIdProjectItemCode(), JarAdaptor.getIdProjectItemName() });
			// Keeps the caller's list, so changes made through getData show after
			// notifyDataSetChanged.
			this.data = data;
			this.tag = params.getTag();
			this.blockName = params.getBlockName();
			this.layout = params.getLayout();
			this.table = params.getTable();
			// init wires the expand and collapse images of the placeholder.
			init();
		}
		
		/**
		 * 隐藏小部件
		 */
		private void hiddenImageButton(){
			// Hides both images when 5 or fewer rows remain.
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
			
			// Shows the expand image only when there are more than 5 rows and neither image is
			// shown.
			if(data.size() >5){
				ImageView imageExpand = (ImageView) table.findViewById(JarAdaptor.getIdProjectItemExpand());
				ImageView imageCollapse = (ImageView) table.findViewById(JarAdaptor.getIdProjectItemCollapse());
				if(ViewGroup.GONE == imageExpand.getVisibility() && ViewGroup.GONE == imageCollapse.getVisibility()){
					imageCollapse.setVisibility(ViewGroup.GONE);
					imageExpand.setVisibility(ViewGroup.VISIBLE);
				}
			}
		}
		
		/**
		 * Expand shows all rows and collapse goes back to 5; each resizes the list and swaps the
		 * images.
		 */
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
			// More than 5 rows start collapsed with the expand image shown.
			if(data.size() > 5){
				imageCollapse.setVisibility(ViewGroup.GONE);
				imageExpand.setVisibility(ViewGroup.VISIBLE);
			}
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every row and its children take the block tag, so the row shows and hides with the
			// block.
			View result = super.getView(position, convertView, parent);
			result.setTag(tag);
			LinearLayout linearLayout = (LinearLayout)result;
			for(int i = 0; i < linearLayout.getChildCount(); i++){
				View child = linearLayout.getChildAt(i);
				child.setTag(tag);
			}
			final int dataIndex;
			final TextView num = (TextView) result.findViewById(JarAdaptor.getIdProjectItemNum());
			num.setFocusableInTouchMode(true);
			// The row's item number is its data index; the edit button opens that item's form.
			dataIndex = Integer.parseInt(num.getText().toString());
			
			ImageView editView = (ImageView) result.findViewById(JarAdaptor.getIdProjectItemEdit());
			editView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					showProjectItems(blockName, dataIndex, getMainLayout(),num);
				}
			});
			
			ImageView delView = (ImageView) result.findViewById(JarAdaptor.getIdProjectItemDel());
			// The first row cannot be deleted while others exist.
			if(position == 0 && data.size() > 1){
				delView.setImageDrawable(null);
				result.setBackgroundColor(context.getResources().getColor(JarAdaptor.getColorLightwhite()));
			}else{
				delView.setImageResource(JarAdaptor.getDrawableCbtnBuildingListDelBlack());
				delView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Deleting removes the item's rows, renumbers the rest and resizes the
						// list; deleting row 0 also removes the placeholder.
						deleteProjectItems(blockName, dataIndex, getMainLayout());
						ProjectItemAdapter.this.notifyDataSetChanged();
						hiddenImageButton();
						CommonUtil.setListViewHeightBasedOnChildren((ListView) getMainLayout().findViewById(JarAdaptor.getIdProjectItems()));
						setDataChange();
						// Row 0 is deletable only when it is the last row, so the placeholder is
						// removed with it.
						if(position == 0){
							getMainLayout().removeView(table);
						}
					}
				});
			}
			// When collapsed, rows from position 5 on are hidden.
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

	
	/**
	 * Swipe handler for group navigation in block style.
	 */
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
			if(MobileConstant.isValid(groupId_textView.getText().toString())) {
				groupId = Integer.parseInt(groupId_textView.getText().toString());
			}
			// A mostly horizontal fling faster than 1500 pixels per second to the left goes
			// forward, and one to the right goes back.
			if (velocityX < -1500 && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
				nextQuestion(getMainLayout(), currShowDataIndex, groupId, true);
				return true;
			}else if (velocityX > 1500 && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
				nextQuestion(getMainLayout(), currShowDataIndex, groupId, false);
				return true;
			}else{
				// Slower or vertical flings are consumed too, and do nothing.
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

	
	/**
	 * Click handler for one top button. It switches the form to that data index, waiting for an
	 * asynchronous build when needed.
	 */
	class CustomOnClickListener implements View.OnClickListener {
		private int renDataIndex;
		private Button blockBtn;
		private String tableId;
		public CustomOnClickListener(int index,Button btn, String tableId) {
			this.renDataIndex = index;
			this.blockBtn = btn;
			this.tableId = tableId;
		}
		
		/**
		 * Loads the left bar and bottom buttons, then scrolls the left bar to the top.
		 */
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
		 * Moves a pending layout's rows into the main layout and drops the entry; with no entry
		 * nothing happens.
		 */
		private void process() {
			TableStyleObj prj = prjMap.get(renDataIndex);
			if(prj == null){
			}else{
				LinearLayout main = prj.getMain();
				copyChildViews(main, mainLayout);
				prjMap.remove(prj.getDataIndex());
			}
		}
		@Override
		public void onClick(View v) {
			// Remembered for swipe navigation.
			currShowDataIndex = renDataIndex;
			// During the first load, items beyond the first loaded one cannot be opened yet.
			if(renDataIndex > getInitloadtopDataindex() && !isAsyncInitCompleted){
				CommonUtil.showMessage(context, "请稍等，正在初始化表样...");
				return;
			}
			dataIndex_textView.setText(String.valueOf(renDataIndex));
			currentTopBtn.setBackgroundResource(JarAdaptor.getDrawableDefaultblocktopbtn());
			blockBtn.setBackgroundResource(JarAdaptor.getDrawableSelectedblocktopbtn());

			currentTopBtn = blockBtn;
			
			// A pending build for this data index, if any.
			TableStyleObj prj = prjMap.get(renDataIndex);
			// With no background task running, a finished pending build is moved in at once.
			if(isAsyncCompleted) {
				if(prj != null && prj.isComplete()) {
					process();
				}
				LoadLeftAndBottomBtn();
				return;
			}
			// A finished pending build can be moved in even while other builds still run.
			if(prj != null) {
				if(prj != null && prj.isComplete()) {
					process();
					LoadLeftAndBottomBtn();
					return;
				}
			}
			// Records the index being waited for.
			currentDataIndex = renDataIndex;
			dialog = ProgressDialog.show(context, "请等待...","正在打开表样...");
			
			// Created in the click handler, so its handleMessage runs on that thread and may touch
			// views.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					process();
					LoadLeftAndBottomBtn();
					cancel();
				}
			};
			// The thread blocks on mark until notified, then posts to the handler, which moves the
			// rows in and closes the dialog.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// wait is called while holding mark's monitor.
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
