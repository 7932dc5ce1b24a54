package com.torrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Chinese text to toneless pinyin through the table that PinyinSource gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinyinUtilTest {

	@Test
	public void charactersAndStringsGiveTonelessPinyin() {
		Context context = RuntimeEnvironment.getApplication();
		// the first and last records of the table, and 'ü' written as 'v'
		assertEquals("yi", PinyinUtil.toPinyin(context, '\u4E00'));
		assertEquals("yue", PinyinUtil.toPinyin(context, '\u9FA5'));
		assertEquals("lv", PinyinUtil.toPinyin(context, '绿'));
		assertEquals("q", PinyinUtil.toPinyin(context, 'Q'));
		assertNull(PinyinUtil.toPinyin(context, '1'));
		assertEquals("bei jing ling", PinyinUtil.toPinyin(context, "北京1〇"));
	}
}
