/*
 * Process-wide application object shared through the static wfa. onCreate sets project type 1 and
 * stores itself in wfa. Then initial starts a background service by action and fills BeanFactory
 * on a separate thread while config and the server URL load. Last it caches the location and
 * telephony managers. The static getters read wfa, so they only work after onCreate has set it.
 * onTerminate closes both database helpers and clears wfa.
 */
package com.renmerix.mobile;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.database.DatabaseHelper;
import com.renmerix.mobile.domain.CodeItem;
import com.renmerix.mobile.domain.MobileReport;

import java.util.List;

public class WFApplication extends Application {

	/**
	 * Bean names used with getBean/BeanFactory.getBean.
	 */
	public static final String BEAN_BUILDINGDATAPROCESS = "buildingDataProcess";
	public static final String BEAN_DATABASEMANAGER = "databaseManager";
	public static final String BEAN_DATASOURCE = "dataSource";
	public static final String BEAN_GTHDAO = "GthDAO";
	public static final String BEAN_MAPABCDAO = "sydedexDao";
	public static final String BEAN_PUCHAQUDAO = "puChaQuDao";

	/**
	 * Set in onCreate, cleared in onTerminate; every static getter dereferences it.
	 */
	private static WFApplication wfa = null;
	private LocationManager locationManager = null;
	private TelephonyManager tm = null;
	private int projectType = 0;

	/**
	 * Pure delegation to BeanFactory, which initial fills on a background thread.
	 */
	public static Object getBean(String beanName) {
		return BeanFactory.getBean(beanName);
	}

	public static List<CodeItem> getCodeItems(String codeName) {
		return AppUtil.getCodeItems(codeName);
	}

	/**
	 * Null until onCreate has fetched the service, which happens after initial runs.
	 */
	public static LocationManager getLocationManager() {
		return wfa.locationManager;
	}

	private void getLogcatInfo() {
		try {
			Intent logcatIntent = new Intent();
			// The service is started by action string; any exception is printed and ignored so
			// startup continues.
			logcatIntent.setAction("com.renmerix.mobile.FIRSTSERVICE");
			// Since Android 5 a service intent must name its package; the manifest's filter
			// gives the action to AutoReportService.
			logcatIntent.setPackage(getPackageName());
			WFApplication.this.startService(logcatIntent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static MobileReport getMobileReport(String reportName) {
		return AppUtil.getMobileReport(reportName);
	}

	public static int getProjectType() {
		return wfa.projectType;
	}

	/**
	 * 获取电话管理对象
	 * @return
	 */
	public static TelephonyManager getTelephonyManager() {
		return wfa.tm;
	}

	public static WFApplication getWfa() {
		return wfa;
	}

	private void initial() {
		getLogcatInfo();
		// The thread is not joined, so BeanFactory.initInstance may still be running while config
		// loads and after onCreate returns.
		new Thread(new Runnable() {

			@Override
			public void run() {
				BeanFactory.initInstance(WFApplication.this);
			}
		}).start();
		AppUtil.loadConfigFile();
		AppUtil.initServerUrl();
	}

	private void setProjectType(int type) {
		projectType = type;
	}

	/* (non-Javadoc) 
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		setProjectType(1);
		// Assigned before initial so code reached from it can already use getWfa.
		wfa = this;
		initial();//初始化应用程序
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		//获取电话管理对象
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** 
	* @see android.app.Application#onTerminate()
	 */
	@Override
	public void onTerminate() {
		// For each of the two helpers, its writable database is closed first, then the helper
		// itself.
		DatabaseHelper dataSource = (DatabaseHelper) BeanFactory.getBean("dataSource");
		dataSource.getWritableDatabase().close();
		dataSource.close();
		DatabaseHelper dataSourceReadOnly = (DatabaseHelper) BeanFactory.getBean("dataSourceReadOnly");
		dataSourceReadOnly.getWritableDatabase().close();
		dataSourceReadOnly.close();
		wfa = null;
		super.onTerminate();
	}

}
