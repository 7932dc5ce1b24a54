package com.renmerix.mobile.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.renmerix.mobile.domain.CodeItem;
import com.renmerix.mobile.domain.GrpSet;
import com.renmerix.mobile.domain.Item;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.PageGroup;
import com.renmerix.mobile.widget.CheckBoxGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表视图取值工具：读取、清除、收集TableStyleProcess生成的录入控件的值。
 * A data view has a full id (MobileConstant.parseModelId2Id) or one of the fixed hidden ids
 * 1000000000..1000000028 of the report (table id, period, key, status ...).
 */
public class StyleUtils {

	private StyleUtils() {
	}

	private static boolean isDataId(int id) {
		return MobileConstant.isModelId(id)
				|| (MobileConstant.TABLEID_ID <= id && id <= MobileConstant.ATTACHMENT_LAYOUT_ID);
	}

	/**
	 * The value a view holds, as it is saved: the text of a text field (the code of a chosen
	 * code-list entry), the value of the selected spinner entry, the content description of the
	 * checked radio button or check box, or of all checked boxes of a CheckBoxGroup joined by the
	 * group's itemLinkStr. "" when nothing is entered or chosen; null for a view that holds no
	 * value.
	 */
	public static String getViewValue(View view) {
		if (view instanceof Spinner) {
			Object o = ((Spinner) view).getSelectedItem();
			String value;
			if (o instanceof Item) {
				value = ((Item) o).getValue();
			} else if (o instanceof GrpSet) {
				value = ((GrpSet) o).getCode();
			} else if (o instanceof CodeItem) {
				value = ((CodeItem) o).getCode();
			} else {
				value = o == null ? null : o.toString();
			}
			return value == null ? "" : value;
		} else if (view instanceof RadioGroup) {
			RadioGroup rg = (RadioGroup) view;
			for (int i = 0; i < rg.getChildCount(); i++) {
				View child = rg.getChildAt(i);
				if (child instanceof RadioButton && ((RadioButton) child).isChecked()) {
					return text(child.getContentDescription());
				}
			}
			return "";
		} else if (view instanceof CheckBoxGroup) {
			CheckBoxGroup group = (CheckBoxGroup) view;
			String link = "";
			if (group.getTag() instanceof PageGroup && ((PageGroup) group.getTag()).getItemLinkStr() != null) {
				link = ((PageGroup) group.getTag()).getItemLinkStr();
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (child instanceof CheckBox && ((CheckBox) child).isChecked()) {
					if (sb.length() > 0) {
						sb.append(link);
					}
					sb.append(text(child.getContentDescription()));
				}
			}
			return sb.toString();
		} else if (view instanceof CheckBox) {
			CheckBox cb = (CheckBox) view;
			return cb.isChecked() ? text(cb.getContentDescription()) : "";
		} else if (view instanceof AutoCompleteTextView) {
			// A chosen entry shows as "code name"; the code is what is saved.
			String text = ((AutoCompleteTextView) view).getText().toString();
			Adapter adapter = ((AutoCompleteTextView) view).getAdapter();
			Object o = adapter instanceof WFArrayAdapter ? ((WFArrayAdapter<?>) adapter).findItem(text) : null;
			if (o instanceof CodeItem && MobileConstant.isValid(((CodeItem) o).getCode())) {
				return ((CodeItem) o).getCode();
			}
			return text;
		} else if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		return null;
	}

	private static String text(CharSequence cs) {
		return cs == null ? "" : cs.toString();
	}

	/**
	 * Every data view's value under its id. Views whose PageGroup is marked not to be reported
	 * (and everything inside them) are left out.
	 */
	public static Map<Integer, String> fetchUserDatas(ViewGroup root) {
		Map<Integer, String> datas = new HashMap<Integer, String>();
		collect(root, datas);
		return datas;
	}

	private static void collect(View view, Map<Integer, String> datas) {
		if (view.getTag() instanceof PageGroup && !((PageGroup) view.getTag()).isNeedReport()) {
			return;
		}
		if (isDataId(view.getId())) {
			String value = getViewValue(view);
			if (value != null) {
				datas.put(view.getId(), value);
			}
		}
		if (view instanceof ViewGroup && !(view instanceof RadioGroup) && !(view instanceof CheckBoxGroup)
				&& !(view instanceof Spinner)) {
			ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				collect(vg.getChildAt(i), datas);
			}
		}
	}

	/** All views below root, depth first. */
	public static List<View> fetchViews(ViewGroup root) {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			views.add(child);
			if (child instanceof ViewGroup) {
				views.addAll(fetchViews((ViewGroup) child));
			}
		}
		return views;
	}

	/** Empties an input view; a layout has all the input views inside it emptied. */
	public static void clearViewValue(View view) {
		if (view == null) {
			return;
		}
		if (view instanceof Spinner) {
			Spinner sp = (Spinner) view;
			if (sp.getCount() > 0) {
				sp.setSelection(0);
			}
		} else if (view instanceof RadioGroup) {
			((RadioGroup) view).clearCheck();
		} else if (view instanceof CheckBox) {
			((CheckBox) view).setChecked(false);
		} else if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				clearViewValue(vg.getChildAt(i));
			}
		} else if (view instanceof EditText) {
			((TextView) view).setText("");
		}
	}

	/** Empties every data view of block dataIndex below root. */
	public static void clearUserDatas(ViewGroup root, int dataIndex) {
		for (View view : fetchViews(root)) {
			if (MobileConstant.isModelId(view.getId())
					&& MobileConstant.parseId2DataIndex(view.getId()) == dataIndex) {
				clearViewValue(view);
			}
		}
	}

	/** 值正常化: trims every value before it is saved; a missing value is saved as "". */
	public static void normalMap(Map<Integer, String> datas) {
		for (Map.Entry<Integer, String> e : datas.entrySet()) {
			e.setValue(e.getValue() == null ? "" : e.getValue().trim());
		}
	}
}
