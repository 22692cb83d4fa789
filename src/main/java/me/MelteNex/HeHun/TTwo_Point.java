package me.MelteNex.HeHun;

/**
 * Plain holder; all fields start at zero.
 */
class TTwo_Point {
	double R1,R2;  // 两点坐标
	double A,B; //相对条件中心坐标
	int n;
}
