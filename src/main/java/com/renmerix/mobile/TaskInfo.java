/*
 * Plain holder for one logged task row. Every field is a String, time included, and nothing here
 * checks or converts the values that are set.
 */
package com.renmerix.mobile;

/**
 * One row of the task_info log table (id, type, title, msg, time).
 */
public class TaskInfo {
	private String id;
	private String type;
	private String title;
	private String msg;
	/**
	 * time is kept as text, and this class imposes no format on it.
	 */
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
