/*
 * Drives the app under Robolectric, starting from the main activity as a user would, and checks
 * titles, toasts, result codes and saved records. Each test builds a fresh main, opens a child
 * screen, clicks its views, then hands the child back with AppDriver.back so main can act on the
 * result code. Several checks read static fields on main, such as m_regFlag, m_selMingId and
 * m_openData, so they depend on earlier steps in the same test.
 */
package me.MelteNex.HeHun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, startup password, menu, 评语, 怀孕信息 and 注册, each reached from main as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobTest {
	/**
	 * Birth inputs for the man and the woman, handed to AppDriver.newChart by every test that
	 * enters a chart.
	 */
	private static final int[] MAN = {1999, 6, 15, 10, 30}, WOMAN = {1999, 2, 4, 12, 0};

	@Test
	public void startIsUnregisteredAndShowsChartView() {
		main m = AppDriver.startMain();
		assertEquals("明远八字合婚2.0未注册！", m.getTitle().toString());
		assertEquals(m.getString(R.string.Id_StartInfo), ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		// A positive width shows the chart view was laid out, not only created.
		assertTrue(AppDriver.pic(m).getWidth() > 0);
	}

	@Test
	public void deviceWithoutSerialIsToldSo() {
		// Built directly rather than through AppDriver.startMain; in this setup m_chkSoft.Fsoftsn
		// stays empty, and main warns yet still runs unregistered.
		main m = Robolectric.buildActivity(main.class).setup().get();
		assertEquals("", main.m_chkSoft.Fsoftsn);
		assertTrue(ShadowToast.showedToast("无法取得软件系列号,软件无法使用!"));
		assertEquals("明远八字合婚2.0未注册！", m.getTitle().toString());
	}

	@Test
	public void passwordGate() {
		String[] typed = {"12", "21", null};	// null: 取消
		int[] codes = {801, 802, 802};
		// Three runs: "12" returns 801, "21" returns 802 with an error toast, and cancel returns
		// 802; only 802 makes main finish.
		for (int i = 0; i < 3; i++) {
			main m = Robolectric.buildActivity(main.class).setup().get();
			InputPassDlg p = AppDriver.child(m, InputPassDlg.class);
			if (typed[i] != null) {
				((EditText) p.findViewById(R.id.EdtPassIn)).setText(typed[i]);
				p.findViewById(R.id.BtoOkPass).performClick();
			} else p.findViewById(R.id.BtoCancelPass).performClick();
			assertEquals(codes[i], shadowOf(p).getResultCode());
			if (i == 1) assertEquals("启动密码错误！", ShadowToast.getTextOfLatestToast());
			// Main sees the dialog's result only once it is handed back, so isFinishing is checked
			// after this.
			AppDriver.back(m, p);
			assertEquals(codes[i] == 802, m.isFinishing());
		}
	}

	@Test
	public void menuItemsReturnTheirCodesAndBackReturnsNothing() {
		int[] ids = {R.id.BtoMenu0, R.id.BtoMenu1, R.id.BtoMenu2, R.id.BtoMenu3, R.id.BtoMenu4, R.id.BtoMenu6};
		int[] items = {0, 1, 2, 3, 4, 6};
		// Every menu button returns 20000 plus its item number, e.g. BtoMenu6 gives 20006, and
		// closes the menu.
		for (int i = 0; i < 6; i++) {
			CusMenuDlg d = Robolectric.buildActivity(CusMenuDlg.class).setup().get();
			d.findViewById(ids[i]).performClick();
			assertEquals(20000 + items[i], shadowOf(d).getResultCode());
			assertTrue(d.isFinishing());
		}
		main m = AppDriver.startMain();
		AppDriver.touchMenu(m, 4);
		CusMenuDlg d = AppDriver.child(m, CusMenuDlg.class);
		// Back returns no item code, so main starts nothing; item 1 afterwards leads main to open
		// SetDlg.
		d.onBackPressed();
		AppDriver.back(m, d);
		assertNull(shadowOf(m).getNextStartedActivity());
		AppDriver.touchMenu(m, 4);
		d = AppDriver.child(m, CusMenuDlg.class);
		d.findViewById(R.id.BtoMenu1).performClick();
		AppDriver.back(m, d);
		AppDriver.child(m, SetDlg.class);
	}

	@Test
	public void commentIsSavedIntoReopenedCase() {
		main m = AppDriver.startMain();
		AppDriver.touchMenu(m, 2);
		// Before any chart exists, the comment menu only shows this toast.
		assertEquals("请先排一个正确的八字合婚盘！", ShadowToast.getTextOfLatestToast());
		AppDriver.newChart(m, "张三", true, MAN, "李四", false, WOMAN);
		AppDriver.menuItem(m, R.id.BtoMenu0);	// 保存案例
		AppDriver.touchMenu(m, 3);
		DataRecordDlg r = AppDriver.child(m, DataRecordDlg.class);
		android.widget.ListView list = r.findViewById(R.id.list);
		// Picking record 0 and charting it sets m_selMingId to the saved case, which the comment
		// is later written into.
		shadowOf(list).performItemClick(0);
		r.findViewById(R.id.BtoPaiData).performClick();
		AppDriver.back(m, r);
		AppDriver.touchMenu(m, 2);
		PingYu p = AppDriver.child(m, PingYu.class);
		EditText e = p.findViewById(R.id.EdtPingYu);
		assertEquals("写上你的评语：", e.getText().toString());
		// 501 '\0' chars turned into 501 '好', one over the 500 limit, so saving is refused.
		e.setText(new String(new char[501]).replace('\0', '好'));
		p.findViewById(R.id.BtoSavePing).performClick();
		assertEquals("评语不能超过500字！", ShadowToast.getTextOfLatestToast());
		e.setText("天作之合");
		p.findViewById(R.id.BtoSavePing).performClick();
		TDataStruct d = new TDataStruct();
		assertTrue(main.m_openData.ReadData(main.m_selMingId, d));
		// trim strips edge spaces and control chars from the stored char arrays before comparing.
		assertEquals("天作之合", String.valueOf(d.tagText).trim());
		assertEquals("张三", String.valueOf(d.name).trim());
	}

	@Test
	public void pregnancyInfoListsTheMonths() {
		main m = AppDriver.startMain();
		AppDriver.newChart(m, "张三", true, MAN, "李四", false, WOMAN);
		AppDriver.menuItem(m, R.id.BtoMenu2);
		HuaiYunDlg h = AppDriver.child(m, HuaiYunDlg.class);
		h.findViewById(R.id.BtoShowHuai).performClick();
		String s = ((TextView) h.findViewById(R.id.TxtShowHuai)).getText().toString();
		assertTrue(s, s.contains("李四") && s.contains("正月") && s.contains("虚岁29"));
		assertTrue(s, s.contains("男") && s.contains("女"));
	}

	@Test
	public void registrationRefusesCodesAndStaysUnregistered() {
		main m = AppDriver.startMain();
		// Without storage permission the serial box shows a prompt instead of a serial; after
		// granting, the screen is rebuilt with the same intent.
		AppDriver.menuItem(m, R.id.BtoMenu3);
		SoftRegDlg r = AppDriver.child(m, SoftRegDlg.class);
		EditText ser = r.findViewById(R.id.EdtSerNum), reg = r.findViewById(R.id.EdtRegNum);
		assertEquals("请打开需要的权限！", ser.getText().toString());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		r = Robolectric.buildActivity(SoftRegDlg.class, r.getIntent()).setup().get();
		ser = r.findViewById(R.id.EdtSerNum);
		reg = r.findViewById(R.id.EdtRegNum);
		assertTrue(ser.getText().toString().matches("[0-9]{16}"));
		r.findViewById(R.id.BtoSerCopy).performClick();
		ClipboardManager cm = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(ser.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
		cm.setText(" 12345678901234a ");
		// Paste trims the clipboard's spaces, leaving "12345678901234a", which is refused as
		// non-digit and keeps the dialog open.
		r.findViewById(R.id.BtoRegPaste).performClick();
		assertEquals("12345678901234a", reg.getText().toString());
		r.findViewById(R.id.BtoRegOk).performClick();
		assertEquals("请输入数字。", ShadowToast.getTextOfLatestToast());
		assertFalse(r.isFinishing());
		reg.setText("123456789012345");
		r.findViewById(R.id.BtoRegOk).performClick();
		// Fifteen digits are accepted as input but return 104 with reg false, so main stays
		// unregistered.
		assertEquals(104, shadowOf(r).getResultCode());
		assertFalse(shadowOf(r).getResultIntent().getBooleanExtra("reg", true));
		AppDriver.back(m, r);
		assertFalse(main.m_regFlag);
		assertEquals("明远八字合婚2.0未注册！", m.getTitle().toString());
	}

	@Test
	public void savingAsksForStorageAndActsOnTheAnswer() {
		String[] perm = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED: denial only toasts, while
		// granting asks for a restart and finishes main.
		for (int granted : new int[] {-1, 0}) {
			main m = AppDriver.startMain();
			AppDriver.newChart(m, "张三", true, MAN, "李四", false, WOMAN);
			AppDriver.menuItem(m, R.id.BtoMenu0);
			assertEquals(1314, shadowOf(m).getLastRequestedPermission().requestCode);
			m.onRequestPermissionsResult(1314, perm, new int[] {granted});
			assertEquals(granted == 0 ? "已经开启存储权限，请重启软件！" : "只有开启了存储权限，才能把案例保存在手机上！",
					ShadowToast.getTextOfLatestToast());
			assertEquals(granted == 0, m.isFinishing());
		}
	}
}
