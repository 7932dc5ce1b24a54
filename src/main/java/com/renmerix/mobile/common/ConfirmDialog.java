/*
 * The caller sets the message, the optional button texts, the context and the anchor, then calls
 * show. show builds the popup, points both Indicator views at the anchor, sizes the popup by
 * measuring the layout and drops it below the anchor. Either button runs its listener, if one is
 * set, and then dismisses the popup.
 */
package com.renmerix.mobile.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmerix.mobile.R;
import com.renmerix.mobile.widget.Indicator;

/**
 * Popup with a message and sure/cancel buttons, shown under the anchor view given to setView.
 */
public class ConfirmDialog extends BaseDialog {
	private String message;
	private String sureText;
	private String cancelText;
	private Context context;
	private View view;
	/**
	 * Null listeners are allowed; the button then only closes the popup.
	 */
	private OnClickListener positiveButtonListener = null;
	private OnClickListener negativeButtonListener = null;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSureText(String sureText) {
		this.sureText = sureText;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setView(View view) {
		this.view = view;
	}

	public ConfirmDialog setPositiveButtonListener(OnClickListener positiveButtonListener) {
		this.positiveButtonListener = positiveButtonListener;
		return this;
	}

	public ConfirmDialog setNegativeButtonListener(OnClickListener negativeButtonListener) {
		this.negativeButtonListener = negativeButtonListener;
		return this;
	}

	/**
	 * context and the anchor view must be set first; each call inflates and shows a new popup.
	 */
	public void show() {
		View layout = LayoutInflater.from(context).inflate(R.layout.confirm_dialog_layout, null);
		Indicator indtop = (Indicator) layout.findViewById(R.id.indtop);
		Indicator ind = (Indicator) layout.findViewById(R.id.ind);
		indtop.setAnchor(view);
		ind.setAnchor(view);
		final PopupWindow popupWindow = new PopupWindow(layout);

		TextView info = (TextView) layout.findViewById(R.id.prompt_info_text);
		info.setText(message);

		Button sureBtn = (Button) layout.findViewById(R.id.prompt_sure_btn);
		// A null text keeps the label from the layout.
		if (sureText != null)
			sureBtn.setText(sureText);
		sureBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (positiveButtonListener != null) {
					// The listener runs before dismiss, so an exception it throws leaves the popup
					// shown.
					positiveButtonListener.onClick();
				}
				popupWindow.dismiss();
			}
		});
		Button cancelBtn = (Button) layout.findViewById(R.id.prompt_cancel_btn);
		if (cancelText != null)
			cancelBtn.setText(cancelText);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (negativeButtonListener != null) {
					negativeButtonListener.onClick();
				}
				popupWindow.dismiss();
			}
		});

		layout.setLayoutParams(new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT));
		// A PopupWindow built from a view alone has zero size, so it takes the measured size.
		layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		popupWindow.setWidth(layout.getMeasuredWidth());
		popupWindow.setHeight(layout.getMeasuredHeight());
		// Focusable, with a background drawable set, the popup takes key and touch input, and Back
		// or an outside touch can close it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popupwindow));
		// The popup is placed below the anchor, or moved above it by PopupWindow when there is no
		// room below.
		popupWindow.showAsDropDown(view);
	}

	/**
	 * A separate no-argument callback, not View.OnClickListener; the clicked button is not passed
	 * to it.
	 */
	public interface OnClickListener {
		public void onClick();
	}
}
