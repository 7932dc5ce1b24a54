/*
 * Checks that a restore undoes every change made after a backup. The test logs in offline, opens
 * settings, saves a report and writes a signature file, then runs the backup through the file
 * dialog. It then changes the report, deletes the signature and overwrites the offline user
 * preference. Finally it restores, restarts the process and expects all three back as they were.
 */
package com.renmerix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renmerix.mobile.domain.PathConstant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/**
 * Settings: a backup, then a restore from it, both picked in the file dialog. A class of its own:
 * the signature folder (PathConstant) must lie on this test's external storage.
 */
public class BackupTest extends AppTestBase {

	@Test
	public void backupThenRestoreBringsBackASavedReport() throws Exception {
		MainGuiActivity main = offlineLogin("111111");
		tap(main.getWindow().getDecorView(), main.getString(R.string.button_system_setting));
		SetPageActivity set = next(main);
		SettingsTest.saveReport("张三");
		File signature = new File(PathConstant.getSignaturePath(), "a1.png");
		signature.getParentFile().mkdirs();
		// The bytes only need to exist, since the test checks just that the file reappears.
		Files.write(signature.toPath(), new byte[] {1, 2, 3});

		click(set, R.id.backupBtn);
		ShadowDialog.getLatestDialog().findViewById(R.id.filewindow_ok).performClick();
		settle();

		// Each of the three changes gives the restore something it has to reverse.
		SettingsTest.saveReport("李四");
		signature.delete();
		RuntimeEnvironment.getApplication().getSharedPreferences("OFFLINE_USERINFO", 0).edit()
				.putString("offuser", "changed").commit();

		click(set, R.id.button_reply);
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView files = (GridView) ((ViewGroup) dialog.findViewById(R.id.file_viewwindow)).getChildAt(0);
		// Every entry whose name ends in .renmerix is picked before the dialog is confirmed.
		for (int i = 0; i < files.getCount(); i++) {
			if (((String) ((Map<?, ?>) files.getItemAtPosition(i)).get("name")).endsWith(".renmerix")) {
				files.performItemClick(null, i, 0);
			}
		}
		dialog.findViewById(R.id.filewindow_ok).performClick();
		settle();
		assertEquals("数据恢复已完成，请重新登录。", SettingsTest.alert());
		SettingsTest.confirm();
		assertEquals(".LoginNewActivity", shadowOf(set).getNextStartedActivity().getComponent().getShortClassName());

		// Preferences and databases are read again from their files, so the assertions see what
		// the restore wrote.
		restartProcess();
		assertEquals("张三", SettingsTest.savedReport());
		assertTrue(signature.exists());
		assertEquals("111111", SettingsTest.pref("OFFLINE_USERINFO", "offuser"));
	}
}
