/*
 * Pins OrgUtils' area-code helpers to worked codes: "110100" gives condition "1101" and level-2 id
 * "861101", "110101" lies at level 3, and the third parent of "86110101000000" is
 * "86110100000000".
 */
package com.renmerix.mobile.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Area codes: the prefix conditions and levels that the area lists filter by. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrgUtilsTest {

	@Test
	public void areaCodesGiveTheirConditionAndLevel() {
		assertEquals("1101", OrgUtils.buildOrgCond("110100"));
		assertEquals("861101", OrgUtils.getOrgIdbyLevel(2, "110100"));
		assertEquals(3, OrgUtils.getOrgLevel("110101"));
		assertEquals("86110100000000", OrgUtils.getParentOrgIds("86110101000000")[2]);
	}
}
