/*
 * Callback that receives the server's uploadable table list after the user confirms.
 */
package com.renmerix.mobile.async;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface ICallUploadEntity {
	public void callEntity(List tables);
}
