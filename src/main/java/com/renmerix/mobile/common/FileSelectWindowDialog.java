/*
 * Shows a dialog for picking a folder, or a file of one extension, under external storage, and
 * hands the chosen path and file name to a DialogWindowListener. The dialog keeps a current path.
 * The root and parent buttons and taps in the grid change it, and
 * FileSelectWindowView.refreshFileList rebuilds the grid from it, folders before matching files,
 * with a new MyAdapter each time. A type of "backup" or "replydata" hides the name and format rows
 * and fixes the suffix; otherwise the format spinner sets the suffix and rewrites the typed name.
 * On confirm the name gets its suffix, and in restore mode the path must name a matching file.
 */
package com.renmerix.mobile.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renmerix.mobile.R;
import com.renmerix.mobile.domain.Item;
import com.renmerix.mobile.domain.MobileConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FileSelectWindowDialog extends Dialog {
    private Context context;
    /**
     * Replaced on every successful listing, so a selection set on it lasts only until the next
     * folder is shown.
     */
    FileSelectWindowDialog.MyAdapter adapter;
    /**
     * Maps a lower-case extension to an icon resource. The key "." gives the folder icon and ""
     * gives the fallback for any other extension.
     */
    private Map<String, Integer> imagemap = null;
    private DialogWindowListener listener;
    /**
     * When false, the grid lists folders only.
     */
    private boolean needFile;
    public static final String sFolder = ".";
    public static final String sEmpty = "";
    public static final String sParent = "..";
    /**
     * Shared by all instances. A constructor given a non-null path overwrites it, so the root
     * button and later dialogs opened with a null path start from that folder.
     */
    public static String sRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String sOnErrorMsg = "no rights to access!";
    /**
     * The one extension, compared against lower-cased file extensions, that lets a file appear in
     * the grid.
     */
    private String suffix;
    /**
     * The folder being shown, or the path of a file after that file was tapped.
     */
    private String path;
    /**
     * Set by setFilename or read from the name field on confirm; after confirm it carries the
     * suffix.
     */
    private String filename;
    private String title;
    private TextView viewPath;
    private FileSelectWindowDialog.FileSelectWindowView fView;
    private EditText reEdit;
    private boolean isEditTextFocus;
    /**
     * The extension added to the file name on confirm; it is set by the spinner, or fixed in
     * backup and restore modes.
     */
    private String currentFileSuffix;
    /**
     * Selects the mode: "backup", "replydata" for restore, or any other value for a plain save.
     */
    private String type;

    /**
     * A null path starts at the shared root, while a non-null path becomes both the start and the
     * new shared root. isEditTextFocus picks the soft input mode that onCreate applies.
     */
    public FileSelectWindowDialog(Context context, DialogWindowListener listener, String suffix, Map<String, Integer> imagemap, String path, boolean needFile, boolean isEditTextFocus, String type) {
        super(context, R.style.selectfiledialog);
        this.context = null;
        this.needFile = false;
        this.imagemap = null;
        this.suffix = null;
        this.viewPath = null;
        this.isEditTextFocus = false;
        this.currentFileSuffix = null;
        this.context = context;
        this.listener = listener;
        this.suffix = suffix;
        this.imagemap = imagemap;
        this.needFile = needFile;
        if (path != null) {
            this.path = path;
            sRoot = path;
        } else {
            this.path = sRoot;
        }

        this.isEditTextFocus = isEditTextFocus;
        this.type = type;
    }

    public String getFilename() {
        return this.filename;
    }

    /**
     * Only resets path; the touch handler reloads the grid afterwards.
     */
    private void backRoot() {
        this.path = sRoot;
    }

    /**
     * Only changes path; the caller reloads the grid. It moves up only when the parent can be
     * listed, and otherwise shows the error and stays put. At a path with no parent it returns to
     * the root. Example: from /a/b it moves to /a if /a can be listed.
     */
    private void backUpParent() {
        File parent = new File(this.path);
        parent = parent.getParentFile();
        if (parent != null) {
            if (parent.listFiles() != null) {
                this.path = parent.getPath();
            } else {
                CommonUtil.showMessage(this.context, sOnErrorMsg);
            }
        } else {
            this.path = sRoot;
        }

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * viewPath must be looked up before FileSelectWindowView is built, because that view's
     * constructor lists the folder at once and writes the path into the label.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fileselectwindow);
        this.viewPath = (TextView)this.findViewById(R.id.exportPath);
        this.reEdit = (EditText)this.findViewById(R.id.refilenameEdit);
        TextView savasTitle = (TextView)this.findViewById(R.id.saveastitle);
        final LinearLayout fnameEditLayout = (LinearLayout)this.findViewById(R.id.fname_edit_layout);
        LinearLayout typeEditLayout = (LinearLayout)this.findViewById(R.id.type_edit_layout);
        // Shows any name given through setFilename before the dialog was created.
        this.reEdit.setText(this.filename);
        // Backup and restore hide the name and type rows and fix the suffix to "renmerix", so the
        // spinner choice plays no part in those modes.
        if ("backup".equals(this.type)) {
            savasTitle.setText("数据备份");
            fnameEditLayout.setVisibility(8);
            typeEditLayout.setVisibility(8);
            this.currentFileSuffix = "renmerix";
        } else if ("replydata".equals(this.type)) {
            savasTitle.setText("数据恢复");
            fnameEditLayout.setVisibility(8);
            typeEditLayout.setVisibility(8);
            this.currentFileSuffix = "renmerix";
        }

        final LinearLayout backrootLayout = (LinearLayout)this.findViewById(R.id.backrootLayout);
        final LinearLayout backparentLayout = (LinearLayout)this.findViewById(R.id.backparentLayout);
        if (this.isEditTextFocus) {
            this.getWindow().setSoftInputMode(18);
        } else {
            this.getWindow().setSoftInputMode(16);
        }

        FrameLayout fileViewWindow = (FrameLayout)this.findViewById(R.id.file_viewwindow);
        TextView Title = (TextView)this.findViewById(R.id.titlewindow);
        Title.setText(this.title);
        // Building the grid lists the current path immediately.
        this.fView = new FileSelectWindowDialog.FileSelectWindowView(this.context);
        fileViewWindow.addView(this.fView);
        ImageButton backRootButton = (ImageButton)this.findViewById(R.id.back_root);
        backRootButton.setBackgroundResource(R.drawable.filedialog_root);
        backRootButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The path moves on action 0, and the grid is reloaded and the tint restored on
                // action 1. Returning false leaves the event to the button's own handling.
                if (event.getAction() == 0) {
                    backrootLayout.setBackgroundColor(FileSelectWindowDialog.this.context.getResources().getColor(R.color.gray));
                    FileSelectWindowDialog.this.backRoot();
                } else if (event.getAction() == 1) {
                    FileSelectWindowDialog.this.fView.refreshFileList();
                    backrootLayout.setBackgroundColor(FileSelectWindowDialog.this.context.getResources().getColor(R.color.darkgray));
                }

                return false;
            }
        });
        ImageButton backParentButton = (ImageButton)this.findViewById(R.id.back_parent);
        backParentButton.setBackgroundResource(R.drawable.filedialog_folder_up);
        backParentButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Same split as the root button: move up on action 0, then reload and restore the
                // tint on action 1.
                if (event.getAction() == 0) {
                    backparentLayout.setBackgroundColor(FileSelectWindowDialog.this.context.getResources().getColor(R.color.gray));
                    FileSelectWindowDialog.this.backUpParent();
                } else if (event.getAction() == 1) {
                    FileSelectWindowDialog.this.fView.refreshFileList();
                    backparentLayout.setBackgroundColor(FileSelectWindowDialog.this.context.getResources().getColor(R.color.darkgray));
                }

                return false;
            }
        });
        Button okButton = (Button)this.findViewById(R.id.filewindow_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Where the name row shows, the name typed there is taken. A null or empty name
                // becomes "". Any other name gets ".suffix" appended unless it already ends with
                // the suffix, so "data" with "csv" becomes "data.csv".
                if (fnameEditLayout.getVisibility() == View.VISIBLE) {
                    FileSelectWindowDialog.this.filename = FileSelectWindowDialog.this.reEdit.getText().toString();
                }
                if (FileSelectWindowDialog.this.filename != null && !FileSelectWindowDialog.this.filename.equals("")) {
                    // The check uses endsWith, so a name such as "mycsv" with suffix "csv" is kept
                    // as typed and gets no dot.
                    if (FileSelectWindowDialog.this.filename != null && !FileSelectWindowDialog.this.filename.endsWith(FileSelectWindowDialog.this.currentFileSuffix)) {
                        FileSelectWindowDialog.this.filename = FileSelectWindowDialog.this.filename + "." + FileSelectWindowDialog.this.currentFileSuffix;
                    }
                } else {
                    FileSelectWindowDialog.this.filename = "";
                }

                // Restore only confirms when path itself ends with "renmerix". That happens after a
                // matching file was tapped, since a tap stores the file's path in path.
                if ("replydata".equals(FileSelectWindowDialog.this.type)) {
                    if (MobileConstant.isValid(FileSelectWindowDialog.this.path) && FileSelectWindowDialog.this.path.endsWith("renmerix")) {
                        FileSelectWindowDialog.this.listener.dialogConfirm(FileSelectWindowDialog.this.path, FileSelectWindowDialog.this.filename);
                        FileSelectWindowDialog.this.dismiss();
                    } else {
                        CommonUtil.showMessage(FileSelectWindowDialog.this.context, "请选择将要恢复的文件！");
                    }
                } else {
                    // Plain saves and backups confirm with whatever path is current, whether that
                    // is a folder or a tapped file.
                    FileSelectWindowDialog.this.listener.dialogConfirm(FileSelectWindowDialog.this.path, FileSelectWindowDialog.this.filename);
                    FileSelectWindowDialog.this.dismiss();
                }

            }
        });
        Button cancelButton = (Button)this.findViewById(R.id.filewindow_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FileSelectWindowDialog.this.dismiss();
            }
        });
        Spinner filetypSpinner = (Spinner)this.findViewById(R.id.filetypeSpinner);
        // Each entry is read as "label-value". An entry with exactly one hyphen splits into shown
        // text and suffix, so "Text-txt" shows Text and yields txt. Any other entry, such as one
        // with no hyphen or two, serves as both text and value.
        String[] filetypeArray = this.context.getResources().getStringArray(R.array.filetypeArray);
        List<Item> list = new ArrayList();
        if (filetypeArray != null) {
            for(int i = 0; i < filetypeArray.length; ++i) {
                String entry = filetypeArray[i];
                String[] sp = entry.split("-");
                Item item = new Item();
                if (sp.length == 2) {
                    item.setValue(sp[1]);
                    item.setText(sp[0]);
                } else {
                    item.setValue(entry);
                    item.setText(entry);
                }

                item.setShowValue(false);
                list.add(item);
            }
        }

        ArrayAdapter<Item> adapter = new ArrayAdapter(this.context, R.layout.style_spinner, list.toArray(new Item[0]));
        filetypSpinner.setAdapter(adapter);
        filetypSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner)parent;
                Item item = (Item)spinner.getItemAtPosition(position);
                FileSelectWindowDialog.this.currentFileSuffix = item.getValue();
                // Keeps only the part of the typed name before its first dot and appends the new
                // suffix. For example, "report.csv" or "report" with txt both become "report.txt",
                // and an empty field becomes ".txt". The caret then moves to the end.
                String value = FileSelectWindowDialog.this.reEdit.getText().toString();
                String[] sp = value.split("\\.");
                if (sp.length > 1) {
                    FileSelectWindowDialog.this.reEdit.setText(sp[0] + "." + item.getValue());
                    Selection.setSelection(FileSelectWindowDialog.this.reEdit.getText(), FileSelectWindowDialog.this.reEdit.getText().length());
                } else {
                    FileSelectWindowDialog.this.reEdit.setText(value + "." + item.getValue());
                    Selection.setSelection(FileSelectWindowDialog.this.reEdit.getText(), FileSelectWindowDialog.this.reEdit.getText().length());
                }

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Grid of entries for the current path. Its list holds the rows the adapter shows, each a map
     * with name, path and img keys, and a row's index is the grid position that onItemClick
     * receives.
     */
    class FileSelectWindowView extends GridView implements OnItemClickListener {
        private List<Map<String, Object>> list = null;

        public FileSelectWindowView(Context context) {
            super(context);
            this.setOnItemClickListener(this);
            this.refreshFileList();
        }

        /**
         * Looks up the icon for a suffix, falls back to the "" entry and then to 0, and gives 0
         * for every entry when there is no map. Example: with no "txt" key but a "" key, a txt
         * file gets the "" icon.
         */
        private int getImageId(String suffix) {
            return FileSelectWindowDialog.this.imagemap != null ? (Integer)(FileSelectWindowDialog.this.imagemap.containsKey(suffix) ? FileSelectWindowDialog.this.imagemap.get(suffix) : (FileSelectWindowDialog.this.imagemap.containsKey(FileSelectWindowDialog.sEmpty) ? FileSelectWindowDialog.this.imagemap.get(FileSelectWindowDialog.sEmpty) : 0)) : 0;
        }

        /**
         * lastIndexOf(46) finds the last '.'. So "a.tar.gz" gives "gz", "name." gives an empty
         * suffix, and a name with no dot gives sEmpty.
         */
        private String getSuffix(String filename) {
            int i = filename.lastIndexOf(46);
            if (i >= 0) {
                return filename.substring(i + 1);
            }

            return FileSelectWindowDialog.sEmpty;
        }

        /**
         * Returns -1 and leaves the old rows in place when path cannot be listed, as when it names
         * a file. Otherwise it returns the number of raw entries in the folder, not the number
         * shown. The path label is updated first in both cases.
         */
        private int refreshFileList() {
            this.setVerticalSpacing(40);
            FileSelectWindowDialog.this.viewPath.setText(FileSelectWindowDialog.this.path);
            this.setNumColumns(3);
            File[] currentFiles = null;

            try {
                currentFiles = (new File(FileSelectWindowDialog.this.path)).listFiles();
            } catch (Exception e) {
            }

            if (currentFiles == null) {
                return -1;
            } else {
                // The same list object is reused across refreshes and handed to each new adapter.
                if (this.list != null) {
                    this.list.clear();
                } else {
                    this.list = new ArrayList(currentFiles.length);
                }

                // directories first, then matching files, each sorted by lower-case name
                Map<String, Map<String, Object>> dir = new TreeMap();
                Map<String, Map<String, Object>> files = new TreeMap();
                int length = currentFiles.length;

                for(int i = 0; i < length; ++i) {
                    File currentFile = currentFiles[i];
                    // Folders that cannot be listed are left out, so they cannot be entered from
                    // the grid.
                    if (currentFile.isDirectory() && currentFile.listFiles() != null) {
                        Map<String, Object> temp = new HashMap();
                        temp.put("name", currentFile.getName());
                        temp.put("path", currentFile.getPath());
                        temp.put("img", this.getImageId(FileSelectWindowDialog.sFolder));
                        // Keys are lower-case names, so two names that differ only in case
                        // collide, and the later one in listFiles order replaces the earlier. The
                        // TreeMap also sorts entries by these keys.
                        dir.put(currentFile.getName().toLowerCase(), temp);
                    } else if (currentFile.isFile() && FileSelectWindowDialog.this.needFile) {
                        String fsuffix = this.getSuffix(currentFile.getName()).toLowerCase();
                        if (FileSelectWindowDialog.this.suffix != null && FileSelectWindowDialog.this.suffix.equals(fsuffix)) {
                            Map<String, Object> temp = new HashMap();
                            temp.put("name", currentFile.getName());
                            temp.put("path", currentFile.getPath());
                            temp.put("img", this.getImageId(fsuffix));
                            files.put(currentFile.getName().toLowerCase(), temp);
                        }
                    }
                }

                Iterator<Map<String, Object>> iterator = dir.values().iterator();

                while(iterator.hasNext()) {
                    Map<String, Object> dirMap = iterator.next();
                    this.list.add(dirMap);
                }

                iterator = files.values().iterator();

                while(iterator.hasNext()) {
                    Map<String, Object> filesMap = iterator.next();
                    this.list.add(filesMap);
                }

                // A new adapter starts with no selected item, so the highlight from the previous
                // folder is dropped.
                FileSelectWindowDialog.this.adapter = new FileSelectWindowDialog.MyAdapter(this.getContext(), this.list);
                this.setAdapter(FileSelectWindowDialog.this.adapter);
                return currentFiles.length;
            }
        }

        /**
         * Tapping a folder stores its path and lists it. Tapping a file stores the file's path;
         * the listing then fails, so the grid keeps the folder's rows with that file highlighted,
         * and the label shows the file path that confirm passes on.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String path = (String)this.list.get(position).get("path");
            String name = (String)this.list.get(position).get("name");
            // In backup mode, tapping an entry whose name ends with "renmerix" does nothing.
            if ("backup".equals(FileSelectWindowDialog.this.type) && name.endsWith("renmerix")) {
                return;
            }

            // An entry named sParent moves to the parent of its stored path, or to the root when
            // that path has none.
            if (name.equals(FileSelectWindowDialog.sParent)) {
                File parentFile = (new File(path)).getParentFile();
                if (parentFile != null) {
                    FileSelectWindowDialog.this.path = parentFile.getPath();
                } else {
                    FileSelectWindowDialog.this.path = FileSelectWindowDialog.sRoot;
                }
            } else {
                FileSelectWindowDialog.this.path = path;
            }

            // The highlight goes on the current adapter before the reload. It survives only when
            // the reload fails and that adapter is kept.
            FileSelectWindowDialog.this.adapter.setSelectItem(position);
            FileSelectWindowDialog.this.adapter.notifyDataSetInvalidated();
            this.refreshFileList();
        }
    }

    /**
     * Binds the row maps to grid cells and tints the selected cell. It holds the given list by
     * reference, so later changes to that list show after a notify.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<Map<String, Object>> mdatas;
        private int selectItem = -1;

        public MyAdapter(Context ctx, List<Map<String, Object>> datas) {
            this.mInflater = LayoutInflater.from(ctx);
            this.mdatas = datas;
        }

        public int getCount() {
            return this.mdatas.size();
        }

        public Object getItem(int position) {
            return this.mdatas.get(position);
        }

        public long getItemId(int position) {
            // Every row reports id 0; onItemClick works from positions instead.
            return 0L;
        }

        public View getView(int position, View view, ViewGroup parent) {
            FileSelectWindowDialog.ViewHolder viewHolder = null;
            // Recycled cells carry their ViewHolder in the tag, so findViewById runs only when a
            // cell is first inflated.
            if (view == null) {
                viewHolder = new FileSelectWindowDialog.ViewHolder();
                view = this.mInflater.inflate(R.layout.filedialogitemwindow, (ViewGroup)null);
                viewHolder.name = (TextView)view.findViewById(R.id.filedialogitemwindow_name);
                viewHolder.img = (ImageView)view.findViewById(R.id.filedialogitemwindow_img);
                view.setTag(viewHolder);
            } else {
                viewHolder = (FileSelectWindowDialog.ViewHolder)view.getTag();
            }

            viewHolder.img.setBackgroundResource((Integer)this.mdatas.get(position).get("img"));
            viewHolder.name.setText((String)this.mdatas.get(position).get("name"));
            // Backgrounds are set only once an item is selected; until then cells keep the
            // layout's own background.
            if (this.selectItem != -1) {
                if (position == this.selectItem) {
                    view.setBackgroundColor(FileSelectWindowDialog.this.context.getResources().getColor(R.color.silver));
                } else {
                    view.setBackgroundColor(FileSelectWindowDialog.this.context.getResources().getColor(R.color.white));
                }
            }

            return view;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    /**
     * Holds the child views of one grid cell.
     */
    public class ViewHolder {
        public ImageView img;
        public TextView name;

        public ViewHolder() {
        }
    }
}
