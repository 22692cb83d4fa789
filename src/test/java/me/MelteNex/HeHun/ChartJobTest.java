/*
 * Runs 新建, 更多分析 and 结婚吉日 through main as a user would. Each test starts a fresh main, enters two
 * people through InputDlg, and then reads main's analysis text or opens ShowDecDlg or HunJiRiDlg
 * and checks their text. MAN and WOMAN are solar birth inputs {year, month, day, hour, minute}
 * shared by the tests.
 */
package me.MelteNex.HeHun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// 新建排盘、更多分析、结婚吉日三项工作，经 main 如用户所为
@RunWith(RobolectricTestRunner.class)
public class ChartJobTest {
	private static final int[] MAN = {1999, 6, 15, 10, 30}, WOMAN = {1999, 2, 4, 18, 0};

	@Test
	public void newChartShowsBothChartsAndRefusesAMissingDate() {
		main m = AppDriver.startMain();
		// The 30th of February does not exist, so no chart is made and the toast names the first
		// person.
		AppDriver.newChart(m, "张三", true, new int[] {2020, 2, 30, 8, 0}, "李四", false, WOMAN);
		assertFalse(main.m_panFlag);
		assertEquals("甲命的出生日期不存在！", ShadowToast.getTextOfLatestToast());
		AppDriver.newChart(m, "张三", true, new int[] {2020, 6, 15, 10, 30}, "李四", false, WOMAN);
		assertTrue(main.m_panFlag);
		AppDriver.touchMenu(m, 0);
		String s = ((TextView) m.findViewById(R.id.TxtShowDecText)).getText().toString();
		assertTrue(s, s.startsWith("甲命：张三（男）\n公历：1999年6月15日10时30分\n农历：1999年（己卯）五月初二"));
		assertTrue(s, s.contains("八字：己卯 庚午 戊戌 丁巳") && s.contains("乙命：李四（女）") && s.contains("八字：己卯 丙寅 丁亥 己酉")
				&& s.matches("(?s).*合婚评级：(上等|中上|中等|中下|下等)"));
		// 第二帧起背景隐去：菜单行以下上下两半都有五行颜色的字（非黑白灰）
		HeHunPic v = AppDriver.pic(m);
		// Drawn twice because the background fades only from the second frame on.
		AppDriver.draw(v);
		Bitmap b = AppDriver.draw(v);
		// Midpoint between the bottom of the menu row and the bitmap's bottom, so each half is
		// checked for coloured text.
		int half = (b.getHeight() + Global.MyMenuHei) / 2;
		assertTrue(colored(b, Global.MyMenuHei, half) > 50 && colored(b, half, b.getHeight()) > 50);
		AppDriver.newChart(m, "欧阳张三丰三丰", true, MAN, "李四", false, WOMAN); // a name holds six characters at most
		// Only the first six characters of the name are kept.
		assertEquals("欧阳张三丰三", String.valueOf(main.m_mlin1.name).trim());
	}

	private static int colored(Bitmap b, int y0, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = 0; x < b.getWidth(); x++) {
				// A pixel counts when its highest and lowest channels differ by more than 80, so
				// black, white and greys never count: (200,50,50) differs by 150 and counts, while
				// (128,128,128) differs by 0.
				int c = b.getPixel(x, y), r = c >> 16 & 255, g = c >> 8 & 255, bl = c & 255;
				if (Math.max(r, Math.max(g, bl)) - Math.min(r, Math.min(g, bl)) > 80) n++;
			}
		return n;
	}

	@Test
	public void moreAnalysisShowsEachReportAndReturnsTheChoice() {
		main m = AppDriver.startMain();
		AppDriver.newChart(m, "张三", true, MAN, "李四", false, WOMAN);
		AppDriver.touchMenu(m, 0);
		m.findViewById(R.id.BtoOtherExplain).performClick();
		ShowDecDlg d = AppDriver.child(m, ShowDecDlg.class);
		Spinner sp = d.findViewById(R.id.SpnYuCe);
		TextView t = d.findViewById(R.id.TxtShowDec);
		String[] head = {"【八字合看】", "【配对分析】张三与李四", "【甲命性格】张三", "【甲命婚姻】张三", "【乙命性格】李四", "【乙命婚姻】李四"};
		Set<String> seen = new HashSet<>();
		// Visits all six reports and then report 3 again; each must start with its header and stay
		// under 1200 characters, and six distinct texts show that every choice changes the view.
		for (int i : new int[] {0, 1, 2, 3, 4, 5, 3}) {
			sp.setSelection(i);
			ShadowLooper.idleMainLooper();
			String s = t.getText().toString();
			assertTrue(s, s.startsWith(head[i]) && s.length() < 1200);
			seen.add(s);
		}
		assertEquals(6, seen.size());
		// The last choice, 甲命婚姻 for a man, speaks of 妻星.
		assertTrue(t.getText().toString().contains("妻星（财）"));
		d.findViewById(R.id.BtoCloseDec).performClick();
		AppDriver.back(m, d);
		// Closing returns the last spinner choice to main.
		assertEquals(3, main.m_decSel);
	}

	@Test
	public void weddingDaysForAChosenYear() {
		main m = AppDriver.startMain();
		AppDriver.newChart(m, "张三", true, MAN, "李四", false, WOMAN);
		AppDriver.touchMenu(m, 0);
		m.findViewById(R.id.BtoHunZeRi).performClick();
		HunJiRiDlg h = AppDriver.child(m, HunJiRiDlg.class);
		Spinner sp = h.findViewById(R.id.SpnSelYear);
		// Position 2 of the year list; the year is read back from the item's first four
		// characters, not assumed.
		sp.setSelection(2);
		ShadowLooper.idleMainLooper();
		h.findViewById(R.id.BtoShowJiRi).performClick();
		String year = sp.getSelectedItem().toString().substring(0, 4);
		String s = ((TextView) h.findViewById(R.id.TxtShowJiRi)).getText().toString();
		// 女命卯年（阴）：大利寅申，小利丑未；男命卯年不冲
		assertTrue(s, s.startsWith(year + "年嫁娶吉日：女命李四卯年（阴），男命张三卯年\n大利寅月（正月）；小利丑月（十二月）；大利申月（七月）；小利未月（六月）\n"));
		String[] lines = s.split("\n");
		assertTrue(lines.length > 10);
		// Skips the two header lines and the closing count; every line between must be a date with
		// a 定, 成 or 开 day in one of the four named months.
		for (int i = 2; i < lines.length - 1; i++)
			assertTrue(lines[i], lines[i].matches(year + "-\\d\\d-\\d\\d 星期. 农历\\S+ \\S\\S日 [定成开] (大利[寅申]|小利[丑未])月"));
	}
}
