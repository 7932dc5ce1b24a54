/*
 * Checked exception that carries only a message describing a push-data parsing error.
 */
package com.renmerix.mobile.pushdata;

public class PushDataParsingException extends Exception {
	
	public PushDataParsingException(String err){
		super(err);
	}
}
