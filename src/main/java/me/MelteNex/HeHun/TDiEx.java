/*
 * Field record for one branch; shiShen2 and shiShen2J hold three entries each.
 */
package me.MelteNex.HeHun;

class TDiEx {
	byte shiShen;
	byte shiShenJ;
	byte   []shiShen2  =new byte[3];
	byte   []shiShen2J =new byte[3];
	byte wang;
//天地关系
	byte yong;
	short chong;//冲的地支位置，没有冲标-1
	short xing;
	short hai;
	short liuHe;
	short sanHe;
	short sanHe2;
	short sanHui;
	short sanXing;
};
