package me.MelteNex.HeHun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app under Robolectric as a user does: the device's part, screens, touches. */
final class AppDriver {

	/** Starts main on a device with an ANDROID_ID, answers the startup password and draws the chart view. */
	static main startMain() {
		// Put in place before the activity is built, so main finds an ANDROID_ID when it starts.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// Statics outlive a test's activity, so an earlier test's chart or selection would carry
		// over.
		main.m_panFlag = false;	// statics as a new process has them
		main.m_selMingId = -1;
		main m = Robolectric.buildActivity(main.class).setup().get();
		// main must already have started InputPassDlg during setup.
		InputPassDlg p = child(m, InputPassDlg.class);
		((EditText) p.findViewById(R.id.EdtPassIn)).setText("12");
		p.findViewById(R.id.BtoOkPass).performClick();
		back(m, p);
		draw(pic(m));
		return m;
	}

	/** The chart view, put back as main's content first when the text page is showing. */
	static HeHunPic pic(main m) {
		View v = ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0);
		if (!(v instanceof HeHunPic)) {
			m.findViewById(R.id.BtoRetTu).performClick();
			v = ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0);
		}
		return (HeHunPic) v;
	}

	/** Touches column i of the menu row: 0 分析, 1 新建, 2 评语, 3 案例, 4 菜单. */
	static void touchMenu(main m, int i) {
		HeHunPic v = pic(m);
		draw(v);
		long t = SystemClock.uptimeMillis();
		// x is the centre of column i; the width is divided by 5 as an int first, so a width of
		// 1003 gives columns 200 wide and column 1 at x=300.
		MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				(i + 0.5f) * (v.getWidth() / 5), Global.MyMenuHei / 2f, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** 菜单 then the CusMenuDlg button with that id; main gets 20000+item. */
	static void menuItem(main m, int buttonId) {
		touchMenu(m, 4);
		CusMenuDlg c = child(m, CusMenuDlg.class);
		c.findViewById(buttonId).performClick();
		back(m, c);
	}

	/** 新建: both people through InputDlg (solar dates {y,m,d,h,min}), results 99 and 100. */
	static void newChart(main m, String name1, boolean male1, int[] date1,
			String name2, boolean male2, int[] date2) {
		touchMenu(m, 1);
		enter(m, name1, male1, date1);
		enter(m, name2, male2, date2);
	}

	private static void enter(main m, String name, boolean male, int[] d) {
		InputDlg dlg = child(m, InputDlg.class);
		((EditText) dlg.findViewById(R.id.EdtName)).setText(name);
		((RadioButton) dlg.findViewById(male ? R.id.RdoNan : R.id.RdoNv)).setChecked(true);
		((RadioButton) dlg.findViewById(R.id.RdoGong)).setChecked(true);
		int[] ids = {R.id.SpnY, R.id.SpnM, R.id.SpnD, R.id.SpnH, R.id.SpnMinute};
		int[] base = {1800, 1, 1, 0, 0};
		for (int i = 0; i < 5; i++)
			((Spinner) dlg.findViewById(ids[i])).setSelection(d[i] - base[i]);
		// Selection callbacks are posted; run them before 排盘 reads the fields.
		ShadowLooper.idleMainLooper();
		dlg.findViewById(R.id.BtoPai).performClick();
		back(m, dlg);
	}

	/** Builds and sets up the next activity that parent started, which must be of class cls. */
	static <T extends Activity> T child(Activity parent, Class<T> cls) {
		Intent in = shadowOf(parent).getNextStartedActivity();
		// Fails here when main started another activity; with none started, in is null and the
		// call throws.
		assertEquals(cls.getName(), in.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, in).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	/** Hands child's result to parent, as the system does when child finishes. */
	static void back(Activity parent, Activity child) {
		// The child's own Intent identifies which request the result belongs to.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	/** Draws v on a bitmap of its own size. */
	static Bitmap draw(View v) {
		// createBitmap rejects a zero size, which a view not yet laid out has.
		Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
