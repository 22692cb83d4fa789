package me.MelteNex.HeHun;

//类定义


class TFileHeadData{ 
	/**
	 * These header counts describe the records that follow in a saved file.
	 */
	byte fcount; // 版本号
	int  rcount; // 类型的数量
	int  delnum; // 删除项的数量
	int tag;       // 保存或恢复类型标志
	byte addFlag; // 加载标志(增加)
	byte style;   // 类型0表示，大运，1表示流年，2表示事件
};
