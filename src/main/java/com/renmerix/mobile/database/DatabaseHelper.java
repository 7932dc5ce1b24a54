/*
 * Opens the app's SQLite database on construction. On first creation the database is built from
 * SQL scripts in raw resources: the schema, plus an extra script when the project type is 1, runs
 * synchronously in one transaction. An initial-data script then runs on a background thread.
 * initComplete is false while that load runs, so callers can poll isInitComplete before relying on
 * the data. dropDB deletes the database by the name it was opened with.
 */
package com.renmerix.mobile.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renmerix.mobile.R;
import com.renmerix.mobile.WFApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper{
	private static final int VERSION = 1;
	private Context context = null;
	private String name = null;
	
	//初始化标志
	private volatile boolean initComplete = true;

	public DatabaseHelper(Context context, String name) {
		this(context, name, VERSION);
	}
	
	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}
	
	public DatabaseHelper(Context context, String name
			, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
		this.name = name;
		// Opening the database here runs onCreate at once when the file does not exist yet.
		this.getReadableDatabase();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		try {
			this.initDataBase(db);
			this.delayInit(db);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//数据库升级
	}

	/**
	 * 数据库初始化处理
	 * @throws IOException 
	 */
	private void initDataBase(SQLiteDatabase db) throws IOException {
		
		InputStream is = null;
	    InputStream jis = null;
		BufferedReader buffreader = null;
		BufferedReader jpreader = null;
		String sqlCreate = null;
		String sqlJp = null;
			
		db.beginTransaction();
		try {
			try{
				is = context.getResources().openRawResource(R.raw.dbcreate);
			
				buffreader = new BufferedReader(new InputStreamReader(is));
				// Each line of the script is executed as one statement, so a statement must not
				// span lines.
				while ((sqlCreate = buffreader.readLine()) != null) {
					db.execSQL(sqlCreate);
				}
				//JP3升级信息添加
				if(WFApplication.getProjectType()==1) {
					jis = context.getResources().openRawResource(R.raw.jp3initial);
					
					jpreader = new BufferedReader(new InputStreamReader(jis));
					while ((sqlJp = jpreader.readLine()) != null) {
						db.execSQL(sqlJp);
					}
				}
				// A failing statement skips this line, so the transaction ends without being
				// marked successful, and the error is only printed.
				db.setTransactionSuccessful();
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			if(buffreader != null)
				buffreader.close();
			if(is != null)
				is.close();
			
			//JP3升级
			if(jpreader != null)
				jpreader.close();
			if(jis != null)
				jis.close();
			db.endTransaction();
		}
		
	}
	
	/**
	 * 延迟初始化数据库
	 * @throws IOException 
	 */
	private void delayInit(final SQLiteDatabase db) throws IOException {
		// Set before the thread starts, so isInitComplete is already false when onCreate returns.
		initComplete = false;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				InputStream is = null;
				BufferedReader br = null;
				String sql = null;
				
				initComplete = false;
				db.beginTransaction();
				try {
					try{
						is = context.getResources().openRawResource(R.raw.dbinitial);
					
						br = new BufferedReader(new InputStreamReader(is));
						while ((sql = br.readLine()) != null) {
							Log.i("THIS", sql);
							db.execSQL(sql);
						}
						db.setTransactionSuccessful();
					}catch (Exception e) {
						e.printStackTrace();
					}
				} finally {
					if(br != null)
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					if(is != null)
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					db.endTransaction();
				}
				// Also reached after a failed load, so true means finished, not succeeded.
				initComplete = true;
			}
		}).start();
	}

	/**
	 * 移除数据库
	 */
		public void dropDB() {
		Context context = this.context;
		context.deleteDatabase(this.name);
	}

		public boolean isInitComplete() {
		return initComplete;
	}
	

}
