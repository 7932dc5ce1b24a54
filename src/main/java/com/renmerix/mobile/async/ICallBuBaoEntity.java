/*
 * Callback contract that hands an arbitrary object to an implementer.
 */
package com.renmerix.mobile.async;

public interface ICallBuBaoEntity {
	public void callEntity(Object object);
}
