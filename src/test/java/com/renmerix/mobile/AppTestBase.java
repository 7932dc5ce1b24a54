package com.renmerix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.BeanFactory;
import com.renmerix.mobile.common.FileOperationUtil;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.domain.Table;
import com.renmerix.mobile.host.SamplePacks;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.table.TableListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

/**
 * The app as its users start it: the host creates WFApplication from the manifest; each test
 * waits for its bean factory, with the stand-in files of stubs/sdcard on external storage.
 * Each test class runs in its own JVM (pom); statics are reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected File ext;

	@Before
	public void startApp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ext = Environment.getExternalStorageDirectory();
		copyTree(new File("stubs/sdcard").toPath(), ext.toPath());
		waitForBeans();
		// An earlier test of this class left its bean factory bound to its own context: start
		// this test's application again from a clean state.
		Application app = RuntimeEnvironment.getApplication();
		Field context = BeanFactory.class.getDeclaredField("context");
		context.setAccessible(true);
		if (context.get(getStatic(BeanFactory.class, "bf")) != app) {
			restartProcess();
		}
	}

	@After
	public void resetApp() throws Exception {
		SessionManagerUtils.getInstance().setSessionUser(null);
		LoginNewActivity.setBeanFactoryLoadCompleted(false);
		FileOperationUtil.deleteFileOrDirectory(PathConstant.DIR_NAME);
		FileOperationUtil.deleteFileOrDirectory(new File(PathConstant.PUSH_DATA_PATH).getParentFile());
	}

	/**
	 * Starts the app afresh, as the device does after the app kills its own process (the host only
	 * records the kill): preferences and databases are read again from their files.
	 */
	protected static void restartProcess() throws Exception {
		ShadowContextImpl.reset();
		SessionManagerUtils.getInstance().setSessionUser(null);
		LoginNewActivity.setBeanFactoryLoadCompleted(false);
		setStatic(BeanFactory.class, "bf", null);
		setStatic(AppUtil.class, "instance", null);
		RuntimeEnvironment.getApplication().onCreate();
		waitForBeans();
	}

	private static void waitForBeans() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!LoginNewActivity.isBeanFactoryLoadCompleted() && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		idle();
	}

	/** Copies a folder's files into another, keeping their relative paths. */
	protected static void copyTree(Path from, Path to) throws Exception {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path dst = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(dst);
				} else {
					Files.copy(p, dst, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	protected static Object getStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for a second at least, and on until no AsyncTask is at work (4 s at most). */
	protected static void settle() throws Exception {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 4000;
		for (int i = 0, quiet = 0; (i < 100 || quiet < 20) && System.currentTimeMillis() < end; i++) {
			idle();
			Thread.sleep(10);
			quiet = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() ? quiet + 1 : 0;
		}
	}

	/** The launcher activity, started from the manifest's MAIN/LAUNCHER intent. */
	protected LoginNewActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return (LoginNewActivity) Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
	}

	/** Offline login from the launcher with the given password: the screen it opened, or null. */
	protected MainGuiActivity offlineLogin(String password) {
		LoginNewActivity login = launch();
		click(login, R.id.login_for_not_online);
		((EditText) login.findViewById(R.id.loginNewPassword)).setText(password);
		click(login, R.id.login_new_btn);
		return next(login);
	}

	/** Logs in from the launcher: offline (111111) without a server, else online against it. */
	protected MainGuiActivity login(String serverUrl) throws Exception {
		LoginNewActivity login = launch();
		if (serverUrl == null) {
			click(login, R.id.login_for_not_online);
			((EditText) login.findViewById(R.id.loginNewPassword)).setText("111111");
		} else {
			((EditText) login.findViewById(R.id.loginServerAdress)).setText(serverUrl);
			((EditText) login.findViewById(R.id.loginNewPassword)).setText("pc2013");
		}
		click(login, R.id.login_new_btn);
		settle();
		return next(login);
	}

	/** 导入任务 of the stand-in's sample packs; data: the data pack is imported too. */
	protected void importTask(MainGuiActivity main, boolean data) throws Exception {
		SamplePacks.install(new File(PathConstant.PUSH_DYNDEX_PATH).getParentFile().getParentFile());
		click(main, R.id.maingui_btn_retrivedata);
		ImpPuChaTaskActivity imp = next(main);
		click(imp, R.id.impTaskButton);
		settle();
		ShadowAlertDialog.getLatestAlertDialog()
				.getButton(data ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		click(imp, R.id.to_back_btn);
	}

	/** The periodic data fill's table list: the legal-unit table, a new unit's form. */
	protected ReportDisplayActivity newUnit(MainGuiActivity main) {
		click(main, R.id.maingui_btn_datafillzs);
		TableListActivity tables = next(main);
		ListView list = (ListView) tables.findViewById(R.id.tableObjList);
		int units = 0;
		while (!"8600000002013101107003164".equals(((Table) list.getItemAtPosition(units)).getId())) {
			units++;
		}
		shadowOf(list).performItemClick(units);
		SurveyObjListActivity objects = next(tables);
		click(objects, R.id.sur_obj_add);
		return next(objects);
	}

	/** Takes a picture on a capture screen: its preview comes up, and the host's camera, once focused, hands over an empty picture. */
	protected static void shoot(Activity capture) throws Exception {
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) ((SurfaceView) capture
				.findViewById(R.id.sView)).getHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		click(capture, R.id.takePic);
		Field f = capture.getClass().getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(capture);
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		idle();
	}

	/** The activity the given one started last, created and shown. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from) {
		Intent started = shadowOf(from).getNextStartedActivity();
		if (started == null) {
			return null;
		}
		try {
			Class<T> c = (Class<T>) Class.forName(started.getComponent().getClassName());
			return Robolectric.buildActivity(c, started).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the visible view that shows the given text. */
	protected static boolean tap(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			v.performClick();
			idle();
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (tap(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		idle();
	}
}
