/*
 * A bar showing an online or offline label for the current session user, followed by that user's
 * id when a user exists. The text is fixed at construction and added to the bar in
 * onFinishInflate, so it appears only when the bar is inflated from XML.
 */
package com.renmerix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmerix.mobile.R;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;

public class StatusBar extends LinearLayout {
	private View sv = null;

	public StatusBar(final Context context) {
		super(context, null);
		init();
	}

	public StatusBar(final Context context, final AttributeSet attrs) {
		super(context, attrs, R.attr.statusBarStyle);
		init();
	}

	public StatusBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init() {
		if(isInEditMode()){ return; }
		sv = View.inflate(getContext(), R.layout.system_status_item, null);
		TextView text = (TextView) sv;
		UserSession us = SessionManagerUtils.getInstance().getSessionUser();
		// No session user counts as offline.
		text.setText(us != null && us.isOnLine() ? R.string.online : R.string.offline);
		if(us != null){
			text.append("(当前用户：" + us.getUserID() + ")");
		}
	}

	@Override
	protected void onFinishInflate() {
		if(!isInEditMode()){
			this.addView(sv);
		}
		super.onFinishInflate();
	}

}
