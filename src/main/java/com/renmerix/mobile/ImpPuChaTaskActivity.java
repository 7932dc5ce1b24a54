/*
 * Runs a data import as an AsyncTask and shows its progress. importPuChaDataToSystem picks
 * ImpLocalFileTask when isOnLine is false; otherwise it picks one of two OnlineUpdateTask classes
 * according to WFApplication.getProjectType(). The local task and the jp3 online task receive the
 * UIHander, whose message codes append log text, mark the end, set the progress total or advance
 * it. While a task runs, setButtonStyle disables the back and import buttons, which also makes the
 * hardware back key and importTypeSelect do nothing. hideProgressBar re-enables them on the end
 * message, on a manual stop, or when progress reaches the total.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.async.ImpLocalFileTask;
import com.renmerix.mobile.async.jp3.OnlineUpdateTask;
import com.renmerix.mobile.async.jp3.TaskMessageHandler;
import com.renmerix.mobile.async.jp3.TaskMessageListener;
import com.renmerix.mobile.domain.AjaxResultObject;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;

public class ImpPuChaTaskActivity extends Activity{

    //导入内容
	private View impLayout = null;
	private ImageButton impButton = null;
	private TextView operationText = null;
	private TextView impTaskMsgText = null;
	private Button impOfflineBtn = null;
	private Button toBackBtn = null;
	/**
	 * Selects the task class and the status texts. onCreate and importTypeSelect both set it to
	 * false.
	 */
	private boolean isOnLine = false;
	private ScrollView scrollView ;
	private AsyncTask<String, Object, AjaxResultObject> task = null;
    private ProgressBar progressBar = null;
    private ImageView impTaskImagFrom = null;
    
    @Override
	public void onCreate( Bundle savedInstanceState ){
		super.onCreate( savedInstanceState );
		requestWindowFeature( Window.FEATURE_PROGRESS );
		setContentView( R.layout.imptask_activity );
		impLayout = findViewById(R.id.impTaskButtonLayout);
		impButton = (ImageButton) findViewById(R.id.impTaskButton);
        toBackBtn = (Button) findViewById(R.id.to_back_btn);
        operationText = (TextView) findViewById(R.id.operationText);
        impTaskImagFrom = (ImageView) findViewById(R.id.ImpTaskImagFrom);
        progressBar = (ProgressBar) findViewById( R.id.imp_task_progressbar );
        impTaskMsgText = (TextView) findViewById( R.id.impTaskMsgText );
        scrollView=(ScrollView) findViewById(R.id.msg_scroll);
        impOfflineBtn = ( Button ) findViewById(R.id.not_online_imp_task_title_btn);
        UserSession us = SessionManagerUtils.getInstance().getSessionUser();
        // The offline button is made unclickable when the session user is not online; otherwise
        // its clickability is left as the layout set it.
        isOnLine=false;
        changeImportType( isOnLine );
        if( !us.isOnLine() ){
        	impOfflineBtn.setClickable( false );
        }
	}

	/**
	 * 
	 * @Description:视图回退显示原来视图
	 *
	 * @param v
	 *
	 */
	public void backForword( View v ){
		// Result code -1 is the value of Activity.RESULT_OK.
		ImpPuChaTaskActivity.this.setResult( -1 );
		ImpPuChaTaskActivity.this.finish();
	}

	/**
	 * 
	 * @Description:导入普查数据
	 *
	 * @param v
	 *
	 */
	public void importPuChaDataToSystem( View v ){
		if (!isOnLine) {
			// The local task gets the handler and this activity and is executed with no arguments.
			task = new ImpLocalFileTask(handler, this);
			task.execute();
			setButtonStyle();
		} else {
			// Project type 1 uses the jp3 task, which also receives the handler. The other
			// OnlineUpdateTask is built with only the activity. Both are run with the current
			// regime id.
			if ( WFApplication.getProjectType() == 1 ) {
				task = new OnlineUpdateTask( this,handler );
				task.execute( AppUtil.getCurrentRegimeId() );
			} else {
				task = new com.renmerix.mobile.async.OnlineUpdateTask(ImpPuChaTaskActivity.this);
				task.execute( AppUtil.getCurrentRegimeId() );
			}
			setButtonStyle();
		}
	}
	
	/**
	 * 
	    * @Description:显示的详细信息
	    *
	 * @param msg
	    *
	 */
	private void showDialogMess(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	@Override
	public boolean onKeyDown( int keyCode, android.view.KeyEvent event ){
	    if( keyCode == KeyEvent.KEYCODE_BACK ){
	    	// Back is disabled while a task runs; returning true consumes the key so the activity
	    	// cannot be left mid-import.
	    	if( toBackBtn.isEnabled() ){
	    		return super.onKeyDown(keyCode, event );
	    	}else{
	    		return true;
	    	}
		}
	    return super.onKeyDown(keyCode, event );
	}

	/**
	 * 
	 * @Description:处理任务发来的消息
	 * 
	 */
	private final class UIHander extends TaskMessageHandler{
		//获取每条记录导入的结果
		@Override
		public void handleMessage( Message msg ){
			// Every message carries its text under "msgStr". For codes 2 and 3 that text must
			// parse as an integer.
			String message = msg.getData().getString( "msgStr" );
			switch( msg.what ){
				case 0: // 消息内容
					// When the base handler reports highlighting, the whole text is coloured with
					// fontColor. The plain string is also written back into the message bundle.
					if (isHighLight()) {
						SpannableStringBuilder style = new SpannableStringBuilder(
								message);
						style.setSpan(
								new ForegroundColorSpan(fontColor), 0, message
										.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						msg.getData().putString("msgStr", style.toString());
						impTaskMsgText.append(style);
					} else {
						impTaskMsgText.append(message);
					}
					// Scrolls a fixed 80 pixels per message rather than jumping to the bottom.
					scrollView.scrollBy(0, 80);
					impTaskMsgText.append("\n");
					break;
				case 1: // 任务结束
					hideProgressBar();
					Log.e(ImpPuChaTaskActivity.class.getSimpleName(),	impTaskMsgText.getText().toString());
					break;
				case 2: // 设置总数
					progressBar.setVisibility( View.VISIBLE );
					progressBar.setMax(Integer.parseInt(message));
					break;
				case 3: // 前进一步
					// The message value is a step added to the current progress. For example,
					// progress 8 with max 10 and step 2 gives 10, which reaches the max, so the
					// buttons are restored before the bar is set.
					int newProgress = progressBar.getProgress() + Integer.parseInt( message );
					if( newProgress >= progressBar.getMax() ){
						hideProgressBar();
					}
					progressBar.setProgress( newProgress );
					progressBar.setSecondaryProgress( newProgress );
					break;
				default:
					break;
			}
		}
	}
	/**
	 * Created as a field initializer so it exists before any task is built with it.
	 */
	private TaskMessageListener handler = new UIHander();

	public void stopImport(View v) {
		// cancel(true) only requests interruption. The UI is restored here at once instead of
		// waiting for an end message.
		task.cancel(true);
		hideProgressBar();
		impTaskMsgText.append("您手动终止了任务!");
	}
	
	/**
	 * 
	    * @Description:更新的按钮样式
	    *
	 */
	private void setButtonStyle(){
		toBackBtn.setEnabled( false );
		impButton.setEnabled( false );
		if (isOnLine) {
			operationText.setText("下载中...");
		} else {
			operationText.setText("导入中...");
		}
		// Clears earlier messages so each run's log starts empty.
		impTaskMsgText.setText( null );
	}
	
	/**
	 * 
	    * @Description:隐藏进度条样式
	    *
	 */
	private void hideProgressBar(){
		toBackBtn.setEnabled( true );
		impButton.setEnabled( true );
		if (isOnLine) {
			operationText.setText(R.string.online_imp_task_oper);
		} else {
			operationText.setText(R.string.not_online_imp_task_oper);
		}
		// Only a visible, determinate bar is reset to zero before hiding, so the next set-total
		// message starts counting from 0.
		if( progressBar.getVisibility() == View.VISIBLE ){
			if( !progressBar.isIndeterminate() ){
				progressBar.setMax( 0 );
				progressBar.setProgress( 0 );
				progressBar.setSecondaryProgress( 0 );
			}
			progressBar.setVisibility( View.GONE );
		}
	}
    
	/**
	 * 
	 * @Description:导入是选择的方式
	 * 
	 * @param v
	 * 
	 */
	public void importTypeSelect(View v) {
		if( !toBackBtn.isEnabled() ){// 导入数据未完成点击返回不响应
			return;
		}
		isOnLine = false;
		changeImportType( isOnLine );
	}
		
	/**
	 * 
	 * @Description:修改导入数据的类型
	 *
	 * @param onLine
	 *
	 */

	private void changeImportType(boolean onLine) {
		// Whatever onLine is, this applies the offline button background, image, import button and
		// operation text.
		impTaskMsgText.setText(null);
		impOfflineBtn.setBackgroundResource(R.drawable.btn_select);
		impTaskImagFrom.setBackgroundResource(R.drawable.task_client);
		impButton.setBackgroundResource(R.drawable.btn_imp_offline_selector);
		operationText.setText(R.string.not_online_imp_task_oper);
	}

}
