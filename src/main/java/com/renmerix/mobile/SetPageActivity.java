/*
 * Settings screen that backs up and restores the app's local data, resets the system, changes the
 * offline password and stores a three-digit village code. For backup, onBackup opens a file picker
 * and a worker thread runs backUpFile, which zips the signature folder, shared preferences,
 * database and pushed rule folder, then posts message 1 to myHandler. For restore, replyData picks
 * a file and a worker thread runs replayDate: it unzips the archive, replayCopy puts each part
 * back, and dealwithPushFile plus a final unzip rebuild the rule folder; an IOException comes back
 * as message 2. progressDialog is shown by the picker callback and dismissed in myHandler. A
 * finished restore and a system reset both relaunch the app and kill the current process.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.async.ModifyPwdTask;
import com.renmerix.mobile.common.CommonUtil;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.common.DialogWindowListener;
import com.renmerix.mobile.common.FileCompressor;
import com.renmerix.mobile.common.FileSelectWindowDialog;
import com.renmerix.mobile.common.ZIPFileCompressor;
import com.renmerix.mobile.common.ZIPFileUnCompressor;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseHelper;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.PwdParam;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;
import com.renmerix.mobile.widget.CommandButton;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPageActivity extends Activity {

	
	//获取备份文件
	private static final String LAST_ZIP_PATH=PathConstant.DIR_NAME+"renmerixBackupData";
	//密码修改
    private EditText oldpassword = null;
    private EditText newpassword = null,newpassword2 = null;
    private TextView currentVersion=null;
    private SharedPreferences  settings= null;
    private EditText villageNumText = null;
    /**
     * Read from the VILLAGE_NUMBER preferences in onCreate, only when the village fields are
     * shown.
     */
    private String vNumber = null;
    private String selectPlace = null;
    private String  selectPeriod= null;
    private BuildingDataProcess dataProcess = null;
    /**
     * Shared between the picker callbacks, which show it before starting a worker thread, and
     * myHandler, which dismisses it.
     */
    private ProgressDialog progressDialog;
	/**
	 * Written by the restore picker callback and read by the worker thread that it starts.
	 */
	private String newPath="";
	
	/**
	 * File names the local packages are given inside OFFLINE_DIRNAME; dealwithPushFile copies
	 * pushed packages under these names and replayDate requires the rule package to exist.
	 */
	private String dexZipName = AppUtil.getCurrentDyndexPackName();
	private String dataZipName = AppUtil.getCurrentDataPackName();
	
	private CommandButton backButton=null;
	private CommandButton makesureButton=null;
	/**
	 * Stays true until the village code is first edited; the text watcher then clears it, and
	 * backForword refuses to close on an invalid code.
	 */
	private boolean isFinish = true;
	/**
	 * Set by the backup picker callback just before the worker thread reads them in backUpFile.
	 */
	private String backUpPath;
	private String fileName;
	
    
	/**
	 * 检查本地文件
	 * @param path
	 */
	private void checkFile(File path){
		// An existing folder is emptied entry by entry; otherwise the folder is created if its
		// parent exists, and when the parent is missing only the parent chain is created here.
		if(path.exists()&&path.isDirectory()){
			if(path.isDirectory()){
				File[] files = path.listFiles();
				for(int i = 0;i<files.length;i++){
					try {
						// A failed delete is logged and the loop goes on with the next entry.
						CommonUtil.deletefile(files[i].getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}				
			}
		}else{
			if(path.getParentFile().exists()){
				path.mkdir();
			}else{
				path.getParentFile().mkdirs();
			}
		}
	}
	
	
	/**
	 * 系统重置
	 */
	private void clearData(){
        // Both the writable and the read-only helper drop their database, and then the preferences
        // folder is deleted, so no login or survey data is left.
        DatabaseHelper dataSource=(DatabaseHelper)BeanFactory.getBean("dataSource");
        dataSource.dropDB();
        DatabaseHelper dataSourceRead=(DatabaseHelper)BeanFactory.getBean("dataSourceReadOnly");
        dataSourceRead.dropDB();
        CommonUtil.fileDelete(getSharedPrefsDir().getPath());
        new AlertDialog.Builder(this).setTitle("提示：")
		.setMessage("系统重置已完成，请重新登录。")
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				// Restarts the launch activity with CLEAR_TOP, then kills the process so that no
				// in-memory session or bean state outlives the reset.
				Intent LaunchIntent = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
				LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(LaunchIntent);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}).create().show();
	}
	
	/**
	 * The folder the system keeps this app's shared preferences in.
	 */
	private File getSharedPrefsDir() {
		// Used by reset, backup and restore, so all three act on the same preferences folder.
		return new File(getApplicationInfo().dataDir, "shared_prefs");
	}

	/**
	 * 推送文件复制
	 * @param source
	 * @param target
	 */
	private void copyFile(File source,String target){
        // Makes sure OFFLINE_DIRNAME exists before copying into it; replayDate repeats the same
        // step.
        File offlineDir = new File(PathConstant.OFFLINE_DIRNAME);
        if(!(offlineDir.exists()&&offlineDir.isDirectory())){
        	if(!offlineDir.getParentFile().exists()){
        		offlineDir.getParentFile().mkdirs();
        	}else{
        		offlineDir.mkdir();
        	}
        }
		// A failed copy is only logged; replayDate later detects a missing rule package by
		// checking that the file exists.
		if(!CommonUtil.fileCopy(source, new File(target))){
			Log.e("ImpLocalFileTask", "复制推送文件文件操作出错");
		}	
	}
	
	/**
	 * 处理推送的文件
	 * @param targetPath
	 */
	private void dealwithPushFile(String targetPath){
		// The target is deleted through CommonUtil.fileDelete first, so only the newest pushed
		// packages are copied in below.
		CommonUtil.fileDelete(targetPath);
		//制度文件
		File dynDexDir = new File(PathConstant.PUSH_DYNDEX_PATH);
		if(dynDexDir.exists()&&dynDexDir.isDirectory()){
			File[] pushFiles = dynDexDir.listFiles(new FileFilter(){

				@Override
				public boolean accept(File pathname) {
					// Only regular files whose names start with PMR_ and end with zip count as
					// rule packages.
					if(pathname.getName().startsWith("PMR_") && pathname.getName().endsWith("zip") && pathname.isFile()){
						return true;
					}
					return false;
				}
			});
			// Keeps the most recently modified candidate: with A modified at 100 and B at 200, B
			// is copied. On a tie the file listed first is kept.
			if(pushFiles.length > 0){
				File file = null;
				for(File tempFile : pushFiles){
					if(file == null){
						file = tempFile;
					}
					if(tempFile.lastModified() > file.lastModified()){
						file = tempFile;
					}
				}
				if(file != null){
					copyFile(file, targetPath+File.separator+dexZipName);
				}
			}
		}
		
		//数据包
		File dataFileDir = new File(PathConstant.PUSH_DATA_PATH);
		if(dataFileDir.exists()&&dataFileDir.isDirectory()){
			File[] dataFiles = dataFileDir.listFiles(new FileFilter(){

				@Override
				public boolean accept(File pathname) {
					if(pathname.isFile()){
						// Data packages must be named with digits only plus .zip, so "123.zip"
						// matches and "a1.zip" or "123.zip.bak" do not.
						Pattern pattern= Pattern.compile("^\\d+\\.zip$");
				        Matcher matcher=pattern.matcher(pathname.getName());
				        return matcher.matches();
					}
					return false;
				}
			});
			if(dataFiles.length > 0){
				File file = null;
				for(File tempFile : dataFiles){
					if(file == null){
						file = tempFile;
					}
					if(tempFile.lastModified() > file.lastModified()){
						file = tempFile;
					}
				}
				if(file != null){
					copyFile(file, targetPath+File.separator+dataZipName);
				}
			}
		}
	}

	/**
	 * 替换新的数据
	 * @param path
	 */
	private void replayCopy(File path){
        // Walks the top level of the unpacked archive. An entry ending in renmerix goes to the
        // renmerix folder on external storage. The zd folder inside thtf3 goes to the pushed rule
        // path. A folder named like the first segment of the app's data directory holds the
        // preferences and the database.
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File[] ba = path.listFiles();
        for(int i=0;i<ba.length;i++)
        {
        	if(ba[i].toString().endsWith("renmerix"))
        	{
        		String targetPath = sdPath + File.separator + "renmerix";
                File file = new File(targetPath);
                if(file.exists()){
                	file.delete();
                }
        		CommonUtil.folderCopy(ba[i].toString(), targetPath);
        	}
        	else
        	{
        		if(ba[i].toString().endsWith("thtf3"))
        		{
        			File[] ba1 = ba[i].listFiles();
        			for(int j=0;j<ba1.length;j++)
        			{
        				if(ba1[j].toString().endsWith("zd"))
        				{
        					String sharedPrefPath = sdPath+PathConstant.PUSH_DYNDEX_PATH_RELATIVE;
        					// The pushed rule folder is emptied or created before the backed-up zd
        					// contents are copied in.
        					checkFile(new File(sharedPrefPath));
        					CommonUtil.folderCopy(ba1[j].toString(), sharedPrefPath);
        				}
        			}
        		}
        		else if(getApplicationInfo().dataDir.startsWith(File.separator + ba[i].getName() + File.separator))
        		{
        			// Example: unpack root /sd/renmerixBackupData and data directory
        			// /data/data/pkg give /sd/renmerixBackupData/data/data/pkg, the mirrored copy
        			// of the app's own folder.
        			String regStr = ba[i].getParent() + getApplicationInfo().dataDir;
        			File datafile = new File(regStr);
        			File[] ba1 = datafile.listFiles();
        			for(int j=0;j<ba1.length;j++)
        			{
        				if(ba1[j].toString().endsWith("shared_prefs"))
        				{
        					String targetPath = getSharedPrefsDir().getPath();
                            File file = new File(targetPath);
                            if(file.exists()){
                            	file.delete();
                            }
            				CommonUtil.folderCopy(ba1[j].toString(), targetPath);
        				}
        				else if(ba1[j].toString().endsWith("databases"))
        				{
        					// The open database is closed before its file is replaced, so the
        					// helper holds no connection to the old file while the copy overwrites
        					// it.
        					DatabaseHelper dataSource=(DatabaseHelper)BeanFactory.getBean("dataSource");
        					dataSource.getWritableDatabase().close();
        					dataSource.close();
        					dataSource=null;
                            String targetPath=getDatabasePath("renmerixDBjp3.db").getPath();
                            File file = new File(targetPath);
                            if(file.exists()){
                            	file.delete();
                            }   			 
                            // Only renmerixDBjp3.db is taken from the backed-up databases folder;
                            // any other file there is ignored.
                            CommonUtil.fileCopy(new File(ba1[j].toString()+File.separator+"renmerixDBjp3.db"), file);
        				}
        			}
        		}
        	}
        }
	}
	
	/**
	 * 写用户信息
	 * @param key
	 * @param value
	 */
	private void setLocalSetting(String key,String value){
		// commit writes synchronously, so the value is stored before the caller shows its
		// confirmation.
		SharedPreferences.Editor editor=settings.edit();
		editor.putString(key, value);
        editor.commit();		
	}

	/**
	 * 返回登陆界面
	 * @param v
	 */
	public void backForword(View v){
		// Saves the village code only when it is exactly three digits: "012" is saved, "12" and
		// "0123" are not. If nothing was saved and the field was edited, an alert is shown and the
		// screen stays open; otherwise it closes.
		boolean isChanged = false;
		String villageNum=this.villageNumText.getText().toString();
		if(MobileConstant.isValid(villageNum)){
			Pattern pattern= Pattern.compile("\\d{3}");
	        Matcher matcher=pattern.matcher(villageNum);
	        if(matcher.matches()){
				// Kept in its own VILLAGE_NUMBER preferences file, which onCreate reads back.
				SharedPreferences settings = getSharedPreferences("VILLAGE_NUMBER", 0);
					SharedPreferences.Editor editor=settings.edit();
					editor.putString("V_NUMBER", villageNum);
					editor.commit();
					isChanged = true;
	        }
		}
		if(!isChanged){
			if(!isFinish){
				DialogUtil.showAlertDialogOnlyPositive(this,"小区代码输入有误,请重新输入！");
				return;
			}
		}
		this.finish();
	}
	
	/**
	 * Runs on the backup worker thread. The folder falls back to DIR_NAME and the name to an
	 * export name plus ".renmerix"; for example, folder "/mnt/sdcard/bak" with an empty name gives
	 * "/mnt/sdcard/bak/<export name>.renmerix". Returns createZip's result, or false on any
	 * exception.
	 */
	protected boolean backUpFile(String bakUpPath, String fileName) {
		String father = "";
		String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String fileFName = "";
		if(MobileConstant.isValid(bakUpPath)){
			father = bakUpPath+File.separator;
		}
		if(MobileConstant.isValid(fileName)){
			fileFName = fileName;
		}
		if("".equals(father)){
			father = PathConstant.DIR_NAME;
		}
		if("".equals(fileFName)){
            // The current time, down to seconds, is wrapped in a one-element set, which is the
            // form getExportFileName takes.
            SimpleDateFormat ft = new SimpleDateFormat ("yyyy.MM.dd.HH.mm.ss");
			String currentDate=ft.format(new Date()); 
			Set<String> periodSet = new HashSet<String>();
			periodSet.add(currentDate);
			fileFName = dataProcess.getExportFileName(periodSet);
			fileFName=fileFName+".renmerix";
		}
		try {
			String fileFullName = father+fileFName;
			File backFile = new File(fileFullName);
			// An older backup with the same name is removed first, so the new zip is not mixed
			// with it.
			if (backFile.exists()) {
				backFile.delete();
			}
			// The archive gets the same four sources that replayCopy restores: signature folder,
			// preferences, database and pushed rule folder.
			FileCompressor zipClass = new ZIPFileCompressor(fileFullName, sdPath);
			File f1 = new File(PathConstant.getSignaturePath());
			File f2 = getSharedPrefsDir();
			File f3 = getDatabasePath("renmerixDBjp3.db");
			File f4 = new File(sdPath + PathConstant.PUSH_DYNDEX_PATH_RELATIVE);
			zipClass.addFile(f1);
			zipClass.addFile(f2);
			zipClass.addFile(f3);
			zipClass.addFile(f4);
			return zipClass.createZip();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	 /**
     * 取得扩展存储器外置卡的路径
     * @return
     */
    public String getSDPath() { 
    	if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    		return null; 
		File sdcardDir = Environment.getExternalStorageDirectory(); 
		File path = sdcardDir;
		boolean isRootPath = false;
		boolean isFind = false;
 
		isRootPath = File.separator.equals(path.getAbsolutePath());
		// isRootPath is set before each listing, so the root folder itself is still searched
		// before the loop ends.
		while (!isFind && !isRootPath) {
			path = path.getParentFile();
			isRootPath = File.separator.equals(path.getAbsolutePath());
			File[] files = path.listFiles();
			// 无读取权限的目录返回 null
			if (files == null) {
				continue;
			}
			for (int i = 0; i < files.length; i++) {
				String fileNamd = files[i].getName();
				// "sdcard2" compares greater than "sdcard" because it shares the prefix and is
				// longer; the loop keeps going, so the last match in the listing wins.
				if (fileNamd.startsWith("sdcard")
						&& fileNamd.compareTo(sdcardDir.getName()) > 0
						&& files[i].list() != null) {
					isFind = true;
					sdcardDir = files[i];
				}
			}
		}
		return sdcardDir.getAbsolutePath();
    } 	
	
	/**
	 * 数据备份
	 * @param v
	 */
	public void onBackup(View v) {
        SimpleDateFormat ft = new SimpleDateFormat ("yyyy.MM.dd.HH.mm.ss");
		String currentDate=ft.format(new Date());
		String root=Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(root)){
			// Storage was just checked as mounted, so getSDPath takes its non-null branch here.
			String filepath  = getSDPath();
			Map<String,Integer> imageMap = new HashMap<String,Integer>();
			imageMap.put(".", R.drawable.filedialog_folder);
			imageMap.put("", R.drawable.renmerix_yasuo);
			Set<String> periodSet = new HashSet<String>();
			periodSet.add(currentDate);
			// Suggested backup name built from the current time; the user may change it in the
			// dialog before confirming.
			String filename = dataProcess.getBackUpFileName(periodSet);
			FileSelectWindowDialog dialog = new FileSelectWindowDialog(this,
					new DialogWindowListener() {
						@Override
						public void dialogConfirm(String path, String filename) {
							backUpPath = path;
							fileName = filename;
							File[] files = null;
							try{
								// listFiles gives null for a path that is not a readable folder;
								// then no backup starts and no message is shown.
								files = new File(path).listFiles();
							}catch(Exception e){
								files = null;
							}
							if(files != null){
								progressDialog = ProgressDialog.show(SetPageActivity.this,
										"数据备份","正在备份当前数据！");//弹出进度条对话框
								new Thread(new Runnable(){
									@Override
									public void run() {
										Message msg = new Message();
										msg.what = 1;
										// Compression runs off the UI thread; the boolean result
										// is boxed into msg.obj for the handler.
										msg.obj = backUpFile(backUpPath, fileName);
										myHandler.sendMessage(msg);
									}
								}).start();
							}
						}
					}, "renmerix", imageMap,
					filepath, true, true, "backup");
			dialog.setTitle("数据备份:");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setFilename(filename);
			dialog.show();
		}else{
			Toast.makeText(this, "未找到SD卡，不能进行数据备份！", 1).show();
		}
	}
	/**
	 * Created with the activity, so handleMessage runs on the main thread and may touch dialogs.
	 * Message 1 reports a backup, message 2 a restore.
	 */
	Handler myHandler = new Handler() {
		// 重写消息处理函数
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 判断发送的消息
			case 1:
				//备份数据已在线程中压缩，obj为其结果
				progressDialog.dismiss();
				// A successful backup shows nothing beyond closing the progress dialog.
				if (!(Boolean) msg.obj) {
					DialogUtil.showAlertDialogOnlyPositive(SetPageActivity.this, "数据备份失败！");
				}
				break;
			case 2:
				//数据已在线程中恢复，obj为其异常
				if (msg.obj != null) {
					progressDialog.dismiss();
					DialogUtil.showAlertDialogOnlyPositive(SetPageActivity.this, "数据恢复失败：" + ((IOException) msg.obj).getMessage());
					break;
				}
				new AlertDialog.Builder(SetPageActivity.this).setTitle("提示：")
				.setMessage("数据恢复已完成，请重新登录。")
				.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						Intent LaunchIntent = getBaseContext().getPackageManager()
						.getLaunchIntentForPackage(getBaseContext().getPackageName());
						LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(LaunchIntent);
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).create().show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	
	/**
	 * 创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
		this.setContentView(R.layout.setpage_activity);

        // Holds the offline password under the key offuser, which passwordChanged and resetOffLine
        // read and write.
        settings=getSharedPreferences("OFFLINE_USERINFO", Context.MODE_PRIVATE);

        oldpassword = (EditText)findViewById(R.id.oldpassword);
        newpassword = (EditText)findViewById(R.id.newpassword);
        newpassword2 = (EditText)findViewById(R.id.newpassword2);
        villageNumText=(EditText)findViewById(R.id.village_number_text);
        LinearLayout villageParamLayout = (LinearLayout)findViewById(R.id.village_linearlayout);
        RelativeLayout villageTextLayout = (RelativeLayout)findViewById(R.id.village_text_layout);
        backButton = (CommandButton)findViewById(R.id.commandButton_back);
        makesureButton = (CommandButton)findViewById(R.id.commandButton_makesure);
        dataProcess = (BuildingDataProcess)WFApplication.getBean("buildingDataProcess");
        	// The village code fields appear only when ConfigUtils.needSelectPcxq is true;
        	// otherwise the code is never loaded.
        	if(ConfigUtils.needSelectPcxq()){
        		villageTextLayout.setVisibility(View.VISIBLE);
                villageParamLayout.setVisibility(View.VISIBLE);
            	SharedPreferences settings = getSharedPreferences("VILLAGE_NUMBER", 0);
            	vNumber = settings.getString("V_NUMBER", "");
            	villageNumText.setText(vNumber);
        	}
        
        
        currentVersion = (TextView)findViewById(R.id.currentVersion);
			// The password block is shown only for an offline session, which matches
			// passwordChanged rejecting online users.
			if(!SessionManagerUtils.getInstance().getSessionUser().isOnLine()){
	        	findViewById(R.id.pwdblock).setVisibility(View.VISIBLE);
	        }

            ((TextView)findViewById(R.id.paduniquenum)).setText(
                    WFApplication
                    .getTelephonyManager().getDeviceId());
            // Attached after the saved code is loaded, so only a user edit fires it. The first
            // edit swaps the back button for the confirm button and clears isFinish.
            TextWatcher textWatcher = new TextWatcher(){
				@Override
				public void afterTextChanged(Editable arg0) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if(isFinish){
						makesureButton.setVisibility(View.VISIBLE);
						backButton.setVisibility(View.GONE);
						isFinish=false;
					}

				}};
			villageNumText.addTextChangedListener(textWatcher);

		
	}

	/**
	 * 系统重置
	 * @param v
	 */
	public void onSystemReset(View v){
		// Asks for confirmation before clearData wipes all data; cancel does nothing.
		new AlertDialog.Builder(this).setTitle("提示：")
		.setMessage("重置系统将删除所有已调查的数据，是否继续？")
		.setPositiveButton("继续", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				clearData();					
			}
		}).setNegativeButton("取消", null).create().show();
	}
	
	/**
	 * 密码重置
	 * @param v
	 */
	public void resetOffLine(View v){
		// Overwrites the stored offline password with a fixed value, without checking the old one.
		setLocalSetting("offuser", "jjpc");
		DialogUtil.showAlertDialogOnlyPositive(this, "离线登录密码已经重置完成！");
	}
	
	/**
	 * 修改客户端版本
	 * @param v
	 */
	public void versionChanged(View v){
		// Only changes the displayed label and shows a message; nothing is downloaded or installed
		// here.
		currentVersion.setText("V5.0.1");
		DialogUtil.showAlertDialogOnlyPositive(this, "版本更新完成！");
	}
	

	/**
	 * 密码修改
	 * @param v
	 */
	public void passwordChanged(View v){
		// Online users are rejected. For offline users the old password must match the stored
		// offuser value (default empty), the two new entries must match and must not be empty, and
		// only then is the new value committed.
		UserSession user=SessionManagerUtils.getInstance().getSessionUser();
		if(user.isOnLine()){
			DialogUtil.showAlertDialogOnlyPositive(this, "不支持修改在线密码！");
			return;
		}
        if(!user.isOnLine()){
        	 SharedPreferences settings=getSharedPreferences("OFFLINE_USERINFO", Context.MODE_PRIVATE);
        	 String oldpwd=settings.getString("offuser", "");
        	 if(!oldpwd.equals(this.oldpassword.getText().toString())){
        	    DialogUtil.showAlertDialogOnlyPositive(this,"离线"+"旧密码输入错误！");
        	    this.oldpassword.selectAll();
        	    this.oldpassword.requestFocus();
        	    return;
        	 }
        }
        // On a mismatch both new fields are cleared and focus returns to the first one; the
        // emptiness check only runs after the entries match.
        if(!(this.newpassword.getText().toString().equals(
            this.newpassword2.getText().toString()))){
            DialogUtil.showAlertDialogOnlyPositive(this,"两次输入的新密码不一致，请重新输入！");
        	    this.newpassword.setText("");
        	    this.newpassword2.setText("");
        	    this.newpassword.requestFocus();
        	    return;
           }
        if(this.newpassword.getText().toString().length()<=0){
            DialogUtil.showAlertDialogOnlyPositive(this,"离线"+"新密码不能为空！");
            return;
        }

        PwdParam param = new PwdParam();
        param.setOldpwd(oldpassword.getText().toString());
        param.setNewpwd(newpassword.getText().toString());
        param.setNewpwd2(newpassword2.getText().toString());
        
        if(user.isOnLine()){//online

        	ModifyPwdTask task = new ModifyPwdTask(this);
        	task.setDialog(null);
        	task.execute(param);
        }else if(!user.isOnLine()){//offline
            String newPassword=param.getNewpwd();
            SharedPreferences.Editor editor=settings.edit();
            editor.putString("offuser", newPassword);
            editor.commit();
            DialogUtil.showAlertDialogOnlyPositive(this,"离线"+"密码修改成功！");
        }		
	}
   
	/**
	 * 数据恢复
	 * @param newPath
	 * @throws IOException
	 */
	public void replayDate(String newPath) throws IOException{

    	// Runs on the restore worker thread. Example: newPath "/mnt/sdcard/bak/x.renmerix" gives
    	// dataPath "/mnt/sdcard/bak/x.", so the backup is copied to "/mnt/sdcard/bak/x.zip" before
    	// it is unzipped.
    	String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    	String dataPath = newPath.substring(0, newPath.lastIndexOf("renmerix"));
    	// 复制文件
        copyFile(new File(newPath), dataPath+"zip");
	        ZIPFileUnCompressor compressor = new ZIPFileUnCompressor(dataPath+"zip");
	        String targetPath = LAST_ZIP_PATH;
	        File file = new File(targetPath);
	        // The scratch folder is emptied so files left from an earlier restore are not copied
	        // back.
	        checkFile(file);
			try {
				compressor.unZipAllFile(targetPath);
				replayCopy(file);
				
			} catch (IOException e) {
				e.printStackTrace();
				// Rethrown so the worker thread in replyData can hand it to myHandler as a message
				// 2 failure.
				throw e;
			}
   
      
		// Runs after replayCopy, so the newest pushed packages, possibly just restored, are copied
		// into OFFLINE_DIRNAME under the local names.
		dealwithPushFile(PathConstant.OFFLINE_DIRNAME);
        File offlineDir = new File(PathConstant.OFFLINE_DIRNAME);
        if(!(offlineDir.exists()&&offlineDir.isDirectory())){
        	if(!offlineDir.getParentFile().exists()){
        		offlineDir.getParentFile().mkdirs();
        	}else{
        		offlineDir.mkdir();
        	}
        }
        String localDexZipFilePath = PathConstant.OFFLINE_DIRNAME+ File.separator + dexZipName;
        // Without a rule package the restore fails, and the handler shows this message to the
        // user.
        if(!(new File(localDexZipFilePath).exists())){            	
        	throw new IOException(PathConstant.OFFLINE_DIRNAME+"文件夹下没有需要的制度包！");
        }
        ZIPFileUnCompressor dexUnCompressor = new ZIPFileUnCompressor(localDexZipFilePath);
        String dynDexPath = PathConstant.DYNDEX_DIRNAME;
        // The rule folder is emptied before the package is unzipped, so it holds only the restored
        // contents.
        checkFile(new File(dynDexPath));
        dexUnCompressor.unZipAllFile(dynDexPath);
	}
	
	
	/**
	 * 数据恢复
	 * @param v
	 */
	public void replyData(View v)
	{
		Map<String,Integer> imageMap = new HashMap<String,Integer>();
		imageMap.put(".", R.drawable.filedialog_folder);
		imageMap.put("", R.drawable.renmerix_yasuo);
		// Starts the picker on the secondary sdcard folder when getSDPath finds one.
		String filePath = getSDPath();
		FileSelectWindowDialog dialog = new FileSelectWindowDialog(this, new DialogWindowListener(){
			@Override
			public void dialogConfirm(String path,String filename) {
				newPath = path;
				File file = new File(path);
				if(file != null){
					progressDialog = ProgressDialog.show(SetPageActivity.this,
							"数据恢复","正在恢复当前数据！");//弹出进度条对话框
					new Thread(new Runnable(){
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 2;
							try {
								// Only an IOException is stored in msg.obj; the handler casts obj
								// to IOException to read its message.
								replayDate(newPath);
							} catch (IOException e) {
								e.printStackTrace();
								msg.obj = e;
							}
							myHandler.sendMessage(msg);
						}
					}).start();
				}
			}},"renmerix",imageMap,filePath,true,true,"replydata");
		dialog.setTitle("数据恢复:");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
