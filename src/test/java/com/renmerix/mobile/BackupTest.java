package com.renmerix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.GridView;

import com.renmerix.mobile.domain.PathConstant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/**
 * Settings: a backup, then a restore from it, both picked in the file dialog, and their failures.
 * A class of its own: the signature folder (PathConstant) must lie on this test's external storage.
 */
public class BackupTest extends AppTestBase {

	/** Idles the main thread until the progress dialog of the backup or restore thread is gone. */
	private static void awaitThread() throws Exception {
		for (int i = 0; i < 2000 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing(); i++) {
			idle();
			Thread.sleep(10);
		}
	}

	/** The file the open backup dialog names. */
	private static File backupFile(SetPageActivity set) {
		String name = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "filename");
		return new File(set.getSDPath(), name.endsWith(".renmerix") ? name : name + ".renmerix");
	}

	/** 数据恢复 of the named file, picked in the file dialog through the named folders. */
	private static void restore(SetPageActivity set, String... names) throws Exception {
		click(set, R.id.button_reply);
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView files = (GridView) ((ViewGroup) dialog.findViewById(R.id.file_viewwindow)).getChildAt(0);
		for (String name : names) {
			for (int i = 0; i < files.getCount(); i++) {
				if (name.equals(((Map<?, ?>) files.getItemAtPosition(i)).get("name"))) {
					files.performItemClick(null, i, 0);
					break;
				}
			}
		}
		dialog.findViewById(R.id.filewindow_ok).performClick();
		awaitThread();
	}

	@Test
	public void backupThenRestoreBringsBackASavedReport() throws Exception {
		MainGuiActivity main = offlineLogin("111111");
		importTask(main, false); // its regime pack goes into the backup
		tap(main.getWindow().getDecorView(), main.getString(R.string.button_system_setting));
		SetPageActivity set = next(main);
		SettingsTest.saveReport("张三");
		File signature = new File(PathConstant.getSignaturePath(), "a1.png");
		signature.getParentFile().mkdirs();
		Files.write(signature.toPath(), new byte[] {1, 2, 3});

		click(set, R.id.backupBtn);
		File first = backupFile(set);
		ShadowDialog.getLatestDialog().findViewById(R.id.filewindow_ok).performClick();
		// the zip is written while the main thread waits
		for (int i = 0; i < 400 && !first.exists(); i++) {
			Thread.sleep(10);
		}
		assertTrue(first.exists());
		awaitThread();

		// a folder with files holds the backup's name: no zip can be written there
		Thread.sleep(1000); // the name holds the time to the second
		click(set, R.id.backupBtn);
		File taken = backupFile(set);
		taken.mkdirs();
		Files.write(new File(taken, "a.txt").toPath(), new byte[] {1});
		ShadowDialog.getLatestDialog().findViewById(R.id.filewindow_ok).performClick();
		awaitThread();
		assertEquals("数据备份失败！", SettingsTest.alert());

		SettingsTest.saveReport("李四");
		signature.delete();
		RuntimeEnvironment.getApplication().getSharedPreferences("OFFLINE_USERINFO", 0).edit()
				.putString("offuser", "changed").commit();

		// a file that is no backup can't be restored
		Files.write(new File(set.getSDPath(), "broken.renmerix").toPath(), new byte[64]);
		restore(set, "broken.renmerix");
		assertTrue(SettingsTest.alert().startsWith("数据恢复失败："));
		assertNull(shadowOf(set).getNextStartedActivity());

		// a backup kept in a folder whose name holds the suffix's word
		File folder = new File(set.getSDPath(), "renmerix备份");
		folder.mkdirs();
		Files.move(first.toPath(), new File(folder, first.getName()).toPath());
		restore(set, folder.getName(), first.getName());
		assertEquals("数据恢复已完成，请重新登录。", SettingsTest.alert());
		assertFalse(new File(set.getSDPath(), "备份").exists()); // its copy stays beside it
		SettingsTest.confirm();
		assertEquals(".LoginNewActivity", shadowOf(set).getNextStartedActivity().getComponent().getShortClassName());

		restartProcess();
		assertEquals("张三", SettingsTest.savedReport());
		assertTrue(signature.exists());
		assertEquals("111111", SettingsTest.pref("OFFLINE_USERINFO", "offuser"));
	}
}
