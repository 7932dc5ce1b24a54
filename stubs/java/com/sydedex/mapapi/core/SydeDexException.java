/*
 * Stand-in for the map SDK's com.sydedex.mapapi.core.SydeDexException (outside code that can't be
 * had): the checked exception its searches and downloads throw, with a message saying why.
 */
package com.sydedex.mapapi.core;

public class SydeDexException extends Exception {

	private static final long serialVersionUID = 1L;

	public SydeDexException(String message) {
		super(message);
	}
}
