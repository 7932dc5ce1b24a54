/*
 * Exposes the app's generated Android resource ids (view ids, layouts, colors, drawables and
 * styles) and two BeanFactory key strings through static getters. It also forwards three helper
 * calls to PathConstant and AppUtil. No method keeps state or depends on call order: each is a
 * single return of a constant or of the delegated call's result. The returned numbers are what
 * findViewById, layout inflaters and Resources accept, and the returned strings are what
 * BeanFactory.getBean looks up.
 */
package com.renmerix.mobile.adaptor;

import com.renmerix.mobile.R;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.domain.GrpSet;
import com.renmerix.mobile.domain.PathConstant;

import java.io.File;
import java.util.List;

public class JarAdaptor {

	//数据库bean对象名称
	public static String getBeanDatabaseManager(){
		// Returns the lookup key, not the manager itself; BeanFactory.getBean with this key only
		// works after BeanFactory.initInstance has created the factory.
		return BeanFactory.BEAN_DATABASEMANAGER;
	}
	public static String getBeanBuildingDataProcess(){
		// The bean under this key is registered only when the project type is 1, so for any other
		// project type getBean with it returns null.
		return BeanFactory.BEAN_BUILDINGDATAPROCESS;
	}
	
	//图标
	public static int getDrawableSign() {
		// Each R value is an int fixed by the Android build, so every getter in this class returns
		// the same number for the life of an installed build.
		return R.drawable.sign;
	}
	
	//控件Id
	public static int getIdTableNumText() {
		// View ids are meant for findViewById on a view or activity whose layout contains the
		// matching element; on any other layout the lookup yields null.
		return R.id.tableNumText;
	}
	public static int getIdUnprojectBottomBar() {
		return R.id.unproject_bottombar;
	}
	public static int getIdProjectBottombar() {
		return R.id.project_bottombar;
	}
	public static int getIdZoom() {
		return R.id.zoom;
	}
	public static int getIdContentMainbar() {
		return R.id.content_mainbar;
	} 
	public static int getIdBtn() {
		return R.id.btn;
	}
	public static int getIdViewStyle() {
		return R.id.viewStyle;
	}
	public static int getIdExplain() {
		return R.id.explain;
	}
	public static int getIdDatafillguiTitle() {
		return R.id.datafillgui_title;
	}
	public static int getIdDatafillguiBottombar() {
		return R.id.datafillgui_bottombar;
	}
	public static int getIdTitle() {
		return R.id.title;
	}
	public static int getIdCloseBtn() {
		return R.id.closeBtn;
	}
	public static int getIdMessage() {
		return R.id.message;
	}
	public static int getIdListCheck() {
		return R.id.list_check;
	}
	public static int getIdCheckresultItem() {
		return R.id.checkresult_item;
	}
	public static int getIdContentMainTop() {
		return R.id.content_main_top;
	}
	public static int getIdContentMainLeft() {
		return R.id.content_main_left;
	}
	public static int getIdCbProjectPrevious() {
		return R.id.cb_project_previous;
	}
	public static int getIdCbProjectNext() {
		return R.id.cb_project_next;
	}
	public static int getIdCbProjectAdd() {
		return R.id.cb_project_add;
	}
	public static int getIdCbProjectBack() {
		return R.id.cb_project_back;
	}
	public static int getIdPeriodStringText() {
		return R.id.periodStringText;
	}
	public static int getIdIndctNameText() {
		return R.id.indctNameText;
	}
	public static int getIdIndctValueText() {
		return R.id.indctValueText;
	}
	public static int getIdInfoText() {
		return R.id.infoText;
	}
	public static int getIdContentMainHu() {
		return R.id.content_main_hu;
	}
	public static int getIdCbDatafillTempsave() {
		return R.id.cb_datafill_tempsave;
	}
	public static int getIdCbDatafillForce() {
		return R.id.cb_datafill_force;
	}
	public static int getIdCbDatafillAddrendata() {
		return R.id.cb_datafill_addrendata;
	}
	public static int getIdCbDatafillDelrendata() {
		return R.id.cb_datafill_delrendata;
	}
	public static int getIdCbDatafillClearrendata() {
		return R.id.cb_datafill_clearrendata;
	}
	public static int getIdContentMainLeftSv() {
		return R.id.content_main_left_sv;
	}
	public static int getIdContentMainHuRen() {
		return R.id.content_main_hu_ren;
	}
	public static int getIdDatafillguiStatus() {	
		return R.id.datafillgui_status;
	}
	
	public static int getIdProjectPlaceholder2() {
		return R.id.project_placeholder2;
	}
	
	public static int getIdProjectPlaceholder2Label() {
		return R.id.project_placeholder2_label;
	}
	
	public static int getIdProjectItems() {
		return R.id.project_items;
	}
	public static int getIdProjectItemCode() {
		// The resource names behind this getter and the five after it are spelled
		// proiect_item_..., so a rename in the layout XML must be matched here.
		return R.id.proiect_item_code;
	}
	public static int getIdProjectItemName() {
		return R.id.proiect_item_name;
	}
	public static int getIdProjectItemNum() {
		return R.id.proiect_item_num;
	}
	public static int getIdProjectItemExpand() {
		return R.id.proiect_item_expand;
	}
	public static int getIdProjectItemCollapse() {
		return R.id.proiect_item_collapse;
	}
	public static int getIdProjectItemEdit() {
		return R.id.proiect_item_edit;
	}
	public static int getIdProjectItemDel() {
		return R.id.proiect_item_del;
	}
	/**
	 * The getter keeps the resource's own spelling buton_report_back, as does
	 * getIdButonReportCheckBack below, while the query, save and upload ids use button_.
	 */
	public static int getIdButonReportBack() {
		return R.id.buton_report_back;
	}
	public static int getIdButtonReportQuery() {
		return R.id.button_report_query;
	}
	public static int getIdButonReportCheckBack() {
		return R.id.buton_report_check_back;
	}
	public static int getIdListCheckOtherperioddata() {
		return R.id.list_check_otherperioddata;
	}
	public static int getIdOtherperioddataItem() {
		return R.id.otherperioddata_item;
	}
	public static int getIdButtonReportSave() {
		return R.id.button_report_save;
	}
	public static int getIdButtonReportUpload() {
		return R.id.button_report_upload;
	}
	public static int getIdButtonReportForceUpload() {
		return R.id.button_report_force_upload;
	}
	public static int getIdButtonReportTakepicture() {
		return R.id.button_report_takepicture;
	}
	public static int getIdIndexText() {
		return R.id.indexText;
	}
	
	//layout
	public static int getLayoutDialogReportdisplayGroupinfo() {
		// Layout ids are passed to an inflater to build a view tree; they are not views
		// themselves.
		return R.layout.dialog_reportdisplay_groupinfo;
	}
	public static int getLayoutReportcheckListItem() {
		return R.layout.reportcheck_list_item;
	}
	public static int getLayoutShowotherperioddata() {
		return R.layout.showotherperioddata;
	}	
	public static int getLayoutDialogCheckreportOtherperioddata() {
		return R.layout.dialog_checkreport_otherperioddata;
	}	
	public static int getLayoutReportProjectItem() {
		return R.layout.report_project_item;
	}
	public static int getLayoutProjectPlaceholder2() {
		return R.layout.project_placeholder2;
	}		
	

	//color
	public static int getColorDarkitem() {	
		// These are color resource ids, not ARGB values; a caller must resolve them through
		// Resources, for example getColor, before applying them to a view.
		return R.color.darkitem;
	}
	public static int getColorLightgrey() {	
		return R.color.lightgrey;
	}
	public static int getColorLightwhite() {	
		return R.color.lightwhite;
	}
	public static int getColorCheckresultOddBg() {	
		return R.color.checkresult_odd_bg;
	}
	public static int getColorLightitem() {	
		return R.color.lightitem;
	}
	public static int getColorCheckresultSelectBg() {	
		return R.color.checkresult_select_bg;
	}
	public static int getColorGroupnameBg() {	
		return R.color.groupname_bg;
	}
	public static int getColorGroupinfoBg() {	
		return R.color.groupinfo_bg;
	}
	public static int getColorGhostwhite() {	
		return R.color.ghostwhite;
	}	
	public static int getColorRed() {	
		return R.color.red;
	}	
	public static int getColorBlack() {	
		return R.color.black;
	}	
	public static int getColorWhite() {	
		return R.color.white;
	}	
	
	public static int getColorError2() {	
		return R.color.error2;
	}	
	
	public static int getColorError3() {	
		return R.color.error3;
	}	
	
	public static int getColorMintcream() {	
		return R.color.mintcream;
	}	
	
	//drawable
	public static int getDrawableDatafillLeftbtnBgSelector() {
		return R.drawable.datafill_leftbtn_bg_selector;
	}
	public static int getDrawableDefaultGroupbtn() {
		// The getter name and the resource name differ here (Groupbtn versus blockbtn), as they do
		// for the selected and disabled variants below, so search by the resource name when
		// tracing where a drawable comes from.
		return R.drawable.defaultblockbtn;
	}
	public static int getDrawableSelectedGroupbtn() {
		return R.drawable.selectedblockbtn;
	}
	public static int getDrawableDefaultblocktopbtn() {
		return R.drawable.defaultblocktopbtn;
	}
	public static int getDrawableSelectedblocktopbtn() {
		return R.drawable.selectedblocktopbtn;
	}
	public static int getDrawableDisableGroupbtn() {
		return R.drawable.disableblockbtn;
	}
	public static int getDrawableSpinnerBg() {
		return R.drawable.spinner_bg;
	}
	public static int getDrawableSpinnerBgDisabled() {
		return R.drawable.spinner_bg_disabled;
	}
	/**
	 * Points at the same drawable that BeanFactory stores under BEAN_DRCOMPONENTBACKGROUND; the
	 * two references are separate, so changing one does not change the other.
	 */
	public static int getDrawableDREditviewBgSelector() {
		return R.drawable.dr_editview_bg_selector;
	}
	public static int getDrawableEditviewBgSelector() {
		return R.drawable.editview_bg_selector;
	}
	public static int getDrawableEditviewBgDisabled() {
		return R.drawable.editview_bg_disabled;
	}

	public static int getDrawableButtonBgSelector() {
		// Returns generalbutton_bg_selector under a shorter getter name;
		// getDrawableBtnGroupinfoShape below likewise returns btn_datafill_bg_selector.
		return R.drawable.generalbutton_bg_selector;
	}

	public static int getDrawableBtnExplainDoneBgSelector() {
		return R.drawable.btn_explain_done_bg_selector;
	}
	
	public static int getDrawableBtnExplainNodoBgSelector() {
		return R.drawable.btn_explain_nodo_bg_selector;
	}
	
	public static int getDrawableImageHelpGroup() {
		return R.drawable.image_help_group;
	}
	public static int getDrawableGroupinfoBgLayer() {
		return R.drawable.groupinfo_bg_layer;
	}
	public static int getDrawableCheckBtnStyle() {
		return R.drawable.checkbox_btn_style;
	}
	public static int getDrawableBtnGroupinfoShape() {
		return R.drawable.btn_datafill_bg_selector;
	}
	public static int getDrawableDatafillLeftbtnBgSelector2() {
		return R.drawable.datafill_leftbtn_bg_selector2;
	}
	
	public static int getDrawableDatafillLeftbtnBgSelector3() {
		return R.drawable.datafill_leftbtn_bg_selector3;
	}
	
	public static int getDrawableCbtnBuildingListDelBlack() {
		return R.drawable.cbtn_building_list_del_black;
	}
	
	public static int getDrawableBtnAtttchBg() {
		return R.drawable.btn_attach_bg;
	}
	
	public static int getDrawableBtnAttachDisabledBg() {
		return R.drawable.btn_attach_disabled_bg;
	}
	
	public static int getStyleDialog() {
		return R.style.dialog;
	}
	public static int getStylePopupAnimation() {
		return R.style.PopupAnimation;
	}
	
	//layout
	public static int getLayoutStyleSpinner(){
		// The normal, disabled and linkage spinner layouts are three separate resources; the
		// caller picks one, and this class does not choose between them.
		return R.layout.style_spinner;
	}

	public static int getLayoutStyleSpinnerDisabled(){
		return R.layout.style_spinner_disabled;
	}

	public static int getLayoutStyleLinkageSpinner(){
		return R.layout.style_linkage_spinner;
	}
	
	//获取电子印章文件名
	public static String getSignatureFileName(String dataPackName, String regimeId, String reportBeginPeriod, String reportEndPeriod){
		// Passes all four arguments to PathConstant unchanged and in the same order, so the file
		// name depends only on how PathConstant combines them.
		return PathConstant.getSignatureFileName(dataPackName, regimeId, reportBeginPeriod, reportEndPeriod);
	}
		
	//获取动态dex文件路径
	public static String getDynDexPath() {
		// Appends the platform separator so a caller can concatenate a file name directly; on
		// Android, where File.separator is "/", the result is DYNDEX_DIRNAME followed by "/".
		return PathConstant.DYNDEX_DIRNAME + File.separator;
	}
	
	public static List<GrpSet> getGrpSets(String id, String[][] routeTree) {
		// Forwards the id and route tree unchanged to AppUtil.getGrpSets and returns its list as
		// is.
		return AppUtil.getGrpSets(id, routeTree);
	}

}
