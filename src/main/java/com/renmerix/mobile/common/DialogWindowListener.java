package com.renmerix.mobile.common;

/**
 * Confirm callback of FileSelectWindowDialog: the chosen directory or file and the typed file name.
 */
public interface DialogWindowListener {
	public void dialogConfirm(String path, String filename);
}
