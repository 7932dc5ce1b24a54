package com.renmerix.mobile.common;

/**
 * Common superclass of the popup dialogs (EditDialog, RadioDialog, ConfirmDialog).
 */
public abstract class BaseDialog {
}
