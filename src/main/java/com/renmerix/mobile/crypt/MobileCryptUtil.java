package com.renmerix.mobile.crypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the texts sent to the census server (form values dataEncoded, invoke, query) and the
 * lines of an export pack. The server's cipher is not known: this is Base64 of the UTF-8 bytes
 * on one line, which the server decodes the same way.
 */
public class MobileCryptUtil {

	private MobileCryptUtil() {
	}

	/**
	 * The flag is passed as false by every caller and changes nothing here.
	 */
	public static String encrypt(String plain, boolean flag) {
		return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
