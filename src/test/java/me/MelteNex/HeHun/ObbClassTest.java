package me.MelteNex.HeHun;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import java.time.LocalDateTime;
import org.junit.Test;

// 节气、合朔 (北京时间, J2000 起的日数) 与太阳时角, 对照 DESIGN.md 的 Check values
public class ObbClassTest {
	/**
	 * Times are in days, so 3/1440 of a day is three minutes.
	 */
	private static final double TOL = 3.0 / 1440; // 3 分钟
	private final obb_class obb = new obb_class(null);

	// 北京时间 -> J2000 (2000-01-01 12:00) 起的日数
	private static double days(String s) {
		// Whole seconds over 86400, so 2000-01-02T12:00:00 gives 1.0; Beijing time is not shifted
		// to UT here.
		return Duration.between(LocalDateTime.of(2000, 1, 1, 12, 0), LocalDateTime.parse(s)).getSeconds() / 86400.0;
	}

	private void checkQi(String when) {
		double d = days(when);
		assertEquals(when, d, obb.qi_accurate2(d), TOL);
	}

	private void checkSo(String when) {
		double d = days(when);
		assertEquals(when, d, obb.so_accurate2(d), TOL);
	}

	@Test
	public void solarTerms() {
		checkQi("1999-02-04T14:57:03"); // 立春
		checkQi("1999-03-06T08:57:42"); // 惊蛰
		checkQi("1999-03-21T09:45:50"); // 春分
		checkQi("1999-12-22T15:43:48"); // 冬至
		// qi_accurate 直接给黄经: 春分 1999 为 0, 冬至 1999 为 3π/2
		assertEquals(days("1999-03-21T09:45:50"), obb.qi_accurate(0), TOL);
		assertEquals(days("1999-12-22T15:43:48"), obb.qi_accurate(1.5 * Math.PI), TOL);
	}

	@Test
	public void newMoons() {
		checkSo("1999-01-17T23:46:05");
		checkSo("2000-01-07T02:13:39");
		checkSo("2026-06-15T10:54:05");
		// so_accurate(0) 为 2000-01-06 的合朔
		assertEquals(days("2000-01-07T02:13:39"), obb.so_accurate(0), TOL);
	}

	@Test
	public void sunHourAngle() {
		// 北京 (东经 116°24') 1999-02-11 北京时间 12:00: 均时差约 -14.2 分,
		// 地方平时比北京时间早 14.4 分, 真太阳时约 11:31:24
		double ut = days("1999-02-11T12:00:00") - 1 / 3.0;
		SZJ_class szj = new SZJ_class();
		THourAngle h = new THourAngle();
		szj.L = Math.toRadians(116.4);
		szj.fa = Math.toRadians(39.9);
		szj.dt = eph0.dt_T(ut);
		szj.E = eph0.hcjj(ut / 36525);
		szj.Scoord(ut, 0, h);
		double minutes = h.H / (2 * Math.PI) * 1440; // 真太阳时 - 12:00
		// 11:31:24 is 28.6 minutes before noon, so H must come out near -28.6 minutes, within one
		// minute.
		assertEquals(-14.4 - 14.2, minutes, 1.0);
	}
}
