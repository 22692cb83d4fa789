/*
 * Tests the chart engine CBaZiEx directly, without the UI: pillars, lunar dates, leap months, date
 * checks, each stored setting, strength and 用神 rules, pair scoring, wedding-day search, the
 * pregnancy table and drawing size. Each case builds TMlInfo inputs with ml or lunar, runs BzRun
 * on the pair, and then inspects GetDecStr, GetStringInfo, SearchJiaQu or GetHuaiYunInfo. Settings
 * are committed to the "xa_hehun" preferences part-way through a test, and the next BzRun on the
 * same bz object is expected to follow them. A failed BzRun leaves its reason in m_errMsg, which
 * several assertions use as their message.
 */
package me.MelteNex.HeHun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// 排盘引擎：DESIGN.md 的 Check values、各设置、日期检查、合婚评分、嫁娶吉日与怀孕信息
@RunWith(RobolectricTestRunner.class)
public class CBaZiExTest {
	/**
	 * The ten stems and twelve branches in cycle order, so a 60-cycle index g maps to TG.charAt(g
	 * % 10) and DZ.charAt(g % 12).
	 */
	private static final String TG = "甲乙丙丁戊己庚辛壬癸", DZ = "子丑寅卯辰巳午未申酉戌亥";
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * One engine per test instance, reused across every BzRun in that test.
	 */
	private final CBaZiEx bz = new CBaZiEx(ctx);

	/**
	 * d is {year, month, day, hour, minute} on the solar calendar; longitude 120 is the reference
	 * that the 87.6 case later differs from, and the name is fixed at two characters.
	 */
	private static TMlInfo ml(boolean male, int... d) {
		TMlInfo m = new TMlInfo();
		for (int i = 0; i < 5; i++) m.date[i] = (short) d[i];
		m.sex = male;
		m.jingdu = 120;
		m.weidu = 30;
		"某人".getChars(0, 2, m.name, 0);
		return m;
	}

	private static TMlInfo lunar(int y, int m, int d, boolean leap) {
		// Noon birth, male; nlorgl marks the date as lunar and nlrun as falling in the leap month.
		TMlInfo t = ml(true, y, m, d, 12, 0);
		t.nlorgl = true;
		t.nlrun = leap;
		return t;
	}

	private SharedPreferences.Editor set() {
		return ctx.getSharedPreferences("xa_hehun", 0).edit();
	}

	// 甲命（男）的盘面文字，乙命固定
	private String chart(TMlInfo a) {
		// The second person is fixed, so only the first person's part, the text before "乙命：", is
		// returned for checking.
		assertTrue(bz.m_errMsg, bz.BzRun(a, ml(false, 1999, 2, 4, 18, 0)));
		String s = bz.GetDecStr();
		return s.substring(0, s.indexOf("乙命："));
	}

	private String pillars(int... d) {
		String s = chart(ml(true, d));
		// Takes the four pillars between "八字：" and the end of that line.
		return s.substring(s.indexOf("八字：") + 3, s.indexOf("\n", s.indexOf("八字："))).trim();
	}

	@Test
	public void checkValues() {
		String s = chart(ml(true, 1999, 6, 15, 10, 30));
		assertTrue(s, s.contains("八字：己卯 庚午 戊戌 丁巳") && s.contains("五月初二") && s.contains("命宫：庚午　胎元：辛酉")
				&& s.contains("逆排，2年11个月"));
		s = chart(ml(true, 1999, 2, 4, 18, 0));
		assertTrue(s, s.contains("八字：己卯 丙寅 丁亥 己酉") && s.contains("命宫：庚午　胎元：丁巳"));
		// Before 立春 on the same day, the year and month stay 戊寅 乙丑; at 18:00 the chart above is
		// already 己卯 丙寅.
		assertEquals("戊寅 乙丑 丁亥 丙午", pillars(1999, 2, 4, 12, 0));
		// By default 23:30 already takes the next day's 子 hour, 壬子, while the day pillar stays 丁巳;
		// 22:30 is still 辛亥.
		assertEquals("己卯 丙子 丁巳 壬子", pillars(1999, 12, 31, 23, 30));
		assertEquals("己卯 丙子 丁巳 辛亥", pillars(1999, 12, 31, 22, 30));
		// 节气到分钟：立春 14:57:03，惊蛰 08:57:42
		assertTrue(pillars(1999, 2, 4, 14, 56).startsWith("戊寅 乙丑"));
		assertTrue(pillars(1999, 2, 4, 14, 58).startsWith("己卯 丙寅"));
		assertTrue(pillars(1999, 3, 6, 8, 56).startsWith("己卯 丙寅"));
		assertTrue(pillars(1999, 3, 6, 8, 58).startsWith("己卯 丁卯"));
		// 中气（命宫按中气起）：春分 09:45:50，冬至 15:43:48
		set().putInt("mgong", 1).commit();
		// With mgong set to 1, the minute before each 中气 gives 甲戌 and the minute after gives the
		// next palace 癸酉.
		assertTrue(chart(ml(true, 1999, 3, 21, 9, 45)).contains("命宫：甲戌"));
		assertTrue(chart(ml(true, 1999, 3, 21, 9, 46)).contains("命宫：癸酉"));
		assertTrue(chart(ml(true, 1999, 12, 22, 15, 43)).contains("命宫：甲戌"));
		assertTrue(chart(ml(true, 1999, 12, 22, 15, 44)).contains("命宫：癸酉"));
		// 合朔定初一
		assertTrue(chart(ml(true, 1999, 1, 17, 12, 0)).contains("十二月初一"));
		// The day before the 合朔 is still the 29th of the old month.
		assertTrue(chart(ml(true, 1999, 1, 16, 12, 0)).contains("十一月廿九"));
		assertTrue(chart(ml(true, 2000, 1, 7, 12, 0)).contains("十二月初一"));
		assertTrue(chart(ml(true, 2026, 6, 15, 12, 0)).contains("五月初一"));
	}

	@Test
	public void leapMonthsAndLunarInput() {
		// For each listed year and leap month, BzRun must accept the leap month and refuse the
		// month after it; l[1] % 12 + 1 wraps 12 to 1.
		int[][] leap = {{1998, 5}, {2001, 4}, {2004, 2}, {2006, 7}, {2009, 5}, {2012, 4}, {2014, 9}, {2017, 6},
				{2020, 4}, {2023, 2}, {2025, 6}, {2028, 5}};
		TMlInfo b = ml(false, 1999, 1, 1, 0, 0);
		for (int[] l : leap) {
			assertTrue(l[0] + "闰" + l[1], bz.BzRun(lunar(l[0], l[1], 1, true), b));
			assertFalse(l[0] + "闰" + (l[1] % 12 + 1), bz.BzRun(lunar(l[0], l[1] % 12 + 1, 1, true), b));
		}
		// 2026 has no leap month, so all twelve leap inputs are refused.
		for (int m = 1; m <= 12; m++) assertFalse("2026闰" + m, bz.BzRun(lunar(2026, m, 1, true), b));
		// A leap-month date converts to the solar date shown after "公历：".
		assertTrue(chart(lunar(1998, 5, 10, true)).contains("公历：1998年7月3日"));
		assertTrue(chart(lunar(2026, 1, 1, false)).contains("公历：2026年2月17日"));
		assertTrue(chart(lunar(2027, 1, 1, false)).contains("公历：2027年2月6日"));
	}

	@Test
	public void impossibleDates() {
		TMlInfo ok = ml(false, 1999, 1, 1, 0, 0);
		// 1999 is not a leap year, but 2000 is, being divisible by 400; the error text names which
		// person's date failed.
		assertFalse(bz.BzRun(ml(true, 1999, 2, 29, 0, 0), ok));
		assertEquals("甲命的出生日期不存在！", bz.m_errMsg);
		assertTrue(bz.BzRun(ml(true, 2000, 2, 29, 0, 0), ok));
		assertFalse(bz.BzRun(ok, ml(true, 1999, 4, 31, 0, 0)));
		assertEquals("乙命的出生日期不存在！", bz.m_errMsg);
		// 农历 1998 年闰五月为小月（29 天），1999 年正月为大月
		assertFalse(bz.BzRun(ok, lunar(1998, 5, 30, true)));
		assertEquals("乙命的出生日期不存在！", bz.m_errMsg);
		assertTrue(bz.BzRun(ok, lunar(1999, 1, 30, false)));
	}

	@Test
	public void settingsChangeTheChart() {
		// Taken under default settings, so the 大运 age at 435 can be compared with the one after
		// yunli changes.
		String base = chart(ml(true, 1999, 12, 31, 23, 30));
		set().putBoolean("zishi", true).commit();
		// With zishi on, a 23:30 birth counts as the next day, giving day 戊午 with hour 壬子.
		assertEquals("己卯 丙子 戊午 壬子", pillars(1999, 12, 31, 23, 30));
		// 立春后、春节前：农历定年月
		set().putInt("zhong", 1).commit();
		// zhong set to 1 makes the lunar calendar fix year and month, so a birth after 立春 but
		// before the new year keeps 戊寅 乙丑.
		assertEquals("戊寅 乙丑 癸巳 戊午", pillars(1999, 2, 10, 12, 0));
		set().putInt("zhong", 0).putInt("yunli", 1).putBoolean("bscore", true).commit();
		// yunli set to 1 moves the 乙亥 大运 from age 8 to age 9.
		assertTrue(chart(ml(true, 1999, 12, 31, 23, 30)).contains("　　9岁乙亥"));
		assertTrue(base.contains("　　8岁乙亥"));
		// With bscore on, the whole text must end with a grade and its points.
		assertTrue(bz.GetDecStr(), bz.GetDecStr().matches("(?s).*合婚评级：..（\\d+分）"));
		// 乌鲁木齐附近（东经 87.6）：地方时、真太阳时比北京时间晚约 2 小时 10 分
		TMlInfo w = ml(true, 1999, 6, 15, 10, 30);
		w.jingdu = 87.6f;
		w.weidu = 43.8f;
		// Default idate uses clock time, so the hour pillar stays 丁巳 at longitude 87.6.
		assertTrue(chart(w).contains("丁巳"));
		set().putInt("idate", 2).commit();
		// idate 2 is local mean time: (120 − 87.6) × 4 min = 129.6 min, so 10:30 becomes 8:20.
		assertTrue(chart(w).contains("地方时：1999年6月15日8时20分"));
		set().putInt("idate", 1).commit();
		// idate 1 is true solar time, which lands between 8:20 and 8:29 and moves the hour into 辰,
		// giving 丙辰.
		String s = chart(w);
		assertTrue(s, s.contains("真太阳时：1999年6月15日8时2") && s.contains("八字：己卯 庚午 戊戌 丙辰"));
	}

	@Test
	public void strengthRules() {
		// 庚午 乙酉 戊子 戊午：庚乙合于酉月化金
		assertTrue(chart(ml(true, 1990, 9, 20, 12, 0)).contains("五行：水1 木0 火2 土4 金4 （庚乙合化金）\n身强（同党6/共11），用神：金"));
		// 辛未 乙未 癸卯 甲寅：同党 2/17；己卯 乙亥 乙亥 丙子：同党 10/12
		assertTrue(chart(ml(true, 1991, 8, 1, 4, 0)).contains("身弱（同党2/共17），用神：金"));
		// Ten of twelve counted on the self side gives 身强 with 火 as 用神.
		assertTrue(chart(ml(true, 1999, 11, 19, 0, 0)).contains("身强（同党10/共12），用神：火"));
		set().putBoolean("biange", false).putBoolean("congGe", true).commit();
		// With biange off, 庚 and 乙 no longer combine, so 木 counts 1 and 金 counts 3, with no note
		// after the counts.
		assertTrue(chart(ml(true, 1990, 9, 20, 12, 0)).contains("五行：水1 木1 火2 土4 金3 \n"));
		// With congGe on, the same ratios 2/17 and 10/12 become 从弱格 and 从强格, with 木 as 用神.
		assertTrue(chart(ml(true, 1991, 8, 1, 4, 0)).contains("从弱格（同党2/共17），用神：木"));
		assertTrue(chart(ml(true, 1999, 11, 19, 0, 0)).contains("从强格（同党10/共12），用神：木"));
	}

	@Test
	public void scoring() {
		set().putBoolean("bscore", true).commit();
		// 两位女命日柱相同（相隔 1860 天），只差年柱
		int he = score(ml(true, 1984, 6, 1, 12, 0), ml(false, 1985, 6, 1, 12, 0), "子鼠与丑牛六合 → 吉（+15）");
		int chong = score(ml(true, 1984, 6, 1, 12, 0), ml(false, 1990, 7, 5, 12, 0), "子鼠与午马六冲 → 凶（-15）");
		assertTrue(he + " > " + chong, he > chong);
		set().putBoolean("bscore", false).commit();
		// With bscore off, no points appear in the pair analysis or the main text.
		assertTrue(bz.BzRun(ml(true, 1984, 6, 1, 12, 0), ml(false, 1990, 6, 1, 12, 0)));
		assertFalse(bz.GetStringInfo(1).contains("分）") || bz.GetStringInfo(1).contains("（-") || bz.GetDecStr().contains("分）"));
	}

	// 配对分析：各项之和加 60 即总分，并与评级相符
	private int score(TMlInfo a, TMlInfo b, String item) {
		// Expects exactly five scored items, each written as a signed number in full-width
		// brackets; their sum plus 60 is clamped to 0–100 and graded at 85, 70, 55 and 40. For
		// example, 60 + 15 + 10 − 5 + 0 + 5 = 85 gives 上等.
		assertTrue(bz.BzRun(a, b));
		String s = bz.GetStringInfo(1);
		assertTrue(s, s.contains(item));
		int sum = 60;
		Matcher m = Pattern.compile("（([+-]\\d+)）").matcher(s);
		// The loop's update adds each item only after the body has asserted that find succeeded,
		// so group(1) is never read without a match.
		for (int i = 0; i < 5; i++, sum += Integer.parseInt(m.group(1))) assertTrue(m.find());
		sum = Math.max(0, Math.min(100, sum));
		String g = sum >= 85 ? "上等" : sum >= 70 ? "中上" : sum >= 55 ? "中等" : sum >= 40 ? "中下" : "下等";
		assertTrue(s, s.endsWith("合婚评级：" + g + "（" + sum + "分）"));
		return sum;
	}

	@Test
	public void weddingMonthsAndDays() {
		// 阳女子年：大利丑未，小利寅申；男丑年冲未。阴女丑年：大利子午，小利亥巳；男子年冲午
		days(ml(true, 1997, 3, 1, 8, 0), ml(false, 1996, 5, 1, 8, 0), 2026, "丑寅申");
		// The sexes are swapped so that a 阴 woman's year is tested, and 1996 as the man's 子 year
		// then rules out 午 days.
		days(ml(false, 1997, 5, 1, 8, 0), ml(true, 1996, 3, 1, 8, 0), 2027, "子亥巳");
		assertTrue(bz.BzRun(ml(true, 1997, 3, 1, 8, 0), ml(true, 1996, 3, 1, 8, 0)));
		// Two men are refused with a message instead of a list.
		assertEquals("必须是一男一女才能选择结婚吉日。", bz.SearchJiaQu(2026));
	}

	private void days(TMlInfo a, TMlInfo b, int year, String months) {
		assertTrue(bz.BzRun(a, b));
		String s = bz.SearchJiaQu(year);
		// 1996 counts as branch 0 (子), so wz is the woman's year branch and mz the man's; b.sex
		// decides which of a and b is the woman.
		int wz = (b.sex ? a : b).date[0] - 1996, mz = (b.sex ? b : a).date[0] - 1996; // 1996 子, 1997 丑
		obb_class obb = new obb_class(null);
		long[] term = new long[30]; // year 前后的节气所在日（J2000 起），k=24(year-2000)+15 起
		// Thirty consecutive solar terms, about fifteen months, with indices k = 24(year − 2000) +
		// 15 + i at angle k·π/12; floor(x + 0.5) rounds each to the nearest whole day.
		for (int i = 0; i < 30; i++)
			term[i] = (long) Math.floor(obb.qi_accurate((24 * (year - 2000) + 15 + i) * Math.PI / 12) + 0.5);
		// Groups: 1–3 the date, 4 the weekday, 5 the day pillar, 6 the 建除 officer, 7 大利 or 小利, and
		// 8 the month branch.
		Matcher m = Pattern.compile("(\\d+)-(\\d+)-(\\d+) 星期(.) 农历\\S+ (..)日 (.) (..)(.)月").matcher(s);
		Set<Character> seen = new HashSet<>();
		int n = 0;
		while (m.find()) {
			n++;
			LocalDate d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
			// 10957 = 30 × 365 + 7 leap days, the epoch-day number of the J2000 day.
			long day = d.toEpochDay() - 10957; // J2000 起的日数
			// day + 2451545 is the Julian day number; the offset 49 puts 甲子 at index 0, and the
			// month branch is read from the text for later checks.
			int g = (int) Math.floorMod(day + 2451545 + 49, 60), z = g % 12, mon = DZ.indexOf(m.group(8).charAt(0));
			assertEquals(year, d.getYear());
			assertEquals(m.group(), "" + TG.charAt(g % 10) + DZ.charAt(z), m.group(5));
			// getDayOfWeek gives 1 for Monday through 7 for Sunday, so % 7 sends Sunday to index
			// 0, which is 日.
			assertEquals("日一二三四五六".charAt(d.getDayOfWeek().getValue() % 7), m.group(4).charAt(0));
			// The officer is index (day branch − month branch) mod 12 into 建…闭; only 定, 成 and 开
			// may appear. A 寅 day in a 寅 month gives 0 (建), so it is never listed.
			assertTrue(m.group(), "定成开".indexOf(m.group(6)) >= 0 && m.group(6).charAt(0) == "建除满平定执破危成收开闭".charAt(Math.floorMod(z - mon, 12)));
			// A day whose branch is six away from either person's year branch clashes with it and
			// must not appear; its month must be one of the given months.
			assertTrue(m.group(), z != (wz + 6) % 12 && z != (mz + 6) % 12 && months.indexOf(m.group(8)) >= 0);
			// The first character of months is the 大利 month, and the rest are 小利.
			assertEquals(m.group(7), months.indexOf(m.group(8)) == 0 ? "大利" : "小利");
			// last ends as the latest odd-indexed term (a 节) on or before the day; the inner check
			// refuses any day that falls just before a term whose index is a multiple of 3.
			int last = -1; // 日所在的节月与四离四绝
			for (int i = 0; i < 30; i++) {
				int k = 24 * (year - 2000) + 15 + i;
				if (Math.floorMod(k, 2) == 1 && term[i] <= day) last = k;
				assertTrue(m.group(), Math.floorMod(k, 3) != 0 || term[i] - 1 != day);
			}
			// Maps that 节 to its month branch: last = 21 gives (0 + 2) mod 12 = 2, which is 寅.
			assertEquals(m.group(), mon, Math.floorMod(Math.floorDiv(last - 21, 2) + 2, 12));
			seen.add(m.group(8).charAt(0));
		}
		// Every listed month must contribute at least one day, and the closing count must equal
		// the days found.
		assertEquals(s, months.length(), seen.size());
		assertTrue(s, s.endsWith("共" + n + "天。"));
	}

	@Test
	public void huaiYun() {
		// The woman's lunar birth year sets her 虚岁 (2025 − 1998 + 1 = 28) and the leap 六月 row.
		assertTrue(bz.BzRun(ml(true, 1999, 6, 15, 10, 30), ml(false, 1999, 2, 4, 18, 0))); // 女农历 1998 年生
		String s = bz.GetHuaiYunInfo(2025);
		assertTrue(s, s.contains("虚岁28") && s.contains("正月：生男\n二月：生女") && s.contains("闰六月：生女") && s.contains("十二月：生女"));
		// In 2010 the 虚岁 is 13, which the table reports as 表外.
		assertTrue(bz.GetHuaiYunInfo(2010).contains("正月：表外"));
		assertTrue(bz.BzRun(ml(true, 1999, 6, 15, 10, 30), ml(true, 1999, 2, 4, 18, 0)));
		// The table needs one woman; two men yield only the message.
		assertEquals("两人都不是女命，无法查看怀孕信息。", bz.GetHuaiYunInfo(2025));
	}

	@Test
	public void drawUsesFontSize() {
		set().putInt("fontsize", 10).commit();
		// DrawBaZi leaves its chosen size on the passed Paint, which is how the test reads the
		// size back.
		assertTrue(bz.BzRun(ml(true, 1999, 6, 15, 10, 30), ml(false, 1999, 2, 4, 18, 0)));
		Paint p = new Paint();
		bz.DrawBaZi(new Canvas(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888)), p, 1000, 2000);
		assertEquals(10f, p.getTextSize(), 0.01);
		set().putInt("fontsize", 40).commit();
		assertTrue(bz.BzRun(ml(true, 1999, 6, 15, 10, 30), ml(false, 1999, 2, 4, 18, 0)));
		bz.DrawBaZi(new Canvas(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888)), p, 1000, 2000);
		assertEquals(40f, p.getTextSize(), 0.01);
		// On a 300×400 canvas, size 40 does not fit and is shrunk below 15.
		bz.DrawBaZi(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)), p, 300, 400);
		assertTrue(p.getTextSize() < 15);
	}
}
