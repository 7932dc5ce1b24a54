/*
 * Callback contract with a single method that cancels a data change.
 */
package com.renmerix.mobile.async;

public interface IDataChangeSettingCallback {
	public void cancelDataChange();
}
