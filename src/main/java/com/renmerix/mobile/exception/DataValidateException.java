package com.renmerix.mobile.exception;

/**
 * Thrown when form data fails validation before it is saved. The type says which check failed:
 * 1 the organisation code is empty, 2 it holds invalid characters.
 */
public class DataValidateException extends Exception {

	private static final long serialVersionUID = 4075398316294873515L;

	private int type;

	public DataValidateException() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
