/*
 * Stand-in for com.torrazo.PinyinSource (outside code that can't be had), the source of the
 * pinyin table that PinyinUtil reads. The table is built on first use from pinyin4j (served
 * package com.belerweb:pinyin4j) into the app's files dir: one 6-byte record per character from
 * U+4E00 to U+9FA5, holding its first toneless lower-case reading in ASCII ('ü' as 'v'), padded
 * with spaces; a character pinyin4j does not know gets a blank record.
 */
package com.torrazo;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class PinyinSource {
	private static final char FIRST = 0x4E00;
	private static final char LAST = 0x9FA5;
	private static final int RECORD = 6;

	/** The table file; it is missing if it could not be written. */
	public static synchronized File getFile(Context context) {
		File file = new File(context.getFilesDir(), "pinyin.dat");
		if (file.length() != (LAST - FIRST + 1) * RECORD) {
			File tmp = new File(file.getPath() + ".tmp");
			try {
				write(tmp);
				tmp.renameTo(file);
			} catch (IOException e) {
				tmp.delete();
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				tmp.delete();
			}
		}
		return file;
	}

	private static void write(File file) throws IOException, BadHanyuPinyinOutputFormatCombination {
		file.getParentFile().mkdirs();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		byte[] table = new byte[(LAST - FIRST + 1) * RECORD];
		Arrays.fill(table, (byte) ' ');
		for (char ch = FIRST; ch <= LAST; ch++) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
			if (readings != null && readings.length > 0) {
				// pinyin4j writes 'ê' as "e^"; only the letters are kept.
				byte[] letters = readings[0].replaceAll("[^a-z]", "").getBytes("US-ASCII");
				System.arraycopy(letters, 0, table, (ch - FIRST) * RECORD, Math.min(letters.length, RECORD));
			}
		}
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(table);
		} finally {
			out.close();
		}
	}
}
