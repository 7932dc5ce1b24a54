/*
 * Runs the login screen, which switches between an online mode that sends user name, password and
 * a validation serial through LoginTask and an offline mode that checks a password stored on the
 * device. onCreate looks up the views once, and the click handlers then reuse them; isOnline
 * decides which login path onLogin takes. The private preferences file OFFLINE_USERINFO keeps the
 * last user, the server URL and the offline password across launches. A static load-completed flag
 * and a static progress dialog are exposed through static accessors, and onCreate shows the dialog
 * while the flag is false.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.async.LoginTask;
import com.renmerix.mobile.async.ValidateCodeTask;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.domain.LoginParam;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;

import java.util.Map;

public class LoginNewActivity extends Activity {	
	/**
	 * Static, so it is shared by every instance and outlives activity recreation within the
	 * process; onCreate reads it to decide whether to show the initialisation dialog.
	 */
	private static boolean isBeanFactoryLoadCompleted = false;
	

	
	/**
	 * 离线状态切换以及在线登陆查询界面组件变量,begin
	 */
	//在线模式和离线模式按钮
	private Button login_for_not_online = null;
	private Button login_for_online = null;
	//服务器地址设置
	private View loginServerAdressShow = null;
	//验证码界面
	private View validateCodeLayout = null;
	//用户名界面
	private View loginNewUserNamelayout = null;
	
	private Button login_new_btn = null;
	//离线切换到在线时设置服务器
	private EditText loginServerAdress = null;
	//在线登陆时验证码输入组件
	private EditText loginValidateCode = null;
	//用户登陆名
	private EditText loginNewUserName = null;
	//密码
	private EditText loginNewPassword = null;
	
	//验证码图片，点击刷新
	private ImageView validatecode_img = null;
	private Button urlSetBtn = null;
	
	/**
	 * 离线状态切换以及在线登陆查询界面组件变量,end
	 */
	private boolean isOnline = true;		
	
	
	/**
	 * Reassigned in onlineLogin and setLocalUser; the other methods open the same OFFLINE_USERINFO
	 * file through local variables instead.
	 */
	private SharedPreferences settings = null;
	/**
	 * 等待数据初始化完成的进度框
	 */
	private static ProgressDialog waitDataInitCompletedDialog = null;
	
	
	
	/**
	 * 清理可能存在的session和缓存
	 */
	private void clearCache(){
		AppUtil.clearCacheLogin();
	}
	
    private void onlineLogin(AlertDialog dialog,View viewObj){
    	String userName = this.loginNewUserName.getText().toString();
    	if(userName==null||userName.length()==0){
    		DialogUtil.showToastAtCenterTop(this, "请输入用户名！");
    		return;
    	}
    	String password = this.loginNewPassword.getText().toString();
    	if(password==null||password.length()==0){
    		DialogUtil.showToastAtCenterTop(this, "请输入密码！");
    		return;
    	}
    	// Mode 0 is the private mode. The user name is saved before the task runs, so it is
    	// remembered even if the login then fails.
    	this.settings = getSharedPreferences("OFFLINE_USERINFO", 0);
    	SharedPreferences.Editor ed = settings.edit();
		ed.putString("LAST_LOGIN_USER", userName);
		ed.commit();
		//使用登录任务管理者，发起登录
		LoginTask loginTask = new LoginTask(this);
		// The dialog goes straight to the task; onLogin passes null here.
		loginTask.setDialog(dialog);
		
		LoginParam loginParam = new LoginParam();
		loginParam.setUserId(userName);
		loginParam.setPassWord(password);
	    // The serial number is the tag attached to the validation code field, not the text the
	    // user typed into it.
	    loginParam.setSerialNum((String)this.loginValidateCode.getTag());
	     
		loginTask.execute(loginParam);
    }
    
  public void changeForNotOnline(View viewObj){
	  // Offline login checks only the password, so the user name and validation code rows are
	  // hidden, the password and code are cleared, and focus moves to the password field.
	  isOnline = false;
	  this.login_for_not_online.setVisibility(View.INVISIBLE);
	  this.login_for_online.setVisibility(View.VISIBLE);
	  this.loginServerAdressShow.setVisibility(View.INVISIBLE);
	  this.loginValidateCode.setText(null);
	  this.loginNewPassword.setText(null);
	  this.login_new_btn.setText(R.string.login_not_online_btn);
	  this.validateCodeLayout.setVisibility(View.INVISIBLE);
	  this.loginNewUserNamelayout.setVisibility(View.INVISIBLE);
	  this.loginNewPassword.requestFocus();
  }
  
  public void changeForOnline(View viewObj){
	  // Reverses changeForNotOnline, but it leaves the server address row as it was and does not
	  // clear the validation code.
	  isOnline = true;
	  this.login_for_not_online.setVisibility(View.VISIBLE);
	  this.login_for_online.setVisibility(View.INVISIBLE);
	  this.login_new_btn.setText(R.string.login_online_btn);
	  this.loginNewPassword.setText(null);
	  this.validateCodeLayout.setVisibility(View.VISIBLE);
	  this.loginNewUserNamelayout.setVisibility(View.VISIBLE);
	  this.loginNewUserName.requestFocus();
  }
  
  public void setServerAdress(View viewObj){
	  // Only INVISIBLE counts as hidden here, so a row in any other state, GONE included, is set
	  // to INVISIBLE.
	  if(this.loginServerAdressShow.getVisibility()==View.INVISIBLE){
		  this.loginServerAdressShow.setVisibility(View.VISIBLE);
		  this.loginServerAdress.requestFocus();
	  }
	  else{
		  this.loginServerAdressShow.setVisibility(View.INVISIBLE);
	  }
  }
	
  
  private void saveServerUrl(View viewObj){
	    SharedPreferences settings = getSharedPreferences("OFFLINE_USERINFO", 0);	
		String urlStr = this.loginServerAdress.getText().toString().trim();
		// A blank entry keeps the previously stored URL; for example, "  " trims to empty and
		// nothing is written.
		if(urlStr!=null&&urlStr.trim().length()>0){
			SharedPreferences.Editor ed = settings.edit();
			ed.putString("SERVER_URL", urlStr);
			ed.commit();
		}	    	
  }
	
	
    /**
     * 刷新验证码
     */
    public void freshValidateCode(View viewObj){
    	// The "loading" tag on the clicked view stops a second ValidateCodeTask from starting
    	// while the tag stays set; further taps do nothing until the tag is reset.
    	synchronized(viewObj){
    	    if(!"loading".equals((String)viewObj.getTag()))
    	    {
    	    	viewObj.setTag("loading");
      	        this.validatecode_img.setImageResource(R.drawable.loading);
      	        this.validatecode_img.setScaleType(ImageView.ScaleType.CENTER);
      	        ValidateCodeTask validateCode = new ValidateCodeTask(this);
      	        // The task gets the server address as currently typed and trimmed, not the value
      	        // saved in preferences.
      	        validateCode.execute(this.loginServerAdress.getText().toString().trim());
    	    }
    	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_new_activity);
        this.login_for_online = (Button)findViewById(R.id.login_for_online);
        this.login_for_not_online = (Button)findViewById(R.id.login_for_not_online);
        this.loginServerAdressShow =  findViewById(R.id.loginServerAdressShow);
        this.validateCodeLayout =  findViewById(R.id.validateCodeLayout);
        this.loginNewUserNamelayout =  findViewById(R.id.loginNewUserNamelayout);               
        this.loginServerAdress = (EditText)findViewById(R.id.loginServerAdress);          
        this.loginValidateCode = (EditText)findViewById(R.id.validateCode);
        this.loginNewUserName = (EditText)findViewById(R.id.loginNewUserName);
        this.loginNewPassword = (EditText)findViewById(R.id.loginNewPassword);
        this.login_new_btn =  (Button)findViewById(R.id.login_new_btn);
        this.validatecode_img = (ImageView)findViewById(R.id.validatecode_img);
        this.urlSetBtn = (Button)findViewById(R.id.urlSetBtn);
        Bitmap original = BitmapFactory.decodeResource(getResources(), R.drawable.bg_blue_upper_triangle);
        // Shows a blocking dialog while the static flag says data is still loading; the dialog is
        // stored statically and is not dismissed in this class.
        if(!LoginNewActivity.isBeanFactoryLoadCompleted()){
            LoginNewActivity.setWaitDataInitCompletedDialog(ProgressDialog.show(LoginNewActivity.this, "初始化数据","系统正在初始化数据，请稍等..."));
        }
        int width= original.getWidth();
        int height = original.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(0.5f,0.5f);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
        Drawable resizedDrawable = new BitmapDrawable(getResources(),resizedBitmap);
        resizedDrawable.setBounds(3*-resizedDrawable.getMinimumWidth()/2,0,(-resizedDrawable.getMinimumWidth()/2)
        		,(3*resizedDrawable.getMinimumHeight()/4));
        this.urlSetBtn.setCompoundDrawables(null, null, null, null);
        
		String userNameStr = getSharedPreferences("OFFLINE_USERINFO", 0).getString("LAST_LOGIN_USER", "");
		this.loginNewUserName.setText(userNameStr);
	
		// Runs after the lines above and overwrites the user name field again from the same
		// preference, this time with a fallback to the locally stored user id.
		this.setLocalUser();	    
		
	}
    
	private void setLocalUser(){
		//如果本地存在已经登陆过的用户信息，则将其显示在界面上，方正用户重新输入
	    Map map = LoginTask.getLocalUser();
	    this.settings = getSharedPreferences("OFFLINE_USERINFO", 0);	
		// LAST_LOGIN_USER takes precedence; the userId from LoginTask's local user map is used
		// only when that key is absent.
		String userNameStr = settings.getString("LAST_LOGIN_USER"
   			    , (String)map.get("userId"));
		this.loginNewUserName.setText(userNameStr);
		   
		String pwd = settings.getString("LAST_LOGIN_PWD", "");
		this.loginNewPassword.setText(pwd);
		
		// A URL saved by saveServerUrl wins over the built-in default.
		String serverUrl = settings.getString("SERVER_URL", "http://203.0.113.10");
		this.loginServerAdress.setText(serverUrl);		
	}
	
	
	
	
	public static ProgressDialog getWaitDataInitCompletedDialog() {
		return waitDataInitCompletedDialog;
	}
	public static void setWaitDataInitCompletedDialog(ProgressDialog waitDataInitCompletedDialog) {
		LoginNewActivity.waitDataInitCompletedDialog = waitDataInitCompletedDialog;
	}



	/**
	 * 判断数据加载是否完成
	 */
	public static boolean isBeanFactoryLoadCompleted() {
		return isBeanFactoryLoadCompleted;
	}
	public static void setBeanFactoryLoadCompleted(boolean isBeanFactoryLoadCompleted) {
		LoginNewActivity.isBeanFactoryLoadCompleted = isBeanFactoryLoadCompleted;
	}

	/**
	 * 离线登陆，如果不是第一次登陆，则采用原来设置的密码，如果是第一次，登陆密码则为111111
	 */
    private  boolean offlineLogin(View viewObj){
		String pwd = this.loginNewPassword.getText().toString();
		if(pwd==null||pwd.length()==0){
			DialogUtil.showToastAtCenterTop(this, "请输入密码！");
			return false;
		}
		SharedPreferences settings = getSharedPreferences("OFFLINE_USERINFO", 0);
		// The offline password is stored under the key "offuser", the same string that is used as
		// the session user name.
		String offlinePwd = settings.getString("offuser", "");
		// First offline login: with nothing stored, only 111111 is accepted, and it is then saved
		// so that later logins compare against the stored value.
		if(offlinePwd==null||"".equals(offlinePwd)){
			if(pwd.equals("111111")){
		       UserSession session = new UserSession("offuser");
			   session.setUserStatus("OFFLINE");						    
			   SessionManagerUtils.getInstance().setSessionUser(session);
			   SharedPreferences.Editor editor = settings.edit();
			   editor.putString("offuser", pwd);
			   editor.commit();
			   this.startActivity(new Intent(this,MainGuiActivity.class));
			   return true;
			}
			DialogUtil.showToastAtCenterTop(this, "离线密码不正确,您可以重新在线登录！");
		    return false;
			
		}
		else{
			// For example, with "111111" stored, typing "abc" fails with a toast, while typing
			// "111111" succeeds, writes the same value back, creates an OFFLINE session and opens
			// MainGuiActivity.
			if(pwd.equals(offlinePwd)){
			   UserSession session = new UserSession("offuser");
			   session.setUserStatus("OFFLINE");					
			   SessionManagerUtils.getInstance().setSessionUser(session);
			   SharedPreferences.Editor editor = settings.edit();
			   editor.putString("offuser", pwd);
			   editor.commit();
			   this.startActivity(new Intent(this,MainGuiActivity.class));
			   return true;
			}
			else{
				DialogUtil.showToastAtCenterTop(this, "离线密码不正确,您可以重新在线登录！");
			    return false;
			}
		}
    }
    
    /**
     * 点击登录，根据当前模式进行在线或者离线登陆
     */
    public void onLogin(View viewObj){
    	//清理数据
    	this.clearCache();
    	// The cache is cleared before either path runs. In online mode the server URL is saved
    	// first, so it is already in preferences when the login task starts.
    	if(this.isOnline){
    		this.saveServerUrl(viewObj.getRootView());
    		//登录
    		this.onlineLogin(null,viewObj.getRootView());
    	}
    	else{
    		this.offlineLogin(viewObj.getRootView());
    	}
    }

    @Override
    protected void onRestart() {
    	super.onRestart();
    	// The views are looked up again, and the password and validation code are cleared so a
    	// returning user must enter them again; the server address row is hidden again.
    	this.validatecode_img = (ImageView)findViewById(R.id.validatecode_img);
        this.loginNewPassword = (EditText)findViewById(R.id.loginNewPassword);
        this.loginValidateCode = (EditText)findViewById(R.id.validateCode);
        this.loginNewPassword.setText("");
        this.loginValidateCode.setText("");
        this.loginServerAdressShow.setVisibility(View.INVISIBLE);        
    }
    
}
