/*
 * Shows a dialog that lists one directory at a time, starting from a given path or the external
 * storage root, so the user can browse folders and, if allowed, files. The inner list view
 * rebuilds its rows from the shared path field on each click. The OK button hands whatever path is
 * current to the DialogListener. Rows are ordered as root shortcut, parent link, folders, then
 * matching files, and each group is sorted by lower-cased name.
 */
package com.renmerix.mobile.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FileSelectDialog extends Dialog {
	/**
	 * Computed once when the class is initialized.
	 */
	public static final String sRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String sParent = "..";
	public static final String sFolder = ".";
	public static final String sEmpty = "";
	public static final String sOnErrorMsg = "no rights to access!";

	private Context context;
	private String title;
	private DialogListener listener;
	private Map<String, Integer> imagemap = null;
	private String path;
	private String suffix = null;
	private boolean needFile = false;

	/**
	 * suffixs is a filter string in which each allowed extension appears as ".ext;". images maps a
	 * file type key to a drawable id, and flag decides whether files are listed at all.
	 */
	public FileSelectDialog(Context context,
			DialogListener dialogListener, String suffixs,
			Map<String, Integer> images, String localpath, boolean flag) {
		super(context, R.style.selectfiledialog);
		this.context = context;
		this.listener = dialogListener;
		this.suffix = suffixs;
		this.imagemap = images;
		this.needFile = flag;
		if (localpath != null) {
			this.path = localpath;
		} else {
			this.path = sRoot;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fileselect);
		FrameLayout layout = (FrameLayout) findViewById(R.id.file_view);
		TextView titleTextView = (TextView) findViewById(R.id.title);
		// The title must be set through setTitle(String) before the dialog is first shown, because
		// it is read only here.
		titleTextView.setText(this.title);
		FileSelectView dialog = new FileSelectView(context);
		layout.addView(dialog);
		((Button) findViewById(R.id.file_ok)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reports the current path, which may be a folder or, after a file row was
				// clicked, a file.
				listener.dialogConfirm(path);
				dismiss();
			}
		});
		((Button) findViewById(R.id.file_cancel)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public String getPath() {
		return path;
	}

	/**
	 * Overloads Dialog.setTitle only to store the text for onCreate; it does not change a dialog
	 * that has already been created.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	class FileSelectView extends ListView implements AdapterView.OnItemClickListener {
		private List<Map<String, Object>> list = null;

		public FileSelectView(Context context) {
			super(context);
			setOnItemClickListener(this);
			refreshFileList();
		}

		/**
		 * 根据文件类型获取链表图标的id
		 * 
		 * @param filetype
		 * @return
		 */
		private int getImageId(String filetype) {
			// Lookup order: the exact key, then the "" key as a default, then 0 for no image.
			if (imagemap != null) {
				if (imagemap.containsKey(filetype)) {
					return imagemap.get(filetype);
				} else if (imagemap.containsKey(sEmpty)) {
					return imagemap.get(sEmpty);
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}

		/**
		 * 获取文件的扩展名
		 * 
		 * @param fileName
		 * @return
		 */
		private String getSuffix(String fileName) {
			// Example: "a.tar.gz" gives "gz", "readme" gives "" and ".hidden" gives "hidden".
			int index = fileName.lastIndexOf('.');
			if (index < 0)
				return sEmpty;
			return fileName.substring(index + 1);
		}

		/**
		 * 显示指定目录下的文件
		 * 
		 * @return 错误代码 -1 表示没有权限访问 其他值表示显示的条目数
		 */
		private int refreshFileList() {
			File[] files = null;
			try {
				// listFiles returns null for a plain file or an unreadable directory. Both cases
				// end in the toast and leave the previous rows in place.
				files = new File(path).listFiles();
			} catch (Exception ex) {
				files = null;
			}

			if (files == null) {
				Toast.makeText(getContext(), sOnErrorMsg, Toast.LENGTH_SHORT).show();
				return -1;
			}

			// The same list object is kept because onItemClick reads rows from it by position.
			if (list != null)
				list.clear();
			else
				list = new ArrayList<Map<String, Object>>(files.length);

			// 下面利用 TreeMap 给list 排序 1、文件夹 2、文件，并且不能重名
			TreeMap<String, Map<String, Object>> tmap = new TreeMap<String, Map<String, Object>>();
			TreeMap<String, Map<String, Object>> tmap2 = new TreeMap<String, Map<String, Object>>();
			// 添加根目录的图标
			if (!path.equals(sRoot)) {
				// Outside the root, two fixed rows come first: one that jumps to the root, and a
				// ".." row whose path is the current directory, resolved to its parent on click.
				Map<String, Object> map = new Hashtable<String, Object>();
				map.put("name", sRoot);
				map.put("path", sRoot);
				map.put("img", getImageId(sRoot));
				list.add(map);
				map = new HashMap<String, Object>();
				map.put("name", sParent);
				map.put("path", path);
				map.put("img", getImageId(sParent));
				list.add(map);
			}

			/*
			 * 添加当前目录的所有文件夹和符合条件的文件
			 */
			for (File file : files) {
				// 添加文件夹
				if (file.isDirectory() && file.listFiles() != null) {
					// Only folders whose listFiles is non-null reach this point, so folders that
					// cannot be listed are left out.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", file.getName());
					map.put("path", file.getPath());
					map.put("img", getImageId(sFolder));
					// Keys are lower-cased, so names that differ only in case collapse to one row,
					// and the one later in listFiles order wins.
					tmap.put(file.getName().toLowerCase(), map);
				}
				// 添加符合条件的文件
				else if (file.isFile() && needFile) {
					String suffix = getSuffix(file.getName()).toLowerCase();
					// No filter, or an empty one, admits every file; otherwise the extension must
					// be non-empty and appear as ".ext;". Example: the filter ".txt;.xml;" admits
					// "Note.TXT" (suffix "txt", ".txt;" found) but not "data" (empty suffix).
					if (FileSelectDialog.this.suffix == null
							|| FileSelectDialog.this.suffix.length() == 0
							|| suffix.length() > 0
							&& FileSelectDialog.this.suffix.indexOf(new StringBuilder(".")
									.append(suffix).append(";").toString()) >= 0) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", file.getName());
						map.put("path", file.getPath());
						map.put("img", getImageId(suffix));
						tmap2.put(file.getName().toLowerCase(), map);
					}
				}
			}
			list.addAll(tmap.values());
			list.addAll(tmap2.values());

			this.setAdapter(new SimpleAdapter(this.getContext(), list,
					R.layout.filedialogitem,
					new String[] { "img", "name", "path" }, new int[] {
							R.id.filedialogitem_img, R.id.filedialogitem_name,
							R.id.filedialogitem_path }));
			// Returns the number of entries in the directory, not the number of rows shown.
			return files.length;
		}

		// 点击事件回调函数
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String filepath = (String) list.get(position).get("path");// 获取当前条目对应的文件地址
			String filename = (String) list.get(position).get("name");// 获取当前条目对应的文件名
			// For "..", the parent of the current directory is taken. At a filesystem top it is
			// null, and the root is used instead.
			if (filename.equals(sParent)) {
				File file = new File(filepath);
				String up = file.getParent();
				if (up != null) {
					path = up;
				} else {
					path = sRoot;
				}
			} else {
				// This may be a folder or a file path. For a file, the refresh that follows fails
				// and keeps the old rows, but the path stays changed.
				path = filepath;
			}
			refreshFileList();
		}
	}
}
