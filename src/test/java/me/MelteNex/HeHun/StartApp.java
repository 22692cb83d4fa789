/*
 * Starts main as on a device, prints the title, the toast count and the latest toast, then draws
 * the whole window into a bitmap saved as target/start.png.
 */
package me.MelteNex.HeHun;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** Starts the app as a device would and shows what a user sees: title, toasts, target/start.png. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		main m = AppDriver.startMain();
		System.out.println("标题: " + m.getTitle());
		System.out.println("提示(" + ShadowToast.shownToastCount() + "): " + ShadowToast.getTextOfLatestToast());
		Bitmap b = AppDriver.draw(m.getWindow().getDecorView());
		// Creates target first, since FileOutputStream cannot create missing parent folders.
		new java.io.File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("画面: target/start.png");
	}
}
