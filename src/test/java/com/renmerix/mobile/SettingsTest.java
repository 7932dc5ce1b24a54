/*
 * Drives the settings screen, the separate password screen and the older login screen through
 * Robolectric. It then checks each outcome where the app keeps it: shared preferences, the report
 * database, and whether an offline login with a given password gets through, with a null from
 * offlineLogin counting as refused. settings() needs the offline password to be "111111" when a
 * test begins, and a test that changes it sees the change in its own later logins. The alert
 * helpers read and answer the newest alert dialog, so they must follow the step that shows one.
 */
package com.renmerix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Process;
import android.widget.EditText;

import com.renmerix.mobile.application.ConfigUtils;
import com.renmerix.mobile.dao.ReadOnlyDAO;
import com.renmerix.mobile.data.UserDataProcess;
import com.renmerix.mobile.database.DatabaseManager;
import com.renmerix.mobile.systemsetting.ModifyPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** Settings (main menu → 系统设置), the password screens and the older login screen. */
public class SettingsTest extends AppTestBase {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Mode 0 is private, and a missing key reads as "", so a cleared preference and one never
	 * written compare the same.
	 */
	static String pref(String file, String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).getString(key, "");
	}

	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * idle() runs the work the click posted to the main looper, such as the next dialog or an
	 * activity start, before the caller asserts on it.
	 */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** A report saved the way the data-entry screen saves one. */
	static void saveReport(String value) {
		// The keys follow the report layout the census server reads: 1000000000 is the table id,
		// 1000000001 the period and 1000000002 the code. savedReport looks the report up by these
		// same three values.
		Map<Integer, String> report = new HashMap<Integer, String>();
		report.put(1000000000, "8600000002013101107003164");
		report.put(1000000001, "20130000");
		report.put(1000000002, "110101001001001");
		report.put(1000000025, "86110101001001");
		report.put(10000002, value);
		new UserDataProcess(null, RuntimeEnvironment.getApplication()).saveUserDatas(report);
	}

	/**
	 * Reads back the field saveReport wrote under 10000002; the reset test expects null once the
	 * report is gone.
	 */
	static String savedReport() {
		return ((DatabaseManager) WFApplication.getBean("databaseManager"))
				.query("8600000002013101107003164", "110101001001001", "20130000").get(10000002);
	}

	SetPageActivity settings() {
		MainGuiActivity main = offlineLogin("111111");
		assertTrue(tap(main.getWindow().getDecorView(), main.getString(R.string.button_system_setting)));
		return next(main);
	}

	/**
	 * With needSelectPcxq set to "1" in ConfigUtils' static props, which the whole process shares,
	 * a two-digit village code is refused with an alert and the screen stays open. "007" is
	 * accepted and kept as text with its leading zeros, and a newly built settings screen fills
	 * the field from that preference.
	 */
	@Test
	public void villageNumberIsSavedAndReadBack() throws Exception {
		((Properties) getStatic(ConfigUtils.class, "props")).setProperty("needSelectPcxq", "1");
		SetPageActivity set = settings();
		type(set, R.id.village_number_text, "12");
		click(set, R.id.commandButton_makesure);
		assertEquals("小区代码输入有误,请重新输入！", alert());
		assertFalse(set.isFinishing());
		type(set, R.id.village_number_text, "007");
		click(set, R.id.commandButton_makesure);
		assertTrue(set.isFinishing());
		assertEquals("007", pref("VILLAGE_NUMBER", "V_NUMBER"));
		set = Robolectric.buildActivity(SetPageActivity.class).setup().get();
		assertEquals("007", ((EditText) set.findViewById(R.id.village_number_text)).getText().toString());
	}

	@Test
	public void offlinePasswordChangeNeedsTheOldPassword() {
		SetPageActivity set = settings();
		type(set, R.id.oldpassword, "123");
		type(set, R.id.newpassword, "abc");
		type(set, R.id.newpassword2, "abc");
		click(set, R.id.passwordBtn);
		assertEquals("离线旧密码输入错误！", alert());
		// Only the old password is retyped; the two new-password fields still hold "abc".
		type(set, R.id.oldpassword, "111111");
		click(set, R.id.passwordBtn);
		assertEquals("离线密码修改成功！", alert());
		assertNull(offlineLogin("111111"));
		assertTrue(offlineLogin("abc") instanceof MainGuiActivity);
		click(set, R.id.resetoffline);
		assertEquals("jjpc", pref("OFFLINE_USERINFO", "offuser"));
	}

	@Test
	public void systemResetClearsTheDataAndRelaunches() throws Exception {
		SetPageActivity set = settings();
		saveReport("张三");
		// The reset takes two confirms. The first accepts the reset dialog; the second dismisses
		// the completion message, which starts LoginNewActivity and kills the process.
		click(set, R.id.resetsystemBtn);
		confirm();
		assertEquals("系统重置已完成，请重新登录。", alert());
		confirm();
		// The short class name begins with a dot when the class lies in the app's own package.
		assertEquals(".LoginNewActivity", shadowOf(set).getNextStartedActivity().getComponent().getShortClassName());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		restartProcess();
		assertNull(savedReport());
		assertEquals("", pref("OFFLINE_USERINFO", "offuser"));
		// the read-only region database comes back from the app's assets
		assertEquals("多福巷社区", ((ReadOnlyDAO) WFApplication.getBean("ReadOnlyDAO"))
				.getCanton("110101001001").getVillage());
	}

	@Test
	public void modifyPasswordChangesTheNextOfflineLogin() {
		offlineLogin("111111");
		SystemSettingActivity system = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		click(system, R.id.modifyPasswordButton);
		ModifyPasswordActivity modify = next(system);
		type(modify, R.id.oldPasswordEdit, "111111");
		type(modify, R.id.newPasswordEdit, "xyz");
		type(modify, R.id.newPasswordConfirmEdit, "xyz");
		click(modify, R.id.exeModifyPassword);
		assertTrue(modify.isFinishing());
		assertNull(offlineLogin("111111"));
		assertTrue(offlineLogin("xyz") instanceof MainGuiActivity);
	}

	/**
	 * Only the password is typed here; "jjpc" gets through, and the testWidget view then opens the
	 * settings screen.
	 */
	@Test
	public void olderLoginScreenLogsInOffline() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.passwordEdit, "jjpc");
		assertTrue(tap(login.getWindow().getDecorView(), "登录"));
		assertTrue(next(login) instanceof MainGuiActivity);
		click(login, R.id.testWidget);
		assertTrue(next(login) instanceof SetPageActivity);
	}
}
