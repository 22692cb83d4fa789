package me.MelteNex.HeHun;

/**
 * Fields start at zero or false; the constructor sets nothing.
 */
class TSetBaZi {
/*
  pai:    输入人数
  mGong: 预设主宫(=-1:不预设)

*/
byte iDate, pai, mGong, selGua, yunLi, zhong ; // 标记,起盘，支态,主宫,锁排,风向,飞星式,选卦
	boolean save,congGe,zishi,bScore,bianGe,endinfo;//是否提示保存,在排盘中国queding/重排,开命提示
int leftpos;

TSetBaZi(){}
}
