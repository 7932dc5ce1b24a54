/*
 * Builds and holds a single registry of shared objects keyed by the BEAN_ strings. The first
 * initInstance call constructs it: the read-only database file is copied from assets if absent,
 * and a writable and a read-only DatabaseHelper are created along with a DatabaseManager over the
 * writable one. For project type 1 only, the DAOs and a BuildingDataProcess are added as well.
 * getBean and putBean reach the map through the static instance, so they require initInstance to
 * have run.
 */
package com.renmerix.mobile.application;

import android.content.Context;

import com.renmerix.mobile.LoginNewActivity;
import com.renmerix.mobile.R;
import com.renmerix.mobile.WFApplication;
import com.renmerix.mobile.dao.CheckDAO;
import com.renmerix.mobile.dao.GthDAO;
import com.renmerix.mobile.dao.InitSydedexDAO;
import com.renmerix.mobile.dao.PuChaQuDao;
import com.renmerix.mobile.dao.ReadOnlyDAO;
import com.renmerix.mobile.dao.ReasonDAO;
import com.renmerix.mobile.data.BuildingDataProcess;
import com.renmerix.mobile.database.DatabaseHelper;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.domain.PathConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

//数据库上下文配置和表操作对象bean工厂
public final class BeanFactory{
	private Context context = null;
	private String dbPath = PathConstant.DB_PATH;
	/**
	 * Name handed to the writable DatabaseHelper; unlike the read-only file, nothing in this class
	 * copies it from assets.
	 */
	private String dbName = "renmerixDBjp3.db";
	private String dbNameReadOnly = "readonly_renmerixDBjp3.db";
	private Map<String, Object> beanMap;
	/**
	 * The one shared instance; initial assigns it before any bean is built, so it is already
	 * non-null while the constructor is still running.
	 */
	private static BeanFactory bf = null;
	
	//数据库上下文
	public static final String BEAN_DATASOURCE = "dataSource";         
	public static final String BEAN_DATASOURCE_READONLY = "dataSourceReadOnly";
	
	//数据库管理器
	public static final String BEAN_DATABASEMANAGER = "databaseManager";         		
	
	//控件背景图
	public static final String BEAN_DRCOMPONENTBACKGROUND = "drComponentBackground";

	// 采查期对象
	public static final String BEAN_PUCHAQUDAO = "puChaQuDao";
		
	// 挂图
	public static final String BEAN_GTHDAO = "GthDAO";
	
	// 不予采录原因
	public static final String BEAN_REASONDAO = "ReasonDAO";
	
	// 查询检查/复核原因
	public static final String BEAN_CHECKDAO = "CheckDAO";

	//地图值替换
	public static final String BEAN_MAPABCDAO = "sydedexDao";
	
	//数据工厂对象
	public static final String BEAN_BUILDINGDATAPROCESS = "buildingDataProcess";
	
	//地图控件
	public static final String BEAN_MAPVIEW = "mapView";
	
	//只读数据
	public static final String BEAN_READONLYDAO = "ReadOnlyDAO";

	private BeanFactory(Context context) {
		beanMap = new HashMap<String, Object>();
		this.context = context;
		initial();
	}
	
	//初始化
	public static void initInstance(Context context){
		// Only the first call constructs; later calls keep the existing instance and ignore their
		// context, but still repeat the flag and dialog steps below.
		if (bf == null){
			bf = new BeanFactory(context);
		}
		// On every call, marks loading as done and dismisses and clears any waiting dialog that
		// the login screen registered.
		LoginNewActivity.setBeanFactoryLoadCompleted(true);
		if (LoginNewActivity.getWaitDataInitCompletedDialog() != null){
			LoginNewActivity.getWaitDataInitCompletedDialog().dismiss();
			LoginNewActivity.setWaitDataInitCompletedDialog(null);
		}
	}
	
	//初始化动作
	private void initial(){
		bf = this;
		
		//获取项目类型
		int projectType = WFApplication.getProjectType();
		
		//复制数据库文件到手机存储器
		dbInitial();
		
		//配置可写数据库上下文
		DatabaseHelper dataSource = new DatabaseHelper(context, dbName);
		// dbInitial has already run, so the copied read-only file exists before either helper is
		// created; this writable helper also backs DatabaseManager and every DAO except
		// ReadOnlyDAO.
		beanMap.put(BEAN_DATASOURCE, dataSource);            
		
		//配置只读数据库上下文
		DatabaseHelper dataSourceReadOnly = new DatabaseHelper(context, dbNameReadOnly);
		beanMap.put(BEAN_DATASOURCE_READONLY, dataSourceReadOnly);
		
		//配置数据库管理器
		DatabaseManager databaseManager = new DatabaseManager(dataSource);
		beanMap.put(BEAN_DATABASEMANAGER, databaseManager);
		
		// For any other project type, only the two data sources, the manager and the background id
		// are registered, so getBean with the remaining keys returns null.
		if (projectType == 1) {
			// 采查期对象
			PuChaQuDao puChaQuDao = new PuChaQuDao();
			puChaQuDao.setDatabaseHelper(dataSource);
			beanMap.put(BEAN_PUCHAQUDAO, puChaQuDao);
			
			// 挂图
			GthDAO gthDAO = new GthDAO();
			gthDAO.setDatabaseHelper(dataSource);
			beanMap.put(BEAN_GTHDAO, gthDAO);
			
			// 不予采录原因
			ReasonDAO reasonDAO = new ReasonDAO();
			reasonDAO.setDatabaseHelper(dataSource);
			beanMap.put(BEAN_REASONDAO, reasonDAO);
			
			// 查询检查/复核原因
			CheckDAO checkDAO = new CheckDAO();
			checkDAO.setDatabaseHelper(dataSource);
			beanMap.put(BEAN_CHECKDAO, checkDAO);
			
			//地图值替换
			InitSydedexDAO sydedexDao = new InitSydedexDAO();
			sydedexDao.setDatabaseHelper(dataSource);
			beanMap.put(BEAN_MAPABCDAO, sydedexDao);
			
			//只读数据
			ReadOnlyDAO readOnlyDAO = new ReadOnlyDAO();
			// The only DAO wired to the read-only database.
			readOnlyDAO.setDatabaseHelper(dataSourceReadOnly);
			beanMap.put(BEAN_READONLYDAO, readOnlyDAO);
						
			//创建数据工厂对象
			BuildingDataProcess dataProcess = new BuildingDataProcess();
			beanMap.put(BEAN_BUILDINGDATAPROCESS, dataProcess);
		}
		
		//配置控件背景
		beanMap.put(BEAN_DRCOMPONENTBACKGROUND, R.drawable.dr_editview_bg_selector);// 编辑框背景（selector）
	}
	
	private Object getBeanByName(String beanName){
		return beanMap.get(beanName);
	}

	public static void putBean(String beanName, Object bean){
		// Overwrites any bean already stored under the same key; throws NullPointerException if
		// initInstance has not yet set bf.
		bf.beanMap.put(beanName, bean);
	}

	public static Object getBean(String beanName){

		return bf.getBeanByName(beanName);
	}
	
	//复制数据库文件到手机存储器
	private void dbInitial() {
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {
			File file = context.getDatabasePath(dbNameReadOnly);
			// An existing copy is kept as is, so a changed asset reaches the device only after the
			// old file has been removed.
			if (file.exists()) {
				return;
			}
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			inputStream = context.getAssets().open(dbNameReadOnly);
			// Copies in 8 KB chunks; read returns -1 at end of stream, and only count bytes of
			// each chunk are written, since the last read usually fills less than the buffer.
			byte[] buffer = new byte[8192];
			int count = 0;
			fos = new FileOutputStream(file);
			while ((count = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Removes a partly written file, since otherwise the exists check above would skip the
			// copy on every later start.
			context.getDatabasePath(dbNameReadOnly).delete();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					// Flushed and closed in finally, so the stream is released on both success and
					// failure.
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
