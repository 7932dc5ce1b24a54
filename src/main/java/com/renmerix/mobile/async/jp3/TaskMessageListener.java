package com.renmerix.mobile.async.jp3;

/**
 * Receives the progress of an import, export or upload task: summary and detail messages, where
 * ok=false marks a failure, the total count, steps and the end.
 */
public interface TaskMessageListener {
	void sendMsg(String message);

	void sendMsg(String message, boolean ok);

	void sendMsg(String tag, String text);

	void sendMsg(String tag, String text, boolean ok);

	void sendDetaileMsg(String message);

	void sendDetaileMsg(String tag, String text);

	void sendDetaileMsg(String tag, String text, boolean ok);

	void setEnd();

	void setTotalCount(int count);

	void step(int count);
}
