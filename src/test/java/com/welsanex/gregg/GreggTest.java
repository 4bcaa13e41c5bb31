/*
 * Checks that launching Gregg resumes it, unpacks its readme, and hands the bridges their activity
 * and context, and that a second launch leaves the unpacked file untouched.
 */
package com.welsanex.gregg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.diwublog.AnalyticX.AnalyticXBridge;
import com.wenbin.ChartboostX.ChartboostXBridge;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class GreggTest extends GreggTestCase {

	@Test
	public void launcherStartsGreggAndUnpacksItsDataOnce() throws Exception {
		File file = new File("/data/data/com.welsanex.gregg/gregg/readme.txt");
		file.delete();

		Gregg gregg = launch();
		assertTrue(gregg.isResumed());
		assertEquals("Gregg data\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertSame(gregg, ChartboostXBridge.activity);
		assertSame(gregg.getApplicationContext(), AnalyticXBridge.sessionContext);

		// A marked modification time shows whether the second launch rewrote the file.
		file.setLastModified(1000);
		launch();
		assertEquals(1000, file.lastModified());
	}
}
