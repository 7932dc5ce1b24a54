/*
 * Implements TaskMessageListener as a Handler, turning each call into a Message that the
 * subclass's handleMessage handles on the handler's own thread. The what codes are 0 for status
 * text, 1 for end, 2 for a total count, 3 for a step and 4 for detail text, with the text or count
 * stored under msgStr. Coloured variants also carry fontColor and highLight, which dispatchMessage
 * copies into fields just before handleMessage reads them.
 */
package com.renmerix.mobile.async.jp3;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public abstract class TaskMessageHandler extends Handler  implements TaskMessageListener{
	private boolean highLight = false;
	 /**
	  * Keeps the last colour received; messages without fontColor leave it unchanged.
	  */
	 protected int fontColor = Color.RED;
	 
	 
	public TaskMessageHandler() {
		super();
	}

	@Override
	public abstract void handleMessage(Message msg);

	@Override
	public void dispatchMessage(Message msg) {
		Bundle data = msg.peekData();
		if (data != null && data.containsKey("fontColor")) {
			fontColor = data.getInt("fontColor");
			// Only ever set to true here and in setEnd, and cleared by isHighLight.
			if (data.getBoolean("highLight")) {
				highLight = true;
			}
		}
		super.dispatchMessage(msg);
	}
	 
	/**
	 * Read-once: returns the flag and resets it, so a highlight applies to one read only.
	 */
	public boolean isHighLight() {
		boolean l = highLight;
		highLight = false;
		return l;
	}


	@Override
	public void sendDetaileMsg(String tag, String text) {
		 Log.d(tag, text);
		 Message msgMsg = new Message();
		 msgMsg.what = 4;
		 msgMsg.getData().putString("msgStr", text);
		 sendMessage(msgMsg);
	}


	@Override
	public void sendDetaileMsg(String message) {
		 Message msgMsg = new Message();
		 msgMsg.what = 4;
		 msgMsg.getData().putString("msgStr", message);
		 sendMessage(msgMsg);
	}

	
	@Override
	public void sendDetaileMsg(String tag, String msg, boolean b) {
		Log.d(tag, msg);
		// b true gives blue and no highlight; b false gives red with highlight.
		sendColoured(4, msg, b, !b);
	}

	/** The colour and highlight travel in the message, so each message shows its own. */
	private void sendColoured(int what, String text, boolean b, boolean mark) {
		Message msgMsg = new Message();
		msgMsg.what = what;
		msgMsg.getData().putString("msgStr", text);
		msgMsg.getData().putInt("fontColor", b ? Color.BLUE : Color.RED);
		msgMsg.getData().putBoolean("highLight", mark);
		sendMessage(msgMsg);
	}
 

	@Override
	public void sendMsg(String message) {
		Message msgMsg = new Message();
		msgMsg.what = 0;
		msgMsg.getData().putString("msgStr", message);
		sendMessage(msgMsg);
	}

 

	@Override
	public void sendMsg(String tag, String text) {
		 Log.d(tag, text);
		 Message msgMsg = new Message();
		 msgMsg.what = 0;
		 msgMsg.getData().putString("msgStr", text);
		 sendMessage(msgMsg);
	}



	@Override
	public void setEnd() {
		 // Set directly rather than through the message, so the flag is already on before the end
		 // message is queued.
		 highLight = true; 
		Message msg = new Message();
		msg.what = 1;
		sendMessage(msg);
	}

@Override
public void setTotalCount(int count) {
	 Message msgMsg = new Message();
	 msgMsg.what = 2;
	 msgMsg.getData().putString("msgStr", String.valueOf(count));
	 sendMessage(msgMsg);
}

@Override
public void step(int count) {
	 Message msgMsg = new Message();
	 msgMsg.what = 3;
	 msgMsg.getData().putString("msgStr", String.valueOf(count));
	 sendMessage(msgMsg);
}


	@Override
	public void sendMsg(String tag, String text, boolean b) {
		Log.d(tag, text);
		sendColoured(0, text, b, !b);
	}


	@Override
	public void sendMsg(String message, boolean b) {
		// Unlike the tagged overload, this never highlights; only the colour follows b.
		sendColoured(0, message, b, false);
	}
}
