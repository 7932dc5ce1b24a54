package com.renmerix.mobile.common;

/**
 * Confirm callback of the file, text and signature dialogs; data is the chosen path, the typed
 * text or the drawn Bitmap.
 */
public interface DialogListener {
	public void dialogConfirm(Object data);
}
