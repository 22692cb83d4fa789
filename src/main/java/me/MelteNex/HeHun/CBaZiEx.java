package me.MelteNex.HeHun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

// 八字合婚排盘引擎 (skeleton: being written under issues 4 and 5)
class CBaZiEx {
	public String m_errMsg = "";

	public CBaZiEx(Context context) { }

	public boolean BzRun(TMlInfo m1, TMlInfo m2) { return false; }

	public String GetDecStr() { return ""; }

	public void DrawBaZi(Canvas canvas, Paint pain, int wid, int hei) { }

	public String GetStringInfo(int sel) { return ""; }

	public String SearchJiaQu(int year) { return ""; }

	// 怀孕信息：女方该年各农历月的虚岁与清宫表生男生女
	public String GetHuaiYunInfo(int year) { return ""; }
}
