package com.renmerix.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main menu after an offline login: each button reaches its screen, or says what is missing. */
public class MainMenuTest extends AppTestBase {

	private static void buttons(View v, List<Button> out) {
		if (v instanceof Button) {
			out.add((Button) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				buttons(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void menuButtonsReachTheirScreens() {
		MainGuiActivity main = offlineLogin("111111");

		List<Button> menu = new ArrayList<Button>();
		buttons(main.getWindow().getDecorView(), menu);
		List<String> reached = new ArrayList<String>();
		for (Button b : menu) {
			b.performClick();
			idle();
			Intent i = shadowOf(main).getNextStartedActivity();
			reached.add(i == null ? ShadowToast.getTextOfLatestToast() : i.getComponent().getShortClassName());
		}
		// without an imported task, data fill, export and the LDL progress say what is missing
		assertEquals(Arrays.asList("请先获取任务", "请先获取任务", ".ImpPuChaTaskActivity", "请先采集数据",
				".ProgressQueryActivity", "请先获取任务", ".DataManagerActivity", ".SetPageActivity",
				".ShortViewActivity", ".LoginNewActivity"), reached);
	}
}
