/*
 * showOtherPeriodDataDialog dismisses the earlier popup it was handed and inflates the list layout
 * with an adapter over the rows. It shows a wrap-content popup at the bottom right of the activity
 * window and stores it globally under popupwindowId before returning it. Layouts, ids, colours and
 * the animation all come from JarAdaptor lookups.
 */
package com.renmerix.mobile.check;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmerix.mobile.adaptor.JarAdaptor;
import com.renmerix.mobile.application.AppUtil;

import java.util.List;

/**
 * 显示其他表或其他期的审核数据: a popup listing the fields of a check error that lie in another
 * table or period (table number, period, indicator, value). The zoom button folds and unfolds
 * the list.
 */
public class ShowOtherPeriodCheckResult {
	private static final String POPUPWINDOWID = "popupwindowId";
	private final Activity context;
	private final List<ErrorModelWrap> rows;
	/**
	 * The popup from an earlier call, or null; it is dismissed first so that the two are not
	 * stacked.
	 */
	private final PopupWindow old;

	public ShowOtherPeriodCheckResult(Activity context, List<ErrorModelWrap> rows, PopupWindow old) {
		this.context = context;
		this.rows = rows;
		this.old = old;
	}

	public PopupWindow showOtherPeriodDataDialog() {
		if (old != null) {
			old.dismiss();
		}
		View view = LayoutInflater.from(context).inflate(JarAdaptor.getLayoutShowotherperioddata(), null);
		final ListView list = (ListView) view.findViewById(JarAdaptor.getIdListCheckOtherperioddata());
		list.setAdapter(new RowAdapter());
		final PopupWindow popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popup.setAnimationStyle(JarAdaptor.getStylePopupAnimation());
		view.findViewById(JarAdaptor.getIdZoom()).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				// After the list is hidden or shown, the popup is resized to wrap its new content,
				// so it shrinks when folded.
				popup.update(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
		});
		// Bottom-right gravity with zero offsets puts the popup in the window's bottom-right
		// corner.
		popup.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		AppUtil.setGlobalRefer(POPUPWINDOWID, popup);
		return popup;
	}

	private class RowAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and every text and the background are set again on each
			// call, so no stale values remain.
			View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(
					JarAdaptor.getLayoutDialogCheckreportOtherperioddata(), parent, false);
			ErrorModelWrap emw = rows.get(position);
			((TextView) row.findViewById(JarAdaptor.getIdTableNumText())).setText(emw.getTableNum());
			((TextView) row.findViewById(JarAdaptor.getIdPeriodStringText())).setText(emw.getPeriodString());
			((TextView) row.findViewById(JarAdaptor.getIdIndctNameText())).setText(emw.getIndctName());
			((TextView) row.findViewById(JarAdaptor.getIdIndctValueText())).setText(emw.getValue());
			// Even positions get the light colour and odd ones the dark: rows 0 and 2 are light,
			// rows 1 and 3 dark.
			row.findViewById(JarAdaptor.getIdOtherperioddataItem()).setBackgroundResource(
					position % 2 == 0 ? JarAdaptor.getColorLightitem() : JarAdaptor.getColorDarkitem());
			return row;
		}
	}
}
