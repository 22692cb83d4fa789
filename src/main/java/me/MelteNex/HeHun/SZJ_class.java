/*
 * Computes hour angles of the Moon and Sun for the place in L and fa, and from them the Moon's
 * rise, set and transit times. Mt sets the shared dt and E for its day and then calls Mcoord,
 * which overwrites thA.H and thA.H0 on each call; Scoord reads dt and E as they stand, so they
 * must be set before it is used.
 */
package me.MelteNex.HeHun;

// 日月时角及升降时刻计算类
class SZJ_class
{
	public double L = 0; // 地方经度 +指东侧
	public double fa = 0; // 地理纬度 (弧度：+表示北半球)
	public double dt = 0; // 计算一天中间的deltaT
	public double E = 0.409092614; // 计算一天中间的黄赤交角

    // 计算时角的函数
    public double getH(double D,double b)
    {
        double cosH = (Math.sin(D) - Math.sin(fa)*Math.sin(b))/Math.cos(fa)/Math.cos(b);
	    // Outside [-1, 1] no hour angle reaches altitude D, so pi is returned in place of acos.
	    if( Math.abs(cosH) > 1 ) return 3.14159265; //纬度太高时，天体不升或不落。
	    return Math.acos(cosH);
    }

    // 计算月亮时角，UT。
    public void Mcoord(double UT, int mode, THourAngle thA)
    {
	    double [] pm = new double[3];
	    double [] ppm = new double[3];

	    eph0.m_coord((UT+dt) / 36525.0, 40,30,8, ppm);
	    eph0.llrConv(ppm, E, pm);
	    thA.H = eph0.rad2rrad( eph0.pGST(UT, dt) + L - pm[0] );

	    if(mode != 0) {//月出没时角
		    double o = 4640.0943765/pm[2] - 0.009890199083333334;
		    thA.H0 = getH(o, pm[1]);
	    }
    }
    //计算月亮升、降、上中天、下中天时刻
    public void Mt(double UT, THourAngle thA)
    {
	    double p = UT;

	    dt = eph0.dt_T( p ); 
	    E = eph0.hcjj(p / 36525.0);

	    // 开始计算
	    p -= eph0.mod2(p * 0.966136808032357 + 0.1726222 - dt * 0.0366 + L / 6.2831853, 1.0);
	    // Every event time starts from the same snapped time p; h and c are never refined below
	    // and keep this value.
	    thA.h = thA.c = thA.j = thA.s = thA.x = thA.z = p;
	    // 初步估算。
	    Mcoord(p, 1, thA);
	    // First estimate: rising is where H equals -H0, so H = 0.5 and H0 = 1.5 move s by
	    // -2.0/6.0695570 ≈ -0.33 day.
	    thA.s += (-thA.H0 - thA.H) / 6.0695569998000005;
	    thA.j += (thA.H0 - thA.H) / 6.0695569998000005;
	    thA.z += (0 - thA.H) / 6.0695569998000005;
	    thA.x += (3.14159265 - thA.H) / 6.0695569998000005;
	    // 再精算一次。
	    Mcoord(thA.s, 1, thA); //s:升起
	    thA.s += eph0.rad2rrad(-thA.H0 - thA.H) / 6.0695569998000005;
	    Mcoord(thA.j, 1, thA); //j:降落
	    thA.j += eph0.rad2rrad(thA.H0 - thA.H) / 6.0695569998000005;
	    Mcoord(thA.z, 0, thA); //z:上中天
	    thA.z += eph0.rad2rrad(0 - thA.H) / 6.0695569998000005;
	    Mcoord(thA.x, 0, thA); //x:下中天
	    thA.x += eph0.rad2rrad(3.14159265 - thA.H) / 6.0695569998000005;
    }
    // 计算太阳时角，一天时间
    public void Scoord(double UT, int iPlanet, THourAngle thA)
    {
	    double [] ps0 = new double[3];
	    double [] ps = new double[3];

		//太阳视黄经：地心坐标加π，再减光行差。
	    ps[0] = eph0.XL0_calc(0, 0, (UT+dt) / 36525.0, 5) + 3.14159265 - 9.93868045138889e-05;
	    ps[1] = 0;
	    ps[2] = 1;
	    eph0.llrConv(ps, E, ps0);
	    thA.H = eph0.rad2rrad( eph0.pGST(UT, dt) + L - ps0[0] );
	    // ps0[0]：太阳赤经，ps0[1]：太阳赤纬
	    // 太阳高度 -50′
	    if(iPlanet == 10 || iPlanet == 1) thA.H1 = getH(-0.014544410416666667, ps0[1]);
	    // 太阳高度 -6°
	    if(iPlanet == 10 || iPlanet == 2) thA.H2 = getH(-0.10471975500000001, ps0[1]);
	    // 太阳高度 -12°
	    if(iPlanet == 10 || iPlanet == 3) thA.H3 = getH(-0.20943951000000002, ps0[1]);
	    // 太阳高度 -18°
	    if(iPlanet == 10 || iPlanet == 4) thA.H4 = getH(-0.314159265, ps0[1]);
    }
}
