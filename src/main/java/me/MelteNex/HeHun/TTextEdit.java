package me.MelteNex.HeHun;

/**
 * Plain holder; id starts at zero.
 */
class TTextEdit {
	long id;//第几次
	byte isText;//状态
}
