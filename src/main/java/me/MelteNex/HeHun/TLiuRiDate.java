package me.MelteNex.HeHun;

/**
 * Plain holder with no constructor, so both fields start at zero until a caller sets them.
 */
class TLiuRiDate{  // 枚举日期
	short year,month; //  公历年(4位年代)   公历月
}
