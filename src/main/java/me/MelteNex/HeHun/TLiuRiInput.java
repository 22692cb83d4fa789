/*
 * Holds the arrays that set up a monthly chart run.
 */
package me.MelteNex.HeHun;

class TLiuRiInput {
	//时间飞星宫位缩射排法
	short Gda[] = new short[5];
	short Gz[] = new short[4]; //Gz[0:专题号;Gz[1]:盘的类型;Gz[2]:本年;Gz[3]:本月号;
	//这里:
	//专题号:0..1;末尾派象年，1..2: 首末选择两年流月
    byte[][] wsYong = new byte[2][5]; //0:不用;1:用
	
  public TLiuRiInput() 
  { 
  }
  public TLiuRiInput(TLiuRiInput h)
  {
	  // Assigns references, so both objects share and change the same arrays.
	  this.Gda=h.Gda;
	  this.Gz=h.Gz;
	  this.wsYong=h.wsYong;
  }
}
