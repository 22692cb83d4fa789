/*
 * Tests saving charts as cases, the DataRecordDlg case list, deleting, and searching through
 * SearchDlg, all driven through main. Records live in the static main.m_openData store; add writes
 * straight into it, so list and search tests need no charts. Each list row carries its record id
 * under "ItemTitle", which ids and found read back from the adapter. Dialogs started by
 * DataRecordDlg are built from it with AppDriver.child, and their results are handed back with
 * AppDriver.back.
 */
package me.MelteNex.HeHun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.*;
import java.io.File;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 保存案例, 案例 (DataRecordDlg) and 查找 (SearchDlg), run through main. */
@RunWith(RobolectricTestRunner.class)
public class CaseJobTest {
	private main m;

	@Before
	public void start() {
		m = AppDriver.startMain();
	}

	/** A saved case as main would store it: first person's name, sex, year, province, class. */
	private static void add(String name, boolean man, int year, int sheng, String cls) {
		// Only the year is varied; month and day are fixed at 1 and the time at 0:00. sheng is a
		// province index, className the class text, and ids come from AddData in call order
		// starting at 0.
		TDataStruct d = new TDataStruct();
		name.getChars(0, name.length(), d.name, 0);
		cls.getChars(0, cls.length(), d.className, 0);
		d.sex = man;
		d.date = new short[] {(short) year, 1, 1, 0, 0};
		d.sheng = (short) sheng;
		main.m_openData.AddData(d);
	}

	private DataRecordDlg cases() {
		AppDriver.touchMenu(m, 3);
		return AppDriver.child(m, DataRecordDlg.class);
	}

	/** The record ids the list shows, top down. */
	private static List<Object> ids(DataRecordDlg r) {
		// Adapter order is display order, so this shows top-down ordering, such as newest first.
		ListView l = r.findViewById(R.id.list);
		List<Object> a = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			a.add(((Map<?, ?>) l.getAdapter().getItem(i)).get("ItemTitle"));
		return a;
	}

	/** Search results, in whatever order the list gives them. */
	private static Set<Object> found(DataRecordDlg r) {
		// Search tests compare as sets, so the list's order does not matter there.
		return new HashSet<>(ids(r));
	}

	private static void select(DataRecordDlg r, int row) {
		ListView l = r.findViewById(R.id.list);
		// No row view is passed; both position and id are the row number.
		l.performItemClick(null, row, row);
	}

	private static void answer(int button) {
		// Presses a button on the newest alert, then idles so its listener has run before the next
		// step.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** 查找 with name (same = 完全相同), sex/province/class spinner positions and years; the open SearchDlg. */
	private static SearchDlg find(DataRecordDlg r, String name, boolean same, int sex, int sheng, int cls,
			String y1, String y2) {
		// On a match SearchDlg finishes and its result goes back to r, which refreshes the list;
		// on no match it stays open with a toast, and it is returned so the caller can check that.
		r.findViewById(R.id.BtoSearch).performClick();
		SearchDlg s = AppDriver.child(r, SearchDlg.class);
		((EditText) s.findViewById(R.id.EdtNameS)).setText(name);
		((CheckBox) s.findViewById(R.id.ChkName)).setChecked(same);
		((Spinner) s.findViewById(R.id.SpnSex)).setSelection(sex);
		((Spinner) s.findViewById(R.id.SpnShengFen)).setSelection(sheng);
		((Spinner) s.findViewById(R.id.SpnClassBie)).setSelection(cls);
		((EditText) s.findViewById(R.id.EdtStartY)).setText(y1);
		((EditText) s.findViewById(R.id.EdtEndY)).setText(y2);
		ShadowLooper.idleMainLooper();
		s.findViewById(R.id.BtoSearchData).performClick();
		if (s.isFinishing())
			AppDriver.back(r, s);
		return s;
	}

	@Test
	public void saveThenReopenFromCases() {
		AppDriver.newChart(m, "张三", true, new int[] {1999, 6, 15, 10, 30}, "李红", false, new int[] {1999, 2, 4, 12, 0});
		// A false flag means the engine refused a date, and 评语 and saving would then have no
		// chart.
		assertTrue("no chart: CBaZiEx.BzRun", main.m_panFlag);
		AppDriver.touchMenu(m, 2);
		PingYu p = AppDriver.child(m, PingYu.class);
		((EditText) p.findViewById(R.id.EdtPingYu)).setText("天作之合，百年好合，白头偕老");
		// The comment is stored with the chart shown now, the first of the two.
		p.findViewById(R.id.BtoSavePing).performClick();
		AppDriver.menuItem(m, R.id.BtoMenu0);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		AppDriver.newChart(m, "王五", true, new int[] {1999, 3, 6, 8, 0}, "赵敏", false, new int[] {1999, 12, 31, 23, 30});
		AppDriver.menuItem(m, R.id.BtoMenu0);
		assertTrue(new File(m.getFilesDir(), "hehun0.dat").exists());
		TDataStruct d = new TDataStruct();
		// Record 1 is the second save, and its comment is still the blank prompt, so the first
		// chart's comment did not carry over.
		assertTrue(main.m_openData.ReadData(1, d)); // the new chart's comment, with nothing of the last one's
		assertEquals("写上你的评语：", String.valueOf(d.tagText).trim());
		// Snapshot of the second chart, for comparing after the first is reopened.
		Bitmap before = AppDriver.draw(AppDriver.pic(m));

		DataRecordDlg r = cases();
		// Newest first, so row 1 is record 0, the first chart.
		assertEquals(Arrays.asList(1, 0), ids(r));
		select(r, 1);
		r.findViewById(R.id.BtoPaiData).performClick();
		AppDriver.back(m, r);
		// The reopened record's id, 0, and both names are restored into main's state.
		assertEquals(0, main.m_selMingId);
		assertTrue(main.m_panFlag);
		assertEquals("张三", String.valueOf(main.m_mlin1.name).trim());
		assertEquals("李红", String.valueOf(main.m_mlin2.name).trim());
		// A different picture shows that the first chart, not the second, is now drawn.
		assertFalse(before.sameAs(AppDriver.draw(AppDriver.pic(m))));

		AppDriver.menuItem(m, R.id.BtoMenu0); // a reopened case is not saved again
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先点"));
		// A reopened case is refused again, so the count stays at two.
		assertEquals(2, main.m_openData.GetRecordCount());
	}

	@Test
	public void saveRefusedWithoutChart() {
		AppDriver.menuItem(m, R.id.BtoMenu0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先点"));
		assertEquals(0, main.m_openData.GetRecordCount());
		// The store lives under the app's files dir, and nothing is written to /sdcard.
		assertFalse(new File("/sdcard").exists());
	}

	@Test
	public void listNewestFirstAndDeleteOnlyTheChosen() {
		add("甲", true, 1990, 0, "家人");
		add("乙", true, 1991, 0, "家人");
		add("丙", false, 1992, 0, "家人");
		DataRecordDlg r = cases();
		// Three adds get ids 0, 1 and 2, listed newest first.
		assertEquals(Arrays.asList(2, 1, 0), ids(r));
		r.findViewById(R.id.BtoDel).performClick();
		assertEquals("请先选择一条命例！", ShadowToast.getTextOfLatestToast());

		select(r, 1);
		r.findViewById(R.id.BtoDel).performClick();
		// Cancelling keeps all three rows, and confirming then removes only record 1; ids are not
		// renumbered, so 0 and 2 still read back.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, ids(r).size());
		r.findViewById(R.id.BtoDel).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(2, 0), ids(r));
		TDataStruct d = new TDataStruct();
		assertFalse(main.m_openData.ReadData(1, d));
		assertTrue(main.m_openData.ReadData(0, d) && main.m_openData.ReadData(2, d));
		// With the selection gone, 排盘 does nothing and the dialog stays open.
		r.findViewById(R.id.BtoPaiData).performClick(); // the selection went with the row
		assertFalse(r.isFinishing());
	}

	@Test
	public void deleteAllNeedsBothConfirmations() {
		add("甲", true, 1990, 0, "家人");
		add("乙", true, 1991, 0, "家人");
		DataRecordDlg r = cases();
		r.findViewById(R.id.BtoDelAll).performClick();
		// Both confirmations are required; cancelling the second keeps every record.
		answer(DialogInterface.BUTTON_POSITIVE);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(r.isFinishing());
		assertEquals(2, main.m_openData.GetRecordCount());

		r.findViewById(R.id.BtoDelAll).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		answer(DialogInterface.BUTTON_POSITIVE);
		// Code 810 tells main that everything was deleted; the data file is gone, and main
		// finishes when it receives the result.
		assertEquals(810, shadowOf(r).getResultCode());
		assertFalse(new File(m.getFilesDir(), "hehun0.dat").exists());
		AppDriver.back(m, r);
		assertTrue(m.isFinishing());
	}

	@Test
	public void searchCriteria() {
		// Two names share 张三 and two records share 朋友, so exact, substring and class searches give
		// different sets.
		add("张三", true, 1990, 1, "家人");
		add("张三丰", true, 2000, 2, "朋友");
		add("李红", false, 1995, 1, "朋友");
		DataRecordDlg r = cases();
		// An exact name matches only record 0, while the substring "三" also matches 张三丰.
		find(r, "张三", true, 0, 0, 0, "", "");
		assertEquals(Set.of(0), found(r));
		find(r, "三", false, 0, 0, 0, "", "");
		assertEquals(Set.of(0, 1), found(r));
		find(r, "", false, 2, 0, 0, "", "");
		assertEquals(Set.of(2), found(r));
		// The province spinner puts "any" at position 0, so stored sheng 1 is position 2.
		find(r, "", false, 1, 2, 0, "", ""); // 男, 福建省 (sheng 1)
		assertEquals(Set.of(0), found(r));
		find(r, "", false, 0, 0, 3, "", ""); // 朋友
		assertEquals(Set.of(1, 2), found(r));
		// Year bounds are inclusive: 1995 and 2000 both match.
		find(r, "", false, 0, 0, 0, "1995", "2000");
		assertEquals(Set.of(1, 2), found(r));
		SearchDlg s = find(r, "王", false, 0, 0, 0, "", "");
		assertFalse(s.isFinishing());
		assertEquals("没有找到符合条件的命例。", ShadowToast.getTextOfLatestToast());
		// Stored names hold six characters at most, so a seven-character query cannot match.
		find(r, "张三丰张三丰张", false, 0, 0, 0, "", ""); // a name holds six characters at most
		assertEquals("没有找到符合条件的命例。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchRefusesBadYears() {
		add("张三", true, 1990, 0, "家人");
		DataRecordDlg r = cases();
		// Below 1800, above 2100, reversed, non-numeric and 67536 (which is 2000 once 65536 is
		// taken off) are all refused; only the reversed pair gets its own message.
		String[][] bad = {{"1799", "1990"}, {"1990", "2101"}, {"2000", "1999"}, {"1990", "67536"}, {"-", "1990"}};
		for (String[] y : bad) {
			SearchDlg s = find(r, "", false, 0, 0, 0, y[0], y[1]);
			assertFalse(s.isFinishing());
			assertEquals(y[0].equals("2000") ? "结束年必须大于或等于起始年" : "年份必须在1800到2100年之间",
					ShadowToast.getTextOfLatestToast());
		}
		// Both range limits themselves are accepted.
		find(r, "", false, 0, 0, 0, "1800", "2100");
		assertEquals(Arrays.asList(0), ids(r));
	}
}
