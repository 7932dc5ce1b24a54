package com.renmerix.mobile.host;

import android.content.Context;

import com.NORNENIX.OCR.RecogCloud.OCRWrapper;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native OCR engine libtextout behind OCRWrapper's natives, which can't be had
 * on the host. Its InitEngine is the engine's licence check, and this stand-in never passes it:
 * it reports the dictionary missing (1) when the dictionary folder is absent, and not licensed
 * (any other value) when it is there; it never reports ready (0). The other natives are left to
 * the host's defaults. src/test/resources/robolectric.properties registers it and instruments
 * com.NORNENIX.OCR, so the library is not loaded.
 */
@Implements(OCRWrapper.class)
public class ShadowOCRWrapper {

	@Implementation
	protected static int InitEngine(Context context, String path) {
		return new File(path).isDirectory() ? 2 : 1;
	}
}
