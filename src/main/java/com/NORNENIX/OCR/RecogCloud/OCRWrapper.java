/*
 * Wraps a native text-recognition library for Android bitmaps: init starts the engine with an ocr
 * folder under external storage, locate finds a text rectangle near a point, and ocr and ocrnum
 * read text from a rectangle. Each call crops the bitmap and hands an ARGB_8888 copy to native
 * code, and end releases the engine. Failures come back as an empty string or an empty rectangle.
 */
package com.NORNENIX.OCR.RecogCloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class OCRWrapper {

	static {
		// Runs once when the class is first loaded, before any native method can be called.
		System.loadLibrary("textout");
	}

	private static native String DoOCRWrapper(Bitmap rawBitmap);

	private static native String DoOCRWrappernum(Bitmap rawBitmap);
	private static native int[] DoLocate(Bitmap rawBitmap, int[] pptyposition);
	private static native int InitEngine(Context context, String sPath);
	private static native String ReleaseEngine();

	public void end() {
		ReleaseEngine();

	}
	public String getSDPath() {
		File sdDir =Environment.getExternalStorageDirectory();
		Log.d("sdcard path",sdDir.toString());
		return sdDir.toString();
	}
	public int init(Context context){
		// Yields the external storage path followed by /ocr/, with a trailing separator.
		String sppath=getSDPath()+File.separator+"ocr"+File.separator;
		return InitEngine(context, sppath); 
	}
	public String locate(Bitmap bitmap,Point p,Rect rect) {
		try {
			int[] position=new int[2];
			position[0]=p.x;
			position[1]=p.y;
			int[] r=new int[4];
			// crop a horizontal band of up to 90 px above and below the point
			int top = 0;
			int down = bitmap.getHeight()-1;
			if(p.y-90>0)top=p.y-90;
			if(p.y+90<bitmap.getHeight())down=p.y+90;
			Rect rect2=new Rect(0,top ,bitmap.getWidth()-1,down);
			// The y coordinate is made relative to the band; for p.y=300, top=210 and the native
			// code sees y=90.
			position[1]=position[1]-top;
			// The result is read as left, top, right, bottom within the band, so only the y values
			// are shifted back by top.
			r=DoLocate(Bitmap.createBitmap(bitmap,
					rect2.left,
					rect2.top,
					rect2.width(),
					rect2.height()).copy(Bitmap.Config.ARGB_8888, false), position);
			// map the located rectangle back to full-bitmap coordinates
			rect.set(r[0],r[1]+top, r[2],r[3]+top);
			// Always returns an empty string; the located area is delivered through rect, which is
			// emptied on failure.
			return "";
		} catch (Exception e) {
			Log.e("OCRWrapper", "locate failed", e);
			rect.setEmpty();
		}
		return "";

	}
	public String ocr(Bitmap bitmap,Rect rect) {
		String s = "";
		// Rectangles narrower or shorter than 5 px return an empty string without calling native
		// code.
		if(rect.width()<5||rect.height()<5)return s;
		try {
			s = DoOCRWrapper(Bitmap.createBitmap(bitmap,
					rect.left,
					rect.top,
					rect.width(),
					rect.height()).copy(Bitmap.Config.ARGB_8888, false));
			return s;
		} catch (Exception e) {
		}
		return s;

	}
	public String ocrnum(Bitmap bitmap,Rect rect) {
		String s = "";
		if(rect.width()<5||rect.height()<5)return s;
		try {
			s = DoOCRWrappernum(Bitmap.createBitmap(bitmap,
					rect.left,
					rect.top,
					rect.width(),
					rect.height()).copy(Bitmap.Config.ARGB_8888, false));
			return s;
		} catch (Exception e) {
			Log.e("OCRWrapper", "ocrnum failed", e);
		}
		return s;

	}	
	// 保存到sdcard
	protected void saveToSDCARD(Bitmap b, String strFileName) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 100, baos);// b为位图对象
		byte[] photoBytes = baos.toByteArray();
		// Any existing file of that name is replaced by a quality-100 JPEG.
		File file = new File(Environment.getExternalStorageDirectory()+"/"+strFileName);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(photoBytes);
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	

}
