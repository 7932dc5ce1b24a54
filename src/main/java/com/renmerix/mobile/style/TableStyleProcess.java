package com.renmerix.mobile.style;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.check.ILogicJavaFormulaMobile;
import com.renmerix.mobile.check.IReportDataProvider;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.CodeItem;
import com.renmerix.mobile.domain.Component;
import com.renmerix.mobile.domain.Item;
import com.renmerix.mobile.domain.JP3Constant;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.PageGroup;
import com.renmerix.mobile.domain.TableStyleObj;
import com.renmerix.mobile.domain.TableStyleParams;
import com.renmerix.mobile.widget.CheckBoxGroup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Integer-keyed HashMaps are used instead of SparseArray.
 */
@SuppressLint("UseSparseArrays")
public class TableStyleProcess {
	
	/**表尾名称*/
	private String BIAOWEI_NAME = "表尾";
	
    private Map<Integer, String> originalDatas = new HashMap<Integer, String>();
    /**
	 * 录入数据的dataIndex
   */
    private List<Integer> dataIndexList = new ArrayList<Integer>();
    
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
 
  private int DEFAULT_BIG_IMAGE_MARGIN_V = 60;

  private int DEFAULT_IMAGE_WIDTH = 30;
  
  private int FOLD_COUNT = 2;
  
  private int DR_WIDTH = 525;
  /**水平间距*2 + image width*/
  private int DR_FIGHT_MARGIN = DEFAULT_IMAGE_MARGIN_H*2 + DEFAULT_IMAGE_WIDTH;
  /**
   * 默认字体大小
   */
  private float DEFAULT_TEXT_SIZE=20;
  
  private Activity context=null;

  private int seriesId = 1100000000;
  
  private Map<Integer, List<PageGroup>> idGroupsMap = null;
  
  private MobileReport mr = null;
  
  private String PROJECT_ITEM_COUNT_MODELID="88";
  
  private String PROJECT_ITEM_CODE_MODELID="90";
  
  private String PROJECT_ITEM_NAME_MODELID="91";
  
  private String MODELID_ORGCODE_GS_711="70";
  
  private BuildingDataProcess buildingDataProcess=null;
  /**711报表组织机构代码是否改变<br>*/
  private boolean isIndustryCodeChange711=true;
  
  private boolean isDRUnit = false;
  
  private String[] prjTbBlockItemNames = new String[2];
  
  private boolean isShowStyleByBlock = false;
  
  private boolean hasPrjBlock = false;
  
	/**
     * 可以定位的表页的组 名称 
		 */
	private String focusOnInitGroupName=null;
  private String focusOninitPrjGroupName=null;
  private String focusOnInitBlockName=null;
  
  private Button currentTopBtn = null;
  
	private Button currentBtn = null;
	
  private TextView dataIndex_textView = null;
  private TextView groupId_textView = null;
	
	private Map<String, Set<Integer>> modelId2IdMap = new HashMap<String, Set<Integer>>();
	
	private Set<Integer> idSet = new HashSet<Integer>();
	
	private Map<Integer, Set<Integer>> needDisabledGroupIdsMap = new HashMap<Integer, Set<Integer>>();
	
	private Map<Integer, String> existRenCodesMap = new HashMap<Integer, String>();
	
	private Map<Integer, Map<Integer, List<Integer>> > linkageMapMap = new HashMap<Integer, Map<Integer, List<Integer>> >();
	
	private DatabaseManager manager = null;
	
	private boolean isCalledCreateRenBlockMethod = true;
	
	private String[] gpsModelId = new String[2];
	
	private Set<String> attachModelIds = new HashSet<String>();
	
	private Map<String, Integer> codeItemMap = new HashMap<String, Integer>();
	
	private Dialog dialog;
	
	private ProgressDialog pd;
  
   /**
    * Static, so it is shared by all instances and lasts as long as the process.
    */
   private static Map<String, Boolean> dataChangeStatusMap = new HashMap<String, Boolean>();
   
   private TableStyleParams styleParams = new TableStyleParams();
   
   /**
    * Static, so cached items are shared by all instances.
    */
   private static Map<String, List<Item>> itemMap = new HashMap<String, List<Item>>();
   
   private static final float disableAlpha = 1.0f;
   
   public static class InitialParams
	{ //初始化参数
		private boolean sectionalDisplay = false;
		/**
		 * -1 is the starting value until setEmptyDataIndex is called.
		 */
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
  private List<Item> monthLists =new ArrayList<Item>();
  
  private Map<Integer,TableStyleObj> prjMap = new HashMap<Integer, TableStyleObj>();
  
  /**同步对象**/
  private Object mark=new Object();
  
  private int currentDataIndex = 0;
  
  /**同步标志**/
  private boolean isAsyncCompleted = true;
 
  private Map<Integer,View> enableViews = new HashMap<Integer,View>();
  
  private int currShowDataIndex = -1;
  
  private int[] lengths = new int[] { 2, 4, 6, 9, 12 };
  
  private ILogicJavaFormulaMobile engine = null;
  /**公式检测时需要的DataProvider**/
  private IReportDataProvider inputControlReportDataProvider = null;
  
  private IReportDataProvider inputControlAllReportDataProvider = null;
  /**
   * 录入期间
   */
  private String period = null;
  
  private boolean isAsyncInitCompleted = true;
  /**第一次加载的dataindex**/
  private int initloadtopDataindex = 0;
  
  private LinearLayout currLayout = null;
  
  private int questionId = 20000000;
	
	/**********************************************************   Construction   ********************************************************/
  public TableStyleProcess(Activity context,
			Map<Integer, List<PageGroup>> idGroupsMap,
			InitialParams intialParams, MobileReport mr,
			Map<Integer, String> originalDatas, LinearLayout mainLayout)
	{
		this.mainLayout = mainLayout;
		this.context = context;
		// A null map is replaced by an empty one, so later lookups need no null check.
		if(idGroupsMap==null)
			this.idGroupsMap = new HashMap<Integer, List<PageGroup>>();
		else
			this.idGroupsMap = idGroupsMap;
		this.mr = mr;
		// Entries are copied into this object's own map. Later puts or removes on the caller's map
		// do not show up here.
		if(originalDatas!=null)
			this.originalDatas.putAll(originalDatas);
		
		// mr must not be null, because its groups are read here.
		this.prjTbBlockItemNames = getPrjTbBlockItemNames(this.mr.getGroups());
		this.buildingDataProcess = (BuildingDataProcess) BeanFactory.getBean(JarAdaptor.getBeanBuildingDataProcess());
        this.isShowStyleByBlock  = mr.isShowStyleByBlock();
		
		this.hasPrjBlock         = mr.isHasPrjBlock();

		// findViewById returns null when the activity has no view with these ids.
		this.dataIndex_textView = (TextView)context.findViewById(1000000003);
		this.groupId_textView = (TextView)context.findViewById(1000000023);

		manager = (DatabaseManager) WFApplication.getBean("databaseManager");

		// Runs last, after every field it may read has been set.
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
		TextView textView020 = new TextView(context);
		textView020.setTextSize(DEFAULT_TEXT_SIZE);
		textView020.setText(stringSuffix+component.getText());
		// Each generated view takes the next number from seriesId, so generated ids do not repeat
		// within this instance.
		textView020.setId(this.seriesId++);
		LinearLayout.LayoutParams layoutParams021 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams021.weight = 1;
		textView020.setTag(pageGroup);
		// When a sign component exists for this model id, addSignIcon places the label instead of
		// it being added here.
		if(modelId2Component.get(component.getModelId())!=null){
			addSignIcon(dataIndex, modelId, xMLPath, signKey, modelId2Component, finalDataIndex, component, pageGroup, linearLayout, textView020, layoutParams021);
			
		} else {
			linearLayout.addView(textView020, layoutParams021);
		}
		
		final String str = component.getModelId();
		final int localDataIndex = finalDataIndex;  
		String s = "";
         int id = MobileConstant.parseModelId2Id(str, localDataIndex);

         {
		String itemGroupId = component.getItemGroupId(); 
		// A null or empty source model counts as having none.
		boolean isHasSourceModel = component.getSourceModel()==null||"".equals(component.getSourceModel())?false:true;
		List<CodeItem> codeItems = new ArrayList<CodeItem>();
		// Options come from the first source that applies: the source model, then the item group,
		// then the component's own items. An empty string counts as absent.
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
			
			codeItems.addAll(WFApplication.getCodeItems(component.getItemGroupId()));
		}
		else
		{
			Item[] items = component.getItems();
		    for(int j=0;j<items.length;j++)
		    {
		    	CodeItem ci = new CodeItem();
		    	ci.setCode(items[j].getValue());
		    	ci.setName(items[j].getText());
		    	codeItems.add(ci);
		    }
		}
		    
	    s = dListMap.get(id);
		final List<CodeItem> codes = codeItems;
	    // The threshold of 0 set below already lets an empty field filter. Forcing enoughToFilter
	    // to true also makes the list open, unfiltered, whenever the field gets focus.
	    // showDropDown on focus gain depends on this.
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
		for(int j=0;j<codes.size();j++)
		{
			
			String value= "";
			// Entries built from a source model carry only a name, so they are matched by
			// toString(). Other entries are matched by code, so the field shows the stored code.
			if(isHasSourceModel)
			{
				value = codes.get(j)==null?"":codes.get(j).toString();
			}
			else
				value = codes.get(j).getCode();
			// Only the first matching entry sets the text. A null or unmatched stored value leaves
			// the field empty.
			if(s != null && s.equals(value)){
				autoCompleteTextView020.setText(value);
				break;
			}
		
		}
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

		if(tag)
		{
			autoCompleteTextView020.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	
				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					// Runs on both gaining and losing focus, so merely visiting the field marks
					// the data as changed.
					setDataChange();
					// On losing focus, text that matches no list entry only raises a prompt. The
					// text is kept, and the check and input control below still run.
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
						final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView)arg0;
						// Names from a source model are rebuilt on every focus gain, so the list
						// reflects what has been entered elsewhere in the main layout.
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
			// When tag is false, the field is shown but cannot be edited, and no focus checks are
			// attached.
			cannotEditView(autoCompleteTextView020);
		}
		
		LinearLayout.LayoutParams layoutParams0209 = new LinearLayout.LayoutParams(
				DEFAULT_EDITTEXT_WIDTH, DEFAULT_EDITTEXT_HEIGHT);
		// Only for the one modelId compared here and these two component model ids, and only when
		// an item group is set, is the field wrapped in a horizontal row with a "备注" button. All
		// other fields are added directly at the default size.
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
			// The button's generated id is recorded under this component's model id and dataIndex,
			// next to the ids derived from model ids.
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
			autoCompleteTextView020.setTag(pageGroup);
			linearLayout.addView(autoCompleteTextView020, layoutParams0209);
		}
       }
	}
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
		// The layout passed in is switched to vertical, so the label sits above the boxes.
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		TextView textView020 = new TextView(context);
		textView020.setTextSize(DEFAULT_TEXT_SIZE);
		textView020.setText(component.getText());
		textView020.setId(this.seriesId++);
		modelIdList.add(textView020.getId());
		LinearLayout.LayoutParams layoutParams021 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout.addView(textView020, layoutParams021);
		Item[] items = component.getItems();
		boolean isSelectAll = false;
		// When the first item's modelId is "-1", the whole component becomes one CheckBoxGroup
		// under a single id, and its selections share one stored value. Otherwise each item is a
		// separate CheckBox whose id comes from that item's own modelId.
		if(items!=null&&items.length>0&&"-1".equals(items[0].getModelId())){
			isSelectAll = true;
		}
		if(isSelectAll){
				String itemLinkStr ="";
				if(MobileConstant.isValid(component.getItemLinkStr())){
					itemLinkStr = component.getItemLinkStr();
				}
				pageGroup.setItemLinkStr(itemLinkStr);
			
			    String modelId = component.getModelId();
				int id = MobileConstant.parseModelId2Id(modelId,finalDataIndex);
				CheckBoxGroup checkBoxGroup = new CheckBoxGroup(context);
				checkBoxGroup.setId(id);
				checkBoxGroup.setTag(pageGroup);
				List<String> values = new ArrayList<String>();
				final String originalValue = dataMap.get(id);
				if(MobileConstant.isValid(originalValue)){
					if(MobileConstant.isValid(itemLinkStr)){
						// String.split reads itemLinkStr as a regular expression. Arrays.asList
						// returns a fixed-size list, but it is only read after this point.
						values = Arrays.asList(originalValue.split(itemLinkStr));
					}else{
						//按长度分割
						int length = component.getItemValueLength();
						if(length!=0){
							// Splits the stored value into fixed-width codes. For example,
							// "010203" with length 2 gives "01", "02" and "03". A shorter tail is
							// dropped, so "01020" gives only "01" and "02". A length of 0 skips
							// splitting, which avoids dividing by zero.
							for (int j = 0; j < originalValue.length()/length; j++) {
								values.add(originalValue.substring(j*length, length*(j+1)));
							}
						}
					}
				}
				for (int j = 0; j < items.length; j++) {
					Item itemDetail = items[j];
					CheckBox child = new CheckBox(context);
					child.setId(this.seriesId++);
					child.setTextSize(DEFAULT_TEXT_SIZE);
					// The item's value is kept on the view as its content description.
					child.setContentDescription(itemDetail.getValue());
					child.setPadding(child.getPaddingLeft() + 5, 2, 0, 3);
					child.setButtonDrawable(JarAdaptor.getDrawableCheckBtnStyle());
					modelIdList.add(child.getId());
					child.setText(itemDetail.getText());
					if (MobileConstant.isValid(itemDetail.getValue())){
						// A box is checked when its value appears among the split parts. An item
						// with an empty value is never checked.
						if(values!=null&&values.size()!=0&&values.contains(itemDetail.getValue())){
							child.setChecked(true);
						}
					}
					if(tag){
						child.setOnClickListener(new View.OnClickListener() {
			
							@Override
							public void onClick(View arg0) {
								// Taking focus here makes any text field that held it run its own
								// focus-lost checks before this click is handled.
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
	
}
