/*
 * Shows a popup with an editable text field, a hint line and confirm and cancel buttons, anchored
 * below a view the caller supplies. Callers set at least the context and the anchor view through
 * the setters, then call show(), which builds a new PopupWindow from the stored values on every
 * call. Both button callbacks receive the field's current text as a string. Cancel always closes
 * the popup, while confirm closes it only when closedAfterClick is true.
 */
package com.renmerix.mobile.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmerix.mobile.R;
import com.renmerix.mobile.widget.Indicator;

public class EditDialog extends BaseDialog{
		private String text;
		private String sureText;
		private String cancelText;
		private String hintText;
		private Context context;
		private int layoutid;
		private OnClickListener positiveButtonListener=null;
		private OnClickListener negativeButtonListener=null;
		private OnDismissListener onDismissListener=null; 
		private boolean closedAfterClick=true;
		/**
		 * Anchor for the popup and for both Indicator widgets; it must be set before show() is
		 * called.
		 */
		private View view;
		/**
		 * When true, show() places the popup at a fixed offset from the anchor instead of directly
		 * below it.
		 */
		private boolean isOffset=true;
		private boolean hasDismiss=false;//是否获得监听器
		 

		 
		public boolean isHasDismiss() {
			return hasDismiss;
		}
		
		public void setHasDismiss(boolean hasDismiss) {
			this.hasDismiss = hasDismiss;
		}
		
		public boolean isOffset() {
			return isOffset;
		}
		
		public void setOffset(boolean isOffset) {
			this.isOffset = isOffset;
		}
		
		public void setView(View view) {
			this.view = view;
		}

		public void setCancelText(String cancelText) {
			this.cancelText = cancelText;
		}
 
		public void show(){
			// A zero layout id means none was set, so the default layout is used. A custom layout
			// must still contain every view id looked up below, or the casts and calls fail.
			if(layoutid==0)
				layoutid=R.layout.edit_dialog_layout;
			// This local view is the popup content; this.view stays the anchor.
			View view= LayoutInflater.from(context).inflate(layoutid, null); 
			Indicator indtop=(Indicator)view.findViewById(R.id.indtop);
			Indicator ind=(Indicator)view.findViewById(R.id.ind);
			indtop.setAnchor(this.view);
			ind.setAnchor(this.view);
			final PopupWindow  popupWindow=new PopupWindow(view);
		 
			// Final so the button listeners can read the text at click time rather than at show
			// time.
			final EditText info;
			info=(EditText) view.findViewById(R.id.edit_text);
			info.setText(text);
			
			TextView hintText_tv=(TextView)view.findViewById(R.id.hint_text);
			hintText_tv.setText(hintText);
			
			//设置确定按钮值及其点击事件
			Button sureBtn=(Button)view.findViewById(R.id.prompt_sure_btn ); 
			if( sureText!=null)
				sureBtn.setText(sureText);
			sureBtn.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {  
					if(positiveButtonListener!=null){
						positiveButtonListener.onClick(info.getText().toString());
					}
					if(closedAfterClick){ 
						popupWindow.dismiss();
					}
				}
			}); 
			//设置取消按钮及其点击事件
			Button cancelBtn=(Button)view.findViewById(R.id.prompt_cancel_btn ); 
			if( cancelText!=null)
				cancelBtn.setText(cancelText);
			cancelBtn.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					if(negativeButtonListener!=null){
						negativeButtonListener.onClick(info.getText().toString());
					}
					popupWindow.dismiss();
				}
			}); 
		 
			// Measuring with UNSPECIFIED specs lets the content report its natural size. That size
			// is then copied to the popup, because the PopupWindow(View) constructor leaves width
			// and height at zero.
			view.setLayoutParams(new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT));  
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),  
		                           View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
			int popupWidth = view.getMeasuredWidth();    //  获取测量后的view的宽度  
			int popupHeight = view.getMeasuredHeight();  //  获取测量后的view的高度  
			popupWindow.setWidth(popupWidth);  
			popupWindow.setHeight(popupHeight);
  
			// Focusable so the EditText can take input focus and bring up the keyboard.
			popupWindow.setFocusable(true);
			// The dismiss listener is attached only if it was set before show(); setting one later
			// does not reach a popup already shown.
			if(onDismissListener!=null){
				popupWindow.setOnDismissListener(onDismissListener);
			}
			popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popupwindow));  
			// The offsets are in pixels. Negative values shift the popup left and up from the
			// anchor's bottom-left corner.
			if(isOffset) {
				popupWindow.showAsDropDown(this.view, -200, -570); //设置layout在PopupWindow中显示的位置 			
			}else {
				popupWindow.showAsDropDown(this.view);
			}
		}

		public String getText() {
			return text;
		}
		 
		public void setHintText(String hintText) {
			this.hintText = hintText;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setSureText(String sureText) {
			this.sureText = sureText;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		public void setLayoutid(int layoutid) {
			this.layoutid = layoutid;
		}

		/**
		 * The listener setters return this so calls can be chained; the other setters do not.
		 */
		public EditDialog setPositiveButtonListener(OnClickListener positiveButtonListener) {
			this.positiveButtonListener = positiveButtonListener;
			return this;
		}

		public EditDialog setNegativeButtonListener(OnClickListener negativeButtonListener) {
			this.negativeButtonListener = negativeButtonListener;
			return this;
		}
		public EditDialog setOnDismissListener(OnDismissListener onDismissListener) {
			this.onDismissListener = onDismissListener;
			return this;
		}
		public void setClosedAfterClick(boolean closedAfterClick){
			this.closedAfterClick=closedAfterClick;
		}

		/**
		 * Receives the edit field's text when a button is pressed.
		 */
		public interface OnClickListener{
				public void onClick(String str);
		}
		
		/**
		 * Extends the PopupWindow listener so an instance can be passed straight to
		 * PopupWindow.setOnDismissListener.
		 */
		public interface OnDismissListener extends PopupWindow.OnDismissListener{
			 
		}

}
