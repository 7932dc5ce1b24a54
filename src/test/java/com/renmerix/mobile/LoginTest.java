/*
 * Tests the login screen and both login paths. At launch the screen shows the device account's
 * user name. Offline login takes 111111 until an offline password is stored under offuser in the
 * OFFLINE_USERINFO preferences, and after that only the stored one. Online login against the
 * device account refuses a wrong password, then opens the main menu with an online session.
 */
package com.renmerix.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmerix.mobile.dao.ReadOnlyDAO;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up, and the two ways in: offline and online login. */
public class LoginTest extends AppTestBase {

	private static void type(LoginNewActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void appStartsToLoginScreen() {
		LoginNewActivity login = launch();
		// the user name comes from the device account file; the server row is hidden
		assertEquals("dcy001", ((EditText) login.findViewById(R.id.loginNewUserName)).getText().toString());
		assertEquals(View.INVISIBLE, login.findViewById(R.id.loginServerAdressShow).getVisibility());
		assertEquals(login.getString(R.string.login_online_btn),
				((TextView) login.findViewById(R.id.login_new_btn)).getText().toString());
		// the region tree of the read-only database is in place
		assertEquals("多福巷社区", ((ReadOnlyDAO) WFApplication.getBean("ReadOnlyDAO"))
				.getCanton("110101001001").getVillage());
	}

	@Test
	public void offlineLoginTakes111111FirstThenTheStoredPassword() {
		assertTrue(offlineLogin("111111") instanceof MainGuiActivity);
		assertFalse(SessionManagerUtils.getInstance().getSessionUser().isOnLine());
		// Writing offuser stands in for a password stored by an earlier session; from then on
		// 111111 is refused.
		RuntimeEnvironment.getApplication().getSharedPreferences("OFFLINE_USERINFO", Context.MODE_PRIVATE).edit()
				.putString("offuser", "newpw").commit();
		// Null from offlineLogin means no main menu was started.
		assertNull(offlineLogin("111111"));
		assertEquals("离线密码不正确,您可以重新在线登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(offlineLogin("newpw") instanceof MainGuiActivity);
	}

	@Test
	public void offlineLoginRefusesWrongAndEmptyPasswords() {
		assertNull(offlineLogin("123"));
		assertEquals("离线密码不正确,您可以重新在线登录！", ShadowToast.getTextOfLatestToast());
		// An empty password is caught before the password check and gets its own toast.
		assertNull(offlineLogin(""));
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		// Failed attempts store nothing, so offuser is still empty.
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("OFFLINE_USERINFO", Context.MODE_PRIVATE)
				.getString("offuser", ""));
	}

	@Test
	public void onlineLoginChecksTheDeviceAccount() throws Exception {
		LoginNewActivity login = launch();
		type(login, R.id.loginNewPassword, "wrong");
		click(login, R.id.login_new_btn);
		settle();
		// A wrong password starts no activity; the refusal arrives as an alert dialog.
		assertNull(next(login));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("帐号或密码不正确，请重新输入！", shadowOf(alert).getMessage().toString());

		// With the device account's password the session turns online, under the same user id
		// shown at launch.
		type(login, R.id.loginNewPassword, "pc2013");
		click(login, R.id.login_new_btn);
		settle();
		assertTrue(next(login) instanceof MainGuiActivity);
		UserSession user = SessionManagerUtils.getInstance().getSessionUser();
		assertTrue(user.isOnLine());
		assertEquals("dcy001", user.getUserID());
	}
}
