package com.renmerix.mobile.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.renmerix.mobile.application.AppUtil;
import com.renmerix.mobile.application.DynUtils;
import com.renmerix.mobile.check.DynLoadManager;
import com.renmerix.mobile.domain.PathConstant;
import com.renmerix.mobile.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonUtil {

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 防止输入框获取焦点弹出软键盘
	 */
	public static void setSoftInputMode(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Deletes a file or a whole directory tree.
	 */
	public static void deletefile(String path) {
		FileOperationUtil.deleteFileOrDirectory(path);
	}

	/**
	 * Deletes a file or a whole directory tree.
	 */
	public static void fileDelete(String path) {
		FileOperationUtil.deleteFileOrDirectory(path);
	}

	/**
	 * Copies src to dst, creating dst's folders; false when the copy fails.
	 */
	public static boolean fileCopy(File src, File dst) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File parent = dst.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the contents of directory srcDir into dstDir, sub-folders included.
	 */
	public static void folderCopy(String srcDir, String dstDir) {
		File[] files = new File(srcDir).listFiles();
		if (files == null) {
			return;
		}
		new File(dstDir).mkdirs();
		for (File file : files) {
			File target = new File(dstDir, file.getName());
			if (file.isDirectory()) {
				folderCopy(file.getPath(), target.getPath());
			} else {
				fileCopy(file, target);
			}
		}
	}

	/**
	 * 组织机构代码只能由数字和大写字母组成; an empty or null code is left to the callers.
	 */
	public static boolean isOrgCodeValid(String orgCode) {
		if (orgCode == null) {
			return true;
		}
		for (int i = 0; i < orgCode.length(); i++) {
			char c = orgCode.charAt(i);
			if (!((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z'))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isNetworkConnected(Context context) {
		return NetworkUtil.isNetworkOk(context);
	}

	/**
	 * After a new regime pack has been unpacked: re-reads its info.properties and drops the parsed
	 * forms and the loaded rule engines, so both are built again from the new pack.
	 */
	public static void reLoadDynDex() {
		DynUtils.initProps(PathConstant.DYNDEX_DIRNAME + File.separator + "info.properties");
		AppUtil.clearMobileReport();
		DynLoadManager.clearCache();
	}

	/**
	 * Sets the height of a ListView placed in a scrolling layout to the sum of its visible rows
	 * and the dividers between them, so that every row shows.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int widthSpec = listView.getWidth() > 0
				? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		int rows = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			if (item.getVisibility() == View.GONE) {
				continue;
			}
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
			rows++;
		}
		if (rows > 1) {
			totalHeight += listView.getDividerHeight() * (rows - 1);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
		} else {
			params.height = totalHeight;
		}
		listView.setLayoutParams(params);
	}

	/**
	 * Doubles single quotes for a value written inside a quoted SQL literal.
	 */
	public static String toSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * For a value put between the % of a LIKE pattern that has no ESCAPE clause: a typed % is
	 * turned into _, so that both wildcards stand for exactly one character (the typed one among
	 * them) and a typed % no longer matches any run of text.
	 */
	public static String toSqlLike(String value) {
		return value == null ? null : value.replace('%', '_');
	}
}
