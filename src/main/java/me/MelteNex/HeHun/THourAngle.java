/*
 * Plain record of double fields and one String, with no behaviour.
 */
package me.MelteNex.HeHun;

class THourAngle {
	double x,z,h;
	String sm;
	double s;
	double j;
	double c;
	double H;
	double H0;
	double H1;
	double H2;
	double H3;
	double H4;
	double h2;
	double c2;
	double h3;
	double c3;
};
