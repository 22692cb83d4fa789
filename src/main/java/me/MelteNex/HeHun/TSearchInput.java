package me.MelteNex.HeHun;

/**
 * Plain holder; fields start at zero.
 */
class TSearchInput 
{
	byte index;//第几个月
	short year;//查该年
	short nvYear;  //指定该女年干支
}
