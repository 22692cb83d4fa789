/*
 * Record of three int fields with no methods.
 */
package me.MelteNex.HeHun;

class THuiLi_Date {
	int Hyear;
	int Hmonth;
	int Hday;
};
