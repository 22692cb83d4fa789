/*
 * Record of three short fields and four String fields, with no methods.
 */
package me.MelteNex.HeHun;

class TJiNianBiao {
	short iY,iCount,y;
	String  chaoHao;
	String  nianHao;
	String  huangDi;
    String  chaoDai;
};
