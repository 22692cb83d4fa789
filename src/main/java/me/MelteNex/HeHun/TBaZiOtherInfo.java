package me.MelteNex.HeHun;

/**
 * Extra per-person strength figures, with suffixes 1 and 2 kept side by side.
 */
class TBaZiOtherInfo {
	//(四柱)八字产生的随机数据
	float    wuXing1[]  =new float[5];//五行根气
	float    wuXing2[]  =new float[5];//五行根气
	short    tiaoVal;//荡水调候值
	float    yiLei1,tongLei1,total1;//异类，同类的核实比例与总的核实比例
	float    yiLei2,tongLei2,total2;//异类，同类的核实比例与总的核实比例
	float    ave1,ave2,yyVal;
}
