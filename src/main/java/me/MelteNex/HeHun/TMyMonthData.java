package me.MelteNex.HeHun;

/**
 * Plain holder; all ints start at zero.
 */
class TMyMonthData {  // month data
int m ;//生月
int y,dn; //第几个流月,第几个大运,
int Bd0,Bdn ;//落差,地支窝0,本命地支窝2,
}
