package com.renmerix.mobile.domain;

import android.graphics.Bitmap;

/**
 * Target of an export: a file name and a folder, or the signature picture to write as PNG.
 */
public class ExportParam {
	private String fileName;
	private String filepath;
	private Bitmap signaturePicture;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public Bitmap getSignaturePicture() {
		return signaturePicture;
	}

	public void setSignaturePicture(Bitmap signaturePicture) {
		this.signaturePicture = signaturePicture;
	}
}
