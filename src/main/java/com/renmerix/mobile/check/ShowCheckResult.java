/*
 * Shows a report's check errors as a list above the data-entry area, and then puts the data-entry
 * screen back. The constructor runs init(), which looks up the activity's views, loads the report
 * for the table id shown in the main view, and closes any popup stored in AppUtil under
 * POPUPWINDOWID. showCheckResult either goes straight back to data entry when there are no errors,
 * or splits the screen between the error list and the content. A draggable button moves the border
 * between them. The inner adapter draws each error row and opens a dialog for entering an
 * explanation, which is stored in the MainTag reason list of the main view. backToDatafill
 * restores the buttons, title and layout, and closes the popup.
 */
package com.renmerix.mobile.check;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.mobile.ReportDisplayActivity;
import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.async.ICallback;
import com.renmerix.mobile.common.EditDialog;
import com.renmerix.mobile.domain.BtnTag;
import com.renmerix.mobile.domain.DcLdl;
import com.renmerix.mobile.domain.MainTag;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.MobileReport;
import com.renmerix.mobile.domain.Reason;
import com.renmerix.mobile.style.TableStyleProcess;
import com.renmerix.mobile.widget.CommandButton;
import com.renmerix.mobile.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds view references looked up once in init(), so init() must run after the activity's layout
 * is set and the ids below exist.
 */
public class ShowCheckResult {
	private CommandButton tempSaveBtn;
	private CommandButton saveBtn;
	private CommandButton submitBtn;
	private CommandButton forceSubmitBtn;
	private CommandButton takePictureBtn;
	private CommandButton viewBtn;
	private Activity context=null;
	private ICallback callback=null;
	private int screenWidth;
	private int screenHeight;
	private LinearLayout bottombar;
	private CommandButton backBtn;
	private CommandButton checkbackBtn;
	private ListView lv;
	private Button btn;
	private LinearLayout linearLayout;
	private RelativeLayout.LayoutParams layoutParams;
	private TitleBar titlebar;
	private CommandButton force_btn;
	/**
	 * Bottom edge in pixels of the draggable button. The touch listener updates it and then uses
	 * it to size the list above it and the content below it.
	 */
	private  int  flag ;
	private LinearLayout  navi ;
	private String tableId=null;
	LinearLayout main=null;
	LinearLayout naviTopBar=null;
	PopupWindow popup=null;
	/**
	 * Key for the popup kept in AppUtil's global references, so that a later instance can find and
	 * close it.
	 */
	private  String POPUPWINDOWID="popupwindowId";
	private MobileReport mr=null;
	/**
	 * Index 0 labels a row whose data index is -1, and index 1 is the prefix for numbered rows.
	 * getView falls back to fixed labels when either is not valid.
	 */
	private  String[] prjBlockItemNames=new String[2];
	public ShowCheckResult(Activity context,ICallback callback) {
	  this.context=context;
	  this.callback=callback;
	  init();
	}
	/**
	 * Caches the screen size for clamping drags, then fetches every widget by id. It reads the
	 * table id from the TextView inside the main view and uses it to load the MobileReport and its
	 * block item names.
	 */
	public void init(){
		 DisplayMetrics dm=context.getResources().getDisplayMetrics();
		 screenWidth=dm.widthPixels;
		 screenHeight=dm.heightPixels;
		 titlebar =(TitleBar)context.findViewById(JarAdaptor.getIdDatafillguiTitle());
		 btn = (Button) context.findViewById(JarAdaptor.getIdBtn());
         lv = (ListView) context.findViewById(JarAdaptor.getIdListCheck());
         linearLayout = (LinearLayout) context.findViewById(JarAdaptor.getIdContentMainbar());
         bottombar = (LinearLayout) context.findViewById(JarAdaptor.getIdDatafillguiBottombar());
         force_btn = (CommandButton) context.findViewById(JarAdaptor.getIdCbDatafillForce());
         backBtn = (CommandButton) context.findViewById(JarAdaptor.getIdButonReportBack());
         checkbackBtn = (CommandButton) context.findViewById(JarAdaptor.getIdButonReportCheckBack());
         navi = (LinearLayout) context.findViewById(JarAdaptor.getIdContentMainLeft());
         tempSaveBtn = (CommandButton) context.findViewById(JarAdaptor.getIdCbDatafillTempsave());
         saveBtn=(CommandButton)context.findViewById(JarAdaptor.getIdButtonReportSave());
         submitBtn=(CommandButton)context.findViewById(JarAdaptor.getIdButtonReportUpload());
         forceSubmitBtn=(CommandButton)context.findViewById(JarAdaptor.getIdButtonReportForceUpload());
         takePictureBtn = (CommandButton)context.findViewById(JarAdaptor.getIdButtonReportTakepicture());
         viewBtn=(CommandButton)context.findViewById(JarAdaptor.getIdButtonReportQuery());
         main =(LinearLayout)context.findViewById(MobileConstant.MAIN_VIEW_ID);
         tableId=((TextView)main.findViewById(MobileConstant.TABLEID_ID)).getText().toString();
         mr=AppUtil.getMobileReport(tableId);
         prjBlockItemNames = TableStyleProcess.getPrjTbBlockItemNames(mr.getGroups());   
         naviTopBar = (LinearLayout)context.findViewById(JarAdaptor.getIdContentMainTop());
         
         // A popup left open by an earlier check session is closed, and its global reference is
         // cleared, before this one starts.
         popup=(PopupWindow)AppUtil.getGlobalRefer(POPUPWINDOWID);
         if(popup!=null){
        	 popup.dismiss();
        	 AppUtil.setGlobalRefer(POPUPWINDOWID,null); 
			}
	}
	
	/**
	 * An empty list ends in backToDatafill(). Otherwise the button and list are shown and the
	 * space between the title bar bottom and the bottom bar top is split about 2/5 to 3/5.
	 */
	public  void   showCheckResult(final  List<CheckErrorForMobile>  checkError){
		if(checkError.size()==0){
        	backToDatafill();
        }else{// 查看审核结果  
          btn.setVisibility(View.VISIBLE); //修改审核结果按钮  
          lv.setVisibility(View.VISIBLE);  //审核列表  
          titlebar.setTitle("修改审核结果(共"+checkError.size()+"条)");  
          // Example: title bottom 100 and bottom-bar top 600 give a span of 500. The list gets
          // height 200 at top 100, and the content gets 270 at top 330, which leaves a 30-pixel
          // band between them.
          layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
              2*(bottombar.getTop()-titlebar.getBottom())/5);
          layoutParams.topMargin =titlebar.getBottom();
          lv.setLayoutParams(layoutParams);   
          layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
        		  -30+3*(bottombar.getTop()-titlebar.getBottom())/5);
          layoutParams.topMargin =titlebar.getBottom()+2*(bottombar.getTop()-titlebar.getBottom())/5+30;
          linearLayout.setLayoutParams(layoutParams);   
          //返回按钮处理  
        checkbackBtn.setOnClickListener(new OnClickListener() {
    	  // Asks for focus before leaving, and then restores the data-entry screen.
    	  public void onClick(View arg0) { 
    		  arg0.requestFocusFromTouch();
			  backToDatafill(); 
    	   } }); 
        
   //设置修改审核结果按钮的移动监听  
      btn.setOnTouchListener(new OnTouchListener() {         
          // Raw screen coordinates of the last touch, kept between events so that each MOVE shifts
          // the button by the change since the previous event.
          int lastX, lastY;           
          @Override  
          public boolean onTouch(View v, MotionEvent event) {  
            switch (event.getAction()) {             
               case MotionEvent.ACTION_DOWN:  
                  lastX = (int) event.getRawX();  
                  lastY = (int) event.getRawY();  
                  // On DOWN, flag is set to the button's current bottom, so the layout step below
                  // keeps the current split.
                  flag = btn.getBottom();  
                  break;     
               case MotionEvent.ACTION_MOVE:   
                  int dx = (int) event.getRawX() - lastX;   
                  int dy = (int) event.getRawY() - lastY;                
                  // New edges are the old ones plus the finger's change. The four checks then push
                  // the button back inside the screen width, and between the title bar and the
                  // bottom bar. For example, with l at -15 it becomes 0 and r becomes the button
                  // width.
                  int l = v.getLeft() + dx;  
                  int b = v.getBottom() + dy;  
                  int r = v.getRight() + dx;  
                  int t = v.getTop() + dy;  
                  // 下面判断移动是否超出屏幕   
                  if (l < 0) {  
                     l = 0;  
                     r = l + v.getWidth();  
                  }  
                  if (r >screenWidth) {   
                     r = screenWidth;  
                     l = r - v.getWidth();  
                  }  
                  if (t < titlebar.getBottom()) {  
                     t = titlebar.getBottom();   
                     b = t + v.getHeight();  
                  }  
                  if (b > bottombar.getTop()) {   
                     b = bottombar.getTop();   
                     t = b - v.getHeight();  
                  }  
                  // Moves the button right away, with no layout pass. The new bottom edge is saved
                  // in flag for the resize below.
                  v.layout(l, t, r, b);            
                  lastX = (int) event.getRawX();            
                  lastY = (int) event.getRawY();  
                  flag = b;  
                  break;  
             } 
            // Runs for every event, UP included. Example: flag 450, button height 40 and title
            // bottom 100 give a list height of 310, and the content then starts at 450 with height
            // bottombar top minus 450.
            layoutParams= new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, flag  - btn.getHeight()-titlebar.getBottom());   
            layoutParams.topMargin=titlebar.getBottom();  
            lv.setLayoutParams(layoutParams);   
              
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, bottombar.getTop()-flag);   
            layoutParams.topMargin=flag;  
            linearLayout.setLayoutParams(layoutParams);               
            // Returning false does not consume the event, so the button's own touch handling still
            // runs.
            return false;  
           }  
         });   
          if(checkError != null){   
        	  CheckResultAdapter adapter = new CheckResultAdapter(context, checkError);   
        	  lv.setAdapter(adapter);               
        	  lv.setOnItemClickListener(new OnItemClickListener(){  
        		  @Override  
        		  public void onItemClick(AdapterView<?> parent, View view,  
        				  int position, long id) { 
        			  // Rows whose error index and formula id both equal the -1 sentinels do
        			  // nothing on click.
        			  CheckErrorForMobile ceffm=checkError.get(position);
        			  if(ceffm.getErrorIndex()==ERRORINDEX&&ceffm.getFormulaId()==FORMULAID){
        			  }else{
        				  adapter.setSelectItem(position);
        				  adapter.notifyDataSetInvalidated();  
        				  // The callback gets the clicked error. A null or empty result closes any
        				  // popup and clears its global key. Otherwise a popup is built from the
        				  // returned list, and the new popup replaces the field.
        				  List cems=callback.callback(ceffm);
                		  if(cems==null||cems.size()==0){
                			  if(popup!=null){
            					  popup.dismiss();  
                    			  AppUtil.setGlobalRefer(POPUPWINDOWID,null);   
 								}
                			  }else{
                				  ShowOtherPeriodCheckResult t=new  ShowOtherPeriodCheckResult(context,cems,popup);                				  
                				  popup=t.showOtherPeriodDataDialog();
                			  }   
        			  }
        				  }         
           });
          }   
         }
	}
   /**
    * Sentinel pair checked in the item click handler. Both start at -1 and are not changed in this
    * class.
    */
   private int ERRORINDEX=-1;
   private  int  FORMULAID=-1;
   /**
    * Adapter over the error list. It also shares the reason list of the main view's MainTag, and
    * getView refreshes that list each time a row is drawn.
    */
   private class CheckResultAdapter extends BaseAdapter {   
	    List<CheckErrorForMobile> checkError = null;  
	    Context context = null;//上下文 
	    List<Reason> lists=new ArrayList<Reason>();
	    Reason reason=null;
	    /**
	     * Position of the highlighted row, or -1 for none. It is set from the item click handler
	     * before the list is invalidated.
	     */
	    private int selectItem = -1;  
	    public CheckResultAdapter(Context context,List<CheckErrorForMobile> checkError) {   
	     this.context = context;   
	     this.checkError = checkError;     
	   }      
	  public int getCount() {   
	     return checkError.size();   
	   }       
	 public Object getItem(int position) {   
	     return checkError.get(position);   
	   }   
	  /**
	   * Every row reports id 0, so callers must use the position and not the id.
	   */
	  public long getItemId(int id) {  
	     return 0;   
	  } 
	 @Override  
	 public View getView(final int position, View convertView, ViewGroup parent) {   
	    // Each call inflates a new row and never reuses convertView, so the holder is filled from
	    // scratch every time.
	    ViewHolder holder = new ViewHolder();   
	     convertView = LayoutInflater.from(context).inflate(JarAdaptor.getLayoutReportcheckListItem(), null);   
	         holder.item = (RelativeLayout) convertView.findViewById(JarAdaptor.getIdCheckresultItem());   
	         holder.indexText = (TextView) convertView.findViewById(JarAdaptor.getIdIndexText());   
	         holder.infoText = (TextView) convertView.findViewById(JarAdaptor.getIdInfoText());   
	         holder.explainBtn = (Button) convertView.findViewById(JarAdaptor.getIdExplain());  
	     CheckErrorForMobile error =checkError.get(position);  
	     // Only the first error model's data index is used for the label.
	     int  dataIndex =error.getErrorModels().get(0).getDataIndex();  
    	 String cIndex=null;
	     // With a project block, index -1 gets the first block name, and other indexes get the
	     // second name plus the number, such as "X3" for name "X" and index 3. Without a block,
	     // the label is position+1, so row 0 shows "1".
	     if(mr.isHasPrjBlock()){   
	    	 
	    	 if(dataIndex== -1){ //户表的审核错误  
	    		 if(!MobileConstant.isValid(prjBlockItemNames[0])){   
	    			 cIndex="户";}else{ 
	    				 cIndex=prjBlockItemNames[0];  
	    			 }
	    	 }else{
	    		 if(!MobileConstant.isValid(prjBlockItemNames[1])){    
	    			 cIndex="人"+dataIndex;
	    			 }else{   
		    	 cIndex=prjBlockItemNames[1]+dataIndex;  
	    		 }
	    		 }
	    		 
	    	 }  
	     else{   
	    	 cIndex=String.valueOf(position+1);
	     }
	     // Relation type 2 shows the explain button and other types hide it. The per-error setting
	     // below can still hide it in every case.
	     if(error.getRelationType()==2){
	    	 holder.explainBtn.setVisibility(View.VISIBLE);
	     }else{
	    	 holder.explainBtn.setVisibility(View.GONE);
	     }
	    holder.infoText.setText(error.getErrorStatement());
	    holder.indexText.setText(cIndex);
	    int ec = getErrorColor(error);
	    
	    
	    holder.indexText.setTextColor(context.getResources().getColor(ec));
	    holder.infoText.setTextColor(context.getResources().getColor(ec));
	    // When per-error explanations are off for this table, the button is hidden and no click
	    // handler is attached.
	    if(!AppUtil.isInfoByPerError(tableId))
	    	{
	    		holder.explainBtn.setVisibility(View.GONE);
	    	}
	    else{
	    			 holder.explainBtn.setPadding(0, -10, 0,-10);
					    // An empty or null list marks the button as not done. A match on both
					    // formula id and error index marks it done. If the list is non-empty but
					    // has no match, the background from the layout is kept.
					    lists=((MainTag) main.getTag()).getReasons();//理由说明列表
					    if(lists==null||lists.size()==0){
					    		holder.explainBtn.setBackgroundResource(JarAdaptor.getDrawableBtnExplainNodoBgSelector());
							}else{
								for (int i = 0; i < lists.size(); i++) {
							    	 reason=lists.get(i);
							    	 if(error.getFormulaId()==reason.getFormulaId()&&error.getErrorIndex()==reason.getErrorIndex()){
							    		 holder.explainBtn.setBackgroundResource(JarAdaptor.getDrawableBtnExplainDoneBgSelector());
							    		 break;
							    	 }
							     }
							}
					    
					    holder.explainBtn.setOnClickListener(new OnClickListener() {
					    	
					    	@Override
							public void onClick(View arg0) {
					    		
					    		// Opens the dialog with the stored reason that matches this error,
					    		// or with a new Reason that carries the error's formula id and
					    		// error index. Only an accepted input adds it to the list.
					    		if(lists==null||lists.size()==0){
					    				 Reason reason =new Reason();
							    		 reason.setErrorIndex(error.getErrorIndex());
							    		 reason.setFormulaId(error.getFormulaId());
							    		 showExplain(holder,reason,arg0);
							    		
						    	}else{
						    		boolean isHasErrorexplain=false;
								    for(int i = 0;i < lists.size(); i++){
								    	 reason=lists.get(i);
								    	 if(error.getFormulaId()==reason.getFormulaId()&&error.getErrorIndex()==reason.getErrorIndex()){
								    		 showExplain(holder,reason,arg0);
								    		 isHasErrorexplain=true;
								    		 break;
								    	 }
								     }
								    if(!isHasErrorexplain)
									    {
									    	Reason reason=new Reason();
								    		 reason.setErrorIndex(error.getErrorIndex());
								    		 reason.setFormulaId(error.getFormulaId());
								    		 showExplain(holder,reason,arg0);
									    }
						    	}
							}
								
							});					 
						}
	     	 
		      convertView.setTag(holder);   
		     if(selectItem == position){    
		         //设置选中行的背景颜色   
		         holder.item.setBackgroundResource(JarAdaptor.getColorCheckresultSelectBg());      
		         // Lays out the list from the title bar to the top of the drag button immediately,
		         // so the highlighted row is visible.
		         lv.layout(0, titlebar.getBottom(), screenWidth, btn.getTop());//使ListView可见   
		     }   
		     else{   
		    	 // Rows that are not selected alternate backgrounds: odd positions use the odd
		    	 // color and even positions use white.
		    	 if(position % 2 !=0){      
		             //处理两种背景颜色交替显示   
		             holder.item.setBackgroundResource(JarAdaptor.getColorCheckresultOddBg());
		    	 }else{   
		             holder.item.setBackgroundResource(JarAdaptor.getColorWhite());   
		         }  
		     }   
		     return convertView;   
	 }

	 public void setSelectItem(int selectItem) {
		 this.selectItem = selectItem;
	 }
	 
	 /**
	  * Fills an EditDialog with the reason's current statement, or with empty text when it is null
	  * or empty. The positive listener then checks the input and, if it is accepted, saves it to
	  * the reason.
	  */
	 private void showExplain(final ViewHolder holder,final Reason reason,View view) {
	   EditDialog  jd = new EditDialog();
	   String sure="确定";
	   String cancel="取消";
	   String texts="";
	   if(!"".equals(reason.getStatement())&&reason.getStatement()!=null)
	   {
		   texts=reason.getStatement();
	   }
	   jd.setSureText(sure);
	   jd.setCancelText(cancel);
	   jd.setText(texts);
	   jd.setContext(context);
	   jd.setView(view);
	   jd.setOffset(false);
	   String txs="说明信息";
	   jd.setHintText(txs);
	   jd.setPositiveButtonListener(new EditDialog.OnClickListener(){
		   public void onClick(String input){
			  int l= getBytesLength(input);
			  // Rejects input in which every character counts as one byte and none is a Latin
			  // letter. For example, "123456789012" is rejected. Empty input also lands here,
			  // because its count 0 equals its length and it has no letter. A rejected reason is
			  // removed, the dialog stays open and the button shows not done.
			  if(l==input.length()&&!Pattern.compile("^.*[a-zA-Z]+.*$").matcher(input).matches()){
				  Toast.makeText(CheckResultAdapter.this.context, "错误说明信息不合法，请重新输入！", Toast.LENGTH_LONG).show();
   				  if (lists.contains(reason))
   						lists.remove(reason);
   				  jd.setClosedAfterClick(false);
   				  holder.explainBtn.setBackgroundResource(JarAdaptor.getDrawableBtnExplainNodoBgSelector());
   				  
   			  }else if(l<12||l>200){
   				// Reached when the text has a letter or a multi-byte character but counts under 12
   				// or over 200. For example, "abcdefghijk" counts 11 and gets the too-short
   				// message.
   				if (0 == l)
   					Toast.makeText(CheckResultAdapter.this.context, "请输入错误说明信息", Toast.LENGTH_LONG).show();
   				else if (12 > l)
   					Toast.makeText(CheckResultAdapter.this.context, "错误说明信息不少于12个字节", Toast.LENGTH_LONG).show();
   				else if (l > 200)
   					Toast.makeText(CheckResultAdapter.this.context, "错误说明信息不多于200个字节", Toast.LENGTH_LONG).show();
   				if (lists.contains(reason))
   					lists.remove(reason);
   				jd.setClosedAfterClick(false);
   				holder.explainBtn.setBackgroundResource(JarAdaptor.getDrawableBtnExplainNodoBgSelector());
			   }else{
				   // Accepted text is stored on the reason and added only once, since contains()
				   // is checked first. The dialog then closes. For example, six CJK characters
				   // count 12 and pass.
				   reason.setStatement(input);
				   holder.explainBtn.setBackgroundResource(JarAdaptor.getDrawableBtnExplainDoneBgSelector());
				   if (!lists.contains(reason))
						// 不存在此理由说明，则保存
					lists.add(reason);// 保存此理由说明
				jd.setClosedAfterClick(true);
			   }
		   		}
			   })
	        .show();    
		}
	 } 
   
   /**
    * Counts 2 for each char whose encoding in the platform default charset is 2 or 3 bytes, and 1
    * for any other char. In UTF-8, "ab" counts 2 and two CJK characters count 4.
    */
   private  int  getBytesLength(String  str){  
		char[] chars = str.toCharArray();  
		int lh = 0;  
		for (int i = 0; i < chars.length; i++) {  
			String objstr = chars[i]+"";  
			byte[] bytes =objstr.getBytes();  
			if(bytes.length == 3 || bytes.length == 2){   
			lh+=2;  
			}else{   
			lh+=1;  
			}  
			}   
		return lh;  
   }  
    /**
     * Hides the check list and its drag button, and brings back the save, back and temp-save
     * buttons and the navigation panel. The picture button returns only when its BtnTag has its
     * control flag set.
     */
    private  void backToDatafill(){  
          tempSaveBtn.setVisibility(View.VISIBLE);  
          checkbackBtn.setVisibility(View.GONE);
          backBtn.setVisibility(View.VISIBLE);  
          force_btn.setVisibility(View.GONE);  
          forceSubmitBtn.setVisibility(View.GONE);  
          BtnTag bt = (BtnTag) takePictureBtn.getTag();  
          if(bt!=null  &&  bt.isIsctrlbytag())  
        	  takePictureBtn.setVisibility(View.VISIBLE);  
          saveBtn.setVisibility(View.VISIBLE);
          btn.setVisibility(View.GONE);  
           lv.setVisibility(View.GONE);    
    	   navi.setVisibility(View.VISIBLE);  
    	   TextView userCode = (TextView) main.findViewById(MobileConstant.KEY_ID);   
    	   // The title is the label DcLdl gives for the key text when that label is valid, and a
    	   // fixed title otherwise.
    	   if(userCode != null  &&  MobileConstant.isValid(DcLdl.getHuLabel(userCode.getText().toString())))   
    		   titlebar.setTitle(DcLdl.getHuLabel(userCode.getText().toString()));  
    	   else   
    		   titlebar.setTitle("录入报表");  
    	   // With a project block, the top navigation bar is placed under the title at its current
    	   // height, and the content fills the space from it down to the bottom bar.
    	   // setLayoutParams only requests a layout, so getBottom() here still reads the position
    	   // from the last layout pass.
    	   if (mr.isHasPrjBlock()) {
				layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						naviTopBar.getHeight());
				layoutParams.topMargin = titlebar.getBottom();
				naviTopBar.setLayoutParams(layoutParams);
   			  	layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
		  	        bottombar.getTop()-naviTopBar.getBottom());
   			  	layoutParams.topMargin =naviTopBar.getBottom();
          	linearLayout.setLayoutParams(layoutParams); 
		} else {
   			  		// Without a block, the content fills the whole space between the title bar and
   			  		// the bottom bar.
   			  		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
   			  				bottombar.getTop()-titlebar.getBottom());
   			  		layoutParams.topMargin =titlebar.getBottom();
   			  		linearLayout.setLayoutParams(layoutParams);
   			  	}
			if (popup != null) {
				popup.dismiss();
				AppUtil.setGlobalRefer(POPUPWINDOWID,null);
			}
			// Called after the layout is restored so that every component of the report is shown
			// again in the main view.
			ReportDisplayActivity.showAllComps(main, mr);
	}
   
   /**
    * Relation types 0, 1 and 9 map to red. Every other type, 2 included, maps to the second error
    * color.
    */
   private  int  getErrorColor(CheckErrorForMobile  cem){
	   int i=cem.getRelationType();
   	if(i==0||i==1||i==9){
   		return JarAdaptor.getColorRed();
   	}else if(i==2){
   		return JarAdaptor.getColorError2();
   	}
   	return JarAdaptor.getColorError2();   	
   }

   /**
    * Holds the four widgets of one row and is attached to it as its tag. The explain handler uses
    * it to change the button background.
    */
   public final class ViewHolder {   
	         public   RelativeLayout  item = null;   
	         public   TextView indexText = null;   
	         public   TextView infoText = null;   
	         public   Button explainBtn = null;
   }  
}
