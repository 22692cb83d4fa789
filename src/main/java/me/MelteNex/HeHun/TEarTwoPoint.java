/*
 * Plain record of seven double fields, with no methods.
 */
package me.MelteNex.HeHun;

class TEarTwoPoint {
	double x,y,z;
	double W;   //当地纬度（北纬）
	double J;
	double R1;
	double D;
	double R2;
};
