/*
 * Drives main as a user would, to test settings, help, the analysis text page with copy, and the
 * two exit paths. Each test gets a fresh main from AppDriver.startMain, so the password step is
 * passed and static flags are reset. Settings tests read the "xa_hehun" preferences that SetDlg
 * writes, and compare them with what the dialog shows. The Back-key test depends on real elapsed
 * time, so it sleeps past main's window instead of faking a clock.
 */
package me.MelteNex.HeHun;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.*;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 设置, 帮助, 分析/盘式/复制 and exit, run through main. */
@RunWith(RobolectricTestRunner.class)
public class AppJobTest {
	/**
	 * Rebuilt before every test, so no dialog or preference change made through one main is seen
	 * by the next test's activity.
	 */
	private main m;

	@Before
	public void start() {
		m = AppDriver.startMain();
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE; this is the same file SetDlg and CBaZiEx read, so writes
	 * here change what they see.
	 */
	private SharedPreferences prefs() {
		return m.getSharedPreferences("xa_hehun", 0);
	}

	private SetDlg settings() {
		// SetDlg is built from the intent main started after the menu click, so menuItem must run
		// first or child finds no started activity.
		AppDriver.menuItem(m, R.id.BtoMenu1);
		return AppDriver.child(m, SetDlg.class);
	}

	private static void set(SetDlg s, String menuHei) {
		((EditText) s.findViewById(R.id.EdtMenuHei)).setText(menuHei);
		// Whether the dialog finishes depends on the height passing validation, so callers check
		// isFinishing rather than assume it closed.
		s.findViewById(R.id.BtoSet).performClick();
	}

	private void back() {
		// Only a key-down event is sent; one call counts as one Back press for main's double-press
		// rule.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void settingsStoreWhatTheyShow() {
		SetDlg s = settings();
		// The height is left as shown, so the save must store the same number the field displays.
		String hei = ((EditText) s.findViewById(R.id.EdtMenuHei)).getText().toString();
		((CheckBox) s.findViewById(R.id.ChkZiShi)).setChecked(true);
		((Spinner) s.findViewById(R.id.SpnDate)).setSelection(1);
		// Lets the spinner's selection callback run before saving, or the stored date index could
		// lag behind the visible selection.
		ShadowLooper.idleMainLooper();
		s.findViewById(R.id.BtoSet).performClick();
		assertTrue(s.isFinishing());
		assertTrue(prefs().getBoolean("zishi", false));
		assertEquals(1, prefs().getInt("idate", 0));
		// The stored int is turned back into text with "" +, so this only holds when the field
		// shows a plain decimal without leading zeros or spaces.
		assertEquals(hei, "" + prefs().getInt("menuHei", 0));

		// Reopening must restore all three values from the preferences, not from defaults.
		s = settings();
		assertTrue(((CheckBox) s.findViewById(R.id.ChkZiShi)).isChecked());
		assertEquals(1, ((Spinner) s.findViewById(R.id.SpnDate)).getSelectedItemPosition());
		assertEquals(hei, ((EditText) s.findViewById(R.id.EdtMenuHei)).getText().toString());
	}

	@Test
	public void settingsKeepWhatTheyShowAndRefuseBadMenuHeight() {
		// Every key gets a non-default value, so one text snapshot of the whole map can show
		// whether a refused or unchanged save wrote anything.
		prefs().edit().putInt("uisize", 12).putInt("fontsize", 30).putBoolean("zishi", true)
				.putInt("idate", 2).putInt("mgong", 1).putInt("zhong", 1).putInt("yunli", 1)
				.putBoolean("biange", false).putBoolean("bscore", true).putBoolean("congGe", true)
				.putInt("menuHei", 77).commit();
		String all = prefs().getAll().toString();
		SetDlg s = settings();
		CheckBox zishi = s.findViewById(R.id.ChkZiShi);
		// zishi is unchecked before the refused attempts and checked again before the good one, so
		// the final save carries the seeded value and the map must still equal the snapshot.
		zishi.setChecked(false);
		// Empty text, 29 and 401 lie just outside or below the 30 to 400 range; each must show the
		// same toast, keep the dialog open and leave every preference as it was.
		for (String h : new String[] {"", "29", "401"}) {
			set(s, h);
			assertEquals("导航栏高度，数字在 30-400之间！！", ShadowToast.getTextOfLatestToast());
			assertFalse(s.isFinishing());
			assertEquals(all, prefs().getAll().toString());
		}
		zishi.setChecked(true);
		set(s, "77");
		assertTrue(s.isFinishing());
		// A good save also updates the in-memory Global.MyMenuHei, which touchMenu uses to aim at
		// the menu row.
		assertEquals(77, Global.MyMenuHei);
		assertEquals(all, prefs().getAll().toString());
	}

	@Test
	public void helpShowsHelpText() throws Exception {
		AppDriver.menuItem(m, R.id.BtoMenu4);
		SoftHelpDlg h = AppDriver.child(m, SoftHelpDlg.class);
		String text;
		try (InputStream in = m.getResources().openRawResource(R.raw.help)) {
			// The raw resource is decoded as UTF-8 and its carriage returns dropped, so CRLF line
			// ends compare equal to the shown text; both sides are trimmed before comparing.
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\r", "");
		}
		String shown = ((TextView) h.findViewById(R.id.TxtHelp)).getText().toString();
		assertEquals(text.trim(), shown.trim());
	}

	@Test
	public void analyseCopyAndBackToChart() {
		AppDriver.newChart(m, "张三", true, new int[] {1999, 6, 15, 10, 30}, "李红", false, new int[] {1999, 2, 4, 12, 0});
		// m_panFlag stays false when the engine refuses either date, and then 分析 has no text to
		// show.
		assertTrue("no chart: CBaZiEx.BzRun", main.m_panFlag);
		AppDriver.touchMenu(m, 0);
		ViewGroup content = m.findViewById(android.R.id.content);
		// Analysis swaps main's content view to the static layoutMain instead of starting another
		// activity, which is why BtoRetTu is found on m itself.
		assertSame(main.layoutMain, content.getChildAt(0));
		String text = ((TextView) m.findViewById(R.id.TxtShowDecText)).getText().toString();
		assertFalse(text.isEmpty());
		m.findViewById(R.id.BtoCopyText).performClick();
		ClipboardManager cm = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip's first item must be exactly the shown text, not a summary or a trimmed copy.
		assertEquals(text, cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制完成！", ShadowToast.getTextOfLatestToast());
		m.findViewById(R.id.BtoRetTu).performClick();
		// Returning puts the HeHunPic chart view back as the first child of the content frame.
		assertTrue(content.getChildAt(0) instanceof HeHunPic);
	}

	@Test
	public void exitFromMenu() {
		// BtoMenu6 finishes main directly, with no confirmation dialog.
		AppDriver.menuItem(m, R.id.BtoMenu6);
		assertTrue(m.isFinishing());
	}

	@Test
	public void backTwiceWithinThreeSeconds() throws Exception {
		// The first press only shows the hint toast and keeps main open.
		back();
		assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		// After 3.1 s the first press has expired, so the second press only re-arms the hint; the
		// third press comes at once and falls inside the window, so main finishes.
		Thread.sleep(3100); // main times Back by the wall clock
		back();
		assertFalse(m.isFinishing());
		back();
		assertTrue(m.isFinishing());
	}
}
