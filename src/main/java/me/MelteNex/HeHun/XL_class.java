package me.MelteNex.HeHun;

// 日月黄经反求时间: 已知视黄经 (不归一, 弧度) 求时刻 (J2000 起的儒略世纪数, TT)
class XL_class {
	// 太阳视黄经 (连续): 地心几何黄经 + FK5 修正 + 光行差, 再加黄经章动; t 为儒略世纪数
	static double S_aLon(double t) {
		double r = eph0.rad;
		double Om = (125.04452 - 1934.136261 * t) * r; // 月亮升交点平黄经
		double Ls = (280.4665 + 36000.7698 * t) * r, Lm = (218.3165 + 481267.8813 * t) * r;
		double dpsi = -17.20 * Math.sin(Om) - 1.32 * Math.sin(2 * Ls) - 0.23 * Math.sin(2 * Lm) + 0.21 * Math.sin(2 * Om);
		return S_Lon(t) + dpsi * eph0.asec;
	}

	// 太阳黄经 (平春分, 不含章动), 已含 FK5 修正与光行差
	private static double S_Lon(double t) {
		double M = (357.52911 + 35999.05029 * t) * eph0.rad; // 太阳平近点角, 用于日地距离
		double R = 1.00014 - 0.01671 * Math.cos(M) - 0.00014 * Math.cos(2 * M);
		return eph0.XL0_calc(0, 0, t, -1) + Math.PI + (-0.09033 - 20.4898 / R) * eph0.asec;
	}

	// 月日视黄经差 (连续): 两者同加章动而相消, 故都取平春分黄经; 月亮光行差很小略去
	static double MS_aLon(double t) {
		double[] m = new double[3];
		eph0.m_coord(t, -1, 0, 0, m);
		return m[0] - S_Lon(t);
	}

	// 太阳视黄经达到 W 的时刻; W=0 为 1999 年春分
	public double S_aLon_t(double W) {
		// v is the mean rate in radians per century; 4.8950 rad ≈ 280.46°, the mean longitude at
		// t=0. A step below 1e-10 century is about 0.3 s.
		double v = 628.3319653, t = (W - 4.8950) / v, d;
		for (int i = 0; i < 10; i++) {
			d = (W - S_aLon(t)) / v;
			t += d;
			if (Math.abs(d) < 1e-10) break;
		}
		return t;
	}

	// 月日视黄经差达到 W 的时刻; W=0 为 2000-01-06 的合朔
	public double MS_aLon_t(double W) {
		// For W=0 the first guess is 1.0847/7771.377 ≈ 1.4e-4 century, about 5.1 days after J2000.
		double v = 7771.377, t = (W + 1.0847) / v, d;
		for (int i = 0; i < 30; i++) {
			d = (W - MS_aLon(t)) / v;
			t += d;
			if (Math.abs(d) < 1e-10) break;
		}
		return t;
	}
}
