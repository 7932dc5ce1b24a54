/*
 * Callback that takes any data and returns a list of ErrorModelWrap entries.
 */
package com.renmerix.mobile.async;

import com.renmerix.mobile.check.ErrorModelWrap;

import java.util.List;

public interface ICallback {
	public List<ErrorModelWrap> callback(Object data);
}
