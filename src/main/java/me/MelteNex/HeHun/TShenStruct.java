package me.MelteNex.HeHun;

class TShenStruct { // My Own GongNode HeBan
byte tian,di; //神盘下的天盘星,地盘星
boolean brukun; //堪舆,
String strmsg; //显示的内容

/**
 * Sets strmsg to an empty string rather than null so callers can read it without a null check.
 */
public void ZeroData()
{
	tian=0; di=0; brukun=false; strmsg="";
}
}
